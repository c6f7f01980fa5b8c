/*
 * Shows a preview of the image at the given path, with five clickable views: mask, edit, new, save
 * and share. Each one routes to onClick, which passes the clicked view to the listener and then
 * closes the dialog. The listener therefore tells the choices apart by view id.
 */
package com.fennolor.learn_to_draw.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.flowers.R;

import app.core.ImageLoader;

public class NewOrContinueDialog extends AlertDialog.Builder implements View.OnClickListener {

    private View.OnClickListener mListener;

    private AlertDialog mDialog;

    public NewOrContinueDialog(@NonNull Context context, String path) {
        super(context);
        init(context, path);
    }

    private void init(Context context, String path) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_or_continue, null);

        ImageView img = view.findViewById(R.id.img);
        // Starts loading the image at path into the preview when the builder is constructed.
        ImageLoader.getInstance().displayImage(path, img, 0, 0);

        // The mask is wired like the four buttons, so clicking it also reaches the listener with
        // its own id.
        view.findViewById(R.id.mask).setOnClickListener(this);
        view.findViewById(R.id.dialog_edit).setOnClickListener(this);
        view.findViewById(R.id.dialog_new).setOnClickListener(this);
        view.findViewById(R.id.dialog_save).setOnClickListener(this);
        view.findViewById(R.id.dialog_share).setOnClickListener(this);

        setView(view);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismissal, and the dialog still closes when no listener is set.
        if (mListener != null) {
            mListener.onClick(v);
        }
        // mDialog is null unless show created it, in which case nothing is dismissed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public AlertDialog show() {
        mDialog = create();
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.9f;
        mDialog.getWindow().setAttributes(params);
        mDialog.show();

        return mDialog;
    }

}
