/*
 * Recharge confirmation result whose dto is a plain string rather than a nested object.
 */
package com.zalnolix.hq.module.user.protocol;

public class ConfirmRechargeResultProtocol {

    public String dto;
}
