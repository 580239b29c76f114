/*
 * Runs a document import or attach on its own thread and talks to a waiting action through a
 * shared AttachDocumentSynchronizer, which holds the request settings, the published state and the
 * results. Each pass attaches the main document to an existing asset, imports it as new assets, or
 * first reports assets that already hold the file. When the importer raises a callback about a
 * referenced document, the thread publishes that state, notifies the action and waits on its own
 * monitor. The caller's answer, read on the next pass, becomes a resolution on import parameters
 * kept across passes, and the loop ends by publishing COMPLETED.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.FileAccess;
import com.synenia.jaxr.webservice.WSDLCallbackException;
import com.synenia.jaxr.webservice.WSDLCallbackParameters;
import com.synenia.jaxr.webservice.WSDLMissingDataCallbackException;
import com.synenia.jaxr.webservice.WebServiceFileUtils;
import com.synenia.jaxr.webservice.WsdlImportParameters;
import com.synenia.jaxr.xpdl.XPDLImportException;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.action.AttachDocumentState;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.importers.AssetFinder;
import com.zallador.synenia.api.csom.importers.Importer;
import com.zallador.synenia.api.csom.importers.ImporterFactory;
import com.zallador.synenia.api.csom.importers.ImporterObjects;
import com.zallador.synenia.api.csom.importers.ImporterObjectsCache;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.UUID;

import javax.wsdl.WSDLException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class AttachDocumentProcessorThread implements Runnable{
	
	private static final Logger logger = Logger.getLogger(AttachDocumentProcessorThread.class);
	
	/**
	 * Captured from the synchronizer on the first pass only, so later passes, which may change the
	 * synchronizer's asset name, keep the first value.
	 */
	private String originalAssetName = null;
	/**
	 * Original file name handed to the importer, taken from the synchronizer's original name or,
	 * when that is null, its asset name, each time a fresh parameter set is built; the virtual
	 * path also matches imported object names against it to pick the root.
	 */
	private String originalMainDocumentName = null;
	private SyneNiaSession session;
	
	private JAXRAccessor jaxrAccessor;
	private final AttachDocumentSynchronizer synchronizer;
	/**
	 * Import parameters built on the first pass and reused on later ones, so missing WSDL names
	 * and resolutions added after each callback accumulate for the next import attempt.
	 */
	private WsdlImportParameters paramsReu;
	/**
	 * Last callback raised by the importer; handleCallback stores it and importResolution reads
	 * its event and parameters on the following pass.
	 */
	private WSDLCallbackException callbackException ;
	
	
	
	//Default time Out 10min
	public static final long TIME_OUT_INTERVAL = 10 * 60 * 1000l; 
	
	/**
	 * The session must be a SyneNiaSessionImpl, because the JAXR accessor is read through that
	 * cast. Any other session type fails here with a ClassCastException.
	 */
	AttachDocumentProcessorThread(SyneNiaSession session,
			AttachDocumentSynchronizer synchronizer) throws CLLException{
		this.session = session;
		// The accessor is read once here and passed to every WsdlImportParameters this thread
		// builds.
		jaxrAccessor = ((SyneNiaSessionImpl)session).getJAXRAccessor();
		this.synchronizer = synchronizer;
	}
	
	
	/**
	 * One pass per loop turn. A pass is repeated only while retryReu is set and the request is not
	 * cancelled. COMPLETED is published whatever the outcome, including timeout, cancel or error.
	 * The passes run under this object's monitor, which the action notifies on and only the wait
	 * releases, so its answer cannot come between a report and the wait for it.
	 */
	@Override
	public synchronized void run() {
		boolean retryReu;
		do {
			logger.debug("start of AttachDocumentProcessorThread");
			retryReu=false;
			try {
				// Read on every pass, since the type decides whether the attach goes through the
				// virtual path.
				String typeId = synchronizer.getAssetType().getId();
				if (originalAssetName == null) {
					originalAssetName = synchronizer.getAssetName();
				}
				// A set asset id means the document is attached to that existing asset; without
				// one the document is imported to create assets, after a check for assets that
				// already hold it.
				if (synchronizer.getAssetId() != null) {
					if (!isVirtualType(typeId)) 
						attachFile(typeId);
					else
						handleVirtualAssetAttach(typeId); 	
				} 
				else {
					logger.debug("Asset Already Exists with the given file");
					if (checkAssetAlreadyExists(typeId)) {
						// Matching assets were published as MAIN_DOC_ALREADY_EXISTS, so the thread
						// waits for the caller's choice, and an answer within the timeout starts
						// another pass.
						retryReu = synchronizeObject(retryReu);
					}
					else {
						// Reached when the state is past REQUEST_MAIN_DOC or no matching asset was
						// found.
						importFile(typeId);
					}
				}
			}
			catch (WSDLCallbackException ce) {	
				// The last answers are cleared before the callback is stored and its state
				// published, so the next pass can turn the caller's new answer into an import
				// resolution. The thread then wakes the action and waits for that answer.
				synchronizer.resetByProcessorThread();
				handleCallback(ce, paramsReu );
				synchronizer.notifyToAttachDocumentAction();
				retryReu = synchronizeObject(retryReu);
			}
			catch (WSDLMissingDataCallbackException me) {
				// The missing WSDL is registered on the kept parameters under its local file name,
				// and the pass repeats at once without waiting for the caller.
				WSDLCallbackParameters p = me.getCallbackParameters();
				String name = WebServiceFileUtils.getLocalFilename(p.getImportPath());
				paramsReu.addMissingWsdlName(p, name);    
				
				// record the missing document and start importing the document again
				retryReu = true;
			}
			catch (Exception e) {
				// The error text and throwable are put on the synchronizer before the state is
				// reset and the action woken, so the action can read them; the thread then waits,
				// and an answer before the timeout runs another pass.
				handleException(e);
				synchronizer.resetByProcessorThread();
				synchronizer.notifyToAttachDocumentAction();
				synchronizer.setDocumentProcessed(false);
				retryReu = synchronizeObject(retryReu);
			}
		}while(retryReu && !synchronizer.isCanceld());
		  // Published after the loop in every case, then the action is notified so a waiter sees
		  // the final state.
		  synchronizer.setState(AttachDocumentState.COMPLETED.name());
		  synchronizer.notifyToAttachDocumentAction();
		  logger.info(" -------------   Attaching process completed ----------------");
	}
	
	/**
	 * Imports the document under one fixed type id instead of the asset's own type, picks the root
	 * imported object, and caches the whole synchronizer under a new random id also stored as the
	 * main asset id. With two or more imported objects the root is the first whose name in the
	 * owner's locale equals the original main document name or the current asset name; with
	 * exactly one it is that object; otherwise no root is set here.
	 */
	public void handleVirtualAssetAttach(String id)
			throws WSDLException, XPDLImportException, CLLException,
			JAXRException {
		//create a WSDL object, in case of XMLREST & VIRTUAL XMLREST
		
		if(synchronizer.getMainDocumentFileName()!=null)
			synchronizer.setAssetName(synchronizer.getMainDocumentFileName());
		
		importFile("uddi:1e494340-e8fd-11dc-9738-fd9882af14c3");
        
        
		logger.debug("synchronizer.getImportedJAXRObjects().size():"+synchronizer.getImportedJAXRObjects().size());
		if(synchronizer.getImportedJAXRObjects()!=null &&  synchronizer.getImportedJAXRObjects().size()>1){
			//find root object
			for(RegistryObject csro : synchronizer.getImportedJAXRObjects()){
				String assetName = csro.getName().getValue(session.getOwnerLocale());
				logger.debug("originalMainDocumentName:"+originalMainDocumentName);
				logger.debug("synchronizer.getAssetName():"+synchronizer.getAssetName());
				if(assetName.equals(originalMainDocumentName) || assetName.equals(synchronizer.getAssetName())){
					synchronizer.setRootImportedObject(csro);
					break;
				}
			} 
		}else if(synchronizer.getImportedJAXRObjects()!=null &&  synchronizer.getImportedJAXRObjects().size()==1){
			logger.debug("setting the root object");
			synchronizer.setRootImportedObject(synchronizer.getImportedJAXRObjects().iterator().next());
		}
        // A fresh UUID on each call gives each attach its own cache entry, and storing the same id
        // on the synchronizer links that entry to this request.
        String cachedObjectsId = UUID.randomUUID().toString();
        synchronizer.setManinAssetId(cachedObjectsId);
        ImporterObjectsCache importerObjectsCache =  ImporterObjectsCache.getInstance();
        importerObjectsCache.put(cachedObjectsId, synchronizer); 
	}
	
	
	/**
	 * Waits at most TIME_OUT_INTERVAL for the action's answer and returns whether another pass
	 * should run. It waits only when no wait is already flagged; otherwise the argument comes back
	 * unchanged. The monitor is the one run already holds, so this block re-enters it, and wait
	 * releases it so the action can notify. An interrupt is logged and also returns the argument.
	 */
	private boolean synchronizeObject(boolean retryReu){
		synchronized(this){
			try {
			logger.info("synchronizer.isWaitForProcessorThread()"+synchronizer.isWaitForProcessorThread());
			if(!synchronizer.isWaitForProcessorThread()){
				logger.info(" End of AttachDocumentProcessorThread ");
				logger.info(" AttachDocumentProcessorThread Going to Wait State ");
				// Set before waiting and cleared after, so the action can tell the thread is
				// parked waiting for its answer.
				synchronizer.setWaitForProcessorThread(true);
				long beforeWaitTimeInMilli = Calendar.getInstance().getTimeInMillis();
				this.wait(getTimeOutInterval());
				long  afterWaitTimeInMilli = Calendar.getInstance().getTimeInMillis();
				// Timeout is judged by elapsed wall time, not by how wait returned: a wait from
				// 1,000 ms to a notify at 301,000 ms spans 300,000 ms, below 600,000, so retryReu
				// becomes true.
				boolean isTimedOut = isTimedOut (beforeWaitTimeInMilli, afterWaitTimeInMilli);
				//Reuse the same process
				retryReu = !isTimedOut;
				// Stored so the action can tell a timeout apart from an answered wait.
				synchronizer.setProcessorTimedOut(isTimedOut);
				synchronizer.setWaitForProcessorThread(false);
				logger.info(" AttachDocumentProcessorThread Resumed from the Wait State ");
			}
			} catch (InterruptedException e) {
				logger.error("Thread Interrupted ", e);
			}
			
			return retryReu;
		}
	}
	
	/**
	 * Only in state REQUEST_MAIN_DOC, searches assets of the given type matching the original
	 * name, main document URI and the user's credentials. A non-empty result is stored as reuse
	 * candidates, the answers are reset, MAIN_DOC_ALREADY_EXISTS is published, the action is woken
	 * and true returned; a null or empty result, or any other state, returns false without
	 * publishing.
	 */
	private boolean checkAssetAlreadyExists(String assetTypeId) throws CLLException, Exception{
		boolean isAlreadyExists=false;
		logger.debug("looking assets which already holds the same file");
		logger.info(synchronizer.getState() + ":"+AttachDocumentState.REQUEST_MAIN_DOC.getName()); 
		if(synchronizer.getState().equals(AttachDocumentState.REQUEST_MAIN_DOC.getName())){
			AssetFinder assetFinder = new AssetFinder(session);
			Collection<RegistryObject> existingAssets = 
				assetFinder.getExistingAssets( assetTypeId, synchronizer.getOrigionalName(),
				synchronizer.getMainDocumentUri(), synchronizer.getUserName(), synchronizer.getPassword());
			if(existingAssets != null && !existingAssets.isEmpty()){
				synchronizer.setReuseObjects(existingAssets);
				synchronizer.resetByProcessorThread();
				synchronizer.setState(AttachDocumentState.MAIN_DOC_ALREADY_EXISTS.getName());
				synchronizer.notifyToAttachDocumentAction();
				isAlreadyExists = true;
			}
		}
		return isAlreadyExists;
	}
	
	/**
	 * The bound is inclusive: a gap of exactly 600,000 ms counts as timed out.
	 */
	private boolean isTimedOut (long beforeWaitTimeInMilli, long afterWaitTimeInMilli) {
		boolean isTimedOut = false;
		if(afterWaitTimeInMilli - beforeWaitTimeInMilli >= TIME_OUT_INTERVAL ){
			isTimedOut = true;
		}
		return isTimedOut;
	}
	
	/**
	 * Attaches the main document to the asset named by the synchronizer's asset id. On the first
	 * request it builds new parameters and snapshots the main document's options and credentials
	 * into the synchronizer's main-document fields; on later passes it keeps the parameters and
	 * adds the caller's resolution. The main document is always read with the main-document URI
	 * and credentials, so answers about a referenced document, which arrive in the plain fields,
	 * do not change how it is read.
	 */
	private void attachFile(String assetTypeId) 
	throws WSDLCallbackException, WSDLException, XPDLImportException, CLLException {
		try {
			if(synchronizer.getState().equals(AttachDocumentState.REQUEST_MAIN_DOC.getName())){
		
				logger.debug("attachFile: Main Document Uri: " + synchronizer.getMainDocumentUri() + ", new version: " 
						+ synchronizer.isCreateNewVersion() + ", overwrite imports: "+ synchronizer.isOverwriteImports()
						+ ", interactive: " + synchronizer.isInteractiveResolution());
				paramsReu = new WsdlImportParameters( jaxrAccessor );
				paramsReu.setInteractiveResolution(synchronizer.isInteractiveResolution());
				
				// Overwriting imports is enabled only for non-interactive requests; in interactive
				// mode each import is resolved through callbacks.
				if (synchronizer.isOverwriteImports() && !synchronizer.isInteractiveResolution()) {
					paramsReu.setOverwriteImports(true);
				}
				
				// For virtual SOAP service types every port is removed from the imported service.
				if(ServiceUtil.isVirtualSoapService(assetTypeId)){
					paramsReu.setRemoveAllPorts(true);
				}
				
				originalMainDocumentName = synchronizer.getOrigionalName();
				if(originalMainDocumentName==null)
					originalMainDocumentName = synchronizer.getAssetName();
				
				synchronizer.setMainDocumentCreateNewAsset(synchronizer.isCreateNewAsset());
				synchronizer.setMainDocumentCreateNewVersion(synchronizer.isCreateNewVersion());
				synchronizer.setMainDocumentOverWrite(synchronizer.isOverriteExisting());
				synchronizer.setMainDocumentUserName(synchronizer.getUserName());
				synchronizer.setMainDocumentPassword(synchronizer.getPassword());
			}else{
				importResolution();
			}
			FileAccess xpdlAccess = new FileAccess(synchronizer.getMainDocumentUri(), synchronizer.getMainDocumentUserName(), synchronizer.getMainDocumentPassword());
			Importer assetImporter = ImporterFactory.newInstance(session, xpdlAccess , assetTypeId, paramsReu);
			logger.info("------------- Attach -------------------------------");
			logger.info("AssetId:"+synchronizer.getAssetId());
			logger.info("Origional Document Name"+originalMainDocumentName);
			logger.info("User Version:"+synchronizer.getUserVersion());
			logger.info("isCreateNewVersion:"+synchronizer.isCreateNewVersion());
			logger.info("AssetName:"+synchronizer.getAssetName());
			logger.info("----------------------------------------------------");
			assetImporter.setAssetId(synchronizer.getAssetId());
			assetImporter.setOrganization(synchronizer.getOrganization());
			assetImporter.setOriginalFilename(originalMainDocumentName);
			assetImporter.setOverwrite(synchronizer.isMainDocumentOverWrite());
			assetImporter.setUserVersion(synchronizer.getUserVersion());
			assetImporter.setCreateNewVersion(synchronizer.isMainDocumentCreateNewVersion());
			assetImporter.setAssetName(synchronizer.getAssetName());
			assetImporter.setDescription(synchronizer.getDescription());
			ImporterObjects importerObjects = assetImporter.getImporterObjects();
			assetImporter.saveAndCleanup(importerObjects);
		}
		catch(XPDLImportException | WSDLException | CLLException e){
			logger.error("Failed to attach file ", e);
			throw e;
		}
		catch(Exception e) {
			// Failures other than XPDL, WSDL and CLL exceptions are wrapped in a CLLException
			// carrying message INMCLE0190 in the owner's locale.
			CLLMessage cllMessage = new CLLMessage( "INMCLE0190", session.getOwnerLocale(), new Object[] {});
			throw new CLLException(cllMessage, e);
		}
	}
	
	/**
	 * Imports the document as new assets of the given type and publishes the imported objects both
	 * as JAXR objects and as SyneNia wrappers. A null parameter set marks the first pass: it is
	 * built and the main document settings are snapshotted as in attachFile; otherwise the
	 * caller's answer to the last callback is added. A blank asset name falls back to the
	 * importer's main object name.
	 */
	private void importFile(String assetTypeId) 
	throws  WSDLException, XPDLImportException , CLLException, WSDLMissingDataCallbackException {
		try {
			if(paramsReu == null ){
				paramsReu = new WsdlImportParameters( jaxrAccessor);
				// Set to true regardless of the request's interactive flag, unlike attachFile.
				paramsReu.setInteractiveResolution(true);
				originalMainDocumentName = synchronizer.getOrigionalName();
				if(originalMainDocumentName==null)
					originalMainDocumentName = synchronizer.getAssetName();
				logger.debug("importFile: isCreateNewAsset():" + synchronizer.isCreateNewAsset() 
						+ ", isCreateNewVersion():" + synchronizer.isCreateNewVersion() 
						+ ", isOverriteExisting():"	+ synchronizer.isOverriteExisting() 
						+ ", originalMainDocumentName: " + originalMainDocumentName);
				synchronizer.setMainDocumentCreateNewAsset(synchronizer.isCreateNewAsset());
				synchronizer.setMainDocumentCreateNewVersion(synchronizer.isCreateNewVersion());
				synchronizer.setMainDocumentOverWrite(synchronizer.isOverriteExisting());
				synchronizer.setMainDocumentUserName(synchronizer.getUserName());
				synchronizer.setMainDocumentPassword(synchronizer.getPassword());
			}
			else{
				importResolution();
			}	
			
			FileAccess xpdlAccess = new FileAccess(synchronizer.getMainDocumentUri(), synchronizer.getMainDocumentUserName(), synchronizer.getMainDocumentPassword());
			Importer assetImporter = ImporterFactory.newInstance(session, xpdlAccess , assetTypeId, paramsReu);
			assetImporter.setOrganization(synchronizer.getOrganization());
			assetImporter.setUserVersion(synchronizer.getUserVersion());
			assetImporter.setOriginalFilename(originalMainDocumentName);
			assetImporter.setCreateNewVersion(synchronizer.isMainDocumentCreateNewVersion());
			assetImporter.setOverwrite(synchronizer.isMainDocumentOverWrite());
			assetImporter.setCreateNewAsset(synchronizer.isMainDocumentCreateNewAsset());
			assetImporter.setAssetName(synchronizer.getAssetName());
			assetImporter.setDescription(synchronizer.getDescription());
			// One wrapper is built per imported object in iteration order; the JAXR collection is
			// what the virtual path searches for the root.
			Collection<RegistryObject> importedJAXRObjects = assetImporter.getImporterObjects().getObjectContainer().getImportObjects(); 
			Collection<SyneNiaRegistryObject> importedObjectsAsCso = new ArrayList<SyneNiaRegistryObject>();
			for(RegistryObject importedObject : importedJAXRObjects) {
				SyneNiaRegistryObject importedObjectAsCSO = new SyneNiaRegistryObjectImpl(session, importedObject);
				importedObjectsAsCso.add(importedObjectAsCSO);
			}
			synchronizer.setImportedObjects(importedObjectsAsCso);
			synchronizer.setImportedJAXRObjects(importedJAXRObjects);
			if(RegistryUtil.isEmpty(synchronizer.getAssetName()))
				synchronizer.setAssetName(assetImporter.getMainObjectName());
		
		}
		catch(XPDLImportException | WSDLMissingDataCallbackException | WSDLException | CLLException e){
			logger.error("Failed to import file ", e);
			throw e;
		}
		catch(Exception e) {
			CLLMessage cllMessage = new CLLMessage( "INMCLE0190", session.getOwnerLocale(), new Object[] {});
			throw new CLLException(cllMessage, e);
		}
	}
	
	
	/**
	 * Turns the caller's answer to the stored callback into a resolution on the kept parameters;
	 * with no callback stored it does nothing. Events 0 and 1 redirect the reference to the
	 * missing input URI with the user's credentials and original name. Events 2 and 3 reuse the
	 * object the caller picked when there is one; otherwise 2 reuses the file at the missing input
	 * URI as a new version or by overwriting, per the create-new-version flag, and 3 attaches it
	 * with that flag passed along.
	 */
	public void importResolution() 
	throws JAXRException {
		if(callbackException==null)
			return;
		// event codes as reported by WSDLCallbackException.getEvent()
		switch(callbackException.getEvent()) {
		case 0:
			 paramsReu.addRevectored(callbackException.getCallbackParameters(), 
					  synchronizer.getMissingInputUri(), synchronizer.getUserName(), synchronizer.getPassword(), synchronizer.getOrigionalName());
			break;
		case 1:
			paramsReu.addRevectored(callbackException.getCallbackParameters(),  
					synchronizer.getMissingInputUri(), synchronizer.getUserName(), synchronizer.getPassword(), synchronizer.getOrigionalName());
			break;
		case 2:
			// Every branch below ends in a break, so case 2 never falls into case 3.
			if(synchronizer.getReuseObject()==null){
				if(synchronizer.isCreateNewVersion())
					paramsReu.addReuseFileCreateVersion(callbackException.getCallbackParameters(), 
							synchronizer.getMissingInputUri(), synchronizer.getUserName(), synchronizer.getPassword());
				else
					paramsReu.addReuseFileOverwrite(callbackException.getCallbackParameters(),  
							synchronizer.getMissingInputUri(), synchronizer.getUserName(), synchronizer.getPassword());
					break;
			}
			else{
				paramsReu.addReuseFileObject(callbackException.getCallbackParameters(), synchronizer.getReuseObject());
				break;
			}
			
		case 3:
			if(synchronizer.getReuseObject()==null){
				paramsReu.addReuseFileAttach(callbackException.getCallbackParameters(),  
						synchronizer.getMissingInputUri(), synchronizer.getOrigionalName(), synchronizer.isCreateNewVersion(),
						synchronizer.getUserName(), synchronizer.getPassword());
				
				break;
			}else{
				paramsReu.addReuseFileObject(callbackException.getCallbackParameters(), synchronizer.getReuseObject());
				break;
			}
		default:
			logger.error("Unsupported CallbackException");
			break;			
		}
	}
	
	
	 /**
	  * Stores the callback for the next pass and publishes what the caller must answer. Events 0
	  * and 1 record the missing location and both publish the state for 1, except that event 0
	  * publishes nothing when the location is null. Events 2 and 3 record the candidate versions
	  * as reuse objects plus the location, and both publish the state for 2. Other events are only
	  * logged, leaving the state as it was.
	  */
	 private void handleCallback( WSDLCallbackException ce, WsdlImportParameters chkParams) {
		
		 String missingDocumentFileName=null;
		 Collection<RegistryObject> usedVersionObjects=null;
		 callbackException = ce;
		 int event = ce.getEvent();
		 logger.info("handleCallback");
		 logger.info(AttachDocumentState.lookup(event).name() +":"+event);
		switch ( event ) {
			case 0:
				missingDocumentFileName = ce.getCallbackParameters().getLocation();
				if( missingDocumentFileName != null) {
					synchronizer.setMissingDocumentFileName(missingDocumentFileName);
					synchronizer.setState(AttachDocumentState.lookup(1).name());
					logger.info("========================= CCALLBACK_EVENT_NOTFOUND ===================================");
					logger.info("Missing File:"+synchronizer.getMissingDocumentFileName());
					logger.info("======================================================================================");
				}
				break;
			
			case 1:
				missingDocumentFileName = ce.getCallbackParameters().getLocation();
				synchronizer.setMissingDocumentFileName(missingDocumentFileName);
				synchronizer.setState(AttachDocumentState.lookup(event).name());
				logger.info("========================= CCALLBACK_EVENT_NOTFOUND ===================================");
				logger.info("Missing File:"+synchronizer.getMissingDocumentFileName());
				logger.info("======================================================================================");
				break;
			
			case 2:
				usedVersionObjects = ce.getCallbackParameters().getUsedVersionObjects();
				logger.info("========================= CALLBACK_EVENT_REUSE ===================================");
				logger.info("Used Version Objects: " + usedVersionObjects);
				logger.info("Default Object: " + ce.getCallbackParameters().getDefaultUsedObject());
				logger.info(callbackException.getCallbackParameters());
				logger.info("==================================================================================");
				
				synchronizer.setReuseObjects(usedVersionObjects);
				missingDocumentFileName = ce.getCallbackParameters().getLocation();
				synchronizer.setMissingDocumentFileName(missingDocumentFileName);
				synchronizer.setState(AttachDocumentState.lookup(event).name());
				logger.debug("missing file name "+missingDocumentFileName);
				break;
				
			case 3:
				usedVersionObjects = ce.getCallbackParameters().getUsedVersionObjects();
				logger.info("========================= CALLBACK_EVENT_REUSE ===================================");
				logger.info("Used Version Objects: " + usedVersionObjects);
				logger.info("Default Object: " + ce.getCallbackParameters().getDefaultUsedObject());
				logger.info(callbackException.getCallbackParameters());
				logger.info("==================================================================================");
				
				synchronizer.setReuseObjects(usedVersionObjects);
				missingDocumentFileName = ce.getCallbackParameters().getLocation();
				synchronizer.setMissingDocumentFileName(missingDocumentFileName);
				synchronizer.setState(AttachDocumentState.lookup(2).name());
				logger.debug("missing file name "+missingDocumentFileName);
				break;
				
			default:
				logger.warn("Unsupported Call_Back_Event:"+event);
				break;
		}
	}
	 
		/**
		 * Puts the full stack trace text and the throwable on the synchronizer for the action to
		 * report, then wakes it.
		 */
		private void handleException(Throwable procThreadException) {
			String message = getStackTrace(procThreadException);
			synchronizer.setMessage(message);
			synchronizer.setProcThreadException(procThreadException);
			synchronizer.notifyToAttachDocumentAction();
		}
	 
	 
		/**
		 * printStackTrace writes the trace, including any cause chain, into the in-memory buffer,
		 * which is returned as one string.
		 */
		private String getStackTrace(Throwable throwable) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			throwable.printStackTrace(pw);
			return sw.getBuffer().toString();
		}
	 
		/**
		 * Supplies the wait bound used by synchronizeObject.
		 */
		private long getTimeOutInterval(){
			return TIME_OUT_INTERVAL;
		}
		
		
		/**
		 * True for XML REST and virtual XML REST types and for one more fixed concept id; run
		 * sends these through handleVirtualAssetAttach instead of attachFile.
		 */
		private boolean isVirtualType ( String conceptId ) {
	        return ServiceUtil.isXmlRestService( conceptId ) || ServiceUtil.isVirtualXmlRestService( conceptId ) || conceptId.equals("uddi:7a2f2d60-c67f-11db-9389-a277beba6281");
	    }

}
