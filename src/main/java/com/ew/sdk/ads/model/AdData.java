/*
 * Holds one ad slot's settings (id, page, weight, layer, and a list of alternative ids with
 * prices) on top of the type and name that AdBase keeps, and turns them into a readable string for
 * logs.
 */
package com.ew.sdk.ads.model;

import e.w.AdIdInfo;

import java.util.List;

public class AdData extends AdBase {
	public String adId;
	public String page;
	public Integer weight;
	public String layerName = "default";
	public List<AdIdInfo> adIds;
	
	public AdData() {
		super(null, null);
	}
	
	public AdData(String type, String name) {
		super(type, name);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("type : ").append(type).append(", ");
		sb.append("name : ").append(name).append(", ");
		sb.append("adId : ").append(adId).append(", ");
		sb.append("page : ").append(page).append(", ");
		sb.append("weight : ").append(weight).append(", ");
		// The layer name is always printed. Per-id entries are added only when the list is
		// non-null and non-empty, each one as AdId<i> with its id, name and price, ending in " ;
		// ".
		if (null != adIds && adIds.size() > 0) {
			sb.append("layerName : ").append(layerName).append(", ");
			sb.append("AdIds : ");
			for (int i = 0; i < adIds.size(); i++) {
				sb.append("AdId").append(i).append(" = ");
				sb.append("adId : ").append(adIds.get(i).adId).append(", ");
				sb.append("name : ").append(adIds.get(i).name).append(", ");
				sb.append("price : ").append(adIds.get(i).price).append(" ; ");
			}
		} else {
			sb.append("layerName : ").append(layerName).append(";");
		}

		return sb.toString();
	}
}
