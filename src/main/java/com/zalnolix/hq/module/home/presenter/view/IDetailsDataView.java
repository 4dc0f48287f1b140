/*
 * Callback pair that delivers a loaded DetailsBean, or an error message, to a view.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.module.home.protocol.DetailsBean;

public interface IDetailsDataView {
    void getGoodsListSuccess(DetailsBean goodsList);
    void getGoodsListFailure(String errorMsg);
}
