/*
 * Stand-in for the WeChat SDK's response base class (the SDK is a sign-in service's client).
 * Only the type is used: listeners tell responses apart with instanceof.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
}
