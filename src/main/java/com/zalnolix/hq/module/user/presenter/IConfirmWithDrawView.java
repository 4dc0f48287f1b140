package com.zalnolix.hq.module.user.presenter;

import com.zalnolix.hq.base.view.IBaseView;

public abstract interface IConfirmWithDrawView extends IBaseView
{
    public abstract void getConfirmWithDrawFailure(String message);

    public abstract void getConfirmWithDrawSuccess(String message);
}
