/*
 * Serializable rule that adds one string condition value to AdRule.
 */
package com.ew.sdk.nads.model;

import core.internal.AdRule;

import java.io.Serializable;

public class AdCondition extends AdRule implements Serializable {
    /** 条件属性的值 */
    public String value;
}
