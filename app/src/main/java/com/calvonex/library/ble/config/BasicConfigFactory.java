package com.calvonex.library.ble.config;

import com.calvonex.library.ble.BasicBeacons;
import com.privilin.sdk.locate.PriviLin;

import java.util.List;

/**
 * Wraps a scan's beacons in the chain of filters they pass through.
 */
public interface BasicConfigFactory {
    BasicBeacons getBeacons(List<? extends PriviLin> list);
}
