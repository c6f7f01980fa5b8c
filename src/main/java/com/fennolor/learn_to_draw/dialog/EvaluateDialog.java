/*
 * Builds a rating prompt with a like button and a feedback button. Both are routed to the single
 * listener from the constructor, which tells them apart by the which argument. show dims the
 * background and then colors both button labels.
 */
package com.fennolor.learn_to_draw.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.flowers.R;

public class EvaluateDialog extends AlertDialog.Builder {

    private AlertDialog mDialog;
    /**
     * Shared across all instances. Each new dialog resets it to false after init has run.
     */
    public static boolean rate;

    public EvaluateDialog(@NonNull Context context, DialogInterface.OnClickListener listener) {
        super(context);
        init(context, listener);
        rate = false;
    }

    private void init(Context context, DialogInterface.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.evaluate_dialog, null);

        setView(view);
        setPositiveButton(R.string.like, listener);
        setNegativeButton(R.string.feedback, listener);
    }

    @Override
    public AlertDialog show() {
        mDialog = create();
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.9f;
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
        // The buttons are fetched only after show, and the text color is set on them here. The
        // null checks skip a button that getButton does not return, and 0xff52b1ad is a fully
        // opaque color.
        Button b = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (b != null) {
            b.setTextColor(0xff52b1ad);
        }
        b = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (b != null) {
            b.setTextColor(0xff52b1ad);
        }
        return mDialog;
    }
}
