/*
 * Callbacks for requesting a message code, with a string result or an error message.
 */
package com.zalnolix.hq.module.user.presenter.view;

public interface IRegisterMsgcodeView {
    void getVerificationCodeSuccess(String result);
    void getVerificationCodeFailure(String errorMessage);
}
