package com.privilin.sdk.locate;

/**
 * One iBeacon as the scanner saw it last: its ids, signal and estimated distance in metres.
 */
public class PriviLin {
    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final int measuredPower;
    private final int rssi;
    private final String macAddress;

    public PriviLin(String proximityUuid, int major, int minor, int measuredPower, int rssi, String macAddress) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
        this.macAddress = macAddress;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Log-distance path loss with exponent 2: the measured power is the rssi at one metre, so an
     * rssi 20 dB below it gives 10 m.
     */
    public double getDistance() {
        return Math.pow(10, (measuredPower - rssi) / 20.0);
    }
}
