/*
 * A titled, identified group of about entries. Only fetching its entries can throw CLLException.
 */
package com.zallador.synenia.api.about;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

public interface AboutTopic {
	public String getTitle();

	public List<AboutTopicValue> getTopicInfo() throws CLLException;

	public String getId();
}
