/*
 * Shows the status of the user's real-name certification submission. checkCommitCertify asks
 * MinePresenter for the record, and the anonymous ICertificationSuccessView callback fills in the
 * name, ID number, status text and icon. Along the way it switches the shared LoadDataView between
 * START, SUCCESS and FAILURE. For rejected or expired records, the toolbar's right text offers
 * re-certification, which opens CertificationActivity and closes this screen. The error view's
 * retry listener repeats the same request.
 */
package com.zalnolix.hq.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.ICertificationSuccessView;
import com.zalnolix.hq.module.mine.protocol.CertificationSuccessProtocol;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * Title: 认证成功 界面
 */

public class CertificationSuccessActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.tvMsvalue)
    TextView tvMsvalue;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.realAuthStatusStr_tv)
    TextView realAuthStatusStrTv;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvPid)
    TextView tvPid;
    @BindView(R.id.load_data_layout)
    RelativeLayout loadDataLayout;

    private MinePresenter minePresenter;

    private LoadDataView mLoadDataView;


    @Override
    protected int layoutId() {
        return R.layout.activity_certification_success;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return loadDataLayout;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
        // The right toolbar text gets its colour here, but its label is set only when the record's
        // status is "3" or "4" in GetCertificationSuccess.
        tbBKToolbar.getTvRight().setTextColor(Color.parseColor("#508CED"));
        //重新认证
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            // This screen is finished after starting CertificationActivity, so backing out of the
            // new submission does not return to this status page.
            startActivity(new Intent(this, CertificationActivity.class));
            finish();
        });

    }

    @Override
    protected void initData() {
        checkCommitCertify();
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        // Stored so that checkCommitCertify and its callbacks can switch status views.
        // checkCommitCertify must not run before this assignment, or mLoadDataView is null.
        this.mLoadDataView = mLoadView;
        mLoadDataView.changeStatusView(ViewStatus.START);
        // A retry from the error state reissues the whole request rather than reusing any earlier
        // result.
        mLoadDataView.setErrorListner(v -> {
            mLoadDataView.changeStatusView(ViewStatus.START);
            checkCommitCertify();
        });
    }


    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout through the generated binding class.
        ButterKnife.bind(this);
    }


    /**
     * 查看我的实名认证提交记录
     */
    private void checkCommitCertify() {
        // Shows the loading state before each request, so a retry replaces the error view.
        mLoadDataView.changeStatusView(ViewStatus.START);
        minePresenter.checkCommitCertify(new ICertificationSuccessView() {
            @Override
            public void loginInvalid(String msg) {
                showLoginOther(msg);
            }

            @Override
            public void GetCertificationSuccess(CertificationSuccessProtocol certificationProtocolResult) {

                // SUCCESS is set before the null check, so an empty response leaves the content
                // views with their layout values instead of showing an error.
                mLoadDataView.changeStatusView(ViewStatus.SUCCESS);
                if (certificationProtocolResult == null) {
                    return;
                }
                realAuthStatusStrTv.setText(certificationProtocolResult.realAuthStatusStr);
                // A blank realName keeps whatever tvUsername already shows rather than clearing
                // it.
                if (!TextUtils.isEmpty(certificationProtocolResult.realName)){
                    tvUsername.setText(certificationProtocolResult.realName);
                }
                tvPid.setText(certificationProtocolResult.certypeNumber);
                // The status code picks the icon: "1" pass, "2" under review, "3" rejected, "4"
                // expired. Any other value leaves the icon unchanged. For example, status "3"
                // makes tvError visible, puts the reject reason in tvMsvalue and relabels the
                // toolbar button.
                if (certificationProtocolResult.realAuthStatus.equals("2")) {
                    imageView.setImageResource(R.mipmap.icon_certifiled_examine);
                } else if (certificationProtocolResult.realAuthStatus.equals("3")) {
                    tvError.setVisibility(View.VISIBLE);
                    tvMsvalue.setText(certificationProtocolResult.reject);
                    imageView.setImageResource(R.mipmap.icon_certifiled_failed);
                    tbBKToolbar.getTvRight().setText("重新认证");
                } else if (certificationProtocolResult.realAuthStatus.equals("1")) {
                    imageView.setImageResource(R.mipmap.icon_certifiled_pass);
                } else if (certificationProtocolResult.realAuthStatus.equals("4")) {
                    imageView.setImageResource(R.mipmap.icon_certifiled_overdue);
                    tbBKToolbar.getTvRight().setText("重新认证");
                }

            }

            @Override
            public void GetCertificationFailure(String msg) {
                // The message is toasted, and the FAILURE view lets the user retry through the
                // error listener set in getLoadView.
                ToastUtils.showShort(CertificationSuccessActivity.this, msg);
                mLoadDataView.changeStatusView(ViewStatus.FAILURE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initPresenter once the screen is gone.
        minePresenter.destroy();
    }
}
