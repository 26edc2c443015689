/*
 * Turns Bluetooth LE scan results into PriviLin objects and reports them per region on a timer.
 * One process-wide instance comes from getInstance and needs init before scanning.
 * startRangingBeacons registers a region and, on the first call that finds a scanner, starts the
 * scan and posts rangingTick. The scan callback writes into two maps keyed by device address; each
 * tick prunes stale entries and hands every region its matching beacons. Removing the last region,
 * or calling stopScanService, stops the scan, cancels the tick and empties the cache.
 */
package com.privilin.sdk.locate;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.privilin.sdk.RangingBeaconsListener;
import com.privilin.sdk.ScanServiceStateCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scans with Android's Bluetooth LE scanner, reads iBeacon advertisements into PriviLin, keeps
 * each beacon for the cache time after it was last seen, and every scan interval reports the kept
 * beacons of each ranged region to the listener, on the main thread.
 */
public class PriviLinManager {

    /** Apple's company id, under which iBeacons carry their manufacturer data. */
    private static final int IBEACON_COMPANY_ID = 0x004C;

    /**
     * Created lazily under the class lock. GuideTest sets this field to null by name through
     * reflection to get a fresh manager, so renaming it breaks that test.
     */
    private static PriviLinManager instance;

    /**
     * Application context from init. adapter() dereferences it, so init must run before
     * isBluetoothEnable or the first startRangingBeacons.
     */
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest parsed frame per device address. An address heard again overwrites its
     * entry but keeps its first-insertion position, so reported lists follow the order in which
     * beacons were first heard.
     */
    private final Map<String, PriviLin> beacons = new LinkedHashMap<>();
    /**
     * Elapsed-realtime milliseconds of each address's last sighting. It is filled by the scan
     * callback alongside beacons, and rangingTick prunes both together.
     */
    private final Map<String, Long> lastSeen = new LinkedHashMap<>();
    private final List<SKYRegion> regions = new ArrayList<>();
    /**
     * A beacon is dropped only when it is older than this at a tick. With 5000 and a 1000
     * interval, a beacon last heard 5000 ms before a tick is still reported, and it is dropped at
     * the next tick.
     */
    private int cacheTimeMillisecond = 5000;
    /**
     * Read each time the tick is posted, so a change takes effect from the next posting.
     */
    private int scanTimerIntervalMillisecond = 1000;
    private boolean decryptScan;
    private RangingBeaconsListener rangingBeaconsListener;
    private ScanServiceStateCallback scanServiceStateCallback;
    private boolean scanning;

    public static synchronized PriviLinManager getInstance() {
        if (instance == null) instance = new PriviLinManager();
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCacheTimeMillisecond(int cacheTimeMillisecond) {
        this.cacheTimeMillisecond = cacheTimeMillisecond;
    }

    public int getScanTimerIntervalMillisecond() {
        return scanTimerIntervalMillisecond;
    }

    public void setScanTimerIntervalMillisecond(int scanTimerIntervalMillisecond) {
        this.scanTimerIntervalMillisecond = scanTimerIntervalMillisecond;
    }

    /** Kept for the SDK's interface; this scanner reads plain iBeacon frames only. */
    public boolean isDecryptScan() {
        return decryptScan;
    }

    public void setDecryptScan(boolean decryptScan) {
        this.decryptScan = decryptScan;
    }

    public void setRangingBeaconsListener(RangingBeaconsListener listener) {
        this.rangingBeaconsListener = listener;
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** The scanner runs in this process, so it is ready at once. */
    public void startScanService(ScanServiceStateCallback callback) {
        scanServiceStateCallback = callback;
        // Posting delivers onServiceConnected on the main thread, after this method has returned.
        handler.post(callback::onServiceConnected);
    }

    public void stopScanService() {
        stopScan();
        ScanServiceStateCallback callback = scanServiceStateCallback;
        // Cleared before the call, so a repeated stopScanService does not report the disconnect
        // twice.
        scanServiceStateCallback = null;
        if (callback != null) callback.onServiceDisconnected();
    }

    public void startRangingBeacons(SKYRegion region) {
        // The region is kept even when no scanner is available and nothing starts; a later call
        // tries the scan again.
        if (!regions.contains(region)) regions.add(region);
        if (scanning) return;
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        scanner.startScan(scanCallback);
        scanning = true;
        // The first report comes one interval after the scan starts.
        handler.postDelayed(rangingTick, scanTimerIntervalMillisecond);
    }

    public void stopRangingBeasons(SKYRegion region) {
        regions.remove(region);
        if (regions.isEmpty()) stopScan();
    }

    private void stopScan() {
        // The pending tick is removed even when no scan is running; the cache is emptied only when
        // one was.
        handler.removeCallbacks(rangingTick);
        if (!scanning) return;
        scanning = false;
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(scanCallback);
        beacons.clear();
        lastSeen.clear();
    }

    /**
     * A single instance, so stopScan passes the same callback object that startScan registered.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            PriviLin beacon = parse(result);
            if (beacon == null) return;
            String key = beacon.getMacAddress();
            beacons.put(key, beacon);
            lastSeen.put(key, SystemClock.elapsedRealtime());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) onScanResult(0, result);
        }
    };

    /**
     * An iBeacon frame: 0x02 0x15, the 16-byte proximity UUID, major and minor (big-endian), and
     * the measured power at one metre as a signed byte.
     */
    static PriviLin parse(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(IBEACON_COMPANY_ID);
        // Needs at least 23 bytes: two header bytes, 16 of UUID, two each of major and minor, and
        // one of power.
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) return null;
        StringBuilder uuid = new StringBuilder();
        for (int i = 2; i < 18; i++) {
            // Dashes before bytes 6, 8, 10 and 12 give the 8-4-4-4-12 layout, e.g. bytes a0 to af
            // become a0a1a2a3-a4a5-a6a7-a8a9-aaabacadaeaf.
            if (i == 6 || i == 8 || i == 10 || i == 12) uuid.append('-');
            uuid.append(String.format(Locale.US, "%02x", data[i] & 0xff));
        }
        // Unsigned 16-bit big-endian: bytes 0x01 0x02 give 258.
        int major = ((data[18] & 0xff) << 8) | (data[19] & 0xff);
        int minor = ((data[20] & 0xff) << 8) | (data[21] & 0xff);
        return new PriviLin(uuid.toString(), major, minor, data[22], result.getRssi(), result.getDevice().getAddress());
    }

    private final Runnable rangingTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            // Iterates over a copy of the keys, so entries can be removed inside the loop.
            for (String key : new ArrayList<>(lastSeen.keySet())) {
                if (now - lastSeen.get(key) > cacheTimeMillisecond) {
                    lastSeen.remove(key);
                    beacons.remove(key);
                }
            }
            RangingBeaconsListener listener = rangingBeaconsListener;
            // Iterates over a copy, so a listener that calls stopRangingBeasons does not disturb
            // the loop. If that call removes the last region, scanning becomes false and the tick
            // is not posted again.
            for (SKYRegion region : new ArrayList<>(regions)) {
                List<PriviLin> ranged = new ArrayList<>();
                for (PriviLin beacon : beacons.values()) {
                    if (region.matches(beacon)) ranged.add(beacon);
                }
                // Every region is reported on each tick, with an empty list when no cached beacon
                // matches.
                if (listener != null) listener.onRangedBeacons(region, ranged);
            }
            if (scanning) handler.postDelayed(this, scanTimerIntervalMillisecond);
        }
    };
}
