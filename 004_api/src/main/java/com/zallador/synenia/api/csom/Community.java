package com.zallador.synenia.api.csom;

import java.util.Collection;

/**
 * A community of an API portal, read as JSON from the portal; the portal key and the
 * ids of the selected APIs already published to it are filled in afterwards.
 */
public class Community {

	private String id;
	private boolean publicCommunity;
	private String apiPortalKey;
	private Collection<String> presentAPIs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isPublicCommunity() {
		return publicCommunity;
	}

	public void setPublicCommunity(boolean publicCommunity) {
		this.publicCommunity = publicCommunity;
	}

	public String getApiPortalKey() {
		return apiPortalKey;
	}

	public void setApiPortalKey(String apiPortalKey) {
		this.apiPortalKey = apiPortalKey;
	}

	public Collection<String> getPresentAPIs() {
		return presentAPIs;
	}

	public void setPresentAPIs(Collection<String> presentAPIs) {
		this.presentAPIs = presentAPIs;
	}
}
