/*
 * Receives a ChangePrice entity on success or an error string; the method names are the same as in
 * IChangeView, but success here takes an entity.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.ChangePrice;

public interface IChangePriceView extends IBaseView {
    void ChangePriceSuccess(ChangePrice entity);
    void ChangePriceFailure(String error);
}
