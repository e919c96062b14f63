package com.cmcm.health.reactnativepackage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.core.process.Logger;
import app.startup.info.UserInfoProvider;
import testing.AppSetup;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonModuleTest {
    @Test
    public void versionAndChannelFromTheAsset() {
        Context context = AppSetup.init();
        Logger.userInfoProvider = new UserInfoProvider();
        WritableMap[] got = new WritableMap[1];
        new CommonModule(new ReactApplicationContext(context)).getVersionChannoInfo(args -> got[0] = (WritableMap) args[0]);
        assertEquals(10002, got[0].getInt("versionCode"));
        assertEquals("1.0.0.2.036", got[0].getString("versionName"));
        assertEquals("100001", got[0].getString("channelNo"));
    }
}
