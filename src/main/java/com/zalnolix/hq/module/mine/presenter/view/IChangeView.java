/*
 * The ChangePriceSuccess and ChangePriceFailure names match IChangePriceView, but success here
 * passes a plain string.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface IChangeView extends IBaseView {
    void ChangePriceSuccess(String str);
    void ChangePriceFailure(String error);
}
