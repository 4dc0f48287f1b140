/*
 * Receives VoucherUseInfoProtocol counts on success, whose two boxed Double fields may be null, or
 * error text on failure.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.VoucherUseInfoProtocol;

public interface IVoucherUseInfoView extends IBaseView {
    void getVoucherUseInfoSuccess(VoucherUseInfoProtocol entity);
    void getVoucherUseInfoFailure(String error);
}
