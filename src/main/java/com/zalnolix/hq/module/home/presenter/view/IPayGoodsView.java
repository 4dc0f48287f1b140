/*
 * Extends the base view with callbacks that deliver a PayGoodsBean on success, or an error message
 * on failure.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.home.protocol.PayGoodsBean;

public interface IPayGoodsView extends IBaseView{
    void getGoodsListSuccess(PayGoodsBean goodsList);
    void getGoodsListFailure(String errorMsg);
}
