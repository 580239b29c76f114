/*
 * Forwards nearly every consume-action call to one of two delegate actions, chosen when setObjects
 * runs: an API consume action or a consumer registration action. setObjects builds both from the
 * session, the stored configurator item and the selected objects. It caches whether registration
 * is allowed and applicable, then picks the API action only if that action is allowed and
 * consuming with other assets hasn't been chosen. setObjects must run before the forwarding
 * methods, because they use the delegate without a null check; getCurrentState alone falls back to
 * the base action.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ConsumeAction;
import com.zallador.synenia.api.csom.action.runtime.impl.ConsumeAPIActionImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.privilege.onboarding.OnboardingRequest;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;
import java.util.Map;

public class ConsumeActionImpl extends CSOActionImpl implements ConsumeAction {

	/** the action delegate(ConsumeAction) */
	private ConsumeAction actionProxy = null;
	/**
	 * Kept so that setObjects can pass the same configurator item to both delegates it builds.
	 */
	private ConfiguratorItem actionItem;
	/** the registration delegate built by the last setObjects call */
	private ConsumeAction registrationProxy = null;
	/**
	 * Cached by setObjects from the registration delegate's isAllowed and isApplicable results,
	 * and false until then.
	 */
	private boolean isAllowedForConsumerRegistrationAction;
	/**
	 * Set when that option is performed and never reset here, so every later setObjects call picks
	 * the registration delegate.
	 */
	private boolean isConsumeUsingOtherAssets;
	public ConsumeActionImpl(final SyneNiaSession session, final ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		this.actionItem = actionItem;
	}

	@Deprecated
	@Override
	public void setSelectedConsumerApplications(final Collection<SyneNiaObject> consumerApplications) throws CLLException {
		actionProxy.setSelectedConsumerApplications(consumerApplications);

	}

	@Override
	public void setConsumerObjects(final Collection<SyneNiaRegistryObject> consumerObjects) throws CLLException {
		actionProxy.setConsumerObjects(consumerObjects);
	}

	@Override
	public CSOSearch getConsumableObjectsSearch() {
		return actionProxy.getConsumableObjectsSearch();
	}

	@Override
	public Collection<SyneNiaRegistryObjectType> getTopLevelConsumableTypes() throws CLLException {
		return actionProxy.getTopLevelConsumableTypes();
	}

	@Override
	@SuppressWarnings("restriction")
	public boolean isOptionPermitted(final RelevantOption option) throws CLLException {
		// This option is answered from the flag cached in setObjects rather than by the current
		// delegate, which may be the API action.
		if (option == RelevantOption.CONSUME_USING_OTHER_ASSETS) {
			return isAllowedForConsumerRegistrationAction;
		} else {
			return actionProxy.isOptionPermitted(option);
		}
	}

	@SuppressWarnings("restriction")
	@Override
	public void performSelectedOption(final RelevantOption option) {
		if (option == RelevantOption.CONSUME_USING_OTHER_ASSETS) {
			// Records the choice and, once setObjects has run, routes later calls to the
			// registration action; if selected before setObjects, the choice is applied there.
			isConsumeUsingOtherAssets = true;
			if (registrationProxy != null) {
				actionProxy = registrationProxy;
			}
		} else {
			actionProxy.performSelectedOption(option);
		}
	}

	@Override
	public SyneNiaObject getNewlyCreatedApplicationAsset() {
		return actionProxy.getNewlyCreatedApplicationAsset();
	}

	@Override
	public void setConsumptionReason(final String reasonComment) {
		actionProxy.setConsumptionReason(reasonComment);
	}

	@Override
	public void setMailMeAPIKey(final boolean isMailMeAPIKey) {
		actionProxy.setMailMeAPIKey(isMailMeAPIKey);
	}

	@Override
	public void setEmailAddress(final String emailAddress) {
		actionProxy.setEmailAddress(emailAddress);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		return actionProxy.isAllowed();
	}

	@Override
	public String executeNextStep() throws CLLException {
		// Stepping, finishing and cancelling all run on whichever delegate is current; the base
		// action's own state is not advanced here.
		return actionProxy.executeNextStep();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return actionProxy.finishAllSteps();
	}

	@Override
	public String cancel() throws CLLException {
		return actionProxy.cancel();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		return actionProxy.isApplicable();
	}

	@SuppressWarnings("restriction")
	@Override
	public void setObjects(final Collection<SyneNiaObject> syneNiaObjects) throws CLLException {
		// Stores the objects in the base action before the delegates are built from the same
		// collection.
		super.setObjects(syneNiaObjects);

		ConsumeAction consumeApiAction;
		ConsumeAction consumerRegistrationAction;
		// Both delegates are built on every call; the registration action is also kept for
		// performSelectedOption.
		consumeApiAction = new ConsumeAPIActionImpl(session, actionItem, syneNiaObjects);
		consumerRegistrationAction = new ConsumerRegistrationActionImpl(session, actionItem, syneNiaObjects);
		registrationProxy = consumerRegistrationAction;
		// Both checks must pass for the option to be offered; an action that is allowed but not
		// applicable still yields false.
		isAllowedForConsumerRegistrationAction = consumerRegistrationAction.isAllowed()
				&& consumerRegistrationAction.isApplicable();

		// Example: if the API action is allowed and the option hasn't been chosen, it becomes the
		// delegate; if it isn't allowed, or the option was chosen earlier, the registration action
		// is used even when that action is itself not allowed.
		if (consumeApiAction.isAllowed() && !isConsumeUsingOtherAssets) {
			actionProxy = consumeApiAction;
		} else {
			actionProxy = consumerRegistrationAction;
		}

	}

	@Override
	public String getCurrentState() throws CLLException {
		// Before setObjects no delegate exists, so the state comes from the base action.
		if (actionProxy != null) {
			return actionProxy.getCurrentState();
		} else {
			return super.getCurrentState();
		}
	}

	@Override
	public Collection<String> getApplicableEnforcements() throws CLLException {
		return actionProxy.getApplicableEnforcements();
	}

	@Override
	public void setEnforcementValues(final Map<String, Object> value) {
		actionProxy.setEnforcementValues(value);
	}

	@Override
	public void setOnboardingRequest(final OnboardingRequest request) {
		actionProxy.setOnboardingRequest(request);

	}

	@Override
	public boolean isUserOnboarded(final String emailId) throws CLLException {
		return actionProxy.isUserOnboarded(emailId);
	}

	@SuppressWarnings("restriction")
	@Override
	public void setApiKeyRequested(final boolean isApiKeyRequested) {
		actionProxy.setApiKeyRequested(isApiKeyRequested);

	}

	@SuppressWarnings("restriction")
	@Override
	public void setConsumerName(final String consumerName) {
		actionProxy.setConsumerName(consumerName);
	}

	@SuppressWarnings("restriction")
	@Override
	public boolean hasApiKeyGeneratorPolicy() {
		return actionProxy.hasApiKeyGeneratorPolicy();
	}

	@SuppressWarnings("restriction")
	@Override
	public boolean hasOauth2KeyGeneratorPolicy() {
		return actionProxy.hasOauth2KeyGeneratorPolicy();
	}

	@SuppressWarnings("restriction")
	@Override
	public boolean isDonotIdentifyToken() throws CLLException {
		return actionProxy.isDonotIdentifyToken();
	}

	@Override
	public boolean isAuthenticateUser() throws CLLException {
		return actionProxy.isAuthenticateUser();
	}

}
