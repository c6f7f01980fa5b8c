/*
 * A static entry point for analytics. It starts the data and statistics modules once, forwards app
 * lifecycle calls to AnalyticsManager, and turns tracking calls into key/value maps sent through
 * EventReporter under fixed event names. Each track method first asks EventSwitch whether its
 * channel is closed and returns silently if so. It then replaces missing values with defaults and
 * translates ad type and event names into numeric code strings through the two lookup tables.
 * trackEvent throws for bad input. The other track methods catch every exception, log it and drop
 * the event.
 */
package com.ew.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.ew.sdk.data.utils.YiException;

import e.w.AppTimeInfo;
import e.w.DataInitializer;
import e.w.InitManager;
import e.w.EventSwitch;
import e.w.ModuleInitializer;
import e.w.AnalyticsManager;
import e.w.StatisticsManager;
import e.w.EventReporter;
import e.w.DebugLogger;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DataAgent {

	/**
	 * 广告位
	 */
	public static final HashMap<String, String> ADTYPE = new HashMap<String, String>();
	static {
		// Names missing from this table are sent as "0" by trackAdEvent and trackSelfEvent. For
		// example, "banner" becomes "2" and "interstitial_video" becomes "100". The key must match
		// exactly, case included.
		ADTYPE.put("icon", "1");
		ADTYPE.put("banner", "2");
		ADTYPE.put("interstitial", "3");
		ADTYPE.put("native", "4");
		ADTYPE.put("video", "5");
		ADTYPE.put("offer", "6");
		ADTYPE.put("more", "7");
		ADTYPE.put("push", "8");
		ADTYPE.put("selfnative", "9");
		ADTYPE.put("gift","10");
		ADTYPE.put("interstitial_video", "100");
	}

	/** 广告事件 */
	public static final HashMap<String, String> ADEVENT = new HashMap<String,String>();

	static {
		// Like ADTYPE, an unknown event name is sent as "0". "close_in" and "click_in" use the
		// codes 100 and 101, apart from the sequence 1 to 8.
		ADEVENT.put("show", "1");
		ADEVENT.put("click", "2");
		ADEVENT.put("install", "3");
		ADEVENT.put("close", "4");
		ADEVENT.put("init", "5");
		ADEVENT.put("load", "6");
		ADEVENT.put("fetched", "7");
		ADEVENT.put("failed", "8");
		ADEVENT.put("close_in" ,"100");
		ADEVENT.put("click_in" ,"101");
	}


	/**
	 * Set to true by initData before its initializers run. A second call, or one made from
	 * initGaAnalySwitch, returns early, and a call whose initializer threw is not retried.
	 */
	public static boolean mHasInitedModule = false;
	/**
	 * Stored as given, with no range check. This class never reads it again.
	 */
	public static long sessionLimit = 60L;
	
	
	/**
	 * App foreground use time
	 */
	public static long getAppUseTime() {
		return AppTimeInfo.getUseTime();
	}

	/**
	 * Get the installation time of app
	 */
	public static long getAppInstallTime() {
		return AppTimeInfo.getInstallTime();
	}

	/**
	 * Init data module
	 */
	public static void initData(Context context) {
		if (!mHasInitedModule) {
			mHasInitedModule = true;
			DataInitializer.init(context);
			ModuleInitializer.init();
			// initStatisticsModule is also public. A direct call runs it again, whatever the state
			// of mHasInitedModule.
			initStatisticsModule();
		}
	}

	/**
	 * Set the session idle limit, default to 60
	 */
	public static void setSessionIdleLimit(int sessionIdleLimit) {
		sessionLimit = sessionIdleLimit;
	}

	/**
	 * Init the Google Analytics Switch
	 */
	public static void initGaAnalySwitch(Context context, boolean enable) {
		// Makes sure the data module exists before the analytics switch is set. initData checks
		// the same flag itself.
		if (!mHasInitedModule) {
			initData(context);
		}
		AnalyticsManager.setEnabled(enable);
	}

	/**
	 * Init in application
	 */
	public static void initInApplication() {
		// Has no guard, so each call runs both initializers again.
		InitManager.getInstance().init();
		AnalyticsManager.init();
	}

	/**
	 * Init the statistics module
	 */
	public static void initStatisticsModule() {
		StatisticsManager.getInstance().init();
		EventReporter.init();
		if (DebugLogger.isDebugEnabled()) {
			DebugLogger.log("Statistics Module Inited");
		}
	}

	/**
	 * Guards only onCreate. onResume, onPause and onExit forward every call.
	 */
	public static boolean mAnalyticsInit = false;
	
	/**
	 * After application create then enter
	 */
	public static void onCreate(Context context) {
		if (!mAnalyticsInit) {
			mAnalyticsInit = true;
			AnalyticsManager.onCreate(context);
		}
	}

	/**
	 * After the Activity onResume then enter
	 */
	public static void onResume(Context context) {
		AnalyticsManager.onResume(context);
	}

	/**
	 * After the Activity onPause then enter
	 */
	public static void onPause(Context context) {
		AnalyticsManager.onPause(context);
	}

	/**
	 * After the onExit then enter
	 */
	public static void onExit(Context context) {
		// Analytics gets onExit before the statistics singleton is released.
		AnalyticsManager.onExit(context);
		StatisticsManager.getInstance().release();
	}

	/**
	 * Track custom events
	 */
	public static void trackEvent(String token,
			ConcurrentHashMap<String, String> params) throws YiException {

		DebugLogger.logCall("trackEvent");
		// A closed "game" channel returns before any validation, so bad tokens or params raise no
		// error while it is closed.
		if (EventSwitch.isClosed("game")) {
			return;
		}

		if (TextUtils.isEmpty(token)) {
			throw new YiException("Error! The token can't be empty.");
		}
		
		// Each of the three known tokens needs exactly its own keys: the size check rejects extra
		// keys as well as missing ones. Any other token goes to the reporter unchecked, params
		// included.
		if ("user_level".equals(token)) {
			if (null == params || params.size() != 1 
					|| !params.containsKey("_user_level")) {
				throw new YiException("Error! The "+token+" missing params.");
			}
			if (TextUtils.isEmpty(params.get("_user_level"))) {
				throw new YiException("Error! The "+token+" has params is empty.");
			}
		}
		
		if ("level_info".equals(token)) {
			if (null == params || params.size() != 2 
					|| !params.containsKey("_level") || !params.containsKey("_state")) {
				throw new YiException("Error! The "+token+" missing params.");
			}
			if (TextUtils.isEmpty(params.get("_level")) || TextUtils.isEmpty(params.get("_state"))) {
				throw new YiException("Error! The "+token+" has params is empty.");
			}
			// level_info allows _state from 0 to 3. For example, {_level:"5", _state:"2"} passes,
			// "4" fails the range check, and "two" or " 2" fails Integer parsing and is reported
			// as a format error.
			try {
				if (params.containsKey("_state")) {
					int _state = Integer.valueOf(params.get("_state"));
					if (_state < 0 || _state > 3) {
						throw new YiException("Error! The _state of "+token+" is error. \n_state: "+_state);
					}
				}
			} catch (NumberFormatException e) {
				throw new YiException("Error! The "+token+" has params is format error.");
			}
		}
		
		if ("pay_info".equals(token)) {
			if (null == params || params.size() != 5 
					|| !params.containsKey("_product_id") || !params.containsKey("_transaction_id")
					|| !params.containsKey("_price") || !params.containsKey("_currency")
					|| !params.containsKey("_state")) {
				throw new YiException("Error! The "+token+" missing params.");
			}
			if (TextUtils.isEmpty(params.get("_product_id")) || TextUtils.isEmpty(params.get("_transaction_id"))
					|| TextUtils.isEmpty(params.get("_price")) || TextUtils.isEmpty(params.get("_currency"))
					|| TextUtils.isEmpty(params.get("_state"))) {
				throw new YiException("Error! The "+token+" has params is empty.");
			}
			// pay_info allows _state only from 1 to 3, so "0" is rejected here although level_info
			// accepts it.
			try {
				if (params.containsKey("_state")) {
					int _state = Integer.valueOf(params.get("_state"));
					if (_state < 1 || _state > 3) {
						throw new YiException("Error! The _state of "+token+" is error. \n_state: "+_state);
					}
				}
			} catch (NumberFormatException e) {
				throw new YiException("Error! The "+token+" has params is format error.");
			}
		}
		EventReporter.report(token, params);
	}

	/**
	 * Track ad events
	 */
	public static void trackAdEvent(String adType, String event, String adId, String page, String platform, String layerName) {

		DebugLogger.logCall("trackAdEvent");
		// The whole body sits inside the try. A failure anywhere is only logged, and no ad event
		// is sent.
		try {
			if (EventSwitch.isClosed("ad")) {
				return;
			}

			// Empty values and the literal text "null", in any case, become "0". The isEmpty check
			// runs first, so toLowerCase is never called on null.
			if (TextUtils.isEmpty(page) || "null".equals(page.toLowerCase())) {
				page = "0";
			}
			
			if (TextUtils.isEmpty(adId) || "null".equals(adId.toLowerCase())) {
				adId = "0";
			}

			if (TextUtils.isEmpty(layerName) || "null".equals(layerName.toLowerCase())) {
				layerName = "0";
			}
			
			// init the data container
			ConcurrentHashMap<String, String> variableMap = new ConcurrentHashMap<String, String>(35);
			// ConcurrentHashMap refuses null values. A null platform therefore throws here, is
			// caught below, and the event is dropped.
			variableMap.put("_platform", platform);
			variableMap.put("_page", page);
			variableMap.put("_adid", adId);
			variableMap.put("_layer", layerName);
			// ad type
			if (ADTYPE.containsKey(adType)) {
				variableMap.put("_adtype", ADTYPE.get(adType));
			} else {
				variableMap.put("_adtype", "0");
			}
			// ad event
			if (ADEVENT.containsKey(event)) {
				variableMap.put("_etype", ADEVENT.get(event));
			} else {
				variableMap.put("_etype", "0");
			}
			if (DebugLogger.isDebugEnabled()) {
				DebugLogger.log("Statistics adEvent => " +
						"_platform: " + variableMap.get("_platform") + "; " +
						" _adtype: " + variableMap.get("_adtype") + "; " +
						" _etype: " + variableMap.get("_etype"));
			}
			EventReporter.report("ad_info", variableMap);
		} catch (Exception e) {
			DebugLogger.logError("Statistics trackAdEvent error");
		}
	}

	/**
	 * Track Self ad events
	 * @param adType
	 * @param pic
	 * @param event
	 * @param page
	 * @param pkgName
	 */
	public static void trackSelfEvent(String adType, String pic, String event, String page, String pkgName,String pubId,String platform) {

		DebugLogger.logCall("trackSelfEvent");
		try {
			if (EventSwitch.isClosed("boost")) {
				return;
			}
			
			// Unlike trackAdEvent, only an empty page is replaced, so the text "null" is sent as
			// is. A null pic or package name becomes "", not "0".
			if (TextUtils.isEmpty(page)) {
				page = "0";
			}
			
			if (pic == null) {
				pic = "";
			}

			if (pkgName == null) {
				pkgName = "";
			}

			// init the data container
			ConcurrentHashMap<String, String> variableMap = new ConcurrentHashMap<String, String>(35);
			// ad type
			if (ADTYPE.containsKey(adType)) {
				variableMap.put("_adtype", ADTYPE.get(adType));
			} else {
				variableMap.put("_adtype", "0");
			}
			variableMap.put("_pic", pic);
			variableMap.put("_page", page);
			variableMap.put("_pkgname", pkgName);
			// ad event
			if (ADEVENT.containsKey(event)) {
				variableMap.put("_etype", ADEVENT.get(event));
			} else {
				variableMap.put("_etype", "0");
			}
			// Both null and empty pubId are stored as "".
			if(TextUtils.isEmpty(pubId)){
				variableMap.put("_ad_pubid", "");
			}else{
				variableMap.put("_ad_pubid", pubId);
			}
			if (DebugLogger.isDebugEnabled()) {
				DebugLogger.log("Statistics selfEvent =>" +
						" _adtype: " + variableMap.get("_adtype") + "; " +
						" _etype: " + variableMap.get("_etype"));
			}
			EventReporter.report("adb_info", variableMap);
		} catch (Exception e) {
			DebugLogger.logError("Statistics trackSelfEvent error");
		}
	}
	
	
	/**
	 * Track task events
	 * @param enter
	 * @param task_event
	 * @param page
	 * @param taskid
	 * @param task_target_id
	 * @param task_type
	 * @param pubId
	 */
	public static void trackTaskEvent(String enter, String task_event, 
			String page, String taskid, String task_target_id, String task_type,String pubId) {

		DebugLogger.logCall("trackTaskEvent");
		if (EventSwitch.isClosed("task")) {
			return;
		}
		try {
			// Empty values here default to "0", but pubId defaults to "" and taskid gets no
			// default. A null taskid makes the put below throw, and the event is dropped in the
			// catch.
			if (TextUtils.isEmpty(task_event)) {
				task_event = "0";
			}
			if (TextUtils.isEmpty(enter)) {
				enter = "0";
			}		
			if (TextUtils.isEmpty(page)) {
				page = "0";
			}
			if (TextUtils.isEmpty(task_target_id)) {
				task_target_id = "0";
			}
			if (TextUtils.isEmpty(task_type)) {
				task_type = "0";
			}
			
			if(pubId==null){
				pubId = "";
			}
			// init the data container
			ConcurrentHashMap<String, String> variableMap = new ConcurrentHashMap<String, String>(35);
			// enter
			variableMap.put("_task_enter", enter);
			// task_event
			variableMap.put("_task_event", task_event);
			// task_page
			variableMap.put("_task_page", page);
			// task_target_id
			variableMap.put("_task_target_id", task_target_id);
			// task_type
			variableMap.put("_task_type", task_type);
			// taskid
			variableMap.put("_taskid", taskid);
			// pubId
			variableMap.put("_ad_pubid", pubId);
			
			if (DebugLogger.isDebugEnabled()) {
				DebugLogger.log("Statistics taskEvent =>" +
						" _task_enter: " + variableMap.get("_task_enter") + "; " +
						" _task_event: " + variableMap.get("_task_event") );
			}
			EventReporter.report("task_info", variableMap);
		} catch (Exception e) {
			DebugLogger.logError("Statistics trackTaskEvent error");
		}
	}
	
	
	
	
	/**
	 * Google Analytics Source event
	 * @param _utm_source
	 * @param _utm_medium
	 * @param _utm_term
	 * @param _utm_content
	 * @param _utm_campaign
	 */
	public static void trackGoogleEvent(String _utm_source, String _utm_medium, String _utm_term, 
			String _utm_content, String _utm_campaign) {

		DebugLogger.logCall("trackGoogleEvent");
		if (EventSwitch.isClosed("google_source")) {
			return;
		}
		// Every campaign value is stored without a default. A single null one throws inside put,
		// so nothing is reported.
		try {
			// init the data container
			ConcurrentHashMap<String, String> variableMap = new ConcurrentHashMap<String, String>(35);
			// utm_source
			variableMap.put("_utm_source", _utm_source);
			// utm_medium
			variableMap.put("_utm_medium", _utm_medium);
			// utm_term
			variableMap.put("_utm_term", _utm_term);
			// utm_content
			variableMap.put("_utm_content", _utm_content);
			// utm_campaign
			variableMap.put("_utm_campaign", _utm_campaign);
			
			if (DebugLogger.isDebugEnabled()) {
				DebugLogger.log("Statistics trackGoogleEvent => " +
						"_utm_source: " + variableMap.get("_utm_source") + "; " +
						" _utm_medium: " + variableMap.get("_utm_medium") + "; " +
						" _utm_term: " + variableMap.get("_utm_term") + "; " +
						" _utm_content: " + variableMap.get("_utm_content") + "; " +
						" _utm_campaign: " + variableMap.get("_utm_campaign"));
			}
			EventReporter.report("google_source", variableMap);

		} catch (Exception e) {
			DebugLogger.logError("Statistics trackTaskEvent error");
		}
	}
	
	/**
	 * Track active time event
	 * @param active_time
	 * @param active_date
	 */
	public static void trackActiveTimeEvent(Long active_time, String active_date) {

		DebugLogger.logCall("trackGoogleEvent");
		if (EventSwitch.isClosed("active_time")) {
			return;
		}
		try {
			// init the data container
			ConcurrentHashMap<String, String> variableMap = new ConcurrentHashMap<String, String>(35);

			// String.valueOf turns a null Long into the text "null", so that case is still
			// reported. A null active_date throws in put and the event is dropped.
			variableMap.put("_active_time", String.valueOf(active_time));
			variableMap.put("_active_date", active_date);
			
			if (DebugLogger.isDebugEnabled()) {
				DebugLogger.log("Statistics trackActiveTimeEvent => " +
						"active_time: " + active_time + "," +
						"active_date:" + active_date);
			}
			EventReporter.report("active_time", variableMap);
			

		} catch (Exception e) {
			DebugLogger.logError("Statistics trackTaskEvent error");
		}
	}
}
