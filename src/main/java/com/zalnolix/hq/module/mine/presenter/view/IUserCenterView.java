/*
 * Receives a UserCenterProtocol with profile, status flags and payment account details on success,
 * or an error string otherwise.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.UserCenterProtocol;

public interface IUserCenterView extends IBaseView {
    void getUserCenterInfoSuccess(UserCenterProtocol userInfo);
    void getUserCenterInfoFailure(String error);
}
