package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.search.impl.ConceptFetcherImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.infomodel.Concept;

public class ActivityService {
	private SyneNiaSession session;
	

	public ActivityService(SyneNiaSession session) {
		this.session = session;
	}
	
	
	/**
	 * Returns a list of Organization in which user can add asset.
	 * The organization returned
	 * <ul>
	 * <li> owner of user will be top node
	 * <li> all organization having role related with asset in which the user has preassigned role
	 * </ul>
	 * @exception CLLException if any error occurs
	 */
	public List<Organization> getApplicableOrganizationsForCreateAsset() 
	throws CLLException {
	   	List<Organization>applicableOrg = new ArrayList<Organization>();
	   	User currentUser = session.getOwner();
	   	Organization currentUserOrg =currentUser.getOrganization();
	   	// The owner's organization is added only if the permission check passes. The returned list
	   	// can therefore be empty.
	   	if(currentUser.canCreateAsset(currentUserOrg))
	   		applicableOrg.add(currentUserOrg);
	   	Iterator<SyneNiaObject> iterator = getOrganizationSearchResult().iterator();
		while(iterator.hasNext()){
			SyneNiaObject cso =  iterator.next();
			// Every search result is cast to Organization. Any other object type would throw
			// ClassCastException.
			Organization csomOrganization = (Organization)cso;
			if(currentUser.canCreateAsset(csomOrganization))
				applicableOrg.add(csomOrganization);
		}
	   	return applicableOrg;
	}
	
	/**
	 * Returns a list of Organization in which user can add policy.
	 * The organization returned
	 * <ul>
	 * <li> owner of user will be top node
	 * <li> all organization having role related with policy in which the user has preassigned role
	 * </ul>
	 * @return List of Organization if not found returns empty list
	 * @exception CLLException if any error occurs
	 */
	public List<Organization> getApplicableOrganizationsForCreatePolicy()
	throws CLLException {
	   	List<Organization>applicableOrg = new ArrayList<Organization>();
	   	User currentUser = session.getOwner();
	   	Organization currentUserOrg =currentUser.getOrganization();
	   	if(currentUser.canCreatePolicy(currentUserOrg))
	   		applicableOrg.add(currentUserOrg);
	   	Iterator<SyneNiaObject> iterator = getOrganizationSearchResult().iterator();
		while(iterator.hasNext()){
			SyneNiaObject cso =  iterator.next();
			Organization csomOrganization = (Organization)cso;
			if(currentUser.canCreatePolicy(csomOrganization))
				applicableOrg.add(csomOrganization);
		}
	   	return applicableOrg; 
	}
	
	/**
	 * Returns a list of Organization in which user can add consumer
	 * The organization returned
	 * <ul>
	 * <li> owner of user will be top node
	 * <li> all organization except user organization
	 * </ul>
	 * @return List of Organization if not found returns empty list
	 * @throws CLLException if any error occurs
	 */
	public List<Organization> getApplicableConsumerOrganizations()
	throws CLLException {
	   	List<Organization>applicableOrg = new ArrayList<Organization>();
	   	User currentUser = session.getOwner();
	   	Organization currentUserOrg =currentUser.getOrganization();
	   	// No permission check is made here. The owner's organization is always first, followed by
	   	// every other organization from the search.
	   	applicableOrg.add(currentUserOrg);
	   	Iterator<SyneNiaObject> iterator = getOrganizationSearchResult().iterator();
		while(iterator.hasNext()){
			SyneNiaObject cso =  iterator.next();
			Organization csomOrganization = (Organization)cso;
			applicableOrg.add(csomOrganization);
		}
	   	return applicableOrg; 
	}
	
