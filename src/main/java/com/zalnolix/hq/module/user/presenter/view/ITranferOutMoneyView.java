/*
 * Callbacks for the money transfer-out request, with a string result or an error message.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface ITranferOutMoneyView extends IBaseView {
    void getTranferOutMoneySuccess(String result);
    void getTranferOutMoneyFailure(String errorMessage);
}
