/*
 * Reports a name check: success carries a Boolean answer, failure an error string.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface ICheckNameView extends IBaseView {
    void getCheckNameSuccess(Boolean aBoolean);
    void getCheckNameFailure(String error);
}
