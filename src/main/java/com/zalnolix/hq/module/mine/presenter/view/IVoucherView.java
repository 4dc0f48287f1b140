/*
 * Receives one VoucherListProtocol page of voucher rows with paging counters, or an error string
 * on failure.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.VoucherListProtocol;

public interface IVoucherView extends IBaseView {
    void getVoucherSuccess(VoucherListProtocol entity);
    void getVoucherFailure(String error);

}
