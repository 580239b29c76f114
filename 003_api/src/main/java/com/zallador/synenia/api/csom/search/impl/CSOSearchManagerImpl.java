/*
 * Creates searches, search scopes, sort specifiers and saved-search operations for one session,
 * and reads attribute lists from the session's type manager. A scope is resolved from a fixed
 * built-in name, from a gateway type, or from a configurator item under the SearchScope path.
 * Configured items are built by reflection, then given types and included or excluded categories
 * looked up through the type manager and object manager. Saved searches go through a
 * SearchPersistenceService built at construction on a WebDAV client. Most reads and the save paths
 * call sync on the session first, and saving checks validation errors, then guest users, before it
 * persists for the session owner.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.logs.CSODeploymentLogSearch;
import com.zallador.synenia.api.csom.search.logs.CSOPolicyLogSearch;
import com.zallador.synenia.api.csom.search.parameterizedsearch.ParameterizedSearchService;
import com.zallador.synenia.api.csom.search.persistence.SearchPersistenceService;
import com.zallador.synenia.api.csom.search.reportsearch.CSOReportSearch;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.csom.search.validation.ValidationInfoType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.CSOSearch_NameComparator;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.soalink.aliases.impl.AliasesController;
import com.zallador.synenia.soalink.infomodel.api.Alias;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * Every field except searchConditionManager is set once in initialize, so a constructed instance
 * always has its managers, persistence service and gateway manager in place.
 */
public class CSOSearchManagerImpl implements CSOSearchManager {
  private static final Logger LOGGER = Logger.getLogger(CSOSearchManagerImpl.class);

  /**
   * Stays null until the first getSearchConditionManager call, which creates it; later calls
   * return the same instance.
   */
  private CSOSearchConditionManager searchConditionManager;

  /**
   * Every saved-search read, save, delete and existence check in this class goes through this
   * service, always on behalf of the session owner.
   */
  private SearchPersistenceService searchPersistanceService;

  private SyneNiaObjectTypeManager objectTypeManager;

  private SyneNiaObjectManager objectManager;

  /**
   * Used only by loadSpecificSearchScope, to decide whether an identifier that matches no fixed
   * name is a gateway type.
   */
  private GatewayManager gatewayUtils;

  private SyneNiaSession session;

  /**
   * Initialization requires a SyneNiaSessionImpl because of the casts. Any exception during it,
   * including a failed cast, is rethrown as INMCLE0049.
   */
  public CSOSearchManagerImpl(SyneNiaSession session) throws CLLException {
    this.session = session;
    initialize();
  }

  /**
   * The two manager lookups run before the casts, so a session that is not a SyneNiaSessionImpl
   * fails at the first cast with a ClassCastException, which the catch turns into INMCLE0049.
   */
  private void initialize() throws CLLException {
    try {
      // Assign frequently used ones
      this.objectTypeManager = this.session.getSyneNiaObjectTypeManager();
      this.objectManager = this.session.getSyneNiaObjectManager();
     
      // The client works over the session's JAXR connection and is handed to the persistence
      // service, which keeps it for all later saved-search calls.
      WebDavClient webDavClient = new WebDavClient(((SyneNiaSessionImpl) this.session).getConnection());
      this.searchPersistanceService = new SearchPersistenceService(this.session, webDavClient);
      this.gatewayUtils = ((SyneNiaSessionImpl) this.session).getGatewayManager();
    } catch (Exception e) {
      // Catches any Exception, not only CLLException, so a failed cast or connection lookup also
      // surfaces as INMCLE0049.
      throw CLLException.createCLLException("INMCLE0049", e, new Object[] { "CSOSearchManager" }); //$NON-NLS-1$
    }
  }

  /**
   * Returns a new generic search on each call; nothing is cached or shared between the returned
   * searches.
   */
  public CSOSearch createSearch() throws CLLException { 
    LOGGER.debug("Creating CSOSearch....");
    return new CSOSearchImpl(this.session);
  }

