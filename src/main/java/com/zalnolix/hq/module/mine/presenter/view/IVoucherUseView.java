/*
 * Reports a voucher use request: a VoucherBackInfoProtocol with ipoId and msg on success, or an
 * error string.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.VoucherBackInfoProtocol;

public interface IVoucherUseView extends IBaseView {
    void getVoucherUseSuccess(VoucherBackInfoProtocol entity);
    void getVoucherUseFailure(String error);

}
