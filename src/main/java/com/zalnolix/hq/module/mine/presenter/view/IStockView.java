/*
 * Receives the aggregated StockStaticsProtocol figures, which arrive as formatted strings, on
 * success, or an error string.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.StockStaticsProtocol;

public interface IStockView extends IBaseView {
    void getStockSuccess(StockStaticsProtocol entity);
    void getStockFailure(String error);

}
