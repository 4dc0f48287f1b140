/*
 * Single callback through which a web screen is asked to launch its web activity.
 */
package com.zalnolix.hq.module.user.presenter.view;

public interface IBaseWebView {
    /**
     * 启动web界面
     */
    void StartActivity();
}
