/*
 * Checks that setting "accountID" through UserAccountModule records `first_login_time` in the
 * splash preferences only once.
 */
package com.cmcm.health.reactnativepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.cmcm.health.splash.util.SplashSPUtils;

import org.junit.Test;

import testing.BootedApp;

public class UserAccountModuleTest extends BootedApp {
    @Test
    public void onlyTheFirstLoginKeepsItsTime() throws Exception {
        openMain();
        UserAccountModule module = module("UserAccountModule");
        module.setString("accountID", "u1");
        long splashFirst = SplashSPUtils.getLong(app, "health_splash_data", "first_login_time", 0);
        assertNotEquals(0, splashFirst);
        // The 5 ms pause means a second login that rewrote the time would most likely store a
        // different value, so the equality check below can catch a rewrite.
        Thread.sleep(5);
        module.setString("accountID", "u2");
        assertEquals(splashFirst, SplashSPUtils.getLong(app, "health_splash_data", "first_login_time", 0));
    }
}
