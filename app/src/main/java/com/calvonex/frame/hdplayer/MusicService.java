/*
 * Plays music in a foreground service by driving one ExoPlayer, wrapped in InnerPlayer, and
 * accepts remote control through a binder stub that forwards each call back to the service. A
 * client prepares a track first. Play, pause, stop and seek then act on that player, and release
 * drops it until the next prepare builds a new one. While a track is active, a main-thread handler
 * runs updateProgress over and over; it broadcasts the state and position and schedules itself
 * again. Losing audio focus or receiving the toggle broadcast also pauses or resumes playback
 * through these same methods.
 */
package com.calvonex.frame.hdplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.calvonex.frame.hdplayer.model.MusicTrack;
import com.calvonex.platform.hdplayer.R;

import java.lang.ref.WeakReference;

public class MusicService extends Service {

    private static final String TAG = "MusicService";
    /**
     * These action strings are broadcast to report state. Only TOGGLEPAUSE_ACTION is also
     * received, by mIntentReceiver.
     */
    public static final String PLAY_ACTION = "com.calvonex.player.listener.play";
    public static final String PAUSE_ACTION = "com.calvonex.player.listener.pause";
    public static final String STATE_BUFFERING = "com.calvonex.player.listener.buffering";
    public static final String STATE_ERROR = "com.calvonex.player.listener.error";
    public static final String STATE_COMPLETED = "com.calvonex.player.listener.completed";
    public static final String POSITION_CHANGED = "com.calvonex.player.listener.changed";
    public static final String TOGGLEPAUSE_ACTION = "com.calvonex.player.listener.togglepause";

    private final IBinder mBinder = new ServiceStub(this);
    /**
     * Holds the latest start id from onStartCommand, or -1 if the service was only bound. onUnbind
     * passes it to stopSelf(int), which stops the service only when it matches the most recent
     * start.
     */
    private int mServiceStartId = -1;
    private InnerPlayer mPlayer;
    private AudioManager audioManager;
    private MusicTrack currentTrack;
    /**
     * Records the last speed set through setSpeed so getCurrentSpeed can report it. It is stored
     * even when no player exists.
     */
    private float currentSpeed = 1f;
    private Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mPlayer = new InnerPlayer(getApplicationContext());
        // A no-argument Handler uses the looper of the thread that creates it, and service
        // onCreate runs on the main thread, so every progress tick runs there too.
        mainHandler = new Handler();

        IntentFilter f = new IntentFilter();
        f.addAction(TOGGLEPAUSE_ACTION);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(mIntentReceiver, f);

        initNotification();
        // startForeground needs the notification, so initNotification has to run before this call.
        startForeground(1, notify);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mServiceStartId = startId;
        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind on later binds instead of onBind.
        stopSelf(mServiceStartId);
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: give up audio focus, remove the foreground notification, release the
        // player and proxy, then unregister the receiver.
        audioManager.abandonAudioFocus(afChangeListener);

        stopForeground(true);

        release();

