/*
 * Shows an unlocked image with a single play button that closes the dialog and then calls onPlay
 * on the UnlockPlayListener. setImagePath loads the image into the preview and may be called any
 * time after construction. show creates, dims and displays the dialog, and keeps it for the click
 * handler.
 */
package com.fennolor.learn_to_draw.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.flowers.R;

import app.core.ImageLoader;

/**
 * 解锁已完成弹窗
 */
public class UnlockSuccessDialog extends AlertDialog.Builder implements View.OnClickListener {
    private AlertDialog mDialog;
    private String path;
    private UnlockPlayListener mListener;

    private ImageView img;

    public UnlockSuccessDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.unlock_success_dialog, null);

        img = view.findViewById(R.id.purchase_img);
        view.findViewById(R.id.purchase_img_button).setOnClickListener(this);

        setView(view);
    }

    @Override
    public void onClick(View v) {
        // Unlike NewOrContinueDialog, dismissal comes first here, so the listener runs after the
        // dialog is dismissed. Each step is skipped when its target is null.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    public void setImagePath(String path) {
        this.path = path;
        // Uses the same 100dp square scaling as ShopDialog, so both dialogs show the image at one
        // size.
        ImageLoader.getInstance().displayScaledImage(path, img, getContext().getResources()
                .getDimensionPixelSize(R.dimen.dimen_100dp),
                getContext().getResources().getDimensionPixelSize(R.dimen.dimen_100dp), 0, Color.BLACK);
    }

    public void setListener(UnlockPlayListener listener) {
        mListener = listener;
    }

    @Override
    public AlertDialog show() {
        // The dialog is kept for the click handler. Window flags are replaced by dim-behind alone,
        // with a dim amount of 0.9.
        mDialog = create();
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.9f;
        mDialog.getWindow().setAttributes(params);
        mDialog.show();

        return mDialog;
    }

    public interface UnlockPlayListener {
        void onPlay();
    }

}
