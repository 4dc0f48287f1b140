/*
 * GridView that draws light grey lines over its cells: one along the top of each cell and one down
 * the right of every cell except the last in its row.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 画出格子分隔线的 GridView
 */
public class LineGridView extends GridView {
    private final Paint paint = new Paint();

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xd8, 0xd8, 0xd8));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children so they appear on top of the cells.
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            canvas.drawLine(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getTop(), paint);
            // With 3 columns, the children at i = 2, 5, 8 end a row and get no right line.
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), paint);
            }
        }
    }
}
