/*
 * Callbacks for setting a new password, with a string result or an error message.
 */
package com.zalnolix.hq.module.user.presenter.view;

public interface IForgetSetPassView {
    void getSetPassSuccess(String result);
    void getSetPassFailure(String errorMessage);
}
