/*
 * Keeps one binding to BluetoothLeService and one registration of a receiver for its GATT
 * broadcasts. connect registers the receiver if needed and binds for the given address, and
 * disconnect undoes both. Each broadcast action becomes a ConfigHandler message, and a write's
 * outcome travels in arg1 as 1 or 0. getService lets the writers reach the bound service. The
 * methods are synchronized, so connection is replaced and read under one lock.
 */
package com.privilin.sdk.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Binds BluetoothLeService for one beacon address and passes GattCallback's broadcasts on to the
 * handler.
 */
class BeaconConnector {
    private final Context context;
    private final Handler handler;
    private BluetoothServiceConnection connection;
    private boolean receiving;

    BeaconConnector(Context context, Handler handler) {
        // The application context is held so the binding and receiver are not tied to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                handler.sendEmptyMessage(ConfigHandler.MSG_CONNECTED);
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                handler.sendEmptyMessage(ConfigHandler.MSG_SERVICES_DISCOVERED);
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                handler.sendEmptyMessage(ConfigHandler.MSG_DISCONNECTED);
            } else if ("ACTION_DATA_WRITE_SUCCESS".equals(action)) {
                handler.obtainMessage(ConfigHandler.MSG_CONFIG_RESULT, 1, 0).sendToTarget();
            } else if ("ACTION_DATA_WRITE_FAILED".equals(action)) {
                handler.obtainMessage(ConfigHandler.MSG_CONFIG_RESULT, 0, 0).sendToTarget();
            }
        }
    };

    synchronized void connect(String address) {
        // receiving prevents a second registration; unregisterReceiver throws for a receiver that
        // isn't registered, so disconnect checks the same flag.
        if (!receiving) {
            context.registerReceiver(gattReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
            receiving = true;
        }
        connection = new BluetoothServiceConnection(null, address);
        if (!context.bindService(new Intent(context, BluetoothLeService.class), connection, Context.BIND_AUTO_CREATE)) {
            // A false return means the service could not be bound, and the caller hears
            // STATE_FAILED through the handler.
            handler.sendEmptyMessage(ConfigHandler.MSG_FAILED);
        }
    }

    synchronized BluetoothLeService getService() {
        return connection == null ? null : connection.getService();
    }

    /** Drops the link: unbinding closes the service's GATT client. */
    synchronized void disconnect() {
        if (connection != null) {
            BluetoothLeService service = connection.getService();
            if (service != null) service.disconnect();
            context.unbindService(connection);
            connection = null;
        }
        if (receiving) {
            context.unregisterReceiver(gattReceiver);
            receiving = false;
        }
    }
}
