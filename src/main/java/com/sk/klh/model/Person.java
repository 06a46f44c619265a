/*
 * A serializable record of one member, with every field held as a string: attention id, name,
 * picture, isInstancy, position, isMyself and attendIndicator. The first six have a getter and a
 * setter each, and toString prints all seven.
 */
package com.sk.klh.model;

import java.io.Serializable;

// 成员
public class Person implements Serializable {

	private String attentionId;
	private String name;
	private String pic;
	private String isInstancy;
	private String position;
	private String isMyself;
	/**
	 * attendIndicator has no accessor here; toString is the only place it is read.
	 */
	private String attendIndicator;
	
	
	
	public String getAttentionId() {
		return attentionId;
	}

	public void setAttentionId(String attentionId) {
		this.attentionId = attentionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIsInstancy() {
		return isInstancy;
	}

	public void setIsInstancy(String isInstancy) {
		this.isInstancy = isInstancy;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getIsMyself() {
		return isMyself;
	}

	public void setIsMyself(String isMyself) {
		this.isMyself = isMyself;
	}

	@Override
	public String toString() {
		return "Person [attentionId=" + attentionId + ", name=" + name
				+ ", pic=" + pic + ", isInstancy=" + isInstancy + ", position="
				+ position + ", isMyself=" + isMyself + ", attendIndicator="
				+ attendIndicator + "]";
	}
	
	
	
	

}
