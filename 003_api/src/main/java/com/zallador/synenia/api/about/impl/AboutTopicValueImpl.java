package com.zallador.synenia.api.about.impl;

import com.zallador.synenia.api.about.AboutTopicValue;

/**
 * Implementation of one value of an about topic: its message id, the localized key and the value.
 */
public class AboutTopicValueImpl implements AboutTopicValue {

	private String id;
	private String key;
	private String value;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
