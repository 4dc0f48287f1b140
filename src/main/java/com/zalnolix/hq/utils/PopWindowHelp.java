/*
 * Process-wide helper that builds centered or bottom popups over an activity and dims the window
 * behind them. getMyPopWindow must be called first, because it stores the anchor view that showPop
 * and showPopBottom later use; the dismiss listener it installs removes the dimming when the popup
 * closes. Since the helper is a singleton, the activity and anchor from the latest call replace
 * earlier ones.
 */
package com.zalnolix.hq.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.MyPopupWindow;

public class PopWindowHelp {

    private Activity activity;

    /**
     * volatile makes the double-checked locking in getSingleton publish a fully built instance to
     * other threads.
     */
    private volatile static PopWindowHelp singleton;
    private MyPopupWindow popupWindow;
    private View LocationView;

    private PopWindowHelp() {

    }

    public static PopWindowHelp getSingleton() {
        if (singleton == null) {
            synchronized (PopWindowHelp.class) {
                if (singleton == null) {
                    singleton = new PopWindowHelp();
                }
            }
        }
        return singleton;
    }


    public MyPopupWindow getMyPopWindow(final Activity context, int layoutId, View LocationView) {
        this.activity = context;
        this.LocationView = LocationView;
        // With a null activity or anchor nothing is created, and the method returns null after
        // still recording both arguments.
        if (context != null && LocationView != null) {

            // The dim flag goes on the activity window, and darkening and brightening are then
            // done through UIUtil on show and dismiss.
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            popupWindow = new MyPopupWindow(context, layoutId);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            /**
             * 进入退出的动画，指定刚才定义的style
             */
            popupWindow.setAnimationStyle(R.style.pop_anim_style);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeLight2close(context);
                }
            });
            return popupWindow;
        } else {
            return null;

        }
    }

    public void showPop(MyPopupWindow window, Activity context) {
        // With a null activity nothing is shown or dimmed; showPopBottom has no such check and
        // passes the activity straight on.
        if (context != null) {
            changeLight2Show(context);
            window.showAtLocation(LocationView, Gravity
                    .CENTER, 0, 0);
        }
    }

    public void showPopBottom(MyPopupWindow window, Activity context) {
        changeLight2Show(context);
        window.showAtLocation(LocationView, Gravity.BOTTOM, 0, 0);
    }

    public void changeLight2close(Activity context) {
        if (context != null) {
            UIUtil.brighten(context, true);
        }
    }

    public void changeLight2Show(Activity context) {
        if (context != null) {
            UIUtil.darken(context, true);
        }
    }
}
