/*
 * View contract used by WebViewPresenter: checkSuccess receives the ticketed URL, checkFailure an
 * error message.
 */
package com.zalnolix.hq.module.user.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface IWebView extends IBaseView {
       void  checkFailure(String  message);
       void  checkSuccess(String  url);

}
