/*
 * Shows the signed-in user's settings screen and acts on taps on its rows. The header, nickname,
 * certification text and Alipay label are first filled from the JSON of the first cached
 * UseInfoTab row, parsed with Gson into userCenterProtocol. They are refilled from the server
 * through userPresenter when the nickname or Alipay child screen returns. That shared
 * userCenterProtocol also decides where the certification and Alipay taps lead. A header change
 * runs a server check, then a permission request on Android M and up, then AvatarUtil's pick and
 * crop, then an upload. Clearing the cache and logging out each go through a confirm dialog first.
 */
package com.zalnolix.hq.module.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lantelio.photopicker.AvatarUtil;
import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.db.UseInfoTab;
import com.zalnolix.hq.module.mine.presenter.view.IChangeHeaderView;
import com.zalnolix.hq.module.mine.presenter.view.ICheckNameView;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPhotoView;
import com.zalnolix.hq.module.mine.presenter.view.IUserCenterView;
import com.zalnolix.hq.module.mine.protocol.UserCenterProtocol;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.WebViewPresenter;
import com.zalnolix.hq.module.user.presenter.view.IWebView;
import com.zalnolix.hq.utils.GlideCatchUtil;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.CircularImage;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @描述 个人中心/Mine Other
 */
public class UserCenterActivity extends BaseActivity {
    /**
     * These views are injected by the ButterKnife.bind call in onCreate.
     */
    @BindView(R.id.rlHeader) RelativeLayout rlHeader;
    @BindView(R.id.imgHead) CircularImage imgHead;
    @BindView(R.id.tvUsername) TextView tvUsername;
    @BindView(R.id.rlUsername) RelativeLayout rlUsername;
    @BindView(R.id.rlCertification) RelativeLayout rlCertification;
    @BindView(R.id.tvisCertification) TextView tvisCertification;
    @BindView(R.id.btExit) TextView btExit;
    @BindView(R.id.tvBindpay) TextView tvBindpay;
    @BindView(R.id.rlAboutUs) RelativeLayout mAboutUs;
    @BindView(R.id.tvNewVersion) TextView mNewVersion;
    @BindView(R.id.rlSecurityCenter) RelativeLayout mSecurityCenter;
    @BindView(R.id.rlBindali) RelativeLayout rlBindali;
    @BindView(R.id.tbBKToolbar) HQToolbar tbBKToolbar;
    @BindView(R.id.rlVip) RelativeLayout rlVip;
    @BindView(R.id.rlClearCache) RelativeLayout mClearCache;
    @BindView(R.id.tvCache) TextView mCache;
    @BindView(R.id.loadDataLayout) LinearLayout loadDataLayout;

    //界面进度
    private LoadDataView mLoadView;
    //昵称认证标示符 0可以修改
    private int checkname = 0;
    //结果返回处理
    public static final int CHANGE_NAME = 1001;
    /**
     * Request code for BindPayActivity. Like CHANGE_NAME, its result triggers getChangeInfo
     * whatever the result code is.
     */
    public static final int BIND_ALIPAY = 1002;
    //数据
    private UserCenterProtocol userCenterProtocol;
    /**
     * Created in initPresenter and destroyed in onDestroy. It serves the nickname and photo
     * checks, the avatar upload and the server refresh of user data.
     */
    private UserPresenter userPresenter;

    /**
     * Matches the grant callback in onRequestPermissionsResult to the read-storage and camera
     * request made in requestAllPermission.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_AND_CAMERA = 0x1001;
    /**
     * Created in initData. It opens the avatar picker dialog and turns activity results into the
     * cropped image path stored in imgpath.
     */
    private AvatarUtil avatarUtil;
    //图片地址
    private String imgpath;
    /**
     * Shown by uploadImg and dismissed by its success and failure callbacks.
     */
    private HQProgressDialog mHQProgressDialog;
    //头像认证标示符 0可以修改
    private int checkphoto = 0;
    //版本号
    private int mVersion;

    @Override protected int layoutId() {
        return R.layout.activity_usercenter;
    }

    @Override protected LinearLayout loadDataViewLayout() {
        return loadDataLayout;
    }

