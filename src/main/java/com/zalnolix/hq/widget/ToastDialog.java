/*
 * Shows a short status dialog that ends itself. create inflates a layout with an image, a message
 * and a round progress view, builds the dialog and starts a two-step Handler timer. After 500ms
 * the progress view is hidden and an image chosen by the flag is shown. After another 500ms the
 * dialog dismisses and the static state is cleared. The static fields always refer to the most
 * recently created dialog. Callers must call show on the returned dialog themselves.
 */
package com.zalnolix.hq.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.view.MyRoundProcess;

public class ToastDialog extends Dialog{
	private static final int MSG_DIALOG_SET_IMG = 0;
	private static final int MSG_DIALOG_DISMISS = 1;

	public static final int DIALOG_OK = 1001;
	public static final int DIALOG_ERROR = 1002;
	public static final int DIALOG_WIFE = 1003;
	public static final int DIALOG_SHOW = 1004;
	public static final int DIALOG_FAILURE = 1005;

	private static Dialog dialog = null;

	private static ImageView successImageView = null;
	private static TextView successTextView = null;
	private static MyRoundProcess mRoundProcess = null;

	private static Handler handler = null;

	/**
	 * Set by the constructor to 72.2% of the display width; for example, 1080 * 722 / 1000 = 779
	 * pixels.
	 */
	private static int width = 0;

	

	public ToastDialog(Context context, int theme) {
		super(context, theme);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth()*722/1000;
	}

	public static Dialog create(Context context, int flag, String message) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_dialog, null);

		successImageView = (ImageView) view.findViewById(R.id.successImageView);
		successTextView= (TextView) view.findViewById(R.id.successTextView);
		successTextView.setText(message);

		mRoundProcess = (MyRoundProcess) view.findViewById(R.id.my_round_process);

		dialog = new ToastDialog(context, R.style.success_dialog_style);
		// width is read after the constructor on the line above has set it, so these two lines
		// must stay in this order.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, WindowManager.LayoutParams.MATCH_PARENT);

		dialog.setCancelable(true);
		dialog.setContentView(view, params);

		// The timer starts here, at creation, not when the dialog is shown, so a late show()
		// shortens the visible time.
		setDismissDelay(flag);

		return dialog;
	}

	private static void setDismissDelay(final int flag) {
		// A no-argument Handler binds to the calling thread's Looper, so create must run on a
		// thread that has one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// clear() sets dialog to null, so any message that arrives after cleanup does
				// nothing.
				if (dialog == null) {
					return;
				}
				switch (msg.what) {
					case MSG_DIALOG_SET_IMG:
						// A flag outside the five constants sets no image and leaves whatever the
						// layout defines.
						switch (flag){
							case DIALOG_OK:
								successImageView.setImageResource(R.mipmap.dialog_ok);
							break;
							case DIALOG_SHOW:
								successImageView.setImageResource(R.mipmap.dialog_show);
							break;
							case DIALOG_ERROR:
								successImageView.setImageResource(R.mipmap.dialog_error);
							break;
							case DIALOG_WIFE:
								successImageView.setImageResource(R.mipmap.dialog_wift);
							break;
							case DIALOG_FAILURE:
								successImageView.setImageResource(R.mipmap.dialog_failue);
							break;
						}

						successImageView.setVisibility(View.VISIBLE);
						mRoundProcess.setVisibility(View.GONE);

						// This second delay brings the dialog's life to about one second after
						// creation.
						this.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 500);
						break;
					case MSG_DIALOG_DISMISS:
						// 关闭对话框
						dialog.dismiss();
						// clear also removes any pending messages on this handler, so no later
						// step runs.
						clear();
						break;
				}
			}
		};

		handler.sendEmptyMessageDelayed(MSG_DIALOG_SET_IMG, 500);
		mRoundProcess.runAnimate(100);
	}

	private static void clear() {
		if (handler != null) {
			// A null token removes every pending callback and message on this handler.
			handler.removeCallbacksAndMessages(null);
		}
		dialog = null;
		successImageView = null;
		successTextView = null;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the latest dialog owns the static state; an older one closing leaves it alone.
		if (dialog == this) {
			clear();
		}
	}


}
