package com.privilin.sdk.config;

import java.util.UUID;

/**
 * The beacon's configuration service and how its values are written. Every number is big-endian:
 * <ul>
 * <li>CONFIG_CHARACTERISTIC takes one id: proximity UUID (16 bytes), major (2), minor (2),
 * measured power (1, signed dBm at one metre), transmit power level (1), advertising interval in
 * ms (2): 24 bytes.</li>
 * <li>MULTI_ID_CONFIG_CHARACTERISTIC takes the number of ids (1), each id as UUID, major and minor
 * (20 bytes each), then measured power, transmit power level and interval as above.</li>
 * </ul>
 */
public final class GattUuids {
    private GattUuids() {
    }

    /** The standard Client Characteristic Configuration descriptor. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG_CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID MULTI_ID_CONFIG_CHARACTERISTIC = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
}
