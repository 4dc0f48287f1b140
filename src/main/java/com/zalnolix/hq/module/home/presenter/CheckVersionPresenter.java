/*
 * Asks the server whether a newer app version exists and whether an update reminder applies, and
 * reports each outcome to the view given at construction. checkVersion sends the package name and
 * version code, with headers from header(). updateRemind sends only a version string. Both
 * requests run on the IO scheduler, deliver on the main thread and are registered through
 * subscribe(). The only state they share is the view, so they can be called in either order.
 */
package com.zalnolix.hq.module.home.presenter;

import android.content.Context;
import android.util.Log;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.home.presenter.view.ICheckVersionView;
import com.zalnolix.hq.module.home.protocol.CheckVersionProtocol;
import com.zalnolix.hq.module.home.protocol.CheckVersionUpdateProtocol;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检测app版本
 */
public class CheckVersionPresenter extends BasePresenter {

    /**
     * Receives every outcome of both requests. It is set once in the constructor.
     */
    private ICheckVersionView checkVersionView;

    public CheckVersionPresenter(ICheckVersionView checkVersionView) {
        this.checkVersionView = checkVersionView;
    }

    /**
     * 检测app版本
     */
    public void checkVersion(Context context) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("package_name", "com.zalnolix.hq");
        // The version code is a fixed literal, turned into a string because all parameters are
        // strings.
        parms.put("version_code", String.valueOf(134));
        // header() is called here with the finished map, so a parameter added after this line
        // would not be seen by it.
        Observable<BaseProtocol<CheckVersionProtocol>> mObservable = api().checkVersion(header(parms), parms);

        subscribe( zalnolixHttp(mObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<CheckVersionProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CheckVersionProtocol> result) {
                        Log.e("=====msg",result.msg );
                        if (result != null) {
                            // When success is false, the view gets no callback at all. When it is
                            // true, null data means the installed version is current and the view
                            // gets a fixed message; otherwise the version info is passed on.
                            if (result.success) {
                                if (result.data == null) {
                                    checkVersionView.hasNoNewVersion("已经是最新版本");
                                } else {
                                    checkVersionView.checkVersionSuccess(result.data);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        checkVersionView.checkVersionFailure(msg);
                    }

                    // Only runs the base behaviour; the view is not told.
                    @Override
                    protected void onLoginInvalid(String msg) {
                        super.onLoginInvalid(msg);
                    }
                }));
    }


    /**
     * 应用更新提醒
     */
    public void updateRemind() {
        Log.e("======dierci","zzzz" );
        HashMap<String, String> parms = new HashMap<>();
        // A fixed version string, separate from the numeric version code that checkVersion sends.
        parms.put("version", "1.3.4");
        Observable<BaseProtocol<CheckVersionUpdateProtocol>> mObservable = api().checkUpdateRemind(parms);

        subscribe( zalnolixHttp(mObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<CheckVersionUpdateProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CheckVersionUpdateProtocol> result) {
                        // If data is null, reading isForce throws. The exception is caught and
                        // printed, so the view then gets neither a success nor a failure callback.
                        try {
                            checkVersionView.updateRemindSuccess(result.data.isForce);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("======dierci","msg"+msg  );
                        checkVersionView.updateRemindFailure(msg);
                    }

                }));
    }

}
