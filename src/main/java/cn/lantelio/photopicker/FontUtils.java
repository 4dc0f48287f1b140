/*
 * Walks a view tree depth-first and sets the sans-serif typeface on every TextView it reaches,
 * which also covers TextView subclasses such as Button.
 */
package cn.lantelio.photopicker;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 统一字体
 */
public class FontUtils {

    /**
     * root 之下所有文字用同一字体
     */
    public static void setFont(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Groups are checked first and recursed into, so nested text at any depth is reached.
            if (child instanceof ViewGroup) {
                setFont((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.SANS_SERIF);
            }
        }
    }
}
