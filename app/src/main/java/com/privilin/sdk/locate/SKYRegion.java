/*
 * Describes which beacons a ranging region takes; PriviLinManager's tick calls matches for each
 * cached beacon and region.
 */
package com.privilin.sdk.locate;

/**
 * The beacons to range: a null field matches any value.
 */
public class SKYRegion {
    private final String identifier;
    private final String proximityUuid;
    private final Integer major;
    private final Integer minor;
    private final String macAddress;

    public SKYRegion(String identifier, String proximityUuid, Integer major, Integer minor, String macAddress) {
        this.identifier = identifier;
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.macAddress = macAddress;
    }

    /**
     * All four checks must pass. UUID and address compare ignoring case, and identifier takes no
     * part in matching.
     */
    boolean matches(PriviLin beacon) {
        return (proximityUuid == null || proximityUuid.equalsIgnoreCase(beacon.getProximityUuid()))
                && (major == null || major == beacon.getMajor())
                && (minor == null || minor == beacon.getMinor())
                && (macAddress == null || macAddress.equalsIgnoreCase(beacon.getMacAddress()));
    }
}
