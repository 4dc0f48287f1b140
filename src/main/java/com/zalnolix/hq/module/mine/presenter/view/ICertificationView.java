/*
 * Outcome callbacks for submitting certification: a result string on success, an error string on
 * failure.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface ICertificationView extends IBaseView {
    void onSubmitCertificationSuccess(String str);
    void onSubmitCertificationFailure(String error);
}
