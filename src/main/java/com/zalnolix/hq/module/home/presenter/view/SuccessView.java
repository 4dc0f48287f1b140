/*
 * Extends the base view with a pair of success and failure callbacks, each carrying a string.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface SuccessView extends IBaseView {
    void getPaySuccess(String view);

    void getPayFailure(String errorMsg);
}
