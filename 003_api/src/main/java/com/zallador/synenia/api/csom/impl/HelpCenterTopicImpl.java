package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.csom.HelpCenterTopic;

/**
 * One help topic: its bundle key, the localized name, and the content and icon paths.
 */
public class HelpCenterTopicImpl implements HelpCenterTopic {
	private String id;
	private String name;
	private String contentURL;
	private String iconURL;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContentURL() {
		return contentURL;
	}

	public void setContentURL(String contentURL) {
		this.contentURL = contentURL;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
}
