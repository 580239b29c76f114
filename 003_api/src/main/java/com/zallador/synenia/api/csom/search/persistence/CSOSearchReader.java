/*
 * Turns an XML search definition into a CSOSearch object built through the session's search,
 * condition, type and object managers. createSearch parses the text and either hands report
 * searches to CSOReportSearchReader or reads, in order, the scopes, conditions, sort specifiers,
 * match specifier and result attributes from the DOM. Attribute lookups that carry no explicit
 * object type are resolved against the scopes already read, so scope parsing must come first.
 * Problems such as unknown types, unresolved attributes or mistyped values do not stop parsing;
 * they are gathered as validation infos and attached to the finished search.
 */
package com.zallador.synenia.api.csom.search.persistence;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaFileImpl;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFileImpl;
import com.zallador.synenia.api.csom.repository.impl.ExternalObjectImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.search.impl.CSOSearchImpl;
import com.zallador.synenia.api.csom.search.impl.CSOSearchUtils;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.csom.search.reportsearch.reader.CSOReportSearchReader;
import com.zallador.synenia.api.csom.search.validation.AttributeValidator;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfoImpl;
import com.zallador.synenia.api.csom.search.validation.ValidationInfoType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CSOSearchReader {
	private static final Logger LOGGER = Logger
			.getLogger(CSOSearchReader.class);
	/**
	 * Manager handles are taken from the session once in the constructor and reused by every parse
	 * step.
	 */
	private SyneNiaObjectManager objectManager;
	private CSOSearchManager searchManager;
	private CSOSearchConditionManager conditionManager;
	private SyneNiaObjectTypeManager typeManager;
	/**
	 * Shared between getSearchScope, which appends to it, and getSearchAttribute, which reads it
	 * to resolve attributes that name no object type. Because the list is never cleared, a second
	 * createSearch call on the same reader adds to the scopes of the first.
	 */
	private List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
	/**
	 * Collects errors and warnings from every parse step; like searchScopes it persists across
	 * createSearch calls on the same reader.
	 */
	private Collection<CSOValidationInfo> validationInfos;
	private SyneNiaSession session;
	/**
	 * Holds the result of the last createSearch call, which also returns it.
	 */
	CSOSearch csoSearch ;
	Document doc ;
	DocumentBuilderFactory dbf ;
	DocumentBuilder db ;
	private Locale locale = null;

	/**
	 * Needs a session that supplies the object, search, condition and type managers plus the owner
	 * locale used for validation messages.
	 */
	public CSOSearchReader(SyneNiaSession session) throws CLLException {
		super();
		try {
			objectManager=session.getSyneNiaObjectManager();
			searchManager = session.getSyneNiaObjectSearchManager();
			conditionManager = session.getSyneNiaObjectConditionManager();
			typeManager = session.getSyneNiaObjectTypeManager();
			this.session = session;
			
			validationInfos = new ArrayList<CSOValidationInfo>();
			locale = session.getOwnerLocale();
			
			// The two external-entity settings are applied to the factory before
			// newDocumentBuilder, so the single builder created here is configured with them and
			// reused for every parse.
			dbf = DocumentBuilderFactory.newInstance();
			dbf.setAttribute("http://xml.org/sax/features/external-general-entities", false);
			dbf.setAttribute("http://xml.org/sax/features/external-parameter-entities", false);
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// A builder configuration failure is rethrown as a CLLException, so callers only
			// handle that one checked type.
			throw CLLException.createCLLException("INMCLE0099", e,
					new Object[] {});
		}
	}

	/**
	 * The content is encoded as UTF-8 bytes before parsing, and the builder then reads it from
	 * that byte stream.
	 */
	public CSOSearch createSearch( String xmlContent ) throws CLLException {
		ByteArrayInputStream bais = null;
		try {
			bais= new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
			doc = db.parse(bais);
			Element rootElement = doc.getDocumentElement();
			// Element.getAttribute yields an empty string when the attribute is missing, so an
			// untyped root falls through to the plain search branch.
			String type = rootElement.getAttribute("type");
			if(type.equalsIgnoreCase("report")){
				// CSOReportSearch
				CSOReportSearchReader reportSearchReader = new CSOReportSearchReader(session);
				// The report reader receives the original text and parses it on its own; the
				// document parsed here is only used to read the root type.
				csoSearch = reportSearchReader.createSearch(xmlContent);
			}else{
				// CSOSearch
				csoSearch = searchManager.createSearch();
				if(!RegistryUtil.isEmpty(type)){
					CSOSearch.SearchType searchType = CSOSearch.SearchType.lookup(type);
					csoSearch.setType(searchType);
				}

				// Scopes are read before anything else because getSearchAttribute, used by
				// conditions, sort specifiers and result attributes, looks attributes up in
				// searchScopes.
				searchScopes= getSearchScope(rootElement);
				Collection<CSOSearchCondition> conditions = getSearchConditions(rootElement);
				List<CSOSortSpecifier> sortSpecifiers = getSortSpecifiers(rootElement);
				boolean matchAny = getMachAnySpecifier(rootElement);
				Collection<SyneNiaObjectAttribute> resultAttributes = getResultAttributes(rootElement);
				csoSearch.setSearchScopes(searchScopes);
				csoSearch.setConditions(conditions);
				csoSearch.setSortSpecifier(sortSpecifiers);		
				csoSearch.setResultAttributes(resultAttributes);
				csoSearch.setMatchAnySpecifier(matchAny);
				((CSOSearchImpl)csoSearch).setValidationInfos(validationInfos);
				
			}
		} catch (SAXException e) {
			// Malformed XML and read failures are wrapped in CLLExceptions that carry the full XML
			// text as their message argument.
			throw CLLException.createCLLException("INMCLE0096", e,
					new Object[] { xmlContent });
		} catch (IOException e) {
			throw CLLException.createCLLException("INMCLE0097", e,
					new Object[] { xmlContent });
		} finally {
			// The stream is closed in the finally block whether parsing succeeded or threw; a
			// close failure is only logged, so it cannot mask the result or the original
			// exception.
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					LOGGER.error("Failed to close the inputstream", e);
				}
			}
		}
		return csoSearch;
	}
	
	
	/**
	 * getElementsByTagName searches every descendant, so Scope elements nested anywhere in the
	 * document are picked up, in document order.
	 */
	private List<CSOSearchScope> getSearchScope(Element rootElement) throws CLLException{
		NodeList scopeElement = rootElement.getElementsByTagName(Tag.Scope.getName());		 
		for( int i = 0; i < scopeElement.getLength(); i++ ) {
			Node scopeNode = scopeElement.item(i);
			if(scopeNode.getNodeName().equals(Tag.Scope.getName())){	
				CSOSearchScope searchScope=null;
				String type = getAttribute(scopeNode,Attribute.type);
				String referencedScopeId = getAttribute(scopeNode,Attribute.referencedScopeId);
				LOGGER.debug("Search Scope Type :"+type);
				// A missing type attribute (null from getAttribute) or the value SAGSyneNiaTypes
				// means the scope is built from ObjectType children; any other value is passed to
				// the manager as a named scope type.
				if(type== null || "SAGSyneNiaTypes".equals(type)){
					//case when scope object type is given
					searchScope = getObjectType(searchScope,scopeNode);
				}else{
					searchScope = searchManager.createSearchScope(type);
				}
				if(referencedScopeId!= null && searchScope!= null){
					searchScope.setReferencedScopeId(referencedScopeId);
				}
				// Scopes that could not be built, for example when none of their object types
				// exist, are skipped rather than added as null.
				if(searchScope!= null){
					LOGGER.debug("adding the scope to scopes");
					searchScopes.add(searchScope);
				}else{
					LOGGER.debug("scope is null");
				}
			}
		}
		return searchScopes;
	}


	/**
	 * The caller always passes null for searchScope, so a scope is built here whenever at least
	 * one ObjectType child resolves.
	 */
	private CSOSearchScope getObjectType(CSOSearchScope searchScope,Node scopeNode) throws DOMException, CLLException {
		Collection<SyneNiaRegistryObjectType> objectTypes = new ArrayList<>();
		NodeList nodeList = scopeNode.getChildNodes();
		ArrayList<CSOValidationInfoImpl>  errors = new  ArrayList<CSOValidationInfoImpl>();
		for( int count = 0; count < nodeList.getLength(); count++ ) {
			Node objectTypeNode = nodeList.item(count);
			LOGGER.debug("----------------ObjectType-------------------");
			// Only direct children named ObjectType count; text and comment nodes between them are
			// ignored by the name check.
			if(objectTypeNode.getNodeName().equals(Tag.ObjectType.getName())){
				String type = getAttribute(objectTypeNode,Attribute.type);
				LOGGER.debug(" object type: "+type);
				SyneNiaRegistryObjectType objectType = (SyneNiaRegistryObjectType) typeManager
						.getType(type);
				if(objectType!= null){
					objectTypes.add(objectType);
				}else{//If the object type is not there. 
					LOGGER.debug(type+"not exists");
					ValidationInfoType validationInfoType = ValidationInfoType.ERROR;
					CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
					CLLMessage cllMessage = new CLLMessage(
							"INMCLE0148",locale,
							new Object[] { SyneNiaObjectType.class.getSimpleName(), type,CSOSearchScope.class.getSimpleName() });
					validationInfo.setMessage(cllMessage.getMessage());
					validationInfo.setInfoType(validationInfoType.toString());
					errors.add(validationInfo);				
				}
			}
		}
		// Example: two ObjectType children, one known and one unknown, give a scope of one type
		// plus one error linked to that scope. If none resolve, no scope is created and the errors
		// are still recorded, but without a scope.
		if(searchScope== null){
			if(!objectTypes.isEmpty()){
			   searchScope = searchManager.createSearchScope(objectTypes);
			   for(CSOValidationInfoImpl validationInfoImpl : errors){
					validationInfoImpl.setScope(searchScope);
				}
			}  
			validationInfos.addAll(errors);
		}
		return searchScope;
	}

	/**
	 * Only the first Conditions element found anywhere in the document is read, and only its
	 * direct Condition children; with no Conditions element an empty list is returned.
	 */
	private Collection<CSOSearchCondition> getSearchConditions(Element rootElement) throws CLLException{
		Collection<CSOSearchCondition> searchConditions = new ArrayList<CSOSearchCondition>();		 
		NodeList conditionsNode = rootElement.getElementsByTagName(Tag.Conditions.getName());
		Node conditions = conditionsNode.item(0);
		if(conditions == null){
			return searchConditions;
		}
		NodeList Choditionschild =conditions.getChildNodes();	
		LOGGER.debug("------------Coniditions ------------");
		for (int count=0; count<Choditionschild.getLength();count++){
			Node conditionNode  = Choditionschild.item(count);
			if(conditionNode.getNodeName().equals(Tag.Condition.getName())){
				LOGGER.debug("------------Conidition ------------");
				CSOSearchCondition searchCondition = getSearchCondition(conditionNode);
				searchConditions.add(searchCondition);
			}
		}
		return searchConditions;
	}

	/**
	 * The type attribute selects both the condition class created by the manager and which branch
	 * below reads the children.
	 */
	private CSOSearchCondition getSearchCondition(Node condition) throws CLLException{
		String conditionType = getAttribute(condition,Attribute.type);	
		CSOSearchCondition searchCondition= conditionManager.createCondition(conditionType);
		SyneNiaObjectAttribute attribute = null;
		NodeList childNodes = condition.getChildNodes();
		if(childNodes !=null){
			int childNodesLength = childNodes.getLength();
			// The first direct Attribute child is resolved up front so getValues can check each
			// value against its data type; later Attribute children are ignored here.
			for(int i =0;i<childNodesLength;i++){
				Node item = childNodes.item(i);
				String nodeName = item.getNodeName();
				if("Attribute".equals(nodeName)){
					attribute = getSearchAttribute(item);
					break;
				}
			}
		}
		// Keyword conditions only read values; the resolved attribute is used for type validation
		// and is not set on the condition.
		if(conditionType.equals("KeywordConditon")){
			NodeList conditionChilds =childNodes;
			for (int conditionChildCount=0; conditionChildCount<conditionChilds.getLength();conditionChildCount++){
				Node valuesNode = conditionChilds.item(conditionChildCount);
				if(valuesNode.getNodeName().equals(Tag.Values.toString())){
					List<Object> values = new ArrayList<Object>();
					LOGGER.debug("-------------- Values -----------");
					values = getValues(attribute,searchCondition,valuesNode);
					searchCondition.setValues(values);
				}	
			}
		}else if(conditionType.equals("ComparisonCondition") || conditionType.equals("ClassificationCondition")){
			NodeList conditionChilds =childNodes;
			String attributeName=null;
			for (int conditionChildCount=0; conditionChildCount<conditionChilds.getLength();conditionChildCount++){
				Node conditionChildNode = conditionChilds.item(conditionChildCount);
				// Children are handled in document order, so Values placed before Attribute are
				// still validated against the attribute found in the pre-scan above.
				if(conditionChildNode.getNodeName().equals(Tag.Values.toString())){
					List<Object> values = new ArrayList<Object>();
					LOGGER.debug("-------------- Values -----------");
					values = getValues(attribute,searchCondition,conditionChildNode);
					searchCondition.setValues(values);
				}else if(conditionChildNode.getNodeName().equals(Tag.Attribute.toString())){
					LOGGER.debug("-------------- Attribute -----------");
					SyneNiaObjectAttribute csoAttribute = getSearchAttribute(conditionChildNode);
					Map<String, List<Node>> attributeChilds = getChildsByName(conditionChildNode);
					Node nameNode = attributeChilds.get(Tag.Name.getName()).get(0);
					attributeName = nameNode.getTextContent();
					if(csoAttribute == null ){
						AttributeValidator validator = new AttributeValidator(locale);
						validationInfos.add(validator.getValidationInfoForAttributeNotExists(attributeName, searchCondition));
					}else{
						searchCondition.setAttribute(csoAttribute);
					}
				}else if(conditionChildNode.getNodeName().equals(Tag.Operator.toString())){
					LOGGER.debug("-------------- operator -----------");
					String opt = conditionChildNode.getTextContent();
					Operator operator = Operator.lookup(opt);
					searchCondition.setOperator(operator);
				}
			}			
		}else if(conditionType.equals("CustomCondition")){
			String predicate =null;
			String prologExtension =null;
			Map<String, List<Node>> conditionChilds = getChildsByName(condition);
			List<Node> prologNodes = conditionChilds.get(Tag.PrologExtension.getName());
			if(prologNodes != null && prologNodes.size()==1){
				Node prologNode = prologNodes.get(0) ;
				prologExtension = prologNode.getTextContent();
			}
			List<Node> predicateNodes = conditionChilds.get(Tag.Predicate.getName());
			if(predicateNodes != null && predicateNodes.size()==1){
				Node predicateNode = predicateNodes.get(0) ;
				predicate = predicateNode.getTextContent();
			}
			// The cast relies on createCondition returning a CustomCondition for the
			// CustomCondition type.
			CustomCondition customCondition = (CustomCondition)searchCondition;
			customCondition.setPredicate(predicate);
			customCondition.setPrologExtension(prologExtension);
		}
		return searchCondition;
	}

	/**
	 * The Attribute element must have a Name child; without one, the map lookup returns null and
	 * get(0) fails with a NullPointerException.
	 */
	private SyneNiaObjectAttribute getSearchAttribute(
			Node attributeNode) throws CLLException {
		Map<String, List<Node>> attributeChilds = getChildsByName(attributeNode);
		SyneNiaObjectAttribute csoAttribute = null;
		Node nameNode = attributeChilds.get(Tag.Name.getName()).get(0);
		String attributeName = nameNode.getTextContent();
		List<Node> csoTypeNodes = attributeChilds.get(Tag.ObjectType.getName());
		// Without an ObjectType child, scopes are searched in the order they were read, and the
		// first scope with any match supplies its first matching attribute.
		if(csoTypeNodes == null){
			//no csotype
			//get attribute from the scope
			for(CSOSearchScope searchScope : searchScopes){
				Collection<SyneNiaObjectAttribute> attributes = searchScope.getAttribute(attributeName);
				if(!RegistryUtil.isEmpty(attributes)){
					csoAttribute = attributes.iterator().next();
					break;
				}
			}
		}else{
			// With an ObjectType child, its text is looked up as a type name; an unknown type
			// leaves the result null rather than falling back to the scopes.
			Node csoTypeNode = csoTypeNodes.get(0);
			String syneNiaObjectTypeQName = csoTypeNode.getTextContent();
			SyneNiaObjectType syneNiaObjectType = typeManager.getType(syneNiaObjectTypeQName);
			if(syneNiaObjectType!= null){
				csoAttribute = syneNiaObjectType.getAttribute(attributeName);
			}
		}
		return csoAttribute;
	}

	/**
	 * Each direct Value child yields at most one entry, in document order; the given attribute may
	 * be null, in which case type validation is skipped.
	 */
	private List<Object> getValues(SyneNiaObjectAttribute attribute,CSOSearchCondition searchCondition,Node valuesNode) throws CLLException {
		List<Object> values = new ArrayList<Object>();
		LOGGER.debug("----------Values---------");
		if(valuesNode.getNodeName().equals(Tag.Values.getName())){
			NodeList valuesChild =valuesNode.getChildNodes();
			for (int valueCount=0; valueCount<valuesChild.getLength();valueCount++){
				Node valueNode  = valuesChild.item(valueCount);
				if(valueNode.getNodeName().equals(Tag.Value.getName())){
					LOGGER.debug("----------Value---------");
					String value = valueNode.getTextContent();
					// The list size before conversion lets the validation below tell whether this
					// value added an entry.
					int valueCountBefore = values.size();
					//values matching the parameter pattern are kept as plain strings
					if(CSOSearchUtils.getParameterPattern().matcher(value).matches()){
						values.add(value);
					}else{
						Node typeAttribute = valueNode.getAttributes().getNamedItem(Attribute.type.getName());
						if(typeAttribute != null){
							String dataType = typeAttribute.getNodeValue();
							LOGGER.debug("Value data type:"+dataType);

							AttributeType type= AttributeType.getAttributeType(dataType);
							switch(type){
							case BOOLEAN:						
								// Boolean.valueOf gives true only for the text true, ignoring
								// case; any other text becomes false without an error.
								Boolean bType = Boolean.valueOf(value) ;
								values.add(bType) ;
								break ;	
							case DOUBLE:							
								// Double.valueOf and Integer.valueOf throw NumberFormatException
								// on malformed text, which is not caught here and leaves
								// createSearch.
								Double dType = Double.valueOf(value) ;
								values.add(dType) ;
								break ;		
							case STRING:							
								values.add(value);
								break ;					

							case DATE:
								Date dateType = convertStringToDate(value);
								values.add(dateType) ;
								break ;
							case INTEGER:
								Integer iType = Integer.valueOf(value) ;
								values.add(iType) ;
								break ; 
							case FILE:
								//can be external object or repository file
								SyneNiaFile syneNiaFile = new SyneNiaFileImpl(session);
								syneNiaFile.setURI(value);
								if(syneNiaFile.isExternal()){
									ExternalObjectImpl externalObjectImpl = new ExternalObjectImpl(session);
									externalObjectImpl.setURI(value);
									values.add(externalObjectImpl);
								}else{
									SyneNiaRepositoryFile syneNiaRepositoryFile =new SyneNiaRepositoryFileImpl(session); 
									syneNiaRepositoryFile.setURI(value);
									values.add(syneNiaRepositoryFile);
								}
								break;
							case KEY:
								//can be CSO
								SyneNiaRegistryObject cso = (SyneNiaRegistryObject) objectManager.getObject(value);
								values.add(cso);
								break;
							// Data types without a case here add nothing to the list, so
							// validation falls back to the raw string.
							default:
								break;
							}
						}else{
							values.add(value);
						}
					}

					//validate for attribute data type
					if(attribute != null){
						String attributeDataType = attribute.getDataType();
						// The converted value is checked when one was added and is not null;
						// otherwise the raw text is. Example: a parameter-pattern value stays a
						// String, so if the attribute's value class cannot take a String, a
						// warning is recorded.
						Object typedValue = (values.size() > valueCountBefore && values.get(values.size() - 1) != null) ? values.get(values.size() - 1) : value;
						Class valueClass = typedValue.getClass();						
						Class dataType = AttributeType.getValueType(attributeDataType);
						LOGGER.debug("Attribute Type found: "+valueClass.getCanonicalName());
						LOGGER.debug("Attribute Type expected: "+dataType.getCanonicalName());
						// A mismatch is only a WARNING linked to the condition; the value stays in
						// the list.
						boolean isValidAttribute = (dataType.isAssignableFrom(valueClass));
						if(!isValidAttribute){
							QName qName = attribute.getQName();
							ValidationInfoType validationInfoType = ValidationInfoType.WARNING;
							CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
							validationInfo.setInfoType(validationInfoType.toString());
							CLLMessage cllMessage = new CLLMessage(
									"INMCLE0146",locale,
									new Object[] { qName.getLocalPart(), CSOSearchCondition.class.getSimpleName(),CSOSearchScope.class.getSimpleName() });

							validationInfo.setMessage(cllMessage.getMessage());
							validationInfo.setCondition(searchCondition);
							validationInfos.add(validationInfo);	
						}
					}
				}
			}
		}
		return values;
	}


	/**
	 * Reads direct SortSpecifier children of the first SortSpecifiers element; each yields one
	 * sort specifier even when its parts are missing.
	 */
	private List<CSOSortSpecifier> getSortSpecifiers(Element rootElement) throws CLLException {
		List<CSOSortSpecifier> sortSpecifiers = new ArrayList<CSOSortSpecifier>();	
		List<Node> sortSpecifierNodes = getChildsByName(rootElement,Tag.SortSpecifiers,Tag.SortSpecifier) ;
		for(Node sortSpecifierNode : sortSpecifierNodes){
			CSOSortSpecifier.Direction direction = null;
			SyneNiaObjectAttribute attribute= null;
			Map<String, List<Node>> childNodesMap =  getChildsByName(sortSpecifierNode);
			LOGGER.debug("--------------Attribute --------------");
			List<Node> attributeList = childNodesMap.get(Tag.Attribute.getName());
			// Attribute and Direction are used only when exactly one of each is present; zero or
			// several leave them null for createSortSpecifier.
			if(attributeList!= null && attributeList.size()==1){
				Node attributeNode = attributeList.get(0);
				attribute = getSearchAttribute(attributeNode);
			}
			LOGGER.debug("--------------Direction --------------");
			List<Node> directionList = childNodesMap.get(Tag.Direction.getName());
			if(directionList!= null && directionList.size()==1){
				Node directionNode = directionList.get(0);
				String sortDirection = directionNode.getTextContent();
				direction = CSOSortSpecifier.Direction.lookup(sortDirection);
			}
			CSOSortSpecifier sortSpecifier = searchManager.createSortSpecifier(attribute,direction);
			sortSpecifiers.add(sortSpecifier);
		}
		return sortSpecifiers;
	}


	/**
	 * Defaults to match-any. Only the exact text All of the first MatchSpecifier element switches
	 * to match-all; for example all or ALL keep match-any.
	 */
	private boolean getMachAnySpecifier(Element rootElement) {
		boolean matchAnySpecifier = true;
		NodeList matchSpecifier = rootElement.getElementsByTagName(Tag.MatchSpecifier.getName());
		Node sortSpecifiersNode = matchSpecifier.item(0);
		String matchSpecifierVal = sortSpecifiersNode != null ? sortSpecifiersNode.getTextContent() : null;
		if(null != matchSpecifierVal){
			if(matchSpecifierVal.equals(MatchSpecifier.All.toString())){
				matchAnySpecifier = false; 
			}else{
				matchAnySpecifier = true; 
			}
		}
		return matchAnySpecifier;
	}


	/**
	 * Attributes that cannot be resolved are still added, as null, so the collection has one entry
	 * per Attribute child.
	 */
	private Collection<SyneNiaObjectAttribute> getResultAttributes(Element rootElement) throws CLLException {
		Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();		 
		List<Node> attributeNodes = getChildsByName(rootElement,Tag.ResultAttributes,Tag.Attribute);
		for(Node attributeNode : attributeNodes){
			SyneNiaObjectAttribute resultAttribute = getSearchAttribute(attributeNode);	
			resultAttributes.add(resultAttribute);
		}
		return resultAttributes;
	}


	/**
	 * The parent is the first element with that name anywhere in the document (matched
	 * case-sensitively), while its direct children are matched case-insensitively. With no such
	 * parent, an empty list is returned.
	 */
	protected List<Node> getChildsByName(Element rootElement,Tag nodeName,Tag ChildNodeName){
		List<Node> childNodesList = new ArrayList<Node>();	
		NodeList nodeList = rootElement.getElementsByTagName(nodeName.getName());
		Node parentNode = nodeList.item(0);
		if(parentNode != null){
			NodeList childNodes = parentNode.getChildNodes();	
			for( int count = 0; count < childNodes.getLength(); count++ ){
				Node childNode = childNodes.item(count);
				if(childNode.getNodeName().equalsIgnoreCase(ChildNodeName.getName())){
					LOGGER.debug("---------------"+ChildNodeName.getName()+"-------------------------");
					childNodesList.add(childNode);
				}
			}
		}
		return childNodesList;
	}

	/**
	 * Groups every direct child, including text and comment nodes, by node name; each list keeps
	 * document order, so get(0) is the first child with that name.
	 */
	private Map<String,List<Node>> getChildsByName(Node parentNode){
		Map<String,List<Node>> nodeMap = new HashMap<String,List<Node>> () ;	
		NodeList nodeList = parentNode.getChildNodes();
		NodeList childNodes = parentNode.getChildNodes();	
		for( int count = 0; count < childNodes.getLength(); count++ ){
			Node childNode = nodeList.item(count);
			List<Node> nodes = nodeMap.get(childNode.getNodeName());
			if(nodes == null){
				nodes = new ArrayList<Node>();
			}
			nodes.add(childNode);
			nodeMap.put(childNode.getNodeName(), nodes);
		}

		return nodeMap;
	}

	/**
	 * Returns null when the attribute is absent, unlike Element.getAttribute, which returns an
	 * empty string; the scope reader depends on that null.
	 */
	private String getAttribute(Node node, Attribute name) {
		String value = null;
		NamedNodeMap attributes = node.getAttributes();
		for(int i = 0; i<attributes.getLength(); i++){
			Node attr = attributes.item(i);
			if(attr.getNodeName().equals(name.getName())){
				value = attr.getTextContent();
			}
		}
		return value;
	}

	/**
	 * A new formatter is built for each call, so no formatter state is shared. Parsing is lenient
	 * by default.
	 */
	private  Date convertStringToDate( String dateAsString) throws CLLException{
		Date date = null;
		try{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale
					.getDefault());
			// UTC is the formatter's default zone; the z field in the text sets the zone of the
			// parsed value.
			SimpleTimeZone stz = new SimpleTimeZone(0, "UTC");
			format.setTimeZone(stz);
			date =format.parse(dateAsString);
		} catch (ParseException e){
			// Parse failures are wrapped in a CLLException carrying the offending text.
			throw CLLException.createCLLException("Failed to parse the given date {0}",e , new Object[]{dateAsString});

		}
		return date;
	}
	
	//	Search Specifier
	//	All - conditions proceed with AND Operator
	//	Any - conditions proceed with OR Operator
	public static enum MatchSpecifier{
		/**
		 * Only the name of All is compared when the match specifier is read; any other text,
		 * including Any, gives match-any.
		 */
		All, Any
	}



}
