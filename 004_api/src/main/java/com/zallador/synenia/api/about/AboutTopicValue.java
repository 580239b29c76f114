/*
 * One identified key/value entry within an about topic's list.
 */
package com.zallador.synenia.api.about;

public interface AboutTopicValue {
	public String getId();

	public String getKey();

	public String getValue();

}
