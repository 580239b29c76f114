/*
 * Runs a stepwise action that attaches a document to an existing registry asset or, when
 * isCreateAsset is set, supplies the document for a new one. All progress lives in a shared
 * AttachDocumentSynchronizer: callers set the document, credentials and options, then call
 * executeNextStep repeatedly, and each call reads the current state, acts, and returns the new
 * state name. A document goes to an importer manager when an import file type is known, and
 * otherwise to an AttachDocumentProcessorThread that runs beside the caller while the caller waits
 * on the synchronizer's monitor. Follow-up states such as DOC_MISSING are answered by setting
 * another document and stepping again, which wakes the same processor or reimports.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.common.FileUtils;
import com.synenia.jaxr.common.URLAccess;
import com.synenia.jaxr.webservice.WebServiceFileUtils;
import com.zallador.synenia.api.activity.impl.CreateAssetActivityImpl;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.AssetSupportedOption;
import com.zallador.synenia.api.csom.action.AttachDocumentAction;
import com.zallador.synenia.api.csom.action.AttachDocumentState;
import com.zallador.synenia.api.csom.action.NonApplicableReason;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.importer.impl.SyneNiaImporterManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Encapsulates the logic to support the attach document action.
 *
 */
public class AttachDocumentActionImpl extends CSOActionImpl implements AttachDocumentAction {

	private static final Logger logger = Logger.getLogger(AttachDocumentActionImpl.class); 

	/**
	 * The initial state of this action.
	 */
	private final String INITIAL_STATE = AttachDocumentState.INITIAL.getName();

	/**
	 * Created anew for each main-document run in processMainInput and reused by
	 * notifyProcessorThread and cancel to wake that same thread, so those two need a prior main
	 * run.
	 */
	private AttachDocumentProcessorThread processor;
	
	/**
	 * Shared with the processor thread and the importer manager; it holds the state name, the
	 * document data, the option flags and the wait flags, and serves as the monitor both threads
	 * wait and notify on.
	 */
	private final AttachDocumentSynchronizer synchronizer;

	/**
	 * Copied into the synchronizer as user name and password before each main or dependent
	 * document is processed; null means no credentials are passed.
	 */
	private PasswordAuthentication credentials;
	
	/**
	 * Cleared by reset once a run completes or the main run fails, so a finished run needs a new
	 * setDocument before the main step can run again.
	 */
	private String documentUri;
	
	private String assetId;

	/**
	 * When isCreateAsset is false, setValuesForSynchronizer overwrites organization, name,
	 * description and type from the first selected object; otherwise these fields are passed on
	 * exactly as they were set.
	 */
	protected boolean isCreateAsset;
	protected SyneNiaRegistryObjectType assetType;
	protected Organization organization;
	protected String assetName;
	protected String description;
	protected String userVersion;
	
	/**
	 * Set when a document is supplied after the action already reached COMPLETED.
	 */
	protected boolean isFileUploadedAgain;
	
	/**
	 * The file type chosen through setSelectedImportFileType; when null, getImportFileTypeCategory
	 * may still supply a default.
	 */
	protected Category importFileTypeCategory;

	// lazy initialization
	protected SyneNiaImporterManager importerManager = null;
	
	/**
	 * Constructor.
	 * 
	 * @param session The associated session.
	 */
	public AttachDocumentActionImpl(SyneNiaSession session) throws CLLException {
		super(session);
		synchronizer = new AttachDocumentSynchronizer();
		// Unlike the other constructor this starts at REQUEST_MAIN_DOC, so the first step skips
		// the session sync and the selection check done in INITIAL.
		synchronizer.setState(AttachDocumentState.REQUEST_MAIN_DOC.getName());
		
	}
	
