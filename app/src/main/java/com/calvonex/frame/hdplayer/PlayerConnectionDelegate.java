/*
 * Connects an Activity to the player service and keeps the resulting interface in
 * HDExoPlayer.mService for the rest of the app. The host calls onCreate, which passes this object
 * as the ServiceConnection to HDExoPlayer.bindToService, and calls onDestroy to unbind. mService
 * is set when the connection arrives and cleared when it drops.
 */
package com.calvonex.frame.hdplayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class PlayerConnectionDelegate implements ServiceConnection{


	private static final String TAG="PlayerConnectionDelegat";
	private Activity mActivity;
	private HDExoPlayer.ServiceToken mToken;
	
	public PlayerConnectionDelegate(IPlayerConnection mActivity){
		// The caller must be an IPlayerConnection that is also an Activity; anything else throws.
		if(!(mActivity instanceof Activity))throw new RuntimeException("Must extends Activity");
		this.mActivity=(Activity)mActivity;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate: ");
		mToken = HDExoPlayer.bindToService(mActivity, this);
	}

	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.i(TAG, "onServiceConnected: ");
		HDExoPlayer.mService = IMediaService.Stub.asInterface(service);
	}

	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.i(TAG, "onServiceDisconnected: ");
		HDExoPlayer.mService = null;
	}
	
	public void onDestroy() {
		Log.i(TAG, "onDestroy: ");
		// Clearing the token makes a second onDestroy do nothing.
		if (mToken != null) {
			HDExoPlayer.unbindFromService(mToken);
			mToken = null;
		}
	}
	
}
