/*
 * Login screen callbacks: the result comes back as a plain string, failures as an error message.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface ILoginView extends IBaseView{
    public void loginSuccess(String result);
    public void loginFailure(String errorMessage);
}
