package com.cmcm.health.cloud.bean.login.response;

/**
 * The WeChat account block of a UserLoginInfo. No member of it is read or written in the tree, so it declares none.
 */
public class Wechat {
}
