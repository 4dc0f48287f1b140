/*
 * Callback pair that delivers a page of goods as a HomeGoosLIstBean, or an error message.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.module.home.protocol.HomeGoosLIstBean;

public interface IHomeGoodsListView{
    void getGoodsListSuccess(HomeGoosLIstBean goodsList);
    void getGoodsListFailure(String errorMsg);
}
