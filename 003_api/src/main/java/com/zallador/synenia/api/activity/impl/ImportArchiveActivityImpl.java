/*
 * Imports an exported archive as a step-by-step action driven by repeated executeNextStep calls.
 * The first step copies the archive stream to a temp zip and prepares the import. The next step
 * starts the import on a worker thread with persistence skipped, and later steps poll a shared
 * ImportSynchronizer until the worker ends. If imported assets have mandatory attribute profiles,
 * the action waits until the caller fills them. It then saves the held objects, closes the
 * operation, deletes the temp file, clears type caches and marks the action complete. The archive
 * content and options must be set before the first two steps, because they read them.
 */
package com.zallador.synenia.api.activity.impl;

import com.synenia.importexport.ImportArchiveContent;
import com.synenia.importexport.ImportOperation;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.common.FileUtils;
import com.synenia.jaxr.importexport.ExportException;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.zallador.synenia.api.activity.ArchiveObject;
import com.zallador.synenia.api.activity.ImportArchiveActivity;
import com.zallador.synenia.api.activity.ImportArchiveOptions;
import com.zallador.synenia.api.activity.ImportArchiveStatus;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.impl.SortLogEventCallback;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

/**
 * Provides the functionality to import a previously exported archive into SyneNia. 
 */
public class ImportArchiveActivityImpl extends CSOActionImpl implements ImportArchiveActivity {
	
	private static final Logger logger = Logger.getLogger(ImportArchiveActivityImpl.class);
	
	/**
	 * Read only once, by initialize, which copies it to the temp zip; it must be set before the
	 * INITIAL step runs.
	 */
	private InputStream exportArchiveContent;
	private ImportArchiveOptions archiveOptions;
	/**
	 * Built in initialize from the temp zip, configured by setImportOptions, run by the worker
	 * thread and closed after the save or after a failed import.
	 */
	private ImportOperation importOperation;	
	/**
	 * The only state shared with the worker thread: it carries the operation in and the imported
	 * objects, type names, any failure and the completion flag back out.
	 */
	private ImportSynchronizer synchronizer;
	private Collection<String> selectedObjectKeys;
	/**
	 * Null until setImportOptions runs, which is why the processed count falls back to 0.
	 */
	private SortLogEventCallback importCallback;
	/**
	 * Filled once the worker has finished; holds imported assets whose type defines mandatory
	 * attribute profiles, and the caller fills their values through the getter before the save can
	 * go ahead.
	 */
	private Collection<SyneNiaRegistryObject> assetsWithMissingMandatoryAttributes = new ArrayList<SyneNiaRegistryObject>();
	/**
	 * Used by the preview and by the import itself; the file is deleted after a successful save or
	 * a failed import.
	 */
	private String tempZipFileName;
	private Collection<RegistryObject> importedJAXRObjects = new ArrayList<RegistryObject>();
	/**
	 * execute cannot throw, so any failure in starting the import is kept here for the
	 * IMPORT_PREVIEW step to rethrow.
	 */
	private Exception executeException;
	
	/**
	 * Constructor for ImportArchiveActivityImpl
	 * @param session SyneNiaSession
	 * @throws CLLException
	 */ 
	public ImportArchiveActivityImpl(SyneNiaSession session) throws CLLException{
		super(session);
	}
	