	/**
	 * Only "PolicyLogs" and "DeploymentLogs" map to a search class; any other name returns null
	 * rather than throwing, and a null name throws NullPointerException from the string switch.
	 */
	public CSOSearch createSearch(String searchName) throws CLLException {
		LOGGER.debug("Creating CSOSearch by search Name....");
		CSOSearch csoSearch = null; 
		
		switch (searchName) { 
		case "PolicyLogs": {
			csoSearch = new CSOPolicyLogSearch(this.session);
			break;
		}
		case "DeploymentLogs": {
			csoSearch = new CSODeploymentLogSearch(this.session);
			break;
		}
		}

		return csoSearch;
	}

  public CSOSearchConditionManager getSearchConditionManager() throws CLLException {
    LOGGER.debug("Getting CSOSearchConditionManager...");
    // Created lazily, so sessions that never ask for conditions never build the condition manager.
    if(this.searchConditionManager == null) {
      this.searchConditionManager = new CSOSearchConditionManagerImpl(this.session);
    }    
    return this.searchConditionManager;
  }

  public CSOSearchScope createSearchScope(String scopeName) throws CLLException {
    LOGGER.debug("Creating CSOSearchScope using name...");
    // Never returns null: loadSpecificSearchScope throws when no scope matches the name.
    return loadSpecificSearchScope(scopeName);
  }

  public CSOSearchScope createSearchScope(Collection<SyneNiaRegistryObjectType> types) throws CLLException {
    LOGGER.debug("Creating CSOSearchScope for given CSOTypes....");
    // Built directly from the given types, with no configuration lookup and no category filtering.
    return new CSOTypeScope(types, this.session);
  }

  public Collection<CSOSearchScope> getSearchScopes() throws CLLException {
    LOGGER.debug("Getting all CSOSearchScopes");
    // Re-reads the configuration and builds new scope instances on every call; nothing is cached.
    return loadAllSearchScopes();
  }

  public List<SyneNiaObjectAttribute> getCommonAttributes() throws CLLException {
    return this.objectTypeManager.getAllCommonAttributes();
  }
  
  public List<SyneNiaObjectAttribute> getOrganizationAttributes() 
    throws CLLException {
    return this.objectTypeManager.getOrganizationAttributes();
  }
  
  /**
   * The class named in the item's "class" attribute must have a constructor taking (String id,
   * String i18n key, SyneNiaSession, boolean isExpandable), in exactly that order. A missing
   * isExpandable attribute parses to false.
   */
  private CSOSearchScope getSearchScope(ConfiguratorItem configItem) throws CLLException {
    String className = configItem.getAttributeValue("class"); //$NON-NLS-1$
    try {
      Class<?>[] parameterTypes = new Class[4];
      parameterTypes[0] = String.class;
      parameterTypes[1] = String.class;
      parameterTypes[2] = SyneNiaSession.class;
      parameterTypes[3] = boolean.class;
      Object[] parameters = new Object[4]; //SearchScopeId, NameI18nKey, Session, isExpandable
      parameters[0] = configItem.getAttributeValue("id"); //$NON-NLS-1$
      // The item's element text, not an attribute, becomes the i18n name key passed as the second
      // argument.
      parameters[1] = configItem.getValue();
      parameters[2] = session;
      // Any value other than "true", in any letter case, also gives false.
      parameters[3] = Boolean.parseBoolean(configItem.getAttributeValue("isExpandable"));
      
      CSOSearchScope searchScopeInstance = (CSOSearchScope)CSOSearchUtils.constructInstance(className, parameterTypes, parameters);
      
      /* Set the impacted types by this search scope */
      if (searchScopeInstance instanceof CSOSearchScopeImpl) {
        CSOSearchScopeImpl builtInScope = (CSOSearchScopeImpl)searchScopeInstance;
        String types = configItem.getAttributeValue("types"); //$NON-NLS-1$
        builtInScope.setCSOTypes(getAsCSOTypesCollection(types));
        String includes = configItem.getAttributeValue("include"); //$NON-NLS-1$
        builtInScope.setIncludedCategories(getAsCategories(includes));
        String excludes = configItem.getAttributeValue("exclude"); //$NON-NLS-1$
        builtInScope.setExcludedCategories(getAsCategories(excludes));
      }
      
      return searchScopeInstance;
    } 
    catch(Exception e) {
      LOGGER.error(e.getMessage(), e);
      throw CLLException.createCLLException("INMCLE0029", e, new Object[] {className}); //$NON-NLS-1$
    }
  }  
  
