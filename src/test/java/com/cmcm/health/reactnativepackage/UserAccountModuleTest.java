package com.cmcm.health.reactnativepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.cmcm.health.common.UserAccount;
import com.cmcm.health.splash.util.SplashSPUtils;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import health.app.UserAccountFactory;
import testing.AppSetup;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserAccountModuleTest {
    Context context;
    UserAccountModule module;

    @Before
    public void setUp() {
        context = AppSetup.init();
        UserAccount.instance = new UserAccountFactory();
        module = new UserAccountModule(new ReactApplicationContext(context));
    }

    @Test
    public void aNewAccountReadsTheStoredId() {
        module.setString("accountID", "u1");
        assertEquals("u1", new UserAccount().getAccountId());
    }

    @Test
    public void onlyTheFirstLoginKeepsItsTime() throws InterruptedException {
        module.setString("accountID", "u1");
        long splashFirst = SplashSPUtils.getLong(context, "health_splash_data", "first_login_time", 0);
        assertNotEquals(0, splashFirst);
        Thread.sleep(5);
        module.setString("accountID", "u2");
        assertEquals(splashFirst, SplashSPUtils.getLong(context, "health_splash_data", "first_login_time", 0));
    }
}
