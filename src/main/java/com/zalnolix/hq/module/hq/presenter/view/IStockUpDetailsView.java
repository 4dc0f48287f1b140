/*
 * StockUpDetailsPresenter calls these on the Android main thread, with a success and failure pair
 * for each of its three requests; confirmation success gets the response message, not a data
 * object, and loginInvalid is inherited from IBaseView.
 */
package com.zalnolix.hq.module.hq.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.hq.protocol.AreaProfitprice;
import com.zalnolix.hq.module.hq.protocol.StockUpDetailsBean;

public interface IStockUpDetailsView extends IBaseView {
    void getStockUpDetailsSuccess(StockUpDetailsBean StockUpDetailsBean);
    void getStockUpDetailsFailure(String msg);
    void getConfirmStockUpSuccess(String msg);
    void getConfirmStockUpFailure(String msg);
    void getExpectedRevenuesSuccess(AreaProfitprice AreaProfitprice);
    void getExpectedRevenuesFailure(String msg);
}
