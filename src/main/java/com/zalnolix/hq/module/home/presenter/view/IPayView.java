/*
 * Extends the base view with callbacks that deliver a CreatTimeBean on success, or an error
 * message when the request fails.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.home.protocol.CreatTimeBean;

public interface IPayView extends IBaseView{
     void getGoodsListSuccess(CreatTimeBean goodsList);
     void getGoodsListFailure(String errorMsg);
}
