package com.privilin.sdk.config;

/**
 * Writes a multi-id configuration, as ConfigRunnable does for a single id.
 */
class MultiIdConfigRunnable implements Runnable {
    private final PriviLinCommunication communication;
    private final PriviLinConfigMultiIDs config;

    MultiIdConfigRunnable(PriviLinCommunication communication, PriviLinConfigMultiIDs config) {
        this.communication = communication;
        this.config = config;
    }

    @Override
    public void run() {
        ConfigRunnable.write(communication, GattUuids.MULTI_ID_CONFIG_CHARACTERISTIC, config.toBytes());
    }
}
