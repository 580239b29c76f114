/*
 * Rejects pending approval requests and denies pending consumer registration requests for the
 * selected objects, in two steps. isAllowed refreshes two flags, and executeNextStep reads them to
 * choose which rejections to perform. The first step syncs the session and moves to
 * SHOW_REJECT_COMMENTS; the second applies the comments, performs the rejections and completes.
 * The approval flow and the consumer request are looked up lazily and cached in fields shared by
 * executeNextStep and the getter methods.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.consumerregistration.ConsumerRequestManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.RejectAction;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.approval.model.RequestApprovalFlow;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryEntry;

import org.apache.log4j.Logger;

public class RejectActionImpl extends CSOActionImpl implements RejectAction {

	private String comments = null;

	private static final Logger logger = Logger.getLogger(RejectActionImpl.class);

	/**
	 * Set by finishAllSteps so that comments supplied before the INITIAL step pass that step
	 * instead of raising INMCLE0152.
	 */
	private boolean isFinishAllStep = false;

	private boolean isPendingApproval = false;

	private boolean isPendingConsumerRegistration = false;

	private RequestApprovalFlow requestApprovalFlow = null;

	private RegistryEntry consumerRequestToProcess = null;

	private ConsumerRequestManager requestManager = null;

	/**
	 * Any failure while building the request manager, including a session that is not a
	 * SyneNiaSessionImpl, surfaces as an ActionException with INMCLE0101.
	 */
	public RejectActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		logger.debug("Instantiating RejectActionImpl");

		try {
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			requestManager = new ConsumerRequestManager(sessionImpl.getBusinessLifeCycleManager().getRegistryService());
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0101", session.getOwnerLocale(), new Object[0]);
			throw new ActionException(msgObject, e);
		}
	}

	public void setRejectComments(String comments) {
		this.comments = comments;
	}

	public String getRejectComments() {
		return comments;
	}

	public boolean isAllowed() throws CLLException {
		// The non-short-circuit | makes both checks run on every call, so both flags are refreshed
		// before executeNextStep reads them; with || a true approval check would leave the
		// registration flag stale.
		return isPendingApproval() | isPendingConsumerRegistration();
	}

	public String executeNextStep() throws CLLException {
		// A call made while not allowed, not applicable or already COMPLETED falls through to the
		// INMCLE0155 exception below.
		if (isAllowed() && isApplicable() && !currentState.equals(ActionStateEnum.COMPLETED)) {
			switch (currentState) {

			case INITIAL:
				((SyneNiaSessionImpl) session).sync();
				// In step-by-step use, comments must be set only once the state is
				// SHOW_REJECT_COMMENTS; setting them earlier raises INMCLE0152.
				if (comments != null && !isFinishAllStep) {
					CLLMessage msg = new CLLMessage("INMCLE0152", session.getOwnerLocale(), new Object[] { "setRejectComments(..)",
							ActionStateEnum.SHOW_REJECT_COMMENTS.getValue() });
					throw new ActionException(msg);
				}
				currentState = ActionStateEnum.SHOW_REJECT_COMMENTS;
				break;

			case SHOW_REJECT_COMMENTS:
				// Missing comments become an empty string, so the rejection always receives a
				// non-null value.
				if (comments == null) {
					comments = "";
				}

				try {
					// Both branches can run in one call when the objects are pending approval and
					// pending consumer registration at once.
					if (isPendingApproval) {
						CSOActionUtils.reject(session, csObjects, comments);
					}

					if (isPendingConsumerRegistration) {
						// The request may already be cached by getConsumerRegistrationRequestor.
						if (consumerRequestToProcess == null) {
							consumerRequestToProcess = CSOActionUtils.getConsumerRequestToProcess(session, csObjects, loggedinUser);
						}
						requestManager.denyRequest(consumerRequestToProcess);
					}
				} catch (Exception e) {
					// Any failure in either rejection is wrapped as INMCLE0154 and the state stays
					// SHOW_REJECT_COMMENTS.
					CLLMessage msg = new CLLMessage("INMCLE0154", session.getOwnerLocale(), new Object[] { this.getId() });
					throw new ActionException(msg, e);
				}

				currentState = ActionStateEnum.COMPLETED;
				break;
			}
			return getCurrentState();
		}

		CLLMessage msgObject = new CLLMessage("INMCLE0155", session.getOwnerLocale(), new Object[] { this.getId() });
		throw new ActionException(msgObject);
	}

	public String finishAllSteps() throws CLLException {
		isFinishAllStep = true;

		// Starting from INITIAL this recurses twice, INITIAL to SHOW_REJECT_COMMENTS and then to
		// COMPLETED; an exception from executeNextStep ends the recursion.
		if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			executeNextStep();
			finishAllSteps(); // Recursive until the action is completed.
		}

		return getCurrentState();
	}

	/**
	 * Only the comments are cleared; the cached approval flow and consumer request stay in their
	 * fields.
	 */
	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		comments = null;

		return getCurrentState();
	}

	public boolean isApplicable() throws CLLException {
		return this.isEnforceLocked();
	}

	public boolean isPendingApproval() throws CLLException {
		// Each call queries again and overwrites the cached flag.
		isPendingApproval = CSOActionUtils.isAllowedForApproveAndRejectActions(session, csObjects, loggedinUser);
		return isPendingApproval;
	}

	public boolean isPendingConsumerRegistration() throws CLLException {
		isPendingConsumerRegistration = CSOActionUtils.checkPendingConsumerRegistrations(session, csObjects, loggedinUser);
		return isPendingConsumerRegistration;
	}

	/**
	 * {@inheritDoc} */
	public String getApprovalWorkflowName() throws CLLException {
		try {
			// Determine whether this method is legal to call at this time.
			if (!isPendingApproval()) {
				CLLMessage msgObject = new CLLMessage("INMCLE0220", session.getOwnerLocale(), new Object[] { this.getId(),
						"getApprovalWorkflowName()" });
				throw new ActionException(msgObject);
			}

			// The flow is looked up for the first object of csObjects only, and once found it is
			// cached in requestApprovalFlow and reused by getApprovalRequestReason.
			if (requestApprovalFlow == null) {
				SyneNiaRegistryEntry approvalFlow = CSOActionUtils.getPendingApprovalFlowByAssetId(session, (csObjects.iterator().next())
						.getId()); // TODO Should this logic find the Approval Flow
									// for any of the arguments?

				if (approvalFlow != null) {
					requestApprovalFlow = new RequestApprovalFlow(approvalFlow);
				}
			}

			if (requestApprovalFlow == null) {
				return null;
			}

			InternationalString name = requestApprovalFlow.getName();

			// A flow without a name yields "N/A", while no pending flow at all yields null.
			return (name != null) ? name.getValue(session.getOwnerLocale()) : "N/A";
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0219", session.getOwnerLocale(), new Object[] { this.getId() });
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * {@inheritDoc} */
	public String getApprovalRequestReason() throws CLLException {
		try {
			// Determine whether this method is legal to call at this time.
			if (!isPendingApproval()) {
				CLLMessage msgObject = new CLLMessage("INMCLE0220", session.getOwnerLocale(), new Object[] { this.getId(),
						"getApprovalRequestReason()" });
				throw new ActionException(msgObject);
			}

			if (requestApprovalFlow == null) {
				SyneNiaRegistryEntry approvalFlow = CSOActionUtils.getPendingApprovalFlowByAssetId(session, (csObjects.iterator().next())
						.getId()); // TODO Should this logic find the Approval Flow
									// for any of the arguments?

				if (approvalFlow != null) {
					requestApprovalFlow = new RequestApprovalFlow(approvalFlow);
				}
			}

			if (requestApprovalFlow == null) {
				return null;
			}

			InternationalString reasonForRequest = requestApprovalFlow.getReasonForRequest();

			// As with the workflow name: null when no flow exists, "N/A" when the flow has no
			// reason.
			return (reasonForRequest != null) ? reasonForRequest.getValue(session.getOwnerLocale()) : "N/A";
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0218", session.getOwnerLocale(), new Object[] { this.getId() });
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * {@inheritDoc} */
	public User getConsumerRegistrationRequestor() throws CLLException {
		try {
			// Determine whether this method is legal to call at this time.
			if (!isPendingConsumerRegistration()) {
				CLLMessage msgObject = new CLLMessage("INMCLE0221", session.getOwnerLocale(), new Object[] { this.getId(),
						"getConsumerRegistrationRequestor()" });
				throw new ActionException(msgObject);
			}

			if (consumerRequestToProcess == null) {
				consumerRequestToProcess = CSOActionUtils.getConsumerRequestToProcess(session, csObjects, loggedinUser);
			}

			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			javax.xml.registry.infomodel.User requester = requestManager.getRequester(consumerRequestToProcess);

			// The JAXR requester is mapped to this API's User by looking up its key id through the
			// session's object manager.
			return (User) sessionImpl.getSyneNiaObjectManager().getObject(requester.getKey().getId());
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0222", session.getOwnerLocale(), new Object[] { this.getId() });
			throw new ActionException(msgObject, e);
		}
	}

}
