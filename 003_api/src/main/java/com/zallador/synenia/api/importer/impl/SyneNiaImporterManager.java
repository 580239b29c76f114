/*
 * Runs a dynamically loaded importer against a file and keeps the importer, its callback and the
 * produced objects as state between calls. importFileForAsset checks the object type is classified
 * with the importer category, loads the importer from the registry, runs it and stores the
 * callback; retryImport and saveAssetAfterImport rely on that stored callback, so they must come
 * after it. The attach-document path wraps the same steps around an AttachDocumentSynchronizer:
 * processImporterCallback turns the importer status into an exception or a synchronizer state.
 * reimportForAttachDocumentAction then fills in missing references one at a time, retrying only
 * when none are left.
 */
package com.zallador.synenia.api.importer.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.AttachDocumentState;
import com.zallador.synenia.api.csom.action.impl.AttachDocumentSynchronizer;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.importer.SyneNiaAssetOptions;
import com.zallador.synenia.api.importer.SyneNiaImporter;
import com.zallador.synenia.api.importer.SyneNiaImporterCallback;
import com.zallador.synenia.api.importer.SyneNiaImporterReference;
import com.zallador.synenia.api.importer.SyneNiaImporterStatus;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.dynloaderext.DynamicJarHandlerExt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;

import org.apache.log4j.Logger;

public class SyneNiaImporterManager {
	
	private static final Logger LOGGER = Logger.getLogger(SyneNiaImporterManager.class);
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();
	private SyneNiaSession session;
	/**
	 * Set by initializeAndLoadImporter and reused by retryImport, so a retry runs the same
	 * importer instance.
	 */
	private SyneNiaImporter importer;
	
	/**
	 * Replaced by every importFile run; it is the collection saveAssetAfterImport persists and
	 * processImporterCallback hands to the synchronizer.
	 */
	private Collection<SyneNiaObject> objectsToSave;
	
	private SyneNiaImporterCallback callback;
	
	/**
	 * The file path and credentials are kept so retryImport can re-read the same file without the
	 * caller passing them again.
	 */
	private String importedFileName;
	private String fileAccessUsername;
	private String fileAccessPassword;
	
	/**
	 * Stays null with the one-argument constructor; the attach-document methods and
	 * setMissingReferenceData dereference it and so need the two-argument constructor.
	 */
	private AttachDocumentSynchronizer synchronizer;
	/**
	 * Names still awaiting a path; filled in the MISSING_REFERENCE case and emptied one entry at a
	 * time by reimportForAttachDocumentAction.
	 */
	private List<String> missingReferences;
	