  /**
   * Splits the id list, trims each id and keeps only objects that are Categories; any other result
   * is logged and dropped, so "c1, c2" where c2 is not a category yields one element.
   */
  private Collection<Category> getAsCategories(String conceptIds) 
    throws CLLException, JAXRException {
    Collection<Category> categories = new ArrayList<Category>();
    Collection<String> concepts = CSOSearchUtils.getAsCollection(conceptIds);
    Iterator<String> iter = concepts.iterator();
    while(iter.hasNext()) {
      String conceptId = iter.next();
      SyneNiaObject syneNiaObject = objectManager.getObject(conceptId.trim());
      if(syneNiaObject instanceof Category) {
        categories.add((Category)syneNiaObject);
      }
      else {
        LOGGER.error("Invalid concept ID: " + conceptId);
      }
    }
    return categories;
  }
  
  /**
   * Names the type manager does not know return null and are left out without a log entry; a
   * returned type that is not a SyneNiaRegistryObjectType fails the cast, and getSearchScope wraps
   * that failure.
   */
  private Collection<SyneNiaRegistryObjectType> getAsCSOTypesCollection(String typesStr) 
    throws CLLException {
    Collection<SyneNiaRegistryObjectType> csoTypes = new ArrayList<SyneNiaRegistryObjectType>();
    Iterator<String> iter = CSOSearchUtils.getAsCollection(typesStr).iterator();
    while(iter.hasNext()) {
      String typeName = iter.next();
      SyneNiaRegistryObjectType csoType =  (SyneNiaRegistryObjectType)this.objectTypeManager.getType(typeName.trim());
      if(csoType != null) {
        csoTypes.add((SyneNiaRegistryObjectType)this.objectTypeManager.getType(typeName.trim()));
      }
    }
    return csoTypes;
  }
  
  /**
   * Builds one scope per configured item in configuration order; because getSearchScope throws,
   * one bad item aborts the whole load rather than being skipped.
   */
  private Collection<CSOSearchScope> loadAllSearchScopes() throws CLLException {
    LOGGER.debug("Loading all search conditions from configurator...");
    Collection<CSOSearchScope> scopeCollection = new ArrayList<CSOSearchScope>();
    List<ConfiguratorItem> scopeConfigurations = CSOSearchUtils.getConfigurations(session, 
      "/GUIConfiguration/CLLConfigurations/Search/SearchScopes/SearchScope");
    // A null list means the configuration path is absent, and an empty collection is returned
    // instead of an error.
    if(scopeConfigurations != null) {
      Iterator<ConfiguratorItem> iter = scopeConfigurations.iterator();
      while(iter.hasNext()) {
        ConfiguratorItem configItem = iter.next();
        CSOSearchScope scope = getSearchScope(configItem);
        if(scope != null) {
          scopeCollection.add(scope);
        }
      }
    }
    else {
      LOGGER.debug("The path, /GUIConfiguration/CLLConfigurations/Search/SearchScopes/SearchScope does not available in system configuration");
    }
    return scopeCollection;
  }
  
