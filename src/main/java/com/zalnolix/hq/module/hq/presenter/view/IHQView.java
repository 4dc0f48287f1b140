/*
 * HQPresenter calls these on the Android main thread, with one success and one failure method per
 * request type; failures carry only a message, and loginInvalid comes from IBaseView.
 */
package com.zalnolix.hq.module.hq.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.hq.protocol.GoodsList;
import com.zalnolix.hq.module.hq.protocol.SubscriptionRecords;

public interface IHQView extends IBaseView{

    void getGoodsListSuccess(GoodsList goodsList);
    void getGoodsListFailure(String msg);
    void getSubscriptionRecordsSuccess(SubscriptionRecords subscriptionRecords);
    void getSubscriptionRecordsFailure(String msg);
}
