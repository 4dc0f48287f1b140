/*
 * Callback pair that delivers a DetailsNumberBean on success, or an error message otherwise.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.module.home.protocol.DetailsNumberBean;

public interface INumberDataView {
    void getSuccess(DetailsNumberBean goodsList);
    void getFailure(String errorMsg);
}
