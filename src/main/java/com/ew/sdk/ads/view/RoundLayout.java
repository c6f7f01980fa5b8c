/*
 * A RelativeLayout that clips its four corners to rounded arcs, with a separate radius for each
 * corner. The radii are read once from XML attributes in the constructor. On each draw,
 * dispatchDraw renders the children into an offscreen layer. Each corner helper then erases the
 * area outside its arc from that layer with a DST_OUT paint, and the layer is composited back. The
 * radius fields are public, so a change to one shows on the next draw; nothing here requests a
 * redraw.
 */
package com.ew.sdk.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ew.sdk.R;

public class RoundLayout extends RelativeLayout {
    /**
     * Used as raw pixels, not scaled by screen density, when an attribute is absent.
     */
    private static final float DEFAULT_RADIUS = 30f;
    public float topLeftRadius = DEFAULT_RADIUS;
    public float topRightRadius = DEFAULT_RADIUS;
    public float bottomLeftRadius = DEFAULT_RADIUS;
    public float bottomRightRadius = DEFAULT_RADIUS;
    
    public Paint cornerPaint;    // 画笔，用于绘制圆角区域
    public Paint layerPaint;     // 图层画笔，用于离屏渲染

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // getDimensionPixelSize converts each attribute to whole pixels. A radius of 12.6px
        // therefore becomes an int before it is stored as a float. The current field value is
        // passed as the fallback.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ew_RoundLayout);
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.ew_RoundLayout_roundTopLeftRadius, (int) topLeftRadius);
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.ew_RoundLayout_roundTopRightRadius, (int) topRightRadius);
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.ew_RoundLayout_roundBottomLeftRadius, (int) bottomLeftRadius);
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.ew_RoundLayout_roundBottomRightRadius, (int) bottomRightRadius);
        typedArray.recycle();

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever this paint's shape is drawn. The white
        // colour matters only for its full alpha, so the covered pixels become fully transparent
        // instead of painted white.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    /**
     * Builds the sliver between the square corner and the arc. With r = 30 the path is (0,30) →
     * (0,0) → (30,0), then an arc on the 60×60 box from -90° sweeping -90° back to (0,30). The arc
     * starts where the last line ended, so no extra segment is added. A radius of 0 or less skips
     * the corner.
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            RectF rectF = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            path.arcTo(rectF, -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Mirror of the top-left case. The path runs (w-r,0) → (w,0) → (w,r), then an arc on the box
     * at the right edge from 0° sweeping -90° to (w-r,0). It uses the current view width.
     */
    public final void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            RectF rectF = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            path.arcTo(rectF, 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The path runs (0,h-r) → (0,h) → (r,h), then an arc from 90° (the bottom of the box) sweeping
     * +90° to 180°, which ends at (0,h-r). It uses the current view height.
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            RectF rectF = new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
            path.arcTo(rectF, 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The path runs (w-r,h) → (w,h) → (w,h-r), then an arc from 0° sweeping +90° down to (w-r,h),
     * on the box in the bottom-right corner.
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            RectF rectF = new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
            path.arcTo(rectF, 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer keeps DST_OUT confined to the children's pixels. Without it, the
        // erase would punch through whatever the parent had already drawn beneath this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners must be erased after the children draw. Drawn earlier, they would clear an empty
        // layer, and the children would then paint over the corners.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // Composites the layer, now with transparent corners, onto the real canvas using
        // layerPaint, which has no transfer mode.
        canvas.restore();
    }
}
