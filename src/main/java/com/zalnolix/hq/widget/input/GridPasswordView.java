/*
 * Shows a row of cells that mirror the text of a 1×1 EditText added as the first child. Every text
 * change passes through the TextWatcher, which redraws the cells from getPassWord and then calls
 * the listener; setPassword and clearPassword go through that same path. The cell count comes from
 * gpvPasswordLength, defaulting to 6, and the same number caps the EditText's length. Tapping the
 * row focuses the hidden field and asks for the soft keyboard.
 */
package com.zalnolix.hq.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolix.hq.R;

/**
 * 格子密码/验证码输入框：一排 gpvPasswordLength 个格子，每格显示一位（隐藏时显示●）；
 * 输入由第一个子 View（不可见的 EditText）接收，点击格子弹出键盘
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
    private final EditText mInput;
    private final TextView[] mCells;
    /**
     * False at start, so the cells show a mask until setPasswordVisibility(true) is called.
     */
    private boolean mVisible;
    private OnPasswordChangedListener mListener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridPasswordView);
        int length = a.getInt(R.styleable.GridPasswordView_gpvPasswordLength, 6);
        a.recycle();
        setOrientation(HORIZONTAL);
        // The gray background shows through the 1 px padding and each cell's 1 px right margin,
        // drawing lines between the white cells. The right padding is 0 because the last cell's
        // margin already makes that edge.
        setBackgroundColor(Color.LTGRAY);
        setPadding(1, 1, 0, 1);
        mInput = new EditText(context);
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        // A 1 by 1 size keeps the field out of sight while it can still take focus and input.
        addView(mInput, new LayoutParams(1, 1));
        mCells = new TextView[length];
        for (int i = 0; i < length; i++) {
            mCells[i] = new TextView(context);
            mCells[i].setGravity(Gravity.CENTER);
            mCells[i].setTextSize(20);
            mCells[i].setTextColor(Color.BLACK);
            mCells[i].setBackgroundColor(Color.WHITE);
            // Zero width with weight 1 splits the row evenly between the cells.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.rightMargin = 1;
            addView(mCells[i], lp);
        }
        setPasswordType(PasswordType.NUMBER);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCells();
                if (mListener != null) {
                    mListener.onTextChanged(s.toString());
                    // onInputFinish fires each time the text reaches the cell count, for example
                    // on the sixth digit of six or on setPassword with a full-length value. It
                    // never fires when no listener is set.
                    if (s.length() == mCells.length) {
                        mListener.onInputFinish(s.toString());
                    }
                }
            }
        });
        // The cells are plain TextViews, which are not clickable by default, so taps on them reach
        // this listener.
        setOnClickListener(v -> {
            mInput.requestFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mInput, 0);
        });
    }

    private void showCells() {
        String psw = getPassWord();
        for (int i = 0; i < mCells.length; i++) {
            // Cells past the end of the text stay empty. For length 6 and text 12, the visible
            // mode shows 1, 2 and four blanks, and the hidden mode shows two masks and four
            // blanks.
            mCells[i].setText(i >= psw.length() ? "" : mVisible ? String.valueOf(psw.charAt(i)) : "●");
        }
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setPassword(String password) {
        mInput.setText(password);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        mVisible = visible;
        showCells();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mVisible);
    }

    @Override
    public void clearPassword() {
        mInput.setText("");
    }

    @Override
    public String getPassWord() {
        return mInput.getText().toString();
    }

    @Override
    public void setPasswordType(PasswordType type) {
        // Only the input class and variation change here; the cells' masking still follows
        // mVisible alone.
        switch (type) {
            case NUMBER:
                mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TEXTVISIBLE:
                mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case TEXTWEB:
                mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
        }
    }
}
