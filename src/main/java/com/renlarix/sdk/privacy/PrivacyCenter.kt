package com.renlarix.sdk.privacy

import com.renlarix.sdk.internal.bidding.Partner

/**
 * Which data vendors the SDK may use. A vendor never set is enabled.
 */
object PrivacyCenter {
    private val vendorsEnabled = mutableMapOf<Partner, Boolean>()

    @JvmStatic
    fun setVendorEnabled(vendor: Partner, enabled: Boolean) {
        vendorsEnabled[vendor] = enabled
    }

    @JvmStatic
    fun isVendorEnabled(vendor: Partner): Boolean = vendorsEnabled[vendor] ?: true
}
