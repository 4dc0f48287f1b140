/*
 * Receives one StockProtocol holding a page of held items and a share link, or an error string.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.StockProtocol;

public interface IMineView extends IBaseView {
    void getMyStockListSuccess(StockProtocol entity);
    void getMyStockListFailure(String error);
}
