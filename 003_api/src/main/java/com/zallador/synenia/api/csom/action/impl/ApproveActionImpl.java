package com.zallador.synenia.api.csom.action.impl;

import com.synenia.consumerregistration.ConsumerRequestManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.ApproveAction;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.approval.model.RequestApprovalFlow;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryEntry;

import org.apache.log4j.Logger;

/**
 * Implementation class for <code>ApproveAction</code> interface. Approves the
 * pending approval and processes the pending consumer registration request of
 * the action's SyneNia objects.
 */
public class ApproveActionImpl extends CSOActionImpl implements ApproveAction {

	/** Comments for approving. */
	private String comments = null;
	private static final Logger logger = Logger.getLogger(ApproveActionImpl.class);
	private boolean isFinishAllStep = false;
	
	/** Whether the objects have a pending approval for the logged in user. */
	private boolean isPendingApproval = false;
	
	private boolean isPendingConsumerRegistration = false;
	
	private RequestApprovalFlow requestApprovalFlow = null;
	
	private RegistryEntry consumerRequestToProcess = null;
	
	private ConsumerRequestManager requestManager = null;
	
	/**
	 * Creates an instance of <code>ApproveActionImpl</code>.
	 * 
	 * @param session
	 *            SyneNia session.
	 * @param actionItem
	 *            Item object from configurator.
	 * @throws CLLException
	 *             on error on creating action.
	 */
	public ApproveActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		
		super(session, actionItem);

		try {
			logger.debug("Instantiating ApproveActionImpl");
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			requestManager = new ConsumerRequestManager(
					sessionImpl.getBusinessLifeCycleManager()
							.getRegistryService());
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0101", session
					.getOwnerLocale(), new Object[] {});
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * 
	 * @see ApproveAction#setApproveComments(String)
	 */
	public void setApproveComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @see ApproveAction#getApproveComments()
	 */
	public String getApproveComments() {
		return comments;
	}

	/**
	 * Determines whether the <code>ApproveAction</code> can be executed.
	 * 
	 * @return <code>true</code> if there is a pending approval or a pending
	 *         consumer registration, otherwise <code>false</code>.
	 * @throws CLLException
	 *             on error checking in approval status of objects.
	 */
	public boolean isAllowed() throws CLLException {

		// Both checks recompute and store the isPendingApproval and isPendingConsumerRegistration
		// flags. executeNextStep relies on this call just before the SHOW_APPROVE_COMMENTS step to
		// act on fresh values.
		return isPendingApproval() 
				| isPendingConsumerRegistration();
	}

	/**
	 * <blockquote><ol>
	 * <li>Throws CLLException if the action is not allowed, not applicable
	 * or already completed.</li>
	 * <li>INITIAL: Throws CLLException if approval comments were already set
	 * while not finishing all steps; otherwise gets into the mode
	 * <code>ActionStateEnum.SHOW_APPROVE_COMMENTS</code>.</li>
	 * <li>SHOW_APPROVE_COMMENTS: Approves the pending approval and processes
	 * the pending consumer registration request.</li>
	 * </ol></blockquote>
	 * @see ApproveAction#executeNextStep()
	 * @throws CLLException
	 *             if the action cannot be executed or if
	 *             <code>approve</code> fails.
	 */
	public String executeNextStep() throws CLLException {

		if (isAllowed() && isApplicable()
				&& !currentState.equals(ActionStateEnum.COMPLETED)) {
			switch (currentState) {
			case INITIAL:
				((SyneNiaSessionImpl) session).sync();
				// Comments set before the first step are rejected unless finishAllSteps drives the
				// action. Interactive callers set comments once SHOW_APPROVE_COMMENTS is reached.
				if (comments != null && !isFinishAllStep) {
					CLLMessage msg = new CLLMessage("INMCLE0152", session
							.getOwnerLocale(), new Object[] {
							"setApproveComments(..)",
							ActionStateEnum.SHOW_APPROVE_COMMENTS.getValue() });
					throw new ActionException(msg);
				}
				currentState = ActionStateEnum.SHOW_APPROVE_COMMENTS;
				break;
			case SHOW_APPROVE_COMMENTS:
				// A missing comment is sent as an empty string.
				if (comments == null)
					comments = "";

				try {
					
					// Approval runs before the consumer request. If the request fails after
					// approving, the approval stands and the state stays SHOW_APPROVE_COMMENTS.
					if (this.isPendingApproval)
						CSOActionUtils.approve(session, csObjects, comments);
					
					if (this.isPendingConsumerRegistration) {
						// The request may already be cached by getConsumerRegistrationRequestor,
						// and is then reused.
						if (this.consumerRequestToProcess == null) {
							this.consumerRequestToProcess =
								CSOActionUtils.getConsumerRequestToProcess(
											session, csObjects, loggedinUser);
						}
						this.requestManager.processRequest(this.consumerRequestToProcess);
					}
				} catch (Exception e) {
					CLLMessage msg = new CLLMessage("INMCLE0154", session
							.getOwnerLocale(), new Object[] { this.getId() });
					throw new ActionException(msg, e);
				}
				currentState = ActionStateEnum.COMPLETED;
				break;
			}
			return getCurrentState();
		}
		
		// Also reached on any call after COMPLETED, so an extra step throws INMCLE0155 instead of
		// returning.
		CLLMessage msgObject = new CLLMessage("INMCLE0155", session
				.getOwnerLocale(), new Object[] { this.getId() });
		throw new ActionException(msgObject);
	}

