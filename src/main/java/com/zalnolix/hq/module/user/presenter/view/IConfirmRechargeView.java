/*
 * Recharge confirmation callbacks: the parsed confirmation result on success, an error message on
 * failure.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.user.protocol.ConfirmRechargeResultProtocol;

public interface IConfirmRechargeView extends IBaseView {
    void getRechargeSuccess(ConfirmRechargeResultProtocol ConfirmRechargeResult);
    void getRechargeFailure(String errorMessage);
}
