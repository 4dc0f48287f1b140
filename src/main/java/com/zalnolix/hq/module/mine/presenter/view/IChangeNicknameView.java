/*
 * Reports a nickname change as either a result string or error text.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface IChangeNicknameView extends IBaseView {
    void changeSuccess(String str);
    void changeFailure(String error);
}
