package com.privilin.sdk.config;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * The values written to a multi-id beacon, in the layout GattUuids describes: each id as a
 * PriviLinConfig's UUID, major and minor, and one measured power, transmit power and interval.
 */
public class PriviLinConfigMultiIDs {
    final List<PriviLinConfig> ids;
    final int measuredPower;
    final int txPower;
    final int intervalMillis;

    public PriviLinConfigMultiIDs(List<PriviLinConfig> ids, int measuredPower, int txPower, int intervalMillis) {
        this.ids = ids;
        this.measuredPower = measuredPower;
        this.txPower = txPower;
        this.intervalMillis = intervalMillis;
    }

    byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1 + 20 * ids.size() + 4);
        buffer.put((byte) ids.size());
        for (PriviLinConfig id : ids) PriviLinConfig.putId(buffer, id.proximityUuid, id.major, id.minor);
        PriviLinConfig.putRadio(buffer, measuredPower, txPower, intervalMillis);
        return buffer.array();
    }
}
