/*
 * Checks that setVendorsEnabled reads one boolean metadata key for each vendor. A key set to false
 * disables its vendor, and a key that is absent enables it.
 */
package com.renlarix.sdk.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.renlarix.sdk.internal.bidding.Partner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnableVendorsFromBundleTest {

    @Test
    public void setsBothVendorsFromTheBundleTrueWhenAbsent() {
        Bundle metaData = new Bundle();
        metaData.putBoolean("com.renlarix.sdk.vendor_enable_liveramp", false);
        EnableVendorsFromBundleKt.setVendorsEnabled(PrivacyCenter.INSTANCE, metaData);
        assertFalse(PrivacyCenter.isVendorEnabled(Partner.LIVERAMP));
        assertTrue(PrivacyCenter.isVendorEnabled(Partner.NEUSTAR));

        // A fresh bundle without the liveramp key shows that the earlier false is not kept,
        // because an absent key turns LIVERAMP back on.
        metaData = new Bundle();
        metaData.putBoolean("com.renlarix.sdk.vendor_enable_neustar", false);
        EnableVendorsFromBundleKt.setVendorsEnabled(PrivacyCenter.INSTANCE, metaData);
        assertTrue(PrivacyCenter.isVendorEnabled(Partner.LIVERAMP));
        assertFalse(PrivacyCenter.isVendorEnabled(Partner.NEUSTAR));
    }
}
