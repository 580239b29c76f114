/*
 * Turns a configurable search (conditions, scopes, sort specifiers and parameter values set
 * through the setters) into a registry business query, runs it and wraps the response in a search
 * result. execute first clones the conditions, then buildQuery checks that every parameter token
 * has a value, hands the values to the token replacer, collects object types from the effective
 * scopes, creates the query and adds condition predicates, scope category filters and order-by
 * clauses in that order. The generated query text is scanned for leftover parameter patterns
 * before it runs. The type-collection step fills excludedSubTypes, and setExcludePredicate reads
 * it later, so that order must be kept. The cloned conditions are put back in finally whether or
 * not the run succeeds.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.ClassificationAttribute;
import com.zallador.synenia.api.csom.attribute.CommonAttribute;
import com.zallador.synenia.api.csom.attribute.FileAttribute;
import com.zallador.synenia.api.csom.attribute.OrganizationAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.SimpleAttribute;
import com.zallador.synenia.api.csom.attribute.UserAttribute;
import com.zallador.synenia.api.csom.search.CSOParameter;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.parameterizedsearch.CSOSearchParser;
import com.zallador.synenia.api.csom.search.parameterizedsearch.CSOSearchTokenReplacer;
import com.zallador.synenia.api.csom.search.reportsearch.CSOParameterImpl;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.csom.search.validation.SearchValidationService;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.xml.namespace.QName;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

public class CSOSearchImpl implements CSOSearch {

	private static final Logger logger = Logger.getLogger(CSOSearchImpl.class);

	/**
	 * Kept for callers through the getter, setter and removeResultAttribute; nothing in query
	 * building here reads it.
	 */
	protected Collection<SyneNiaObjectAttribute> resultAttributes;

	/**
	 * Token to values, filled by setParameter and null until the first value is set; buildQuery
	 * passes it to the token replacer when it is non-empty.
	 */
	protected Map<String, List<Object>> paramKeyValueMap;

	/**
	 * Pending parameter tokens, parsed from this search on first use; setParameter removes each
	 * token as it gets values, and any entry left makes buildQuery throw.
	 */
	protected List<String> parameterTokens;

	private String name;
	private String fullyQualifiedName;

	/**
	 * After each execute this is replaced by the clones taken before the build.
	 */
	protected Collection<CSOSearchCondition> csoSearchConditions;

	/**
	 * Ordered; getEffectiveSearchScopes takes later entries first, so a later scope wins over an
	 * earlier overlapping one.
	 */
	private List<CSOSearchScope> searchScopes;

	private List<CSOSortSpecifier> sortSpecifiers;

	/**
	 * Passed to setUseLogicalOperatorOR, so true joins the condition predicates with OR instead of
	 * the default.
	 */
	private boolean matchAnySpecifier;

	/**
	 * When true, addSortSpecifiers adds no implicit name ordering if no sort specifiers are set.
	 */
	private boolean defaultSpecifier;
	
	private SyneNiaBusinessQuery bq;
	
	private SyneNiaQueryManager qm;
	
	private SyneNiaObjectManager objectManager;

	private SyneNiaSession session;

	/**
	 * Null means NORMAL in getType unless parameter tokens are pending.
	 */
	private SearchType searchType;
	
	/**
	 * Extra entries merged into the result of validate and then cleared, so each is reported once.
	 */
	private Collection<CSOValidationInfo> validationInfos;
	
	/**
	 * Refilled by getObjectTypeValuesFromScope on every build and read by setExcludePredicate as
	 * concepts whose objects must be filtered out.
	 */
	private Collection<Concept> excludedSubTypes = new HashSet<Concept>();
		
	
	/*
	 * A reference for the inputType of either Browse or Search or
	 * BrowseAndSearch is maintained since the filter conditions are different
	 * if each of these modes is used.
	 */
	private int searchMainType = 0;
	
	/**
	 * The session must be a SyneNiaSessionImpl, or the cast throws ClassCastException. bq is
	 * created only when execute runs.
	 */
	public CSOSearchImpl(SyneNiaSession session) throws CLLException {		
		searchScopes = new ArrayList<CSOSearchScope>();
		sortSpecifiers = new ArrayList<CSOSortSpecifier>();
		defaultSpecifier = false;
		this.validationInfos = new HashSet<CSOValidationInfo>();
		this.session = session;
		// Used in execute to turn the bulk response into result objects.
		this.objectManager = session.getSyneNiaObjectManager();
		this.qm = (SyneNiaQueryManager)((SyneNiaSessionImpl)session).getBusinessQueryManager();
	}

	@Override
	public CSOSearchResult execute() throws CLLException {
		// Declared outside the try so the catch can pass the query text as a message parameter; it
		// stays null if the failure happens before the query is generated.
		String queryString = null;
		CSOSearchResult searchResult = null;
		Collection<CSOSearchCondition> originalConditions = null;

		try {
			// Clones are taken before buildQuery so that whatever the build does to the conditions
			// is undone in finally.
			originalConditions = backupCondns();
			buildQuery();
			
			queryString = bq.getQueryString();
			
			// Second guard after the token check in buildQuery: any text still matching the
			// parameter pattern in the generated query aborts with INMCLE0077 instead of being
			// sent to the platform.
			final Collection<String> unResolvedParams = unResolvedParams(queryString);
			
			if (!unResolvedParams.isEmpty()) {
				logger.debug("Unresolved parameters in the query: " + unResolvedParams);
				throw  CLLException.createCLLException("INMCLE0077", new Exception("Unresolved parameters in the query: " + unResolvedParams), new Object[] { queryString });
			} else {			
				logger.debug("Query Generated to perform the Search :" + "\n" + queryString + "\n");
				final BulkResponse bulkResponse = bq.execute();
				searchResult = new CSOSearchResultImpl(objectManager, bulkResponse);
			}
		} catch (JAXRException e) {
			// Errors from building or running the query share error code INMCLE0077 with the query
			// text, which is null when creation failed earlier.
			throw CLLException.createCLLException("INMCLE0077", e, new Object[] { queryString });
		} finally {
			// backupCondns never returns null, so once the backup is taken the conditions are
			// restored on success and on every exception.
			if (originalConditions != null) {
				csoSearchConditions = originalConditions;
			}
		}
		return searchResult;
	}

	private void buildQuery() throws CLLException, JAXRException {
		// getParameterTokens parses lazily; each token needs a value from setParameter first.
		// Example: two tokens, one set, leaves one entry here and the build stops before any query
		// is created.
		if (getParameterTokens().size() > 0) {
			logger.debug("Unresolved parameters in the search: " + getParameterTokens());
			throw CLLException.createCLLException("INMCLE0077", new Exception("Unresolved parameters in the search: " + getParameterTokens()), new Object[] { "" });
		}
		
		if (paramKeyValueMap != null && !paramKeyValueMap.isEmpty()) {
			CSOSearchTokenReplacer tokenReplacer = CSOSearchTokenReplacer.getInstance();
			tokenReplacer.replaceParameters(this, this.paramKeyValueMap);		
		}
		
		final Collection<String> findQualifiers = new ArrayList<String>(); 
		logger.debug("Constructing the query that required to be executed by the underlying platform");
		Collection<String> objectTypeValues;
	
		// Must run before addFilterConditions, because it refills excludedSubTypes that the scope
		// filter step reads.
		objectTypeValues = getObjectTypeValuesFromScope();
		
		// The query starts with the no-sort qualifier; ordering is added later through addOrderBy
		// in addSortSpecifiers.
		findQualifiers.addAll(SyneNiaQueryManager.NO_SORT_QUALIFIER);
		// The query is built over the QName strings of the selected object types.
		bq = qm.createSyneNiaBusinessQuery(objectTypeValues, findQualifiers);

		bq.setUseLogicalOperatorOR(matchAnySpecifier);

		//Filter conditions
		addFilterConditions();

		//sort Specifiers ananlyzing
		addSortSpecifiers();
	}

	/**
	 * Returns clones in iteration order, or an empty list when there are no conditions; a clone
	 * failure is logged and the list keeps only the clones made before it.
	 */
	private Collection<CSOSearchCondition> backupCondns() {
		Collection<CSOSearchCondition> originalConditions = new ArrayList<CSOSearchCondition>();
		
		try {
			if (csoSearchConditions != null) {
				for (CSOSearchCondition condn: csoSearchConditions) {
					originalConditions.add((CSOSearchCondition)condn.clone());
				}
			}
		} catch (CloneNotSupportedException cloneNotSupported) {
			logger.error(cloneNotSupported.getMessage(), cloneNotSupported);
		}
		
		return originalConditions;
	}

	/**
	 * Collects every substring matching the parameter pattern, in order of appearance and with
	 * duplicates kept; an empty result means the query is ready to run.
	 */
	private Collection<String> unResolvedParams(String qry) {
		Collection<String> unResolvedParams = new ArrayList<String>();
		
		final Matcher matcher = CSOSearchUtils.getParameterPattern().matcher(qry);
		while (matcher.find()) {
			String matchedPattern = qry.substring(matcher.start(), matcher.end());
			unResolvedParams.add(matchedPattern);
		}
		return unResolvedParams;
	}
	
	/**
	 * Adds one query fragment per condition, chosen by the condition's class. For comparison
	 * conditions the first attribute class that matches picks the predicate class, and an
	 * attribute of none of these classes adds nothing. With no conditions the query is switched to
	 * an empty predicate. Scope category filters are added in both cases.
	 */
	private void addFilterConditions() throws CLLException, JAXRException {
		// For condition list
		if (csoSearchConditions != null && !csoSearchConditions.isEmpty()) {
			//Iterate over the filter condition set.
			for (CSOSearchCondition condition : csoSearchConditions) {
				//For comparison condition
				if (condition instanceof ComparisonCondition) {
					Predicate predicate = null;
					final SyneNiaObjectAttribute condnAttribute = condition.getAttribute();
					// get the corresponding predicate class
					//For Simple attribute
					if (condnAttribute instanceof SimpleAttribute) {
						predicate = new SimpleAttributePredicate();
						//For predicate set
						predicate.setPredicate(bq, condnAttribute, condition.getOperator(), condition.getValues());
					}
					//For common attribute
					else if (condnAttribute instanceof CommonAttribute) {
						predicate = new CommonAttributePredicate();
						//For predicate set
						predicate.setPredicate(bq, condnAttribute, condition.getOperator(), condition.getValues());
					}
					//For classification attribute
					else if (condnAttribute instanceof ClassificationAttribute) {
						predicate =  new ClassificationAttributePredicate();
						//For predicate set
						predicate.setPredicate(bq, condnAttribute, condition.getOperator(), condition.getValues());
					}
					//For relationship attribute
					else if (condnAttribute instanceof RelationShipAttribute) {
						predicate = new RelationshipAttributePredicate();
						//For predicate set
						predicate.setPredicate(bq, condnAttribute, condition.getOperator(), condition.getValues());
					}
					//For file attribute
					else if (condnAttribute instanceof FileAttribute) {
						logger.debug("Processing FileAttributePredicate in CSOSearch");
						predicate = new FileAttributePredicate();
						//For predicate set
						predicate.setPredicate(bq, condnAttribute, condition.getOperator(), condition.getValues());
					}
					// For organization attribute
					else if (condnAttribute instanceof OrganizationAttribute) {
						logger.debug("Processing OrganizationAttributePredicate in CSOSearch");
						predicate = new OrganizationAttributePredicate();
						//For predicate set
						predicate.setPredicate(bq, condnAttribute, condition.getOperator(), condition.getValues());
					}
					//For User Attribute
					else if (condnAttribute instanceof UserAttribute) {
						logger.debug("Processing UserAttributePredicate in CSOSearch");
						predicate = new UserAttributePredicate();

						//For predicate set
						predicate.setPredicate(bq, condnAttribute, condition.getOperator(), condition.getValues());

					}
				}
					// For Custom condition
				else if (condition instanceof CustomCondition) {
					//For prologExtension
					final String prologExtension = ((CustomCondition)condition).getPrologExtension();
					// A custom condition contributes its prolog extension if set, each non-empty
					// body prefix, and then its own predicate, in that order.
					if (prologExtension != null) {
						bq.addPrologExtension(prologExtension);
					}
					
					// Custom condition query body prefix
					final Collection<String> queryBodyPrefixes = ((CustomCondition)condition).getQueryBodyPrefixes();
					if (RegistryUtil.isNotEmpty(queryBodyPrefixes)) {
						for (String queryBodyPrefix : queryBodyPrefixes) {
							if (RegistryUtil.isNotEmpty(queryBodyPrefix)) {
								bq.addQueryBodyPrefix(queryBodyPrefix);
							}
						}
					}
					//For predicate
					bq.addPredicate(condition.getPredicate());
				}
					//KeywordCondition
				else if (condition instanceof KeywordCondition) {
					// Only the first value of a keyword condition is used as the keyword.
					final String keyword = (String)condition.getValues().iterator().next();
					//For keyword search
					bq.setKeywordSearch(keyword);
				}
				// Classification condition
				else if (condition instanceof ClassificationCondition) {
					logger.debug("Processing the classification condition");
					// The classification predicate receives only the condition values; attribute
					// and operator are passed as null.
					final ClassificationPredicate classificationPredicate = new ClassificationPredicate();
					//For predicate
					classificationPredicate.setPredicate(bq, null, null, condition.getValues());
				}
				// Logs Seach condition
				else if (condition instanceof LogsSearchCondition) {
					condition.getType();
					bq.addPredicate(condition.getPredicate());
				}
			}
		} else {
			bq.enableEmptyPredicate();
		}

		// Runs after the condition predicates whether or not any conditions exist.
		addFilterConditionBasedOnScope(bq);
	}

	/**
	 * Keeps a type when searchMainType is 1 and the type is enabled for browse, 2 and enabled for
	 * search, or 0 for any type. Example: mode 1 with types A (browse enabled) and B (not) keeps
	 * only A. Types are keyed by their QName string, so a type named in several scopes appears
	 * once.
	 */
	private Collection<String> getObjectTypeValuesFromScope() throws CLLException, JAXRException {
		Collection<String> result = null;
		excludedSubTypes.clear();
		Map<String, Concept> objectTypesMap = new HashMap<String, Concept>();
		try {
			for (CSOSearchScope scope : getEffectiveSearchScopes()) {
				for (SyneNiaRegistryObjectType objectType : scope.getTypes()) {
					if ((searchMainType == 1 && objectType.isEnabledForBrowse())
							|| (searchMainType == 2 && objectType.isEnabledForSearch()) || (searchMainType == 0)) {
						objectTypesMap.put(objectType.getQName().toString(), (Concept) objectType.getRegistryObject());
						excludedSubTypes.addAll(getExcludedSubTypes(objectType));
					}
				}
			}
			// A type that is itself selected is never excluded. Example: scope types X and Y,
			// where Y is a subtype of X and X excludes subtypes; Y enters excludedSubTypes and is
			// removed here.
			excludedSubTypes.removeAll(objectTypesMap.values());
		} catch (CLLException e) {
			// Only CLLException is rewrapped as INMCLE0078; a JAXRException passes through
			// unchanged.
			throw CLLException.createCLLException("INMCLE0078", e, new Object[] {});
		}
		// The key set of the map is returned as the object type values.
		result = objectTypesMap.keySet();
		return result;
	}
	
	/**
	 * Gathers concepts to exclude for one selected type: for one fixed type id, the concepts of
	 * the ids from ServiceUtil.getVirtualXmlRestServiceIds, each fetched through the object
	 * manager, and the type's subtypes when it is flagged for subtype exclusion.
	 */
	private Collection<Concept> getExcludedSubTypes(SyneNiaRegistryObjectType objectType) throws JAXRException, CLLException{
		Set<Concept> excludedSubtypes = new HashSet<Concept>();
		
		if(objectType.getId().equals("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252")){
		 for(String type: ServiceUtil.getVirtualXmlRestServiceIds()){
			SyneNiaRegistryObjectType regtype = (SyneNiaRegistryObjectType)session.getSyneNiaObjectManager().getObject(type);
			excludedSubtypes.add((Concept) regtype.getRegistryObject());
		 }
		}
		if(objectType.excludesSubtypesFromBuiSearch()){
			excludedSubtypes.addAll(getSubTypes(objectType));		
		}
		return excludedSubtypes;
	}
	
	/**
	 * Finds associations whose target is this type and whose association type is one fixed
	 * concept, and returns their source objects that are concepts; sources of any other class are
	 * skipped. Only the associations found by this single query are used.
	 */
	private Collection<Concept> getSubTypes(SyneNiaRegistryObjectType objectType) throws CLLException, JAXRException{
		Collection<Concept> excludedSubtypes = new ArrayList<Concept>();
		
        BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
        Concept extendsType = (Concept)businessQueryManager.getRegistryObject("uddi:0b8f18f2-e2a4-514f-3b8b-9551b933b4d3");
        BulkResponse response = businessQueryManager.findAssociations(null, null, objectType.getId(), Collections.singleton(extendsType));
        for (Object association : response.getCollection()) {
            Object sourceObject = ((Association)association).getSourceObject();
            
            if(sourceObject instanceof Concept){
            	excludedSubtypes.add((Concept)sourceObject);
            }
        }
        return excludedSubtypes;
	}
	
	/**
	 * Maps each specifier to an XQuery ordering expression over $ro. Built-in attributes are
	 * matched by QName without regard to case, classification attributes sort by the value of the
	 * first concept under their taxonomy, and any other attribute becomes a child path using the
	 * namespace prefix known to bq.
	 */
	private void addSortSpecifiers() throws CLLException {
		// For sortSpecifiers list
		if (sortSpecifiers != null && !sortSpecifiers.isEmpty()) {
		
			//For sortspecifier iterator
			for (CSOSortSpecifier sortSpecifier : sortSpecifiers) {
				//sortQualifier
				String sortQualifier = null;

				//For attribute iterator
				SyneNiaObjectAttribute syneNiaAttribute = sortSpecifier.getSortAttribute();

				//For attribute get QName
				final String attributeQName = syneNiaAttribute.getQName().toString();

				if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}name")) {
					sortQualifier = "cs:getLowerCaseName($ro)";
				} else if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}description")) {
					sortQualifier = "cs:getDescription($ro)";
				} else if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate")) {
					sortQualifier = "cs:getCreated($ro)";
				} else if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate")) {
					sortQualifier = "cs:getLastModified($ro)";
				} else if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}owner")) {
					sortQualifier = "(collection(\"SyneNia\")/cs:user[cs:key = $ro/cs:owner]/cs:name/cs:localString)[1]";
				} else if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization")) {
					sortQualifier = "(collection(\"SyneNia\")/cs:organization[cs:key = $ro/cs:providingOrganization]/cs:name/cs:localString)[1]";
				} else if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}state")) {
					sortQualifier = "(for $class in $ro/cs:classifications/cs:classification where $class/cs:classifications/cs:classification[cs:concept = 'uddi:054b1e91-0160-11dd-a6f1-98ffe58bead2'] return collection('SyneNia')/cs:concept[cs:key = $class/cs:concept]/cs:value)[1]";
				} else if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}type")) {
					sortQualifier = "(let $virtualConceptName := for $class in $ro/cs:classifications/cs:classification return collection(\"SyneNia\")/cs:concept[cs:key = $class/cs:concept and cs:parent = \"uddi:9de0173b-5117-11de-8cf9-da0192ff3739\"]/cs:name/cs:localString[1] " +
							"let $objTypeConceptName := for $class in $ro/cs:classifications/cs:classification return collection(\"SyneNia\")/cs:concept[cs:key = $class/cs:concept and cs:parent = \"uddi:474e1904-69ad-9a6b-11c2-fc8e41c64350\"]/cs:name/cs:localString[1]"	+
							" return if ($virtualConceptName) then $virtualConceptName else  $objTypeConceptName)";
				} else if (attributeQName.equalsIgnoreCase("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion")) {
					sortQualifier = "cs:version-sortkey($ro)";
				} else if (syneNiaAttribute.getType().equals("Classification")) {
					// a classification sort
					sortQualifier = "for $class in $ro/cs:classifications/cs:classification where $class/cs:concept = cs:descendantConceptKeys(\"" + ((ClassificationAttribute)syneNiaAttribute).getTaxonomy().getId() + "\") return (for $co in collection('SyneNia')/cs:concept where $co/cs:key = $class/cs:concept return $co/cs:value)[1]";
				} 
				else {
					//For namespace uri
					final String namespaceUri = QName.valueOf(attributeQName).getNamespaceURI();

					//Get namespaceUri
					final String prefix = bq.getPrefixForNamespaceUri(namespaceUri, false);
					final String name = QName.valueOf(attributeQName).getLocalPart();
					
					//String buffer append for name and prefix and use ro
					final StringBuffer strBuf = new StringBuffer(); 
					// Example: attribute {ns}priority whose namespace has prefix p gives the sort
					// expression $ro/p:priority.
					strBuf.append("$ro/").append(prefix).append(':').append(name);

					//For sortqualifier
					sortQualifier = strBuf.toString();
				}

				// get the direction
				final String direction = sortSpecifier.getSortDirection().getDirection();
				logger.debug("direction:" + direction);

				// Any direction other than ascending sorts descending, because the second
				// addOrderBy argument is true.
				if (direction.equals(CSOSortSpecifier.Direction.SORT_ASCENDING.getDirection())) {
					bq.addOrderBy(sortQualifier, false);
				} else {
					bq.addOrderBy(sortQualifier, true);
				}
			}

		} else {
			logger.debug("No Sort Specifiers are specified");
			//Get Effective search scope
			final Collection<CSOSearchScope> effectiveScope = getEffectiveSearchScopes();
			//Condition for empty set check
			if (effectiveScope != null && !effectiveScope.isEmpty() && !defaultSpecifier) {
				// Added only when no sort specifiers exist, the effective scope list is non-empty
				// and setRidOfDefaultSpecifier has not been set to true.
				final String implicitySortQualifier = "cs:getLowerCaseName($ro)";
				bq.addOrderBy(implicitySortQualifier, false);
			}
		}
	}

	/**
	 * Unions the included and the excluded categories of all effective scopes, with duplicates
	 * removed by the sets. The helpers it calls write into the field bq, which is the object
	 * passed here.
	 */
	private void addFilterConditionBasedOnScope(SyneNiaBusinessQuery bq) throws CLLException, JAXRException {

		//For category list
		Collection<Category> includedCategories = new HashSet<Category>();
		Collection<Category> excludedCategories = new HashSet<Category>();

		//For list of search scope
		for (CSOSearchScope scope : getEffectiveSearchScopes()) {

			// get the includedCategories and add them in a list
			//For IncludeCatagory in search scope
			if (scope.getIncludedCategories() != null) {
				includedCategories.addAll(scope.getIncludedCategories());
			}

			//excludedCategories
			if (scope.getExcludedCategories() != null) {
				excludedCategories.addAll(scope.getExcludedCategories());
			}

		}
		//Pass the includedcategories list
		setIncludePredicate(includedCategories);
		//Pass the excludedCategories list
		setExcludePredicate(excludedCategories);
	}

	/**
	 * An empty or null category set adds no include filter, so results are not limited by
	 * category.
	 */
	private void setIncludePredicate(Collection<Category> categories) throws CLLException, JAXRException {
		if (RegistryUtil.isNotEmpty(categories)) {
			final Collection<String> includedConcepts = new ArrayList<String>();
			for (Category category : categories) {
				//For ConceptId
				final String conceptId = category.getId();

				includedConcepts.add(conceptId);
			}
			//For include classified
			bq.includeClassifiedObjects(includedConcepts);
		} else {
			logger.debug("Category list is empty or null");
		}
	}

	/**
	 * Excluded ids are the category ids followed by the keys of excludedSubTypes. Example: no
	 * categories and one excluded subtype still gives an exclusion of that one key; no categories
	 * and no subtypes adds nothing.
	 */
	private void setExcludePredicate(Collection<Category> categories) throws CLLException, JAXRException {
		final Collection<String> excludedConcepts = new ArrayList<String>();
		if (RegistryUtil.isNotEmpty(categories)) {
			for (Category category : categories) {
				//For ConceptId
				final String conceptId = category.getId();

				excludedConcepts.add(conceptId);
			}
		}		
		
		for (Concept concept: excludedSubTypes) {
			excludedConcepts.add(concept.getKey().getId()); 
		}
		
		if (RegistryUtil.isNotEmpty(categories)) {
			bq.excludeClassifiedObjects(excludedConcepts);
		} else {
			if (!excludedConcepts.isEmpty()) {
				bq.excludeClassifiedObjects(excludedConcepts);
			}
			logger.debug("Category list is empty or null");
		}
	}

	public String getFullyQualifiedName() {
		return fullyQualifiedName;
	}

	public void setFullyQualifiedName(String fullyQualifiedName) {
		this.fullyQualifiedName = fullyQualifiedName;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Collection<CSOSearchCondition> getConditions() {
		return csoSearchConditions;
	}

	@Override
	public void setConditions(Collection<CSOSearchCondition> conditionList) {
		// Stores a copy, so later changes to the caller's collection do not affect this search; a
		// null argument throws NullPointerException from the ArrayList copy.
		csoSearchConditions = new ArrayList<CSOSearchCondition>(conditionList);
	}

	@Override
	public Collection<SyneNiaObjectAttribute> getResultAttributes() {
		return resultAttributes;
	}

	@Override
	public void setResultAttributes(
			Collection<SyneNiaObjectAttribute> resultAttributes) {
		this.resultAttributes = resultAttributes;
		// The copy replaces the reference assigned on the line above, so the stored list is
		// independent of the caller's.
		this.resultAttributes = new ArrayList<SyneNiaObjectAttribute>(resultAttributes);
	}

	/**
	 * Retrieves the search scopes that are considered while building the query. When more than one scope is
	 * set, the scopes are checked from the last one backwards: a scope is skipped if it is null or already taken,
	 * and it is dropped if its types contain, or are contained in, the types of a scope that was already taken.
	 *
	 * @throws com.zallador.synenia.api.common.exception.CLLException
	 */
	public List<CSOSearchScope> getEffectiveSearchScopes() throws CLLException {
		//For search scope
		if (searchScopes != null && searchScopes.size() > 1) {
			//For effective scope
			List<CSOSearchScope> effectiveScopes = new ArrayList<CSOSearchScope>();
			//If condition checking
			if (searchScopes.get(searchScopes.size() - 1) != null) {
				//For effective scope add
				effectiveScopes.add(searchScopes.get(searchScopes.size() - 1));
			}

			// Example: scopes [A{t1,t2}, B{t3}, C{t1}]. C is taken first. B's types neither
			// contain nor are contained in C's, so B is inserted at the front, giving [B, C]. A's
			// types contain C's, so A is dropped. Inserting at index 0 keeps the original relative
			// order. With zero or one scope the raw list is returned unchanged, including any null
			// entry.
			for (int actualCounter = (searchScopes.size() - 2); actualCounter >= 0; actualCounter--) {
				final CSOSearchScope actualScopeItem = searchScopes.get(actualCounter);
				boolean effective = true;
				//For inner loop
				if (actualScopeItem != null && !effectiveScopes.contains(actualScopeItem)) {
					inner: for (int effectiveCounter = (effectiveScopes.size() - 1); effectiveCounter >= 0;effectiveCounter--) {
						final CSOSearchScope effectiveScopeItem = effectiveScopes.get(effectiveCounter);
						//EffectiveScopeItem check
						if (effectiveScopeItem != null && !effectiveScopeItem.equals(actualScopeItem)) {
							final Collection<SyneNiaRegistryObjectType> outerScopeTypes = actualScopeItem.getTypes();
							final Collection<SyneNiaRegistryObjectType> innerScopeTypes = effectiveScopeItem.getTypes();

							//if effective Scope item
							if (outerScopeTypes.containsAll(innerScopeTypes) || innerScopeTypes.containsAll(outerScopeTypes)) {
								effective = false;
								break inner;
							}
						} else {
							// An effective entry that is null or equal to the candidate also drops
							// the candidate.
							effective = false;
							break inner;
						}
					}
					//if
					if (effective) {
						//Effective scope set
						effectiveScopes.add(0, actualScopeItem);
					}
				}
			}
			//For search scope
			return effectiveScopes;
		}
		//Return for search scop
		return searchScopes;
	}

	/**
	 * Returns the first scope as set, not the first effective one; null when there are none.
	 */
	public CSOSearchScope getSearchScope() {
		//For search scope
		return searchScopes.isEmpty() ? null : searchScopes.iterator().next();
	}

	@Override
	public void setSearchScope(CSOSearchScope searchScope) {
		// Replaces all scopes with this single one; a null argument is stored as a null entry.
		searchScopes = new ArrayList<CSOSearchScope>();
		searchScopes.add(searchScope);
	}

	@Override
	public List<CSOSearchScope> getSearchScopes() {
		return searchScopes;
	}

	@Override
	public void setSearchScopes(List<CSOSearchScope> searchScope) {
		// Stores a copy of the given list, so later changes to the caller's list do not affect
		// this search.
		searchScopes = new ArrayList<CSOSearchScope>(searchScope);
	}

	@Override
	public List<CSOSortSpecifier> getSortSpecifier() {
		return sortSpecifiers;
	}

	@Override
	public void setSortSpecifier(List<CSOSortSpecifier> specifierList) {
		// Stores a copy of the given list, so later changes to the caller's list do not affect
		// this search.
		sortSpecifiers = new ArrayList<CSOSortSpecifier>(specifierList);
	}

	@Override
	public boolean getMatchAnySpecifier() {
		return matchAnySpecifier;
	}

	@Override
	public void setMatchAnySpecifier(boolean matchAny) {
		matchAnySpecifier = matchAny;
	}

	public boolean getRidOfDefaultSpecifier() {
		return defaultSpecifier;
	}

    @Override
    public void setRidOfDefaultSpecifier(boolean defaultSpecifier) {
        this.defaultSpecifier = defaultSpecifier;
    }

    @Override
    public Collection<String> getParameterTokens() {
        // Parsed from this search only on the first call; the same list is then returned and
        // shrunk by setParameter.
        if (parameterTokens == null) {
            parameterTokens = new ArrayList<String>();
            final CSOSearchParser parser = CSOSearchParser.getInstance();
            parameterTokens.addAll(parser.getParameteriziedTokens(this));
        }
        return parameterTokens;
    }

	@Override
	public void setParameter(String paramToken, List<Object> paramValues) throws CLLException {
		// A null list, or a list holding a null value, is rejected with INMCLE0133. Setting the
		// same token twice replaces the earlier values, and a token that is not pending simply
		// leaves the pending list unchanged.
		if (paramValues != null && !paramValues.contains(null)) {
			if (paramKeyValueMap == null) {
				paramKeyValueMap = new HashMap<String, List<Object>>();
			}
			paramKeyValueMap.put(paramToken, paramValues);

			// remove the token that resolved already from plist.
			getParameterTokens().remove(paramToken);
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0133", session.getOwnerLocale(), new Object[] {});
			throw new CLLException(msg);
		}
	}
	
    @Override
    public Collection<CSOValidationInfo> validate() throws CLLException {
        // Adds the stored validation infos to the service's result and clears the stored
        // collection, which is the very collection given to setValidationInfos.
        SearchValidationService validationService = new SearchValidationService(session);
        Collection<CSOValidationInfo> searchValidationInfo = validationService.validate(this);
        searchValidationInfo.addAll(validationInfos);
        validationInfos.clear();
       return searchValidationInfo;
    }
    
    public boolean removeSearchScope(CSOSearchScope scope) throws CLLException{
    	// A null list or a null scope fails with INMCLE0149 naming the list; otherwise the first
    	// equal entry is removed.
    	if((searchScopes == null) || (scope == null)){
    		final CLLMessage cllmessage = new CLLMessage("INMCLE0149", session.getOwnerLocale(), new Object[] {"searchScopes"});
            throw new CLLException(cllmessage);
    	}
    	boolean isRemoved = searchScopes.remove(scope);
    	if(isRemoved)
    		logger.debug("The scope "+scope.getName()+"has been removed successfully ");
    	else
    		logger.debug("The scope "+scope.getName()+" is not in the list");
    	return isRemoved;	
    }
    
    public boolean removeSearchCondition(CSOSearchCondition condition) throws CLLException{    	
    	if((csoSearchConditions == null) || (condition == null)){
    		final CLLMessage cllmessage = new CLLMessage("INMCLE0149", session.getOwnerLocale(), new Object[] {"csoSearchConditions"});
            throw new CLLException(cllmessage);
    	}
    	boolean isRemoved = csoSearchConditions.remove(condition);
    	if(isRemoved)
    		logger.debug("The condition "+condition.getName()+"has been removed successfully ");
    	else
    		logger.debug("The condition "+condition.getName()+" is not in the list");
    	return isRemoved;	
    }

    /**
     * The given collection is kept by reference, and the next validate call empties it.
     */
    public void setValidationInfos(Collection<CSOValidationInfo> validationInfos) {
        this.validationInfos = validationInfos;
    }

    public boolean removeResultAttribute(SyneNiaObjectAttribute attribute) throws CLLException{
    	if((resultAttributes == null) || (attribute == null)){
    		final CLLMessage cllmessage = new CLLMessage("INMCLE0149", session.getOwnerLocale(), new Object[] {"resultAttributes"});
            throw new CLLException(cllmessage);
    	}
    	boolean isRemoved = resultAttributes.remove(attribute);
    	if(isRemoved)
    		logger.debug("The attribute "+attribute.getName()+"has been removed successfully ");
    	else
    		logger.debug("The attribute "+attribute.getName()+" is not in the list");
    	return isRemoved;	
    }
    public boolean removeSortSpecifier(CSOSortSpecifier sortSpecifier) throws CLLException{
    	if((sortSpecifiers == null) || (sortSpecifier == null)){
    		final CLLMessage cllmessage = new CLLMessage("INMCLE0149", session.getOwnerLocale(), new Object[] {"sortSpecifiers"});
            throw new CLLException(cllmessage);
    	}
    	boolean isRemoved = sortSpecifiers.remove(sortSpecifier);
    	if(isRemoved)
    		logger.debug("The sort specifier has been removed successfully ");
    	else
    		logger.debug("The sort specifier is not in the list");
    	return isRemoved;
    }

	public Collection<CSOParameter> getParameters() {
		final List<CSOParameter> parms = new ArrayList<CSOParameter>();
		for (String parmToken : getParameterTokens()) {
			// Each pending token becomes a parameter that uses the token for both string
			// arguments, with type xs:string and flag true.
			CSOParameter parm = new CSOParameterImpl(session, parmToken, parmToken, "xs:string", true);
			parms.add(parm);
		}
        return parms;
	}
	
	@Override
	public SearchType getType() {
	    // Pending tokens force PARAMETERIZED over any type that was set; otherwise a null type
	    // becomes NORMAL.
	    SearchType type = searchType;
	    if(!getParameterTokens().isEmpty()) {
	        //Existence of parameter take precedence over normal search type
	        type = SearchType.PARAMETERIZED;
	    } else if (type == null) {
	        type = SearchType.NORMAL;
	    }
        return type;
	}
	
	public boolean isInternal() {
	    return false;
	}

    @Override
    public void setType(SearchType searchType) {
        this.searchType = searchType;
    }

    /**
     * The int code that getObjectTypeValuesFromScope checks: 1 filters types by browse, 2 by
     * search, 0 keeps all.
     */
    public int getMainType() {
		return searchMainType;
	}

	public void setMainType(int searchMainType) {
		this.searchMainType = searchMainType;
	}
}
