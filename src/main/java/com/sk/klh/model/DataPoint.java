/*
 * An immutable label and value pair of strings; only the value can be read from outside.
 */
package com.sk.klh.model;

// 数据
public class DataPoint {

	private String label;
	private String value;

	public DataPoint(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
