/*
 * Serializable impression cap that pairs a maximum with a running count of impressions. It
 * compares two caps by expression, maximum and priority, and leaves the running count out of the
 * comparison.
 */
package com.ew.sdk.nads.model;

import core.internal.AdRule;

import java.io.Serializable;

/** 确定开关类广告是否允许展示，一种特殊的广告控制条件， */
public class AdMaxImpressions extends AdRule implements Serializable {
    /** 最大展示次数 */
    public int max_impressions = 1000;
    /** 已经发生的展示次数 */
    public int had_impressions = 0;

    public boolean compare(AdMaxImpressions maxImpressions) {
        if (this == maxImpressions) return true;

        // Two caps that differ only in had_impressions still compare equal, so a cap that has
        // already been partly used matches a fresh copy of itself.
        return expression.equals(maxImpressions.expression)
                && max_impressions == maxImpressions.max_impressions
                && priority.intValue() == maxImpressions.priority.intValue();
    }
}
