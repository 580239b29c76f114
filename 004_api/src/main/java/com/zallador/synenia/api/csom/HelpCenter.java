/*
 * Exposes a help center as a list of HelpCenterTopic entries.
 */
package com.zallador.synenia.api.csom;

import java.util.List;

public interface HelpCenter {
	public List<HelpCenterTopic> getTopics();
}
