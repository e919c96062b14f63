/*
 * Empty class, so a login reply's user_attrs object keeps no values.
 */
package com.cmcm.health.cloud.bean.login.response;

public class UserAttrs {
}
