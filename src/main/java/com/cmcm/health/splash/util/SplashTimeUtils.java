package com.cmcm.health.splash.util;

import java.util.concurrent.TimeUnit;

public class SplashTimeUtils {
    /** The time from start to end (both in ms) in the given unit, rounded down. */
    public static long getTimeInterval(long start, long end, TimeUnit unit) {
        return unit.convert(end - start, TimeUnit.MILLISECONDS);
    }
}
