/*
 * Callback pair a presenter drives: getSuccess gets a result string, getFailure an error message.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface ChangeSyView extends IBaseView {
    void getSuccess(String str);
    void getFailure(String error);
}
