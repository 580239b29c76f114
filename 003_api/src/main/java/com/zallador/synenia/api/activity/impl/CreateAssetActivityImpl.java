/*
 * Drives a step-by-step wizard that creates registry assets in one of three ways: a bare object
 * built from the chosen type, organization, name and description; an uploaded document handed to
 * the inherited attach-document flow; or an archive handed to an ImportArchiveActivityImpl.
 * Callers set their choices through the setters, then call executeNextStep repeatedly; each call
 * does the work of currentState, moves to the next CreateAssetActivityState and returns its state
 * string. Pending assets live in three places: assetsCreated, the superclass's assets, or the
 * archive activity. getAssets picks among them by mode and state. cancel and a fresh BASIC_INFO
 * pass discard pending work by rolling back the session connection.
 */
package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.ArchiveObject;
import com.zallador.synenia.api.activity.CreateAssetActivity;
import com.zallador.synenia.api.activity.ImportArchiveOptions;
import com.zallador.synenia.api.activity.ImportArchiveStatus;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AssetSupportedOption;
import com.zallador.synenia.api.csom.action.AttachDocumentState;
import com.zallador.synenia.api.csom.action.impl.AttachDocumentActionImpl;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.util.messages.I18NString;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class CreateAssetActivityImpl extends AttachDocumentActionImpl implements CreateAssetActivity {

	private static final Logger logger = Logger.getLogger(CreateAssetActivityImpl.class);
	private String activityId = null;
	private String activityName;
	/**
	 * Never null after construction; getCurrentState and both switch statements dereference it.
	 */
	private CreateAssetActivityState currentState = null;
	private Organization selectedOrg = null;
	private SyneNiaRegistryObjectType selectedType = null;
	/**
	 * Holds only the bare object built when no file was uploaded; the attach and archive paths
	 * keep their assets elsewhere.
	 */
	private List<SyneNiaObject> assetsCreated = new ArrayList<SyneNiaObject>();
	/**
	 * Starts empty and setDescription ignores null, so this is never null.
	 */
	private String description = "";
	private String name;
	private String userVersion;
	/**
	 * Selects the archive branch in BASIC_INFO and changes what getAssets returns.
	 */
	private boolean isArchiveImport;
	private InputStream exportArchiveContent;
	private ImportArchiveOptions archiveOptions;
	/**
	 * Created only by the archive branch of BASIC_INFO; methods that use it while isArchiveImport
	 * is true expect that step to have run.
	 */
	private ImportArchiveActivityImpl importArchiveActivity; 
	private Collection<ArchiveObject> objectsForArchivePreview;
	/**
	 * Supplied by the caller after viewing objectsForArchivePreview, then passed to the archive
	 * activity when the import starts.
	 */
	private Collection<String> selectedArchiveObjectKeys;



	public CreateAssetActivityImpl(String activityId, String activityName, SyneNiaSession session) throws CLLException {
		super(session);
		this.activityId = activityId;
		this.activityName = activityName;
		currentState = CreateAssetActivityState.INITIAL;
		logger.debug(CreateAssetActivityImpl.class + " initialized");
	}

	public String getId() {
		return activityId;
	}

	/**
	 * Treats activityName as a message key resolved in the session's display language; an unknown
	 * key yields the raw name and null yields "".
	 */
	public String getName() throws CLLException {
		if (activityName != null) {
			try {
				I18NString i18NString = new I18NString(activityName);
				return i18NString.getMessage(this.session.getDisplayLanguage());
			} catch (MissingResourceException resourceMissing) {
				return activityName;
			}
		} else {
			return "";
		}
	}

	public String executeNextStep() throws CLLException {

		// REQUEST_MAIN_DOC and COMPLETED have no case, so a call in those states changes nothing
		// and just returns the current state.
		switch (currentState) {

		case INITIAL:
			((SyneNiaSessionImpl) session).sync();
			currentState = CreateAssetActivityState.BASIC_INFO;
			break;

		case BASIC_INFO:
			handleBasicInfoState();
			break;
			
		case ARCHIVE_IMPORT_PREVIEW:
			// Without archive mode the state stays ARCHIVE_IMPORT_PREVIEW.
			if(isArchiveImport) {
				setOptionsAndTriggerImport();
				currentState = CreateAssetActivityState.ARCHIVE_IMPORT_IN_PROGRESS;
			}
			break;

		case ARCHIVE_IMPORT_IN_PROGRESS:		
			// Blocks the calling thread, polling once a second until the archive activity reports
			// that processing is complete; an interrupt is printed and polling continues.
			do {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (!isArchiveImportProcessingCompleted());

			if(isArchiveImportProcessingCompleted()) {
				// The archive activity's next step decides the outcome: imported assets still
				// missing mandatory attributes, or done; any other result leaves this state
				// unchanged.
				String currentState = importArchiveActivity.executeNextStep();
				if(ActionStateEnum.POPULATE_MANDATORY_ATTRIBUTES.getValue().equals(currentState)) {
					this.currentState = CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES;

				} else if(ActionStateEnum.COMPLETED.getValue().equals(currentState)) {
					this.currentState = CreateAssetActivityState.COMPLETED;
				}
			}
			break;
			
		case MAIN_DOC_ALREADY_EXISTS:
		case DOC_MISSING:
		case DOC_ALREADY_EXISTS:

			// Document-conflict states are resolved by the attach flow. Once it reports COMPLETED,
			// the wizard moves on; otherwise it mirrors that flow's state by name, and lookup
			// returns null for a name with no matching constant.
			super.executeNextStep();
			if (super.getCurrentState().equals(AttachDocumentState.COMPLETED.getName())) {
				if (hasMandatoryAttributes()) {
					currentState = CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES;
				} else {
					currentState = CreateAssetActivityState.PREVIEW;
				}
			} else {
				currentState = CreateAssetActivityState.lookup(super.getCurrentState());
			}

			// When no name was given, this adopts the name the attach flow derived, so
			// getNewAssetId can still match it.
			applyCreatedAssetName();
			break;

		case POPULATE_MANDATORY_ATTRIBUTES:
			
			if(isArchiveImport()) {
				// Check whether all the mandatory attributes are provided. 
				Boolean hasUnfilledMandatoryAttributes = hasUnfilledMandatoryAttributes(new ArrayList<SyneNiaObject>(getAssets()));
				if(!hasUnfilledMandatoryAttributes) {
					String currentState = importArchiveActivity.executeNextStep();
					if(ActionStateEnum.COMPLETED.getValue().equals(currentState)) {
						this.currentState = CreateAssetActivityState.COMPLETED;
					}
				}
				
			} else {
				// Check the conditions ...
				Boolean hasUnFilledMandatoryAttributes = hasUnfilledMandatoryAttributes(assetsCreated);			
				if (hasUnFilledMandatoryAttributes) {
					// Same state.
					currentState = CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES;

				} else {
					currentState = CreateAssetActivityState.PREVIEW;
				}
			}
			break;

		case PREVIEW:
			// Save the list of assets.
			logger.info("Persising the assets" + super.getCurrentState());
			// An unfinished attach flow means the bare-object path was taken, so assetsCreated is
			// saved. Otherwise the importer assets are saved, falling back to every superclass
			// asset when none were created.
			if (!super.getCurrentState().equals(AttachDocumentState.COMPLETED.getName())) {


				session.getSyneNiaObjectManager().saveObjects(assetsCreated);
			} else {				
				// This will return false if no Importers are created with main asset.
				if(!saveImporterAssets()){
					Collection<SyneNiaObject> csoList = new ArrayList<SyneNiaObject>();
					// Copied to give saveObjects a collection with the SyneNiaObject element type.
					for (SyneNiaRegistryObject csro : super.getAssets()) {
						csoList.add(csro);
					}
					session.getSyneNiaObjectManager().saveObjects(csoList);
				}
			}
			currentState = CreateAssetActivityState.COMPLETED;
			break;
		}
		return getCurrentState();
	}

	/**
	 * Returns true if any asset has a mandatory attribute whose value, cast to a Collection, is
	 * empty; e.g. one asset whose profile requires an attribute holding an empty list gives true.
	 * The break only ends that profile's attribute loop, so other profiles and assets are still
	 * checked and logged.
	 */
	private Boolean hasUnfilledMandatoryAttributes(Collection<SyneNiaObject> assetCollection)
			throws CLLException {
		
		Boolean hasUnFilledMandatoryAttributes = false;
		for(SyneNiaObject cso: assetCollection) {
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject)cso;
			for (Profile profile : asset.getMandatoryAttributeProfiles()) {
				for (SyneNiaObjectAttribute attr : profile.getMandatoryAttributes()) {

					if (RegistryUtil.isEmpty((Collection<?>) asset.getAttributeValue(attr))) {
						hasUnFilledMandatoryAttributes = true;
						logger.error("Value for the attribute "+attr.getName()+" in asset "+ asset.getName());
						break;
					}
				}
			}
		}
		return hasUnFilledMandatoryAttributes;
	}

	/**
	 * Handles BASIC_INFO. When assets from an earlier pass exist (for example after
	 * executePreviousStep) and the type, organization and upload are unchanged, only the name and
	 * description of the first asset are updated. Anything else discards the pending work and
	 * rebuilds it in archive, bare-object or attach mode.
	 */
	private void handleBasicInfoState() throws CLLException {
		
		logger.info("getAssets().size():" + getAssets().size());

		if (getAssets().size() > 0) {

			SyneNiaRegistryObject asset = getAssets().get(0);

			boolean isTypeNotChanged = asset.getType().equals(selectedType);
			boolean isOrgNotChanged = asset.getOrganization().equals(selectedOrg);

			logger.info("isTypeNotChanged:" + isTypeNotChanged);
			logger.info("isOrgNotChanged:" + isOrgNotChanged);

			if (isTypeNotChanged && isOrgNotChanged && !isFileUploadedAgain) {
				asset.setName(this.name, this.session.getOwnerLocale());
				asset.setDescription(this.description, this.session.getOwnerLocale());

				if (hasMandatoryAttributes()) {
					currentState = CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES;
				} else {
					currentState = CreateAssetActivityState.PREVIEW;
				}
				return;
			}

		}

		// Rolls back uncommitted objects and restarts the attach flow at REQUEST_MAIN_DOC before
		// building anew.
		clearCache();
		resetAction();

		logger.info("handling the basic info state, is file uploaded?" + super.isFileUploaded());
		
		if (this.isArchiveImport) {
			
			// A fresh archive activity is made on each pass. Its first step reads the archive to
			// produce the preview objects. The caller then chooses keys and options before the
			// next step.
			importArchiveActivity = new ImportArchiveActivityImpl(session);
			importArchiveActivity.setExportArchiveContent(this.exportArchiveContent);
			importArchiveActivity.executeNextStep();
			objectsForArchivePreview = importArchiveActivity.getObjectsForPreview();		
			currentState = CreateAssetActivityState.ARCHIVE_IMPORT_PREVIEW;
			
		} else if (!super.isFileUploaded()) {

			SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
			// With no file uploaded, a single object of the selected type is built in memory; it
			// is saved only in PREVIEW.
			SyneNiaRegistryObject newAsset = (SyneNiaRegistryObject) syneNiaObjectManager.createObject(this.selectedType);
			newAsset.setName(this.name);
			newAsset.setDescription(this.description);
			newAsset.setOrganization(this.selectedOrg);
			newAsset.setUserVersion(this.userVersion);
			assetsCreated.add(newAsset);

			if (!newAsset.getMandatoryAttributeProfiles().isEmpty()) {
				currentState = CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES;
			} else {
				currentState = CreateAssetActivityState.PREVIEW;
			}
		} else {

			// Copies the wizard's choices into the superclass fields that its executeNextStep
			// reads when creating the asset from the upload.
			this.isCreateAsset = true;
			this.assetName = this.name;
			super.description = this.description;
			super.organization = this.selectedOrg;
			super.assetType = this.selectedType;
			super.userVersion = this.userVersion;
			
			super.executeNextStep();

			if (super.getCurrentState().equals(AttachDocumentState.COMPLETED.getName())) {
				if (hasMandatoryAttributes()) {
					currentState = CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES;
				} else {
					currentState = CreateAssetActivityState.PREVIEW;
				}
			} else {
				currentState = CreateAssetActivityState.lookup(super.getCurrentState());
			}

			applyCreatedAssetName();
		}
	}

	/**
	 * Returns the given name, or the one adopted from the attach flow by applyCreatedAssetName.
	 */
	public String getCreateAssetName() {
		return this.name;
	}
	
	private void resetAction() {
		assetsCreated.clear();
		super.setState(AttachDocumentState.REQUEST_MAIN_DOC.getName());		
	}

	/**
	 * Only rolls back when the superclass holds assets; a failed rollback is logged and otherwise
	 * ignored.
	 */
	private void clearCache() throws CLLException {
		if (super.getAssets() != null) {
			try {
				((SyneNiaSessionImpl) session).getConnection().rollback();
			} catch (JAXRException e) {
				logger.warn("Failed to remove the registry object from cache");
			}
		}
	}

	/**
	 * Reads getAssets, so its answer depends on the current mode and state; a null profile list
	 * counts as none.
	 */
	private boolean hasMandatoryAttributes() throws CLLException {

		boolean hasMandatoryAttributes = false;

		for (SyneNiaRegistryObject asset : getAssets()) {
			if (asset.getMandatoryAttributeProfiles() != null) {
				if (!asset.getMandatoryAttributeProfiles().isEmpty()) {
					hasMandatoryAttributes = true;
					break;
				}
			}
		}
		return hasMandatoryAttributes;
	}

	/**
	 * Always resets the attach flow to REQUEST_MAIN_DOC, so advancing again from BASIC_INFO runs
	 * that flow from its start.
	 */
	public String executePreviousStep() throws CLLException {

		CreateAssetActivityStateFinder stateFinder = new CreateAssetActivityStateFinder();
		CreateAssetActivityState activityState = stateFinder.findPreviousState(currentState);
		currentState = activityState;
		super.setState(AttachDocumentState.REQUEST_MAIN_DOC.getName());
		return currentState.getState();
	}

	public String cancel() throws CLLException {

		// ARCHIVE_IMPORT_PREVIEW, ARCHIVE_IMPORT_IN_PROGRESS, MAIN_DOC_ALREADY_EXISTS and
		// REQUEST_MAIN_DOC fall to the default case: they are logged, and the state is left
		// unchanged.
		switch (currentState) {

		case INITIAL:
		case BASIC_INFO:
		case DOC_MISSING:
		case DOC_ALREADY_EXISTS:
		case POPULATE_MANDATORY_ATTRIBUTES:
		case PREVIEW:
		case COMPLETED:
			assetsCreated.clear();
			clearCache();
			super.cancel();
			currentState = CreateAssetActivityState.COMPLETED;
			break;

		default:
			logger.error("Unsupported State:" + currentState);
			break;
		}
		return getCurrentState();
	}

	public String finishAllSteps() throws CLLException {
		// Returns once COMPLETED is reached, or in the state that a step leaves unchanged (an
		// attribute or input still missing), as no further step can get past it. The import step
		// blocks while polling.
		while (currentState != CreateAssetActivityState.COMPLETED) {
			CreateAssetActivityState previousState = currentState;
			executeNextStep();
			if (currentState == previousState) {
				break;
			}
		}
		return getCurrentState();
	}

	/**
	 * Each call builds a new ActivityService on the session; the result is not cached.
	 */
	public List<Organization> getApplicableOrganizations() throws CLLException {
		ActivityService activityService = new ActivityService(session);
		return activityService.getApplicableOrganizationsForCreateAsset();
	}

	public Collection<SyneNiaRegistryObjectType> getAssetTypes() throws CLLException {
		ActivityService activityService = new ActivityService(session);
		return activityService.getAssetTypes();
	}

	/**
	 * Picks the source of pending assets. In archive mode while attributes are being filled, it
	 * returns the archive activity's incomplete assets. Before the attach flow completes, it
	 * returns assetsCreated. After completion, it returns superclass assets whose type can have an
	 * importer, in reverse order: e.g. [A, B, C] with B excluded gives [C, A].
	 */
	public List<SyneNiaRegistryObject> getAssets() throws CLLException {
		List<SyneNiaRegistryObject> newAssets = new ArrayList<SyneNiaRegistryObject>();
		
		if(isArchiveImport() && currentState == CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES) {
			
			return new ArrayList<SyneNiaRegistryObject>(importArchiveActivity.getAssetsWithMissingMandatoryAttributes());
			
		} else if (!super.getCurrentState().equals(AttachDocumentState.COMPLETED.getName())) {

			for (SyneNiaObject assetCreated : assetsCreated) {
				newAssets.add((SyneNiaRegistryObject) assetCreated);
			}

		} else {
			if (super.getAssets() != null) {
				for (SyneNiaRegistryObject regObject : super.getAssets()) {
					if (regObject.getType().canHaveImporter()) {
						newAssets.add(regObject);
					}
				}
				Collections.reverse(newAssets);
			}
		}		
		return newAssets;
	}

	public void setSelectedOrganization(Organization organization) {
		selectedOrg = organization;
	}

	public void setSelectedType(SyneNiaRegistryObjectType type) {
		selectedType = type;
		// Also sets the inherited assetType, which getSupportedOptions and the attach flow read.
		assetType = type;
	}

	public void setDescription(String description) {
		// A null argument keeps the previous description.
		if (description != null) {
			this.description = description;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	private void applyCreatedAssetName() {
		if (RegistryUtil.isEmpty(name)) {
			name = super.getAssetName();
		}
	}
	
	public void setUserVersion(String userVersion) {
		this.userVersion = userVersion;
	}

	/**
	 * Searches every object of one fixed registry type, fetched by key. It casts each result to
	 * Organization and returns true at the first one the owner may create an asset in; it returns
	 * false if none qualifies.
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
		CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
		User owner = session.getOwner();
	
		SyneNiaRegistryObjectType orgType = (SyneNiaRegistryObjectType) syneNiaObjectManager
				.getObject("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03");
		CSOSearchScope scope = csoSearchManager.createSearchScope(Arrays.asList(orgType));
		CSOSearch search = csoSearchManager.createSearch();
		search.setSearchScope(scope);
		CSOSearchResult searchResult;
		
		searchResult = search.execute();

		for (Iterator<SyneNiaObject> iterator = searchResult.iterator(); iterator.hasNext();) {
			SyneNiaObject cso = iterator.next();
			Organization csomOrganization = (Organization)cso;
			if (owner.canCreateAsset(csomOrganization)) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void setCreateNewAsset(boolean createNewAsset) {
		super.setCreateNewAsset(createNewAsset);
	}

	public void execute() {
	}

	@Override
	public boolean isApplicable() {
		return true;
	}

	public boolean isApplicable(User user) {
		return true;
	}

	@Override
	public String getCurrentState() {
		return currentState.getState();
	}

	/**
	 * Inner class so the PREVIEW case can call getAssets. States with no earlier step map to
	 * themselves, and PREVIEW goes back to mandatory attributes if any asset has mandatory
	 * profiles, else to BASIC_INFO.
	 */
	class CreateAssetActivityStateFinder {

		public CreateAssetActivityState findPreviousState(CreateAssetActivityState currentState) throws CLLException {

			CreateAssetActivityState previousState = null;

			switch (currentState) {

			case BASIC_INFO:
				previousState = currentState;
				break;
				
			case ARCHIVE_IMPORT_PREVIEW:
				previousState = CreateAssetActivityState.BASIC_INFO;
				break;

			case DOC_MISSING:
				previousState = currentState;
				break;

			case DOC_ALREADY_EXISTS:
				previousState = currentState;
				break;
				
			case POPULATE_MANDATORY_ATTRIBUTES:
				previousState = CreateAssetActivityState.BASIC_INFO;
				break;

			case PREVIEW:
				boolean hasMandatoryAttributes = false;
				for (SyneNiaObject cso : getAssets()) {
					SyneNiaRegistryObject asset = (SyneNiaRegistryObject) cso;
					if (!asset.getMandatoryAttributeProfiles().isEmpty()) {
						previousState = CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES;
						hasMandatoryAttributes = true;
					}
				}

				if (!hasMandatoryAttributes) {
					previousState = CreateAssetActivityState.BASIC_INFO;
				}

				break;

			case COMPLETED:
				previousState = currentState;
				break;

			default:
				previousState = currentState;
				break;
			}
			return previousState;
		}
	}

	/**
	 * Prefers an asset of the selected type whose name in the owner locale equals name; failing
	 * that, it takes the last such asset in getAssets order, or null if none exists. E.g. X("a")
	 * and Y("b") of the selected type with name "c" give Y's id.
	 */
	public String getNewAssetId() throws CLLException {
		String mainAssetId = null;
		List<String> assetIds = new ArrayList<String>();
		if (!getAssets().isEmpty()) {
			for (SyneNiaRegistryObject asset : getAssets()) {
				if (asset.getType().equals(selectedType)) {
					assetIds.add(asset.getId());
				}
				if (asset.getName(session.getOwnerLocale()).equals(name) 
						&& asset.getType().equals(selectedType)) {
					mainAssetId = asset.getId();
					break;
				}
			}
		}
		if (mainAssetId == null && !assetIds.isEmpty()) {
			mainAssetId = assetIds.get(assetIds.size() - 1);
		}
		return mainAssetId;
	}
	
	@Override
	public Collection<AssetSupportedOption> getSupportedOptions() throws CLLException {
		// Requires assetType to be set, for example via setSelectedType, or this dereferences
		// null.
		return AssetSupportedOption.getOptionsForAsset(assetType.getId());
	}
	
	public void setSelectedImportFileType(Category importFileTypeCategory) throws CLLException {
		super.setSelectedImportFileType(importFileTypeCategory);
	}

	private void setOptionsAndTriggerImport() throws CLLException {
		// Options and selected keys must be set before the step that starts the import runs.
		importArchiveActivity.setArchiveOptions(this.archiveOptions);
		importArchiveActivity.setSelectedObjectKeys(this.getSelectedArchiveObjectKeys());
		importArchiveActivity.executeNextStep();
	}
	
	/**
	 * Always false outside archive mode, so the polling in ARCHIVE_IMPORT_IN_PROGRESS only ends in
	 * archive mode.
	 */
	public boolean isArchiveImportProcessingCompleted() {
		if(isArchiveImport) {
			return importArchiveActivity.isProcessingComplete();
		} 
		return false;
	}
	
	public String getArchiveImportLog() {
		// Null until the archive activity reports processing complete, and always null outside
		// archive mode.
		if(isArchiveImportProcessingCompleted()) {
			return importArchiveActivity.getImportLog();
		} 
		return null;
	}	
	

	public InputStream getExportArchiveContent() {
		return exportArchiveContent;
	}

	public void setExportArchiveContent(InputStream exportArchiveContent) {
		this.exportArchiveContent = exportArchiveContent;
	}

	public boolean isArchiveImport() {
		return isArchiveImport;
	}

	public void setArchiveImport(boolean isArchiveImport) {
		this.isArchiveImport = isArchiveImport;
	}

	public Collection<String> getSelectedArchiveObjectKeys() {
		return selectedArchiveObjectKeys;
	}

	public void setSelectedArchiveObjectKeys(Collection<String> selectedArchiveObjectKeys) {
		this.selectedArchiveObjectKeys = selectedArchiveObjectKeys;
	}

	public Collection<ArchiveObject> getObjectsForArchivePreview() {
		return objectsForArchivePreview;
	}

	public ImportArchiveOptions getArchiveOptions() {
		return archiveOptions;
	}

	public void setArchiveOptions(ImportArchiveOptions archiveOptions) {
		this.archiveOptions = archiveOptions;
	}

	public ImportArchiveStatus getArchiveImportStatus() {
		// Null outside archive mode; the archive activity must already exist when in it.
		if(isArchiveImport) {
			return importArchiveActivity.getStatus();
		} 
		return null;
	}
}
