/*
 * Reports a bill list request: success hands over the parsed BillInfo page, failure an error
 * string.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.BillInfo;

public interface IBillListView extends IBaseView {
    void getBillListSuccess(BillInfo entity);
    void getBillListFailure(String error);
}
