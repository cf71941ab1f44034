/*
 * Serializable holder for one label and value pair, both plain strings.
 */
package com.cytalin.coldChainLogistics.base;

import java.io.Serializable;

/**
 * 一行“名称：值”
 */
public class PropertyInfo implements Serializable {

	private String label;
	private String value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
