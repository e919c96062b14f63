package com.prirador.adlib.framework;

/**
 * IAdView回调给广告调用者的回调的响应事件处理
 */
public interface IAdViewEventCallback {

    /**
     * Values for the event argument of onEvent.
     */
    public static final int EVENT_SKIP_BTN_DOWN = 10;
    public static final int EVENT_SKIP_TIMEOUT = 11;
    /**
     * 事件通知
     * @param event 事件的枚举值
     * @param arg1 事件参数1
     * @param arg2 事件参数2
     */
    public void onEvent(int event, Object arg1, Object arg2);
}
