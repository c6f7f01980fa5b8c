/*
 * Image view that reports show and click events for the app it displays to an AdImageCallback.
 * Show events fire on window attach, at most once per second. A click is reported only once per
 * attachment and is re-armed on detach.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import common.support.PromptAppStore;

public class AdImageView extends AppCompatImageView {
	private static final long SHOW_INTERVAL_THRESHOLD = 1000;
	private PromptAppStore.PromptApp promptApp;
	private long lastShowTime;
	/**
	 * Gate for notifyClick, cleared after the first report and set again in onDetachedFromWindow.
	 */
	private boolean notifyClick = true;
	private AdImageCallback callback;

	public AdImageView(Context context) {
		super(context);
	}

	public AdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void notifyClick() {
		if (notifyClick && null != callback) {
			notifyClick = false;
			callback.onClick(promptApp);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// lastShowTime starts at 0, so the first attach reports a show. For example, an attach at
		// 5000 ms, then another at 5600 ms gives 600, which is not over 1000, so there is no
		// report; a reattach at 6200 ms gives 1200 and reports.
		if (null != callback && (SystemClock.elapsedRealtime() - lastShowTime > SHOW_INTERVAL_THRESHOLD)) {
			lastShowTime = SystemClock.elapsedRealtime();
			callback.onShow(promptApp);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		notifyClick = true;
	}

	public void setCallback(AdImageCallback callback) {
		this.callback = callback;
	}

	public void setPromptApp(PromptAppStore.PromptApp promptApp) {
		this.promptApp = promptApp;
	}

	public interface AdImageCallback {
		void onClick(PromptAppStore.PromptApp promptApp);

		void onShow(PromptAppStore.PromptApp promptApp);
	}
}
