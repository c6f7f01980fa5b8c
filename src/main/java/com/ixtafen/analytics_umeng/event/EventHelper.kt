/*
 * Holds fixed string labels for ad display, ad state, ad type and purchase flows as nested enums,
 * each constant carrying its label in value.
 */
package com.ixtafen.analytics_umeng.event

/**
 * Has no state or methods and only groups the enums, which are visible only inside this module.
 */
internal class EventHelper {
    enum class AdDisplay(val value:String){
        BTN_ENABLE("btn_enable"),
        BTN_DISABLE("btn_disable"),
        BTN_CLICK("btn_click"),
        INTERSTITIAL_ENABLE("interstitial_enable"),
        INTERSTITIAL_DISABLE("interstitial_disable"),
        VIDEO_DISPLAY("video_display"),
        INTERSTITIAL_DISPLAY("interstitial_display");
    }

    enum class AdState(val value: String){
        /**
         * These labels use camelCase callback-style spelling, unlike the snake_case labels
         * elsewhere, so string matches must use them exactly.
         */
        AD_LOADED("onAdLoadSucceeded"),
        AD_SHOWED("onAdShow"),
        AD_CLOSED("onAdClosed"),
        AD_CLICKED("onAdClicked"),
        AD_REWARDED("onRewarded");
    }

    enum class AdType(val value: String){
        AD_VIDEO("video"),
        AD_INTERSTITIAL("interstitial"),
        AD_BANNER("banner"),
        AD_SPLASH("splash"),
        AD_NATIVE("native");
    }

    enum class LaunchPurchase(val value:String){
        LAUNCH_PURCHASE("launch_purchase"),
        PURCHASE_SUCCESS("purchase_success");
    }

    enum class PurchaseDisplay(val value: String){
        PURCHASE_BTN("purchase_btn"),
        PURCHASE_BTN_CLICK("purchase_btn_click");
    }
}
