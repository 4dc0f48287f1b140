/*
 * Callbacks for the asset information request: the account balance model on success, or an error
 * message.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.user.protocol.AccountBalanceProtocol;

public interface IAssetInformationView extends IBaseView {
    void getAssetInformationSuccess(AccountBalanceProtocol accountBalance);
    void getAssetInformationFailure(String errorMessage);
}
