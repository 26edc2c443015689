/*
 * Holds one Android BLE GATT connection inside a bound service. Clients bind through
 * BluetoothBinder, call initialize to get the adapter, then connect to an address; GattCallback
 * turns GATT events into package-local broadcasts that receivers match with
 * makeGattUpdateIntentFilter. Characteristic reads and writes only report whether the request was
 * queued, and their results arrive as broadcasts. setCharacteristicNotification instead blocks its
 * caller until GattCallback clears operationBlocked or about 150 ms pass. operationBlocked and
 * lastStatus are the state shared with GattCallback, and unbinding closes the gatt.
 */
package com.privilin.sdk.config;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class BluetoothLeService extends Service {
	private final static String TAG = BluetoothLeService.class.getSimpleName();
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private String deviceAddress;
	/**
	 * Package-private so that GattCallback can start service discovery on this same gatt once it
	 * connects.
	 */
	BluetoothGatt bluetoothGatt;
	/**
	 * Volatile because GattCallback writes it on a Binder thread while
	 * setCharacteristicNotification polls it on the caller's thread. It also makes a second
	 * notification change refuse with -2 while one is pending.
	 */
	volatile boolean operationBlocked = false;
	/**
	 * Holds the status from the last descriptor callback; setCharacteristicNotification returns
	 * it, so GATT_SUCCESS (0) means the write succeeded.
	 */
	volatile int lastStatus = BluetoothGatt.GATT_SUCCESS;

	private  final BluetoothGattCallback gattCallback=new GattCallback(this);
	private final IBinder binder = new BluetoothBinder(this);

	/**
	 * Sleeps msec times for 1 ms each, so an interrupt costs only the current millisecond and the
	 * loop keeps counting down.
	 */
	private static void sleep(int msec) {
		while (msec-- > 0) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Collects the action names that GattCallback broadcasts, for a receiver in the same app to
	 * register with.
	 */
	public static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GATT_CONNECTED");
		intentFilter.addAction("ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("ACTION_DATA_AVAILABLE");
		intentFilter.addAction("ACTION_DATA_WRITE_SUCCESS");
		intentFilter.addAction("ACTION_DATA_WRITE_FAILED");
		intentFilter.addAction("ACTION_DATA_READ_SUCCESS");
		intentFilter.addAction("ACTION_DATA_READ_FAILED");
		return intentFilter;
	}

	/**
	 * 设置disable/enable接收通知属性
	 * @param characteristic 目标characteristic
	 * @param enabled true开启通知，false关闭通知
	 * @return 0:正确 -1 :对应的后续操作正在执行中 -2:内部错误 -3:对应Descriptor没找到 -4:对应的characteristic没找到 其它:写入失败的GATT状态
	 */
	public final int setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		boolean result = true;

		if (bluetoothAdapter == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			result = false;
		}
		else if (bluetoothGatt == null) {
			Log.w(TAG, "BluetoothGatt not initialized");
			result = false;
		}
		else if (operationBlocked) {
			Log.d(TAG,"Cannot start operation : Blocked");
			result = false;
		}

		if (!result) {
			return -2;
		}

		// The local call only routes notifications to this app. Writing the client configuration
		// descriptor is what tells the remote device to send them.
		if (bluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
			BluetoothGattDescriptor descriptor = characteristic
					.getDescriptor(GattUuids.CLIENT_CHARACTERISTIC_CONFIG);
			int waitCount = 0;
			
			if (descriptor != null) {
				if (enabled) {
					Log.i(TAG, "Enable notification: "
							+ characteristic.getUuid().toString());
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				} else {
					Log.i(TAG, "Disable notification: "
							+ characteristic.getUuid().toString());
					descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

				}
				// The block is set before the write, so a fast callback cannot clear it first.
				operationBlocked = true;
				bluetoothGatt.writeDescriptor(descriptor);
				Log.i(TAG, "writeDescriptor: "
						+ characteristic.getUuid().toString());
				// 等待onDescriptorWrite回调解除阻塞，超时返回-1
				do
				{
					// The callback may arrive in the very first pass, so the flag is checked
					// before the first sleep.
					if (!operationBlocked) {
						return lastStatus;
					}

					// At most 151 passes of about 1 ms each, so the wait times out after roughly
					// 150 ms. A callback within that window returns the status it reported.
					waitCount++;
					sleep(1);
				} while (waitCount<=150);
				// Cleared on timeout so that a late callback has nothing to clear and the next
				// call is not refused with -2.
				operationBlocked = false;
				return -1;
			}
			else {
				return -3;
			}
		}
		else {
			return -4;
		}
	}

	/**
	 * true means the connection attempt was started, not that it is up; ACTION_GATT_CONNECTED
	 * reports that later.
	 */
	public final boolean connect(String address) {
		boolean result = true;

		if (bluetoothAdapter == null || address == null || address.equals("")) {
			Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			result = false;			
		}
		else if (deviceAddress != null && address.equals(deviceAddress) && bluetoothGatt != null) {
			// Same address with a gatt still open, for example after disconnect, reconnects the
			// existing gatt instead of creating one.
			Log.d(TAG,"Trying to use an existing mBluetoothGatt for connection.");
			if (!bluetoothGatt.connect())
				result=false;
		}
		else {
			BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

			if (device == null ) {
				Log.w(TAG, "Device not found.  Unable to connect.");
				result = false;
			}
			else {
				// autoConnect false makes a direct connection attempt. The address is recorded
				// only after a new gatt is created. A gatt for another address is closed first.
				if (bluetoothGatt != null) bluetoothGatt.close();
				bluetoothGatt = device.connectGatt(this, false, gattCallback);
				Log.i("ble", "Trying to create a new connection.");
				deviceAddress = address;
			}
		}
		return result;
	}

	/**
	 * The manager is looked up only once and kept; the adapter is fetched again on every call.
	 */
	public final boolean initialize() {
		boolean result = true;

		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				result = false;
			}
		}
		if (result) {
			bluetoothAdapter = bluetoothManager.getAdapter();
			if (bluetoothAdapter == null) {
				Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
				result = false;
			}
		}
		return result;
	}
	
	public final BluetoothGatt getBluetoothGatt() {
		if (bluetoothGatt == null) {
			return null;
		}
		return bluetoothGatt;
	}

	/**
	 * Only drops the link. The gatt stays open, so a later connect to the same address reuses it.
	 */
	public final void disconnect() {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		
		bluetoothGatt.disconnect();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}


	
	@Override
	public boolean onUnbind(Intent intent) {
		// After close the gatt is set to null, so the next connect creates a new one even for the
		// same address.
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		return super.onUnbind(intent);
	}
	
	public final boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return  false;
		}
		Log.i("Gatt","read the charateristic --2");
		// The value arrives later through GattCallback as ACTION_DATA_READ_SUCCESS or
		// ACTION_DATA_READ_FAILED.
		return bluetoothGatt.readCharacteristic(characteristic);
	}
	
	public final boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}
		return bluetoothGatt.writeCharacteristic(characteristic);
	}

}
