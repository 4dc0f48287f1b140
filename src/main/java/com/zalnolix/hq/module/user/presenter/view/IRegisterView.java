/*
 * Registration callbacks, reporting a string result or an error message.
 */
package com.zalnolix.hq.module.user.presenter.view;

public interface IRegisterView {
    void getRegisterSuccess(String result);
    void getRegisterFailure(String errorMessage);
}
