package com.zallador.synenia.api.csom.action.impl;

import com.synenia.importexport.download.DownloadOperation;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.DownloadDocumentAction;
import com.zallador.synenia.api.csom.action.NonApplicableReason;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectImpl;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * DownloadDocumentActionImpl can be used to initiate the download
 * operation.This action instance can be got by calling
 * <code>CSOActionManager</code>'s <code>getCSOAction(String
 * downloadDocument , SyneNiaObject object )</code> method.<br>
 * <br>
 * 
 * <pre>
 * CSOActionManager csoActionMgr = SyneNiaSession.getCSOActionManager();
 * downloadDocumentAction = (DownloadDocumentAction) csoActionMgr.getCSOAction(
 *   CSOActionConstants.DownloadDocumentAction, syneNiaObject);
 * <pre>
 *
 */
public class DownloadDocumentActionImpl extends CSOActionImpl implements
		DownloadDocumentAction {

	/** Instantiating with a <code>Logger</code> instance.*/
	private static final Logger logger = Logger
			.getLogger(DownloadDocumentActionImpl.class);

	// downloadedContent.
	private byte[] downloadedContent;

	// SupportingDocument.
	private boolean includeSupportingDocuments = false;

	// DownloadOperation.
	private DownloadOperation downloadOperation = null;
	/**
	 * Holds only the registry objects that passed the type classification check in setObjects.
	 * isAllowed returns false while this is empty, so the action is allowed only after setObjects
	 * has found at least one downloadable object.
	 */
	private Collection<RegistryObject> allowedObject = new ArrayList<RegistryObject>();

	public DownloadDocumentActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * DownloadOperation instance is creating.
	 */
	private DownloadOperation getDownloadOperation() {
		// The operation is created once and then reused, so the supporting-document flag and the
		// download objects all collect on one instance.
		if (downloadOperation == null) {
			try {
				downloadOperation = new DownloadOperation(session
						.getConnection());
			} catch (Exception e) {
				logger.error(
						"DownloadDocumentActionImpl - cannot create DownloadOperation",
						e);
				throw new IllegalStateException(
						"DownloadDocumentActionImpl - cannot create DownloadOperation",
						e);
			}
			// Copies the flag as it stands when the operation is created. Later changes reach the
			// instance through setIncludeSupportingDocuments.
			downloadOperation.setIncludeSDL(includeSupportingDocuments);
			// always generate the swagger external link, if any, for the
			// downloaded objects
			downloadOperation.setCreateSwaggerElink(true);
		}
		return downloadOperation;
	}

	/**
	 * Checks if the Download action is allowed for the objects and returns
	 * true if allowed, and otherwise returns false. Download is not allowed
	 * when no downloadable object was set, for guest users unless configured,
	 * and for gateway types.
	 * 
	 * @return boolean.
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		// With no downloadable object set, download is refused before the guest or gateway rules
		// are looked at.
		if (RegistryUtil.isEmpty(allowedObject)) {
			return false;
		}
		// For guests only the isAllowedForGuest attribute decides, and the gateway check is
		// skipped. A missing attribute means false, and parseBoolean treats anything other than
		// "true", in any case, as false.
		if (loggedinUser.isGuest()) {
			String attributeValue = getActionItem().getAttributeValue(
					"isAllowedForGuest");
			boolean isAllowedForGuest = attributeValue == null ? false
					: Boolean.parseBoolean(attributeValue);
			if (isAllowedForGuest) {
				// if isAllowedForGuest is configured to true then only allowed
				// for guest user.
				return true;
			}
			// Download is not allowed for guest user.
			return false;
		}
		// Null entries are skipped. One gateway-typed object blocks the whole action.
		if (csObjects != null) {
			for (SyneNiaObject _cso_ : csObjects) {
				if (_cso_ == null) {
					continue;
				}

				SyneNiaRegistryObject csro = (SyneNiaRegistryObject) _cso_;
				if (TypeUtils.isAnyGateway(csro.getType().getId())) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Executes the next step in the Download operation and returns the enum for
	 * the next step type.
	 * <p>
	 * In this operation, this method returns enum
	 * <code>ActionStateEnum.SHOW_DOWNLOAD_DOC_COMMENTS</code> after the
	 * initial step and <code>ActionStateEnum.NO_DOWNLOAD_DOCS</code> if the
	 * download produced no content.
	 * 
	 * @return String.
	 */
	@Override
	public String executeNextStep() throws CLLException {

		// State flow: INITIAL goes to SHOW_DOWNLOAD_DOC_COMMENTS after a session sync. The
		// download then gives COMPLETED, or NO_DOWNLOAD_DOCS when the content is empty, and one
		// more step turns that into COMPLETED.
		if (currentState.equals(ActionStateEnum.INITIAL)) {
			((SyneNiaSessionImpl) session).sync();
			currentState = ActionStateEnum.SHOW_DOWNLOAD_DOC_COMMENTS;

			return getCurrentState();
		}

		if (currentState.equals(ActionStateEnum.SHOW_DOWNLOAD_DOC_COMMENTS)) {
			downloadContent();
			return getCurrentState();
		}

		if (currentState.equals(ActionStateEnum.NO_DOWNLOAD_DOCS)) {
			currentState = ActionStateEnum.COMPLETED;
			return getCurrentState();
		}

		// Any other state, COMPLETED included, makes a further step fail.
		throw CLLException.createCLLException("INMCLE0139",
				new Object[] { "Download Action next step" });
	}

	/**
	 * Executes all the steps until the workflow completes and returns the enum
	 * for the status COMPLETED.
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		// Ends because every step either advances the state or throws. From INITIAL this takes two
		// or three steps.
		while (!currentState.equals(ActionStateEnum.COMPLETED)) {
			executeNextStep();
		}

		return getCurrentState();
	}

	/**
	 * Cancels the workflow. On cancelling, returns the enum for the status
	 * COMPLETED.
	 */
	@Override
	public String cancel() throws CLLException {
		// Only the state changes here. Nothing downloaded is discarded and no operation is undone.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	/**
	 * Returns true if the object is applicable to download a document or
	 * document set. Download action for the given object is applicable only if
	 * the object is locked.
	 */
	@Override
	public boolean isApplicable() throws CLLException {

		// download action can be performed only when a synenia object is
		// locked
		if (csObjects != null && !csObjects.isEmpty() && isEnforceLocked()) {
			return true;
		}

		// The LOCKED reason is also set when there are no objects at all.
		setNonApplicableReason(NonApplicableReason.LOCKED);
		return false;
	}

	/**
	 * Returns whether the supporting documents are also to be included as a part
	 * of the downloadOperation or not.
	 * 
	 * @return boolean.
	 */
	public boolean includeSupportingDocuments() {
		return includeSupportingDocuments;
	}

	/**
	 * Downloads the content from the SyneNia registry.
	 * 
	 */
	private void downloadContent() throws CLLException {
		try {
			getDownloadOperation().execute();
			downloadedContent = getDownloadOperation().getDownloadedContent();
			// A zero-length result still finishes through NO_DOWNLOAD_DOCS. getDownloadContent
			// then returns an empty stream.
			currentState = downloadedContent.length == 0 ? ActionStateEnum.NO_DOWNLOAD_DOCS
					: ActionStateEnum.COMPLETED;
		} catch (Exception exp) {
			// A null array means no content was obtained in this or an earlier call, and that case
			// is reported as INMCLE0393. Otherwise the error is logged and thrown as INMCLE0160.
			if (downloadedContent == null) {
				CLLMessage msg = new CLLMessage("INMCLE0393",
						session.getOwnerLocale(), new Object[] {});
				throw new CLLException(msg, exp);
			}

			logger.error("getDownloadContent cannot performed " + getId(), exp);
			throw CLLException.createCLLException("INMCLE0160", exp,
					new Object[] { "DownloadDocumentAction.getDownloadContent" });
		}
	}

	/**
	 * Sets the inclusion of the supporting documents of the downloaded
	 * document.Default value of this flag is false.By setting this flag to
	 * true, the <code> executeNextStep() </code> method, will download all the
	 * supporting documents of a particular object.
	 * 
	 * @param includeSupportingDocuments
	 */
	public void setIncludeSupportingDocuments(boolean includeSupportingDocuments) {
		this.includeSupportingDocuments = includeSupportingDocuments;
		// Keeps the field and the operation in step. Calling this creates the operation if it does
		// not exist yet.
		getDownloadOperation().setIncludeSDL(includeSupportingDocuments);
	}

	/**
	 * Gets the content that is downloaded.
	 * 
	 * @return InputStream.
	 */
	public InputStream getDownloadContent() throws CLLException {

		// Content is readable only after COMPLETED. Each call returns a new stream over the same
		// array.
		if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			throw CLLException.createCLLException("INMCLE0160",
					new Object[] { "action DownloadDocumentAction not completed" });
		}

		try {
			return new ByteArrayInputStream(downloadedContent);
		} catch (Exception exp) {
			logger.error("getDownloadContent cannot performed " + getId(), exp);
			throw CLLException.createCLLException("INMCLE0160", exp,
					new Object[] { "DownloadDocumentAction.getDownloadContent" });
		}
	}

	/**
	 * Adds the objects.
	 * 
	 */
	@Override
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
			throws CLLException {
		try {
			super.setObjects(syneNiaObjects);
			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl) session)
					.getBusinessQueryManager();
			// Pruning runs only for more than one object. A single object is kept as given.
			if (syneNiaObjects.size() > 1) {
				CSOActionUtils.pruneUnavailableCSO(session, csObjects);
			}
			// Each object is fetched again by id. Only those whose object type carries the
			// classification are added to both the allowed list and the download. Others are
			// skipped without error. Nothing is cleared first, so repeated calls add to what
			// earlier calls collected.
			for (SyneNiaObject object : csObjects) {
				SyneNiaObjectImpl syneNiaObject = (SyneNiaObjectImpl) object;
				String syneNiaObjectId = syneNiaObject.getId();
				RegistryObject registryObject = businessQueryManager
						.getRegistryObject(syneNiaObjectId);

				if (((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject
						.getObjectType())
						.isClassifiedWith("uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb")) {
					allowedObject.add(registryObject);
					getDownloadOperation().addDownloadObject(registryObject);
				}

			}
		} catch (JAXRException jaxrexp) {
			// Every failure is rethrown as INMCLE0120 with the action id.
			logger.error("setobjects cannot performed " + getId(), jaxrexp);
			throw CLLException.createCLLException("INMCLE0120", jaxrexp,
					new Object[] { getId() });
		} catch (CLLException cllexp) {
			logger.error("setobjects cannot performed " + getId(), cllexp);
			throw CLLException.createCLLException("INMCLE0120", cllexp,
					new Object[] { getId() });
		} catch (Exception exp) {
			logger.error("setobjects cannot performed " + getId(), exp);
			throw CLLException.createCLLException("INMCLE0120", exp,
					new Object[] { getId() });
		}
	}

	/**
	 * Only after COMPLETED. With exactly one object the name is that object's first jaxr name
	 * value. Any other count gives the action name followed by the current time in milliseconds.
	 */
	public String getFileName() throws CLLException {

		if (currentState.equals(ActionStateEnum.COMPLETED)) {

			if (csObjects.size() != 1)
				return getName() + System.currentTimeMillis();
			else {
				for (Iterator iterator = csObjects.iterator(); iterator
						.hasNext();) {
					SyneNiaObject object = (SyneNiaObject) iterator
							.next();
					// Assumes the name attribute is present and has at least one value.
					String assetName = (String) (object
							.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name"))
							.iterator().next();
					logger.debug("Asset name " + assetName);
					return assetName;
				}
			}

		}

		throw CLLException.createCLLException("INMCLE0160",
				new Object[] { "action DownloadDocumentAction not completed" });

	}
	
}
