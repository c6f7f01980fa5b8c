package com.ew.sdk.ads.model;

/**
 * What every ad model holds: its type and its name.
 */
public class AdBase {
    public String type;
    public String name;

    public AdBase(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
