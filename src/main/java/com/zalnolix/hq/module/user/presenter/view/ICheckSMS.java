/*
 * Verification code check callbacks, delivering the raw base response or error text.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.protocol.BaseProtocol;

public interface ICheckSMS {
    void verificationCodeSuccess(BaseProtocol result);
    void verificationCodeFailure(String errorMessage);
}
