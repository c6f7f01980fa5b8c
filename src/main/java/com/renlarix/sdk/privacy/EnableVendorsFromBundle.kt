/*
 * Enables or disables each known vendor on the PrivacyCenter from boolean Bundle entries, logging
 * instead of throwing on any failure.
 */
package com.renlarix.sdk.privacy

import android.os.Bundle
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import com.renlarix.sdk.internal.bidding.Partner

/**
 * Maps metadata keys to vendors; built on first use.
 */
private val vendorsMetaDataMap: Map<String, Partner> by lazy {
    mapOf(
        "com.renlarix.sdk.vendor_enable_liveramp" to Partner.LIVERAMP,
        "com.renlarix.sdk.vendor_enable_neustar" to Partner.NEUSTAR
    )
}

fun PrivacyCenter.setVendorsEnabled(bundle: Bundle) {
    val strategy = ExceptionHandlingStrategy.LogAndIgnore
    // If setVendorEnabled throws midway, vendors handled earlier keep their new setting and later
    // ones are skipped.
    try {
        // Vendors stay enabled unless the bundle explicitly disables them
        vendorsMetaDataMap.forEach { (metaDataName, vendor) ->
            this.setVendorEnabled(vendor, bundle.getBoolean(metaDataName, true))
        }
    } catch (e: Throwable) {
        when (strategy) {
            ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
            ExceptionHandlingStrategy.Ignore -> Unit
        }
    }
}