  /**
   * Resolution order is fixed names first, then gateway types, then configured ids, so a
   * configured scope whose id equals a fixed name or a gateway type is never reached.
   */
  private CSOSearchScope loadSpecificSearchScope(String identifier) throws CLLException {
    LOGGER.debug("Loading specific search conditions from configurator using the id...");
    CSOSearchScope scopeToReturn = null;
    // A null identifier throws NullPointerException here, before any lookup.
    switch (identifier) {
	case "API-Portal": 
		scopeToReturn = getAPIPortalScope();
		break;
	case "LifeCycleModel":
		scopeToReturn = getLifeCycleModelScope();
		break;
	case "LifeCycleStage":
		scopeToReturn = getLCMStageScope();
		break;
	case "RuntimeAlias":
		scopeToReturn = getRuntimeAliasScope();
		break;
	case "Policy":
		scopeToReturn = getPolicyScope();
		break;
	case "RuntimePolicy":
		scopeToReturn = getRuntimePolicyScope();
		break;
	case "PolicyLogs":
		scopeToReturn = getPolicyLogScope();
		break;
	case "DeploymentLogs":
		scopeToReturn = getDeploymentLogScope();
		break;
	case "ApprovalLogs":
		scopeToReturn = getApprovalLogScope();
		break;
	default:
		    // gateway type is taken as an identifier
		    if (this.gatewayUtils.isAGatewayType(identifier)) {
		      scopeToReturn = this.getGatewaySearchScope(identifier);
		      break;
		    }  
		    // Load from the configuration...
		    List<ConfiguratorItem> scopeConfigurations = CSOSearchUtils.getConfigurations(session, 
		      "/GUIConfiguration/CLLConfigurations/Search/SearchScopes/SearchScope");
		    if(scopeConfigurations != null) {
		      Iterator<ConfiguratorItem> iter = scopeConfigurations.iterator();
		      while(iter.hasNext()) {
		        ConfiguratorItem configItem = iter.next();
		        String configItemId = configItem.getAttributeValue("id"); //$NON-NLS-1$
		        // Items without an id are skipped; the first item whose id matches exactly, case
		        // included, wins.
		        if((configItemId != null) && configItemId.equals(identifier)) {
		          scopeToReturn = getSearchScope(configItem);
		          // This break leaves only the while loop; the break further down then leaves the
		          // switch.
		          break;
		        }
		      }
		    }
		    else {
		      LOGGER.debug("The path, /GUIConfiguration/CLLConfigurations/Search/SearchScopes/SearchScope does not available in system configuration");
		    }
		    break;
		}
    
    // Reached only when no fixed name, gateway type or configured id matched, or the configuration
    // path is absent; INMCLE0049 is reused with "CSOSearchScope" as its argument.
    if(scopeToReturn == null) {   
      CLLMessage msg = new CLLMessage("INMCLE0049", this.session.getOwnerLocale(), new Object[] {"CSOSearchScope"}); //$NON-NLS-1$ //$NON-NLS-2$
      throw new CLLException(msg);
    }
    return scopeToReturn;
  }
  
	/**
	 * Every built-in scope below is created fresh on each call and passes false for isExpandable.
	 */
	private CSOSearchScope getRuntimePolicyScope() throws CLLException {
		return new RuntimePolicyScope("RuntimePolicy", "INMCL_STR_RUNTIME_POLICY", this.session, false);
	}
	private CSOSearchScope getRuntimeAliasScope() throws CLLException {
		return new RuntimeAliasesScope("RuntimeAlias", "INMCL_STR_RUNTIME_ALIAS", this.session, false);
	}
	private CSOSearchScope getAPIPortalScope() throws CLLException {
		return new APIPortalScope("API-Portal", "INMCL_STR_API_PORTAL", this.session, false);
	}
	private CSOSearchScope getLifeCycleModelScope() throws CLLException {
		return new LifeCycleModelScope("LifeCycleModel", "INMCL_PARAM_LCMODEL", this.session, false);
	}
	private CSOSearchScope getLCMStageScope() throws CLLException {
		return new LCMStageScope("LifeCycleStage", "INMCL_PARAM_LCSTAGE", this.session, false);
	}
	
	private CSOSearchScope getPolicyScope() throws CLLException {
		return new DesignTimePolicyScope("Policy", "INMCL_PARAM_POLICY", this.session, false);
	}
	/**
	 * Only an identifier exactly equal to "API Gateway" gets the API gateway label; any other
	 * gateway type, such as "Mediator", keeps INMCL_STR_MEDIATOR.
	 */
	private CSOSearchScope getGatewaySearchScope(String identifier) throws CLLException {
	    String i18nLabel = "INMCL_STR_MEDIATOR";
	    if("API Gateway".equals(identifier)) {
	      i18nLabel = "INMCL_STR_API_GATEWAY";
	    }
	    return new GatewaySearchScope(identifier, i18nLabel, this.session, false);
	}
	
