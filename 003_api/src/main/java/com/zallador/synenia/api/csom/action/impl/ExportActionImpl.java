/*
 * Drives an export of the selected objects through a state machine. setObjects feeds their
 * registry objects into one ExportOperation, which is built on first use and writes into an
 * in-memory byte stream. While the state is EXPORT_PREVIEW, the preview and exclusion calls read
 * and trim that set. export then runs the operation on a separate thread and blocks until the run
 * finishes or fails. The operation, stream and synchronizer are shared by all later calls, export
 * options become flags on that operation, and the archive bytes are handed out only in the
 * COMPLETED state.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.importexport.ExportOperation;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.ExportAction;
import com.zallador.synenia.api.csom.action.ExportOption;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class ExportActionImpl extends CSOActionImpl implements ExportAction {

	private static final Logger logger = Logger.getLogger(ExportActionImpl.class);
	
	/**
	 * Total reported by the ExportOperation when a non-empty export starts; it stays 0 until then
	 * and is what getTotalObjectsCount returns.
	 */
	private int exportObjectsCount;
	/**
	 * Built once and reused by every later call, so options and added or removed objects all
	 * accumulate on this one instance.
	 */
	private ExportOperation exportOperation;
	/**
	 * Buffer the ExportOperation writes the archive into; getExportArchive copies its bytes out,
	 * so the whole archive is held in memory.
	 */
	private ByteArrayOutputStream outputStream;
	private ExportProcessorThread exportProcessorThread;
	private ExportSynchronizer exportSynchronizer;
	/**
	 * Created anew on each export run; until the first run it is null and getProcessedObjectsCount
	 * reports 0.
	 */
	private BatchCountEventCallback batchCountEventCallback;
	/**
	 * While false, executeNextStep in EXPORT_PREVIEW returns without exporting; only
	 * setPreviewComplete changes it.
	 */
	private boolean isPreviewComplete;
	/**
	 * Replaced wholesale by setUserSelectedExportOptions, which may store null.
	 */
	private Collection<ExportOption> userSelectedExportOptions = new ArrayList<ExportOption>();

	public ExportActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		this.outputStream = null;
		this.exportOperation = null;
		this.exportSynchronizer = null;
	}

	/*
	 * Lazy Instantiation of ByteArrayOutputStream.
	 */
	private ByteArrayOutputStream getOutputStream() {
		// getExportArchive also calls this, so if no ExportOperation was ever built it yields an
		// empty stream and therefore an empty archive.
		if (this.outputStream == null)
			outputStream = new ByteArrayOutputStream();
		return this.outputStream;
	}

	/*
	 * Lazy Instantiation of the ExportOperation writing to the output stream.
	 */
	private ExportOperation getExportOperation() {
		// A construction failure is logged and rethrown with its cause. The field stays null, so
		// the next call tries again.
		if (this.exportOperation == null)
			try {
				// The session is cast to SyneNiaSessionImpl to reach its connection; any other
				// session type fails the cast, which ends in the IllegalStateException below.
				exportOperation = new ExportOperation(((SyneNiaSessionImpl) session).getConnection(),
						getOutputStream());
			} catch (Exception e) {
				logger.error("Failed to get the ExportOperation", e);
				throw new IllegalStateException("Failed to get the ExportOperation", e);
			}
		return this.exportOperation;
	}
	
	private ExportSynchronizer getExportSynchronizer() {
		if(this.exportSynchronizer == null) {
			exportSynchronizer = new ExportSynchronizer();
		}
		return this.exportSynchronizer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zallador.synenia.api.csom.action.Action#isAllowed()
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		// Only the text "true", in any letter case, allows the action; any other value yields
		// false.
		String attributeValue = getActionItem()
				.getAttributeValue("isAllowedForGuest");
		if (attributeValue != null) {
			return Boolean.parseBoolean(attributeValue);
		} else {
			// Default value is false
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.CSOAction#executeNextStep()
	 */
	@Override
	public String executeNextStep() throws CLLException {
		logger.debug("Performing the executeNextStep() in Export Action. Current state is "+getCurrentState());
		// A null object collection is rejected before any state change.
		if (csObjects == null) {
			CLLMessage msgObject = new CLLMessage("INMCLE0208",
					session.getOwnerLocale(), new Object[] {
							"SyneNiaObject", "executeNextStep" });
			throw new CLLException(msgObject);
		}
		// One step per call: INITIAL syncs the session and moves to EXPORT_PREVIEW, and
		// NO_EXPORT_OBJECTS moves to COMPLETED. Any other state, COMPLETED included, is rejected
		// with INMCLE0157.
		switch (this.currentState) {
		// this is the first call/invocation so sychronize sessions
		case INITIAL: {
			((SyneNiaSessionImpl) session).sync();
			this.currentState = ActionStateEnum.EXPORT_PREVIEW;
			break;
		}
		case EXPORT_PREVIEW: {
			if(isPreviewComplete) {
				// export() sets the state itself, to COMPLETED or NO_EXPORT_OBJECTS, so the value
				// returned below reflects the export's outcome; until the preview is marked
				// complete the state stays EXPORT_PREVIEW.
				export();
			}
			break;
		}
		case NO_EXPORT_OBJECTS: {
			this.currentState = ActionStateEnum.COMPLETED;
			break;
		}
		default: {
			CLLMessage msg = new CLLMessage("INMCLE0157",
					session.getOwnerLocale(), new Object[] {
							this.getCurrentState(), "executeNextStep" });
			throw new CLLException(msg);
		}
		}
		return this.getCurrentState();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.Action#finishAllSteps()
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		// Runs regardless of the current state and the preview flag, then forces COMPLETED, which
		// overrides the NO_EXPORT_OBJECTS that export sets when nothing is to be exported. If
		// export throws, the state is left as it was.
		export();
		this.currentState = ActionStateEnum.COMPLETED;
		return this.getCurrentState();
	}
	
	/**
	 * When the ExportOperation has main objects, starts it on a new thread and blocks the caller
	 * until the synchronizer reports the run as finished, failed or cancelled. Every failure,
	 * including the missing-objects CLLException just below, leaves through the final catch
	 * wrapped as INMCLE0206.
	 */
	private void export() throws CLLException {
		try {
			if (csObjects == null) {
				CLLMessage msgObject = new CLLMessage("INMCLE0208",
						session.getOwnerLocale(), new Object[] {
								"SyneNiaObject", "finishAllSteps" });
				throw new CLLException(msgObject);
			}
			logger.info("Performing the finishAllSteps() in Export Action. Current state is "
					+ this.getCurrentState());
			if(!this.getExportOperation().getMainObjectsToExport().isEmpty()) {
				// The count is read before the worker starts, so getTotalObjectsCount has a value
				// while the run is in progress.
				this.exportObjectsCount = this.getExportOperation().getExportObjectCount();
				
				/* batchCountEventCallBack is used to get the progress bar status while executing the export operation */
				batchCountEventCallback = new BatchCountEventCallback(session, false);
				this.getExportOperation().setEventCallback(batchCountEventCallback);
				
				// The same synchronizer is reused across runs and handed this action's single
				// ExportOperation; the worker reads the operation from it.
				this.getExportSynchronizer().setExportOperation(this.getExportOperation());
				exportProcessorThread = new ExportProcessorThread(this.getExportSynchronizer());
				Thread exportThread = new Thread(exportProcessorThread);
				exportThread.start();
				
				logger.info("ExportAction thread in wait state");

				/* ExportAction thread is waits for ExportProcessorThread to finish the export operation */
				while (!this.getExportSynchronizer().isExportProcessed()) {
					synchronized (this.getExportSynchronizer()) {
						if (!this.getExportSynchronizer().isExportProcessed()) {
							this.getExportSynchronizer().wait();
						}
					}
				}

				logger.info("ExportAction thread resumed from wait state");

				/* If any exception occurred during the export then exception is thrown to client */
				if (this.getExportSynchronizer().getProcThreadException() != null) {
					throw CLLException.createCLLException(
							"INMCLE0207", this
							.getExportSynchronizer().getProcThreadException());
				}
				this.currentState = ActionStateEnum.COMPLETED;
			} else {
				// With this state, the next executeNextStep moves the action to COMPLETED.
				this.currentState = ActionStateEnum.NO_EXPORT_OBJECTS;
			}
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0206", e,
					"export", "Export");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zallador.synenia.api.csom.action.Action#cancel()
	 */
	@Override
	public String cancel() throws CLLException {
		logger.info("Performing the cancel() in Export Action. Current state is "
				+ this.getCurrentState());
		// The state is set to COMPLETED first, then the synchronizer wakes any export() blocked in
		// another thread, and the operation is closed. If nothing was exported yet, both getters
		// create their objects on demand, so cancel builds an ExportOperation only to close it.
		this.currentState = ActionStateEnum.COMPLETED;
		this.getExportSynchronizer().notifyExportAction();
		this.getExportOperation().close();
		return this.getCurrentState();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zallador.synenia.api.csom.action.Action#isApplicable()
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.CSOAction#setObjects(java.util.Collection)
	 */
	@Override
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
			throws CLLException {
		logger.debug("Performing the setObjects() in Export Action");		
		super.setObjects(syneNiaObjects);	
		/* 
		 * When user selects many objects, remove the unavailable ones.
		 **/
		if( this.csObjects.size() > 1) {
			CSOActionUtils.pruneUnavailableCSO(session,this.csObjects);
		}
		try {
			// Each call adds to the shared ExportOperation, and nothing here clears objects added
			// by an earlier call.
			for (SyneNiaObject csObject : csObjects) {
				// Every object must be a SyneNiaRegistryObject. Otherwise a ClassCastException
				// escapes, since only JAXRException is wrapped.
				SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObject;
				this.getExportOperation().addExportObject(
						(RegistryObject) csro.getRegistryObject());
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0206", e,
					"setObjects", "ExportAction");
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.ExportAction#getExportPreview()
	 */
	public Map<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> getExportPreview()
			throws CLLException {
		logger.debug("Getting the export preview for the current export set in  ExportActionImpl.getExportPreview()");
		if (csObjects == null) {
			CLLMessage msgObject = new CLLMessage("INMCLE0208",
					session.getOwnerLocale(), new Object[] {
							"SyneNiaObject", "getExportPreview" });
			throw new CLLException(msgObject);
		}
		/* ExportPreview can be obtained when we are in the "ExportPreview" State */
		if (this.currentState.equals(ActionStateEnum.EXPORT_PREVIEW)) {
		    Map<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> exportPreview = new HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>>();
			try {
				Map<RegistryObject, Collection<RegistryObject>> objectsToExport = this
						.getExportOperation().getMainObjectsToExportMap();
				for (java.util.Map.Entry<RegistryObject, Collection<RegistryObject>> entry : objectsToExport
						.entrySet()) {
					SyneNiaRegistryObject mainRO = this
							.getSyneNiaObjectForRegistryObject(entry
									.getKey());
					Collection<SyneNiaRegistryObject> dependentROs = this
							.getSyneNiaObjectForRegistryObject(entry
									.getValue());
					exportPreview.put(mainRO, dependentROs);
				}
			} catch (Exception e) {
				throw CLLException.createCLLException("INMCLE0206", e,"getExportPreview", "ExportAction");
			}
			return exportPreview;
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0164",
					session.getOwnerLocale(), new Object[] { getCurrentState() });
			throw new CLLException(msg);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.ExportAction#setExcludedObjects(java.util.Collection)
	 */
	public void setExcludedObjects(
			Collection<SyneNiaRegistryObject> objectsToBeExcluded)
			throws CLLException {
		logger.debug("Performing the setExcludedObjects() in Export Action");
		/* Exclude Object is allowed only in the "ExportPreview" State */
		if (this.currentState.equals(ActionStateEnum.EXPORT_PREVIEW)) {
			// A null or empty collection leaves the export set unchanged; a failure partway leaves
			// earlier removals in place.
			if (objectsToBeExcluded != null && !objectsToBeExcluded.isEmpty()) {
				try {
					for (SyneNiaRegistryObject csro : objectsToBeExcluded) {
						this.getExportOperation().removeExportObject(
								(RegistryObject) csro.getRegistryObject());
					}
				} catch (Exception e) {
					throw CLLException.createCLLException("INMCLE0206", e,
							"setExcludedObjects", "ExportAction");
				}
			}

		} else {
			CLLMessage msg = new CLLMessage("INMCLE0161",
					session.getOwnerLocale(), new Object[] { getCurrentState() });
			throw new CLLException(msg);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.ExportAction#getExportArchive()
	 */
	public InputStream getExportArchive() throws CLLException {
		logger.debug("Performing the getExportArchive() in Export Action");
		/* ExportArchive can be retrieved only in the COMPLETED state */
		if (this.currentState.equals(ActionStateEnum.COMPLETED)) {
			// The whole buffer is copied on each call, so every returned stream starts at the
			// beginning of the full archive.
			byte byteArray[] = getOutputStream().toByteArray();
			return new ByteArrayInputStream(byteArray);
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0162",
					session.getOwnerLocale(), new Object[] { getCurrentState() });
			throw new CLLException(msg);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.ExportAction#getExportLogMessages()
	 */
	public Map<SyneNiaObject, String> getExportLogMessages()
			throws CLLException {
		// Every call throws INMCLE0075, naming this method and action.
		throw CLLException.createCLLException("INMCLE0075", new Object[] {
				"getExportLogMessages()", "ExportAction" });
	}

	public Collection<ExportOption> getUserSelectedExportOptions() {

		return userSelectedExportOptions;
	}

	public void setUserSelectedExportOptions(Collection<ExportOption> userSelectedExportOptions) throws CLLException{
		// First clears every option applicable to the current objects, then switches on each
		// selected one. Example: with an organization selected, choosing INCLUDE_USERS first
		// resets the organization mode to PLAIN, then sets OBJECTS. INCLUDE_USERS and
		// INCLUDE_LIFECYCLE_MODELS_AND_POLICIES share that one mode, so when both are chosen the
		// later one in iteration order wins.
		this.userSelectedExportOptions = userSelectedExportOptions;
		removeExportOptions(getApplicableExportOptions());
		
		if (userSelectedExportOptions != null) {
			for (ExportOption exportOption : userSelectedExportOptions) {
				switch (exportOption) {
				case INCLUDE_REFERNCED_ASSETS: {
					this.getExportOperation().setIncludeReferencedAssets(true);
					break;
				}
				case INCLUDE_USERS: {
					this.getExportOperation().setExportOrganizationMode(ExportOperation.ExportOrganizationMode.OBJECTS);
					break;
				}
				case INCLUDE_CHILD_ORGANIZATIONS: {
					this.getExportOperation().setIncludeChildOrganizations(true);
					break;
				}
				case INCLUDE_LIFECYCLE_MODELS_AND_POLICIES: {
					this.getExportOperation().setExportOrganizationMode(ExportOperation.ExportOrganizationMode.OBJECTS_WITH_LCM);
					break;
				}
				case INCLUDE_ASSETS_OF_ORGANIZATION: {
					this.getExportOperation().setOrgWithAssets(true);
					break;
				}
				case REMVOE_AUDITABLE: {
					this.getExportOperation().setMinimizeAuditableEvents(true);
					break;
				}
				case INCLUDE_INSTANCES_OF_TAXONOMY: {
					this.getExportOperation().setIncludeInstances(true);
					break;
				}

				// Both instance options drive the same flag, so either one turns it on.
				case INCLUDE_INSTANCES_OF_ASSET_TYPE: {
					this.getExportOperation().setIncludeInstances(true);
					break;
				}
				}
			}
		}
	}
	
	

	/**
	 * Sets each listed option's flag back to its off value; the collection must not be null. Both
	 * organization-mode options reset to PLAIN, so removing either one also undoes the other.
	 */
	public void removeExportOptions(Collection<ExportOption> exportOptions) {
		logger.debug("Performing the removeExportOptions() in Export Action");
		logger.info("removing the export option:"+exportOptions);
		for (ExportOption exportOption : exportOptions) {
			switch (exportOption) {
			case INCLUDE_REFERNCED_ASSETS: {
				this.getExportOperation().setIncludeReferencedAssets(false);
				break;
			}
			case INCLUDE_USERS: {
				this.getExportOperation().setExportOrganizationMode(ExportOperation.ExportOrganizationMode.PLAIN);
				break;
			}
			case INCLUDE_CHILD_ORGANIZATIONS: {
				this.getExportOperation().setIncludeChildOrganizations(false);
				break;
			}
			case INCLUDE_LIFECYCLE_MODELS_AND_POLICIES: {
				this.getExportOperation().setExportOrganizationMode(ExportOperation.ExportOrganizationMode.PLAIN);
				break;
			}
			case INCLUDE_ASSETS_OF_ORGANIZATION: {
				this.getExportOperation().setOrgWithAssets(false);
				break;
			}
			case REMVOE_AUDITABLE: {
				this.getExportOperation().setMinimizeAuditableEvents(false);
				break;
			}
			case INCLUDE_INSTANCES_OF_TAXONOMY: {
				this.getExportOperation().setIncludeInstances(false);
				break;
			}

			case INCLUDE_INSTANCES_OF_ASSET_TYPE: {
				this.getExportOperation().setIncludeInstances(false);
				break;
			}
			// Only options without a case above reach here; they are logged and skipped.
			default : { 
				logger.warn("Invalid ExportOption:"+exportOption);
				}
			}
		}
	}

	/**
	 * Builds the options from the selected objects' types, in insertion order without duplicates.
	 * Example: one organization plus one taxonomy yields the four organization options, then the
	 * taxonomy option, then the two general options. With no objects, isUserOnlyExport stays true
	 * and the result is empty.
	 */
	public Collection<ExportOption> getApplicableExportOptions() throws CLLException {
		logger.debug("Performing the getExportOptions() in Export Action");
		Set<ExportOption> applicableExportOptions = new LinkedHashSet<ExportOption>();
		
		boolean isUserOnlyExport = true;
		
		if (this.csObjects != null && !this.csObjects.isEmpty()) {
			for (SyneNiaObject csObject : this.csObjects) {
				// Every object's type must be a SyneNiaRegistryObjectType.
				SyneNiaRegistryObjectType csoType = (SyneNiaRegistryObjectType) csObject.getType();
				String csoTypeId = csoType.getId();
				// user type
				if(!("uddi:6758ba09-aa38-f064-86bf-aa78e040f316".equals(csoTypeId))) {
					isUserOnlyExport = false;
				}
				// organization type
				if ("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03".equals(csoTypeId)) {
					applicableExportOptions.add(ExportOption.INCLUDE_USERS);
					applicableExportOptions.add(ExportOption.INCLUDE_CHILD_ORGANIZATIONS);
					applicableExportOptions.add(ExportOption.INCLUDE_LIFECYCLE_MODELS_AND_POLICIES);
					applicableExportOptions.add(ExportOption.INCLUDE_ASSETS_OF_ORGANIZATION);
				// taxonomy type
				} else 	if("uddi:77fd3433-431e-7d6a-57a8-5eef113699f1".equals(csoTypeId)) {
						applicableExportOptions.add(ExportOption.INCLUDE_INSTANCES_OF_TAXONOMY);
				} else if (csObject instanceof SyneNiaRegistryObject) {
					SyneNiaRegistryObject cllRO = (SyneNiaRegistryObject) csObject;
					if (TypeUtils.isAssetType(cllRO)) {
						applicableExportOptions.add(ExportOption.INCLUDE_INSTANCES_OF_ASSET_TYPE);
					}
				}
			}
		}
		
		// Added as soon as any object's type id differs from the first id tested above; a
		// selection made only of that type gets neither option.
		if(isUserOnlyExport == false) {
			applicableExportOptions.add(ExportOption.INCLUDE_REFERNCED_ASSETS);
			applicableExportOptions.add(ExportOption.REMVOE_AUDITABLE);
		}
		
		return applicableExportOptions;
	}
	
	private Collection<SyneNiaRegistryObject> getSyneNiaObjectForRegistryObject(
			Collection<RegistryObject> registryObjects) throws CLLException,
			JAXRException {
		Collection<SyneNiaRegistryObject> syneNiaRegistryObjects = null;
		// A null input gives null rather than an empty list, and getExportPreview stores that null
		// as a preview value.
		if (registryObjects == null) {
			return syneNiaRegistryObjects;
		}
		syneNiaRegistryObjects = new ArrayList<SyneNiaRegistryObject>();
		for (RegistryObject ro : registryObjects) {
			syneNiaRegistryObjects.add(this
					.getSyneNiaObjectForRegistryObject(ro));
		}

		return syneNiaRegistryObjects;
	}

	private SyneNiaRegistryObject getSyneNiaObjectForRegistryObject(
			RegistryObject ro) throws CLLException, JAXRException {
		SyneNiaObjectManager syneNiaObjectManager = session
				.getSyneNiaObjectManager();
		if (ro == null)
			return null;
		// Resolves the object through the session's object manager by registry key id; the cast
		// requires the manager to return a SyneNiaRegistryObject.
		return (SyneNiaRegistryObject) syneNiaObjectManager
				.getObject(ro.getKey().getId());
	}
	
	public int getProcessedObjectsCount() {
		int processedObjectsCount = 0;
		// Before any export run the callback is null, so the count is 0.
		if(this.batchCountEventCallback != null) {
			processedObjectsCount = this.batchCountEventCallback.getValidObjectsCount();
		}
		return processedObjectsCount;
	}
	
	public int getTotalObjectsCount() {
		return exportObjectsCount;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.ExportAction#getFileName()
	 */
	public String getFileName() {
		// Zero objects keep "export". One object gives type name, '_' and name, with every non
		// letter or digit turned into '-'. Several objects take the value of the configuration
		// item whose id is "Export" and resolve it as a message for the owner's locale. Any
		// exception is logged, and the name reached so far is returned.
		String fileName = "export"; //$NON-NLS-1$
		try {
			if (csObjects != null && csObjects.size() == 1) {
				SyneNiaRegistryObject cso = (SyneNiaRegistryObject) csObjects
						.iterator().next();
				String name = cso.getName();
				String objTypeName = cso.getType().getName();
				name = createValidFileName(objTypeName + "_" + name);
				if (!RegistryUtil.isEmpty(name))
					fileName = name;
			} else if (csObjects != null && csObjects.size() > 1) {
				Configurator configurator = session.getConfigurator(session
						.getOwner());
				List<ConfiguratorItem> settings = configurator
						.getItems("/GUIConfiguration/Actions/Settings/ExportArchieveName");
				for (ConfiguratorItem archieve : settings) {
					String id = archieve
							.getAttributeValue("id");
					if (id != null && id.equals("Export")) {
						fileName = archieve.getValue();
						CLLMessage fileNameFromDB = new CLLMessage(fileName,
								session.getOwnerLocale(), new Object[0]);
						fileName = fileNameFromDB.getMessage();
						break;
					}
				}
			}
		} catch (Exception e) {
			logger.error("Failed to get the export archieve"); //$NON-NLS-1$
		}
		return fileName;
	}

	private String createValidFileName(String name) {
		StringBuffer sb = new StringBuffer(name.length());
		// Each char is tested on its own. Example: type "Asset" and name "My API v2" give
		// "Asset_My API v2", which becomes "Asset-My-API-v2".
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);

			// Replace invalid characters with '-'
			if (!Character.isLetterOrDigit(c))
				c = '-';
			sb.append(c);
		}
		name = sb.toString();
		return name;
	}

	public boolean isPreviewComplete() {
		return isPreviewComplete;
	}

	/**
	 * Lets the caller release EXPORT_PREVIEW, since executeNextStep exports only once this is
	 * true.
	 */
	public void setPreviewComplete(boolean isPreviewComplete) {
		this.isPreviewComplete = isPreviewComplete;
	}
	
}
