/*
 * Banner container that keeps one cached banner on screen and swaps it on a timer. Attaching to a
 * window or becoming visible starts the timer. Detaching or hiding the view stops it. loadNextAd
 * takes the next ready banner from AdCache, sizes this view to fit it, and posts the view swap to
 * PolicyManager.mainHandler. It then asks AdRequestManager to request and load more banners and
 * schedules refreshRunnable again. The handler field doubles as the running flag: it is non-null
 * only while a refresh cycle is scheduled.
 */
package com.ew.sdk.nads.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ew.sdk.ads.common.AdSize;
import com.ew.sdk.ads.common.AdType;
import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.model.AdsData;

import core.internal.PolicyManager;
import core.internal.ViewTransforms;
import core.internal.AdLoadManager;
import core.internal.AdConfigManager;
import core.internal.AdCache;
import core.internal.AdRequestManager;
import core.internal.BannerAdapter;
import core.internal.BannerRefreshTask;
import core.internal.BannerShowTask;
import core.internal.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class AdView extends RelativeLayout {
    /**
     * Default refresh period in milliseconds (30 s). After each full pass it is replaced by the
     * configured seconds times 1000.
     */
    static final int REFRESH_INTERVAL = 30 * 1000;
    public BannerAdapter banner;
    public View currentView;
    /**
     * Set only by startRefresh and cleared by stopRefresh, so a non-null value means a refresh is
     * queued.
     */
    public Handler handler;
    public Runnable refreshRunnable = new BannerRefreshTask(this);
    public int refreshInterval = REFRESH_INTERVAL;
    public int bannerGravity;
    public int bannerHeight;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // In a non-zero size mode the height is the content's natural height, found by measuring
        // with UNSPECIFIED specs. In mode 0, or when that height is 0, it falls back to 50 dp,
        // e.g. 100 px at density 2.0.
        if (AdConfigManager.bannerSizeMode != 0) {
            int makeMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(makeMeasureSpec, makeMeasureSpec);
            bannerHeight = getMeasuredHeight();
        }
        if (bannerHeight <= 0) {
            bannerHeight = (int) (AdSize.density * 50);
        }
    }

    // 广告自动刷新定时器
    public final void stopRefresh() {
        if (handler != null) {
            // Pending posts are removed before the handler is dropped, so a stopped view does not
            // fire one more refresh.
            handler.removeCallbacks(refreshRunnable);
            handler = null;
        }
    }

    public final void startRefresh() {
        // The null check stops repeated attach or visibility events from queuing a second parallel
        // cycle.
        if (handler == null) {
            handler = new Handler();
            // Posts without delay, so the first banner check runs as soon as the view is attached
            // or shown.
            handler.post(refreshRunnable);
        }
    }

    public void reportBanner() {
        // Issues both a request and a load for the banner slot, so the cache is refilled for the
        // next pass.
        AdRequestManager.getInstance().requestAds("banner");
        AdRequestManager.getInstance().loadAds("banner", "banner");
    }

    public void loadNextAd() {
        // With nothing ready, the old banner is cleared and the config is checked, and the retry
        // comes after 5 s instead of the full interval.
        if (!hasCachedBanner()) {
            removeAllViews();
            requestBanners();
            handler.postDelayed(refreshRunnable, 5000);
            return;
        }
        // hasCachedBanner has just set banner to a ready adapter, so the bidding result is
        // requested before the slot is fetched again.
        if (banner != null) {
            DebugLogger.log("自动刷新去拉取fbiddingBanner回执");
            AdRequestManager.getInstance().requestBiddingResult("banner");
        }
        try {
            banner = (BannerAdapter) AdCache.getInstance().getAd("banner", "");
            if (banner != null && banner.isReady()) {
                View view = banner.getBannerView();
                // No view to show: request a refill and schedule the next pass before returning.
                if (view == null) {
                    if (DebugLogger.isDebug()) DebugLogger.log("NGAds_banner view is null");
                    reportBanner();
                    handler.postDelayed(refreshRunnable, refreshInterval);
                    return;
                }
                sizeToView(view);
                // 当前显示的包含是当前这个
                if (getChildCount() == 0 || getChildAt(0) != view) {
                    currentView = view;
                    // currentView is assigned before the post, so it already holds the new view
                    // when the queued task runs.
                    PolicyManager.mainHandler.post(new BannerShowTask(this));
                }
                banner.adListener.onAdShow(banner.getAdData());
            }
            if (DebugLogger.isDebug()) DebugLogger.log("NGAds_checkBanner1_start cache ad");
            reportBanner();
        } catch (Exception e) {
            // Errors are only logged, and control falls through so the next refresh is still
            // scheduled.
            DebugLogger.log("AdView loadNextAd e", e);
        }
        // The interval is read from config again on every pass; e.g. 45 configured seconds gives
        // 45000 ms.
        refreshInterval = AdConfigManager.getInstance().getRefreshSeconds("banner") * 1000;
        handler.postDelayed(refreshRunnable, refreshInterval);
    }

    public boolean hasCachedBanner() {
        // Side effect: whatever the cache returns is stored in banner, even when that banner is
        // not ready.
        banner = (BannerAdapter) AdCache.getInstance().getAd("banner", "");
        return banner != null && banner.isReady();
    }

    public final void requestBanners() {
        ArrayList<AdsData> loadData = AdConfigManager.getInstance().adsDataMap.get(AdType.TYPE_BANNER_HASH);
        List<AdBase> availableBannerList = new ArrayList<>(4);
        List<AdBase> repeatBannerList = new ArrayList<>(4);
        List<AdBase> configErrBannerList = new ArrayList<>(4);
        AdLoadManager.getInstance().sortAds("banner", loadData, availableBannerList, configErrBannerList, repeatBannerList);
        // The request goes out only when banner config exists and the available list is still
        // empty after sortAds. With no config, or at least one available banner, nothing is
        // requested.
        if (loadData == null || loadData.size() <= 0 || !availableBannerList.isEmpty()) return;
        reportBanner();
    }

    public static View getCurrentView(AdView view) {
        return view.currentView;
    }

    public final void sizeToView(View view) {
        FrameLayout.LayoutParams layoutParams;
        int h;
        int w;
        // Mode 0 uses a fixed 320x50 dp box, e.g. 640x100 px at density 2.0. Other modes take the
        // full screen width and the banner view's own measured height.
        if (AdConfigManager.bannerSizeMode == 0) {
            w = (int) (320.0F * AdSize.density);
            h = (int) (AdSize.density * 50.0F);
        } else {
            w = AdSize.getWidthPixels();
            final int adapter_spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(adapter_spec, adapter_spec);
            h = view.getMeasuredHeight();
        }
        // The cast expects FrameLayout params from the parent. When no params are set yet, new
        // ones are built with the computed size.
        layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) layoutParams = new FrameLayout.LayoutParams(w, h);
        layoutParams.width = w;
        layoutParams.height = h;
        setLayoutParams(layoutParams);
        // Keeps the last height that was applied, which getBannerHeight returns.
        bannerHeight = h;
    }

    // 按比例填充父View
    @SuppressWarnings("unused")
    public void scaleContent(int surfaceWidth, int surfaceHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int layout_height = layoutParams.height;
        int layout_width = layoutParams.width;

        float scale;
        // Compares aspect ratios and picks the side that decides the scale. E.g. a 320x50 layout
        // on a 1080x1920 surface: 6.4 < 0.5625 is false, so scale = 1080/320 = 3.375.
        if (layout_width * 1.f / layout_height < surfaceWidth * 1.f / surfaceHeight) {
            scale = surfaceHeight * 1.f / layout_height;
        } else {
            scale = surfaceWidth * 1.f / layout_width;
        }
        // The offsets centre the layout on the surface. For the 320x50 example, dx = (320-1080)/2
        // = -380, so the view moves 380 px to the right.
        float dx = (layout_width - surfaceWidth) / 2.f;
        float dy = (layout_height - surfaceHeight) / 2.f;
        ViewTransforms.setTranslationX(this, -dx);
        ViewTransforms.setTranslationY(this, -dy);
        ViewTransforms.setScaleX(this, scale);
        ViewTransforms.setScaleY(this, scale);
        ViewTransforms.setRotation(this, 0);
    }

    public void setBannerGravity(int bannerGravity) {
        this.bannerGravity = bannerGravity;
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRefresh();
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRefresh();
    }

    @Override public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE, whether invisible or gone, stops the timer. It starts
        // again when the view becomes visible.
        if (visibility == View.VISIBLE) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    public BannerAdapter getBanner() {
        return banner;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }
}