	private CSOSearchScope getPolicyLogScope() throws CLLException {
		return new PolicyLogScope("PolicyLogs", "INMCL_PARAM_POLICY_LOGS", this.session, false);
	}
	private CSOSearchScope getDeploymentLogScope() throws CLLException {
		return new DeploymentLogScope("DeploymentLogs", "INMCL_PARAM_DEPLOYMENT_LOGS", this.session, false);
	}
	private CSOSearchScope getApprovalLogScope() throws CLLException {
		return new ApprovalFlowScope("ApprovalLogs", "INMCL_PARAM_APPROVAL_LOGS", this.session, false);
	}

  public CSOSortSpecifier createSortSpecifier(
            SyneNiaObjectAttribute syneNiaObjectAttribute) throws CLLException{
    return new CSOSortSpecifierImpl(syneNiaObjectAttribute);
  }
  
  public CSOSortSpecifier createSortSpecifier(
            SyneNiaObjectAttribute syneNiaObjectAttribute,  
            CSOSortSpecifier.Direction direction) throws CLLException {
    return new CSOSortSpecifierImpl(syneNiaObjectAttribute, direction);
  }

  /**
   * The session is synced before reading so the persistence service sees the current repository
   * state.
   */
  public Collection<CSOSearch> getSavedSearches(User user) throws CLLException{
    ((SyneNiaSessionImpl)(this.session)).sync();
    return this.searchPersistanceService.getSavedSearches(user);
  }
  
  /**
   * Looks up saved searches with this name that belong to the session owner.
   */
  public Collection<CSOSearch> getSavedSearches(String searchName) 
    throws CLLException {
    User user = this.session.getOwner();
    ((SyneNiaSessionImpl)(this.session)).sync();
    return this.searchPersistanceService.getSavedSearches(searchName, user);
  }

  /**
   * Unlike the read paths, deleting does not sync the session first.
   */
  public void deleteSavedSearch(CSOSearch search) 
    throws CLLException{
    User user = this.session.getOwner();
    this.searchPersistanceService.deleteSavedSearch(search, user);
  }

/**
 * Asks the persistence service whether a stored resource with this name exists for the session
 * owner.
 */
public boolean isSearchKeyExists(String searchName) throws CLLException{

	boolean isSearchKeyExists=false;
	User user = this.session.getOwner();
	isSearchKeyExists	= this.searchPersistanceService.resourceExists(searchName, user);
	return isSearchKeyExists; 
}
  
  /**
   * A null collection is ignored; searches are deleted one by one, so a failure stops the loop and
   * leaves the earlier deletions in place.
   */
  public void deleteSavedSearches(Collection<CSOSearch> searches) 
    throws CLLException{
    if (searches != null) {
      for (CSOSearch csoSearch : searches) {
        deleteSavedSearch(csoSearch);
      }
    }
  }

