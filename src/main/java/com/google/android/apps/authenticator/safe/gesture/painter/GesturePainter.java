/*
 * Draws a gesture lock's points and the lines between them with one shared anti-aliased Paint that
 * has round caps, in a color picked by state. Each draw call sets color, style and stroke width
 * itself before drawing, because every call reuses the same Paint.
 */
package com.google.android.apps.authenticator.safe.gesture.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 手势锁的绘制样式：正常（灰）、按下（蓝）、错误（红）
 */
public class GesturePainter {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_ERROR = 2;

    private static final int COLOR_NORMAL = 0xFF9E9E9E;
    private static final int COLOR_PRESSED = 0xFF2196F3;
    private static final int COLOR_ERROR = 0xFFF44336;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GesturePainter() {
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Any state other than pressed or error, including unknown values, gets the normal color.
     */
    public int getColor(int state) {
        if (state == STATE_PRESSED) {
            return COLOR_PRESSED;
        } else if (state == STATE_ERROR) {
            return COLOR_ERROR;
        }
        return COLOR_NORMAL;
    }

    /**
     * 绘制一个点：外圈圆环加中心实心圆
     */
    public void drawPoint(Canvas canvas, float cx, float cy, float r, int state) {
        paint.setColor(getColor(state));
        paint.setStyle(Paint.Style.STROKE);
        // Stroke widths scale with the radius but never drop below 1 px. With r = 40 the ring here
        // is 4 px and the line in drawLine is 8 px; with r = 5 both are 1 px.
        paint.setStrokeWidth(Math.max(1f, r / 10f));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        // The centre dot is a quarter of the radius in the normal state and a third otherwise, so
        // r = 30 gives 7.5 or 10.
        canvas.drawCircle(cx, cy, state == STATE_NORMAL ? r / 4f : r / 3f, paint);
    }

    /**
     * 绘制两点之间的连线，线宽随点的半径变化
     */
    public void drawLine(Canvas canvas, float startX, float startY, float endX, float endY, float r, int state) {
        paint.setColor(getColor(state));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, r / 5f));
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
