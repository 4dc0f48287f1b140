/*
 * Shows the app's installed version on an about screen and, when the check-version text is tapped,
 * asks CheckVersionPresenter for the latest release. The presenter answers through
 * checkVersionSuccess, checkVersionFailure or hasNoNewVersion, and each of them first dismisses
 * the spinner that the tap showed. If the server's version is newer than the installed code, a
 * popup offers an update: an hq.apk already in the external download folder is opened, or else the
 * file is downloaded by an AsyncTask that reports through updateHandler. On Android M and later
 * the write-storage permission is asked for first. Before any hq.apk is opened, hasOwnSignature
 * checks that its package name and signatures match this app.
 */
package com.zalnolix.hq.module.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.home.presenter.CheckVersionPresenter;
import com.zalnolix.hq.module.home.presenter.view.ICheckVersionView;
import com.zalnolix.hq.module.home.protocol.CheckVersionProtocol;
import com.zalnolix.hq.module.user.protocol.APKFiles;
import com.zalnolix.hq.utils.AppUtils;
import com.zalnolix.hq.utils.FileDownLoader;
import com.zalnolix.hq.utils.NetHelper;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AboutUsActivity extends BaseActivity implements ICheckVersionView {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.tvAppVersion)
    TextView mAppVersion;
    @BindView(R.id.tvCheckNewVersion)
    TextView mCheckNewVersion;
    @BindView(R.id.rlRootView)
    RelativeLayout mRootView;

    /**
     * Created in initPresenter, used by the check-version click, and destroyed in onDestroy.
     */
    private CheckVersionPresenter mPresenter;

    //检查apk相关
    private int VersitionCode;
    /**
     * PacName and VersitionCode are filled once in initView; both are passed to iSInstalled, and
     * VersitionCode is also compared with the server's parsed version.
     */
    private String PacName;
    /**
     * Holds the download url while the storage permission is pending; an empty value means
     * onRequestPermissionsResult has nothing to download.
     */
    private String Purl = "";
    /**
     * Built on the first showCheckDialog call and reused afterwards, so its buttons get new
     * listeners on every call.
     */
    private MyPopupWindow pp;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 2;
    /**
     * Created by showDownLoadProgress and set back to null by closeDownLoadProgress, so each
     * download gets a new dialog; updateHandler skips progress updates while it is null.
     */
    private ProgressDialog downProgressDialog;
    private CheckVersionProtocol checkVersionProtocol;

    HQProgressDialog dialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        tbHQToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
        tbHQToolbar.getTvTitle().setText("关于我们");
        // If the package lookup fails, VersitionCode stays 0 and PacName stays null, so any server
        // version that parses to a positive number counts as newer.
        try {
            VersitionCode = AppUtils.getVersionCode(AboutUsActivity.this);
            PacName = AppUtils.getPacName(AboutUsActivity.this);
            mAppVersion.setText(AppUtils.getVersion(AboutUsActivity.this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The spinner is built before the click listener so that all three presenter callbacks can
        // find it and dismiss it.
        dialog = new HQProgressDialog(this);
        mCheckNewVersion.setOnClickListener(v -> {
            //检查版本更新
            dialog.show();
            mPresenter.checkVersion(AboutUsActivity.this);
        });
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new CheckVersionPresenter(this);
    }

    @Override
    public void checkVersionSuccess(CheckVersionProtocol update) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null reply returns before being stored, so checkVersionProtocol keeps the previous
        // reply.
        if (update == null)
            return;
        checkVersionProtocol = update;
        if (TextUtils.isEmpty(update.version_name))
            return;
        try {
            // Dots are dropped and the rest is read as one integer. For example, "1.3.5" becomes
            // 135, which is greater than the installed version code 134, so the dialog shows. A
            // name that does not parse is caught and shows nothing.
            String code = update.version_name
                    .replace(".", "").trim();
            int c = Integer.parseInt(code);
            // There is no else branch: a version that is equal or older shows nothing here.
            if (VersitionCode < c) {//需要更新
                showCheckDialog(checkVersionProtocol.version_desc, checkVersionProtocol.download_link);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkVersionFailure(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The server's failure message is shown as a short toast.
        ToastUtils.showShort(AboutUsActivity.this,msg);
    }

    @Override
    public void hasNoNewVersion(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShort(AboutUsActivity.this,msg);
    }

    @Override
    public void updateRemindSuccess(String flag) {

    }

    @Override
    public void updateRemindFailure(String msg) {

    }

    /**
     * Fills and shows the update popup. msg is read as HTML, and url is captured by the update
     * button's listener, which is set again on each call so it always uses the latest link.
     */
    private void showCheckDialog(String msg, final String url) {
        if (pp == null)
            pp = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.dialog_checkvrsion, mRootView);
        PopWindowHelp.getSingleton().showPop(pp, this);
        Button posBtn = (Button) pp.getView().findViewById(R.id.btnLeft);
        Button nevBtn = (Button) pp.getView().findViewById(R.id.btnRight);
        TextView messageView = (TextView) pp.getView().findViewById(R.id.tvContent);
        // Joining the result of Html.fromHtml to a String turns it into plain text: the tags are
        // parsed out and any styling is dropped.
        messageView.setText("版本更新内容：\n" + Html.fromHtml(msg));

        //现在去更新
        nevBtn.setText("立即更新");
        nevBtn.setOnClickListener(v -> {
            pp.dismiss();
            //判断是否包含安装包
            List<APKFiles> all = AppUtils.FindAllAPKFile(AboutUsActivity.this, new File(Environment
                    .getExternalStorageDirectory() + "/download"));
            boolean isInstalled = AppUtils.iSInstalled(AboutUsActivity.this, PacName, VersitionCode, all);
            if (!isInstalled) {
                // With no connection, the click just ends; the popup has already been dismissed.
                if (!NetHelper.IsHaveInternet(AboutUsActivity.this))
                    return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteStoragePermission = ContextCompat.checkSelfPermission(AboutUsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        // The url is kept in Purl; the download starts once the permission is
                        // granted (onRequestPermissionsResult).
                        ActivityCompat.requestPermissions(AboutUsActivity.this, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE);
                        Purl = url;
                        return;
                    }
                }
                // Reached on versions below M, or when write permission is already granted.
                new DownloadApplicationTask().execute(url);
            } else {
                // The same file path that onPostExecute opens after a download.
                File Destination = new File(Environment.getExternalStorageDirectory() + "/download", "hq.apk");
                if (hasOwnSignature(Destination))
                    AppUtils.openFile(AboutUsActivity.this, Destination);
            }
        });
        //稍后更新
        posBtn.setText("稍后更新");
        posBtn.setOnClickListener(v -> pp.dismiss());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the permission request is interrupted, so its length is
        // checked before index 0 is read.
        if (requestCode == WRITE_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(Purl))
            new DownloadApplicationTask().execute(Purl);
    }

    //下载apk
    private class DownloadApplicationTask extends AsyncTask<String, Void, Integer> {
        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is already showing
         * when progress messages arrive.
         */
        protected void onPreExecute() {
            showDownLoadProgress();
            super.onPreExecute();
        }

        protected Integer doInBackground(String... args) {
            // Runs off the main thread; FileDownLoader posts progress messages to updateHandler
            // and returns a result code that onPostExecute inspects.
            return FileDownLoader.downloadFile(updateHandler, args[0]);
        }

        protected void onPostExecute(Integer rtncode) {
            super.onPostExecute(rtncode);
            // The dialog closes for every result code; only 26 goes on to open the file.
            closeDownLoadProgress();
            // 26: 下载完成，打开安装包
            if (rtncode == 26) {
                File Destination = new File(Environment.getExternalStorageDirectory() + "/download", "hq.apk");
                if (hasOwnSignature(Destination))
                    AppUtils.openFile(AboutUsActivity.this, Destination);
            }
        }

    }

    //安装包须与当前应用包名及签名一致
    private boolean hasOwnSignature(File apk) {
        // Returns true only when the archive parses, carries at least one signature, has this
        // app's package name and has a signature array equal to the installed one. Arrays.equals
        // compares element by element, so both the order and the count of signatures must match.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null when the file is missing or cannot be parsed, and
            // this check turns that case into false.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || own.signatures == null)
                return false;
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it. This field is set
     * while the activity is constructed on the main thread, so handleMessage can update the
     * dialog.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 25://下载停止
                case 27://下载文件失败
                    closeDownLoadProgress();
                    break;
                case 28://下载进度
                    if (downProgressDialog != null) {
                        // arg1 is the amount received and arg2 the total. The bar is skipped when
                        // the total is 0, which avoids dividing by zero. For example, 512000 of
                        // 1024000 gives 50 and "500Kb / 1000Kb", using integer division.
                        if (msg.arg2 != 0)
                            downProgressDialog.setProgress(msg.arg1 * 100 / msg.arg2);
                        downProgressDialog.setMessage("下载中\t" + (msg.arg1 / 1024) + "Kb / " + (msg.arg2 / 1024) + "Kb");
                    }
                    break;
                // Sets the bar back to 0 but still shows the byte counts from arg1 and arg2.
                case 29:
                    if (downProgressDialog != null) {
                        downProgressDialog.setProgress(0);
                        downProgressDialog.setMessage("下载中\t" + (msg.arg1 / 1024) + "Kb / " + (msg.arg2 / 1024) + "Kb");

                    }
                    break;
            }
        }
    };

    /**
     * Builds the dialog if needed, then applies its settings and shows it only if it is not
     * already showing. It cannot be cancelled by the user, so it stays until closeDownLoadProgress
     * is called. Any exception is swallowed.
     */
    private void showDownLoadProgress() {
        try {
            if (downProgressDialog == null) {
                downProgressDialog = new ProgressDialog(AboutUsActivity.this);
            }
            if (downProgressDialog != null && !downProgressDialog.isShowing()) {
                downProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downProgressDialog.setMessage("正在下载中....");
                downProgressDialog.setProgress(0);
                downProgressDialog.setMax(100);
                downProgressDialog.setIndeterminate(false);
                downProgressDialog.setCancelable(false);
                downProgressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Public and also called from updateHandler when a download stops or fails; it does nothing
     * when no dialog exists.
     */
    public void closeDownLoadProgress() {
        try {
            if (downProgressDialog != null) {
                downProgressDialog.dismiss();
                downProgressDialog = null;
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class has finished its own teardown.
        mPresenter.destroy();
    }
}
