/*
 * Callbacks through which the withdraw confirmation reports the server's message on failure or
 * success.
 */
package com.zalnolix.hq.module.user.presenter;

import com.zalnolix.hq.base.view.IBaseView;

public interface IConfirmWithDrawView extends IBaseView
{
    void getConfirmWithDrawFailure(String message);

    void getConfirmWithDrawSuccess(String message);
}