    @Override protected void initView() {
        mHQProgressDialog = new HQProgressDialog(UserCenterActivity.this);
        // The toolbar's left button simply closes this screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        // Passing false fills the cache label and records mBeforeCatche without showing the
        // "cleared" toast.
        getCacheSize(false);
        mVersion = MainActivity.mVersionCode;
        // The new-version marker becomes visible only when the static version code read from
        // MainActivity is greater than 134.
        if (134 < mVersion) {
            mNewVersion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the Glide cache size as text and shows it. When isShow is true, it first toasts the
     * previous size as the amount cleared, so the toast must come before mBeforeCatche is
     * overwritten. Example: mBeforeCatche "12.50MB", new size "0.00MB" gives the toast
     * "已清除12.50MB缓存", and both the label and mBeforeCatche become "0.00MB". On an exception the
     * label and mBeforeCatche keep their old values.
     */
    private void getCacheSize(boolean isShow) {
        try {
            String catche = GlideCatchUtil.getCacheSize();
            mCache.setText(catche);
            if (isShow) {
                ToastUtils.showShort(this, "已清除" + mBeforeCatche + "缓存");
            }
            mBeforeCatche = catche;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void initData() {
        // avatarUtil is built here, before any header tap can reach showAvatarDialog.
        avatarUtil = new AvatarUtil(this);
        getUserCenterInfo();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    //界面处理
    @Override protected void getLoadView(LoadDataView mLoadView) {
        // Keeps the load view that BaseActivity passes in. Its retry listener reloads from the
        // local cache through getUserCenterInfo, not from the server.
        this.mLoadView = mLoadView;
        this.mLoadView.changeStatusView(ViewStatus.START);
        this.mLoadView.setErrorListner(v -> {
            mLoadView.changeStatusView(ViewStatus.START);
            getUserCenterInfo();
        });
    }

    @Override protected void initPresenter() {
        userPresenter = new UserPresenter();
    }

    /**
     * All listed rows share this handler, which dispatches on the view id.
     */
    @OnClick({ R.id.rlHeader, R.id.rlUsername, R.id.rlVip, R.id.rlCertification, R.id.rlBindali, R.id.rlSecurityCenter,
            R.id.rlAboutUs, R.id.rlClearCache, R.id.btExit }) public void onClick(View view) {
        switch (view.getId()) {
            //修改头像
            case R.id.rlHeader:
                // A header tap is ignored while a photo check is still pending, that is while
                // checkphoto is 1.
                if (checkphoto == 0) checkPhoto();
                break;
            //修改昵称
            case R.id.rlUsername:
                if (checkname == 0) checkNickname();
                break;
            //VIP
            case R.id.rlVip:
                WebViewPresenter webViewPresenter = new WebViewPresenter();
                // The VIP row asks WebViewPresenter.checkLogin to verify the login. An expired
                // login goes to showLoginOther, a failure shows a toast, and success needs no
                // extra work here.
                webViewPresenter.checkLogin(UserCenterActivity.this, "http://m.shop.example/vip", "", "", false, new IWebView() {
                    @Override public void loginInvalid(String message) {
                        showLoginOther(message);
                    }

                    @Override public void checkSuccess(String msg) {
                    }

                    @Override public void checkFailure(String msg) {
                        ToastUtils.showShort(UserCenterActivity.this,msg);
                    }
                });
                break;
            // Certification status 0 opens the certification form. Any other status opens the
            // screen that shows a completed certification.
            case R.id.rlCertification:
                //state 0是认证页面
                if (userCenterProtocol.status == 0) {
                    startActivity(new Intent(UserCenterActivity.this, CertificationActivity.class));
                } else {
                    startActivity(new Intent(UserCenterActivity.this, CertificationSuccessActivity.class));
                }
                break;
            /**
             * 支付宝
             */
            case R.id.rlBindali:
                //未绑定
                if (userCenterProtocol.bindStatus == 0) {
                    // An unbound account (bindStatus 0) opens BindPayActivity for a result and
                    // passes the certification status along. A bound account opens
                    // BindPayInfoActivity with the stored payment details.
                    startActivityForResult(
                            new Intent(UserCenterActivity.this, BindPayActivity.class).putExtra("statusPay", userCenterProtocol.status), BIND_ALIPAY);
                } else {
                    startActivity(new Intent(UserCenterActivity.this, BindPayInfoActivity.class).putExtra("userBean", userCenterProtocol.userPayDTO));
                }
                break;
            /**
             * 安全中心
             */
            case R.id.rlSecurityCenter:
                startActivity(new Intent(UserCenterActivity.this, SecurityCenterActivity.class));
                break;
            /**
             * 关于我们
             */
            case R.id.rlAboutUs:
                startActivity(new Intent(UserCenterActivity.this, AboutUsActivity.class));
                break;
            /**
             * 清除缓存
             */
            case R.id.rlClearCache:
                // This compares the text recorded by getCacheSize, and only an exact "0.00MB" ends
                // with the no-cache toast.
                if (mBeforeCatche.equals("0.00MB")) {
                    ToastUtil.makeText(this, "您暂时无缓存清除");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("确定要清理缓存吗?").setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> {
                    GlideCatchUtil.clearCacheDiskSelf();
                    // The size is re-read 100 ms after clearCacheDiskSelf returns, through the
                    // activity's handler. getCacheSize(true) then shows the new size and toasts
                    // the amount cleared.
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            getCacheSize(true);
                        }
                    }, 100);
                }).create().show();
                break;
            case R.id.btExit:
                builder = new AlertDialog.Builder(this);
                // Logout removes the user from the application object and preferences, then
                // notifies listeners. It then blanks the saved account, deletes the cached user
                // rows and closes the screen.
                builder.setTitle("提示").setMessage("确定要退出登录吗？").setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> {
                    //注销
                    HQApplication.getIns().removeUserInfo();
                    SPUtils.remove(this, "basic_user_id");
                    //通知退出登录并清除消息
                    EventBus.getDefault().post("", "cn.hq.login.out");
                    EventBus.getDefault().post("", "cn.hq.new.clearmsg");
                    //清空缓存
                    SPUtils.put(this, "account", "");
                    // This empties the same table that getUserCenterInfo reads its first row from.
                    UseInfoTab.deleteAll(UseInfoTab.class);
                    //结束页面
                    finish();
                }).create().show();
                break;
            default:
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void checkNickname() {
        // Set to 1 while the nickname check is pending, so repeated taps send no second request.
        // Every callback resets it to 0.
        checkname = 1;
        userPresenter.checkNickname(new ICheckNameView() {
            @Override public void loginInvalid(String message) {
                checkname = 0;
                showLoginOther(message);
            }

            @Override public void getCheckNameSuccess(Boolean success) {
                checkname = 0;
                startActivityForResult(new Intent(UserCenterActivity.this, ChangeNicknameActivity.class), CHANGE_NAME);
            }

            @Override public void getCheckNameFailure(String msg) {
                checkname = 0;
                ToastUtil.makeText(UserCenterActivity.this, msg);
            }
        });
    }

    /**
     * 头像认证
     */
    private void checkPhoto() {
        // Works the same way as checkname: 1 blocks further header taps until a callback of the
        // check resets it to 0.
        checkphoto = 1;
        userPresenter.checkPhoto(new ICheckPhotoView() {
            @Override public void loginInvalid(String message) {
                checkphoto = 0;
                showLoginOther(message);
            }

            @Override public void getCheckPhotoSuccess(Boolean success) {
                checkphoto = 0;
                // On Android M and up, missing permissions are requested and the method returns.
                // The picker is then opened from onRequestPermissionsResult once both are granted.
                // Below M the picker opens straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestAllPermission()) return;
                avatarUtil.showAvatarDialog();
            }

            @Override public void getCheckPhotoFailure(String msg) {
                checkphoto = 0;
                ToastUtil.makeText(UserCenterActivity.this, msg);
            }
        });
    }

    /**
     * Returns true only when it has launched a permission request. The caller then leaves opening
     * the picker to the grant callback.
     */
    private boolean requestAllPermission() {
        boolean result = false;
        int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED || readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            result = true;
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA },
                    REQUEST_CODE_WRITE_EXTERNAL_STORAGE_AND_CAMERA);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted starts false for an empty result array, as for a cancelled request. Every entry
        // must then be granted: [GRANTED, DENIED] ends false, [GRANTED, GRANTED] ends true.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE_AND_CAMERA && granted) {
            avatarUtil.showAvatarDialog();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes through avatarUtil first, whatever its request code. The
        // returned path is stored in imgpath, but only the REQUEST_PHOTO_CUT branch uses it.
        imgpath = avatarUtil.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //头像
            case AvatarUtil.REQUEST_PHOTO_CUT:
                // A null or empty path means no cropped image, so no upload starts.
                if (!TextUtils.isEmpty(imgpath)) {
                    File file = new File(imgpath);
                    try {
                        //上传到服务器
                        uploadImg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //更改昵称
            case CHANGE_NAME:
                // A return from the nickname screen refetches user data from the server to refresh
                // the labels.
                getChangeInfo();
                break;
            case BIND_ALIPAY:
                // A return from the Alipay binding screen refetches user data so the bind label
                // and userCenterProtocol match the new state.
                getChangeInfo();
                break;
            default:
        }
    }

    /**
     * Uploads the single image at imgpath as a one-element list, with the progress dialog shown in
     * the meantime.
     */
    public void uploadImg() {
        mHQProgressDialog.setShowBackground(false);
        List<String> linkedList = new ArrayList<>();
        linkedList.add(imgpath);
        mHQProgressDialog.show();
        userPresenter.uploadUserPhoto(linkedList, new IChangeHeaderView() {
            @Override public void loginInvalid(String message) {
                showLoginOther(message);
            }

            @Override public void changeHeaderSuccess(String img) {
                //重新保存本地
                SPUtils.put(HQApplication.getIns(), "basic_user_photo", img);
                Glide.with(UserCenterActivity.this).load(img).fitCenter().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(imgHead);
                mHQProgressDialog.dismiss();
                //修改头像通知
                EventBus.getDefault().post("", "cn.hq.user.changeHead");
            }

            @Override public void changeHeaderFailure(String msg) {
                ToastUtil.makeText(UserCenterActivity.this, msg);
                mHQProgressDialog.dismiss();
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter built in initPresenter.
        userPresenter.destroy();// 销毁
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Fetches user data from the server and replaces userCenterProtocol with it. It updates the
     * same views as getUserCenterInfo and also stores the phone number in preferences. On failure
     * it switches the load view to FAILURE, whose retry reloads from the local cache.
     */
    private void getChangeInfo() {
        userPresenter.getUserCenter(new IUserCenterView() {
            @Override public void loginInvalid(String message) {
                showLoginOther(message);
            }

            @Override public void getUserCenterInfoSuccess(UserCenterProtocol info) {
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                //成功赋值
                userCenterProtocol = info;
                // bindStatus 1 labels the row to change the Alipay account; any other value labels
                // it to bind one.
                if (info.bindStatus == 1) {
                    tvBindpay.setText("更换支付宝");
                } else {
                    tvBindpay.setText("绑定支付宝");
                }
                Glide.with(UserCenterActivity.this).load(userCenterProtocol.list.photo).fitCenter().error(R.mipmap.mine_head_img).placeholder(R.mipmap.mine_head_img).into(imgHead);
                tvUsername.setText(userCenterProtocol.list.nickName);
                tvisCertification.setText(userCenterProtocol.realAuthStatus);
                SPUtils.put(UserCenterActivity.this, "phone", userCenterProtocol.list.phone);
            }

            @Override public void getUserCenterInfoFailure(String msg) {
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }
        });
    }

    /**
     * Fills the screen from the first cached UseInfoTab row without a network call. Any exception
     * closes the activity, such as an empty table making get(0) throw or JSON without the list
     * object. This also covers a failed parse.
     */
    private void getUserCenterInfo() {
        try {
            mLoadView.changeStatusView(ViewStatus.SUCCESS);
            List<UseInfoTab> all = UseInfoTab.listAll(UseInfoTab.class);
            String userJson = all.get(0).user_context;
            userCenterProtocol = new Gson().fromJson(userJson, UserCenterProtocol.class);
            if (userCenterProtocol.bindStatus == 1) {
                tvBindpay.setText("更换支付宝");
            } else {
                tvBindpay.setText("绑定支付宝");
            }
            Glide.with(UserCenterActivity.this).load(userCenterProtocol.list.photo).fitCenter().error(R.mipmap.mine_head_img).placeholder(R.mipmap.mine_head_img).into(imgHead);
            tvUsername.setText(userCenterProtocol.list.nickName);
            tvisCertification.setText(userCenterProtocol.realAuthStatus);
        } catch (Exception e) {
            finish();
        }
    }

    //清除缓存大小
    private String mBeforeCatche = "0.00MB";
    /**
     * Used only by the cache-clear dialog, to delay the size refresh by 100 ms.
     */
    Handler handler = new Handler();
}
