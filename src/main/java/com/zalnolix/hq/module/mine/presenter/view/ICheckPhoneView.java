/*
 * Check-phone callbacks; unlike its siblings it does not extend IBaseView, so implementers take on
 * only these two methods.
 */
package com.zalnolix.hq.module.mine.presenter.view;

public interface ICheckPhoneView {
    void getCheckPhoneSuccess(String str);
    void getCheckPhoneFailure(String error);
}