	private void initialize(SyneNiaSession session) throws CLLException {
		try {			
			// Copying to a file lets both the preview reader and the import operation open the
			// archive by name, independently of the stream.
			this.tempZipFileName = FileUtils.copyToTempfile(this.exportArchiveContent, ".zip");
			this.importOperation = new ImportOperation(session.getConnection(), this.tempZipFileName);
		} catch (Exception e) {
			// Any copy or setup failure becomes INMCLE0399 with the cause's message, and the
			// synchronizer is then never created.
			throw CLLException.createCLLException("INMCLE0399", e, new Object[]{e.getMessage()});
		}
		this.synchronizer = new ImportSynchronizer(importOperation);
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.zallador.synenia.api.activity.ImportArchiveActivity#getArchiveOptions()
	 */
	public ImportArchiveOptions getArchiveOptions() {
		return this.archiveOptions; 
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.zallador.synenia.api.activity.ImportArchiveActivity#setArchiveOptions(com.zallador.synenia.api.activity.ImportArchiveOptions)
	 */
	public void setArchiveOptions(ImportArchiveOptions archiveOptions) {
		this.archiveOptions = archiveOptions;
	}	
	
	/**
	 * Returns the no: of objects which are already processed by the import utility
	 * @return int specifying the number of objects processed
	 */
	public int getProcessedObjectsCount() {
		if (this.importCallback != null) {
			// Each logged object counts once as valid, warning or error; for example 5 valid, 2
			// warnings and 1 error give 8.
			return this.importCallback.getValidObjectsCount() + importCallback.getWarningCount() + importCallback.getErrorCount();
		}else {
			return 0;
		}
	}
	
	/**
	 * Returns the exported archived content as InputStream.
	 * @return InputStream containing the exported archive file
	 */
	public InputStream getExportArchiveContent() {
		return exportArchiveContent;
	}

	/**
	 * Sets the export archived content to the importOperation
	 * @param exportArchiveContent
	 */
	public void setExportArchiveContent(InputStream exportArchiveContent) {
		this.exportArchiveContent = exportArchiveContent;
	}
	
	/**
	 * Obtains the user-selected objects specified for import.
	 * @return Collection of Object Keys 
	 */
	public Collection<String> getSelectedObjectKeys() {
		return selectedObjectKeys;
	}
 
	/**
	 * Sets the object keys selected by the user for import.
	 * @param selectedObjectKeys
	 */
	public void setSelectedObjectKeys(Collection<String> selectedObjectKeys) {
		this.selectedObjectKeys = selectedObjectKeys;
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.zallador.synenia.api.activity.ImportArchiveActivity#execute()
	 */
	public void execute() {
		// Cleared first so a failure from an earlier call is not rethrown for this run.
		this.executeException = null;
		try {
			setImportOptions();
			// The import runs on its own thread, so this returns at once and callers poll
			// isProcessingComplete or executeNextStep, which rethrows a failure logged here.
			ImportProcessorThread processorThread = new ImportProcessorThread(this.synchronizer);
			Thread importThread = new Thread(processorThread);
			importThread.start();
			
		} catch (Exception e) {
			logger.error("Exception while executing importOperation", e);			
			this.executeException = e;
		}
	}

	/**
	 * Needs archiveOptions to be set, since it is read without a null check. Owner and
	 * organization are kept by default and are replaced only when the options name a new one.
	 */
	private void setImportOptions() throws CLLException {	
		try {
		// The objects are held back during the worker run and written later through
		// completeSaveForSkippedObjects, which leaves time to fill mandatory attributes first.
		this.importOperation.setSkipObjectPersistence(true); //Preview the content before actual creation
		this.importOperation.setKeepOwner(true);
		this.importOperation.setKeepOrganization(true);
		
		if (this.archiveOptions.getNewOwner() != null) {
			this.importOperation.setKeepOwner(false);
			this.importOperation.setNewOwner((User)this.archiveOptions.getNewOwner().getRegistryObject());
		}
		if (this.archiveOptions.getNewOrganization() != null) {
			this.importOperation.setKeepOrganization(false);
			this.importOperation.setImportOrganizationKey(this.archiveOptions.getNewOrganization().getId());
		}
		
		this.importOperation.setImportGroup(archiveOptions.isImportGroup());
		this.importOperation.setKeepLCMState(this.archiveOptions.isRetainLCMState());
		this.importOperation.setReplace(this.archiveOptions.isOverwriteExistingObjects());
		this.importOperation.setIgnoreApikey(this.archiveOptions.isIgnoreApikey());
		
		// Keys are added only when the user selected some; with none selected, no key filter is
		// added.
		if (RegistryUtil.isNotEmpty(this.getSelectedObjectKeys())) {
			this.importOperation.addImportKeys(this.getSelectedObjectKeys());
		}
		// A fresh callback for each run gathers the events that the count, log and status methods
		// read.
		this.importCallback = new SortLogEventCallback(this.session, true);
		this.importOperation.setEventCallback(this.importCallback);
		}catch (CLLException | ExportException e) {
			throw CLLException.createCLLException("INMCLE0399", e, new Object[]{e.getMessage()});
		}				
	}

	/*
	 * {@inheritDoc}
	 */
	public boolean isAllowed() throws CLLException {
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.zallador.synenia.api.activity.ImportArchiveActivity#getObjectsForPreview()
	 */
	public Collection<ArchiveObject> getObjectsForPreview() throws CLLException {
		// Reads the temp zip directly, not the import results, so it works as soon as the INITIAL
		// step has created the file.
		Collection<ArchiveObject> topLevelObjects = new ArrayList<ArchiveObject>();
		try {						
			ImportArchiveContent importArchiveContent = new ImportArchiveContent(this.tempZipFileName);
			populateArchiveObjects(topLevelObjects, importArchiveContent);			
		}catch (Exception e) {
			logger.error("Error in getObjectsForPreview", e);
			String message = e.getMessage();
			throw CLLException.createCLLException("INMCLE0399", e, new Object[]{message});
		} 
		
		return topLevelObjects;
	}

	private void populateArchiveObjects(Collection<ArchiveObject> topLevelObjects, ImportArchiveContent importArchiveContent) throws ExportException {
		// Only the archive's top-level entries are listed; each becomes one ArchiveObject with its
		// name, type name and key.
		Collection<ImportArchiveContent.FilenameInfo> topObjectsInfos = importArchiveContent.getTopObjectsInfos();
	
		for (ImportArchiveContent.FilenameInfo filenameInfo : topObjectsInfos) {
			ArchiveObject obj = new ArchiveObject();
			obj.setObjectName(filenameInfo.getObjectName());
			obj.setTypeName(filenameInfo.getTypeName());
			obj.setUddiKey(filenameInfo.getUddiKey());
			topLevelObjects.add(obj);
	    }
	}

	/*
	 * {@inheritDoc} 
	 */
	public String executeNextStep() throws CLLException {
		// Runs one state transition per call and returns the new state, so callers loop until
		// COMPLETED, polling while the import is in progress.
		logger.debug("Performing the executeNextStep() in ArchiveImporter. Current state is " + getCurrentState());		
		switch (this.currentState) {
			case INITIAL:
				//Initialize the import operation during the intial step
				((SyneNiaSessionImpl)this.session).sync();
				initialize(this.session);
				this.currentState = ActionStateEnum.IMPORT_PREVIEW;
				break;				
			case IMPORT_PREVIEW:
				//Executing the import operation just sets up the data within the archive for validation. 
				// The actual creation of objects happens in a later step
				execute();//setup required data for getting the import preview
				// On a start failure the state stays IMPORT_PREVIEW and the stored exception is
				// raised as INMCLE0399.
				if (this.executeException != null) {
					throw CLLException.createCLLException("INMCLE0399", this.executeException, new Object[]{this.executeException.getMessage()});
				}
				this.currentState = ActionStateEnum.IMPORT_IN_PROGRESS;
				break;	
			case IMPORT_IN_PROGRESS: 
				// While the worker is still running this step does nothing and the state stays
				// IMPORT_IN_PROGRESS.
				if (isProcessingComplete()) {
					Throwable importException = this.synchronizer.getProcThreadException();
					if (importException != null) {
						logger.error("Exception while executing the importOperation", importException);
						try {
							// A close failure is only logged, so the import failure is the one
							// thrown; the temp file is removed either way.
							this.importOperation.close();
						} catch (Exception e) {
							logger.error("Exception while cleaning up the importOperation", e);
						}
						org.apache.commons.io.FileUtils.deleteQuietly(new File(this.tempZipFileName));
						throw CLLException.createCLLException("INMCLE0399", importException, new Object[]{importException.getMessage()});						
					}else {
						// These are the objects the worker held back from persistence; they are
						// written only when the save step runs.
						this.importedJAXRObjects = this.synchronizer.getImportedObjectsToSave();
						populateAssetsWithMandatoryAttributes();
						
						//Assets with mandatory attribute profiles have to be completed before the save
						boolean assetsWithMissingMandatoryAttributesPresent = !this.assetsWithMissingMandatoryAttributes.isEmpty();
						if (assetsWithMissingMandatoryAttributesPresent) {
							this.currentState = ActionStateEnum.POPULATE_MANDATORY_ATTRIBUTES;
						}else {
							//Save JAXR objects and mark as complete
							saveImportedObjectsAndMarkAsComplete();
						}
					}
				}
				break;
			case POPULATE_MANDATORY_ATTRIBUTES: 
				/*Checks if all the mandatory attributes are filled on all the assets that cannot be saved yet.
				 * If yes, Save those assets and mark the action as complete. In case they are not filled, continues in the 
				 * same state until all mandatory attributes are filled
				*/
				if (!hasUnfilledMandatoryAttributes()) {
					// Once every value is filled the held objects are saved and the state becomes
					// COMPLETED; otherwise the state is unchanged for the next poll.
					saveImportedObjectsAndMarkAsComplete();
				}				
				break;
			default: 
				// COMPLETED and any other state not handled above reach this branch, which fails
				// with INMCLE0157 naming the state and the method.
				CLLMessage msg = new CLLMessage("INMCLE0157", this.session.getOwnerLocale(), new Object[] {this.getCurrentState(), "executeNextStep"});
		        throw new CLLException(msg);
		}
		
		return getCurrentState();
	}
	
	private boolean hasUnfilledMandatoryAttributes() throws CLLException {
		// True when any mandatory attribute on any held asset has an empty value collection. The
		// break leaves only the innermost loop, so scanning goes on, but the result cannot return
		// to false.
		boolean hasUnFilledMandatoryAttributes = false;
		
		for (SyneNiaRegistryObject asset : this.assetsWithMissingMandatoryAttributes) {
			for (Profile profile : asset.getMandatoryAttributeProfiles()) {
				for (SyneNiaObjectAttribute attr : profile.getMandatoryAttributes()) {
					// The attribute value is cast to a Collection, so a mandatory attribute counts
					// as filled only when its collection holds at least one value.
					if (RegistryUtil.isEmpty((Collection<?>) asset.getAttributeValue(attr))) {
						hasUnFilledMandatoryAttributes = true;
						break;
					}
				}
			}
		}
		
		return hasUnFilledMandatoryAttributes;
	}
	
	/**
	 * Objects are saved first, then the operation is closed, the temp file deleted and type caches
	 * cleared; the state becomes COMPLETED only if all of this succeeds.
	 */
	private void saveImportedObjectsAndMarkAsComplete() throws CLLException {		
		performJAXRSave();		
		try {
			this.importOperation.close();
			logger.debug("Deleting temp file : " + this.tempZipFileName);
			org.apache.commons.io.FileUtils.deleteQuietly(new File(this.tempZipFileName));
			
			// Never null: the synchronizer returns an empty list when the worker set no names.
			Collection<String> importedObjectTypeNames = this.synchronizer.getImportedObjectTypeNames();
			if (RegistryUtil.isNotEmpty(importedObjectTypeNames)) {
				for (String importedObjectTypeName : importedObjectTypeNames) {
					((SyneNiaRegistryService)this.session.getConnection().getRegistryService()).clearTypeCache(importedObjectTypeName);
				}
			}
		} catch (ExportException | JAXRException e) {
			logger.error("ExportException while cleaning up the importOperation", e);
			throw CLLException.createCLLException("INMCLE0399", e, new Object[]{e.getMessage()});
		} 
		
		this.currentState = ActionStateEnum.COMPLETED;
	}
		
	private void populateAssetsWithMandatoryAttributes() throws CLLException {
		
		if (RegistryUtil.isNotEmpty(this.importedJAXRObjects)) {
			
			for (RegistryObject jaxrObj : this.importedJAXRObjects) {
				try {
					// The cast requires the registry to return SyneNiaConcept type concepts; only
					// types carrying the fixed classification key below are treated as assets.
					SyneNiaConcept objectType = (SyneNiaConcept)jaxrObj.getObjectType();
					boolean isAsset = objectType.isClassifiedWith("uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb");
					if (isAsset) {
						SyneNiaRegistryObject asset = new SyneNiaRegistryObjectImpl(this.session, jaxrObj);	
						// Only assets with at least one mandatory attribute profile are held back;
						// other objects are saved without waiting.
						if (RegistryUtil.isNotEmpty(asset.getMandatoryAttributeProfiles())) {
							this.assetsWithMissingMandatoryAttributes.add(asset);
						}
					}					
				} catch (JAXRException e) {
					logger.error("JAXRException while populating assets with mandatory attributes", e);
					throw CLLException.createCLLException("INMCLE0399", e, new Object[]{e.getMessage()});
				}				
			}
		}
	}
	
	private void performJAXRSave() throws CLLException {
		// Saves only after the worker has finished, and an empty result list skips the save call.
		if (isProcessingComplete()) {
			try {
				if (RegistryUtil.isNotEmpty(this.importedJAXRObjects)) {
					this.importOperation.completeSaveForSkippedObjects(this.importedJAXRObjects);
				}				
			} catch (ExportException e) {
				logger.error("ExportException while saving imported objects ", e);
				throw CLLException.createCLLException("INMCLE0399", e, new Object[]{e.getMessage()});
			}					
		}		
	}

	/*
	 *@see com.zallador.synenia.api.csom.action.impl.CSOActionImpl#finishAllSteps() 
	 */
	public String finishAllSteps() throws CLLException {
		// Returns null; no remaining steps are run by this method.
		return null;
	}

	/*
	 *@see com.zallador.synenia.api.csom.action.impl.CSOActionImpl#cancel()
	 */
	public String cancel() throws CLLException {
		// Returns null; no import work is stopped or undone by this method.
		return null;
	}

	/*
	 *@see com.zallador.synenia.api.csom.action.impl.CSOActionImpl#isApplicable() 
	 */
	public boolean isApplicable() throws CLLException {
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.zallador.synenia.api.csom.action.CSOAction#isApplicable(com.zallador.synenia.api.csom.User)
	 */
	public boolean isApplicable(com.zallador.synenia.api.csom.User user) {
		// Returns false for any user, while the no-argument isApplicable returns true.
		return false;
	}

	/**
	 * Checks if the import operation is completed.
	 * @return a boolean value indicating whether the import processing is complete or not.
	 * 
	 */
	public boolean isProcessingComplete() {
		// The synchronizer exists only after the INITIAL step, so this and the methods calling it
		// need that step to have run.
		return this.synchronizer.isImportProcessed();
	}

	/**
	 * Obtains the import operation log.
	 */
	public String getImportLog() {
		if (isProcessingComplete()) {
			// The callback's text becomes the log only once the worker has finished; until then an
			// empty string is returned.
			return this.importCallback.toString();
		}else {
			return "";
		}
	}

	/*
	 * {@inheritDoc}
	 */
	public Collection<SyneNiaRegistryObject> getAssetsWithMissingMandatoryAttributes() {
		return this.assetsWithMissingMandatoryAttributes;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ImportArchiveStatus getStatus(){
		if(isProcessingComplete()){
			// Errors take priority over warnings: 1 error and 3 warnings give FAILURE, 0 errors
			// and 2 warnings give WARNING.
			if(importCallback.getErrorCount()>0)
				return ImportArchiveStatus.FAILURE;
			else if(importCallback.getWarningCount()>0)
				return ImportArchiveStatus.WARNING;
			else
				return ImportArchiveStatus.SUCCESS;
		}
		else
			return ImportArchiveStatus.INPROGRESS;
	}
	
}
