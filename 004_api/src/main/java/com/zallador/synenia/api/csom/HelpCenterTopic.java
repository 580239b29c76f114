/*
 * Describes one help topic by its id, name, content URL and icon URL.
 */
package com.zallador.synenia.api.csom;

public interface HelpCenterTopic {
	public String getId();
	public String getName();
	public String getContentURL();
	public String getIconURL();
}
