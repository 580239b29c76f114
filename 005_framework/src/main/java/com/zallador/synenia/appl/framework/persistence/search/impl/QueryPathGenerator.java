/*
 * Translates mapped bean properties into XQuery path fragments over the collection('SyneNia')
 * store. getReferencedObjectPath picks a builder by the property's runtime class. Most builders
 * read the previous and current context object from the SearchQuery. They emit either a
 * for/where/return clause, when the query is inside a function, or a predicate compared with
 * data(local:myFunctionN()). They then record the target element type as the new previous context
 * type, so the next step in a chain queries that element. Plain properties go through
 * getPropertyPath, which resolves a table entry and lets createFullPath number the local function,
 * substitute the context object and register any prolog declaration; getReferencedObjectIdPath
 * supplies the matching key path for a relation.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.mapping.AssociationMappedToAssociation;
import com.zallador.synenia.appl.framework.mapping.AssociationMappedToTarget;
import com.zallador.synenia.appl.framework.mapping.AssociationTarget;
import com.zallador.synenia.appl.framework.mapping.ClassificationConcept;
import com.zallador.synenia.appl.framework.mapping.ClassificationEnum;
import com.zallador.synenia.appl.framework.mapping.ClassificationMappedToClassification;
import com.zallador.synenia.appl.framework.mapping.ClassificationMappedToConcept;
import com.zallador.synenia.appl.framework.mapping.ExternalLink;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectProperty;
import com.zallador.synenia.appl.framework.mapping.Relation;
import com.zallador.synenia.appl.framework.mapping.Relationship;
import com.zallador.synenia.appl.framework.mapping.Slot;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;
import com.zallador.synenia.appl.framework.utils.StringUtil;
import com.zallador.util.messages.I18NString;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * All members are static. The two lookup tables are filled in the static initializers and only
 * read afterwards. Every per-query value, such as context variables, the function counter and the
 * prolog, lives in the SearchQuery passed in.
 */
public class QueryPathGenerator {

	/**
	 * use for External Link
	 */
	private static final String EXTERNAL_LINK_LINKED_OBJECTS_FUNCTION = "declare function cs:linkedObjects($key as xs:string*) as xs:string* {(for $descendant in collection('SyneNia')/*where $descendant/cs:key = $key return $descendant/cs:externalLinks/cs:externalLink )}; ";
	/**
	 * use for Organization:users
	 */
	private static final String ORGANIZATION_USERS_FUNCTION = "declare function cs:organizationUsers($key as xs:string*) as xs:string* {(for $descendant in collection('SyneNia')/cs:user[cs:organization = $key]/cs:key return $descendant  ) }; ";
	/**
	 * use for Organization:parentOrganization
	 */
	private static final String ORGANIZATION_PARENT_ORGANIZATION = "declare function cs:parentOrganization($key as xs:string*) as xs:string* {(for $descendant in collection('SyneNia')/cs:organization[cs:parent= $key]/cs:key return $descendant  ) }; ";
	/**
	 * use for Organization:services
	 */
	private static final String ORGANIZATION_SERVICES_FUNCTION = "declare function cs:serviceKeys($key as xs:string*) as xs:string* {(for $descendant in collection('SyneNia')/cs:service[cs:providingOrganization = $key]/cs:key return $descendant  ) }; ";
	/**
	 * use for Organization:descendentOrganizations
	 */
	private static final String ORGANIZATION_DESCENDANT_ORGANIZATIONS_FUNCTION = "declare function cs:descendantOrganizationKeys($key as xs:string*) as xs:string* {(for $descendant in collection('SyneNia')/cs:organization[cs:parent = $key]/cs:key return ($descendant, cs:descendantOrganizationKeys($descendant)) ) }; ";
	/**
	 * use for Organization:childOrganizations
	 */
	private static final String ORGANIZATION_CHILD_ORGANIZATIONS_FUNCTION = "declare function cs:childrenOrganizationKeys($key as xs:string*) as xs:string* {(for $descendant in collection('SyneNia')/cs:organization[cs:parent = $key]/cs:key return $descendant  ) }; ";

	/**
	 * use for Concept:getDescendantConceptKeys
	 */
	private static final String CONCEPT_DESCENDANT_CONCEPTS_FUNCTION = "declare function cs:getDescendantConceptKeys($key as xs:string*) as xs:string* {(for $descendant in collection('SyneNia')/cs:concept[cs:parent = $key]/cs:key return ($descendant, cs:getDescendantConceptKeys($descendant))  ) }; ";
	/**
	 * use for Concept:childrenConcepts
	 */
	private static final String CONCEPT_GET_CHILDREN_CONCEPTS_FUNCTION = "declare function cs:childrenConceptKeys($key as xs:string*) as xs:string* {(for $descendant in collection('SyneNia')/cs:concept[cs:parent = $key]/cs:key return $descendant  ) }; ";

	private static Map<String, String> queryObjectType = new HashMap<String, String>();
	static {
		queryObjectType.put("ExternalLink", "cs:externalLink");
		queryObjectType.put("Association", "*//cs:associations/cs:association");
		queryObjectType.put("Classification",
				"*//cs:classifications/cs:classification");
		queryObjectType.put("ExternalIdentifier",
				"*//cs:externalIdentifiers/cs:externalIdentifier");

		queryObjectType.put("Concept", "cs:concept");
		queryObjectType.put("ClassificationScheme", "cs:classificationScheme");
		queryObjectType.put("Service", "cs:service");
		queryObjectType.put("ServiceBinding",
				"cs:service/cs:serviceBindings/cs:serviceBinding");
		queryObjectType.put("User", "cs:user");
		// The leading "/" makes the combined path "collection('SyneNia')//cs:service/...", a
		// descendant search.
		queryObjectType
				.put("SpecificationLink",
						"/cs:service/cs:serviceBindings/cs:serviceBinding/cs:specificationLinks/cs:specificationLink");
		queryObjectType.put("AuditableEvent", "cs:auditableEvent");
		queryObjectType.put("Package", "cs:registryPackage");
		queryObjectType.put("Organization", "cs:organization");

		// Component types such as addresses, names and slots use "*", which matches a top-level
		// element of any name. The matching xPath entries below then walk down to the nested
		// element, e.g. cs:postalAddress/cs:city.
		queryObjectType.put("PostalAddress", "*");
		queryObjectType.put("TelephoneNumber", "*");
		queryObjectType.put("EmailAddress", "*");
		queryObjectType.put("PersonName", "*");
		queryObjectType.put("InternationalString", "*");
		queryObjectType.put("LocalizedString", "*");
		queryObjectType.put("Slot", "*");

	}

