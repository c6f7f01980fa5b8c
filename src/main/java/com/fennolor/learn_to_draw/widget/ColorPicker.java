/*
 * Draws a hue/saturation wheel from two shaders built in onSizeChanged: a sweep of hues around the
 * centre, and a radial white-to-transparent overlay that whitens colours toward the middle. Each
 * touch turns its position into a colour through polar coordinates, stores it with setCurrentColor
 * and tells the listener. onDraw places the indicator from the stored hue and saturation. Colours
 * set from code move the indicator without reaching the listener. Nothing is drawn or touchable
 * while the radius is not positive.
 */
package com.fennolor.learn_to_draw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.core.ColorChangeListener;

/**
 * Hue/saturation colour wheel. The angle from the centre gives the hue (0 to the right, growing
 * clockwise), the distance from the centre the saturation, at full brightness. The previous colour
 * shows in the top left corner, the current one in the top right, and an indicator marks the
 * current colour on the wheel.
 */
public class ColorPicker extends View {
    /**
     * Red at both ends closes the hue loop. The sweep starts at the positive x axis and turns
     * clockwise on screen, which matches the hue angle used in onTouchEvent and onDraw.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    private ColorChangeListener mListener;
    private boolean mIndicatorCircleOnly;
    private boolean mHasPrevColor;
    private boolean mHasCurrentColor;
    private int mPrevColor;
    private int mCurrentColor;
    /**
     * The hue and saturation held here place the indicator; brightness plays no part in placement.
     */
    private final float[] mCurrentHsv = new float[3];

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * mDensity);
        mRingPaint.setColor(Color.DKGRAY);
    }

    public void setListener(ColorChangeListener listener) {
        mListener = listener;
    }

    /** True draws the indicator as a bare ring; false fills it with the current colour. */
    public void setIndicatorCircleOnly(boolean circleOnly) {
        mIndicatorCircleOnly = circleOnly;
        invalidate();
    }

    public void setPrevColor(int color) {
        mPrevColor = color;
        mHasPrevColor = true;
        invalidate();
    }

    /** Shows color as the current one; the listener hears only what the user touches. */
    public void setCurrentColor(int color) {
        mCurrentColor = color;
        mHasCurrentColor = true;
        Color.colorToHSV(color, mCurrentHsv);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getRadius() <= 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the drag once a touch has started on the
            // wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Screen y grows downward, so atan2 gives a clockwise angle. A touch straight below the
        // centre gives 90; one straight above gives -90, which becomes 270.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360f;
        }
        // Distance over radius, capped at 1 so that touches outside the wheel still pick a rim
        // colour: 100 px from the centre of a 200 px wheel gives 0.5.
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / getRadius());
        int color = Color.HSVToColor(new float[]{hue, saturation, 1f});
        setCurrentColor(color);
        if (mListener != null) {
            mListener.onColorChanged(color);
        }
        // Returning true keeps move and up events coming, and each of them picks a colour again.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float radius = getRadius();
        if (radius > 0) {
            mWheelPaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
            mWhitePaint.setShader(new RadialGradient(w / 2f, h / 2f, radius, Color.WHITE,
                    Color.TRANSPARENT, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getRadius();
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mWheelPaint);
        canvas.drawCircle(cx, cy, radius, mWhitePaint);

        // The swatch radius is 8% of the shorter side; the margin adds 2 dp so the swatch and its
        // ring stay inside the view.
        float swatch = Math.min(getWidth(), getHeight()) * 0.08f;
        float margin = swatch + 2 * mDensity;
        if (mHasPrevColor) {
            drawSwatch(canvas, margin, margin, swatch, mPrevColor);
        }
        if (mHasCurrentColor) {
            drawSwatch(canvas, getWidth() - margin, margin, swatch, mCurrentColor);
            double angle = Math.toRadians(mCurrentHsv[0]);
            float x = cx + (float) Math.cos(angle) * mCurrentHsv[1] * radius;
            float y = cy + (float) Math.sin(angle) * mCurrentHsv[1] * radius;
            float indicator = getIndicatorRadius();
            if (!mIndicatorCircleOnly) {
                mFillPaint.setColor(mCurrentColor);
                canvas.drawCircle(x, y, indicator, mFillPaint);
            }
            canvas.drawCircle(x, y, indicator, mRingPaint);
        }
    }

    private void drawSwatch(Canvas canvas, float x, float y, float radius, int color) {
        mFillPaint.setColor(color);
        canvas.drawCircle(x, y, radius, mFillPaint);
        canvas.drawCircle(x, y, radius, mRingPaint);
    }

    private float getIndicatorRadius() {
        return 8 * mDensity;
    }

    /**
     * Half the shorter side minus the indicator radius, so an indicator on the rim stays inside
     * the view. A 300 x 400 px view at density 2 gives 150 - 16 = 134 px.
     */
    private float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - getIndicatorRadius();
    }
}
