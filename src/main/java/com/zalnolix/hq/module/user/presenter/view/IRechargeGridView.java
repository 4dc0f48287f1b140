/*
 * Callbacks for the recharge grid request: the list of recharge values on success, error text on
 * failure.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.user.protocol.RechargeGridDataProtocol;

public interface IRechargeGridView extends IBaseView {
    void getRechargeGridSuccess(RechargeGridDataProtocol rechargeGrid);
    void getRechargeGridFailure(String errorMessage);
}