	/**
	 * Constructor.
	 * 
	 * @param session The associated session.
	 * @param actionItem The action item associated with this action.
	 */	public AttachDocumentActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		
		synchronizer = new AttachDocumentSynchronizer();
		// Starting in INITIAL also means the first executeNextStep skips the processor time-out
		// check.
		synchronizer.setState(INITIAL_STATE);
	}

	private SyneNiaImporterManager getImportManager() {
		// Built on first use so it shares the synchronizer created in the constructor; every
		// import, reimport and save goes through this one instance.
		if (importerManager == null) {
			importerManager = new SyneNiaImporterManager(session, synchronizer);
		}
		return importerManager;
	}
	
	@Override
	public boolean isAllowed() throws CLLException {
		
		// Only the first non-null selected object decides the result; with no selection or only
		// null entries the answer stays false.
		User currentUser = session.getOwner();
		boolean isAllowed = false; // assuming that if there is no collect the access is not allowed
		if (csObjects != null) {
			for (SyneNiaObject cso : csObjects) {
		
				if (cso == null) {
					// skip objects that are missing or not visible to the user
					continue;
				}
		
				SyneNiaRegistryObject csro = (SyneNiaRegistryObject) cso;
				
				// A gateway type ends the check at once with false, before any permission is
				// looked at.
				if (TypeUtils.isAnyGateway(csro.getType().getId())) {
					// Gateway assets do not support this action.
					return false;
					
				}

				Organization organization = csro.getOrganization();

				boolean canCreateAsset = currentUser.canCreateAsset(organization);
				boolean canModifyAsset = currentUser.canModify(csro);
				logger.debug("canCreateAsset:" + canCreateAsset);
				logger.debug("canModifyAsset:" + canModifyAsset);

				// Both rights are needed, for example a user who may modify the object but not
				// create assets in its organization gets false.
				isAllowed = canCreateAsset && canModifyAsset;
				return isAllowed;
			}
		}
		
		return isAllowed;
	}

	@Override
	public String executeNextStep() throws CLLException {

		AttachDocumentState docState = AttachDocumentState.lookup(synchronizer.getState());
		
		// The time-out only matters once a processor may have run; in INITIAL no thread exists
		// yet.
		if ((!docState.equals(AttachDocumentState.INITIAL)) && (synchronizer.isProcessorTimedOut()))
		{
			// Ten minutes in milliseconds, 10 * 60 * 1000 = 600000, which is only inserted into
			// the message text here.
			long TIME_OUT_INTERVAL = (10 * 60 * 1000);// 10 min
			CLLMessage timeOutMessage = new CLLMessage("INMCLE0194",
					session.getOwnerLocale(), new Object[] { TIME_OUT_INTERVAL });
			throw new CLLException(timeOutMessage);
		}
		// Cleared before each step so that flags left from the previous step do not affect this
		// one.
		synchronizer.resetByAttachAction();
		logger.debug("######==========================  executeNextStep(" + docState + ") ==============================######");
		switch (docState) {

			case INITIAL:
	
				// refresh the session
				((SyneNiaSessionImpl) session).sync();
				// When attaching to an existing object, INITIAL only syncs and checks the
				// selection, then stops so the caller can supply the document; when creating an
				// asset there is no break, so control falls through into REQUEST_MAIN_DOC in the
				// same call.
				if (!isCreateAsset) {
					if (csObjects == null) {
						CLLMessage msgObject = new CLLMessage("INMCLE0103", session.getOwnerLocale(), new Object[0]);					
						throw new CLLException(msgObject);
					}
					
					synchronizer.setState(AttachDocumentState.REQUEST_MAIN_DOC.name());
					break;
				}
			case REQUEST_MAIN_DOC:
				setValuesForSynchronizer();
				// Without a file type the processor thread handles the document; with one the
				// importer manager imports it directly.
				if (getImportFileTypeCategory() == null) {
					processMainInput();
				} else {
					importDocument(getImportFileTypeCategory());
					// For an existing asset the import result is saved at once; for asset creation
					// saving is left to saveImporterAssets.
					if (isCreateAsset == false) {
						// only save the asset
						getImportManager().saveAssetAfterImport();
					}
				}
				break;
			// The processor is already waiting for an answer about the existing main document, so
			// it is only woken.
			case MAIN_DOC_ALREADY_EXISTS:
				notifyProcessorThread();
				break;
			case DOC_MISSING:
			case DOC_ALREADY_EXISTS:
				// The new document answers the processor's request for a missing or already
				// existing file, so its uri is handed over before the processor is woken or the
				// reimport runs.
				synchronizer.setMissingInputUri(documentUri);
				if (getImportFileTypeCategory() == null) {
					notifyProcessorThread();
				} else {
					//call import manager for Attach Document action
					getImportManager().reimportForAttachDocumentAction();
				}
				break;
			case COMPLETED:
				logger.info("Already in Completed State");
				break;
			default:
				CLLMessage cllMessage = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[] {"Attach document action","executeNextStep"});
				throw new CLLException(cllMessage);
		}

		logger.debug("#####======================  Sucessfully Perfromed the executeNextStep =======================#####");
		return synchronizer.getState();
	}

	/**
	 * Imports the document with the given file type; if the file type does not
	 * match, the other file types supported by the asset type are tried.
	 */
	private void importDocument(Category selectedFileType) throws CLLException {
		logger.debug("importDocument: import with category " + selectedFileType);
		try {
			// For asset creation no object is passed, since the asset does not yet exist.
			getImportManager().importForAttachDocumentAction(selectedFileType, isCreateAsset? null : getCSRO());
		} catch (CLLException cllException) {
			// Only the invalid-specification error triggers the fallback; any other error is
			// rethrown unchanged.
			if (isInvalidSpecificationFile(cllException)) {
				// selected file type is not correct, try remaining asset type file types
				Collection<Category> allFileTypes = this.assetType.getTypeSupportedSpecifications();
				// For example, with supported types A, B and C and A selected, B and then C are
				// tried; the first one that imports without error ends the method.
				allFileTypes.remove(selectedFileType);
				
				for (Category fileType : allFileTypes)
				{
					logger.debug("importDocument: try import with file type " + fileType);
					try {
						getImportManager().importForAttachDocumentAction(fileType, isCreateAsset? null : getCSRO());
						return;
					} catch (Exception e) {
						logger.debug("importDocument: failed with exception " + e);
					}
				}
			}
			logger.debug("importDocument: throw final exception " + cllException);
			// Reached when the error was of another kind or every remaining type also failed; the
			// caller sees the error from the selected type, not from the fallbacks.
			throw cllException;
		}
	}

	private boolean isInvalidSpecificationFile(CLLException cllException) {
		CLLMessage msg = cllException.getMessageObject();
		// A null message object counts as a different error, so no fallback is tried.
		return msg != null && "INMCLE0395".equals(msg.getMessageID());
	}

	private void setValuesForSynchronizer() throws CLLException {
		logger.debug("Setting the values for synchronizer");
		
		// A document must have been set through setDocument first.
		if(documentUri == null){
			CLLMessage msgObject = new CLLMessage("INMCLE0179", session.getOwnerLocale(), new Object[0]);
			throw new CLLException(msgObject);
		}
		logger.debug("Processing the main document: " + documentUri);
			
		
		if (credentials != null) {
			synchronizer.setUserName(credentials.getUserName());
			synchronizer.setPassword(new String(credentials.getPassword()));
		}
		
		synchronizer.setMainDocumentUri(documentUri);
		
		if (isCreateAsset == false) {
			// The first selected object is taken as the target asset; executeNextStep has already
			// refused a null selection in INITIAL.
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			organization = asset.getOrganization();
			assetName = asset.getName();
			description = asset.getDescription();
			assetType = asset.getType();
			assetId = asset.getId();
		}
		synchronizer.setOrganization(organization);
		synchronizer.setAssetType(assetType);
		synchronizer.setAssetId(assetId);
		synchronizer.setAssetName(assetName);
		synchronizer.setDescription(description);
		synchronizer.setUserVersion(userVersion);
		// The main file name is taken from the original name, so setOrigionalName must run before
		// this step for it to be set.
		synchronizer.setMainDocumentFileName(synchronizer.getOrigionalName());
		
	}
	
    private void processMainInput() throws CLLException {
    	
    	logger.debug("Request for Main Doc");
    	processor = new AttachDocumentProcessorThread(session, synchronizer);
		Thread processorThread = new Thread(processor);
		// The processor is registered with the synchronizer before it starts, and both wait flags
		// are cleared so the loop below waits for this run.
		synchronizer.notifyToAttachDocumentProcessor(processor);
		synchronizer.setDocumentProcessed(false);
		synchronizer.setWaitForProcessorThread(false);
		// Captured before the thread starts; a changed state later shows the processor has already
		// answered.
		String state = synchronizer.getState();
    	processorThread.start();

		logger.debug(synchronizer.isWaitForAttachDocument() + ":" + synchronizer.isDocumentProcessed());
		
		// The waiting flags were cleared just above, before the processor started, so that flags
		// left over from a previous run cannot end this loop early. Once the processor has
		// reported (a new state or an exception), its notify may have come already, so there is
		// no wait. After that, documentProcessed becomes true and the loop exits. If the wait is
		// interrupted, waitForAttachDocument stays true, so the loop also ends, without
		// documentProcessed being set.
		while (!(synchronizer.isWaitForAttachDocument() || synchronizer.isDocumentProcessed())) {
			synchronized (synchronizer) {
				try {
					if (!synchronizer.isWaitForAttachDocument()) {
						logger.debug("End of AttachDocumentAction");
						logger.debug("AttachDocumentAction Going to Wait State ...");
						synchronizer.setWaitForAttachDocument(true);
						// The wait is skipped when the processor has already moved the state or
						// recorded an exception, since its notify may have come before this thread
						// held the monitor.
						if (state.equals(synchronizer.getState()) && synchronizer.getProcThreadException() == null)
							synchronizer.wait();
						synchronizer.setWaitForAttachDocument(false);
						synchronizer.setDocumentProcessed(true);
						logger.debug("AttachDocumentAction Resumed from the Wait State ...");
					}
				} catch (InterruptedException e) {
					logger.error("Thread Interrupted ", e);
				}
			}
		}
		
		final Throwable throwable = synchronizer.getProcThreadException();
		if (throwable != null) {
			logger.error(throwable.getMessage(), throwable);
			CLLMessage cllMessage = new CLLMessage("INMCLE0198", session.getOwnerLocale(), new Object[]{"Invalid document"});
        	// documentUri is cleared on failure too, so the same document must be set again before
        	// retrying.
        	reset();
			throw new CLLException(cllMessage, throwable);
		} else if (synchronizer.getState().equals(AttachDocumentState.COMPLETED.getName())) {
        	// Any other state, such as DOC_MISSING, keeps the document and waits for the caller's
        	// next step.
        	reset();
		}
    }
    
    private void notifyProcessorThread() throws CLLException {
    	
    	logger.debug("Request for DOC_MISSING or DOC_ALREADY_EXISTS");
    	if (credentials != null) {
			synchronizer.setUserName(credentials.getUserName());
			synchronizer.setPassword(new String(credentials.getPassword()));
		}

		// Only documentProcessed is cleared here; the wait flag was already left false when the
		// previous wait ended.
		synchronizer.setDocumentProcessed(false);
		logger.debug("Processing the dependent document: " + documentUri);
		String state = synchronizer.getState();
		// Wakes the processor created by processMainInput and hands it the state captured just
		// before.
		synchronizer.notifyToAttachDocumentProcessor(processor);

		// This is the same exit condition and the same wait as in processMainInput, written out
		// with two negations.
		while (!synchronizer.isWaitForAttachDocument() && !synchronizer.isDocumentProcessed()) {
			synchronized (synchronizer) {
				try {
					if (!synchronizer.isWaitForAttachDocument()) {
						logger.debug("End of AttachDocumentAction ");
						logger.debug("AttachDocumentAction Going to Wait State ...");
						synchronizer.setWaitForAttachDocument(true);
						if (state.equals(synchronizer.getState()) && synchronizer.getProcThreadException() == null)
							synchronizer.wait();
						synchronizer.setWaitForAttachDocument(false);
						synchronizer.setDocumentProcessed(true);
						logger.debug("AttachDocumentAction Resumed from the Wait State ...");
					}
				} catch (InterruptedException e) {
					logger.error("Thread Interrupted ", e);
				}	
			}
		}
		// Unlike processMainInput, a failure here keeps documentUri, and the processor's own
		// message is put into the error text.
		if (synchronizer.getProcThreadException() != null) {
			synchronizer.getProcThreadException().printStackTrace();
			CLLMessage cllMessage = new CLLMessage("INMCLE0195", session.getOwnerLocale(), new Object[]{synchronizer.getProcThreadException().getMessage()});
        	throw new CLLException(cllMessage, synchronizer.getProcThreadException()); 
        } else if (synchronizer.getState().equals(AttachDocumentState.COMPLETED.getName())) {
        	reset();
        }
    }
	
    /**
     * Only the document is cleared; state, options and credentials stay in the synchronizer.
     */
    protected void reset() {
		this.documentUri = null;
	}

	protected void setState(String state){
		synchronizer.setState(state);
	}

	@Override
	public String finishAllSteps() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[]{"finishAllSteps()","AttachDocumentAction"});
	}

	@Override
	public String cancel() throws CLLException {
		
		// The canceled flag is set before the processor is woken so it can see the cancel when it
		// resumes, and the state is then forced to COMPLETED whatever the processor does.
		synchronizer.setCanceld(true);
		synchronizer.notifyToAttachDocumentProcessor(processor);
		synchronizer.setState(AttachDocumentState.COMPLETED.name());
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		
		try{
			// An empty selection and a false isEnforceLocked are both reported with the LOCKED
			// reason.
			if (csObjects == null || csObjects.isEmpty() || isEnforceLocked() == false) {
				
				setNonApplicableReason(NonApplicableReason.LOCKED);
				return false;
			}
			
			SyneNiaRegistryObject regObject = (SyneNiaRegistryObject) csObjects.iterator().next();
			final String typeId = regObject.getType().getId();
			// These five types are accepted directly; the rest are accepted only if canTypeAttach
			// allows them.
			if (typeId.equals("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c")
					|| typeId.equals("uddi:996f3d47-f328-11e4-80ed-a99250974dda")
					|| typeId.equals("uddi:1e494340-e8fd-11dc-9738-fd9882af14c3")
					|| typeId.equals("uddi:a2031423-c261-11dd-a7a4-86e32315f487")
					|| typeId.equals("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252")) {
				return true;
			}
			if (canTypeAttach(typeId) == true) {
				return true;
			}
			
			setNonApplicableReason(NonApplicableReason.NOT_SUPPORTED);
			return false;
			
			
		}catch(CLLException e){
			// Any registry error during the check is rethrown as an ActionException carrying this
			// action's id.
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { getId() });
			throw new ActionException(msgObject, e);
		}
	}
	
	public void setDocument(String uri) throws CLLException {
		
		setDocument(uri, null, null);
	}
	
	public void setDocument(String uri, String userName, String password) throws CLLException{
		
		if(uri != null){
			this.documentUri = uri;
			
			// A new document after COMPLETED restarts the action at the main-document step.
			if(getCurrentState().equals(AttachDocumentState.COMPLETED.getName())){
				isFileUploadedAgain = true;
				synchronizer.setState(AttachDocumentState.REQUEST_MAIN_DOC.getName());// document uploading again
			}
			// The credentials given here are used only for detecting the file type; those used by
			// the processor come from setCredentials.
			setDocumentFileType(documentUri, userName, password);
		}else{
			CLLMessage cllMessage = new CLLMessage("INMCLE0107", session.getOwnerLocale(), new Object[]{"document uri"});
			throw new CLLException(cllMessage);
		}
	}

	public void setDocument(InputStream document) throws CLLException {
		
		if(document != null){
			try {
				// The stream is copied into a temporary file and its path becomes the document
				// uri; unlike the uri overload, the state is not reset here.
				this.documentUri = FileUtils.copyToTempfile(document, ".xml");
				
				if(getCurrentState().equals(AttachDocumentState.COMPLETED.getName())){
					isFileUploadedAgain = true;
				}
				setDocumentFileType(documentUri);
			} catch (IOException e) {
				throw CLLException.createCLLException("INMCLE0180",	e, new Object[]{"temporary file using Inputstream"});
			}
		}else{
			CLLMessage cllMessage = new CLLMessage("INMCLE0107", session.getOwnerLocale(), new Object[]{"InputStream"});
			throw new CLLException(cllMessage);
		}
	}
	
	private void setDocumentFileType(String uri) {
		setDocumentFileType(uri, null, null);
	}
	
	private void setDocumentFileType(String uri, String userName, String password) {
		try {
			// Detection runs only when attaching to an existing asset whose type passes
			// canTypeAttach, and only when assetType is already known, for example after
			// getSupportedOptions.
			if (isCreateAsset == false  &&  this.assetType != null && canTypeAttach(this.assetType.getId()) == true) {
				URL documentURL = FileUtils.getURLFromPath(uri);
				URLAccess ua = new URLAccess(documentURL, userName, password);
				// The whole document is read into memory and trimmed so leading whitespace does
				// not hide the markers checked below.
				String content = WebServiceFileUtils.getContentFromStream(ua.getInputStream()).toString().trim();
				if (content.isEmpty() == false) {
					if (isSwaggerFormat(content)) {
						setSelectedImportFileType("uddi:81240676-8b71-11e4-8843-fb2b46ee65e7");
					} else if (content.indexOf("#%RAML") >= 0) {
						setSelectedImportFileType("uddi:72d0894b-7fa8-11e4-a512-f6cb87609d61");
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Checks whether the content looks like a Swagger/OpenAPI document.
	 * @param content
	 */
	private boolean isSwaggerFormat(String content) {
		// Any content starting with a brace counts as a match without further checks.
		if (content.startsWith("{")) {
			return true;
		}
		
		// The second key is searched only when the first is absent anywhere in the content.
		int index = content.indexOf("swagger:");
		if (index < 0) {
			index = content.indexOf("openapi:");
		}
		
		if (index < 0) {
			return false;
		}
		
		if (index == 0) {
			return true;
		}
		
		if (index > 0) {
			//ensure only blank, comment or document separator lines precede the tag
			String[] lines = content.substring(0, index).replaceAll("\r\n", "\n").replaceAll("\r", "\n").split("\n");
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i].trim();
				if (line.isEmpty() == false && line.startsWith("#") == false && line.equals("---") == false) {
					return false;
				}
			}
		}
		
		return true;
	}

	private boolean canTypeAttach(String typeId) {
		return "uddi:4bfe8ff6-5748-11df-8f93-e10301966579".equals(typeId) || "uddi:23df1bc6-5748-11df-8f93-97814ee36e05".equals(typeId);
	}
	public void setAssetName(String assetName){
		
		// Only the synchronizer is updated here, not the assetName field.
		synchronizer.setAssetName(assetName);
	}

	protected String getAssetName(){
		
		return synchronizer.getAssetName();
	}

	public void setUserVersion(String userVersion){
		
		this.userVersion = userVersion;
		synchronizer.setUserVersion(userVersion);
	}
	
	public void setOrigionalName(String origionalName) throws CLLException {
		
		logger.debug("synchronizer.getMissingDocumentFileName():"+synchronizer.getMissingDocumentFileName());
		logger.debug("origionalName:"+origionalName);
		
		// The check must run before the missing file name is cleared just after it.
		validateOrigionalName(synchronizer.getMissingDocumentFileName(), origionalName);
		synchronizer.setOrigionalName(origionalName);
		synchronizer.setMissingDocumentFileName(null);
	}
	
	private void validateOrigionalName(String missingFileName, String origionalFileName) throws CLLException {
		
		// The check is skipped when either name is null, which includes every call made while no
		// file is missing.
		if(missingFileName != null && origionalFileName != null){
		
			if (logger.isDebugEnabled()) {
				logger.debug("----------------------- validateOrigionalName ------------------------------");
				logger.debug("Missing File Name:" + missingFileName);
				logger.debug("Origional Name:" + origionalFileName);
				logger.debug("----------------------------------------------------------------------------");
				logger.debug(origionalFileName.contains(missingFileName));
			}
			
			// The missing name must contain the given name, for example missing "lib/types.xsd"
			// accepts "types.xsd" but rejects "other.xsd" with INMCLE0211.
			if(!missingFileName.contains(origionalFileName)){
				CLLMessage cllMessage = new CLLMessage("INMCLE0211", session.getOwnerLocale(), new Object[]{missingFileName});
				throw new CLLException(cllMessage);
			}
		}
	}

	public void setCredentials(PasswordAuthentication credentials) {
		
		this.credentials = credentials;
	}

	@Override
	public String getCurrentState() {
		
		return synchronizer.getState();
	}
	
	public Collection<SyneNiaRegistryObject> getExistingAssets() throws CLLException {
		
		// Stays null rather than empty when the synchronizer holds no reuse candidates.
		Collection<SyneNiaRegistryObject> csroList = null;
		if (synchronizer.getReuseObjects() != null && !synchronizer.getReuseObjects().isEmpty()) {
			
			csroList = new ArrayList<SyneNiaRegistryObject>();
			for (Iterator iterator = synchronizer.getReuseObjects().iterator(); iterator.hasNext();) {
				RegistryObject registryObject = (RegistryObject) iterator.next();
				
				if (registryObject != null) {
					SyneNiaObjectManager obm = session.getSyneNiaObjectManager();
					final String id;
					try {
						// A candidate whose key cannot be read is logged and left out, so the
						// result can be shorter than the candidate list.
						id = registryObject.getKey().getId();
						csroList.add((SyneNiaRegistryObject) obm.getObject(id));
					} catch (JAXRException e) {
						logger.error("Problem - getExistingAssets ", e);
					}
				}
			}
		}
			
		return csroList;
	}
	
	public String getMissingFileName() {
		
		return synchronizer.getMissingDocumentFileName();
	}



	public void setReuseAsset(String csoId) throws CLLException {
		
		// Choosing a reuse target turns off overwrite and new-version mode; if the lookup fails
		// the error is only logged and the previous reuse object is kept.
		synchronizer.setOverriteExisting(false);
		synchronizer.setCreateNewVersion(false);
		final BusinessQueryManager blqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		try {
			synchronizer.setReuseObject(blqm.getRegistryObject(csoId));
		} catch (JAXRException e) {
			logger.error("Problem setting reuse asset ", e);
		}
	}


	public void setOverwriteExisting(boolean overriteExisting) {

		// Reuse target, overwrite, new version and new asset exclude one another: setting one to
		// true clears the others, while false clears only its own flag.
		if (overriteExisting) {
			synchronizer.setReuseObject(null);
			synchronizer.setCreateNewVersion(false);
		}
		synchronizer.setOverriteExisting(overriteExisting);
	}


	public void setCreateVersion(boolean createVersion) {
		
		if (createVersion) {
			synchronizer.setReuseObject(null);
			synchronizer.setOverriteExisting(false);
		}
		synchronizer.setCreateNewVersion(createVersion);
	}


	public void setReuse(boolean reuse) {

		// Reuse is stored inverted, as the overwrite-imports flag in the synchronizer.
		synchronizer.setOverwriteImports(!reuse);
	}

	protected void setCreateNewAsset(boolean createNewAsset) {
		
		if (createNewAsset) {
			synchronizer.setReuseObject(null);
			synchronizer.setOverriteExisting(false);
			synchronizer.setCreateNewVersion(false);
		}
		synchronizer.setCreateNewAsset(createNewAsset);
	}
	
	public void setInteractiveResolution(boolean interactiveResolution) {
		
		synchronizer.setInteractiveResolution(interactiveResolution);
	}
	protected List<SyneNiaRegistryObject> getAssets()throws CLLException{
		
		// The imported objects are returned without any per-element check that they are registry
		// objects.
		return (List) synchronizer.getImportedObjects();
	}
	
	public String getMessage() {
		String message = null;
		if (synchronizer != null) {
			message = synchronizer.getMessage();
		}
		
		return message;
	}
	
	protected boolean isFileUploaded() {
		
		return documentUri != null;
	}
	
	public Collection<AssetSupportedOption> getSupportedOptions() throws CLLException {
		Collection<AssetSupportedOption> options = null;

		// As a side effect this sets assetType from the current object, which file-type detection
		// and setSelectedImportFileType rely on; an asset-creation activity gets an empty
		// collection.
		if (!(this instanceof CreateAssetActivityImpl)) {
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) getCSRO();
			assetType = asset.getType();
			boolean isLatestVersion = asset.isLatestVersionObject();
			options = AssetSupportedOption.getOptionsForAttach(this.assetType.getId(), isLatestVersion);
		} else {
			options = new ArrayList<AssetSupportedOption>();
		}
		return options;
	}
	
	public String getMainAssetId() {
		return synchronizer.getMainAssetId();
	}
	
	public String getMainAssetFileName() {
		return synchronizer.getMainDocumentFileName();
	}
	
	public void setSelectedImportFileType(String importFileTypeCategoryID) throws CLLException{
		SyneNiaObjectManager obm = session.getSyneNiaObjectManager();
		SyneNiaRegistryObject cro = (SyneNiaRegistryObject)obm.getObject(importFileTypeCategoryID);
		// An id that does not resolve to a category leaves the selection unchanged without error.
		if (cro instanceof Category) {
			setSelectedImportFileType((Category) cro);
		}
	}
	public void setSelectedImportFileType(Category importFileTypeCategory) throws CLLException {
		Collection<Category> specifications = this.assetType.getTypeSupportedSpecifications();
		if(RegistryUtil.isNotEmpty(specifications)){
			for (Category category : specifications) {
				// Categories are matched by id, so a different instance with the same id is
				// accepted.
				if(category.getId().equals(importFileTypeCategory.getId())){
					this.importFileTypeCategory = importFileTypeCategory;
					break;
				}
			}
			// For example, if type A was selected before and an unsupported type B is now passed,
			// the field still holds A, the check fails and the selection stays A.
			if(this.importFileTypeCategory != importFileTypeCategory){
				throw CLLException.createCLLException("INMCLE0075",new Object[]{"setSelectedImportFileType","CreateAssetActivity"});
			}
		}else{
			throw CLLException.createCLLException("INMCLE0075",new Object[]{"setSelectedImportFileType","CreateAssetActivity"});
		}
	}
	
	protected boolean saveImporterAssets() throws CLLException {
		// Returns true only when a file type is known, since only then did the importer manager
		// hold the imported result to save.
		if (getImportFileTypeCategory() != null) {
			getImportManager().saveAssetAfterImport();
			return true;
		}
		
		return false;
	}
	
	protected Category getImportFileTypeCategory() throws CLLException {
		// An explicit selection always wins over the asset type's default.
		if (importFileTypeCategory != null) {
			return importFileTypeCategory;
		}
		
		//check if there is a default file type for the asset type
		final Collection<Category> specifications = this.assetType.getTypeSupportedSpecifications();
		// An asset type with exactly one supported file type uses it by default; none or several
		// give null, which sends the main document to the processor thread.
		if (specifications != null && specifications.size() == 1) {
			return specifications.iterator().next();
		}
		
		return null;
		
	}
}
