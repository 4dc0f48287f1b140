/*
 * Receives a VoucherInfoProtocol on success; the failure callback takes a single string parameter,
 * here named chance.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.VoucherInfoProtocol;

public interface IVoucherInfoView extends IBaseView{
    void getVoucherInfoSuccess(VoucherInfoProtocol entity);
    void getVoucherInfoFailure(String chance);
}