	/**
	 * Runs a new search on each call. The result holds every object in the scope except the
	 * owner's own organization, sorted by name in ascending order.
	 */
	private CSOSearchResult getOrganizationSearchResult()throws CLLException{
		String All="*";
		User currentUser = session.getOwner();
	   	Organization currentUserOrg =currentUser.getOrganization();
	   	
	   	SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
	   	CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();
	   	CSOSearchConditionManager conditionManager = searchManager.getSearchConditionManager();
	   	
	   	CSOSearch search = searchManager.createSearch();
	   	
	   	Collection<SyneNiaRegistryObjectType>typeCollection = new ArrayList<SyneNiaRegistryObjectType>(1);
	   	// The object fetched by this key is cast to a registry object type and used as the only
	   	// type in the search scope.
	   	SyneNiaRegistryObjectType orgType = (SyneNiaRegistryObjectType)syneNiaObjectManager.
	   															getObject("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03");
	   	typeCollection.add(orgType);
	   	
	   	CSOSearchScope scope = searchManager.createSearchScope(typeCollection);
	   	search.setSearchScope(scope);
	   	
	   	CSOSearchCondition keywordCondn = conditionManager.createCondition("KeywordConditon");
		keywordCondn.setValues(Collections.singletonList(All));
		search.setConditions(Collections.singleton(keywordCondn));
		
		CSOSearchCondition uddiKeyCondn =  conditionManager.createCondition("ComparisonCondition");
		// iterator().next() throws NoSuchElementException if the scope has no attribute of this
		// name. The same holds for the name attribute below.
		uddiKeyCondn.setAttribute(scope.getAttribute(
		  "{http://namespaces.SyneNia.com/Schema/jaxr}key").iterator().next());
	    // NotEquals on the key excludes the owner's organization. Callers add that organization
	    // first themselves, so it appears only once and stays at the top.
	    uddiKeyCondn.setOperator(Operator.NotEquals);
	    uddiKeyCondn.setValues(Collections.singletonList(currentUserOrg.getId()));
	    // This call replaces the condition set made above, so both the keyword and the key
	    // conditions apply to the search.
	    search.setConditions(Arrays.asList(new CSOSearchCondition[] { keywordCondn, uddiKeyCondn }));
	    
	    CSOSortSpecifier sortByName = searchManager.createSortSpecifier
	           			(scope.getAttribute(
	           			"{http://namespaces.SyneNia.com/Schema/jaxr}name").
	           			iterator().next(),CSOSortSpecifier.Direction.SORT_ASCENDING);
	    
	    search.setSortSpecifier(Collections.singletonList(sortByName));
	    
	    return search.execute();
	}
	
	public Collection<SyneNiaRegistryObjectType> getAssetTypes()
	throws CLLException {
		Collection<SyneNiaRegistryObjectType> result = new ArrayList<SyneNiaRegistryObjectType>();
		// Holds the session's monitor while its connection is used. Other code that locks the same
		// session waits until the concepts have been wrapped.
		synchronized(session) {
			Connection connection = 
				((SyneNiaSessionImpl)session).getConnection();
			Collection<Concept> concepts = 
				ConceptFetcherImpl.getInstance().fetchTopLevelConcepts( 
					connection); 
			// A null concept collection gives an empty result instead of an error.
			if(concepts!=null) {
				for(Concept concept: concepts) {
					SyneNiaRegistryObjectType csoType = 
						new SyneNiaRegistryObjectTypeImpl(session, concept);
					result.add(csoType);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns a list of Organization in which user can add a 
	 * lifeCycleModel.
	 * The organization returned
	 * <ul>
	 * <li> owner of user will be top node
	 * <li> all organization having role related with lifeCycleModel
	 *      in which the user has preassigned role
	 * </ul>
	 * @return List of Organization if not found returns empty list
	 * @throws CLLException if any error occurs
	 */
	public List<Organization> getApplicableOrganizationsForCreateLifeCycleModel() 
	throws CLLException {
		List<Organization>applicableOrg = new ArrayList<Organization>();
		// The owner lookup, the search and the permission checks all run under the session lock.
		// The list is returned after the lock is released.
		synchronized(session) {
		   	User currentUser = session.getOwner();
		   	Organization currentUserOrg =currentUser.getOrganization();
		   	if(currentUser.canManageLCM(currentUserOrg))
		   		applicableOrg.add(currentUserOrg);
		   	Iterator<SyneNiaObject> iterator = 
		   		getOrganizationSearchResult().iterator();
			while(iterator.hasNext()){
				SyneNiaObject cso =  iterator.next();
				Organization csomOrganization = (Organization)cso;
				if(currentUser.canManageLCM(csomOrganization))
					applicableOrg.add(csomOrganization);
			}	
		}
	   	return applicableOrg; 
	}
	
	/**
	 * Returns a list of Organization in which user can modify a 
	 * design time policy.
	 * The organization returned
	 * <ul>
	 * <li> owner of user will be top node
	 * <li> all organization having role related with design time policy
	 *      in which the user has preassigned role
	 * </ul>
	 * @return List of Organization if not found returns empty list
	 * @throws CLLException if any error occurs
	 */
	public List<Organization> getApplicableOrgForDesignTimePolicyModifier()
	throws CLLException {
		List<Organization>applicableOrg = new ArrayList<Organization>();
		synchronized(session) {
		   	User currentUser = session.getOwner();
		   	Organization currentUserOrg =currentUser.getOrganization();
		   	if(currentUser.canManagePolicy(currentUserOrg))
		   		applicableOrg.add(currentUserOrg);
		   	Iterator<SyneNiaObject> iterator = 
		   		getOrganizationSearchResult().iterator();
			while(iterator.hasNext()){
				SyneNiaObject cso =  iterator.next();
				Organization csomOrganization = (Organization)cso;
				if(currentUser.canManagePolicy(csomOrganization))
					applicableOrg.add(csomOrganization);
			}	
		}
		return applicableOrg;
	}

}