	public SyneNiaImporterManager(SyneNiaSession session){
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaImporterManager.SyneNiaImporterManager()");
		}
		this.session = session;
	}
	
	public SyneNiaImporterManager(SyneNiaSession session, AttachDocumentSynchronizer synchronizer) {
		this(session);
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaImporterManager.SyneNiaImporterManager()");
		}
		this.synchronizer=synchronizer;
	}

	private void initializeAndLoadImporter(Category importerCategory) throws CLLException {
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaImporterManager.initializeAndLoadImporter()");
		}
		// Locking the category's registry object serializes loads for the same category, matching
		// the exporter loader.
		synchronized (importerCategory.getRegistryObject()) {
			ExtrinsicObject importerImpl = getImporterImpl(importerCategory);
			SyneNiaConnection connection=((SyneNiaSessionImpl)session).getConnection();
			try {
				Class<SyneNiaImporter> importerClass = (Class<SyneNiaImporter>)DynamicJarHandlerExt.obtainClass(
				  null,
				  connection.getQueryManagerURL(),
				  "/ino:dav/ino:dav/projects/SyneNia/ExtrinsicObjects/",
				  importerImpl.getKey().getId()+".dat",
                  connection.getCredentials(), 
                  Arrays.asList("importer.properties"),
                  "com.zallador.synenia.asset.importer.impl.class", 
                  getClass().getClassLoader(), connection.getSSLProperties());
				// Uses the no-argument constructor, so importer classes must provide an accessible
				// one, unlike exporters, which take the session.
				importer = importerClass.newInstance();	
			} catch (ClassNotFoundException | IOException | JAXRException | InstantiationException | IllegalAccessException e) {
				LOGGER.error(e.getMessage(), e);
				String message = "";
				if (RegistryUtil.isNotEmpty(e.getMessage())) {
					message = e.getMessage();
				}
				CLLMessage cllMessage = new CLLMessage("INMCLE0396", session.getOwnerLocale(),
						new Object[] { importerCategory.getValue(), message });
				throw new CLLException(cllMessage, e);
			}
		}			
	}

	public SyneNiaImporterCallback importFileForAsset(
			String filePath,
			final String username,
			final String password,
			SyneNiaObjectType objectType,
			Category importerCategory,
			SyneNiaObject assetObject
			) throws CLLException {
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaImporterManager.importFileForAsset() : "+filePath+" , "+username);
		}
		this.importedFileName=filePath;
		this.fileAccessUsername=username;
		this.fileAccessPassword=password;
		// Support means the object type's description is classified with the importer category;
		// the check runs before any code is downloaded.
		if(!checkIfTypeSupportsImport(objectType, importerCategory)){
			CLLException exception=CLLException.createCLLException(
					"INMCLE0397",
					session.getOwnerLocale(),
					new Object[]{objectType.getSchemaName(),importerCategory.getValue()});
			LOGGER.error(exception.getMessage(), exception);
			throw exception;
		}
		this.initializeAndLoadImporter(importerCategory);
		if(importer!=null){
			// Without a synchronizer the importer receives empty default options.
			final SyneNiaAssetOptions options = new SyneNiaAssetOptions();
			if(synchronizer!=null){
				options.setAssetName(this.synchronizer.getAssetName());
				options.setDescription(this.synchronizer.getDescription());
				options.setAssetType(this.synchronizer.getAssetType());
				options.setUserVersion(this.synchronizer.getUserVersion());
				options.setOrganization(this.synchronizer.getOrganization());
				options.setImportedFileOriginalName(this.synchronizer.getMainDocumentFileName());
			}
			importer.initialize(session, assetObject);
			callback = importer.getImporterCallback();
			// The options are attached to the importer's own callback, which is handed back before
			// importFile so the importer can read them while running.
			callback.setAssetOptions(options);
			importer.setImporterCallback(callback);
			objectsToSave = importer.importFile(filePath, username, password);
			//get the modified callback
			callback = importer.getImporterCallback();
			//take over the asset name from the options, the importer may have changed it
			if(synchronizer!=null){
				this.synchronizer.setAssetName(options.getAssetName());
			}
		}
		return callback;
	}
	
	public SyneNiaImporterCallback retryImport(List<SyneNiaImporterReference> references) throws CLLException{
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaImporterManager.retryImport()");
		}
		// Only a MISSING_REFERENCE status triggers a rerun; any other status returns the current
		// callback unchanged.
		if(callback.getImporterStatus()==SyneNiaImporterStatus.MISSING_REFERENCE){
			callback.setMissingReferences(references);
			importer.setImporterCallback(callback);
			objectsToSave = importer.importFile(importedFileName, fileAccessUsername, fileAccessPassword);
			//get the modified callback
			callback = importer.getImporterCallback();
		}
		return callback;
	}
	
	public Collection<SyneNiaObject> getObjectsToSave(){
		return objectsToSave;
	}
	
	public SyneNiaImporterCallback saveAssetAfterImport() throws CLLException{
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaImporterManager.saveAssetAfterImport(), status = "+callback.getImporterStatus());
		}
		// Nothing is saved unless the importer reported IMPORT_READY and produced at least one
		// object; otherwise the callback comes back with its status untouched.
		if(callback.getImporterStatus()==SyneNiaImporterStatus.IMPORT_READY
				&& RegistryUtil.isNotEmpty(objectsToSave)){
			SyneNiaObjectManager objectManager=session.getSyneNiaObjectManager();
			// Only the first object is inspected: when its type can have an importer and it is an
			// AbstractXMLService, that object saves itself instead of the whole collection going
			// through saveObjects.
			if(((SyneNiaRegistryObjectType)objectsToSave.iterator().next().getType()).canHaveImporter()
					&& objectsToSave.iterator().next() instanceof AbstractXMLService){
				//XML services are saved through the service itself
					AbstractXMLService restService = (AbstractXMLService) objectsToSave.iterator().next();
					restService.save();
			}else{
				objectManager.saveObjects(objectsToSave);
			}
			callback.setImporterStatus(SyneNiaImporterStatus.IMPORTED_SUCCESSFULLY);
		}
		return callback;
	}
	
	private boolean checkIfTypeSupportsImport(SyneNiaObjectType objectType,
			Category importerCategory) throws CLLException {
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaImporterManager.checkIfTypeSupportsImport()");
		}
		boolean hasSupport=false;
		SyneNiaQueryManager csqm=(SyneNiaQueryManager) ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		try{
			SyneNiaTypeDescription typeDescription = csqm.getTypeDescription(objectType.getQName().toString());
			// A JAXRException from either lookup becomes INMCLE0398 carrying the category value,
			// the schema name and the detail text.
			hasSupport=typeDescription.isClassifiedWith(importerCategory.getId());
			return hasSupport;
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0398",
					session.getOwnerLocale(), new Object[] { importerCategory.getValue(), objectType.getSchemaName(),  message });
			throw new CLLException(cllMessage, e);
		}
	}
	
	/**
	 * Same lookup as the exporter side but with the importer association type id; returns null
	 * when nothing matches.
	 */
	private ExtrinsicObject getImporterImpl(Category importerCategory) throws CLLException {
		ExtrinsicObject extrinsicObject = null;
		Concept concept = (Concept) importerCategory.getRegistryObject();
		try {
			@SuppressWarnings("unchecked")
			Collection<Association> associations = concept.getAssociations();
			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {
					if ("uddi:73d1a59b-7fa8-11e4-a512-c420a6b26782".equals(association.getAssociationType().getKey().getId())) {
						extrinsicObject = (ExtrinsicObject) association.getTargetObject();
						break;
					}
				}
			}
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0398",
					session.getOwnerLocale(), new Object[] { importerCategory.getValue(), "",  message });
			throw new CLLException(cllMessage, e);
		}
		return extrinsicObject;
	}
	
	/**
	 * Imports the main document of the attach document action, creating a new version first if requested.
	 */
	public void importForAttachDocumentAction(Category importFileTypeCategory , SyneNiaObject assetObject) throws CLLException {
		if(IS_DEBUG) {
			LOGGER.debug("SyneNiaImporterManager.importForAttachDocumentAction()");
		}
		// When a new version is requested, the import targets the newly created version instead of
		// the object passed in.
		if(this.synchronizer.isCreateNewVersion()){
			assetObject=createNewVersion(assetObject);
		}
		// The field is reassigned from the return value so processImporterCallback reads the
		// callback of this run.
		callback=this.importFileForAsset(this.synchronizer.getMainDocumentUri(),this.synchronizer.getUserName(), this.synchronizer.getPassword(), this.synchronizer.getAssetType(), importFileTypeCategory, assetObject);
		processImporterCallback();
	}

	/**
	 * Creates and saves a new version of the asset and returns the new main object.
	 */
	private SyneNiaObject createNewVersion(SyneNiaObject assetObject) throws CLLException {
		if(IS_DEBUG) {
			LOGGER.debug("SyneNiaImporterManager.createNewVersion(), asset: "+assetObject.getId());
		}
		SyneNiaObjectManager objectManager=session.getSyneNiaObjectManager();
		String changeLog=""; 
		Map<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> newVersionMap = objectManager.createNewVersion((SyneNiaRegistryObject)assetObject, 
				this.synchronizer.getUserVersion(), this.synchronizer.getOrganization(), false, changeLog,null);
		
		Set<SyneNiaRegistryObject> newServices = newVersionMap.keySet();
		SyneNiaRegistryObject newService = newServices.iterator().next();
		
		// Copies the registry objects into a collection typed for saveObjects; being a HashSet,
		// duplicate entries are collapsed.
		Collection<SyneNiaObject> newObjects = new HashSet<>();
		Collection<SyneNiaRegistryObject> newRegistryObjects = newVersionMap.get(newService);
		for (SyneNiaRegistryObject newRegistryObject : newRegistryObjects) {
			newObjects.add(newRegistryObject);
		}
						
		objectManager.saveObjects(newObjects);
		return newService;
	}
	
	public void reimportForAttachDocumentAction() throws CLLException{
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaImporterManager.reimportForAttachDocumentAction()");
		}
		String missingInputUri=synchronizer.getMissingInputUri();
		// remove returns false for a name that is not pending, and then nothing is recorded or
		// retried.
		if(missingReferences.remove(synchronizer.getOrigionalName())){
			callback.setPathToMissingReference(synchronizer.getOrigionalName(), missingInputUri, this.synchronizer.getUserName(), this.synchronizer.getPassword());
			// The retry happens only once the last pending name has a path, so all supplied paths
			// go to the importer in one run.
			if(missingReferences.isEmpty()){
				callback=retryImport(callback.getMissingReferences());
				processImporterCallback();
			}else{
				// Points the synchronizer at the next remaining name; for example, with three
				// pending names, two calls end here before the third triggers the retry.
				setMissingReferenceData();
			}
		}
	}
	
	private void processImporterCallback() throws CLLException{
		// Maps the importer status onto the attach-document flow: the failure statuses throw,
		// while MISSING_REFERENCE and IMPORT_READY update the synchronizer.
		switch (callback.getImporterStatus()) {
		case INVALID_FILE:
			CLLException exception=CLLException.createCLLException(
					"INMCLE0395",
					session.getOwnerLocale(),
					new Object[]{"",callback.getImporterErrorReason()});
			LOGGER.error(exception.getMessage(), exception);
			throw exception;
		case PERMISSION_DENIED:
			CLLException permissionException=CLLException.createCLLException(
					"INMCLE0094",
					session.getOwnerLocale(),
					new Object[]{""});
			LOGGER.error(permissionException.getMessage(), permissionException);
			throw permissionException;
		case MISSING_REFERENCE:
			// Takes the importer's list of unresolved names as the list that
			// reimportForAttachDocumentAction works down.
			missingReferences=callback.getMissingReferenceNames();
			setMissingReferenceData();
			break;
		case IMPORT_READY:
			Collection<SyneNiaRegistryObject> registryObjects = new ArrayList<SyneNiaRegistryObject>();
			// With no objects to save, the imported objects are left unset, yet the state still
			// becomes COMPLETED.
			if(RegistryUtil.isNotEmpty(objectsToSave)){
				for (SyneNiaObject object : objectsToSave) {
					registryObjects.add((SyneNiaRegistryObject) object);
				}
				this.synchronizer.setImportedObjects(registryObjects);
			}
			this.synchronizer.setState(AttachDocumentState.COMPLETED.name());
			break;
		// Any other status leaves the synchronizer state as it was.
		default:
			break;
		}
	}

	private void setMissingReferenceData() {
		synchronizer.setState(AttachDocumentState.DOC_MISSING.name());
		// Needs a non-empty list; the first remaining name is the one the user is asked to supply
		// next.
		synchronizer.setMissingDocumentFileName(missingReferences.get(0));
	}

}
