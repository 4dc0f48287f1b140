/*
 * Result of the check-pass request: a string on success, error text on failure.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface ICheckPassView extends IBaseView {
    void getCheckPassSuccess(String str);
    void getCheckPassFailure(String error);
}
