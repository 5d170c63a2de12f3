/*
 * A 3x3 pattern lock. onSizeChanged places nine cell centres inside a centred square, and
 * onTouchEvent uses hitTest to add each cell the finger comes within hitRadius of, in order and at
 * most once. On finger up the indices are joined into a string, so cells 0, 4, 8 give "048", and
 * passed to onGestureFinished. The trail stays on screen until reset or resetAfterDelay is called.
 * resetAfterDelay switches to the error style, blocks touches, and after the delay clears the
 * trail and calls onReset. All drawing goes through the GesturePainter.
 */
package com.google.android.apps.authenticator.safe.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.authenticator.safe.gesture.listener.GestureLockListener;
import com.google.android.apps.authenticator.safe.gesture.painter.GesturePainter;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势锁。手指抬起时把按连接顺序选中的格子序号（"0".."8"）交给监听器；
 * 绘制完成后保持显示轨迹，直到 reset() 或 resetAfterDelay() 之后。
 */
public class GestureLockView extends View {

    private GesturePainter painter = new GesturePainter();
    private GestureLockListener listener;

    /**
     * The cells are numbered row by row: index i is at column i % 3 and row i / 3.
     */
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private float pointRadius;
    private float hitRadius;

    /**
     * Holds cell indices in the order they were connected; hitTest never adds a duplicate.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    private float fingerX;
    private float fingerY;
    private boolean drawing = false;//手指正在绘制
    private boolean error = false;//显示错误样式，等待延迟重置

    /**
     * Runs reset() first, so the view is already clear when onReset is called.
     */
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
            if (listener != null) {
                listener.onReset();
            }
        }
    };

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPainter(GesturePainter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setGestureLockListener(GestureLockListener listener) {
        this.listener = listener;
    }

    /**
     * 清除轨迹，恢复正常样式
     */
    public void reset() {
        // Cancelling a pending delayed reset keeps it from later wiping a gesture drawn after this
        // call.
        removeCallbacks(resetRunnable);
        selected.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    /**
     * 显示错误样式，delay 毫秒后重置并回调 onReset()
     */
    public void resetAfterDelay(long delay) {
        // Removing first makes a repeated call restart the delay instead of queuing two resets.
        removeCallbacks(resetRunnable);
        drawing = false;
        error = true;
        invalidate();
        postDelayed(resetRunnable, delay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a side is not fixed it shrinks to the smaller side. For example, 600 wide exact
        // with 800 high AT_MOST gives 600x600.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        //非固定尺寸时取正方形
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = Math.min(width, height);
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Worked case: w=300, h=400, no padding gives side 300, cell 100 and offsetY 50, so index
        // 4 sits at (150, 200).
        float side = Math.min(w - left - getPaddingRight(), h - top - getPaddingBottom());
        float cell = side / 3f;
        float offsetX = left + (w - left - getPaddingRight() - side) / 2f;
        float offsetY = top + (h - top - getPaddingBottom() - side) / 2f;
        for (int i = 0; i < 9; i++) {
            centerX[i] = offsetX + (i % 3 + 0.5f) * cell;
            centerY[i] = offsetY + (i / 3 + 0.5f) * cell;
        }
        pointRadius = cell / 4f;
        // A radius of 0.4 cell leaves hit circles 0.8 cell across on a 1-cell spacing, so one
        // sample can never hit two cells.
        hitRadius = cell * 0.4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed while disabled or in the error style, so none start a
        // gesture.
        if (!isEnabled() || error) {
            return true;//错误样式显示期间不接受新的手势
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a fresh gesture, so an earlier trail is dropped.
                selected.clear();
                drawing = true;
                hitTest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return true;
                }
                // Samples batched into one MOVE are tested too, so a fast swipe still picks up a
                // cell it passed between events.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    hitTest(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                hitTest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return true;
                }
                drawing = false;
                // A lift with no cell hit sends no callback and only redraws.
                if (selected.isEmpty()) {
                    break;
                }
                // The indices are single digits, so joining them gives one character per cell.
                StringBuilder code = new StringBuilder();
                for (Integer index : selected) {
                    code.append(index);
                }
                invalidate();
                if (listener != null) {
                    listener.onGestureFinished(code.toString());
                }
                // selected is not cleared here, so the finished trail stays until reset.
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the trail without calling onReset.
                reset();
                return true;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * 记录手指位置，命中未选中的格子时按顺序加入
     */
    private void hitTest(float x, float y) {
        fingerX = x;
        fingerY = y;
        for (int i = 0; i < 9; i++) {
            if (selected.contains(i)) {
                continue;
            }
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                // A cell between two others (e.g. 1 between 0 and 2) is added only if a sample
                // lands near it; none is filled in.
                selected.add(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (painter == null) {
            return;
        }
        // While the error flag is set, the selected cells and the lines between them use the error
        // state.
        int selectedState = error ? GesturePainter.STATE_ERROR : GesturePainter.STATE_PRESSED;
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            painter.drawLine(canvas, centerX[from], centerY[from], centerX[to], centerY[to], pointRadius, selectedState);
        }
        // The rubber-band line from the last cell to the finger is drawn only while the finger is
        // down.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            painter.drawLine(canvas, centerX[last], centerY[last], fingerX, fingerY, pointRadius, selectedState);
        }
        // Points are drawn after the lines, so they cover the line ends.
        for (int i = 0; i < 9; i++) {
            painter.drawPoint(canvas, centerX[i], centerY[i], pointRadius,
                    selected.contains(i) ? selectedState : GesturePainter.STATE_NORMAL);
        }
    }
}
