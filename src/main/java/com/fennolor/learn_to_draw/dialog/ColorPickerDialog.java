/*
 * Builds a dialog that shows a ColorPicker widget and reports the chosen color when the confirm
 * view is clicked. The picker pushes each change into onColorChanged, which only records it. The
 * confirm click hands the last recorded color to the ColorSelectedListener and then dismisses the
 * dialog that show created. setListener and setPreColor can be called any time before confirm,
 * because the picker exists from construction.
 */
package com.fennolor.learn_to_draw.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.widget.ColorPicker;

import app.core.ColorChangeListener;

public class ColorPickerDialog extends AlertDialog.Builder implements ColorChangeListener {

    /**
     * Holds the latest color from the picker. It stays 0 until the picker reports a change, so
     * confirming before any change passes 0.
     */
    private int selectedColor;

    private ColorPicker mPicker;
    private AlertDialog mDialog;
    private ColorSelectedListener mListener;

    public ColorPickerDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.color_picker_dialog, null);
        mPicker = view.findViewById(R.id.color_picker);
        mPicker.setIndicatorCircleOnly(true);
        mPicker.setListener(this);

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onColorSelected(selectedColor);
                }
                // mDialog is set only by show, so this check skips dismissal for a dialog opened
                // another way.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        setView(view);

    }

    @Override
    public void onColorChanged(int color) {
        selectedColor = color;
    }

    public void setListener(ColorSelectedListener listener) {
        mListener = listener;
    }

    public void setPreColor(int color) {
        mPicker.setPrevColor(color);
    }

    @Override
    public AlertDialog show() {
        // The created dialog is kept so the confirm click can dismiss it. The flags assignment
        // replaces all window flags with dim-behind alone, at 0.9 dimming.
        mDialog = create();
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.9f;
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
        return mDialog;
    }

    public interface ColorSelectedListener {
        void onColorSelected(int color);
    }
}
