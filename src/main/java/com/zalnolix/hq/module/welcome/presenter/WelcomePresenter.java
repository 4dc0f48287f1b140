/*
 * Presenter built by the welcome screen with that screen as its IWelcomeView; the no-argument
 * constructor leaves the view field null.
 */
package com.zalnolix.hq.module.welcome.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.module.welcome.presenter.view.IWelcomeView;

/**
 * 欢迎页
 */

public class WelcomePresenter extends BasePresenter {

    private IWelcomeView mIWelcomeView;

    public WelcomePresenter() {
        super();
    }

    public WelcomePresenter(IWelcomeView mIWelcomeView) {
        this.mIWelcomeView = mIWelcomeView;
    }

    public void checkVersion() {
    }

}
