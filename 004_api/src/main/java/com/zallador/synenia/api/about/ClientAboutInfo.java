/*
 * Client-side about data: loose entries, one directory-location entry, and topics for
 * administrators.
 */
package com.zallador.synenia.api.about;

import java.util.List;

public interface ClientAboutInfo {
	public List<AboutTopicValue> getClientAboutValues();

	public AboutTopicValue getClientRealDirLocation();

	public List<AboutTopic> getClientTopicsForAdmin();
}
