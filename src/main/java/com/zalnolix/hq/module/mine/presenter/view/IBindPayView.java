/*
 * Success and failure callbacks for a bind-pay request, each carrying one string.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface IBindPayView extends IBaseView{
    void getBindpaySuccess(String str);
    void getBindpayFailure(String error);
}
