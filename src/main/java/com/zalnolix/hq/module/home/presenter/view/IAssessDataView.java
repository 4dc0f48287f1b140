/*
 * Callback pair through which a view receives either a loaded AssessBean or an error message.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.module.home.protocol.AssessBean;

public interface IAssessDataView {
    void getGoodsListSuccess(AssessBean goodsList);
    void getGoodsListFailure(String errorMsg);
}
