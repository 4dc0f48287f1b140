/*
 * Delivers a StoreGoodsBean detail page on success, with its data, price tips and key/value grid,
 * or error text on failure.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.StoreGoodsBean;

public interface IStoreGoodsView extends IBaseView {
    void StoreGoodsSuccess(StoreGoodsBean entity);
    void StoreGoodsFailure(String error);

}
