package com.cmcm.health.cloud.bean.login.request;

/**
 * Mobile-number login data of a LoginRequestBean. No member of it is read or written in the tree, so it declares none.
 */
public class Mobile {
}