        unregisterReceiver(mIntentReceiver);
    }

    private void checkAudioFocus() {

        audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private final AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both permanent and transient focus loss pause playback. Nothing here resumes on
            // regain, so a caller has to call play again.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause();
            }
        }
    };
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            handleCommandIntent(intent);
        }
    };

    // 服务命令处理
    private void handleCommandIntent(Intent intent) {
        final String action = intent.getAction();
        if (TOGGLEPAUSE_ACTION.equals(action)) {

            // isPlaying reports play-when-ready, not actual sound output, so a buffering track
            // counts as playing and the toggle pauses it.
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    }

    private void prepare(MusicTrack track, boolean autoPlay) {
        currentTrack = track;
        // Cancels any tick left over from the previous track so it cannot broadcast stale
        // progress.
        mainHandler.removeCallbacks(updateProgressAction);
        // After release a new track gets a new player.
        if (mPlayer == null) mPlayer = new InnerPlayer(getApplicationContext());
        mPlayer.prepare(track);
        if (autoPlay) {//是否自动播放
            mPlayer.play();
            // With autoPlay the first tick comes after one second. Without it, no progress is
            // broadcast until play is called.
            mainHandler.postDelayed(updateProgressAction, 1000);
            checkAudioFocus();
        }
    }

    // Until the next prepare, a released player has nothing to play, pause, stop, seek or report.
    private void play() {
        if (mPlayer == null) return;
        mPlayer.play();
        // Posts an immediate tick so clients get a state broadcast right away instead of after the
        // first interval.
        mainHandler.post(updateProgressAction);
        checkAudioFocus();
    }

    private void pause() {
        if (mPlayer == null) return;
        mPlayer.pause();
        // Stops ticking while paused; otherwise updateProgress would keep rescheduling itself once
        // a second.
        mainHandler.removeCallbacks(updateProgressAction);
    }

    private void stop() {
        if (mPlayer == null) return;
        mPlayer.stop();
        mainHandler.removeCallbacks(updateProgressAction);
    }

    private boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    private boolean isComplete() {
        return mPlayer != null && mPlayer.isComplete();
    }

    private long getDuration() {
        // Returns 0 without a player. ExoPlayer's unset-time constant can come back while the
        // duration is still unknown.
        return mPlayer == null ? 0 : mPlayer.duration();
    }

    private long getPosition() {
        return mPlayer == null ? 0 : mPlayer.position();
    }

    private void seekTo(long pos) {
        if (mPlayer == null) return;
        mPlayer.seekTo(pos);
        // Posts a tick so the new position is broadcast right after the seek.
        mainHandler.post(updateProgressAction);
    }

    private void release() {
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
        // Without this, a pending tick would see no player and broadcast STATE_ERROR.
        mainHandler.removeCallbacks(updateProgressAction);
    }

    private void setSpeed(float speed) {
        currentSpeed = speed;
        if (mPlayer != null) mPlayer.setSpeed(speed);
    }

    /**
     * Kept as one field so removeCallbacks, which matches by identity, cancels the same instance
     * that post queued.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private void updateProgress() {
        // A missing player is treated as idle with all times at 0, which leads to a STATE_ERROR
        // broadcast.
        long duration = mPlayer == null ? 0 : mPlayer.duration();
        long position = mPlayer == null ? 0 : mPlayer.position();
        long bufferedPosition = mPlayer == null ? 0 : mPlayer.getBufferedPosition();
        int playbackState = mPlayer == null ? Player.STATE_IDLE : mPlayer.getPlaybackState();

        // Clears any queued tick first, so at most one stays pending even after play or seekTo
        // posted extra ones.
        mainHandler.removeCallbacks(updateProgressAction);
        switch (playbackState) {
            case Player.STATE_IDLE: {
                // An idle player (never prepared, stopped or failed) is reported as an error, and
                // no further tick is scheduled.
                sendBroadcast(new Intent(STATE_ERROR));
                break;
            }

            case Player.STATE_READY: {
                // Duration, position and bufferedPosition are ExoPlayer values in milliseconds.
                Intent playIntent = new Intent(POSITION_CHANGED);
                playIntent.putExtra("duration", duration);
                playIntent.putExtra("position", position);
                playIntent.putExtra("bufferedPosition", bufferedPosition);
                sendBroadcast(playIntent);
                break;
            }
            case Player.STATE_BUFFERING: {
                sendBroadcast(new Intent(STATE_BUFFERING));
                break;
            }
            case Player.STATE_ENDED: {

                // Clearing play-when-ready at the end makes isPlaying report false afterwards.
                mPlayer.setPlayWhenReady(false);
                sendBroadcast(new Intent(STATE_COMPLETED));
                break;
            }
            default:
                break;
        }
        // Idle and ended states end the loop; prepare with autoPlay, play or seekTo start it
        // again.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            // Example: position 3850 gives remaining 150, which is under 200, so the delay is 1150
            // and the tick lands at 5000. Position 3400 gives remaining 600, so the tick lands at
            // 4000.
            if (mPlayer.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // 对齐到下一个整秒，间隔过短时再顺延一秒
                delayMs = 1000;
                long remainingMs = delayMs - (position % delayMs);
                if (remainingMs < 200) {
                    delayMs += remainingMs;
                } else {
                    delayMs = remainingMs;
                }
            } else {
                // While paused or buffering, the service polls once a second without alignment.
                delayMs = 1000;
            }
            mainHandler.postDelayed(updateProgressAction, delayMs);
        }
    }

    /**
     * Wraps one SimpleExoPlayer and a caching proxy that starts only when needed. play and pause
     * also broadcast PLAY_ACTION and PAUSE_ACTION through the stored context.
     */
    private static final class InnerPlayer {

        /**
         * Being static, this meter is shared by every InnerPlayer in the process.
         */
        private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
        private DataSource.Factory mediaDataSourceFactory;
        private ExtractorsFactory extractorsFactory;
        private SimpleExoPlayer player;
        private DefaultTrackSelector trackSelector;
        private Context mContext;
        private HttpProxyCacheServer proxy;

        public InnerPlayer(Context context) {
            this.mContext = context;
            mediaDataSourceFactory = buildDataSourceFactory(true);
            extractorsFactory = new DefaultExtractorsFactory();
            trackSelector = new DefaultTrackSelector();
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
        }

        public void prepare(MusicTrack track) {

            String trackUrl = track.getUrl();
            // Only tracks flagged useCache go through the local proxy URL; the first such track
            // starts the proxy.
            if (track.useCache) trackUrl = getProxy().getProxyUrl(track.getUrl());
            Uri mediaUri = Uri.parse(trackUrl);

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory,
                    extractorsFactory).createMediaSource(MediaItem.fromUri(mediaUri));
            // Play-when-ready carries over from the previous track, so a new track starts on its
            // own if the player was playing when prepare ran.
            player.prepare(mediaSource);
        }

        public void setSpeed(float speed) {
            // Pitch stays at 1, so a speed change alters tempo only.
            PlaybackParameters action = new PlaybackParameters(speed, 1);
            player.setPlaybackParameters(action);
        }

        public void play() {

            player.setPlayWhenReady(true);
            // The broadcast goes out as soon as play-when-ready is set, even if the player is
            // still buffering.
            Intent playIntent = new Intent(PLAY_ACTION);
            mContext.sendBroadcast(playIntent);
        }

        public void pause() {

            player.setPlayWhenReady(false);
            Intent pauseIntent = new Intent(PAUSE_ACTION);
            mContext.sendBroadcast(pauseIntent);
        }

        public void stop() {
            player.stop();
        }

        public void setPlayWhenReady(boolean flag) {
            player.setPlayWhenReady(flag);
        }

        public long duration() {
            return player.getDuration();
        }

        public long position() {
            return player.getCurrentPosition();
        }

        public boolean isPlaying() {
            return player.getPlayWhenReady();
        }

        public boolean isComplete() {
            return (player.getPlaybackState() == Player.STATE_ENDED);
        }

        public void seekTo(long pos) {
            player.seekTo(pos);
        }

        public boolean getPlayWhenReady() {
            return player.getPlayWhenReady();
        }

        public long getBufferedPosition() {
            return player.getBufferedPosition();
        }

        public int getPlaybackState() {
            return player.getPlaybackState();
        }

        /**
         * The null check makes repeated release calls harmless. Every other method here needs a
         * live player. The caching proxy, if one was started, stops with it.
         */
        public void release() {
            if (player != null) {
                player.release();
                player = null;
                trackSelector = null;
            }
            if (proxy != null) proxy.shutdown();
        }

        private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
            // true passes the shared meter and false passes null, so network loads are not
            // measured.
            return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
        }

        public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
            // DefaultDataSourceFactory reads local and content URIs itself and hands http(s) URIs
            // to the http factory built below.
            return new DefaultDataSourceFactory(mContext, bandwidthMeter,
                    buildHttpDataSourceFactory(bandwidthMeter));
        }

        public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
            // The user agent is built by ExoPlayer's Util from the app's package info plus the
            // given name.
            return new DefaultHttpDataSourceFactory(Util.getUserAgent(mContext, "HDEXOPlayer"), bandwidthMeter);
        }

        public HttpProxyCacheServer getProxy() {
            if (proxy == null) proxy = newProxy();
            return proxy;
        }

        private HttpProxyCacheServer newProxy() {
            return new HttpProxyCacheServer(mContext);
        }
    }


    /**
     * Speed and track queries read the outer service's fields directly; every other call goes
     * through the weak reference.
     */
    private class ServiceStub extends IMediaService.Stub {

        private final WeakReference<MusicService> mService;

        private ServiceStub(final MusicService svc) {
            mService = new WeakReference<MusicService>(svc);
        }

        @Override
        public int getCurrentTrackId() throws RemoteException {
            // Returns -1 when no track has been prepared yet.
            return currentTrack == null ? -1 : currentTrack.getId();
        }

        @Override
        public void setCurrentTrackId(int id) throws RemoteException {
            // Does nothing when no track has been prepared.
            if (currentTrack != null) currentTrack.setId(id);
        }

        @Override
        public void setSpeed(float speed) throws RemoteException {
            mService.get().setSpeed(speed);
        }

        @Override
        public float getCurrentSpeed() throws RemoteException {
            return currentSpeed;
        }

        @Override
        public void prepare(MusicTrack track, boolean isplay) throws RemoteException {
            mService.get().prepare(track, isplay);
        }

        @Override
        public void play() throws RemoteException {
            mService.get().play();
        }

        @Override
        public void pause() throws RemoteException {
            mService.get().pause();
        }

        @Override
        public void stop() throws RemoteException {
            mService.get().stop();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return mService.get().isPlaying();
        }

        @Override
        public boolean isComplete() throws RemoteException {
            return mService.get().isComplete();
        }

        @Override
        public long duration() throws RemoteException {
            return mService.get().getDuration();
        }

        @Override
        public long position() throws RemoteException {
            return mService.get().getPosition();
        }

        @Override
        public void seekTo(long pos) throws RemoteException {
            mService.get().seekTo(pos);
        }

        @Override
        public void release() throws RemoteException {
            mService.get().release();
        }
    }

    /**
     * initNotification fills these in before startForeground uses notify.
     */
    private Notification notify = null;
    private Notification.Builder mBuilder = null;

    private void initNotification() {

        // 构建常驻通知
        if (Build.VERSION.SDK_INT < 26) {
            mBuilder = new Notification.Builder(this);
            // Tapping runs a PendingIntent wrapping an empty Intent.
            mBuilder.setContentIntent(PendingIntent.getActivity(this, 1, new Intent(), 0)).setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(true).setContentText("正在运行").setSmallIcon(R.drawable.ic_launcher);

            notify = mBuilder.build();

        } else {
            // 前台服务通知渠道。
            String NOTIFICATION_CHANNEL_ID = "com.calvonex.platform.hdplayer";
            String channelName = "Channel One";

            // Creating a channel whose id already exists does not duplicate it, so running this on
            // every onCreate is harmless.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            //设置提示灯颜色
            channel.setLightColor(Color.RED);
            //设置桌面图标显示角标
            channel.setShowBadge(true);
            //设置锁屏可见
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(channel);

            PendingIntent contentIntent = PendingIntent.getActivity(this, 1, new Intent(), 0);
            // getNotification is the older name for build.
            notify = new Notification.Builder(this)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setTicker("正在运行")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("正在运行")
                    .setContentIntent(contentIntent).getNotification();
            // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
            notify.flags |= Notification.FLAG_NO_CLEAR; //设置常驻 Flag
        }
    }

}
