/*
 * Callback pair that delivers a SearchHotBean holding a list of strings, or an error message.
 */
package com.zalnolix.hq.module.home.presenter.view;

import com.zalnolix.hq.module.home.protocol.SearchHotBean;

public interface ISearchKeyWordView{
    void getSuccess(SearchHotBean goodsList);
    void getFailure(String errorMsg);
}
