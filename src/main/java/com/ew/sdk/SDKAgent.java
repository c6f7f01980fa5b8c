/*
 * Static front door to the ad, task and analytics modules. Almost every method optionally logs
 * through DebugLogger and then forwards its arguments unchanged to one of TaskAgent, SelfAgent,
 * AdManager, PolicyManager or DataAgent. The class itself holds only three pieces of shared state:
 * the initialized flag, the init callback and the deferredInit flag. These decide what the
 * onCreate overloads and initSdk do. Hosts are expected to call the onCreate, onStart, onResume,
 * onPause, onStop and onDestroy methods from the matching Activity callbacks. Those calls fan out
 * to the modules in a fixed order. Page and type strings are passed straight through to the
 * modules.
 */
package com.ew.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.ew.sdk.adboost.SelfAgent;
import com.ew.sdk.adboost.model.NativeAdData;
import com.ew.sdk.data.DataAgent;
import com.ew.sdk.data.utils.YiException;
import com.ew.sdk.task.TaskAgent;

import e.w.SdkContext;
import e.w.PolicyManager;
import e.w.ChildDirectedConfig;
import e.w.PolicyCallback;
import e.w.InitCallbackAdapter;
import e.w.DefaultPolicyCallback;
import e.w.AdManager;
import e.w.FacebookBannerReloader;
import e.w.DebugLogger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SDKAgent {

	/**
	 * Read by getInitialized and isInitialized and written by setInitialized, or directly since it
	 * is public. While false, the onCreate overloads fire the start callback. When true, the
	 * deferred onCreate path runs initSdk at once.
	 */
	public static boolean initialized = false;

	/**
	 * Page names that callers pass as the page argument of the has and show methods. They reach
	 * AdManager or SelfAgent as plain strings, so any other string is forwarded just the same.
	 */
	public static final String PAGE_HOME = "home";
	public static final String PAGE_SUCCESS = "success";
	public static final String PAGE_FAIL = "failed";
	public static final String PAGE_LOADING = "loading";
	public static final String PAGE_MAIN = "main";
	public static final String PAGE_EXIT = "exit";
	public static final String PAGE_APPOUT = "appout";

	/**
	 * Stored by setInitCallback. It is read by onCreate(Activity) and onCreate(Activity, int) to
	 * call onStart while not yet initialized. The deprecated two-argument onCreate ignores this
	 * field and uses its own parameter instead.
	 */
	public static InitCallback initCallback;
	/**
	 * Set to true by onCreate with initType 2. No method in this class sets it back to false, and
	 * getDeferredInit only reports it.
	 */
	public static boolean deferredInit;

	
	/**
	 * More page names, handled the same way as the ones above.
	 */
	public static final String PAGE_PAUSE = "pause";
	public static final String PAGE_GIFT = "gift";
	public static final String PAGE_SWITCHIN = "switchin";


	/**
	 * Ad type names; like the page names, they are plain strings with no checking here.
	 */
	public static final String TYPE_BANNER = "banner";
	public static final String TYPE_NATIVE = "native";
	public static final String TYPE_INTERSTITIAL = "interstitial";

	public static final String TYPE_DEFAULT = "default";

	/**
	 * Task type codes for the offer methods. TASK_ALL (0) is the value that hasOffer() and
	 * showOffer() pass when no type is given.
	 */
	public static final int TASK_ALL = 0;
	public static final int TASK_INSTALL = 1;
	public static final int TASK_FOLLOW = 2;

	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_ICON = "icon";
	public static final String TYPE_PUSH = "push";
	public static final String TYPE_OFFER = "offer";
	public static final String TYPE_PLAYICON = "playicon";
	public static final String TYPE_GIFT = "gift";
	public static final String TYPE_AUTODOWN = "autodown";
	public static final String TYPE_MORE = "more";
	public static final String TYPE_TASK = "task";
	public static final String TYPE_SELFNATIVE = "selfnative";
	
	/** 插屏显示时机 */
	public static final int SHOW_NONE = 0;
	/**
	 * showInterstitial(String, int) compares the timing only against SHOW_NONE. So SHOW_BEFORE,
	 * SHOW_AFTER or any other nonzero value all take the showInterstitialWithGap path.
	 */
	public static final int SHOW_BEFORE = 1;
	public static final int SHOW_AFTER = 2;
	
	/**
	 * Returns the same field as isInitialized; the two are interchangeable.
	 */
	public static boolean getInitialized() {
		return initialized;
	}

	/**
	 * Stores the auto-show choice in PolicyManager. Nothing here shows the policy; showPolicy does
	 * that on demand.
	 */
	public static void autoShowPolicy(boolean autoShowPolicy) {
		PolicyManager.setAutoShow(autoShowPolicy);
	}

	public static InitCallback getInitCallback() {
		return initCallback;
	}

	/**
	 * 初始化任务、自有广告与广告模块的数据
	 */
	public static void init()
	{
		// Only delegates to initSdk. Nothing checks initialized, so each call repeats the three
		// module initData calls.
		initSdk();

	}

	public static boolean canBackPressed(){
		return AdManager.canBackPressed();
	}
	
	public static void clickTask(String taskinfo, int reward) {
		// The isEnabled check keeps the string concatenation below from running when logging is
		// off. Methods that call trace without the check pay only for a constant string.
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("clickTask");
			
			DebugLogger.log("clickTask feature==>" + taskinfo + 
					",coins==>" + reward);
			
		}
		SelfAgent.clickTask(taskinfo, reward);
	}

	public static boolean getDeferredInit() {
		return deferredInit;
	}

	/**
	 * Loads task data, then self-ad data, then ad-manager data, all from SdkContext.application,
	 * so that field must already be set. This is also what the deferred onCreate path runs when
	 * initialized is already true.
	 */
	public static void initSdk() {
		TaskAgent.initData(SdkContext.application);
		SelfAgent.initData(SdkContext.application);
		AdManager.initData(SdkContext.application);
	}

	public static void exeActiveTaskReward() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("exeActiveTaskReward");
			
		}
		SelfAgent.exeActiveTaskReward();
	}

	/**
	 * Runs in order: DataAgent gets its exit event first, then AdManager releases its resources,
	 * then the application's exitApp ends the app. SdkContext.application must be non-null when
	 * this is reached.
	 */
	public static void exit(Context context) {
		DebugLogger.trace("exit");
		DataAgent.onExit(context);
		AdManager.release(context);
		SdkContext.application.exitApp();
	}

	/**
	 * 获取app安装时间
	 */
	public static  long getAppInstallTime(){
		return DataAgent.getAppInstallTime();
	}

	/**
	 * 获取app使用时长
	 */
	public static long getAppUseTime(){
		return DataAgent.getAppUseTime();
	}

	/**
	 * The area code comes from PolicyManager, the same source as getGeo and isEu.
	 */
	public static String getAreaCode() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getAreaCode");
			
		}
		return PolicyManager.getAreaCode();
	}

	public static boolean getCheckCtrl() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getCheckCtrl");
		}
		return SelfAgent.getCheckCtrl();
	}

	public static boolean getCheckResult() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getCheckResult");
		}
		return SelfAgent.getCheckResult();
	}

	/**
	 * Reads the coin exchange rate from SelfAgent. setCoinCurrency writes it to both SelfAgent and
	 * TaskAgent.
	 */
	public static float getCoinCurrency() {
		DebugLogger.trace("getCoinCurrency");
		return SelfAgent.getCoinCurrency();
	}

	public static int getCurrencyBalance() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getCurrencyBalance");
			
		}
		return AdManager.getCurrencyBalance();
	}

	public static String getGeo() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getGeo");
			
		}
		return PolicyManager.getGeo();
	}
	
	public static NativeAdData getNativeAdData(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getNativeAdData");
			DebugLogger.log("getNativeAdData page==>" + page);
			
		}
		return SelfAgent.getNativeAdData(page);
	}

	public static String getOnlineParam(String key) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getOnlineParam");
			DebugLogger.log("getOnlineParam key==>" + key);
		}
		return SelfAgent.getOnlineParam(key);
	}

	/**
	 * The count is passed through as the number of self native ads wanted. Any limit or clamping
	 * happens in SelfAgent.
	 */
	public static List<NativeAdData> getSelfNativeAdData(String moduleFlag ,int count) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getSelfNativeAdData");
			DebugLogger.log("getSelfNativeAdData entry==>" + moduleFlag + 
					",size==>" + count);
		}
		return SelfAgent.getSelfNativeAdData(moduleFlag,count);
	}

	public static boolean hasBanner(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasBanner");
			DebugLogger.log("hasBanner page=" + page);
			
		}
		return AdManager.hasBanner(page);
	}

	public static boolean hasFollowTask() {
		DebugLogger.trace("hasFollowTask");
		return SelfAgent.hasFollowTask();
	}

	public static boolean hasIcon() {
		DebugLogger.trace("hasIcon");
		return SelfAgent.hasIcon();
	}

	public static boolean hasInterstitial(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasInterstitial");
			DebugLogger.log("hasInterstitial page=" + page);

			DebugLogger.log("page=" + page);
		}
		return AdManager.hasInterstitial(page);
	}
	
	/**
	 * 判断是否有有插屏视频
	 * @param page
	 * @return
	 */
	public static boolean hasInterstitialGift(String page){
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasInterstitialGift");
			DebugLogger.log("hasInterstitialGift page=" + page);
			
		}
		return AdManager.hasInterstitialGift(page);
	}

	public static boolean hasMore() {
		DebugLogger.trace("hasMore");
		return SelfAgent.hasMore();
	}

	/**
	 * Overload that also passes a numeric native type. hasNative(String) asks AdManager with the
	 * page alone.
	 */
	public static boolean hasNative(int type, String page) {

		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasNative");
			DebugLogger.log("type=" + type);
			DebugLogger.log("hasNative page=" + page);
		}
		return AdManager.hasNative(type, page);
	}

	/**
	 * Goes through hasOffer(int) with TASK_ALL. With logging on, "hasOffer" is traced twice: once
	 * here and once in the overload, which also logs tasktype==>0.
	 */
	public static boolean hasOffer() {
		DebugLogger.trace("hasOffer");
		return hasOffer(TASK_ALL);
	}

	/**
	 * 判断是否有playIcon
	 * @param page
	 * @return
	 */
	public static boolean hasPlayIcon(String page){
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasPlayIcon");
			DebugLogger.log("hasPlayIcon page=" + page);
		}
		return AdManager.hasPlayIcon(page);
	}

	/**
	 * 判断是否有TJ视频广告
	 * @param page
	 * @return
	 */
	public static boolean hasTJOfferVideo(String page){
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasTJOfferVideo");
			DebugLogger.log("hasTJOfferVideo page=" + page);
		}
		return AdManager.hasTJOfferVideo(page);
	}

	public static boolean hasTapjoyOffer(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasTapjoyOffer");
			DebugLogger.log("hasTapjoyOffer page=" + page);

		}
		return AdManager.hasTapjoyOffer(page);
	}

	public static boolean hasTask(String pageName) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasTask");
			DebugLogger.log("hasTask feature==>" + pageName);
		}
		return SelfAgent.hasTask(pageName);
	}

	public static boolean hasVideo(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasVideo");
			DebugLogger.log("hasVideo page=" + page);
			
		}
		return AdManager.hasVideo(page);
	}

	/**
	 * Returns AdManager's int result as is. Unlike hasVideo and hasTask, it is not a boolean.
	 */
	public static int hasVideoOrTask(String pageName) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasVideoOrTask");
			DebugLogger.log("hasVideoOrTask page==>" + pageName);
		}
		return AdManager.hasVideoOrTask(pageName);
	}

	public static void hideBanner(Activity activity) {

		AdManager.hideBanner(activity);
	}

	public static void hideIcon(Activity activity) {
		DebugLogger.trace("hideIcon");
		SelfAgent.hideIcon(activity);
	}

	public static void hideInterstitial(Activity activity) {
		DebugLogger.trace("hideInterstitial");
		AdManager.hideInterstitial();
	}

	public static void hideNative(Activity activity) {
		DebugLogger.trace("hideNative");
		AdManager.hideNative();
	}

	/**
	 * 隐藏PlayIcon广告
	 * @param activity
	 * @param type
	 */
	public static void hidePlayIconAd(Activity activity, String type){
        if (DebugLogger.isEnabled()) {
            DebugLogger.trace("hidePlayIconAd");
            DebugLogger.log("hidePlayIconAd type=" + type);
        }
		AdManager.hidePlayIcon(activity,type);
	}

	public static void iconClick() {
		DebugLogger.trace("iconClick");
		SelfAgent.iconClick();
	}

	/**
	 * Sets the static ChildDirectedConfig flag first and then persists it in SdkContext.settings
	 * under the key "isChildDirected". A null argument is assigned to the flag and then throws
	 * NullPointerException when it is unboxed by booleanValue.
	 */
	public static void isChildDirected(Boolean isChild) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.log("[isChildDirected] " + isChild);
		}
		ChildDirectedConfig.isChildDirected = isChild;
		SdkContext.settings.putBoolean("isChildDirected", isChild.booleanValue());
	}

	@Deprecated
	public static void isChildFacebook(Boolean isChildFacebook) {
		// Unboxes its argument, so a null Boolean throws NullPointerException before AdManager is
		// reached.
		AdManager.setChildFacebook(isChildFacebook.booleanValue());
	}

	/**
	 * Reads the delayed state from SdkContext.getState() rather than from any field of this class.
	 */
	public static boolean isDelay() {
		DebugLogger.trace("isDelay");
		return SdkContext.getState().isDelayed();
	}

	/**
	 * Returns PolicyManager's int value unchanged.
	 */
	public static int isEu() {
		return PolicyManager.getEu();
	}

	public static boolean isInitialized() {
		return initialized;
	}
	public static void isOpenTaskRemindDialog(boolean isOpen) {
		TaskAgent.isOpenRemindDialog(isOpen);
	}

	/**
	 * Fires onStart on the stored callback only while not initialized. It then installs a
	 * PolicyCallback for this activity and initialises DataAgent. Next come the SelfAgent and
	 * AdManager onCreate calls, and DataAgent.onCreate runs last.
	 */
	public static void onCreate(Activity activity) {
		DebugLogger.trace("onCreate");

		if (!initialized) {
			InitCallback callback = initCallback;
			if (callback != null) {
				callback.onStart();
			}
		}

		// The three onCreate overloads differ mainly in this object. This one uses PolicyCallback,
		// the deprecated one wraps its caller's callback in InitCallbackAdapter, and the initType
		// one uses DefaultPolicyCallback.
		PolicyManager.setPolicyCallback(activity, new PolicyCallback());

		// With a null activity the data module falls back to SdkContext.application. The other
		// module onCreate calls still receive the null activity.
		DataAgent.initData(activity != null ? activity.getApplication() : SdkContext.application);

		SelfAgent.onCreate(activity);

		AdManager.onCreate(activity);

		DataAgent.onCreate(activity);
	}

	/**
	 * Uses the callback parameter, not the initCallback field, for both onStart and the policy
	 * adapter. Unlike the other overloads, onStart fires here before the trace line.
	 */
	@Deprecated
	public static void onCreate(Activity activity, InitCallback callback) {
		if (!initialized && callback != null) {
			callback.onStart();
		}
		
		DebugLogger.trace("onCreate");

		PolicyManager.setPolicyCallback(activity, new InitCallbackAdapter(callback));

		DataAgent.initData(activity != null ? activity.getApplication() : SdkContext.application);

		SelfAgent.onCreate(activity);
		
		AdManager.onCreate(activity);
		
		DataAgent.onCreate(activity);

	}

	/**
	 * initType 2 sets deferredInit and, only when already initialized, runs initSdk. It then
	 * returns without installing a policy callback or calling any module onCreate. For example,
	 * onCreate(a, 2) while uninitialized just sets deferredInit. onCreate(a, 0) or onCreate(a, 1)
	 * takes the full path with DefaultPolicyCallback.
	 */
	public static void onCreate(Activity activity, int initType) {
		// 2: 延迟初始化, 已初始化时直接初始化数据
		if (initType == 2) {
			deferredInit = true;
			if (initialized) {
				initSdk();
			}
			return;
		}

		if (!initialized) {
			InitCallback callback = initCallback;
			if (callback != null) {
				callback.onStart();
			}
		}

		DebugLogger.trace("onCreate");

		PolicyManager.setPolicyCallback(activity, new DefaultPolicyCallback());

		DataAgent.initData(activity != null ? activity.getApplication() : SdkContext.application);

		SelfAgent.onCreate(activity);

		AdManager.onCreate(activity);

		DataAgent.onCreate(activity);
	}

	/**
	 * Tears down PolicyManager, TaskAgent, SelfAgent and then AdManager. DataAgent is not notified
	 * here; it gets its final event through exit.
	 */
	public static void onDestroy(Activity activity) {
		
		PolicyManager.onDestroy(activity);
		TaskAgent.onDestroy(activity);
		SelfAgent.onDestroy(activity);
		
		AdManager.onDestroy(activity);
	}

	/**
	 * PolicyManager, AdManager and DataAgent are told in that order. SelfAgent and TaskAgent
	 * receive no pause event.
	 */
	public static void onPause(Activity activity) {
		
		PolicyManager.onPause(activity);
		AdManager.onPause(activity);
		DataAgent.onPause(activity);
	}

	/**
	 * Only TaskAgent takes part, and it gets no activity.
	 */
	public static void onRestart() {

		TaskAgent.onRestart();
	}

	/**
	 * Same order as onPause, with SelfAgent added before AdManager.
	 */
	public static void onResume(Activity activity) {
		DebugLogger.trace("onResume");
		PolicyManager.onResume(activity);
		SelfAgent.onResume(activity);
		AdManager.onResume(activity);
		DataAgent.onResume(activity);
	}

	/**
	 * Only AdManager receives start and stop events.
	 */
	public static void onStart(Activity activity) {
		AdManager.onStart(activity);
	}
	
	public static void onStop(Activity activity) {
		AdManager.onStop(activity);
	}

	/**
	 * A null argument returns silently. Only the exact string "1" posts a FacebookBannerReloader
	 * to PolicyManager.handler, so the reload runs later on that handler rather than inside this
	 * call. Any other value, such as "0" or " 1", only logs when debugging is on.
	 */
	public static void reFacebookBanner(String isFacebookBannerWorks) {
		if (isFacebookBannerWorks == null) {
			return;
		}
		if ("1".equals(isFacebookBannerWorks)) {
			PolicyManager.handler.post(new FacebookBannerReloader());
		} else if (DebugLogger.isEnabled()) {
			DebugLogger.log("FacebookBanner reload is closed");
			
		}
	}

	public static void resetAd() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("resetAd");
		}
		AdManager.resetAd();
	}

	/**
	 * Replaces the listener held by AdManager. Nothing here keeps a copy.
	 */
	public static void setAdListener(AdListener listener) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setAdListener");
			
		}
		AdManager.setAdListener(listener);
	}

	public static void setAdmobMaxRating(String maxRating) {
		AdManager.setAdmobMaxRating(maxRating);
	}

	public static void setAdmobTestId(String admobTestId) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setAdmobTestId");
			DebugLogger.log("setAdmobTestId admobTestId==>" + admobTestId);
			
		}
		AdManager.setAdmobTestId(admobTestId);
	}

	public static void setAge(int age) {
		PolicyManager.setAge(age);
	}

	/**
	 * Written to both SelfAgent and TaskAgent so that self offers and task rewards use the same
	 * exchange rate. setCoinUnit and setOfferNotShowCoins follow the same two-module pattern.
	 */
	public static void setCoinCurrency(float coinCurrency) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setCoinCurrency");
			DebugLogger.log("setCoinCurrency exchange==>" + coinCurrency);
			
		}
		SelfAgent.setCoinCurrency(coinCurrency);
		TaskAgent.setCoinCurrency(coinCurrency);
	}

	public static void setCoinUnit(String currencyUnit) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setCoinUnit");
			DebugLogger.log("setCoinUnit currencyUnit==>" + currencyUnit);
			
		}
		SelfAgent.setCoinUnit(currencyUnit);
		TaskAgent.setCoinUnit(currencyUnit);
	}

	public static void setDebug(boolean isDebug) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setDebug");
			DebugLogger.log("setDebug isDebug==>" + isDebug);
		}
		PolicyManager.setDebug(isDebug);
	}

	public static void setFacebookTestId(String fbTestId) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setFacebookTestId");
			DebugLogger.log("setFacebookTestId fbTestId==>" + fbTestId);
		}
		AdManager.setFacebookTestId(fbTestId);
	}

	public static void setFullScreenCtrl(boolean fullScreenCtrl) {
		AdManager.setFullScreenCtrl(fullScreenCtrl);

	}

	public static void setGDPRListener(GDPRListener listener) {
		PolicyManager.setGdprListener(listener);
	}

	/**
	 * Does nothing when SdkContext.application is still null. The switch is not saved for later,
	 * so a call made before the application is set is lost.
	 */
	public static void setGameAnalytics(boolean analytics) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setGameAnalytics");
			DebugLogger.log("setGameAnalytics analytics==>" + analytics);

		}
		Application application = SdkContext.application;
		if (application != null) {
			DataAgent.initGaAnalySwitch(application.getApplicationContext(), analytics);
		}
	}
	public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setHomeShowInterstitial");
			DebugLogger.log("setHomeShowInterstitial homeShowInterstitial==>" + homeShowInterstitial);
		}
		AdManager.setHomeShowInterstitial(homeShowInterstitial);
	}
	/**
	 * Must be called before onCreate(Activity) or onCreate(Activity, int) for onStart to fire.
	 * Setting it afterwards does not replay a start that has already been skipped or delivered.
	 */
	public static void setInitCallback(InitCallback callback) {
		initCallback = callback;
	}

	public static void setLevel(int level) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setLevel");
			DebugLogger.log("setLevel level==>" + level);
			
		}
		AdManager.setLevel(level);
	}
	
	public static void setMobvistaRewardId(String mobvistaRewardID) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setMobvistaRewardId");
			DebugLogger.log("setMobvistaRewardId mobvistaRewardID==>" + mobvistaRewardID);
		}
		AdManager.setMobvistaRewardId(mobvistaRewardID);
	}

	public static void setNativeBackgroundColor(int nativeBackgroundColor) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setNativeBackgroundColor");
			DebugLogger.log("setNativeBackgroundColor nativeBackgroundColor==>" + nativeBackgroundColor);
			
		}
		AdManager.setNativeBackgroundColor(nativeBackgroundColor);
	}

	public static void setNoActivity(boolean noActivity) {

		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setNoActivity");
			DebugLogger.log("setNoActivity noActivity==>" + noActivity);
		}
		AdManager.setNoActivity(noActivity);
	}

	public static void setOfferNotShowCoins() {
		DebugLogger.trace("setOfferNotShowCoins");
		SelfAgent.setOfferNotShowCoins();
		TaskAgent.setOfferNotShowCoins();
	}

	public static void setPolicyResult(boolean policyResult) {
		PolicyManager.setPolicyResult(policyResult);

	}

	public static void setPushEnable(boolean enable) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setPushEnable");
			DebugLogger.log("setPushEnable enable==>" + enable);
			
		}
		SelfAgent.setPushEnable(enable);
	}

	/**
	 * All five reward fields go to TaskAgent unchanged. reward_type and reward_num are not checked
	 * here.
	 */
	public static void setRewards(String taskid,String taskinfo,String icon , int reward_type, float reward_num) {
		TaskAgent.setRewards(taskid,taskinfo,icon,reward_type,reward_num);
	}

	public static void setRewardsCount(int count) {
		TaskAgent.setRewardsCount(count);
	}

	public static void setRewardsIcon(String icon) {
		TaskAgent.setRewardsIcon(icon);
	}

	public static void setScreenDirection(int orientation) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setScreenDirection");
			DebugLogger.log("setScreenDirection gravity==>" + orientation);
			
		}
		AdManager.setScreenDirection(orientation);
	}
	
	/**
	 * 设置TJ视频广告奖励
	 * @param reward
	 */
	public static void setTJOfferVideoReward(int reward){
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setTJOfferVideoReward");
			DebugLogger.log("setTJOfferVideoReward: "+reward);
			
		}
		AdManager.setTJOfferVideoReward(reward);
	}

	/**
	 * SelfAgent receives the listener by direct field assignment and TaskAgent through its setter,
	 * so both hold the same instance.
	 */
	public static void setTaskActivedListener(TaskActiveListener listener) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setTaskActivedListener");
		}
		SelfAgent.activeListener = listener ;
		TaskAgent.setTaskActiveListener(listener);
	}

	public static void setTaskFinished(String taskid, boolean isAlready) {
		TaskAgent.setTaskFinished(taskid, isAlready);
	}

	public static void setTaskListHead(String color,String title,String backPath) {
		TaskAgent.setTaskListHead(color,title,backPath);
	}

	public static void setTaskRewardsListener(TaskRewardsSdkListener listener) {
		if (DebugLogger.isEnabled()) {
			
			DebugLogger.trace("setTaskRewardsListener");
			
		}
		TaskAgent.setRewardsListener(listener);
	}

	public static void setTransparentNavBar(boolean transparentNavBar) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setTransparentNavBar");
			DebugLogger.log("setTransparentNavBar transparentNavBar==>" + transparentNavBar);
			
		}
		AdManager.setTransparentNavBar(transparentNavBar);
	}

	public static void setUnityZoneId(String untiyZoneID) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setUntiyZoneId");
			DebugLogger.log("setUntiyZoneId untiyZoneID==>" + untiyZoneID);
		}
		AdManager.setUnityZoneId(untiyZoneID);
	}

	public static void setUntiyInterstitialZoneId(String unityInterstitialZoneId) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setUntiyInterstitialZoneId");
			DebugLogger.log("setUntiyInterstitialZoneId unityInterstitialZoneId==>" + unityInterstitialZoneId);
			
		}
		AdManager.setUntiyInterstitialZoneId(unityInterstitialZoneId);
	}

	public static void setVersionCheckEnable(boolean versionEnable) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("setVersionCheckEnable");
			DebugLogger.log("setVersionCheckEnable versionEnable==>" + versionEnable);
		}
		AdManager.setVersionCheckEnable(versionEnable);
	}

	/**
	 * The gravity value is passed through to AdManager. showBanner(Activity) omits it and leaves
	 * the placement to AdManager.
	 */
	public static void showBanner(Activity activity, int gravity) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showBanner");
			DebugLogger.log("showBanner gravity==>" + gravity);
			
		}
		AdManager.showBanner(activity, gravity);
	}

	public static void showExit(Activity activity, ExitListener listener) {
		DebugLogger.trace("showExit");
		SelfAgent.showExit(activity, listener);
	}

	public static void showIcon(Activity activity, int w, int h, int x, int y, IconClickListener listener) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showIcon");
			DebugLogger.log("showIcon width=" + w + ",height=" + h + ",x=" + x + ",y=" + y);
			
		}
		SelfAgent.showIcon(activity, w, h, x, y, listener);
	}

	/**
	 * Routes through showInterstitial(page, SHOW_NONE), which ends in
	 * AdManager.showInterstitial(page). With logging on, the page is logged by both methods.
	 */
	public static void showInterstitial(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showInterstitial");
			DebugLogger.log("showInterstitial page=" + page);
		}
		showInterstitial(page, SHOW_NONE);
	}

	public static void showInterstitialGift(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showInterstitialGift");
			
			
			DebugLogger.log("showInterstitialGift page=" + page);
			
		}
		AdManager.showInterstitialGift(page);
	}

	public static void showMore() {
		DebugLogger.trace("showMore");
		SelfAgent.showMore();
	}

	/**
	 * Places the native ad by explicit width, height and position. showNative(ViewGroup, int,
	 * String) hands AdManager a container instead.
	 */
	public static void showNative(Activity activity, int w, int h, int x, int y, String page) {

		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showNative");
			DebugLogger.log("width=" + w);
			DebugLogger.log("height=" + h);
			DebugLogger.log("x=" + x);
			DebugLogger.log("y=" + y);
			DebugLogger.log("showNative page=" + page);
			
		}
		AdManager.showNative(activity, w, h, x, y, page);
	}

	/**
	 * Expands to showOffer(TASK_ALL) and then to showOffer(TASK_ALL, null), so SelfAgent.showOffer
	 * receives 0 and a null placement.
	 */
	public static void showOffer() {

		showOffer(TASK_ALL);
	}

	public static void showOfferTask() {
		DebugLogger.trace("showOfferTask");
		SelfAgent.showOfferTask();
	}

	/**
	 * 显示PlayIcon广告
	 * @param activity
	 * @param width
	 * @param height
	 * @param x
	 * @param y
	 * @param background
	 * @param icon_value
	 * @param title_color
	 * @param type
	 */
	public static void showPlayIcon(Activity activity, int width, int height, int x, int y, int background, int icon_value, int title_color, String type){
        if (DebugLogger.isEnabled()) {
            DebugLogger.trace("showPlayIcon");
            DebugLogger.log("showPlayIcon page=" + type);
        }
		AdManager.showPlayIcon(activity, width, height, x, y,background,icon_value, title_color, type);
	}

	public static void showPolicy() {
		PolicyManager.showPolicy();
	}

	/**
	 * 显示推送
	 * @param context
	 */
	public static void showPush(Context context){
		DebugLogger.trace("showPush");
		SelfAgent.showPush(context);
	}

	/**
	 * 显示TJ的视频广告
	 * @param type
	 */
	public static void showTJOfferVideo(String type){
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showTJOfferVideo");
			DebugLogger.log("showTJOfferVideo page=" +type);
		}

		AdManager.showTJOfferVideo(type);
	}

	public static void showTapjoyOffer(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showTapjoyOffer");
			DebugLogger.log("showTapjoyOffer page=" + page);
		}
		AdManager.showTapjoyOffer(page);
	}

	public static void showVideo(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showVideo");
			DebugLogger.log("showVideo page=" + page);
		}
		AdManager.showVideo(page);
	}

	public static void statisticalWindowEvent(String event) {
		TaskAgent.statisticalWindowEvent(event);
	}

	/**
	 * A YiException thrown by DataAgent.trackEvent is not caught here and goes straight to the
	 * caller.
	 */
	public static void trackEvent(String eventName, ConcurrentHashMap<String, String> values) throws YiException {
		DataAgent.trackEvent(eventName, values);
	}

	public static void updateGeo() {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("updateGeo");
		}
		PolicyManager.updateGeo();
	}

	/**
	 * Stores the value and returns the argument. For example, setInitialized(true) returns true.
	 * Changing the flag here fires no callback and does not run initSdk.
	 */
	public static boolean setInitialized(boolean initialized) {
		SDKAgent.initialized = initialized;
		return initialized;
	}

	public static void showOffer(int taskType) {

		showOffer(taskType, null);
	}

	public static boolean hasOffer(int taskType) {

		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasOffer");
			DebugLogger.log("hasOffer tasktype==>" + taskType);
		}

		return SelfAgent.hasOffer(taskType);
	}

	/**
	 * 显示激励视频入口,可自行传值控制在哪显示
	 * @param taskType
	 * @param placementId placemnetId
	 */
	public static void showOffer(int taskType, String placementId) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showOffer");
			DebugLogger.log("showOffer tasktype==>" + taskType);
			DebugLogger.log("showOffer entertype==>" + placementId);
		}
		// The placement id is forwarded as given, and null is what the shorter overloads pass.
		SelfAgent.showOffer(taskType, placementId);
	}

	public static void showOfferTask(int taskType) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showOfferTask");
			DebugLogger.log("showOfferTask tasktype==>" + taskType);
		}
		SelfAgent.showOfferTask(taskType);

	}

	public static boolean getCheckCtrl(String ctrl) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("getCheckCtrl");
			DebugLogger.log("getCheckCtrl key==>" + ctrl);
		}
		return SelfAgent.getCheckCtrl(ctrl);
	}

	public static NativeAdData getNativeAdData() {
		DebugLogger.trace("getNativeAdData");
		return SelfAgent.getNativeAdData();
	}

	public static void showBanner(Activity activity) {
		DebugLogger.trace("showBanner");
		AdManager.showBanner(activity);
	}
	

	/**
	 * For example, showInterstitial("home", SHOW_NONE) calls AdManager.showInterstitial("home").
	 * showInterstitial("home", SHOW_AFTER) calls showInterstitialWithGap(false, 0, 0, "home", 2),
	 * which means no gap, a zero start position and a zero third value.
	 */
	public static void showInterstitial(String page, int type) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showInterstitial");
			DebugLogger.log("showInterstitial page==>" + page + ",type==>" + type);
		}	
		if (type == SHOW_NONE) {
			AdManager.showInterstitial(page);
		} else {
			AdManager.showInterstitialWithGap(false, 0, 0, page, type);
		}
	}

	public static boolean hasNative(String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasNative");
			DebugLogger.log("hasNative page=" + page);

		}
		return AdManager.hasNative(page);
	}

	/**
	 * Forwards the task-list flag along with the type. The three-argument overload below also adds
	 * a location type.
	 */
	public static boolean hasOffer(int taskType, boolean isShowTaskList) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasOffer");
			DebugLogger.log("hasOffer tasktype==>" + taskType);
		}
		return SelfAgent.hasOffer(taskType, isShowTaskList);
	}

	public static void showOfferTask(int taskType, String placementId) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showOfferTask");
			DebugLogger.log("showOfferTask tasktype==>" + taskType);
			DebugLogger.log("showOfferTask entertype==>" + placementId);
		}
		SelfAgent.showOfferTask(taskType, placementId);
	}


	/**
	 * @param taskType
	 * @param isShowTaskList
	 * @param locationType
	 * @return
     */
	public static boolean hasOffer(int taskType, boolean isShowTaskList, String locationType) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("hasOffer");
			DebugLogger.log("hasOffer tasktype==>" + taskType + " isShowTaskList:" + isShowTaskList + " locationType:" + locationType);
		}
		return SelfAgent.hasOffer(taskType, isShowTaskList,locationType);
	}


	public static void showOfferTask(int taskType, String placementId, String locationType) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showOfferTask");
			DebugLogger.log("showOfferTask tasktype==>" + taskType);
			DebugLogger.log("showOfferTask entertype==>" + placementId);
			DebugLogger.log("showOfferTask locationType==>" + locationType);
		}
		SelfAgent.showOfferTask(taskType, placementId, locationType);
	}

	/**
	 *
	 * @param isGap 是否有间隔
	 * @param startpos 首次间隔时长
	 * @param page
	 */
	public static void showInterstitial(boolean isGap, int startpos, String page) {
		// Passes SHOW_NONE, but the four-argument overload always uses showInterstitialWithGap. So
		// showInterstitial(false, 0, "home") reaches showInterstitialWithGap(false, 0, 0, "home",
		// 0) rather than AdManager.showInterstitial.
		showInterstitial(isGap, startpos, page, SHOW_NONE);
	}

	public static void showNative(ViewGroup group, int type, String page) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showNative");
			DebugLogger.log("showNative type=" + type + "; page=" + page);
		}
		AdManager.showNative(group, type, page);
	}

	/**
	 * 显示插屏广告
	 * @param isGap 是否有间隔
	 * @param startpos 首次间隔时长
	 * @param page
	 * @param type 显示时机
     */
	public static void showInterstitial(boolean isGap, int startpos, String page, int type) {
		if (DebugLogger.isEnabled()) {
			DebugLogger.trace("showInterstitial");
			DebugLogger.log("isGap=" + isGap);
			DebugLogger.log("startpos=" + startpos);
			DebugLogger.log("showInterstitial page=" + page);
			DebugLogger.log("type=" + type);

		}
		// The third argument is fixed at 0 here and in showInterstitial(String, int), so callers
		// cannot set it.
		AdManager.showInterstitialWithGap(isGap, startpos, 0, page, type);

	}

}
