package com.privilin.sdk.locate;

/**
 * A beacon that advertises several ids in turn; it is connected to by its address.
 */
public class PriviLinMultiIDs {
    private final String macAddress;

    public PriviLinMultiIDs(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
