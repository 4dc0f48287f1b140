/*
 * Check-photo outcome: a Boolean on success, an error string on failure.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

public interface ICheckPhotoView extends IBaseView{
    void getCheckPhotoSuccess(Boolean aBoolean);
    void getCheckPhotoFailure(String error);
}
