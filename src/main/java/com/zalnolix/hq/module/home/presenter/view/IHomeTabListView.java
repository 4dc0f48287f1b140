/*
 * Callback pair that delivers a HomeTableBean of category rows, or an error message.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.module.home.protocol.HomeTableBean;

public interface IHomeTabListView {

    void getTabtSuccess(HomeTableBean goodsList);

    void getTabFailure(String errorMsg);
}
