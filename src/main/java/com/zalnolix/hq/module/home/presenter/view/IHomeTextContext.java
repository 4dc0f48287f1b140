/*
 * Callback pair that delivers a text string on success, or an error message.
 */
package com.zalnolix.hq.module.home.presenter.view;

public interface IHomeTextContext {
    void getTextContextSuccess(String goodsList);
    void getTextContextFailure(String errorMsg);
}
