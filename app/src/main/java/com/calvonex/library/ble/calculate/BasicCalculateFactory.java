package com.calvonex.library.ble.calculate;

import com.privilin.sdk.locate.PriviLin;

import java.util.List;

/**
 * Picks one beacon out of the filtered ones of a scan. A result with num -1 means none was picked.
 */
public interface BasicCalculateFactory {
    CalculateResult calculate(List<PriviLin> beacons);
}
