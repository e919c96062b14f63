package com.cmcm.health.cloud.bean.login.response;

/**
 * The user section of a UserInfoResponse. No member of it is read or written in the tree, so it declares none.
 */
public class UserInfo {
}
