/*
 * Empty type, so an Invite carries no fields.
 */
package com.cmcm.health.cloud.bean.login.request;

public class Invite {
}
