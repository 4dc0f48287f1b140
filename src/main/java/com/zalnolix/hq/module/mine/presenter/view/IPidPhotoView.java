/*
 * Success hands over a List of photo path strings; failure hands over error text.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;

import java.util.List;

/**
 * 上传照片结果的回调
 */
public interface IPidPhotoView extends IBaseView {

    void uploadPidSuccess(List<String> photoPath);

    void uploadPidFailure(String error);
}
