/*
 * RecyclerView holder that shows one promoted app and rotates to the next app after a click. The
 * constructor makes sure the native_ad_image slot is an AdImageView, swapping one in if the layout
 * holds a plain ImageView. bind connects the image to the manager's callback, loads the image, and
 * fills in texts and optional colours. It also installs one click listener on the item and its
 * button. On click, the listener clears unseen marks, reports the click, opens the app or link,
 * and queues the next app for this position through the adapter and manager.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import common.support.AdLog;
import common.support.IntentUtils;
import common.support.NativeAdManager;
import common.support.PromptAppStore;

import java.util.List;

public class AdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set once by the static block. When it is false, isBackgroundCardView stays false, so no
     * CardView cast is attempted.
     */
    public static boolean cardViewDependencyExist;
    public AdImageView imageView;
    public TextView title;
    public TextView brief;
    public View background;
    public View button;
    public boolean isBackgroundCardView;

    static {
        try {
            Class.forName("androidx.cardview.widget.CardView");
            cardViewDependencyExist = true;
        } catch (Throwable ignore) {
            cardViewDependencyExist = false;
        }
    }

    public AdViewHolder(View itemView) {
        super(itemView);
        int image_id = R.id.native_ad_image;
        ImageView imageView = itemView.findViewById(image_id);
        if(imageView instanceof AdImageView){
            this.imageView = (AdImageView)imageView;
        }else{
            // The replacement takes the old view's parent index and layout params, so it keeps the
            // same place in the layout. The id, scale type, padding and background are copied
            // over.
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            int index = viewGroup.indexOfChild(imageView);
            viewGroup.removeView(imageView);
            this.imageView = new AdImageView(imageView.getContext());
            this.imageView.setId(image_id);
            this.imageView.setScaleType(imageView.getScaleType());
            this.imageView.setPadding(imageView.getPaddingLeft(),imageView.getPaddingTop(),imageView.getPaddingRight(),imageView.getPaddingBottom());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.imageView.setBackground(imageView.getBackground());
            } else {
                this.imageView.setBackgroundDrawable(imageView.getBackground());
            }
            viewGroup.addView(this.imageView,index,imageView.getLayoutParams());
        }
        if (this.imageView == null) {
            throw new RuntimeException("miss native_ad_image");
        }
        this.title = itemView.findViewById(R.id.native_ad_title);
        this.brief = itemView.findViewById(R.id.native_ad_brief);
        this.background = itemView.findViewById(R.id.native_ad_background);
        this.button = itemView.findViewById(R.id.native_ad_button);

        if (cardViewDependencyExist) {
            // Decides whether bind colours the background with setCardBackgroundColor or with
            // tintBackground.
            isBackgroundCardView = this.background != null && this.background instanceof CardView;
        }
    }

    public void bind(final NativeAdWrapAdapter adapter, final PromptAppStore.PromptApp app, final NativeAdManager adManager, boolean isDrawColor) {
        imageView.setPromptApp(app);
        imageView.setCallback(adManager.imageCallback);

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            // Drops clicks that arrive while a click is still being handled; the flag is cleared
            // at the end of onClick.
            private boolean clicking = false;

            @Override
            public void onClick(View v) {
                if (clicking) return;
                clicking = true;
                Context context = v.getContext();
                // The unseen count is cleared both on the app object and in the manager, keyed by
                // appId.
                if (app.unseenCount > 0) {
                    app.unseenCount = 0;
                    adManager.clearUnseen(app.appId);
                }

                // Only reports the first click since the image was last attached.
                imageView.notifyClick();

                // An empty or null link opens the app by appId and imageUrl; otherwise the link
                // itself is opened.
                if (TextUtils.isEmpty(app.link)) {
                    startActivitySafely(context, IntentUtils.forApp(context, app.appId, app.imageUrl));
                } else {
                    startActivitySafely(context, IntentUtils.forLink(context, app.link));
                }

                List<PromptAppStore.PromptApp> adApps = adManager.adapterApps.get(adapter);
                if (null != adApps && !adApps.isEmpty()) {
                    // The stored index is read and then raised by one, and the value read before
                    // the raise picks the app. For example, with three apps and a stored index of
                    // 4, the stored value becomes 5 and adApps.get(4 % 3), the second app, is
                    // chosen.
                    int index = adManager.adapterIndexes.get(adapter);
                    adManager.adapterIndexes.put(adapter, index + 1);
                    int position = getAdapterPosition();
                    PromptAppStore.PromptApp nextApp = adApps.get(index % adApps.size());
                    AdLog.log("pending update " + nextApp.appId);
                    // The replacement is kept on the adapter as a (position, app) pair. It is
                    // applied right away if the image is already cached; otherwise the image is
                    // preloaded first.
                    adapter.pendingNextApp = Pair.create(position, nextApp);
                    if (adManager.isImageCached(nextApp.imageUrl)) {
                        adManager.updateAdapter(adapter);
                    } else {
                        adManager.preloadImage(nextApp.imageUrl);
                    }
                }

                // The adapter's own click listener runs last, after the launch and rotation.
                if (null != adapter.adClickListener) {
                    adapter.adClickListener.onClick(v);
                }
                clicking = false;
            }

            // Logs the call and skips a null intent
            public void startActivitySafely(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        };
        itemView.setOnClickListener(mOnClickListener);
        if (null != button) {
            button.setOnClickListener(mOnClickListener);
        }

        String url = app.imageUrl;
        // The image is loaded through the manager, which also holds the image cache used for
        // rotation.
        adManager.loadImage(imageView, url);

        if (title != null) title.setText(app.title);
        if (brief != null) brief.setText(app.brief);
        // Colours come from the app record only when isDrawColor is set; otherwise the layout's
        // own colours stay.
        if (isDrawColor) {
            if (background != null) {
                if (isBackgroundCardView) {
                    ((CardView) background).setCardBackgroundColor(app.backgroundColor);
                } else {
                    tintBackground(background, app.backgroundColor);
                }
            }
            if (title != null) title.setTextColor(app.titleColor);
            if (brief != null) brief.setTextColor(app.briefColor);
            if (button != null) {
                tintBackground(button, app.buttonColor);
            }
        }
    }

    /**
     * If the view has a background drawable, SRC mode replaces what it draws with the given colour
     * and the drawable is set again. A view with no background gets a plain colour fill instead.
     */
    public void tintBackground(View v, int color) {
        Drawable background = v.getBackground();
        if (background != null) {
            background.setColorFilter(color, PorterDuff.Mode.SRC);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(background);
            } else {
                v.setBackgroundDrawable(background);
            }
        } else {
            v.setBackgroundColor(color);
        }
    }
}
