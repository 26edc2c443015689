/*
 * Holds one id's values and serializes them with two static helpers that PriviLinConfigMultiIDs
 * also uses. putId writes the UUID, major and minor, and putRadio writes the power and interval
 * fields. toBytes calls both into a 24-byte buffer, which is big-endian by default.
 */
package com.privilin.sdk.config;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * The values written to a single-id beacon, in the layout GattUuids describes.
 */
public class PriviLinConfig {
    final String proximityUuid;
    final int major;
    final int minor;
    final int measuredPower;
    final int txPower;
    final int intervalMillis;

    public PriviLinConfig(String proximityUuid, int major, int minor, int measuredPower, int txPower, int intervalMillis) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.txPower = txPower;
        this.intervalMillis = intervalMillis;
    }

    static void putId(ByteBuffer buffer, String proximityUuid, int major, int minor) {
        // UUID.fromString throws IllegalArgumentException for text that is not a UUID.
        UUID uuid = UUID.fromString(proximityUuid);
        buffer.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        // The casts keep the low 16 bits, so major 65535 is written as ff ff and 65536 as 00 00.
        buffer.putShort((short) major).putShort((short) minor);
    }

    static void putRadio(ByteBuffer buffer, int measuredPower, int txPower, int intervalMillis) {
        buffer.put((byte) measuredPower).put((byte) txPower).putShort((short) intervalMillis);
    }

    byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(24);
        putId(buffer, proximityUuid, major, minor);
        putRadio(buffer, measuredPower, txPower, intervalMillis);
        return buffer.array();
    }
}
