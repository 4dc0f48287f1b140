/*
 * Callbacks for a version check; the welcome screen treats a null success result the same way as a
 * failure.
 */
package com.zalnolix.hq.module.welcome.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.welcome.procotol.CheckVersionProtocol;

public interface IWelcomeView extends IBaseView {
    void checkVersionSuccess(CheckVersionProtocol result);

    void checkVersionFailure(String msg);
}
