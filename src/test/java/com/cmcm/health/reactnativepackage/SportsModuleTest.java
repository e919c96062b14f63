/*
 * Tests SportsModule step methods against the StepCounter singleton, using the token as the key
 * for AES-encrypted step JSON. `getTodaySteps` returns the count plus that count encrypted as a
 * "stepInfoList" entry. `syncWeChatSteps` decrypts such data and sets the daily count. It reports
 * errorCode -1 and leaves the count alone when the token is missing or wrong. `syncServerSteps`
 * sets the count and ignores null. Binder 2 from the binder pool posts the step notification.
 */
package com.cmcm.health.reactnativepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.stepcount.AesUtil;
import app.stepcount.StepCounter;
import binder.pool.BinderPoolClient;
import testing.BootedApp;

public class SportsModuleTest extends BootedApp {
    static final String TOKEN = "wx-token-123";
    StepCounter counter;
    SportsModule module;
    /**
     * Holds the map passed to the latest callback. Each call overwrites it, and the asserts read
     * it right after the call.
     */
    WritableMap result;

    @Before
    public void openModule() throws Exception {
        openMain();
        counter = StepCounter.getInstance();
        module = module("SportsModule");
    }

    /**
     * Leaves a key out entirely when its value is null, so a missing token shows up as an absent
     * key, not a null entry.
     */
    WritableMap options(String encryptedData, String token) {
        Map<String, Object> m = new HashMap<>();
        if (encryptedData != null) m.put("encryptedData", encryptedData);
        if (token != null) m.put("token", token);
        return new WritableNativeMap(m);
    }

    @Test
    public void getTodayStepsGivesCountAndEncryptedData() throws Exception {
        counter.stepData.setDailySteps(1234);
        // The time is in milliseconds: 1700000000123.0 becomes timestamp 1700000000 in the
        // encrypted entry, so the sub-second part is dropped.
        module.getTodaySteps(TOKEN, 1700000000123.0, args -> result = (WritableMap) args[0]);
        assertEquals(0, result.getInt("errorCode"));
        assertEquals(1234, result.getInt("steps"));
        JSONObject entry = new JSONObject(AesUtil.decrypt(result.getString("encryptedData"), TOKEN))
                .getJSONArray("stepInfoList").getJSONObject(0);
        assertEquals(1700000000L, entry.getLong("timestamp"));
        assertEquals(1234, entry.getInt("step"));
    }

    @Test
    public void syncWeChatStepsDecryptsAndSets() {
        String data = AesUtil.encrypt("{\"stepInfoList\":[{\"timestamp\":1700000000,\"step\":4321}]}", TOKEN);
        module.syncWeChatSteps(options(data, TOKEN), args -> result = (WritableMap) args[0]);
        assertEquals(0, result.getInt("errorCode"));
        // The daily count is taken from the step field of the first "stepInfoList" entry, 4321
        // here.
        assertEquals(4321, counter.stepData.dailySteps);
    }

    @Test
    public void syncWeChatStepsFailsWithoutTokenOrWithBadData() {
        counter.stepData.setDailySteps(10);
        String data = AesUtil.encrypt("{\"stepInfoList\":[{\"timestamp\":1700000000,\"step\":99}]}", TOKEN);
        // With no "token" key the sync fails with -1.
        module.syncWeChatSteps(options(data, null), args -> result = (WritableMap) args[0]);
        assertEquals(-1, result.getInt("errorCode"));
        // Data encrypted with TOKEN but opened with another token also fails with -1.
        module.syncWeChatSteps(options(data, "another-token"), args -> result = (WritableMap) args[0]);
        assertEquals(-1, result.getInt("errorCode"));
        // Neither failure touched the count of 10 set above.
        assertEquals(10, counter.stepData.dailySteps);
    }

    @Test
    public void syncServerStepsSetsTheCountAndSkipsANullOne() {
        module.syncServerSteps(2000);
        assertEquals(2000, counter.stepData.dailySteps);
        module.syncServerSteps(null);
        assertEquals(2000, counter.stepData.dailySteps);
    }

    @Test
    public void poolBinder2ShowsTheNotification() throws Exception {
        IBinder binder = BinderPoolClient.getInstance().getBinder(2);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.cmcm.health.INotification");
        data.writeString("Today");
        data.writeString("1234 steps");
        // Transaction code 1 carries two strings, first "Today" and then "1234 steps", and
        // `transact` must return true. `readException` throws if the binder wrote an exception
        // into the reply.
        assertTrue(binder.transact(1, data, reply, 0));
        reply.readException();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 110 on the "Default" channel. The first string
        // becomes its sub text and the second its main text.
        Notification n = shadowOf(notifications).getNotification(110);
        assertEquals("Today", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("1234 steps", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Default", n.getChannelId());
    }
}
