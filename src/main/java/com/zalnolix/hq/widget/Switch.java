/*
 * A display-only switch whose state is View's selected flag, drawn as a pill: green with the knob
 * on the right when selected, grey with the knob on the left when not.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关（只显示状态，点击由所在的行处理）：开为绿底、圆钮在右，关为灰底、圆钮在左
 */
public class Switch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(boolean on) {
        // The state is View's selected flag, and View redraws itself when that flag changes.
        setSelected(on);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully rounded ends.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(isSelected() ? 0xFF4CD964 : 0xFFD0D0D0);
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is 3 pixels smaller than the track's, leaving a 3 pixel rim: at height
        // 30 it is centred 15 pixels from one end, with radius 12.
        canvas.drawCircle(isSelected() ? w - r : r, r, r - 3, paint);
    }
}
