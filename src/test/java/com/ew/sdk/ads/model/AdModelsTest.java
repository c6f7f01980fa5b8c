/*
 * Plain JUnit checks, with no Android runtime, of AdData.toString and of AdMaxImpressions.compare.
 */
package com.ew.sdk.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ew.sdk.nads.model.AdMaxImpressions;

import org.junit.Test;

import java.util.Arrays;

import e.w.AdIdInfo;

public class AdModelsTest {

    private static AdIdInfo adId(String id, String name, double price) {
        AdIdInfo info = new AdIdInfo();
        info.adId = id;
        info.name = name;
        info.price = price;
        return info;
    }

    @Test
    public void adDataListsItsAdIds() {
        AdData data = new AdData("banner", "admob");
        data.adIds = Arrays.asList(adId("a1", "high", 2.5), adId("a2", "low", 0.5));
        // Fields never set print as null, layerName defaults to default, and each ad id is
        // numbered from AdId0 and closed by ' ; '.
        assertEquals("type : banner, name : admob, adId : null, page : null, weight : null, "
                + "layerName : default, AdIds : AdId0 = adId : a1, name : high, price : 2.5 ; "
                + "AdId1 = adId : a2, name : low, price : 0.5 ; ", data.toString());
        // With no ad ids the AdIds part is left out and the string ends in a semicolon right after
        // layerName.
        assertTrue(new AdData().toString().endsWith("layerName : default;"));
    }

    @Test
    public void maxImpressionsCompareIgnoresTheRunningCount() {
        AdMaxImpressions a = rule("daily", 5, 1);
        AdMaxImpressions b = rule("daily", 5, 1);
        b.had_impressions = 4;
        // had_impressions differs, 0 against 4, yet compare still matches; a different
        // max_impressions or priority does not.
        assertTrue(a.compare(b));
        b.max_impressions = 6;
        assertFalse(a.compare(b));
        assertFalse(a.compare(rule("daily", 5, 2)));
    }

    /**
     * Builds a rule that leaves had_impressions unset.
     */
    private static AdMaxImpressions rule(String expression, int max, int priority) {
        AdMaxImpressions rule = new AdMaxImpressions();
        rule.expression = expression;
        rule.max_impressions = max;
        rule.priority = priority;
        return rule;
    }
}
