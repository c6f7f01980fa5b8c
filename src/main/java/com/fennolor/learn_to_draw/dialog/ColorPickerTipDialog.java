/*
 * Shows a full-screen tip that points a hand view at the swatch for a given color in a
 * ColorSelectorView, and previews that color in a ColorPicker beside a random one. setColor and
 * setColorSelectorOffset only store values. show applies them through setViewData before creating
 * the dialog, so both must be set first. Clicking the hand dismisses the dialog and then notifies
 * the TipClickListener.
 */
package com.fennolor.learn_to_draw.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.view.ColorSelectorView;
import com.fennolor.learn_to_draw.widget.ColorPicker;

import java.util.Random;

public class ColorPickerTipDialog extends AlertDialog.Builder {

    private int color;
    /**
     * Pixel offset passed to the selector and subtracted from the hand's x position; it defaults
     * to 0.
     */
    private int colorSelectorOffset;
    private TipClickListener mListener;

    private AlertDialog mDialog;
    private ColorSelectorView mSelectorView;
    private ColorPicker mColorPicker;
    private View hand;

    public ColorPickerTipDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.color_picker_tip_dialog, null);
        mSelectorView = view.findViewById(R.id.color_selector);
        mColorPicker = view.findViewById(R.id.color_picker);
        hand = view.findViewById(R.id.hand);
        hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) mDialog.dismiss();
                if (mListener != null) mListener.onClick();
            }
        });

        setView(view);
    }

    private void setViewData() {
        // The selector returns a position index for the color, which places the hand below.
        int pos = mSelectorView.changeColor(color, colorSelectorOffset);
        // The hand sits 40dp per position from the start, minus the offset, plus 10dp. For
        // example, at a density where 40dp is 40 px and 10dp is 10 px, position 3 with offset 20
        // gives 3*40-20+10 = 110 px.
        int handOffset = pos * getContext().getResources().getDimensionPixelSize(R.dimen.dimen_40dp)
                - colorSelectorOffset;
        handOffset += getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        hand.setTranslationX(handOffset);

        mColorPicker.setIndicatorCircleOnly(true);
        mColorPicker.setPrevColor(color);
        // Alpha is fixed at 255, and each channel comes from nextInt(255), so it falls in 0 to
        // 254.
        mColorPicker.setCurrentColor(Color.argb(255, new Random().nextInt(255), new Random().nextInt(255), new Random().nextInt(255)));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorSelectorOffset(int colorSelectorOffset) {
        this.colorSelectorOffset = colorSelectorOffset;
    }

    public void setListener(TipClickListener listener) {
        mListener = listener;
    }

    @Override
    public AlertDialog show() {
        // View data is applied on every show, so new values set between shows take effect.
        setViewData();
        mDialog = create();
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.9f;
        Window window = mDialog.getWindow();
        // Zero decor padding lets the view fill the full-screen window. The flags assignment above
        // replaces any earlier window flags with dim-behind alone.
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(params);
        mDialog.show();
        return mDialog;
    }

    public interface TipClickListener {
        void onClick();
    }

}
