/*
 * Callbacks for the withdrawal code request; success delivers a VerificationCode whose dto carries
 * a success flag and a message.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.module.user.protocol.VerificationCode;

public interface IWithDrawSendSMSCodeView {
    void WithDrawSendSMSCodeSuccess(VerificationCode verificationCode);
    void WithDrawSendSMSCodeFailure(String errorMessage);
}
