/*
 * Callbacks for a version check and update reminder, with each outcome delivering either a
 * CheckVersionProtocol or a message string.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.module.home.protocol.CheckVersionProtocol;

public interface ICheckVersionView{

    void checkVersionSuccess(CheckVersionProtocol checkVersionInfo);
    void checkVersionFailure(String errorMsg);

    void updateRemindSuccess(String msg);
    void updateRemindFailure(String errorMsg);

    void hasNoNewVersion(String msg);

}
