/*
 * Draws a horizontal row of dots as an indeterminate progress indicator, with one highlighted dot
 * that bounces from end to end. A Handler runs DotAnimator every 300 ms; each run moves
 * activeIndex and calls invalidate so onDraw repaints the active dot with activePaint and the rest
 * with inactivePaint. onMeasure takes the width from the spec and fixes the height to one dot
 * diameter plus vertical padding. Every constructor starts the loop through init, and it stops
 * when the view is detached.
 */
package ween.recipes.gujaratirecipes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
    private Handler handler = new Handler();
    private Runnable animator = new DotAnimator();
    private int measuredWidth, measuredHeight;
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted dot; startAnimation sets it to -1 before the first tick.
     */
    private int activeIndex = 0;
    private float dotRadius;
    private int dotSpacing = 7;
    private int dotsCount = 6;
    /**
     * Direction of travel, either +1 or -1.
     */
    private int step = 1;

    public DotsProgressBar(Context context) {
        super(context);

        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        // Radius is in raw pixels, not scaled by screen density.
        dotRadius = 8;

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#000000"));

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#F0E8D0"));
        startAnimation();
    }

    public void startAnimation() {
        // First tick from -1: with step 1 it lands on 0; with step -1 (restart mid-bounce) it
        // reaches -2, which the animator resets to index 1, step 1.
        activeIndex = -1;
        // Removing before posting keeps a single loop running even when this is called repeatedly.
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centres the row horizontally. With a width of 300, 6 dots of radius 8 and spacing 7, the
        // row starts at (300 - 96 - 35) / 2 = 84.5 and the first centre is one radius in, at 92.5.
        float left = (measuredWidth - (dotsCount * dotRadius * 2.0f) - ((dotsCount - 1) * dotSpacing)) / 2.0f + dotRadius;

        // Integer division before widening: a height of 17 gives a middle of 8.
        float middle = measuredHeight / 2;

        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(left,
                    middle, dotRadius,
                    i == activeIndex ? activePaint : inactivePaint);

            left += ((2 * dotRadius) + dotSpacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // With radius 8 and no padding the height is 16.
        measuredHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view leaves with its screen, so the animation loop ends here.
        handler.removeCallbacks(animator);
    }

    /**
     * Only stores the count and does not redraw; the change shows on the next tick, and an index
     * past the new end is pulled back by the animator's bounce branch.
     */
    public void setDotsCount(int numberOfDots) {
        this.dotsCount = numberOfDots;
    }

    class DotAnimator implements Runnable {
        @Override
        public void run() {
            // Moves the highlighted dot one step and bounces at either end
            activeIndex += step;

            if (activeIndex < 0) {
                activeIndex = 1;
                step = 1;
            } else if (activeIndex > dotsCount - 1) {
                // With six dots, reaching 6 turns back to 4 moving left; with one dot, dotsCount -
                // 2 is -1, so the index stays at 0 with step 1.
                if ((dotsCount - 2) >= 0) {
                    activeIndex = dotsCount - 2;
                    step = -1;
                } else {
                    activeIndex = 0;
                    step = 1;
                }
            }

            invalidate();
            // Reposting itself keeps the loop going until removeCallbacks is called.
            handler.postDelayed(DotsProgressBar.this.animator, 300);
        }
    }
}
