/*
 * Runs the keyword search screen: a typed query, a hot keyword chip or a history chip each open
 * SearchResultActivity with the chosen text under "keyword", post an EventBus event tagged
 * "cn.lantelio.colse.searchresult", and close this screen. getHotMessage depends on
 * searchPresenter and mLoadView already being set. A successful hot-keyword request fills the hot
 * chips and then loads up to twelve stored history keywords through DbService and raises the
 * keyboard. A failure shows an error state whose retry runs the same request again. The EventBus
 * registration made in initView is removed in onDestroy.
 */
package com.zalnolix.hq.module.home;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.home.presenter.SearchPresenter;
import com.zalnolix.hq.module.home.presenter.view.ISearchKeyWordView;
import com.zalnolix.hq.module.home.protocol.SearchHotBean;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.utils.db.DbService;
import com.zalnolix.hq.widget.IconfontNewTextView;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.WordWrapView;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_back)
    TextView search_back;
    @BindView(R.id.search_text)
    EditText search_text;
    @BindView(R.id.search_delete)
    IconfontNewTextView search_delete;
    @BindView(R.id.search_close)
    IconfontNewTextView search_close;
    @BindView(R.id.search_lslayout)
    LinearLayout search_lslayout;
    @BindView(R.id.search_lishilayout)
    LinearLayout search_lishilayout;
    @BindView(R.id.search_main)
    LinearLayout search_main;
    @BindView(R.id.search_lishi)
    WordWrapView search_lishi;
    @BindView(R.id.search_hot)
    WordWrapView search_hot;


    private List<String> keywords;
    private SearchPresenter searchPresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return search_main;
    }

    @Override
    protected void initView() {
        // Registration here is matched by the unregister in onDestroy; removing either side leaves
        // the registration unbalanced.
        EventBus.getDefault().register(this);
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and input that is empty after
                // trimming is ignored, so "  " does nothing while "  tea " searches for "tea". The
                // method returns false on every path, so the event is never reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(search_text.getText().toString().trim())) {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyword", search_text.getText().toString().trim());
                        startActivity(intent);
                        EventBus.getDefault().post("", "cn.lantelio.colse.searchresult");
                        finish();
                    }
                }
                return false;
            }
        });
        search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears only while the trimmed text is non-empty, so typing only
                // spaces keeps it hidden.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    search_close.setVisibility(View.GONE);
                } else {
                    search_close.setVisibility(View.VISIBLE);
                }
            }
        });
        search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_text.setText("");
            }
        });
        search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored keyword, then hides both history sections, drops the
                // existing chips and hides this button. They return only when getNativeKeyWord
                // later finds stored keywords again.
                DbService.getInstance(SearchActivity.this).clearKeywords();
                search_lishilayout.setVisibility(View.GONE);
                search_lslayout.setVisibility(View.GONE);
                search_lishi.removeAllViews();
                search_delete.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void initData() {
        getHotMessage();
        // The error view's retry repeats the whole hot-keyword request, including its START status
        // change.
        mLoadView.setErrorListner(v -> getHotMessage());
    }

    private LoadDataView mLoadView;

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        searchPresenter = new SearchPresenter();

    }

    /**
     * Runs only from the hot-keyword success callback, so when that request fails no history chips
     * appear and the keyboard is not raised. A null or empty result hides the history sections and
     * the delete button.
     */
    private void getNativeKeyWord() {
        keywords = DbService.getInstance(this).queryKeyword();
        if (keywords != null && keywords.size() > 0) {
            search_lslayout.setVisibility(View.VISIBLE);
            // Old chips are removed before new ones are added, so calling this again does not
            // duplicate the history.
            search_lishi.removeAllViews();
            search_lishilayout.setVisibility(View.VISIBLE);
            search_delete.setVisibility(View.VISIBLE);
            search_lishi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            int size = keywords.size();
            // History is capped at twelve chips: with 20 stored keywords only indexes 0 to 11 of
            // the returned list are shown.
            if (size >= 12) size = 12;
            for (int i = 0; i < size; i++) {
                final String keyword = keywords.get(i);
                // Each chip is inflated without a parent and then added to the wrap view. The
                // keyword is captured in a final local so each click listener opens its own text.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.search_bt, null);
                radioButton.setText(keyword);
                search_lishi.addView(radioButton);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        EventBus.getDefault().post("", "cn.lantelio.colse.searchresult");
                        finish();
                    }
                });
            }
        } else {
            search_lslayout.setVisibility(View.GONE);
            search_delete.setVisibility(View.GONE);
            search_lishilayout.setVisibility(View.GONE);
        }
        // The focus and keyboard step runs in both branches, whether or not any history exists.
        showEditext(search_text);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void getHotMessage() {
        // The load view moves to START before the request and then to SUCCESS or FAILURE in the
        // callback.
        mLoadView.changeStatusView(ViewStatus.START);
        searchPresenter.getHotKeyWord(new ISearchKeyWordView() {
            @Override
            public void getSuccess(SearchHotBean content) {
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                search_hot.removeAllViews();
                search_lishi.setVisibility(View.VISIBLE);
                search_hot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Every hot keyword from the response gets a chip, with no limit, unlike the
                // twelve-chip cap on history.
                for (int i = 0; i < content.list.size(); i++) {
                    final String keyword = content.list.get(i);
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_bt, null);
                    radioButton.setText(keyword);
                    search_hot.addView(radioButton);
                    radioButton.setOnClickListener(v -> {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        EventBus.getDefault().post("", "cn.lantelio.colse.searchresult");
                        finish();
                    });
                }
                // Loading history last means the history section and keyboard appear only after
                // the hot chips are in place.
                getNativeKeyWord();
            }

            @Override
            public void getFailure(String msg) {
                // The error image is swapped before the status switch, so the failure view already
                // shows it when it becomes visible.
                mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }
        });


    }

    /**
     * Focus is requested both before and after the view is made focusable, which keeps the request
     * effective even if the field was not focusable at first. The keyboard is then shown with no
     * flags and the hint text is set.
     */
    private void showEditext(EditText editText) {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        editText.setHint("请输入货权商品名称");
    }


}
