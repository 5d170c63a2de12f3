package com.google.android.apps.authenticator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sswl.xiaomiaqlp.R;

/**
 * Pie-shaped indicator of the fraction of the current time step that remains. The colour is the
 * {@code color} attribute, or {@code @color/countdown_indicator} when it is not set.
 */
public class CountdownIndicator extends View {

    private final Paint paint;
    private final RectF bounds = new RectF();
    private double phase;

    @SuppressWarnings("deprecation")
    public CountdownIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        int color = context.getResources().getColor(R.color.countdown_indicator);
        if (attrs != null) {
            TypedArray attributes =
                    context.obtainStyledAttributes(attrs, R.styleable.CountdownIndicator);
            try {
                color = attributes.getColor(R.styleable.CountdownIndicator_color, color);
            } finally {
                attributes.recycle();
            }
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    /**
     * Sets the fraction of the step that remains and redraws the pie.
     *
     * @param phase from {@code 0.0} (nothing left) to {@code 1.0} (whole step left); values
     *              outside are clamped.
     */
    public void setPhase(double phase) {
        this.phase = Math.max(0.0, Math.min(1.0, phase));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sweepAngle = (float) (phase * 360);
        if (sweepAngle <= 0) {
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The pie ends at 12 o'clock and shrinks clockwise as the step runs out.
        float startAngle = 270 - sweepAngle;
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
    }
}
