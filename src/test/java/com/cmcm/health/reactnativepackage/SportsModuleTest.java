package com.cmcm.health.reactnativepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.stepcount.AesUtil;
import app.stepcount.StepCounter;
import binder.pool.BinderPoolClient;
import com.cmcm.health.service.binderpool.BinderPoolService;
import testing.AppSetup;
import testing.BinderPoolSetup;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SportsModuleTest {
    static final String TOKEN = "wx-token-123";
    StepCounter counter;
    BinderPoolService service;
    SportsModule module;
    WritableMap result;

    @Before
    public void setUp() throws Exception {
        Context context = AppSetup.init();
        counter = BinderPoolSetup.startWorker(context);
        service = BinderPoolSetup.connect(context);
        module = new SportsModule(new ReactApplicationContext(context));
    }

    WritableMap options(String encryptedData, String token) {
        Map<String, Object> m = new HashMap<>();
        if (encryptedData != null) m.put("encryptedData", encryptedData);
        if (token != null) m.put("token", token);
        return new WritableNativeMap(m);
    }

    @Test
    public void getTodayStepsGivesCountAndEncryptedData() throws Exception {
        counter.stepData.setDailySteps(1234);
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
        assertEquals(4321, counter.stepData.dailySteps);
    }

    @Test
    public void syncWeChatStepsFailsWithoutTokenOrWithBadData() {
        counter.stepData.setDailySteps(10);
        String data = AesUtil.encrypt("{\"stepInfoList\":[{\"timestamp\":1700000000,\"step\":99}]}", TOKEN);
        module.syncWeChatSteps(options(data, null), args -> result = (WritableMap) args[0]);
        assertEquals(-1, result.getInt("errorCode"));
        module.syncWeChatSteps(options(data, "another-token"), args -> result = (WritableMap) args[0]);
        assertEquals(-1, result.getInt("errorCode"));
        assertEquals(10, counter.stepData.dailySteps);
    }

    @Test
    public void poolBinder2ShowsTheNotification() throws Exception {
        IBinder binder = BinderPoolClient.getInstance().getBinder(2);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.cmcm.health.INotification");
        data.writeString("Today");
        data.writeString("1234 steps");
        assertTrue(binder.transact(1, data, reply, 0));
        reply.readException();

        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(110, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Today", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("1234 steps", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Default", n.getChannelId());
    }
}
