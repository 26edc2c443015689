/*
 * Front end for connecting to and configuring a PriviLin beacon. The constructor initializes the
 * SDK and builds a BeaconConnector that reports through a ConfigHandler. Each connect or config
 * call stores its callback and starts the work on a new thread. The connected and configReady
 * flags, guarded by lock, gate the calls: connect refuses while connected, the config calls refuse
 * while configReady is false, and disconnect clears both.
 */
package com.privilin.sdk.config;

import android.content.Context;
import android.os.Handler;

import com.privilin.sdk.ConfigCallback;
import com.privilin.sdk.ConnectionStateCallback;
import com.privilin.sdk.locate.PriviLin;
import com.privilin.sdk.locate.PriviLinMultiIDs;
import com.privilin.sdk.locate.SdkInitializer;

public class PriviLinCommunication {

	private Object lock = new Object();
	BeaconConnector beaconConnector;
	ConfigCallback configCallback;
	ConnectionStateCallback connectionStateCallback;
	boolean connected;
	boolean configReady;

	Handler mHandler;

	public PriviLinCommunication(Context context) {
		connected=false;
		configReady=false;

		mHandler = new ConfigHandler(this);
		SdkInitializer.init(context);
		beaconConnector = new BeaconConnector(context, mHandler);
	}

	public boolean configPriviLin(PriviLinConfig config,ConfigCallback callback) {

		synchronized (lock) {

			if (!configReady) {
				return false;
			}

			// Only one config callback is kept, so a second accepted config call replaces the
			// callback of the first.
			configCallback=callback;

			new Thread(new ConfigRunnable(this, config)).start();

			return true;

		}
	}

	public boolean configPriviLinMultiIDs(PriviLinConfigMultiIDs config, ConfigCallback callback) {
		synchronized (lock) {

			if (!configReady) {
				return false;
			}

			configCallback=callback;

			new Thread(new MultiIdConfigRunnable(this,config)).start();

			return true;

		}
	}

	public boolean connect(PriviLin device, ConnectionStateCallback callback) {

		synchronized (lock) {

			if (connected) {
				return false;
			}

			connectionStateCallback=callback;
			// The flag is set before the thread starts and inside the lock, so a second connect
			// that arrives meanwhile returns false.
			connected=true;
			new Thread(new ConnectRunnable(this, device)).start();
		}

		return true;
	}

	public boolean connect(PriviLinMultiIDs device, ConnectionStateCallback callback) {

		synchronized (lock) {

			if (connected) {
				return false;
			}

			connectionStateCallback=callback;
			connected=true;
			new Thread(new MultiIdConnectRunnable(this, device)).start();
		}

		return true;
	}

	public void disconnect() {
		synchronized (lock) {
			connected=false;
			if (configReady) {
				configReady = false;
			}
		}
		// Runs outside the lock, after both flags are already cleared.
		beaconConnector.disconnect();
	}
}
