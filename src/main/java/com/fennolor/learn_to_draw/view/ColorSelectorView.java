/*
 * Builds one circular slot view per colour of the default palette inside a horizontal row. The
 * palette lives in two arrays: the defaults, and a working copy that the user's changes overwrite.
 * A slot's index in the row equals its index in both arrays, which onClick and refreshSlot rely
 * on. The selected index starts at 0, and select moves it and redraws the old and new slots.
 * changeColor can also scroll the row, and it defers that scroll to onLayout when the view is not
 * laid out yet.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fennolor.Learn.to.draw.flowers.R;

/**
 * Horizontal, scrollable strip of colour slots, each dimen_40dp wide, filled from the default
 * palette. Tapping a slot selects it; tapping the selected slot tells the listener.
 */
public class ColorSelectorView extends HorizontalScrollView implements View.OnClickListener {
    private final LinearLayout mContainer;
    private final int[] mDefaultColors;
    private final int[] mColors;
    private final int mSlotWidth;
    private int mSelected;
    /**
     * -1 means no scroll is waiting; onLayout applies any other value once and then resets it.
     */
    private int mPendingScrollX = -1;
    private OnSelectedColorClickListener mListener;

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mSlotWidth = getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
        TypedArray palette = getResources().obtainTypedArray(R.array.default_palette);
        mDefaultColors = new int[palette.length()];
        for (int i = 0; i < mDefaultColors.length; i++) {
            mDefaultColors[i] = palette.getColor(i, 0);
        }
        palette.recycle();
        // A copy, so resetColors can restore the defaults after slots have been changed.
        mColors = mDefaultColors.clone();
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mColors.length; i++) {
            View slot = new View(context);
            slot.setOnClickListener(this);
            // The slot is added before refreshSlot, which finds it by index in the container.
            mContainer.addView(slot, new LinearLayout.LayoutParams(mSlotWidth, mSlotWidth));
            refreshSlot(i);
        }
    }

    @Override
    public void onClick(View v) {
        int index = mContainer.indexOfChild(v);
        // A first tap on a slot only selects it; a second tap on the same slot reports its colour.
        if (index == mSelected) {
            if (mListener != null) {
                mListener.onSelectedColorClick(mColors[index]);
            }
        } else {
            select(index);
        }
    }

    public int getSelectedColor() {
        return mColors[mSelected];
    }

    /** The selected slot takes color. */
    public void setSelectedColor(int color) {
        mColors[mSelected] = color;
        refreshSlot(mSelected);
    }

    /** Puts every slot back to its default colour. */
    public void resetColors() {
        System.arraycopy(mDefaultColors, 0, mColors, 0, mColors.length);
        for (int i = 0; i < mColors.length; i++) {
            refreshSlot(i);
        }
    }

    /**
     * Scrolls the strip to offset px and selects the slot that holds color; when none holds it,
     * the first slot visible at that offset takes color. Returns the selected slot's index.
     */
    public int changeColor(int color, int offset) {
        int index = -1;
        // Stops at the first match, so with duplicate colours the lowest index wins.
        for (int i = 0; i < mColors.length && index < 0; i++) {
            if (mColors[i] == color) {
                index = i;
            }
        }
        if (index < 0) {
            // Picks the slot under the left edge of the scrolled strip. With 100 px slots, offset
            // 250 gives 250 / 100 = slot 2. A negative offset counts as 0, and a large one is
            // clamped to the last slot.
            index = Math.min(Math.max(offset, 0) / mSlotWidth, mColors.length - 1);
            mColors[index] = color;
        }
        select(index);
        // Before layout the strip has no measured width to scroll over, so the offset is kept for
        // onLayout.
        if (isLaidOut()) {
            scrollTo(offset, 0);
        } else {
            mPendingScrollX = offset;
        }
        return index;
    }

    public void setOnSelectedColorClickListener(OnSelectedColorClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingScrollX >= 0) {
            scrollTo(mPendingScrollX, 0);
            mPendingScrollX = -1;
        }
    }

    private void select(int index) {
        int old = mSelected;
        mSelected = index;
        refreshSlot(old);
        refreshSlot(index);
    }

    private void refreshSlot(int index) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(mColors[index]);
        // Only the selected slot gets the ring; select redraws the old slot so that its ring goes
        // away.
        if (index == mSelected) {
            circle.setStroke(Math.round(3 * density), getResources().getColor(R.color.slot_selected_ring));
        }
        int inset = Math.round(4 * density);
        mContainer.getChildAt(index).setBackground(new InsetDrawable(circle, inset));
    }

    public interface OnSelectedColorClickListener {
        void onSelectedColorClick(int color);
    }
}