	/**
	 * Keyed by "<registry object type>/<property name>". Each value holds the XPath relative to
	 * the context object, a suffix appended to it, and an optional XQuery function declaration for
	 * the prolog. getPropertyPath looks a key up here and createFullPath turns the entry into the
	 * final text.
	 */
	private static Map<String, XPathInfo> xPath;
	static {

		xPath = new HashMap<String, XPathInfo>();

		// A " = data(local:myFunction())" suffix turns the step into a comparison with the result
		// of a local function. createFullPath inserts the function counter, so with count 1 this
		// becomes "cs:externalLinks/cs:externalLink = data(local:myFunction1())".
		xPath.put("RegistryObject/externalLinks", new XPathInfo(
				"cs:externalLinks/cs:externalLink", " = data(local:myFunction())", null));

		xPath.put("RegistryObject/associations", new XPathInfo(
				"cs:associations/cs:association/cs:key",
				" = data(local:myFunction())", null));

		xPath.put("RegistryObject/classifications", new XPathInfo(
				"cs:classifications/cs:classification/cs:key",
				" = data(local:myFunction())", null));

		xPath.put("RegistryObject/externalIdentifiers", new XPathInfo(
				"cs:externalIdentifiers/cs:externalIdentifier/cs:key",
				" = data(local:myFunction())", null));

		xPath.put("RegistryObject/submittingOrganization", new XPathInfo(
				"cs:submittingOrganization", " = data(local:myFunction())",
				null));

		// An empty suffix leaves the bare path, so whatever comparison or further step follows is
		// supplied by the caller.
		xPath.put("RegistryObject/name", new XPathInfo("cs:name", "", null));

		xPath.put("RegistryObject/description", new XPathInfo("cs:description",
				"", null));

		xPath.put("RegistryObject/key", new XPathInfo("cs:key", "", null));

		xPath.put("RegistryObject/slots", new XPathInfo("cs:instanceSlots", "",
				null));

		// These relationship entries form a complete boolean expression. They pin the candidate to
		// $ro by key, iterate the keys returned by the declared cs: function for $ro, and keep
		// those equal to the local function result. "$ro" is written literally and is not
		// substituted by createFullPath.
		xPath.put(
				"Concept/childrenConcepts",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in cs:childrenConceptKeys($ro/cs:key) where $key = data(local:myFunction()) return $key",
						"", CONCEPT_GET_CHILDREN_CONCEPTS_FUNCTION));

