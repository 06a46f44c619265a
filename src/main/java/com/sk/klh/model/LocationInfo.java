/*
 * A serializable holder for a longitude, a latitude and an attention id, all kept as strings; it
 * has getters only, and toString prints all three.
 */
package com.sk.klh.model;

import java.io.Serializable;

public class LocationInfo implements Serializable {
	
	private String longitude;
	private String latitude;
	private String attentionId;

	public String getAttentionId() {
		return attentionId;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	@Override
	public String toString() {
		return "Location [longitude=" + longitude + ", latitude=" + latitude
				+ ", attentionId=" + attentionId + "]";
	}

	
}
