/*
 * Attaches a watcher that normalises price input in an EditText after each edit.
 */
package com.zalnolix.hq.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 价格输入：小数点后最多两位，以 "." 开头时补 "0"
 */
public class PriceUtil {

    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                // Changing s inside afterTextChanged runs the watcher again. So ".5" first becomes
                // "0.5", and that second pass trims decimals if needed.
                if (point == 0) {
                    s.insert(0, "0");
                } else if (point > 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, text.length());
                }
            }
        });
    }
}
