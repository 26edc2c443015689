package com.privilin.sdk;

import com.privilin.sdk.locate.SKYRegion;

import java.util.List;

/**
 * Receives, every scan interval, the beacons of a ranged region that were seen within the cache
 * time (a list of PriviLin).
 */
public interface RangingBeaconsListener {
    void onRangedBeacons(SKYRegion region, List list);

    void onRangedBeaconsMultiIDs(SKYRegion region, List list);

    void onRangedNearbyBeacons(SKYRegion region, List list);
}