		xPath.put(
				"Concept/descendantConcepts",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in cs:getDescendantConceptKeys($ro/cs:key) where $key = data(local:myFunction()) return $key",
						"", CONCEPT_DESCENDANT_CONCEPTS_FUNCTION));

		xPath.put("Concept/classificationScheme", new XPathInfo("@scheme",
				" = data(local:myFunction())", null));

		xPath.put("Concept/value", new XPathInfo("cs:value", "", null));

		xPath.put("Concept/parentConcept", new XPathInfo("cs:parent",
				" = data(local:myFunction())", null));

		// -CCO- is replaced by the current context object; with "$c" this becomes "cs:key =
		// $c/cs:key and fn:concat('/',$c/cs:parent,'/',$c/cs:value)".
		xPath.put("Concept/path", new XPathInfo(
				"cs:key = -CCO-/cs:key and fn:concat('/',-CCO-/cs:parent,'/',-CCO-/cs:value)", "", null));

		xPath.put("Concept/parent", new XPathInfo("cs:parent",
				" = data(local:myFunction())", null));

		xPath.put("RegistryEntry/majorVersion", new XPathInfo("cs:majorVersion",
				"", null));

		xPath.put("RegistryEntry/minorVersion", new XPathInfo("cs:minorVersion",
				"", null));

		xPath.put("RegistryEntry/userVersion", new XPathInfo("cs:userVersion", "",
				null));
		xPath.put("RegistryEntry/stability", new XPathInfo("cs:stability", "",
				null));

		xPath.put("RegistryEntry/status", new XPathInfo("cs:status", "", null));
		xPath.put("RegistryEntry/expiration", new XPathInfo("cs:expiration", "",
				null));

		xPath.put(
				"ClassificationScheme/childrenConcepts",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in cs:childrenConceptKeys($ro/cs:key) where $key = data(local:myFunction()) return $key",
						"", CONCEPT_GET_CHILDREN_CONCEPTS_FUNCTION));

		xPath.put(
				"ClassificationScheme/descendantConcepts",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in cs:getDescendantConceptKeys($ro/cs:key) where $key = data(local:myFunction()) return $key",
						"", CONCEPT_DESCENDANT_CONCEPTS_FUNCTION));
		xPath.put("ClassificationScheme/external", new XPathInfo("@external", "",
				null));
		xPath.put("ClassificationScheme/valueType", new XPathInfo("cs:valueType",
				"", null));

		xPath.put(
				"Organization/childOrganizations",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in cs:childrenOrganizationKeys($ro/cs:key) where $key = data(local:myFunction()) return $key",
						"", ORGANIZATION_CHILD_ORGANIZATIONS_FUNCTION));
		xPath.put(
				"Organization/descendantOrganizations",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in cs:descendantOrganizationKeys($ro/cs:key) where $key = data(local:myFunction()) return $key",
						"", ORGANIZATION_DESCENDANT_ORGANIZATIONS_FUNCTION));

		xPath.put(
				"Organization/services",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in cs:serviceKeys($ro/cs:key) where $key = data(local:myFunction()) return $key",
						"", ORGANIZATION_SERVICES_FUNCTION));

		// Runs the other way round: cs:parentOrganization($key) returns the organizations whose
		// cs:parent is $key. The where clause therefore holds when $ro is a child of a key
		// produced by the local function, that is, when that key is $ro's parent.
		xPath.put(
				"Organization/parentOrganization",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in data(local:myFunction()) where $ro/cs:key = cs:parentOrganization($key) return $key",
						"", ORGANIZATION_PARENT_ORGANIZATION));

		xPath.put("Organization/primaryContact", new XPathInfo(
				"cs:primaryContact", " = data(local:myFunction())", null));

		xPath.put(
				"Organization/users",
				new XPathInfo(
						"cs:key = $ro/cs:key and for $key in cs:organizationUsers($ro/cs:key) where $key = data(local:myFunction()) return $key",
						"", ORGANIZATION_USERS_FUNCTION));

		// Phone numbers and postal addresses are compared through the organization's own cs:key.
		// They match when the local function's result contains the organization's key, not a key
		// of the nested component.
		xPath.put("Organization/telephoneNumbers", new XPathInfo("cs:key",
				" = data(local:myFunction())", null));

		xPath.put("Organization/postalAddress", new XPathInfo("cs:key",
				" = data(local:myFunction())", null));

		xPath.put("RegistryPackage/registryObjects", new XPathInfo("...", null,
				null)); // just to prevent it from defaulting to a "cs:<name>"
		// not appropriate

		xPath.put("Service/serviceBinding", new XPathInfo(
				"cs:serviceBindings/cs:serviceBinding/cs:key",
				" = data(local:myFunction())", null));
		xPath.put("Service/providingOrganization", new XPathInfo(
				"cs:providingOrganization", " = data(local:myFunction())", null));

		// ServiceBinding
		xPath.put("ServiceBinding/service", new XPathInfo("cs:service",
				" = data(local:myFunction())", null));
		xPath.put("ServiceBinding/specificationLinks", new XPathInfo(
				"cs:specificationLinks/cs:specificationLink/cs:key",
				" = data(local:myFunction())", null));
		xPath.put("ServiceBinding/accessURI", new XPathInfo("cs:accessURI", "", null));

		// User
		xPath.put("User/organization", new XPathInfo("cs:organization",
				" = data(local:myFunction())", null));
		xPath.put("User/type", new XPathInfo("@type", "", null));
		xPath.put("User/emailAddresses", new XPathInfo("cs:key",
				" = data(local:myFunction())", null));
		xPath.put("User/personName", new XPathInfo("cs:key",
				" = data(local:myFunction())", null));
		xPath.put("User/telephoneNumbers", new XPathInfo("cs:key",
				" = data(local:myFunction())", null));

		// Association
		xPath.put("Association/associationType", new XPathInfo(
				"cs:associationType", " = data(local:myFunction())", null));
		xPath.put("Association/confirmedBySourceOwner", new XPathInfo(
				"@confirmedBySourceOwner", "", null));
		xPath.put("Association/confirmedByTargetOwner", new XPathInfo(
				"@confirmedByTargetOwner", "", null));
		// -CCO- is replaced by the current context object, so the expression requires both
		// @confirmedByTargetOwner and @confirmedBySourceOwner; with "$a" the second term becomes
		// "$a/@confirmedBySourceOwner".
		xPath.put("Association/confirmed", new XPathInfo(
				"@confirmedByTargetOwner and -CCO-/@confirmedBySourceOwner",
				"", null));

		xPath.put("Association/sourceObject", new XPathInfo("cs:sourceObject",
				" = data(local:myFunction())", null));
		xPath.put("Association/targetObject", new XPathInfo("cs:targetObject",
				" = data(local:myFunction())", null));

		// Auditable Event
		xPath.put("AuditableEvent/eventType", new XPathInfo("cs:eventType", "",
				null));
		xPath.put("AuditableEvent/user", new XPathInfo("cs:user",
				" = data(local:myFunction())", null));
		xPath.put("AuditableEvent/registryObject", new XPathInfo(
				"cs:registryObject", " = data(local:myFunction())", null));
		xPath.put("AuditableEvent/timestamp",
				new XPathInfo("cs:timeStamp", "", null));

		// Classification
		xPath.put("Classification/classificationScheme", new XPathInfo(
				"cs:classificationScheme", "= data(local:myFunction())", null));
		xPath.put("Classification/concept", new XPathInfo("cs:concept",
				" = data(local:myFunction())", null));
		xPath.put("Classification/classifiedObject", new XPathInfo(
				"cs:classifiedObject", " = data(local:myFunction())", null));
		// Looks up the classification's scheme by key through the declared local:isExternal and
		// yields that scheme's @external attribute.
		xPath.put(
				"Classification/external",
				new XPathInfo(
						"cs:key = $ro/cs:key and data(local:isExternal($ro/cs:classificationScheme)) ",
						"",
						"declare function local:isExternal($csKey){for $ro1 in collection('SyneNia')/cs:classificationScheme where ($ro1/cs:key = $csKey) return $ro1/@external};"));

		xPath.put("SpecificationLink/serviceBinding", new XPathInfo(
				"cs:serviceBinding", " = data(local:myFunction())", null));
		xPath.put("SpecificationLink/usageDescription", new XPathInfo(
				"cs:usageDescription", "", null));
		xPath.put("SpecificationLink/specificationObject", new XPathInfo(
				"cs:specificationObject", " = data(local:myFunction())", null));

		// External Link
		xPath.put("ExternalLink/externalURI", new XPathInfo("cs:externalURI",
				"", null));
		// Mirrors Organization/parentOrganization. cs:linkedObjects($key) returns the external
		// link references of the objects whose key is $key, and the test holds when $ro is among
		// them.
		xPath.put("ExternalLink/linkedObjects", new XPathInfo(
				"cs:key = $ro/cs:key and for $key in data(local:myFunction()) where $ro/cs:key = cs:linkedObjects($key) return $key",
				"", EXTERNAL_LINK_LINKED_OBJECTS_FUNCTION));

		// External Identifier
		xPath.put("ExternalIdentifier/identificationScheme", new XPathInfo(
				"cs:identificationScheme", " = data(local:myFunction())", null));
		xPath.put("ExternalIdentifier/value", new XPathInfo("cs:value", "", null));
		xPath.put("ExternalIdentifier/registryObject", new XPathInfo(
				"cs:registryObject", " = data(local:myFunction())", null));

		// Extrinsic Object
		xPath.put("ExtrinsicObject/opaque", new XPathInfo("@opaque", "", null));

		// Service
		xPath.put("Service/serviceBindings", new XPathInfo(
				"cs:serviceBindings/cs:serviceBinding/cs:key",
				" = data(local:myFunction())", null));
		xPath.put("Service/providingOrganization", new XPathInfo(
				"cs:providingOrganization", " = data(local:myFunction())", null));

		// Postal Address
		xPath.put("PostalAddress/city", new XPathInfo(
				"cs:postalAddress/cs:city", "", null));
		xPath.put("PostalAddress/streetNumber", new XPathInfo(
				"cs:postalAddress/cs:streetNumber", "", null));
		xPath.put("PostalAddress/street", new XPathInfo(
				"cs:postalAddress/cs:street", "", null));
		xPath.put("PostalAddress/stateOrProvince", new XPathInfo(
				"cs:postalAddress/cs:stateOrProvince", "", null));
		xPath.put("PostalAddress/country", new XPathInfo(
				"cs:postalAddress/cs:country", "", null));
		xPath.put("PostalAddress/postalCode", new XPathInfo(
				"cs:postalAddress/cs:postalCode", "", null));
		xPath.put("PostalAddress/type", new XPathInfo("cs:postalAddress/@type", "",
				null));

		// Email Address
		xPath.put("EmailAddress/address", new XPathInfo(
				"cs:emailAddresses/cs:emailAddress/cs:address", "", null));
		xPath.put("EmailAddress/type", new XPathInfo(
				"cs:emailAddresses/cs:emailAddress/@type", "", null));

		// Person Name
		xPath.put("PersonName/fullName", new XPathInfo("cs:personName/cs:fullName",
				"", null));
		xPath.put("PersonName/firstName", new XPathInfo(
				"cs:personName/cs:firstName", "", null));
		xPath.put("PersonName/middleName", new XPathInfo(
				"cs:personName/cs:middleName", "", null));
		xPath.put("PersonName/lastName", new XPathInfo("cs:personName/cs:lastName",
				"", null));

		// TelephoneNumber
		xPath.put("TelephoneNumber/areaCode", new XPathInfo(
				"cs:telephoneNumbers/cs:telephoneNumber/cs:areaCode", "", null));
		xPath.put("TelephoneNumber/countryCode", new XPathInfo(
				"cs:telephoneNumbers/cs:telephoneNumber/cs:countryCode", "", null));
		xPath.put("TelephoneNumber/extension", new XPathInfo(
				"cs:telephoneNumbers/cs:telephoneNumber/cs:extension", "", null));
		xPath.put("TelephoneNumber/number", new XPathInfo(
				"cs:telephoneNumbers/cs:telephoneNumber/cs:number", "", null));
		xPath.put("TelephoneNumber/type", new XPathInfo(
				"cs:telephoneNumbers/cs:telephoneNumber/@type", "", null));
		xPath.put("TelephoneNumber/url", new XPathInfo(
				"cs:telephoneNumbers/cs:telephoneNumber/cs:url", "", null));

		// Slot
		xPath.put("Slot/name", new XPathInfo("*", "", null));
		xPath.put("Slot/values", new XPathInfo("*", "", null));
		xPath.put("Slot/type", new XPathInfo("*/@type", "", null));

		// InternationalString
		xPath.put("InternationalString/value", new XPathInfo(
				"cs:localString[@xml:lang -isLAHD-]", "", null));
		xPath.put("InternationalString/localizedStrings", new XPathInfo(
				"cs:localString[@xml:lang-lsLAHD- -lsCAHD-]", "", null));

		// LocalizedString
		xPath.put("LocalizedString/locale", new XPathInfo("cs:localString/@xml:lang",
				"", null));
		xPath.put("LocalizedString/value", new XPathInfo("cs:localString", "", null));
		xPath.put("LocalizedString/charset", new XPathInfo(
				"cs:localString/@charset", "", null));

	}

	/**
	 * Holder for one xPath table entry. It has no setters, but getPropertyPath writes the xPath
	 * field directly on a copy, so the shared table entries are never changed.
	 */
	private static class XPathInfo {

		public XPathInfo(String _xpath, String _localFunction, String specialFunction) {
			localFunction = _localFunction;
			xPath = _xpath;
			this.specialFunction = specialFunction;
		}

		/**
		 * Suffix that createFullPath appends after xPath; an empty string leaves the path as it
		 * is.
		 */
		private String localFunction = null;
		private String xPath = null;
		/**
		 * Full XQuery function declaration, or null. When set, createFullPath hands it to
		 * SearchQuery.addPrologExtension, so functions such as cs:childrenConceptKeys are declared
		 * in the query that uses them.
		 */
		private String specialFunction = null;

		public String getLocalFunction() {
			return localFunction;
		}

		public String getXPath() {
			return xPath;
		}

		public String getSpecialFunction() {
			return specialFunction;
		}
	}



	/**
	 * Chooses a path builder by the property's exact runtime class, so a subclass of a listed
	 * mapping type does not match its branch. Only RegistryObjectProperty is tested with
	 * instanceof, after the exact-class checks, so those take precedence. Any other type returns
	 * null. Most builders advance the SearchQuery's previous context object type, so calls must
	 * follow the order of the property chain.
	 */
	public static String getReferencedObjectPath(Property property,
			SearchQuery searchQuery) throws CSAppFrameworkException {
		String queryPath = null;

		if (property == null) {
			// A null property is reported with the message for key INMAFE0153 in the query's
			// locale, so searchQuery itself must not be null here.
			throw new CSAppFrameworkException(new I18NString("INMAFE0153").getMessage(searchQuery.getLocale()));
		}
		// Classification
		else if (property.getClass().equals(
				ClassificationMappedToClassification.class))
			queryPath = createClassificationMappedToClassificationPath(property,
					searchQuery);

		else if (property.getClass().equals(
				ClassificationMappedToConcept.class))
			queryPath = createClassificationMappedToConceptPath(property,
					searchQuery);

		else if (property.getClass().equals(ClassificationEnum.class))
			queryPath = createClassificationEnumPath(property, searchQuery);

		else if (property.getClass().equals(ClassificationConcept.class))
			queryPath = createClassificationConceptPath(property, searchQuery);

		// Association
		else if (property.getClass().equals(
				AssociationMappedToAssociation.class))
			queryPath = createAssociationMappedToAssociationPath(property,
					searchQuery);

		else if (property.getClass().equals(
				AssociationMappedToTarget.class))
			queryPath = createAssociationMappedToTargetPath(property,
					searchQuery);

		else if (property.getClass().equals(AssociationTarget.class))
			queryPath = createAssociationTargetPath(property, searchQuery);

		// ExternaLink type
		else if (property.getClass().equals(ExternalLink.class))
			queryPath = createExternalLink(property, searchQuery);


		// RegistryObjectProperty
		else if (property instanceof RegistryObjectProperty)
			queryPath = createRegistryObjectPropertyPath(property, searchQuery);

		// Slot type
		else if (property.getClass().equals(Slot.class))
			queryPath = createSlotPath(property, searchQuery);
		

		// If there is some other property type, just ignore it for now

		return queryPath;

	}

	/**
	 * Returns the path, relative to the current context object, of the node that holds the related
	 * object's key for each relation type. ClassificationMappedToConcept and ClassificationEnum
	 * share the concept path, and AssociationMappedToTarget and Relationship share the target
	 * object path.
	 */
	public static String getReferencedObjectIdPath(Relation property,
			SearchQuery searchQuery) throws CSAppFrameworkException {

		String queryPath = null;

		// Classification
		if (property.getClass().equals(
				ClassificationMappedToClassification.class))
			queryPath = getClassificationKeyPath(searchQuery);

		else if(property.getClass().equals(ClassificationMappedToConcept.class) || property.getClass().equals(ClassificationEnum.class))
			queryPath = getConceptKeyPath(searchQuery);
		
	// Association
		else if (property.getClass().equals(
				AssociationMappedToAssociation.class))
			queryPath =getAssociationKeyPath(searchQuery);
		
		else if (property.getClass().equals(
				AssociationMappedToTarget.class) ||property.getClass().equals(Relationship.class) )
			
			queryPath = getTargetObjectKeyPath(searchQuery);

	// ExternalLink
		else if (property.getClass().equals(ExternalLink.class))
			queryPath =getExternalLinkKeyPath(searchQuery);

		//ClassificationConcept
		else if (property.getClass().equals(ClassificationConcept.class))
			queryPath = getClassficationConceptKeyPath(searchQuery);
		
		else if (property.getClass().equals(AssociationTarget.class))
		queryPath = getAssociationTargetObjectKeyPath(searchQuery);

		// Relation types not listed above leave the result null.
		return queryPath;
		
	}
	
	
	
	/**
	 * Selects objects carrying a classification on a fixed concept. Inside a function it iterates
	 * the previous context object type and returns the matching keys. Otherwise it tests the
	 * current context object's classification keys against the numbered local function.
	 */
	private static String createClassificationMappedToClassificationPath(
			Property property, SearchQuery searchQuery)
			throws CSAppFrameworkException {

		ClassificationMappedToClassification prop = (ClassificationMappedToClassification) property;
		Concept concept = prop.getTargetConcept();
		String path = null;

		Class<?> targetType = prop.getTargetType();

		QName objTypeName = searchQuery.getObjectTypeName((Class) targetType);

		String prefix = searchQuery.getPrefixForNamespaceUri(
				objTypeName.getNamespaceURI(), false);

		// Read before either branch overwrites it, since the for clause must range over the type
		// reached by the previous step.
		String previousContextObjectType = searchQuery
				.getPreviousContextObjectType();

		if (searchQuery.isInFunction()) {

			String currContextObj = searchQuery.generateNextContextObject();

			try {
				// With previous type "cs:service", concept key "k1" and variable "$v", this gives
				// "for $v in collection('SyneNia')/cs:service where
				// $v/cs:classifications/cs:classification[cs:concept = 'k1']  return $v/cs:key".
				path = "for " + currContextObj + " in collection('SyneNia')/"
						+ previousContextObjectType + " where "
						+ currContextObj + "/cs:classifications/cs:classification"
						+ "[cs:concept = '" + concept.getKey().getId() + "']  "
						+ "return " + currContextObj + "/cs:key";

			} catch (JAXRException e) {
				// Resolving the concept key can throw JAXRException, which is wrapped so callers
				// only see CSAppFrameworkException.
				throw new CSAppFrameworkException(e);
			}
			// Later steps of the chain then range over the target type, written as
			// prefix:localName.
			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());

			return path;
		} else {

			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());

			try {
				// With current object "$ro", concept key "k1" and function count 2, this gives
				// "$ro/cs:classifications/cs:classification[cs:concept = 'k1' ]/cs:key =
				// data(local:myFunction2())".
				path = searchQuery.getCurrentContextObject()
						+ "/cs:classifications/cs:classification"
						+ "[cs:concept = '" + concept.getKey().getId() + "' ]"
						+ "/cs:key = data(local:myFunction"
						+ searchQuery.getLocalFunctionCount() + "())";
			} catch (JAXRException e) {
				throw new CSAppFrameworkException(e);
			}

			return path;
		}
		

	}

	/**
	 * Matches a cs:concept child whose key equals both the mapped target concept and the related
	 * key. The related key is the next context object in function mode and the local function
	 * result otherwise.
	 */
	private static String createClassificationMappedToConceptPath(Property property,
			SearchQuery searchQuery) throws CSAppFrameworkException {

		ClassificationMappedToConcept prop = (ClassificationMappedToConcept) property;
		Concept concept = prop.getTargetConcept();
		String path = null;

		Class<?> targetType = prop.getTargetType();

		QName objTypeName = searchQuery.getObjectTypeName((Class) targetType);

		String prefix = searchQuery.getPrefixForNamespaceUri(
				objTypeName.getNamespaceURI(), false);

		String previousContextObjectType = searchQuery
				.getPreviousContextObjectType();

		if (searchQuery.isInFunction()) {

			String currContextObj = searchQuery.generateNextContextObject();
			// Fetched after generateNextContextObject; the where clause ties this step to that
			// variable through its cs:key.
			String nextContextObject = searchQuery.getNextContextObject();

			try {
				path = "for " + currContextObj + " in collection('SyneNia')/"
						+ previousContextObjectType + " where "
						+ currContextObj + "/cs:concept[cs:key='" + concept.getKey().getId()
						+ "' and cs:key = " + nextContextObject + "/cs:key]  "
						+ "return " + currContextObj + "/cs:key";

			} catch (JAXRException e) {
				throw new CSAppFrameworkException(e);
			}

			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());

			return path;
		} else {

			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());
			try {
				// With "$ro", concept key "k1" and count 3, this gives "$ro/cs:concept[cs:key =
				// 'k1' and cs:key = data(local:myFunction3())]".
				path = searchQuery.getCurrentContextObject()
						+ "/cs:concept[cs:key = '" + concept.getKey().getId() + "'"
						+ " and cs:key = data(local:myFunction"
						+ searchQuery.getLocalFunctionCount() + "())]";
			} catch (JAXRException e) {
				throw new CSAppFrameworkException(e);
			}

			return path;
		}
		

	}
	

	/**
	 * Like the concept mapping, but tests cs:parent instead of cs:key, so any child concept of the
	 * mapped concept matches rather than the concept itself.
	 */
	private static String createClassificationEnumPath(Property property,
			SearchQuery searchQuery) throws CSAppFrameworkException {

		ClassificationEnum prop = (ClassificationEnum) property;

		Concept concept = prop.getTargetConcept();
		String path = null;
		
		Class<?> targetType = prop.getTargetType();

		QName objTypeName = searchQuery.getObjectTypeName((Class) targetType);

		String prefix = searchQuery.getPrefixForNamespaceUri(
				objTypeName.getNamespaceURI(), false);

		String previousContextObjectType = searchQuery
				.getPreviousContextObjectType();

		if (searchQuery.isInFunction()) {

			String currContextObj = searchQuery.generateNextContextObject();
			String nextContextObject = searchQuery.getNextContextObject();

			try {
				path = "for " + currContextObj + " in collection('SyneNia')/"
						+ previousContextObjectType + " where "
						+ currContextObj + "/cs:concept[cs:parent='" + concept.getKey().getId()
						+ "' and cs:key = " + nextContextObject + "/cs:key]  "
						+ "return " + currContextObj + "/cs:key";

			} catch (JAXRException e) {
				throw new CSAppFrameworkException(e);
			}
			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());

			return path;
		} else {

			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());
			try {
				// With "$ro", concept key "k1" and count 3, this gives "$ro/cs:concept[cs:parent =
				// 'k1' and cs:key = data(local:myFunction3())]".
				path = searchQuery.getCurrentContextObject()
						+ "/cs:concept[cs:parent = '" + concept.getKey().getId()
						+ "' and cs:key = data(local:myFunction"
						+ searchQuery.getLocalFunctionCount() + "())]";
			} catch (JAXRException e) {
				throw new CSAppFrameworkException(e);
			}
			return path;
		}		

	}
	
	
	/**
	 * Has no fixed concept key: the cs:concept child only has to equal the next step's key or the
	 * local function result. The target type is read through the ClassificationMappedToConcept
	 * type.
	 */
	private static String createClassificationConceptPath(Property property,
			SearchQuery searchQuery) throws CSAppFrameworkException {

		ClassificationMappedToConcept prop = (ClassificationMappedToConcept) property;

		Class<?> targetType = prop.getTargetType();

		QName objTypeName = searchQuery.getObjectTypeName((Class) targetType);

		String prefix = searchQuery.getPrefixForNamespaceUri(
				objTypeName.getNamespaceURI(), false);

		String previousContextObjectType = searchQuery
				.getPreviousContextObjectType();

		
		//previous object will be classficationsCollection Object
		if(searchQuery.isInFunction()){
			String currContextObj = searchQuery.generateNextContextObject();
			String nextContextObject = searchQuery.getNextContextObject();
			// With variables "$v" and "$n" and previous type cs:classification, this gives "for $v
			// in collection('SyneNia')/cs:classification where $v/cs:concept[cs:key=$n/cs:key]
			// return $v/cs:key".
			String path = "for " + currContextObj + " in collection('SyneNia')/"
					+ previousContextObjectType + " where "
					+ currContextObj + "/cs:concept[cs:key="
					+ nextContextObject + "/cs:key]  "
					+ "return " + currContextObj + "/cs:key";
			
			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());
			return path;
		}else{
			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());
			return searchQuery.getCurrentContextObject()
					+ "/cs:concept[cs:key = data(local:myFunction"
					+ searchQuery.getLocalFunctionCount() + "())]";
		}
		
		

	}

	/**
	 * Matches objects that have an association of the type given by the property's association
	 * type concept, where that association's key equals the next step's key or the local function
	 * result.
	 */
	private static String createAssociationMappedToAssociationPath(Property property,
			SearchQuery searchQuery) throws CSAppFrameworkException {

		AssociationMappedToAssociation prop = (AssociationMappedToAssociation) property;
		Concept concept = prop.getAssociationTypeConcept();
		

		Class<?> targetType = prop.getTargetType();

		QName objTypeName = searchQuery.getObjectTypeName((Class) targetType);

		String prefix = searchQuery.getPrefixForNamespaceUri(
				objTypeName.getNamespaceURI(), false);

		String key = null;
		try {
			// The key is resolved once, before branching, so both branches share it; a
			// JAXRException here aborts the whole path.
			key = concept.getKey().getId();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
		String previousContextObjectType = searchQuery
				.getPreviousContextObjectType();

		if (searchQuery.isInFunction()) {

			String currContextObj = searchQuery.generateNextContextObject();
			String nextContextObject = searchQuery.getNextContextObject();

			String path = "for " + currContextObj + " in collection('SyneNia')/"
					+ previousContextObjectType + " where "
					+ currContextObj + "/cs:associations/cs:association"
					+ "[cs:associationType='" + key + "']" + "/cs:key = "
					+ nextContextObject + "/cs:key " + "return "
					+ currContextObj + "/cs:key";

			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());

			return path;
		} else {

			searchQuery.setPreviousContextObjectType(prefix + ":"
					+ objTypeName.getLocalPart());

			// With "$ro", type key "t1" and count 1, this gives
			// "$ro/cs:associations/cs:association[cs:associationType='t1']/cs:key  =
			// data(local:myFunction1())".
			String path = searchQuery.getCurrentContextObject()
					+ "/cs:associations/cs:association[cs:associationType='"
					+ key + "']" + "/cs:key  "
					+ "= data(local:myFunction"
					+ searchQuery.getLocalFunctionCount() + "())";

			return path;
		}

		
	}

	/**
	 * Matches objects that have an association of the given type key whose cs:targetObject is the
	 * next step's key or the local function result, so the chain follows the association to its
	 * target.
	 */
	private static String createAssociationMappedToTargetPath(
			Property property, SearchQuery searchQuery)
			throws CSAppFrameworkException {

		AssociationMappedToTarget associationTarget = (AssociationMappedToTarget) property;

		Class<?> targetType = associationTarget.getTargetType();

		QName objTypeName = searchQuery.getObjectTypeName((Class) targetType);

		String prefix = null;

		// Types without a namespace get an unprefixed name. Otherwise the colon is added here, so
		// the setPreviousContextObjectType calls below concatenate without one: prefix "cs" with
		// local name "service" gives "cs:service", and no namespace gives "service".
		if (StringUtil.isNullOrEmpty(objTypeName.getNamespaceURI())) {
			prefix = "";
		} else {
			prefix = searchQuery.getPrefixForNamespaceUri(
					objTypeName.getNamespaceURI(), false)
					+ ":";
		}

		// The type key is used as given, with no concept lookup.
		String associationTypeKey = associationTarget.getAssociationTypeKey();
		String previousContextObjectType = searchQuery
				.getPreviousContextObjectType();

		if (searchQuery.isInFunction()) {

			String currContextObj = searchQuery.generateNextContextObject();
			String nextContextObject = searchQuery.getNextContextObject();

			// With "$v", "$n", previous type cs:organization and type key "t1", this gives "for $v
			// in collection('SyneNia')/cs:organization where
			// $v/cs:associations/cs:association[cs:associationType='t1' and cs:targetObject =
			// $n/cs:key]  return $v/cs:key".
			String path = "for " + currContextObj + " in collection('SyneNia')/"
					+ previousContextObjectType + " where "
					+ currContextObj + "/cs:associations/cs:association"
					+ "[cs:associationType='" + associationTypeKey + "' "
					+ "and cs:targetObject = " + nextContextObject + "/cs:key]"
					+ "  " + "return " + currContextObj + "/cs:key";

			searchQuery.setPreviousContextObjectType(prefix
					+ objTypeName.getLocalPart());

			return path;
		} else {

			searchQuery.setPreviousContextObjectType(prefix
					+ objTypeName.getLocalPart());

			String path = searchQuery.getCurrentContextObject()
					+ "/cs:associations/cs:association" + "[cs:associationType='"
					+ associationTypeKey + "' "
					+ "and cs:targetObject = data(local:myFunction"
					+ searchQuery.getLocalFunctionCount() + "())]";

			return path;
		}

		
	}

	/**
	 * Builds an absolute path to the elements named by the association QName whose cs:key equals
	 * the current context object's cs:targetObject. Unlike most builders, it has no function mode
	 * and leaves the previous context object type unchanged.
	 */
	private static String createAssociationTargetPath(Property property,
			SearchQuery searchQuery) {

		AssociationTarget associationTarget = (AssociationTarget) property;
		String nameSpace = associationTarget.getAssociationName()
				.getNamespaceURI();
		String type = associationTarget.getAssociationName().getLocalPart();

		String prefix = searchQuery.getPrefixForNamespaceUri(nameSpace, false);

		// With prefix "cs", local name "association" and "$ro", this gives
		// "collection('SyneNia')/cs:association[cs:key = $ro/cs:targetObject]".
		String path = "collection('SyneNia')/" + prefix + ":" + type
						+ "[cs:key = "
						+ getAssociationTargetObjectKeyPath(searchQuery) + "]";

		return path;

	}
	

	
	/**
	 * Compares the holder's external link references with the next step's key or the local
	 * function result. The property's contents are not read.
	 */
	private static String createExternalLink(Property property,
			SearchQuery searchQuery) {

		
		String previousContextObjType = searchQuery.getPreviousContextObjectType();
		String currContextObj = null;
		
		String path = null;
		if(searchQuery.isInFunction()){

			currContextObj = searchQuery.generateNextContextObject();
			String nextContextObject = searchQuery.getNextContextObject();
			
			path = "for " + currContextObj + " in collection('SyneNia')/"
					+ previousContextObjType + " where "
					+ currContextObj + "/cs:externalLinks/cs:externalLink = "
					+ nextContextObject+ "/cs:key "
					+ " return " + currContextObj + "/cs:key";
			
			// The following type is fixed to cs:externalLink, whatever the property holds.
			searchQuery.setPreviousContextObjectType("cs:externalLink");

			return path;
		}else{
			
			currContextObj = searchQuery.getCurrentContextObject();
			path = currContextObj+ "/cs:externalLinks/cs:externalLink = data(local:myFunction"
				+ searchQuery.getLocalFunctionCount() + "())";
			searchQuery.setPreviousContextObjectType("cs:externalLink");
			return path;
		}
		
	}

	/**
	 * Builds the path for a plain attribute of a registry object; the table lookup and the suffix
	 * come from getPropertyPath.
	 */
	private static String createRegistryObjectPropertyPath(Property property,
			SearchQuery searchQuery) throws CSAppFrameworkException {
		RegistryObjectProperty registryObjectProperty;

		registryObjectProperty = (RegistryObjectProperty) property;
		String contextObjectType = queryObjectType.get(registryObjectProperty
				.getBeanType().getRegistryObjectType().getLocalPart());
		String cotResult = contextObjectType == null ? "/*"
				: contextObjectType;

		String path = null;
		String currentContextObject = null;

		// This branch emits only the for and where parts; no return clause is appended, and this
		// builder does not change the previous context object type.
		if (searchQuery.isInFunction()) {
			currentContextObject = searchQuery.generateNextContextObject();
			path = "for " + currentContextObject + " in collection('SyneNia')/"
					+ cotResult + " where " + currentContextObject + "/"
					+ getPropertyPath(registryObjectProperty, searchQuery);

		} else {

			currentContextObject = searchQuery.getCurrentContextObject();
			path = currentContextObject + "/"
					+ getPropertyPath(registryObjectProperty, searchQuery);

		}

		// The localString step is added after the full property path, suffix included. For an
		// internationalized cs:name on "$ro", this gives "$ro/cs:name/cs:localString". For name
		// and description that are not internationalized, getPropertyPath adds the same step
		// itself.
		if (registryObjectProperty.isInternationalized()) {
			path += "/cs:localString";
		}
		
		return path;
		
	}


	/**
	 * Builds the path to a slot element named by the slot's QName, using the prefix registered for
	 * its namespace; instance slots sit one level deeper, under cs:instanceSlots.
	 */
	private static String createSlotPath(Property property, SearchQuery searchQuery) {
		String path;
		Slot slot = (Slot) property;
		String name = slot.getSlotName().getLocalPart();
		String nameSpace = slot.getSlotName().getNamespaceURI();
		String prefixForNamespace = searchQuery.getPrefixForNamespaceUri(
				nameSpace, false);
		String currentContextObject = null;
		// In function mode the for clause ranges over the previous context object type, and, as
		// with registry object properties, no return clause is added.
		if (searchQuery.isInFunction()) {
			currentContextObject = searchQuery.generateNextContextObject();
			StringBuilder pathBuffer = new StringBuilder("for "
					+ currentContextObject + " in collection('SyneNia')/"
					+ searchQuery.getPreviousContextObjectType() + " where ");

			pathBuffer.append(currentContextObject);
			if (slot.isInstanceTypeSlot()) {
				pathBuffer.append("/cs:instanceSlots");
			}

			// With "$ro", an instance slot, prefix "ns" and name "color", the result is
			// "$ro/cs:instanceSlots/ns:color".
			pathBuffer.append("/" + prefixForNamespace + ":" + name);
			path = pathBuffer.toString();
		} else {
			currentContextObject = searchQuery.getCurrentContextObject();
			StringBuilder pathBuffer = new StringBuilder(currentContextObject);

			if (slot.isInstanceTypeSlot()) {
				pathBuffer.append("/cs:instanceSlots");
			}
			pathBuffer.append("/" + prefixForNamespace + ":" + name);
			path = pathBuffer.toString();
		}
		return path;
	}


	/**
	 * These key path helpers return plain paths from the current context object, with no
	 * comparison and no change to the SearchQuery state; this one points at the concept references
	 * of the holder's classifications.
	 */
	private static String getConceptKeyPath(SearchQuery searchQuery){
		return (searchQuery.getCurrentContextObject()+ "/cs:classifications/cs:classification/cs:concept");
	}

	private static String getClassficationConceptKeyPath(SearchQuery searchQuery){
		return (searchQuery.getCurrentContextObject()+ "/cs:concept");
	}
	
	private static String getClassificationKeyPath(SearchQuery searchQuery){
		return (searchQuery.getCurrentContextObject() + "/cs:classifications/cs:classification/cs:key");
	}
	
	/**
	 * Shared by AssociationMappedToTarget and Relationship in getReferencedObjectIdPath.
	 */
	private static String getTargetObjectKeyPath(SearchQuery searchQuery){
		return (searchQuery.getCurrentContextObject() + "/cs:associations/cs:association/cs:targetObject");
	}
	
	/**
	 * Also used by createAssociationTargetPath inside its cs:key predicate.
	 */
	private static String getAssociationTargetObjectKeyPath(SearchQuery searchQuery){
		return (searchQuery.getCurrentContextObject() + "/cs:targetObject");
	}
	
	private static String getAssociationKeyPath(SearchQuery searchQuery){
		return (searchQuery.getCurrentContextObject() + "/cs:associations/cs:association/cs:key");
	}
	
	private static String getExternalLinkKeyPath(SearchQuery searchQuery){
		return searchQuery.getCurrentContextObject() + "/cs:externalLinks/cs:externalLink";
	}


	/**
	 * Resolves a property's table entry in this order: "<Type>/<name>", "RegistryObject/<name>",
	 * "RegistryEntry/<name>", then a default of "cs:<name>" with no suffix. For example,
	 * Concept/parent gives "cs:parent = data(local:myFunctionN())", a Service's stability falls
	 * through to RegistryEntry and gives "cs:stability", and an unknown "foo" gives "cs:foo".
	 */
	public static String getPropertyPath(RegistryObjectProperty prop,
			SearchQuery searchQuery) throws CSAppFrameworkException {

		String propertyPath = null;

		// The key joins the bean type's registry object local name and the target property name,
		// e.g. "Organization/users".
		XPathInfo data = xPath.get(prop.getBeanType()
				.getRegistryObjectType().getLocalPart()
				+ "/" + prop.getTargetPropertyName());

		if (data == null) {
			XPathInfo value = xPath.get("RegistryObject/"
					+ prop.getTargetPropertyName());
			if (value != null) {
				// The shared entry is copied so that appending /cs:localString below does not
				// change the static table for later calls.
				data = new XPathInfo(value.getXPath(),
						value.getLocalFunction(), value.getSpecialFunction());
			}

			// Name and description that are not internationalized still need the localString step,
			// so it is added here; since "RegistryObject/name" has an empty suffix, this gives
			// "cs:name/cs:localString".
			if (data != null && !prop.isInternationalized()) {
				if (prop.getTargetPropertyName().equals("name")
						|| prop.getTargetPropertyName().equals("description")) {
					data.xPath = data.xPath + "/cs:localString";

				}
			}

		}

		if (data == null) {
			// RegistryEntry entries, such as versions, status and expiration, are tried only after
			// the RegistryObject ones.
			data = xPath.get("RegistryEntry/" + prop.getTargetPropertyName());
		}

		if (data == null) {
			// The default assumes the property is stored as a cs: element with the same name.
			data = new XPathInfo("cs:" + prop.getTargetPropertyName(), "", null);

		}

		propertyPath = createFullPath(data, searchQuery);

		return propertyPath;
	}

	

	/**
	 * Joins the entry's path and suffix, then substitutes at most one kind of marker: the local
	 * function call gets the query's current function count, otherwise -CCO- becomes the current
	 * context object.
	 */
	private static String createFullPath(XPathInfo data, SearchQuery searchQuery) {

		String dataPrefix = "data(local:myFunction";
		// create the full path
		// xpath = <xpath><localFunction>

		String path = data.getXPath() + data.getLocalFunction();
		String replaceWith = "";
		if (path.contains("data(local:myFunction")) {
			// For example, "cs:parent = data(local:myFunction())" with count 4 becomes "cs:parent
			// = data(local:myFunction4())"; every occurrence is replaced.
			replaceWith = dataPrefix + searchQuery.getLocalFunctionCount();
			path = path.replace(dataPrefix, replaceWith);
		} else if (path.contains("-CCO-")) {
			replaceWith = searchQuery.getCurrentContextObject();
			path = path.replace("-CCO-", replaceWith);
		}
		// The entry's function declaration is passed to the prolog each time such a property is
		// resolved.
		if (data.getSpecialFunction() != null)
			searchQuery.addPrologExtension(data.getSpecialFunction());

		return path;
	}

}
