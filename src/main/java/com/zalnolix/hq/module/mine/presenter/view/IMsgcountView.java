/*
 * Receives a MessageCount with total, unread count and message rows, or an error string on
 * failure.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.MessageCount;

public interface IMsgcountView extends IBaseView {

    void getMsgcountSuccess(MessageCount entity);
    void getMsgcountFailure(String error);
}
