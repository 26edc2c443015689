/*
 * Binds a client to BluetoothLeService and, once the binder arrives, initializes Bluetooth and
 * connects to the address given at construction. The service field is replaced by the bound
 * instance and cleared when the service disconnects.
 */
package com.privilin.sdk.config;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public final class BluetoothServiceConnection implements ServiceConnection {
	private BluetoothLeService service = null;
	// 连接的蓝牙address
	private String deviceAddress = null;
	
	public BluetoothServiceConnection(BluetoothLeService service, String address) {
		this.service = service;
		deviceAddress = address;
	}

	public final BluetoothLeService getService() {
		return service;
	}

	@Override
	public final void onServiceConnected(ComponentName classname, IBinder service) {
		// The binder must be a BluetoothBinder, which is what BluetoothLeService.onBind returns.
		this.service = ((BluetoothBinder) service).getService();
		if (this.service.initialize()) {
			this.service.connect(deviceAddress);

		} else {
			Log.e("seekcy", "Unable to initialize bluetooth!");
		}
		
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName classname) {
		this.service = null;
		Log.i("ble", "onServiceDisconnected--4");
	}
}
