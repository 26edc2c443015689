/*
 * Reaches the characteristic through the bound service, its GATT client and the config service,
 * sets the bytes on it and asks the service to write. MultiIdConfigRunnable reuses write with its
 * own characteristic.
 */
package com.privilin.sdk.config;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * Writes a single-id configuration. GattCallback's write result reaches configCallback through
 * the handler; a write that cannot start is reported as failed at once.
 */
class ConfigRunnable implements Runnable {
    private final PriviLinCommunication communication;
    private final PriviLinConfig config;

    ConfigRunnable(PriviLinCommunication communication, PriviLinConfig config) {
        this.communication = communication;
        this.config = config;
    }

    @Override
    public void run() {
        write(communication, GattUuids.CONFIG_CHARACTERISTIC, config.toBytes());
    }

    static void write(PriviLinCommunication communication, UUID characteristicUuid, byte[] value) {
        BluetoothLeService service = communication.beaconConnector.getService();
        // Each lookup yields null when the step before it did, so a missing service, GATT client,
        // config service or characteristic all lead to the failure message.
        BluetoothGatt gatt = service == null ? null : service.getBluetoothGatt();
        BluetoothGattService configService = gatt == null ? null : gatt.getService(GattUuids.CONFIG_SERVICE);
        BluetoothGattCharacteristic characteristic =
                configService == null ? null : configService.getCharacteristic(characteristicUuid);
        boolean started = false;
        if (characteristic != null) {
            characteristic.setValue(value);
            started = service.writeCharacteristic(characteristic);
        }
        if (!started) {
            // Posted through the handler, so an immediate failure reaches the caller on the main
            // thread, as a broadcast result does.
            communication.mHandler.obtainMessage(ConfigHandler.MSG_CONFIG_RESULT, 0, 0).sendToTarget();
        }
    }
}
