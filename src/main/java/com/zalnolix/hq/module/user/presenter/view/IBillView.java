/*
 * Bill request callbacks, receiving the untyped base response or an error message.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.base.view.IBaseView;

public interface IBillView extends IBaseView {
    void getBillSuccess(BaseProtocol bill);
    void getBillFailure(String errorMessage);
}
