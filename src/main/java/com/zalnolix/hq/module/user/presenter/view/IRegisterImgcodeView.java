/*
 * Callbacks for the image code request: raw image bytes on success, error text on failure.
 */
package com.zalnolix.hq.module.user.presenter.view;

public interface IRegisterImgcodeView {
    void getImgCodeSuccess(byte[] bytes);
    void getImgCodeFailure(String errorMessage);
}
