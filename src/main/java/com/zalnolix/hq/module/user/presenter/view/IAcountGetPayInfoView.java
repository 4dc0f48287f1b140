/*
 * Callbacks for the account payment-info request: the parsed payment details on success, error
 * text on failure.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.user.protocol.AcountGetPayInfoProtocol;

public interface IAcountGetPayInfoView extends IBaseView {
    void getAcountGetPayInfoSuccess(AcountGetPayInfoProtocol protocol);
    void getAcountGetPayInfoFailure(String errorMessage);
}
