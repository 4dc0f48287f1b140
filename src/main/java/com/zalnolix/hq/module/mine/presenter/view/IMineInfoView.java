/*
 * Hands a presenter's result to the screen: a UserProtocol from the user module on success,
 * otherwise error text.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.user.protocol.UserProtocol;

public interface IMineInfoView extends IBaseView {
    void getMyInfoSuccess(UserProtocol userInfo);
    void getMyInfoFailure(String error);
}
