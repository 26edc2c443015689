/*
 * Lets screens drive MusicService through static calls that forward to the IMediaService in
 * mService. bindToService starts and binds the service through a new ContextWrapper, keeping the
 * caller's ServiceConnection in a weak map keyed by that wrapper. The ServiceToken it returns
 * carries the wrapper to unbindFromService, which removes the entry and unbinds. Each player call
 * logs and swallows a RemoteException, and where it must return a value it answers false or -1.
 */
package com.calvonex.frame.hdplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.calvonex.frame.hdplayer.model.MusicTrack;

import java.util.WeakHashMap;

/**
 * Static front of MusicService for the screens. Until the service is bound every call does
 * nothing, and the track id reads -1.
 */
public class HDExoPlayer {

    private static final String TAG = "HDExoPlayer";
    /**
     * Public and static, so all screens share it, and each call reads it afresh rather than
     * keeping a copy.
     */
    public static IMediaService mService = null;
    /**
     * Weak keys let an entry drop once nothing holds its wrapper any more, for example when a
     * token is discarded.
     */
    private static final WeakHashMap<Context, ServiceConnection> sConnectionMap = new WeakHashMap<>();

    public static final class ServiceToken {
        final ContextWrapper mWrappedContext;

        ServiceToken(ContextWrapper context) {
            mWrappedContext = context;
        }
    }

    /**
     * Starts the service, so that it outlives a single screen, and binds it for this activity.
     */
    public static ServiceToken bindToService(Activity activity, ServiceConnection callback) {
        // A new wrapper on each call gives each binding its own key, so binding one activity twice
        // leaves two entries.
        ContextWrapper wrapper = new ContextWrapper(activity);
        Intent intent = new Intent(wrapper, MusicService.class);
        wrapper.startService(intent);
        // On failure nothing is recorded and null is returned, and unbindFromService ignores a
        // null token.
        if (wrapper.bindService(intent, callback, Context.BIND_AUTO_CREATE)) {
            sConnectionMap.put(wrapper, callback);
            return new ServiceToken(wrapper);
        }
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) return;
        // Removing the entry first means a second unbind with the same token finds no connection
        // and does nothing.
        ServiceConnection connection = sConnectionMap.remove(token.mWrappedContext);
        if (connection != null) token.mWrappedContext.unbindService(connection);
    }

    public static void prepare(MusicTrack track, boolean autoPlay) {
        try {
            if (mService != null) mService.prepare(track, autoPlay);
        } catch (RemoteException e) {
            Log.e(TAG, "prepare", e);
        }
    }

    public static void play() {
        try {
            if (mService != null) mService.play();
        } catch (RemoteException e) {
            Log.e(TAG, "play", e);
        }
    }

    public static void pause() {
        try {
            if (mService != null) mService.pause();
        } catch (RemoteException e) {
            Log.e(TAG, "pause", e);
        }
    }

    public static void seekTo(long position) {
        try {
            if (mService != null) mService.seekTo(position);
        } catch (RemoteException e) {
            Log.e(TAG, "seekTo", e);
        }
    }

    public static boolean isPlaying() {
        try {
            return mService != null && mService.isPlaying();
        } catch (RemoteException e) {
            Log.e(TAG, "isPlaying", e);
            return false;
        }
    }

    public static int getCurrentTrackId() {
        try {
            // The value is -1 both when unbound and when the remote call fails, so callers cannot
            // tell the two apart.
            return mService == null ? -1 : mService.getCurrentTrackId();
        } catch (RemoteException e) {
            Log.e(TAG, "getCurrentTrackId", e);
            return -1;
        }
    }

    public static void setCurrentTrackId(int id) {
        try {
            if (mService != null) mService.setCurrentTrackId(id);
        } catch (RemoteException e) {
            Log.e(TAG, "setCurrentTrackId", e);
        }
    }
}
