/*
 * Holds the shared state of an attach-document exchange between an AttachDocumentAction main
 * thread and an AttachDocumentProcessorThread, together with the monitor calls that hand control
 * between them. One side fills fields such as the document URIs and file names, the overwrite,
 * new-version and new-asset choices, credentials and imported objects, and the other reads them
 * after it is woken. notifyToAttachDocumentAction wakes threads waiting on this object.
 * notifyToAttachDocumentProcessor wakes threads waiting on the given processor thread object. The
 * two reset methods each clear the per-round fields owned by one side before the next round.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;

import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class AttachDocumentSynchronizer
{

    private static final Logger logger = Logger.getLogger(AttachDocumentSynchronizer.class);
    
    /**
     * Identity and description of the asset being attached; the getters and setters only store and
     * return these values with no checks, so a null is kept as given.
     */
    private String 						assetId;
	private String 						assetName;
	private String 						description;
	private Organization 				organization;
	private SyneNiaRegistryObjectType assetType;
    /**
     * missingInputUri is cleared by resetByProcessorThread, while the two file names,
     * mainDocumentUri and missingInputAvailable keep their values across both resets.
     */
    private String                      mainDocumentUri;
    private String                      missingInputUri;
    private boolean                     missingInputAvailable;
    private String                      mainDocumentFileName;
	private String 						missingDocumentFileName;
    private String 						state;
    /**
     * Starts false until a caller sets it; interactiveResolution below is the only flag in this
     * class that starts true.
     */
    private boolean                     waitForProcessorThread = false;
    private boolean 					documentProcessed;
    private String 						message;
    /**
     * Set through setProcThreadException and cleared only by resetByAttachAction, so it survives
     * resetByProcessorThread.
     */
    private Throwable                   procThreadException;
    /**
     * resetByProcessorThread resets overriteExisting, createNewVersion and createNewAsset to
     * false; overwriteImports and the reuse objects are not touched by either reset.
     */
    private boolean 					overriteExisting;
    private boolean                     overwriteImports;
    private Collection<RegistryObject>  reuseObjects;
    private RegistryObject              reuseObject;
    private boolean                     createNewVersion;
    private boolean                     createNewAsset;
    /**
     * Defaults to true, and neither reset method changes it.
     */
    private boolean                     interactiveResolution = true;
    /**
     * Credentials for the current round; resetByProcessorThread nulls both, whereas
     * mainDocumentUserName and mainDocumentPassword survive it.
     */
    private String 						userName;
    private String 						password;
    private boolean						waitForAttachDocument=false;
    private String                      origionalName;
    private String                      userVersion;
    
    /**
     * The timeout and cancel markers start false and neither reset clears them, so once set they
     * stay set until a setter changes them again.
     */
    private boolean                     isProcessorTimedOut = false;
    
	private boolean                     isCanceld = false;

	
	/**
	 * The main document's choices and credentials are kept apart from the per-round fields above,
	 * and resetByProcessorThread leaves them intact.
	 */
	private boolean						mainDocumentCreateNewVersion;
    private boolean 					mainDocumentOverWrite;
    private boolean                     mainDocumentCreateNewAsset;
    private String 						mainDocumentUserName;
    private String 						mainDocumentPassword;
	private String 						mainAssetId;
	/**
	 * Import results start null and hold whatever reference was last passed to their setters.
	 */
	private Collection<SyneNiaRegistryObject> importedObjects = null;
	private Collection<RegistryObject> importedJAXRObjects = null;
	private RegistryObject rootImportedObject = null;
    
	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public SyneNiaRegistryObjectType getAssetType() {
		return assetType;
	}

	public void setAssetType(SyneNiaRegistryObjectType assetType) {
		this.assetType = assetType;
	}
	
	public boolean isCanceld() {
		return isCanceld;
	}
	
	public boolean isMainDocumentCreateNewVersion() {
		return mainDocumentCreateNewVersion;
	}

	public void setMainDocumentCreateNewVersion(boolean mainDocumentCreateNewVersion) {
		this.mainDocumentCreateNewVersion = mainDocumentCreateNewVersion;
	}

	public boolean isMainDocumentOverWrite() {
		return mainDocumentOverWrite;
	}

	public void setMainDocumentOverWrite(boolean mainDocumentOverWrite) {
		this.mainDocumentOverWrite = mainDocumentOverWrite;
	}

	public boolean isMainDocumentCreateNewAsset() {
		return mainDocumentCreateNewAsset;
	}

	public void setMainDocumentCreateNewAsset(boolean mainDocumentCreateNewAsset) {
		this.mainDocumentCreateNewAsset = mainDocumentCreateNewAsset;
	}

	/**
	 * Package-private, unlike the other accessors, so only classes in this package can read or set
	 * the main document credentials.
	 */
	String getMainDocumentUserName() {
		return mainDocumentUserName;
	}

	void setMainDocumentUserName(String mainDocumentUserName) {
		this.mainDocumentUserName = mainDocumentUserName;
	}

	String getMainDocumentPassword() {
		return mainDocumentPassword;
	}

	void setMainDocumentPassword(String mainDocumentPassword) {
		this.mainDocumentPassword = mainDocumentPassword;
	}
	

	public Collection<SyneNiaRegistryObject> getImportedObjects() {
		return importedObjects;
	}

	public void setImportedObjects(Collection<SyneNiaRegistryObject> importedObjects) {
		this.importedObjects = importedObjects;
	}

	public void setCanceld(boolean isCanceld) {
		this.isCanceld = isCanceld;
	}
	
    public boolean isProcessorTimedOut() {
    	return isProcessorTimedOut;
    }

    public void setProcessorTimedOut(boolean isProcessorTimedOut) {
    	this.isProcessorTimedOut = isProcessorTimedOut;
    }

	public String getOrigionalName() {
		return origionalName;
	}

	public void setOrigionalName(String origionalName) {
		this.origionalName = origionalName;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public String getUserVersion() {
		return userVersion;
	}

	public void setUserVersion(String userVersion) {
		this.userVersion = userVersion;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	

	public boolean isWaitForAttachDocument() {
		return waitForAttachDocument;
	}

	public void setWaitForAttachDocument(boolean waitForAttachDocument) {
		this.waitForAttachDocument = waitForAttachDocument;
	}
	
	public boolean isWaitForProcessorThread() {
        return waitForProcessorThread;
    }

    public void setWaitForProcessorThread(boolean waitForProcessorThread) {
        this.waitForProcessorThread = waitForProcessorThread;
    }

    public RegistryObject getReuseObject() {
        return reuseObject;
    }

    public void setReuseObject(RegistryObject reuseObject) {
        this.reuseObject = reuseObject;
    }

    public Collection<RegistryObject> getReuseObjects() {
        return reuseObjects;
    }

    public void setReuseObjects(Collection<RegistryObject> reuseObjects) {
        this.reuseObjects = reuseObjects;
    }

    public boolean isOverriteExisting() {
        return overriteExisting;
    }

    public void setOverriteExisting(boolean overriteExisting) {
        this.overriteExisting = overriteExisting;
    }

    public boolean isOverwriteImports() {
        return overwriteImports;
    }

    public void setOverwriteImports(boolean overwriteImports) {
        this.overwriteImports = overwriteImports;
    }

    public boolean isCreateNewVersion() {
        return createNewVersion;
    }

    public void setCreateNewVersion(boolean createNewVersion) {
        this.createNewVersion = createNewVersion;
    }

    public boolean isCreateNewAsset() {
        return createNewAsset;
    }

    public void setCreateNewAsset(boolean createNewAsset) {
        this.createNewAsset = createNewAsset;
    }

    public boolean isInteractiveResolution() {
        return interactiveResolution;
    }

    public void setInteractiveResolution(boolean interactiveResolution) {
        this.interactiveResolution = interactiveResolution;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMainDocumentUri() {
        return mainDocumentUri;
    }

    public void setMainDocumentUri(String mainDocumentUri) {
        this.mainDocumentUri = mainDocumentUri;
    }

    public String getMissingInputUri() {
        return missingInputUri;
    }

    public void setMissingInputUri(String missingInputUri) {
        this.missingInputUri = missingInputUri;
    }

    public boolean isMissingInputAvailable() {
        return missingInputAvailable;
    }

    public void setMissingInputAvailable(boolean missingInputAvailable) {
        this.missingInputAvailable = missingInputAvailable;
    }
    
    public String getMissingDocumentFileName() {
        return missingDocumentFileName;
    }
    
    public void setMissingDocumentFileName(String missingDocumentFileName) {
        this.missingDocumentFileName = missingDocumentFileName;
    }

    public String getMainDocumentFileName() {
        return mainDocumentFileName;
    }

    public void setMainDocumentFileName(String mainDocumentFileName) {
        this.mainDocumentFileName = mainDocumentFileName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isDocumentProcessed() {
        return documentProcessed;
    }

    public void setDocumentProcessed(boolean documentProcessed) {
        this.documentProcessed = documentProcessed;
    }
    
    /**
     * Takes this object's monitor before calling notifyAll, because Java requires the caller to
     * own the monitor it notifies; without the lock notifyAll throws IllegalMonitorStateException.
     * Every thread blocked in wait on this synchronizer is woken, not just one.
     */
    public void notifyToAttachDocumentAction()
    {
        synchronized(this)
        {
            logger.debug("Notifing the AttachDocumentAction Main thread");
            notifyAll();
        }
    }
    
    /**
     * Locks the processor thread object itself rather than this synchronizer, so only threads
     * waiting on that object's monitor are woken; a null thread is skipped and nothing is
     * notified.
     */
    public void notifyToAttachDocumentProcessor(AttachDocumentProcessorThread processorThread)
    {
        if(processorThread!=null)
        {
            synchronized(processorThread)
            {
                logger.debug("Notifing AttachDocumentProcessorThread");
                processorThread.notifyAll();
            }
        }
    }

    public Throwable getProcThreadException() {
        return procThreadException;
    }

    public void setProcThreadException(Throwable procThreadException) {
        this.procThreadException = procThreadException;
    }
    
    /**
     * Clears message, missingInputUri, userName, password and the three overwrite, version and
     * asset flags, leaving the main-document fields, reuse objects, imported objects and
     * procThreadException as they were.
     */
    public void resetByProcessorThread()
    {
        logger.debug("reset by ProcessorThread");
        this.message = null;
        this.missingInputUri = null;
        this.userName = null;
        this.password = null;
        this.createNewVersion = false;
        this.overriteExisting = false;
        this.createNewAsset = false;
    }
    
    /**
     * Clears only procThreadException, so an error recorded in an earlier processor run is not
     * read again after this reset.
     */
    public void resetByAttachAction()
    {
        logger.debug("reset by AttachDocumentAction");
        
        this.procThreadException = null;
    }
    
    /**
     * Stores the id that getMainAssetId returns; the setter's name differs from the getter's, so
     * callers must use setManinAssetId as spelled.
     */
    public void setManinAssetId(String mainAssetId)
    {
    	this.mainAssetId=mainAssetId;
    }
    
    public String getMainAssetId()
    {
    	return mainAssetId;
    }

	public Collection<RegistryObject> getImportedJAXRObjects() {
		return importedJAXRObjects;
	}

	public void setImportedJAXRObjects(Collection<RegistryObject> importedJAXRObjects) {
		this.importedJAXRObjects = importedJAXRObjects;
	}

	public RegistryObject getRootImportedObject() {
		return rootImportedObject;
	}

	public void setRootImportedObject(RegistryObject rootObject) {
		this.rootImportedObject = rootObject;
	}
}
