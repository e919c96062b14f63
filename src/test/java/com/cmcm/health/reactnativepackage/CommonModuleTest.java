/*
 * Checks that CommonModule's version-channel callback reports the channel number and the device
 * ID.
 */
package com.cmcm.health.reactnativepackage;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.WritableMap;

import org.junit.Test;

import testing.BootedApp;

public class CommonModuleTest extends BootedApp {
    @Test
    public void channelFromTheAssetAndTheDeviceId() throws Exception {
        openMain();
        WritableMap[] got = new WritableMap[1];
        // The callback's first argument is the result map. The asserts read it right away, so the
        // callback must run before `getVersionChannoInfo` returns.
        this.<CommonModule>module("CommonModule").getVersionChannoInfo(args -> got[0] = (WritableMap) args[0]);
        assertEquals("100001", got[0].getString("channelNo"));
        assertEquals("a1b2c3d4e5f60718", got[0].getString("deviceID"));
    }
}