	/**
	 * @see ApproveAction#finishAllSteps()
	 */
	public String finishAllSteps() throws CLLException {
		// Each call runs one step and recurses until COMPLETED. From INITIAL that is two steps.
		// Every step either moves the state or throws, so the recursion ends. The flag stays set
		// afterwards.
		isFinishAllStep = true;
		if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			executeNextStep();
			finishAllSteps();
		}
		return getCurrentState();
	}

	/**
	 * Cancels the <code>Approve</code> process.
	 * 
	 * @see ApproveAction#cancel()
	 */
	public String cancel() throws CLLException {
		// After cancel the action is COMPLETED, so any further executeNextStep call throws.
		currentState = ActionStateEnum.COMPLETED;
		comments = null;
		return getCurrentState();
	}

	/**
	 * @see ApproveAction#isApplicable()
	 */
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}
	
	/**
	 * Checks whether the objects have a pending approval the logged in user
	 * may act on.
	 *
	 * @return 	<code>true</code>, if there exists a pending approval;
	 * 			otherwise <code>false</code>.
	 * 
	 * @throws	CLLException
	 * 			In case of an error thrown by the underlying layers.
	 */
	public boolean isPendingApproval() throws CLLException {
		
		this.isPendingApproval = 
			CSOActionUtils.isAllowedForApproveAndRejectActions(
				session, csObjects, loggedinUser);
		
		return this.isPendingApproval;
	}
	
	/**
	 * Like isPendingApproval, this stores the result in the field as well as returning it.
	 */
	public boolean isPendingConsumerRegistration() throws CLLException {
		
		this.isPendingConsumerRegistration = 
			CSOActionUtils.checkPendingConsumerRegistrations(
				session, csObjects, loggedinUser);
		
		return this.isPendingConsumerRegistration;
	}
	
	/**
	 * Method to get approval workflow name
	 * 
	 * @throws CLLException
	 * 			if there is no pending approval or the workflow cannot be read.
	 * 
	 * @return	name of the pending approval workflow, or <code>null</code> if none is found
	 */
	public String getApprovalWorkflowName() throws CLLException {
		
		try {
			if (!this.isPendingApproval()) {
				CLLMessage msgObject = new CLLMessage("INMCLE0220", session
						.getOwnerLocale(), new Object[] { this.getId(), 
								"getApprovalWorkflowName()"	});
				throw new ActionException(msgObject);
			}
			// The flow is read from the first object only and cached for both getters. An empty
			// csObjects throws NoSuchElementException at next().
			if (this.requestApprovalFlow == null) {
				SyneNiaRegistryEntry approvalFlow = 
					CSOActionUtils.getPendingApprovalFlowByAssetId(
							this.session, 
							this.csObjects.iterator().next().getId()	);
				if (approvalFlow != null) {
					this.requestApprovalFlow = new RequestApprovalFlow(approvalFlow);
				}
			}
			
			if (this.requestApprovalFlow == null)
				return null;
			
			InternationalString name = this.requestApprovalFlow.getName();
			// null means no pending flow was found; "N/A" means the flow has no name.
			return ( name != null ? name.getValue(session.getOwnerLocale()) : "N/A"	);
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0219", session
					.getOwnerLocale(), new Object[] { this.getId() });
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * Method to get request description
	 * 
	 * @throws CLLException
	 * 			if there is no pending approval or the request cannot be read.
	 * 
	 * @return	reason of the pending approval request, or <code>null</code> if none is found
	 */
	
	public String getApprovalRequestReason() throws CLLException {
		
		try {
			if (!this.isPendingApproval()) {
				CLLMessage msgObject = new CLLMessage("INMCLE0220", session
						.getOwnerLocale(), new Object[] { this.getId(), 
								"getApprovalRequestReason()" });
				throw new ActionException(msgObject);
			}
			if (this.requestApprovalFlow == null) {
				SyneNiaRegistryEntry approvalFlow = 
					CSOActionUtils.getPendingApprovalFlowByAssetId(
							this.session, 
							this.csObjects.iterator().next().getId()	);
				if (approvalFlow != null) {
					this.requestApprovalFlow = new RequestApprovalFlow(approvalFlow);
				}
			}
			
			if (this.requestApprovalFlow == null)
				return null;
			
			InternationalString reasonForRequest = 
				this.requestApprovalFlow.getReasonForRequest();
			return ( reasonForRequest != null ? 
					reasonForRequest.getValue(session.getOwnerLocale()) : "N/A"	);
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0218", session
					.getOwnerLocale(), new Object[] { this.getId() });
			throw new ActionException(msgObject, e);
		}
	}
	
	public User getConsumerRegistrationRequestor() throws CLLException {
		
		try {
			if (!this.isPendingConsumerRegistration()) {
				CLLMessage msgObject = new CLLMessage("INMCLE0221", session
						.getOwnerLocale(), new Object[] { this.getId(), 
								"getConsumerRegistrationRequestor()" });
				throw new ActionException(msgObject);
			}
			
			if (this.consumerRequestToProcess == null)
				this.consumerRequestToProcess =
					CSOActionUtils.getConsumerRequestToProcess(
								this.session, this.csObjects, this.loggedinUser);
			
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			
			javax.xml.registry.infomodel.User syneNiaRequestUser = 
				this.requestManager.getRequester(this.consumerRequestToProcess);
			
			// The requester is returned as the object registered under its key id.
			return ((User) sessionImpl.getSyneNiaObjectManager().getObject(
					syneNiaRequestUser.getKey().getId() ));
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0222", session
					.getOwnerLocale(), new Object[] { this.getId() });
			throw new ActionException(msgObject, e);
		}
	}
}