  /**
   * Collects report searches from the default folder, then from the owner's organization folder,
   * then adds every saved search of the owner, and returns the whole list sorted by name.
   */
  public Collection<CSOSearch> getReportingSearches() throws CLLException
  {
    List<CSOSearch> searchesToReturn = new ArrayList<CSOSearch>( );
    ((SyneNiaSessionImpl)(this.session)).sync();
    // The same fixed id names this folder and is compared against the owner's organization id
    // below.
    String defaultOrgFolder = "/projects/SyneNia/Search/uddi:207ff1cc-25c5-544c-415c-5d98ea91060c";
    SyneNiaConnection connection = ((SyneNiaSessionImpl)(this.session)).getConnection();
    WebDavClient webDavClient;
	try {
		webDavClient = new WebDavClient(connection);
		for (String savedSearchXml : webDavClient.listFiles(defaultOrgFolder)) {
		      addReportingSearch(searchesToReturn, savedSearchXml);
		    }
		// Skipped when the owner has no organization or belongs to the default one, so the default
		// folder is never listed twice.
		if ((this.session.getOwner().getOrganization()!=null && !this.session.getOwner().getOrganization().getId( ).equals("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c"))) {
		      String orgFolder = "/projects/SyneNia/Search/" + this.session.getOwner().getOrganization().getId( );
		      
		      for (String savedSearchXml : webDavClient.listFiles(orgFolder)) {
		        addReportingSearch(searchesToReturn, savedSearchXml);
		      }
		    }
		    // Every saved search of the owner is added here, not only report searches, because
		    // these are not passed through addReportingSearch.
		    searchesToReturn.addAll(getSavedSearches(this.session.getOwner()));

	} catch (CLLException e) {
				LOGGER.error(e.getMessage(), e);
				throw e;
	} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"searches"}); //$NON-NLS-1$
	}

    Collections.sort(searchesToReturn, new CSOSearch_NameComparator( ));
    return searchesToReturn;   
  }
  
  /**
   * Each listed file name, minus its extension, is loaded as a predefined search; anything that is
   * not a CSOReportSearch is dropped, and every load syncs the session again.
   */
  private void addReportingSearch(List<CSOSearch> searchesToReturn, String savedSearchXml) 
	throws CLLException {
	  String searchName = stripExtension(savedSearchXml);
	  CSOSearch search = loadSearch(searchName);
	  if (search instanceof CSOReportSearch) {
		  searchesToReturn.add(search);
	  }
  }

  /**
   * Removes only the last extension: "a.b.xml" gives "a.b", "name" is returned unchanged, and
   * ".xml" gives an empty string.
   */
  private String stripExtension(String fileName)  {
    if (fileName == null) return null;
    int pos = fileName.lastIndexOf('.');
    if (pos == -1) return fileName;
    return fileName.substring(0, pos);
  }
  /**
   * The session is synced before the shared ParameterizedSearchService instance loads the search
   * by name for this session.
   */
  @Override
  public CSOSearch loadSearch(String predefinedSearchName) 
	throws CLLException {	
	((SyneNiaSessionImpl)(this.session)).sync();
    ParameterizedSearchService parameterizedSearchService = ParameterizedSearchService.getInstance();
    return parameterizedSearchService.loadSearch(predefinedSearchName, session); 
  }
  
  /**
   * The fixed id must resolve to a Taxonomy; the cast fails otherwise. Its descendant categories
   * are copied into a new list, so callers can change the result without touching the taxonomy.
   */
  @Override
  public Collection<Category> getPhoneTypeCategories() throws CLLException{
    Collection<Category> phoneTyCategories = new ArrayList<Category>();
    SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
    
    Taxonomy phoneTypeTaxonomy =  
        (Taxonomy)syneNiaObjectManager.getObject("uddi:fb92e7b3-27a6-ec85-6dd4-31e421387c73");
    
    for (Category category : phoneTypeTaxonomy.getDescendantCategories()) {
      phoneTyCategories.add(category);
    }
    return phoneTyCategories;
  }

  /**
   * Validation errors are checked first and raise INMCLW0227 with no arguments; the sync, the
   * guest check and the persist call follow in that order.
   */
  public void saveSearch(CSOSearch csoSearch)
			throws CLLException {
    
    LOGGER.debug("Enter saveSearch()");
	if (hasValidationErrors(csoSearch)) {
		CLLMessage msg = new CLLMessage("INMCLW0227", this.session.getOwnerLocale(), new Object[] {}); //$NON-NLS-1$
		
		LOGGER.debug("saveSearch(CSOSearch): " + msg.getMessage());	    
		throw new CLLException(msg);
	}
      ((SyneNiaSessionImpl)(this.session)).sync();
	  verifySaveConditions(csoSearch);
      User user = this.session.getOwner();
      this.searchPersistanceService.saveSearch(csoSearch, user);
      LOGGER.debug("Exit saveSearch()");
  }
  
  
	/**
	 * The owner's name is compared exactly and case-sensitively against three guest forms, so
	 * "Guest" passes while "INTERNAL/guest" is rejected with INMCLE0092.
	 */
	private void verifySaveConditions(CSOSearch csoSearch) throws CLLException {
		  User user = this.session.getOwner( );
		  String[] usersNotPermitted={
				  "guest",
				  "INTERNAL\\guest",
				  "INTERNAL/guest"
		  };

		  String name = user.getName( );
		  for (String userNotPermitted:usersNotPermitted) {
			  if (name.equals(userNotPermitted)) {
				  // A null search is reported with an empty name in the message.
				  String csoSearchName = csoSearch == null ? "" : csoSearch.getName( );
				  CLLMessage msg = new CLLMessage("INMCLE0092", this.session.getOwnerLocale( ), new Object[] {csoSearchName });
				  LOGGER.debug("saveSearch(CSOSearch): " + msg.getMessage( ));
				  throw new CLLException(msg);
			  }
		  }
	}
	
	/**
	 * Returns true at the first info whose type string equals ERROR's string form; other info
	 * types are ignored, and a null or empty result gives false.
	 */
	private boolean hasValidationErrors(CSOSearch csoSearch)
			throws CLLException {
		Collection<CSOValidationInfo> validationInfos = csoSearch.validate();
		if (validationInfos != null && !validationInfos.isEmpty()) {
			for (CSOValidationInfo validationInfo : validationInfos) {
				if (validationInfo.getInfoType().equals(ValidationInfoType.ERROR.toString())) {
					return true;
				}
			}
		}
		return false;
	}

  /**
   * With overwrite false, an existing saved search of the same name for the owner raises
   * INMCLW0227 with that name; otherwise the call goes on to saveSearch(search), which runs
   * validation, sync and the guest check again.
   */
  public void saveSearch(CSOSearch search, boolean overwrite) throws CLLException {
    LOGGER.debug("Enter saveSearch(search , " + overwrite + ")");
    ((SyneNiaSessionImpl)(this.session)).sync();
    if (overwrite == false && !getSavedSearches(search.getName()).isEmpty()) {
      CLLMessage msg = new CLLMessage("INMCLW0227", this.session.getOwnerLocale(), new Object[] {search.getName()});
      // The exception is passed to the debug log only so its stack trace is recorded; a separate
      // instance is thrown below.
      LOGGER.debug("saveSearch(CSOSearch, overwrite): " + msg.getMessage(), new CLLException(msg));
      throw new CLLException(msg);
    }
    saveSearch(search);
    LOGGER.debug("saveSearch(CSOSearch, overwrite): save success.");
  }
  
  public List<SyneNiaObjectAttribute> getUserAttributes() throws CLLException {
    return this.objectTypeManager.getUserAttributes();
  }

  public List<SyneNiaObjectAttribute> getRoleAttributes() throws CLLException {
    return this.objectTypeManager.getRoleAttributes();
  }

  public List<SyneNiaObjectAttribute> getPermissionAttributes() throws CLLException {
    return this.objectTypeManager.getPermissionAttributes();
  }
  
	/**
	 * A new controller over the session's connection is created on each call, and the alias names
	 * are returned in the order the controller gives them.
	 */
	public List<String> getRuntimeAliases(List<String> aliasTypes) throws CLLException {

		List<String> returnList = new ArrayList<String>();
		try {
			AliasesController runtimeAliasesController = new AliasesController(((SyneNiaSessionImpl) (this.session)).getConnection());
			 // get all aliases respective to the alias types
			Collection<Alias> allAliases;
			
			allAliases = runtimeAliasesController.getAllAliases(aliasTypes);
			for (Iterator iterator = allAliases.iterator(); iterator.hasNext();) {
				Alias anAlias = (Alias) iterator.next();
				returnList.add(anAlias.getAliasName());
			}
			return returnList;

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"aliases"}); //$NON-NLS-1$
		} catch (SOALinkException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"aliases"}); //$NON-NLS-1$

		}
	}
}
