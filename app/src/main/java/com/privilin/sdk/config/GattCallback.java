/*
 * Receives the GATT events of one BluetoothLeService and republishes them as broadcasts limited to
 * the service's own package. Characteristic values travel as an ISO-8859-1 string in EXTRA_DATA,
 * with the characteristic UUID in EXTRA_UUID. On connection it starts service discovery on the
 * service's gatt. The descriptor callbacks store the status and clear operationBlocked, which ends
 * the wait in setCharacteristicNotification.
 */
package com.privilin.sdk.config;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;

import java.io.UnsupportedEncodingException;

final class GattCallback extends BluetoothGattCallback {
	
	private BluetoothLeService   service = null;
	
	GattCallback(BluetoothLeService service) {
		this.service = service;
	}

	private void broadcast(Intent intent) {
		// Setting the package keeps the broadcast within this app.
		intent.setPackage(this.service.getPackageName());
		this.service.sendBroadcast(intent);
	}
	
	@Override	
	public final void onCharacteristicChanged(
			BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		Log.i("seekcy", "notify failed---");
		Intent intent = new Intent("ACTION_DATA_AVAILABLE");
		byte[] data = characteristic.getValue();
		for (int i=0;i<data.length;i++) {
			Log.d("seekcy", "End!!!: "+ String.format("%02x",data[i]));
		}
		try {	
			String temp = new String(data,"ISO-8859-1");
			intent.putExtra("EXTRA_DATA", temp);
			intent.putExtra("EXTRA_UUID", characteristic.getUuid().toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		broadcast(intent);
	}

	@Override
	public final void onCharacteristicRead(
			BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			Intent intent = new Intent("ACTION_DATA_READ_SUCCESS");
			byte[] data = characteristic.getValue();
			for (int i=0;i<data.length;i++) {
				Log.d("seekcy", "End!!!: "+ String.format("%02x",data[i]));
			}
			try {
				String temp = new String(data,"ISO-8859-1");
				intent.putExtra("EXTRA_DATA", temp);
				intent.putExtra("EXTRA_UUID", characteristic.getUuid().toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			broadcast(intent);
			Log.i("seekcy", "read ok---");
		}
		else {
			broadcast(new Intent("ACTION_DATA_READ_FAILED"));
			Log.i("seekcy", "read failed---");
		}
	}

	@Override
	public final void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			Log.i("seekcy", "write ok---");
			broadcast(new Intent("ACTION_DATA_WRITE_SUCCESS"));
		}
		else {
			Log.i("seekcy", "write failed---");
			broadcast(new Intent("ACTION_DATA_WRITE_FAILED"));
		}
	}

	@Override
	public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		String intentAction;
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			intentAction = "ACTION_GATT_CONNECTED";
			broadcast(new Intent(intentAction));
			Log.i("seekcy", "Connected to GATT server.");
			
			boolean result;
			// Discovery runs on the service's stored gatt rather than the gatt argument, so it
			// follows whichever gatt connect last created.
			result = this.service.bluetoothGatt.discoverServices();
			if (!result) {
				// When discovery cannot even start, this is the same action that
				// onServicesDiscovered sends on a failed status.
				broadcast(new Intent("ACTION_GATT_SERVICES_DISCOVERED_FAILED"));
			}		

			Log.i("seekcy", "Attempting to start service discovery:" + result);
		
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			intentAction = "ACTION_GATT_DISCONNECTED";

			Log.i("seekcy", "Disconnected from GATT server.");
			broadcast(new Intent(intentAction));
		}
	}

	@Override
	public final void onDescriptorRead(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		if (this.service.operationBlocked) {
			this.service.lastStatus = status;
			this.service.operationBlocked = false;

		}
		// Unlike onDescriptorWrite, a read stores its status and clears the block whether or not a
		// wait is in progress.
		this.service.lastStatus = status;
		this.service.operationBlocked = false;
		
	}

	@Override
	public final void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {

		// The status is stored only while setCharacteristicNotification is waiting. A descriptor
		// write it did not start leaves lastStatus unchanged.
		if (this.service.operationBlocked) {
			this.service.lastStatus = status;
			this.service.operationBlocked = false;

		}
		
	}

	@Override
	public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			broadcast(new Intent("ACTION_GATT_SERVICES_DISCOVERED"));
			Log.i("seekcy", "onServicesDiscovered received: " + status);
		} else {
			broadcast(new Intent("ACTION_GATT_SERVICES_DISCOVERED_FAILED"));
			Log.i("seekcy", "onServicesDiscovered failed: " + status);
		}
	}
}
