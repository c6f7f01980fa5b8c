/*
 * Offers two purchases, all items or a single image, and reports the tapped one through
 * PurchaseListener before closing. Callers fill in the image with setImagePath and the price label
 * with setPrice. They may call onlyPurchaseAll to hide the single-image preview. These calls work
 * before or after show, since the views exist from construction. The single-image button is
 * enabled only when the feature flag holds true.
 */
package com.fennolor.learn_to_draw.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.flowers.R;

import app.core.FeatureFlags;
import app.core.ImageLoader;

public class ShopDialog extends AlertDialog.Builder implements View.OnClickListener {
    private AlertDialog mDialog;
    private PurchaseListener mPurchaseListener;

    private ImageView img;
    private View preView;
    private View content;
    private TextView priceText;

    /**
     * path and price keep the last values passed to their setters.
     */
    private String path;
    private String price;

    public ShopDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_dialog, null);

        img = view.findViewById(R.id.purchase_img);
        preView = view.findViewById(R.id.purchase_view);
        content = view.findViewById(R.id.purchase_img_text);
        priceText = view.findViewById(R.id.purchase_all_button);
        priceText.setOnClickListener(this);

        // Boolean.TRUE.equals treats a null flag value as off, so in that case the button stays
        // disabled and gets no click listener.
        if (Boolean.TRUE.equals(FeatureFlags.imagePurchaseEnabled.getValue())) {
            view.findViewById(R.id.purchase_img_button).setEnabled(true);
            view.findViewById(R.id.purchase_img_button).setOnClickListener(this);
        } else {
            view.findViewById(R.id.purchase_img_button).setEnabled(false);
        }

        setView(view);
    }

    @Override
    public void onClick(View v) {
        if (mPurchaseListener != null) {
            // Only the two purchase buttons are wired to this handler, and any other id passes
            // through without a callback.
            switch (v.getId()) {
                case R.id.purchase_all_button:
                    mPurchaseListener.onPurchaseAll();
                    break;
                case R.id.purchase_img_button:
                    mPurchaseListener.onPurchaseImg();
                    break;
            }
        }

        // Dismissal happens whether or not a listener is set. It relies on mDialog having been
        // assigned by show.
        mDialog.dismiss();
    }

    /**
     * Hides the preview and its text, leaving only the purchase-all option visible.
     */
    public void onlyPurchaseAll() {
        preView.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
    }

    public void setImagePath(String path) {
        this.path = path;
        // Scales the image into a 100dp by 100dp box, measured in pixels for the current density.
        ImageLoader.getInstance().displayScaledImage(path, img, getContext().getResources()
                .getDimensionPixelSize(R.dimen.dimen_100dp),
                getContext().getResources().getDimensionPixelSize(R.dimen.dimen_100dp),
                0, Color.BLACK);
    }

    public void setPrice(String price) {
        this.price = price;
        // The price string is shown as-is as the purchase-all button's label.
        priceText.setText(price);
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        mPurchaseListener = purchaseListener;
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

    public interface PurchaseListener {
        void onPurchaseImg();

        void onPurchaseAll();
    }
}
