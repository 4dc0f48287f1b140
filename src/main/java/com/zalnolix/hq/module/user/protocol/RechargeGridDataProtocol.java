/*
 * Recharge grid data as a plain list of integers, handed to IRechargeGridView on success.
 */
package com.zalnolix.hq.module.user.protocol;

import java.util.List;

public class RechargeGridDataProtocol {

    public List<Integer> recharge;
}
