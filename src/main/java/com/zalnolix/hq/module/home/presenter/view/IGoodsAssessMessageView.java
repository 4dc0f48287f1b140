/*
 * Callback pair through which a view receives either an AssessOneBean result or a failure message.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.module.home.protocol.AssessOneBean;

public interface IGoodsAssessMessageView {
    void getGoodsSuccessAssessMessage(AssessOneBean goodsList);

    void getGoodsFailureAssessMessage(String errorMsg);
}
