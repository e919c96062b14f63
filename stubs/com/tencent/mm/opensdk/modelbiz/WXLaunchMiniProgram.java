/*
 * Stand-in for the WeChat SDK's mini-program launch messages (the SDK is a sign-in service's
 * client). Only the response type is used: the WeChat app answers a mini-program launch with it.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXLaunchMiniProgram {
    public static class Resp extends BaseResp {
    }
}
