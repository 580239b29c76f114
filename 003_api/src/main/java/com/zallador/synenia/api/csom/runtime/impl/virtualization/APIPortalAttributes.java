/*
 * Mutable holder pairing three classification attributes with one file attribute for an API
 * portal. Each value is read and written through a plain getter and setter pair, with no
 * validation and no copying.
 */
package com.zallador.synenia.api.csom.runtime.impl.virtualization;

import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;

public class APIPortalAttributes {

	/**
	 * Every field starts null and stays null until its setter runs, so callers must handle null
	 * from any getter.
	 */
	private SyneNiaClassificationAttribute apiMaturityStatus = null;

	private SyneNiaClassificationAttribute apiGrouping = null;

	private SyneNiaClassificationAttribute apiSubscription = null;

	private SyneNiaFileAttribute apiIcon = null;

	public SyneNiaClassificationAttribute getApiMaturityStatus() {
		return apiMaturityStatus;
	}

	public void setApiMaturityStatus(SyneNiaClassificationAttribute apiMaturityStatus) {
		this.apiMaturityStatus = apiMaturityStatus;
	}

	public SyneNiaClassificationAttribute getApiGrouping() {
		return apiGrouping;
	}

	public void setApiGrouping(SyneNiaClassificationAttribute apiGrouping) {
		this.apiGrouping = apiGrouping;
	}

	public SyneNiaClassificationAttribute getApiSubscription() {
		return apiSubscription;
	}

	public void setApiSubscription(SyneNiaClassificationAttribute apiSubscription) {
		this.apiSubscription = apiSubscription;
	}

	public SyneNiaFileAttribute getApiIcon() {
		return apiIcon;
	}

	public void setApiIcon(SyneNiaFileAttribute apiIcon) {
		this.apiIcon = apiIcon;
	}

}
