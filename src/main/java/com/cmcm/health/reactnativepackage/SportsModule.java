/*
 * Bridges step data between JavaScript and a step-counter service reached through binder pool slot
 * 1. getTodaySteps reads today's count and, when a token is given, encrypts it with AesUtil as a
 * one-entry JSON list. syncWeChatSteps reverses that path: it decrypts the same JSON shape and
 * writes the step count back. syncServerSteps writes a count directly. Results reach JavaScript as
 * maps keyed by the constants below, with errorCode 0 for success and -1 for failure.
 */
package com.cmcm.health.reactnativepackage;

import android.text.TextUtils;

import app.log.AppLog;
import health.ipc.StepCounter;
import binder.pool.BinderPoolClient;
import app.stepcount.AesUtil;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportsModule extends ReactContextBaseJavaModule {
    /**
     * Map and option keys shared with the JavaScript side; in syncWeChatSteps the KEY_TOKEN value
     * is passed to decryptSteps as its iv argument.
     */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_STEPS = "steps";
    public static final String KEY_TIME = "time";
    public static final String KEY_MSG = "msg";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_STEPS_ENCRYPTED_DATA = "encryptedData";
    public static final String KEY_STEPS_IV = "iv";

    public SportsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SportsModule";
    }

    /**
     * 对外 API。获取本天步数，返回结果通过 callBack 回调。
     *
     * @param token    微信运动业务 token
     * @param time     用户手机时间（请求 API 时）
     * @param callBack 获取步数的 Callback。
     */
    @ReactMethod
    public void getTodaySteps(String token, Double time, Callback callBack) {
        // With no callback there is nowhere to send the result, so no service call is made.
        if (callBack == null) {
            return;
        }
        // 返回步数数据
        WritableMap map = new WritableNativeMap();
        try {
            // Any failure in this block lands in the catch and yields errorCode -1, for example a
            // null interface from asInterface or a null time when a token is given; steps may
            // already be in the map by then.
            int todayCount = StepCounter.Stub.asInterface(BinderPoolClient.getInstance()
                                  .getBinder(1))
                                  .getStepCount();// 本天步数
            map.putInt(KEY_STEPS, todayCount);
            AppLog.info("getTodaySteps", String.valueOf(todayCount));
            // The token goes to AesUtil as its second argument; time is in milliseconds and
            // becomes seconds inside encryptSteps. An empty or null token stores a null
            // encryptedData instead.
            if (!TextUtils.isEmpty(token)) {
                // 加密微信步数数据
                map.putString(KEY_STEPS_ENCRYPTED_DATA, encryptSteps(token, todayCount, time.longValue()));// 微信转密之后的本天步数
            } else {
                map.putString(KEY_STEPS_ENCRYPTED_DATA, null);
            }
            map.putInt(KEY_ERROR_CODE, 0);// 成功
            map.putString(KEY_MSG, "success");

        } catch (Exception e) {
            map.putInt(KEY_ERROR_CODE, -1); // 失败
            map.putString(KEY_MSG, "failed");
        }
        // iv is always sent as null, on success and on failure, and the callback fires exactly
        // once.
        map.putString(KEY_STEPS_IV, null);
        callBack.invoke(map);
    }

    @ReactMethod
    public void syncServerSteps(Integer progress) {
        // A null interface or a failing remote call is caught below and only printed; nothing is
        // reported back to JavaScript.
        StepCounter stepCounter = StepCounter.Stub.asInterface(BinderPoolClient.getInstance()
                .getBinder(1));
        try {
            stepCounter.setStepCount(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对外 API。用于微信返回的运动步数数据，写入步数。
     *
     * @param options  需要微信解密传递的参数，包含加密后的步数（encryptedData）和微信运动业务 token（token）
     * @param callBack 返回同步结果的 Callback。
     */
    @ReactMethod
    public void syncWeChatSteps(ReadableMap options, Callback callBack) {
        WritableMap map = new WritableNativeMap();
        try {
            // Each early return still runs the finally block, which adds errorCode -1 and invokes
            // the callback with the message set here.
            if (!options.hasKey(KEY_STEPS_ENCRYPTED_DATA)) {
                map.putString(KEY_MSG, "not has steps param");
                return;
            }

            if (!options.hasKey(KEY_TOKEN)) {
                map.putString(KEY_MSG, "not has token param");
                return;
            }

            String encryptedData = options.getString(KEY_STEPS_ENCRYPTED_DATA);
            // The token option is passed as the iv argument of decryptSteps.
            String iv = options.getString(KEY_TOKEN);

            StepInfo stepInfo = decryptSteps(iv, encryptedData);
            if (stepInfo == null) {
                map.putString(KEY_MSG, "decryptSteps failed");
                return;
            }

            StepCounter stepCounter = StepCounter.Stub.asInterface(BinderPoolClient.getInstance()
                    .getBinder(1));
            stepCounter.setStepCount(stepInfo.stepCount);// 写入步数
            map.putString(KEY_MSG, "sync success");
            map.putInt(KEY_ERROR_CODE, 0);
        } catch (Exception e) {
            map.putInt(KEY_ERROR_CODE, -1);
            map.putString(KEY_MSG, e.toString());
        } finally {
            // errorCode is present only after success or an exception, so this fills in -1 for the
            // early-return paths.
            if (!map.hasKey(KEY_ERROR_CODE)) {
                map.putInt(KEY_ERROR_CODE, -1); // 失败
            }
            if (callBack != null) {
                callBack.invoke(map);
            }
        }
    }

    /**
     * 步数转密得到结果
     *
     * @param iv 微信运动业务 token
     * @param steps 本天用户步数
     * @param time 用户手机时间（请求 API 时）
     * @return 加密之后的步数数据
     */
    private String encryptSteps(String iv, int steps, long time) {
        // Before encryption, the text is an object whose stepInfoList holds one object with
        // timestamp (in seconds) and step.
        JSONObject jsonRoot = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonRoot.put("stepInfoList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The entry is added to the array before its fields are set; it is the same object, so the
        // fields still appear in the output.
        JSONObject jsonObject = new JSONObject();
        jsonArray.put(jsonObject);
        try {
            AppLog.debug("encryptSteps", "time = " + time + " times = " + time / 1000);
            // Integer division drops the milliseconds: a time of 12345 gives timestamp 12.
            jsonObject.put("timestamp", time / 1000);// unix 时间戳，单位秒
            jsonObject.put("step", steps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 得到加密之后的结果
        return AesUtil.encrypt(jsonRoot.toString(), iv);
    }

    /**
     * 对微信传递的转密之后的步数进行解密
     *
     * @param iv 微信运动业务 token
     * @param encryptedData 微信返回的加密的数据
     * @return 返回解密之后封装到内部类的数据信息
     */
    private StepInfo decryptSteps(String iv, String encryptedData) {
        String json = AesUtil.decrypt(encryptedData, iv);
        try {
            JSONObject rootJSON = new JSONObject(json);
            JSONArray jsonArray = rootJSON.getJSONArray("stepInfoList");
            // Only the first entry is used; an empty list, a missing field or unparsable JSON
            // gives null.
            if (jsonArray.length() > 0) {
                JSONObject jsonObj = jsonArray.getJSONObject(0);
                StepInfo stepInfo = new StepInfo();
                jsonObj.getLong("timestamp");// 时间戳字段必须存在
                stepInfo.stepCount = jsonObj.getInt("step");// 获取解密之后的步数数据
                return stepInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holder for the decrypted step count; it carries no timestamp.
     */
    static class StepInfo {
        public int stepCount;// 解密得到的步数

        public StepInfo() {}
    }

}
