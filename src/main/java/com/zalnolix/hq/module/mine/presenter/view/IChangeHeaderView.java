/*
 * Two callbacks reporting a header change: a result string or an error string.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface IChangeHeaderView extends IBaseView {
    void changeHeaderSuccess(String str);
    void changeHeaderFailure(String error);
}
