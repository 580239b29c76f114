package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.common.WebDAVFolderBasics;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.ParameterType;
import com.zallador.synenia.api.csom.RESTLink;
import com.zallador.synenia.api.csom.RESTMediaType;
import com.zallador.synenia.api.csom.RESTParameter;
import com.zallador.synenia.api.csom.RESTPayload;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaFileImpl;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFileImpl;
import com.zallador.synenia.api.csom.repository.impl.ExternalObjectImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Each instance holds the per-type attributes found at construction, so the accessors can pass the
 * right attribute or slot name to the wrapped asset without a new lookup.
 */
public class RESTPayloadImpl extends SyneNiaRegistryObjectImpl implements RESTPayload {

	private static final Logger LOGGER = Logger.getLogger(RESTPayloadImpl.class);
	/**
	 * Read once when the class loads, so debug output from this class follows the log level of
	 * that moment and ignores later changes to it.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

	/**
	 * Names of the multi-valued slots that hold inline texts and their content types. Each content
	 * slot is paired by position with the content-type slot of the same kind, and each name
	 * carries a namespace in braces before the local name.
	 */
	private String SLOT_NAME_Request_Schema_Content = "{http://namespaces.SyneNia.com/Schema}Request_Schema_Content";
	private String SLOT_NAME_Request_Schema_Content_Type = "{http://namespaces.SyneNia.com/Schema}Request_Schema_Content_Types";
	private String SLOT_NAME_Example_Request_Content = "{http://namespaces.SyneNia.com/Schema}Request_Example_Content";
	private String SLOT_NAME_Example_Request_Content_Type = "{http://namespaces.SyneNia.com/Schema}Request_Example_Content_Type";
	private String SLOT_NAME_Response_Schema_Content = "{http://namespaces.SyneNia.com/Schema}Response_Schema_Content";
	private String SLOT_NAME_Response_Schema_Content_Type = "{http://namespaces.SyneNia.com/Schema}Response_Schema_Content_Type";
	private String SLOT_NAME_Example_Response_Content = "{http://namespaces.SyneNia.com/Schema}Response_Example_Content";
	private String SLOT_NAME_Example_Response_Content_Type = "{http://namespaces.SyneNia.com/Schema}Response_Example_Content_Type";

	/**
	 * Attribute keys that the constructor matches against the RESTPayload type description, to
	 * find the relationship and file attributes that the getters and setters pass to the asset.
	 */
	private static final String HAS_PARAMETER_REL_ATTRIBUTE_KEY_OF_PAYLOAD = "uddi:d676e7a5-753c-11e4-9240-a8645d93340b";
	private static final String REQUEST_SCHEMA_FILE_ATTRIBUTE_KEY = "uddi:be3fe5e5-7539-11e4-9240-beea199fe5ca";
	private static final String EXAMPLE_REQUEST_FILE_ATTRIBUTE_KEY = "uddi:137344d5-753a-11e4-9240-c665ac9f0304";
	private static final String RESPONSE_SCHEMA_FILE_ATTRIBUTE_KEY = "uddi:82429ea5-753b-11e4-9240-fbd78f0fd660";
	private static final String EXAMPLE_RESPONSE_FILE_ATTRIBUTE_KEY = "uddi:4598b925-753c-11e4-9240-96ab5a0e1f4c";
	private static final String HAS_MEDIA_TYPE_REL_ATTRIBUTE_KEY = "uddi:f6e5e3f1-74a1-11ea-a24a-e23e38675759";
    private static final String HAS_LINK_REL_ATTRIBUTE_KEY = "uddi:f6e65921-74a1-11ea-a24a-9f0871c0b1ca";
    private static final String HAS_PAYLOAD_REL_ATTRIBUTE_KEY = "uddi:9eac7a52-9659-11ea-99fb-b1fc214f92ea";

	/**
	 * The same registry object handed to the superclass, held as a SyneNiaRegistryObject so that
	 * the slot, file-link and relationship helpers can be called on it. Every accessor in this
	 * class reads and writes through it.
	 */
	private SyneNiaRegistryObject restPayloadAsset = null;
	/**
	 * Factory for the slots, external links and classifications that the setters attach to the
	 * asset; it is taken from the session's connection in the constructor.
	 */
	private BusinessLifeCycleManager lcm = null;

	/**
	 * Relationship attributes resolved by key in the constructor. Each one stays null when the
	 * type description has no attribute with the matching key.
	 */
	private SyneNiaRelationShipAttribute hasParameter = null;
	private SyneNiaRelationShipAttribute hasMediaType = null;
	private SyneNiaRelationShipAttribute hasLinkType = null;
	private SyneNiaRelationShipAttribute hasPayload = null;
	/**
	 * File attributes resolved the same way; each set/get pair for files works on exactly one of
	 * them.
	 */
	private SyneNiaFileAttribute requestSchema = null;
	private SyneNiaFileAttribute responseSchema = null;
	private SyneNiaFileAttribute exampleRequest = null;
	private SyneNiaFileAttribute exampleResponse = null;

	/**
	 * Collects every parameter passed to setHeaderParameters. Each call appends with addAll and
	 * nothing in this class removes entries, so the collection grows across calls and holds a
	 * parameter twice if it is passed in two calls.
	 */
	Collection<SyneNiaObject> toBeSavedParameters = new ArrayList<SyneNiaObject>();
	/**
	 * Optional receiver for composite objects. When it is set, the media type, link, payload and
	 * header parameter setters add every object for which CLLUtil.getComponentSlot returns false
	 * to its getRestCompositeObjects collection; when it is null, that step is skipped.
	 */
	private AbstractXMLService service;

	/**
	 * The session must be a SyneNiaSessionImpl and the registry object a
	 * SyneNiaRegistryObject, because both are cast without checks.
	 */
	public RESTPayloadImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		// Superclass construction runs first; the lookups below read the session through
		// this.session rather than through the parameter.
		super(session, registryObject);
		this.restPayloadAsset = (SyneNiaRegistryObject) registryObject;
		try {
			this.lcm = ((SyneNiaSessionImpl) this.session).getConnection().getRegistryService()
					.getBusinessLifeCycleManager();
			SyneNiaQueryManager cqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl) this.session)
					.getConnection().getRegistryService().getBusinessQueryManager();
			// Fetched on every construction, including the nested payload built by getRESTPayload,
			// so each new wrapper costs one type-description lookup through the query manager.
			SyneNiaTypeDescription restPayloadType = cqm
					.getTypeDescription("{http://namespaces.SyneNia.com/Schema}RESTPayload");
			Collection<SyneNiaRelationShipAttribute> relationShipAttributes = restPayloadType
					.getRelationShipAttributes();
			// Picks the four relationship attributes by key. Attributes with any other key are
			// ignored, and if two attributes share a key the last one seen wins.
			for (SyneNiaRelationShipAttribute syneNiaRelationShipAttribute : relationShipAttributes) {
				if (syneNiaRelationShipAttribute.getAttributeKey().equals(HAS_PARAMETER_REL_ATTRIBUTE_KEY_OF_PAYLOAD)) {
					this.hasParameter = syneNiaRelationShipAttribute;
				} else if (syneNiaRelationShipAttribute.getAttributeKey().equals(HAS_MEDIA_TYPE_REL_ATTRIBUTE_KEY)) {
					this.hasMediaType = syneNiaRelationShipAttribute;
				} else if (syneNiaRelationShipAttribute.getAttributeKey().equals(HAS_LINK_REL_ATTRIBUTE_KEY)) {
					this.hasLinkType = syneNiaRelationShipAttribute;
				} else if (syneNiaRelationShipAttribute.getAttributeKey().equals(HAS_PAYLOAD_REL_ATTRIBUTE_KEY)) {
					this.hasPayload = syneNiaRelationShipAttribute;
				}
			}
			// Picks the four file attributes by key with the same rules: unknown keys are ignored
			// and the last match wins.
			Collection<SyneNiaFileAttribute> fileAttributes = restPayloadType.getFileAttributes();
			for (SyneNiaFileAttribute syneNiaFileAttribute : fileAttributes) {
				String fileAttributeKey = syneNiaFileAttribute.getAttributeKey();
				if (fileAttributeKey.equals(REQUEST_SCHEMA_FILE_ATTRIBUTE_KEY)) {
					this.requestSchema = syneNiaFileAttribute;
				} else if (fileAttributeKey.equals(RESPONSE_SCHEMA_FILE_ATTRIBUTE_KEY)) {
					this.responseSchema = syneNiaFileAttribute;
				} else if (fileAttributeKey.equals(EXAMPLE_REQUEST_FILE_ATTRIBUTE_KEY)) {
					this.exampleRequest = syneNiaFileAttribute;
				} else if (fileAttributeKey.equals(EXAMPLE_RESPONSE_FILE_ATTRIBUTE_KEY)) {
					this.exampleResponse = syneNiaFileAttribute;
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			// Only JAXRException is translated here. It is wrapped as a CLLException with message
			// key INMCLE0049 and the type name as argument, so a failed lookup ends construction
			// instead of returning a wrapper with null attributes.
			throw CLLException.createCLLException("INMCLE0049", jaxrEx, new Object[] { "RESTPayload" });
		}
	}

	@Override
	public void setRequestSchemaFiles(Map<SyneNiaFile, String> requestSchemaFiles) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setRequestSchemaFiles(Map<SyneNiaFile, String> requestSchemaFiles)");
		}

		try {
			// When RegistryUtil.isNotEmpty rejects the map, nothing is written, so a call with an
			// empty map leaves the stored request schema files as they were.
			if (RegistryUtil.isNotEmpty(requestSchemaFiles)) {
				Collection<ExternalLink> requestSchemaFileValue = new ArrayList<ExternalLink>();
				Set<Entry<SyneNiaFile, String>> entrySet = requestSchemaFiles.entrySet();
				for (Entry<SyneNiaFile, String> entry : entrySet) {
					SyneNiaFile syneNiaFile = entry.getKey();
					String uri = syneNiaFile.getURI();
					String contentTypeId = entry.getValue();
					// Each map entry becomes a new external link made from the file's URI and
					// name. The content-type id from the map value is stored in a slot named
					// RequestSchemaContentType on the link itself, which is where
					// getRequestSchemaFiles looks for it.
					ExternalLink externalLink = lcm.createExternalLink(uri, syneNiaFile.getName());
					externalLink.addSlot(lcm.createSlot("RequestSchemaContentType", contentTypeId, null));
					requestSchemaFileValue.add(externalLink);
				}
				// All links reach the asset in one call against the requestSchema file attribute,
				// after the whole map has been converted. A JAXRException from any entry stops the
				// loop before this call, so the asset gets either all new links or none.
				this.restPayloadAsset.setFileWithExternalLink(requestSchema, requestSchemaFileValue, true);
			}
		} catch (JAXRException jaxe) {
			// A JAXRException becomes a CLLException with key INMCLE0367, the label of the failed
			// part, and the cause's message, or an empty string when the cause has no message. The
			// other setters use the same scheme with their own labels.
			String message = RegistryUtil.isNotEmpty(jaxe.getMessage()) ? jaxe.getMessage() : "";
			throw new CLLException(new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Request Schema Files", message }), jaxe);
		}
	}

	@Override
	public Map<SyneNiaFile, String> getRequestSchemaFiles() throws CLLException {

		try {
			// Rebuilds file objects from the external links stored under the requestSchema
			// attribute and maps each file to its content type.
			Map<SyneNiaFile, String> requestSchemaFiles = new HashMap<SyneNiaFile, String>();
			Collection<ExternalLink> fileAsExternalLink = this.restPayloadAsset.getFileAsExternalLink(requestSchema);
			for (ExternalLink externalLink : fileAsExternalLink) {
				String externalUri = externalLink.getExternalURI();
				// Links with a null or empty URI are skipped, so they never appear in the result.
				if (externalUri != null && !externalUri.isEmpty()) {
					SyneNiaFileImpl syneNiaFile = null;
					if (isExternalObject(externalLink.getExternalURI())) {
						syneNiaFile = new ExternalObjectImpl(this.session);
					} else {
						syneNiaFile = new SyneNiaRepositoryFileImpl(this.session);
					}
					// Name and description are resolved for the session owner's locale; when a
					// value is absent, that field of the file is not set.
					SyneNiaInternationalString name = (SyneNiaInternationalString) externalLink.getName();
					if (name != null) {
						syneNiaFile.setName(name.getLocalStringValue(session.getOwnerLocale()));
					}
					SyneNiaInternationalString description = (SyneNiaInternationalString) externalLink
							.getDescription();
					if (description != null) {
						syneNiaFile.setDescription(description.getLocalStringValue(session.getOwnerLocale()));
					}
					syneNiaFile.setURI(externalLink.getExternalURI());
					syneNiaFile.setExternalLinkKey(externalLink.getKey().getId());
					String reqContentType = "";
					// The content type comes from the RequestSchemaContentType slot written by
					// setRequestSchemaFiles. Only the slot's first value is used, and a link
					// without that slot maps to an empty string.
					Slot requestConTypeSlot = externalLink.getSlot("RequestSchemaContentType");
					if (requestConTypeSlot != null) {
						reqContentType = (String) requestConTypeSlot.getValues().iterator().next();
					}
					requestSchemaFiles.put(syneNiaFile, reqContentType);
				}
			}
			return requestSchemaFiles;
		} catch (JAXRException e) {
			// On JAXRException the stack trace is printed and the method falls through to return
			// null instead of throwing, so callers can receive null as well as an empty map.
			e.printStackTrace();
		}
		return null;
	}

	private boolean isExternalObject(String uri) throws JAXRException {
		// True only for a non-null URI that WebDAVFolderBasics does not treat as a WebDAV address
		// and that starts with http or ftp. The prefix test also accepts https and ftps; every
		// other URI is treated as a repository file.
		if (uri != null && !WebDAVFolderBasics.isWebDAVAddress(uri) && (uri.startsWith("http") || uri.startsWith("ftp"))) {
			return true;
		}
		return false;
	}

	@Override
	public void setRequestSchemaContents(Map<String, String> requestSchemaContents) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("setRequestSchemaContents(Map<String, String> requestSchemaContents)");
		}
		// Splits the map into two lists filled in the same iteration order, so the content and
		// type of one entry end up at the same index of the two slots. For entries a to t1 and b
		// to t2, iterated in that order, the content slot gets a, b and the type slot gets t1, t2.
		// An empty map writes nothing.
		if (RegistryUtil.isNotEmpty(requestSchemaContents)) {
			Collection<String> schemaContents = new ArrayList<String>();
			Collection<String> schemaContentTypes = new ArrayList<String>();
			Set<Entry<String, String>> entrySet = requestSchemaContents.entrySet();
			for (Entry<String, String> entry : entrySet) {
				String schemaContent = entry.getKey();
				String contentTypeId = entry.getValue();
				schemaContents.add(schemaContent);
				schemaContentTypes.add(contentTypeId);
			}

			// Contents are written before content types. If the second write throws, the content
			// slot has already been replaced, and getRequestSchemaContents then pairs the new
			// contents with the old types by index, or returns nothing when the two counts differ.
			setRequestSchemaContents(schemaContents);
			setRequestSchemaContentTypes(schemaContentTypes);
		}
	}

	private void setRequestSchemaContents(Collection<String> schemaContents) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("setRequestSchemaContents(Collection<String> schemaContents)");
		}

		try {
			// Reuses the asset's slot when there is one and replaces all of its values; otherwise
			// a new xs:string slot is created. addSlot runs on the reused slot as well as on a
			// newly created one.
			Slot reqSchemaContentSlot = restPayloadAsset.getSlot(SLOT_NAME_Request_Schema_Content);
			if (reqSchemaContentSlot != null) {
				reqSchemaContentSlot.setValues(schemaContents);
			} else {
				reqSchemaContentSlot = lcm.createSlot(SLOT_NAME_Request_Schema_Content, schemaContents, "xs:string");
			}

			restPayloadAsset.addSlot(reqSchemaContentSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Request Schema Contents", message });
			throw new CLLException(cllMessage, e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.zallador.synenia.api.csom.RESTPayload#
	 * setRequestSchemaContentTypes(java.util.Collection)
	 */
	@Override
	public void setRequestSchemaContentTypes(Collection<String> schemaContentTypes) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("setRequestSchemaContentTypes(Collection<String> schemaContentTypes)");
		}

		try {
			// Same reuse-or-create step as for the contents, on the request content-type slot.
			// Because this method is public, it can replace the types alone and shift how the two
			// lists pair up.
			Slot reqSchemaContentTypeSlot = restPayloadAsset.getSlot(SLOT_NAME_Request_Schema_Content_Type);
			if (reqSchemaContentTypeSlot != null) {
				reqSchemaContentTypeSlot.setValues(schemaContentTypes);
			} else {
				reqSchemaContentTypeSlot = lcm.createSlot(SLOT_NAME_Request_Schema_Content_Type, schemaContentTypes,
						"xs:string");
			}

			restPayloadAsset.addSlot(reqSchemaContentTypeSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Request Schema Content Types", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Map<String, String> getRequestSchemaContents() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getRequestSchemaContents()");
		}

		Map<String, String> requestSchemaContentAndContentTypes = new HashMap<String, String>();
		// The casts to List hold because both readers build ArrayLists. The two lists are paired
		// by index, in the order the setter wrote them.
		List<String> requestSchemaContents = (List<String>) getRequestSchemaContentTexts();
		List<String> requestSchemaContentTypes = (List<String>) getRequestSchemaContentTypes();

		// Pairs the lists only when both are non-empty and equal in length, so three contents with
		// two types give an empty map rather than a partial one. A content string stored twice
		// keeps the type at its later index, because put overwrites the earlier entry.
		if (RegistryUtil.isNotEmpty(requestSchemaContentTypes) && RegistryUtil.isNotEmpty(requestSchemaContents)
				&& (requestSchemaContents.size() == requestSchemaContentTypes.size())) {
			for (int i = 0; i < requestSchemaContents.size(); i++) {
				String requestSchemaContent = requestSchemaContents.get(i);
				String requestSchemaContentType = requestSchemaContentTypes.get(i);
				requestSchemaContentAndContentTypes.put(requestSchemaContent, requestSchemaContentType);
			}
		}
		return requestSchemaContentAndContentTypes;
	}

	private Collection<String> getRequestSchemaContentTexts() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTMethodImpl.getSchemaRequestContentTexts()");
		}

		// Copies every value of the content slot into a new list and casts each value to String. A
		// missing slot yields an empty list.
		Collection<String> schemaContents = new ArrayList<String>();

		try {
			Slot requestSchemaContentSlot = restPayloadAsset.getSlot(SLOT_NAME_Request_Schema_Content);
			if (requestSchemaContentSlot != null) {
				Collection values = requestSchemaContentSlot.getValues();
				for (Object object : values) {
					schemaContents.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Request Schema Content" });
		}
		return schemaContents;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.zallador.synenia.api.csom.RESTPayload#
	 * getRequestSchemaContentTypes()
	 */
	@Override
	public Collection<String> getRequestSchemaContentTypes() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTMethodImpl.getSchemaRequestContentTypes()");
		}

		Collection<String> schemaContentTypes = new ArrayList<String>();

		try {
			// Reads the content-type slot the same way; a missing slot yields an empty list.
			Slot requestSchemaContentTypeSlot = restPayloadAsset.getSlot(SLOT_NAME_Request_Schema_Content_Type);
			if (requestSchemaContentTypeSlot != null) {
				Collection values = requestSchemaContentTypeSlot.getValues();
				for (Object object : values) {
					schemaContentTypes.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Request Schema Content Types" });
		}
		return schemaContentTypes;
	}

	@Override
	public void setExampleRequestFiles(Map<SyneNiaFile, String> exampleRequestFiles) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setExampleRequestFiles(Map<SyneNiaFile, String> exampleRequestFiles)");
		}

		try {
			// Works like setRequestSchemaFiles, but targets the exampleRequest attribute and
			// stores the content type in a slot named ExampleRequestContentType on each link.
			if (RegistryUtil.isNotEmpty(exampleRequestFiles)) {
				Collection<ExternalLink> exampleRequestFileValue = new ArrayList<ExternalLink>();
				Set<Entry<SyneNiaFile, String>> entrySet = exampleRequestFiles.entrySet();
				for (Entry<SyneNiaFile, String> entry : entrySet) {
					SyneNiaFile syneNiaFile = entry.getKey();
					String uri = syneNiaFile.getURI();
					String contentTypeId = entry.getValue();
					ExternalLink externalLink = lcm.createExternalLink(uri, syneNiaFile.getName());
					externalLink.addSlot(lcm.createSlot("ExampleRequestContentType", contentTypeId, null));
					exampleRequestFileValue.add(externalLink);
				}
				this.restPayloadAsset.setFileWithExternalLink(exampleRequest, exampleRequestFileValue, true);
			}
		} catch (JAXRException jaxe) {
			String message = RegistryUtil.isNotEmpty(jaxe.getMessage()) ? jaxe.getMessage() : "";
			throw new CLLException(new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Example Request Files", message }), jaxe);
		}
	}

	@Override
	public Map<SyneNiaFile, String> getExampleRequestFiles() throws CLLException {
		try {
			Map<SyneNiaFile, String> exampleRequestFiles = new HashMap<SyneNiaFile, String>();
			// Reads back what setExampleRequestFiles wrote, with the same skipping of empty URIs
			// and the same fallback to null on JAXRException.
			Collection<ExternalLink> fileAsExternalLink = this.restPayloadAsset.getFileAsExternalLink(exampleRequest);
			for (ExternalLink externalLink : fileAsExternalLink) {
				String externalUri = externalLink.getExternalURI();
				if (externalUri != null && !externalUri.isEmpty()) {
					SyneNiaFileImpl syneNiaFile = null;
					if (isExternalObject(externalLink.getExternalURI())) {
						syneNiaFile = new ExternalObjectImpl(this.session);
					} else {
						syneNiaFile = new SyneNiaRepositoryFileImpl(this.session);
					}
					SyneNiaInternationalString name = (SyneNiaInternationalString) externalLink.getName();
					if (name != null) {
						syneNiaFile.setName(name.getLocalStringValue(session.getOwnerLocale()));
					}
					SyneNiaInternationalString description = (SyneNiaInternationalString) externalLink
							.getDescription();
					if (description != null) {
						syneNiaFile.setDescription(description.getLocalStringValue(session.getOwnerLocale()));
					}
					syneNiaFile.setURI(externalLink.getExternalURI());
					syneNiaFile.setExternalLinkKey(externalLink.getKey().getId());
					String reqContentType = "";
					// The per-link slot name must match the one used in setExampleRequestFiles; a
					// link without this slot maps to an empty content type.
					Slot requestConTypeSlot = externalLink.getSlot("ExampleRequestContentType");
					if (requestConTypeSlot != null) {
						reqContentType = (String) requestConTypeSlot.getValues().iterator().next();
					}
					exampleRequestFiles.put(syneNiaFile, reqContentType);
				}
			}
			return exampleRequestFiles;
		} catch (JAXRException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void setExampleRequestContents(Map<String, String> exampleRequestContents) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("setExampleRequestContents: " + exampleRequestContents);
		}
		// Splits the map the same way as setRequestSchemaContents: the contents go to the example
		// request content slot and the types to its content-type slot, paired by index.
		if (RegistryUtil.isNotEmpty(exampleRequestContents)) {
			Collection<String> requestContents = new ArrayList<String>();
			Collection<String> requestContentTypes = new ArrayList<String>();
			Set<Entry<String, String>> entrySet = exampleRequestContents.entrySet();
			for (Entry<String, String> entry : entrySet) {
				String schemaContent = entry.getKey();
				String contentTypeId = entry.getValue();
				requestContents.add(schemaContent);
				requestContentTypes.add(contentTypeId);
			}

			setExampleRequestContents(requestContents);
			setExampleRequestContentTypes(requestContentTypes);
		}
	}

	/**
	 * Reuse-or-create on the example request content slot, followed by addSlot, as for the request
	 * schema contents.
	 */
	private void setExampleRequestContents(Collection<String> exampleRequestContents) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("setExampleRequestContents(Collection<String> exampleRequestContents)");
		}

		try {
			Slot exampleReqContentSlot = restPayloadAsset.getSlot(SLOT_NAME_Example_Request_Content);
			if (exampleReqContentSlot != null) {
				exampleReqContentSlot.setValues(exampleRequestContents);
			} else {
				exampleReqContentSlot = lcm.createSlot(SLOT_NAME_Example_Request_Content, exampleRequestContents,
						"xs:string");
			}

			restPayloadAsset.addSlot(exampleReqContentSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Exampl Request Contents", message });
			throw new CLLException(cllMessage, e);
		}
	}

	private void setExampleRequestContentTypes(Collection<String> exampleRequestContentTypes) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("setExampleRequestContentTypes(Collection<String> schemaContentTypes)");
		}

		try {
			Slot exampleReqContentTypeSlot = restPayloadAsset.getSlot(SLOT_NAME_Example_Request_Content_Type);
			if (exampleReqContentTypeSlot != null) {
				exampleReqContentTypeSlot.setValues(exampleRequestContentTypes);
			} else {
				exampleReqContentTypeSlot = lcm.createSlot(SLOT_NAME_Example_Request_Content_Type,
						exampleRequestContentTypes, "xs:string");
			}

			restPayloadAsset.addSlot(exampleReqContentTypeSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Example Request Content Types", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Map<String, String> getExampleRequestContents() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getExampleRequestContents()");
		}

		Map<String, String> exampleRequestContentAndContentTypes = new HashMap<String, String>();
		// Both readers return ArrayLists, so the List casts hold; the lists are paired by index.
		List<String> exampleRequestContents = (List<String>) getExampleRequestContentTexts();
		List<String> exampleRequestContentTypes = (List<String>) getExampleRequestContentTypes();

		// Unlike getRequestSchemaContents, this loop pairs up to the shorter list and skips empty
		// content strings. Contents x, empty, y with types t1, t2 give only x to t1: index 1 is
		// dropped for being empty, and index 2 has no type.
		for (int i = 0; i < exampleRequestContents.size() && i < exampleRequestContentTypes.size(); i++) {
			String exampleRequestContent = exampleRequestContents.get(i);
			if (!exampleRequestContent.isEmpty()) {
				String exampleRequestContentType = exampleRequestContentTypes.get(i);
				exampleRequestContentAndContentTypes.put(exampleRequestContent, exampleRequestContentType);
			}
		}
		return exampleRequestContentAndContentTypes;
	}

	private Collection<String> getExampleRequestContentTexts() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTMethodImpl.getExampleRequestContentTexts()");
		}

		Collection<String> exampleReqContents = new ArrayList<String>();

		try {
			Slot exampleRequestContentSlot = restPayloadAsset.getSlot(SLOT_NAME_Example_Request_Content);
			if (exampleRequestContentSlot != null) {
				Collection values = exampleRequestContentSlot.getValues();
				for (Object object : values) {
					exampleReqContents.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx,
					new Object[] { "Example Request Content" });
		}
		return exampleReqContents;
	}

	private Collection<String> getExampleRequestContentTypes() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTMethodImpl.getExampleRequestContentTypes()");
		}

		Collection<String> exampleReqContentTypes = new ArrayList<String>();

		try {
			// Copies the example request content-type values into a new list; a missing slot
			// yields an empty list.
			Slot requestSchemaContentTypeSlot = restPayloadAsset.getSlot(SLOT_NAME_Example_Request_Content_Type);
			if (requestSchemaContentTypeSlot != null) {
				Collection values = requestSchemaContentTypeSlot.getValues();
				for (Object object : values) {
					exampleReqContentTypes.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx,
					new Object[] { "Example Request Content Types" });
		}
		return exampleReqContentTypes;
	}

	@Override
	public void setStatusCode(Category httpStatusCode) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setStatusCodes(Collection<RESTStatusCode> statusCodes)");
		}
		try {
			Classification existingStatusCodeClassification = null;
			// Finds the first classification whose concept belongs to the scheme with the key
			// below. The search stops at that first match, so any later classification in the same
			// scheme is left as it is.
			Collection<Classification> classifications = restPayloadAsset.getClassifications();
			for (Classification classification : classifications) {
				if (classification.getConcept().getClassificationScheme().getKey().getId()
						.equals("uddi:04cf3030-6038-11e3-915e-b30314c958fe")) {
					existingStatusCodeClassification = classification;
					break;
				}
			}
			// A null category removes the classification found above. A non-null category either
			// points that classification at the new concept or, when there is none, adds a new
			// classification built by lcm.
			if (httpStatusCode == null) {
				restPayloadAsset.removeClassification(existingStatusCodeClassification);
			} else {
				// The category must be a CategoryImpl, because its registryObject field is read
				// directly and cast to Concept.
				Concept incomingStatusCodeConcept = (Concept) ((CategoryImpl) httpStatusCode).registryObject;
				if (existingStatusCodeClassification != null) {
					existingStatusCodeClassification.setConcept(incomingStatusCodeConcept);
				} else {
					restPayloadAsset.addClassification(lcm.createClassification(incomingStatusCodeConcept));
				}
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Status Code for RESTPayload", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Category getStatusCode() throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getStatusCodes()");
		}
		try {
			// Uses the same scheme key as setStatusCode, so the two methods agree on which
			// classification is the status code.
			Collection<Classification> classifications = restPayloadAsset.getClassifications();
			for (Classification classification : classifications) {
				if (classification.getConcept().getClassificationScheme().getKey().getId()
						.equals("uddi:04cf3030-6038-11e3-915e-b30314c958fe")) {
					// Returns a new CategoryImpl for the concept of the first matching
					// classification. When no classification matches, the loop ends and null is
					// returned.
					return new CategoryImpl(session, classification.getConcept());
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx,
					new Object[] { "Status Code for RESTPayload" });
		}
		return null;
	}

	@Override
	public void setResponseSchemaFiles(Map<SyneNiaFile, String> responseSchemaFiles) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setResponseSchemaFiles(Map<SyneNiaFile, String> responseSchemaFiles)");
		}

		try {
			// Same pattern as the request schema files: the links go to the responseSchema
			// attribute, each with a ResponseSchemaContentType slot.
			if (RegistryUtil.isNotEmpty(responseSchemaFiles)) {
				Collection<ExternalLink> responseSchemaFileValue = new ArrayList<ExternalLink>();
				Set<Entry<SyneNiaFile, String>> entrySet = responseSchemaFiles.entrySet();
				for (Entry<SyneNiaFile, String> entry : entrySet) {
					SyneNiaFile syneNiaFile = entry.getKey();
					String uri = syneNiaFile.getURI();
					String contentTypeId = entry.getValue();
					ExternalLink externalLink = lcm.createExternalLink(uri, syneNiaFile.getName());
					externalLink.addSlot(lcm.createSlot("ResponseSchemaContentType", contentTypeId, null));
					responseSchemaFileValue.add(externalLink);
				}
				this.restPayloadAsset.setFileWithExternalLink(responseSchema, responseSchemaFileValue, true);
			}
		} catch (JAXRException jaxe) {
			String message = RegistryUtil.isNotEmpty(jaxe.getMessage()) ? jaxe.getMessage() : "";
			throw new CLLException(new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Response Schema Files", message }), jaxe);
		}
	}

	@Override
	public Map<SyneNiaFile, String> getResponseSchemaFiles() throws CLLException {

		try {
			Map<SyneNiaFile, String> responseSchemaFiles = new HashMap<SyneNiaFile, String>();
			// Reads the responseSchema links with the same rules as getRequestSchemaFiles: empty
			// URIs are skipped, the first slot value gives the type, and a JAXRException gives
			// null.
			Collection<ExternalLink> fileAsExternalLink = this.restPayloadAsset.getFileAsExternalLink(responseSchema);
			for (ExternalLink externalLink : fileAsExternalLink) {
				String externalUri = externalLink.getExternalURI();
				if (externalUri != null && !externalUri.isEmpty()) {
					SyneNiaFileImpl syneNiaFile = null;
					if (isExternalObject(externalLink.getExternalURI())) {
						syneNiaFile = new ExternalObjectImpl(this.session);
					} else {
						syneNiaFile = new SyneNiaRepositoryFileImpl(this.session);
					}
					SyneNiaInternationalString name = (SyneNiaInternationalString) externalLink.getName();
					if (name != null) {
						syneNiaFile.setName(name.getLocalStringValue(session.getOwnerLocale()));
					}
					SyneNiaInternationalString description = (SyneNiaInternationalString) externalLink
							.getDescription();
					if (description != null) {
						syneNiaFile.setDescription(description.getLocalStringValue(session.getOwnerLocale()));
					}
					syneNiaFile.setURI(externalLink.getExternalURI());
					syneNiaFile.setExternalLinkKey(externalLink.getKey().getId());
					String reqContentType = "";
					Slot requestConTypeSlot = externalLink.getSlot("ResponseSchemaContentType");
					if (requestConTypeSlot != null) {
						reqContentType = (String) requestConTypeSlot.getValues().iterator().next();
					}
					responseSchemaFiles.put(syneNiaFile, reqContentType);
				}
			}
			return responseSchemaFiles;
		} catch (JAXRException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void setResponseSchemaContents(Map<String, String> responseSchemaContents) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("setResponseSchemaContents(Map<String, String> responseSchemaContents)");
		}
		// Splits the map into parallel content and type lists in one iteration order, then writes
		// the contents before the types.
		if (RegistryUtil.isNotEmpty(responseSchemaContents)) {
			Collection<String> respSchemaContents = new ArrayList<String>();
			Collection<String> respSchemaContentTypes = new ArrayList<String>();
			Set<Entry<String, String>> entrySet = responseSchemaContents.entrySet();
			for (Entry<String, String> entry : entrySet) {
				String schemaContent = entry.getKey();
				String contentTypeId = entry.getValue();
				respSchemaContents.add(schemaContent);
				respSchemaContentTypes.add(contentTypeId);
			}

			setResponseSchemaContents(respSchemaContents);
			setResponseSchemaContentTypes(respSchemaContentTypes);
		}
	}

	/**
	 * Reuse-or-create on the response schema content slot, followed by addSlot.
	 */
	private void setResponseSchemaContents(Collection<String> respSchemaContents) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("setResponseSchemaContents(Collection<String> respSchemaContents)");
		}

		try {
			Slot respSchemaContentSlot = restPayloadAsset.getSlot(SLOT_NAME_Response_Schema_Content);
			if (respSchemaContentSlot != null) {
				respSchemaContentSlot.setValues(respSchemaContents);
			} else {
				respSchemaContentSlot = lcm.createSlot(SLOT_NAME_Response_Schema_Content, respSchemaContents,
						"xs:string");
			}

			restPayloadAsset.addSlot(respSchemaContentSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Response Schema Contents", message });
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Public and called by the map setter after the contents. Calling it alone replaces only the
	 * types, which changes how getResponseSchemaContents pairs the stored lists.
	 */
	public void setResponseSchemaContentTypes(Collection<String> respSchemaContentTypes) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("setResponseSchemaContentTypes(Collection<String> respSchemaContentTypes)");
		}

		try {
			Slot respSchemaContentTypeSlot = restPayloadAsset.getSlot(SLOT_NAME_Response_Schema_Content_Type);
			if (respSchemaContentTypeSlot != null) {
				respSchemaContentTypeSlot.setValues(respSchemaContentTypes);
			} else {
				respSchemaContentTypeSlot = lcm.createSlot(SLOT_NAME_Response_Schema_Content_Type,
						respSchemaContentTypes, "xs:string");
			}

			restPayloadAsset.addSlot(respSchemaContentTypeSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Response Schema Content Types", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Map<String, String> getResponseSchemaContents() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getResponseSchemaContents()");
		}

		Map<String, String> responseSchemaContentAndContentTypes = new HashMap<String, String>();
		List<String> responseSchemaContents = (List<String>) getResponseSchemaContentTexts();
		List<String> responseSchemaContentTypes = (List<String>) getResponseSchemaContentTypes();

		// Pairs up to the shorter of the two lists and, unlike the example request reader, keeps
		// empty contents. Contents a, b, c with types t1, t2 give a to t1 and b to t2.
		for (int i = 0; i < responseSchemaContents.size() && i < responseSchemaContentTypes.size(); i++) {
			String requestSchemaContent = responseSchemaContents.get(i);
			String requestSchemaContentType = responseSchemaContentTypes.get(i);
			responseSchemaContentAndContentTypes.put(requestSchemaContent, requestSchemaContentType);
		}
		return responseSchemaContentAndContentTypes;
	}

	private Collection<String> getResponseSchemaContentTexts() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getResponseSchemaContentTexts()");
		}

		Collection<String> respSchemaContents = new ArrayList<String>();

		try {
			Slot responseSchemaContentSlot = restPayloadAsset.getSlot(SLOT_NAME_Response_Schema_Content);
			if (responseSchemaContentSlot != null) {
				Collection values = responseSchemaContentSlot.getValues();
				for (Object object : values) {
					respSchemaContents.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx,
					new Object[] { "Response Schema Content" });
		}
		return respSchemaContents;
	}

	@Override
	public Collection<String> getResponseSchemaContentTypes() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getSchemaRequestContentTypes()");
		}

		Collection<String> respSchemaContentTypes = new ArrayList<String>();

		try {
			Slot responseSchemaContentTypeSlot = restPayloadAsset.getSlot(SLOT_NAME_Response_Schema_Content_Type);
			if (responseSchemaContentTypeSlot != null) {
				Collection values = responseSchemaContentTypeSlot.getValues();
				for (Object object : values) {
					respSchemaContentTypes.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx,
					new Object[] { "Response Schema Content Types" });
		}
		return respSchemaContentTypes;
	}

	@Override
	public void setExampleResponseFiles(Map<SyneNiaFile, String> exampleResponseFiles) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setExampleResponseFiles(Map<SyneNiaFile, String> exampleResponseFiles)");
		}

		try {
			// Same pattern as the other file setters, for the exampleResponse attribute with an
			// ExampleResponseContentType slot on each link.
			if (RegistryUtil.isNotEmpty(exampleResponseFiles)) {
				Collection<ExternalLink> exampleResponseFileValue = new ArrayList<ExternalLink>();
				Set<Entry<SyneNiaFile, String>> entrySet = exampleResponseFiles.entrySet();
				for (Entry<SyneNiaFile, String> entry : entrySet) {
					SyneNiaFile syneNiaFile = entry.getKey();
					String uri = syneNiaFile.getURI();
					String contentTypeId = entry.getValue();
					ExternalLink externalLink = lcm.createExternalLink(uri, syneNiaFile.getName());
					externalLink.addSlot(lcm.createSlot("ExampleResponseContentType", contentTypeId, null));
					exampleResponseFileValue.add(externalLink);
				}
				this.restPayloadAsset.setFileWithExternalLink(exampleResponse, exampleResponseFileValue, true);
			}
		} catch (JAXRException jaxe) {
			String message = RegistryUtil.isNotEmpty(jaxe.getMessage()) ? jaxe.getMessage() : "";
			throw new CLLException(new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Example Response Files", message }), jaxe);
		}
	}

	@Override
	public Map<SyneNiaFile, String> getExampleResponseFiles() throws CLLException {

		try {
			Map<SyneNiaFile, String> exampleResponseFiles = new HashMap<SyneNiaFile, String>();
			// Reads the exampleResponse links back; the slot name read below must match the one
			// written by setExampleResponseFiles.
			Collection<ExternalLink> fileAsExternalLink = this.restPayloadAsset.getFileAsExternalLink(exampleResponse);
			for (ExternalLink externalLink : fileAsExternalLink) {
				String externalUri = externalLink.getExternalURI();
				if (externalUri != null && !externalUri.isEmpty()) {
					SyneNiaFileImpl syneNiaFile = null;
					if (isExternalObject(externalLink.getExternalURI())) {
						syneNiaFile = new ExternalObjectImpl(this.session);
					} else {
						syneNiaFile = new SyneNiaRepositoryFileImpl(this.session);
					}
					SyneNiaInternationalString name = (SyneNiaInternationalString) externalLink.getName();
					if (name != null) {
						syneNiaFile.setName(name.getLocalStringValue(session.getOwnerLocale()));
					}
					SyneNiaInternationalString description = (SyneNiaInternationalString) externalLink
							.getDescription();
					if (description != null) {
						syneNiaFile.setDescription(description.getLocalStringValue(session.getOwnerLocale()));
					}
					syneNiaFile.setURI(externalLink.getExternalURI());
					syneNiaFile.setExternalLinkKey(externalLink.getKey().getId());
					String reqContentType = "";
					Slot requestConTypeSlot = externalLink.getSlot("ExampleResponseContentType");
					if (requestConTypeSlot != null) {
						reqContentType = (String) requestConTypeSlot.getValues().iterator().next();
					}
					exampleResponseFiles.put(syneNiaFile, reqContentType);
				}
			}
			return exampleResponseFiles;
		} catch (JAXRException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void setExampleResponseContents(Map<String, String> exampleResponseContents) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setExampleResponseContents(Map<String, String> exampleResponseContents)");
		}

		// Same index-aligned split as the other content setters, writing the example response
		// content slot before its content-type slot.
		if (RegistryUtil.isNotEmpty(exampleResponseContents)) {
			Collection<String> exResponseContents = new ArrayList<String>();
			Collection<String> exResponseContentTypes = new ArrayList<String>();
			Set<Entry<String, String>> entrySet = exampleResponseContents.entrySet();
			for (Entry<String, String> entry : entrySet) {
				String exResponseContent = entry.getKey();
				String exResponseContentType = entry.getValue();
				exResponseContents.add(exResponseContent);
				exResponseContentTypes.add(exResponseContentType);
			}

			setExampleResponseContents(exResponseContents);
			setExampleResponseContentTypes(exResponseContentTypes);
		}
	}

	private void setExampleResponseContents(Collection<String> exResponseContents) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setExampleResponseContents(Collection<String> exResponseContents)");
		}

		try {
			Slot exampleRespContentSlot = restPayloadAsset.getSlot(SLOT_NAME_Example_Response_Content);
			if (exampleRespContentSlot != null) {
				exampleRespContentSlot.setValues(exResponseContents);
			} else {
				exampleRespContentSlot = lcm.createSlot(SLOT_NAME_Example_Response_Content, exResponseContents,
						"xs:string");
			}

			restPayloadAsset.addSlot(exampleRespContentSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Exampl Response Contents", message });
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Reuse-or-create on the example response content-type slot, followed by addSlot.
	 */
	private void setExampleResponseContentTypes(Collection<String> exResponseContentTypes) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("setExampleRequestContentTypes(Collection<String> schemaContentTypes)");
		}

		try {
			Slot exampleRespContentTypeSlot = restPayloadAsset.getSlot(SLOT_NAME_Example_Response_Content_Type);
			if (exampleRespContentTypeSlot != null) {
				exampleRespContentTypeSlot.setValues(exResponseContentTypes);
			} else {
				exampleRespContentTypeSlot = lcm.createSlot(SLOT_NAME_Example_Response_Content_Type,
						exResponseContentTypes, "xs:string");
			}

			restPayloadAsset.addSlot(exampleRespContentTypeSlot);
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "Example Response Content Types", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Map<String, String> getExampleResponseContents() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getExampleResponseContents()");
		}

		Map<String, String> exampleResponseContentAndContentTypes = new HashMap<String, String>();
		List<String> exampleResponseContents = (List<String>) getExampleResponseContentTexts();
		List<String> exampleResponseContentTypes = (List<String>) getExampleResponseContentTypes();

		// Same pairing as getResponseSchemaContents: it stops at the shorter list, keeps empty
		// contents, and a repeated content string keeps the type at its later index.
		for (int i = 0; i < exampleResponseContents.size() && i < exampleResponseContentTypes.size(); i++) {
			String exampleResponseContent = exampleResponseContents.get(i);
			String exampleResponseContentType = exampleResponseContentTypes.get(i);
			exampleResponseContentAndContentTypes.put(exampleResponseContent, exampleResponseContentType);
		}
		return exampleResponseContentAndContentTypes;
	}

	private Collection<String> getExampleResponseContentTexts() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTMethodImpl.getExampleResponseContentTexts()");
		}

		Collection<String> exampleRespContents = new ArrayList<String>();

		try {
			Slot exampleResponseContentSlot = restPayloadAsset.getSlot(SLOT_NAME_Example_Response_Content);
			if (exampleResponseContentSlot != null) {
				Collection values = exampleResponseContentSlot.getValues();
				for (Object object : values) {
					exampleRespContents.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx,
					new Object[] { "Example Response Content" });
		}
		return exampleRespContents;
	}

	private Collection<String> getExampleResponseContentTypes() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTMethodImpl.getExampleResponseContentTypes()");
		}

		Collection<String> exampleRespContentTypes = new ArrayList<String>();

		try {
			// Copies the example response content-type values; a missing slot yields an empty
			// list.
			Slot exampleRespContentTypeSlot = restPayloadAsset.getSlot(SLOT_NAME_Example_Response_Content_Type);
			if (exampleRespContentTypeSlot != null) {
				Collection values = exampleRespContentTypeSlot.getValues();
				for (Object object : values) {
					exampleRespContentTypes.add((String) object);
				}
			}
		} catch (JAXRException jaxrEx) {
			if (IS_DEBUG) {
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx,
					new Object[] { "Example Response Content Types" });
		}
		return exampleRespContentTypes;
	}

	@Override
	public void setHeaderParameters(Collection<RESTParameter> parameters) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTMethodImpl.setParameters(Collection<RESTParameter> restParameters)");
		}

		try {
			// Validation runs before anything is read or deleted, so a single parameter that is
			// not of the header type aborts the whole call with no change.
			validateParameters(parameters);
			// Stored parameters are compared with the new collection through contains, so removal
			// depends on how RESTParameter instances compare with equals. Any stored parameter
			// that is not found is scheduled for removal.
			Collection<RESTParameter> existingParameters = getHeaderParameters();
			Collection<RESTParameter> parametersToBeDeleted = new ArrayList<RESTParameter>();
			for (RESTParameter existingParameter : existingParameters) {
				if (!parameters.contains(existingParameter)) {
					parametersToBeDeleted.add(existingParameter);
				}
			}

			Collection<RESTParameter> restParameterObjects = new ArrayList<RESTParameter>();
			Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> compositeObjects = new ArrayList<com.zallador.synenia.api.csom.SyneNiaRegistryObject>();
			// Every new parameter is kept for the relationship and for the save list; those for
			// which CLLUtil.getComponentSlot returns false are also collected as composite objects
			// for the service.
			for (RESTParameter restParameter : parameters) {
				restParameterObjects.add(restParameter);
				parameterObjectsToBeSaved.add(restParameter);
				if (!CLLUtil.getComponentSlot(restParameter)) {
					compositeObjects.add(restParameter);
				}
			}

			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			// For each removed parameter, its own id and its incoming associations are collected
			// only when getComponentSlot returns false. The payload's association to it of the
			// fixed type below is collected in either case.
			for (RESTParameter restParameter : parametersToBeDeleted) {
				if (!CLLUtil.getComponentSlot(restParameter)) {
					objectsToBeDeleted.add(restParameter.getId());
					CLLUtil.collectIncomingAssociations(restParameter, objectsToBeDeleted, session);
				}
				// Scans every association of the payload asset and matches on both the target id
				// and the association type, so other associations to the same parameter are not
				// collected here.
				Collection<Association> associations = restPayloadAsset.getAssociations();
				for (Association association : associations) {
					if (association.getTargetObject().getKey().getId().equals(restParameter.getId())
							&& association.getAssociationType().getKey().getId()
									.equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")) {
						objectsToBeDeleted.add(association.getKey().getId());
					}
				}
			}

			// The registry objects are taken out through a cast to RESTParameterImpl, so each
			// parameter must be of that class. The collected ids are deleted before the
			// relationship is overwritten with the new list.
			Collection<RegistryObject> jaxrParameters = new ArrayList<RegistryObject>();
			for (RESTParameter restParameter : restParameterObjects) {
				jaxrParameters.add(((RESTParameterImpl) restParameter).registryObject);
			}
			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			this.restPayloadAsset.setRelationShipValue(hasParameter, jaxrParameters);
			toBeSavedParameters.addAll(parameterObjectsToBeSaved);
			// Composite objects reach the service only when one is set and the collection is not
			// empty.
			if (service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "RESTPayload Parameters", message });
			throw new CLLException(cllMessage, e);
		}
	}

	private void validateParameters(Collection<RESTParameter> restParameters) throws CLLException {
		for (RESTParameter restParameter : restParameters) {
			// Compares the string of the HEADER constant with each parameter's type. An empty
			// collection passes, and the first non-header parameter throws INMCLE0390 with no
			// arguments.
			if (!ParameterType.HEADER.getParameterType().equals(restParameter.getParameterType())) {
				CLLMessage cllMessage = new CLLMessage("INMCLE0390", session.getOwnerLocale(), new Object[] {});
				throw new CLLException(cllMessage);
			}
		}
	}

	@Override
	public Collection<RESTParameter> getHeaderParameters() throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getParameters()");
		}
		Collection<RESTParameter> restParameters = new ArrayList<RESTParameter>();
		try {
			// Wraps each object of the hasParameter relationship in a new RESTParameterImpl on
			// every call, so the returned objects are new instances rather than the ones given to
			// setHeaderParameters.
			Collection<RegistryObject> jaxrParameterObjects = this.restPayloadAsset.getRelationShipValue(hasParameter);
			for (RegistryObject jaxrParameter : jaxrParameterObjects) {
				restParameters.add(new RESTParameterImpl(this.session, jaxrParameter));
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "RESTPayload Parameters" });
		}
		return restParameters;
	}

	@Override
	public int hashCode() {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.hashCode()");
		}
		// Delegates to the superclass and adds only a debug line, which keeps hashCode consistent
		// with equals below.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.equals()");
		}
		// Same delegation. When setRESTPayload is given a RESTPayloadImpl, this equals decides
		// whether the nested payload has changed.
		return super.equals(obj);
	}

	@Override
	public Collection<RESTMediaType> getMediaTypeObject() throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getMediaTypeObject()");
		}
		List<RESTMediaType> restMediaType = new ArrayList<RESTMediaType>();
		try {
			// Each object of the hasMediaType relationship is wrapped in a new RESTMediaTypeImpl;
			// an empty relationship gives an empty list.
			Collection<RegistryObject> jaxrParameterObjects = restPayloadAsset.getRelationShipValue(hasMediaType);
			if (RegistryUtil.isNotEmpty(jaxrParameterObjects)) {
				for (RegistryObject object : jaxrParameterObjects) {
					restMediaType.add(new RESTMediaTypeImpl(session, object));
				}
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "getMediaTypeObject", message });
			throw new CLLException(cllMessage, e);
		}
		return restMediaType;
	}

	@Override
	public void setMediaTypeObject(Collection<RESTMediaType> mediaTypes) throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setMediaTypeObject(Collection<RESTMediaType> mediaTypes)");
		}
		try {
			// Same compare, delete and overwrite flow as setHeaderParameters, but without a type
			// check. In addition, each incoming media type is passed with the payload asset to
			// CLLUtil.setOrganizationAndOwner and CLLUtil.setParentPermissions before it joins the
			// relationship.
			Collection<RESTMediaType> existingMediaTypes = getMediaTypeObject();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<RegistryObject> restMediaTypeObjects = new ArrayList<RegistryObject>();
			Collection<SyneNiaObject> mediaTypeObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			Collection<RESTMediaType> mediaTypeToBeDeleted = new ArrayList<RESTMediaType>();
			// A stored media type is scheduled for deletion when the new collection does not
			// contain it according to equals.
			for (RESTMediaType existingMediaType : existingMediaTypes) {
				if (!mediaTypes.contains(existingMediaType)) {
					mediaTypeToBeDeleted.add(existingMediaType);
				}
			}
			Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> compositeObjects = new ArrayList<com.zallador.synenia.api.csom.SyneNiaRegistryObject>();
			for (RESTMediaType restMediaType : mediaTypes) {
				restMediaTypeObjects.add((RegistryObject) restMediaType.getRegistryObject());
				mediaTypeObjectsToBeSaved.add(restMediaType);
				CLLUtil.setOrganizationAndOwner(restPayloadAsset, restMediaType, session);
				CLLUtil.setParentPermissions(restPayloadAsset, restMediaType, session);
				if (!CLLUtil.getComponentSlot(restMediaType)) {
					compositeObjects.add(restMediaType);
				}
			}

			for (RESTMediaType restMediaType : mediaTypeToBeDeleted) {
				if (!CLLUtil.getComponentSlot(restMediaType)) {
					objectsToBeDeleted.add(restMediaType.getId());
					CLLUtil.collectIncomingAssociations(restMediaType, objectsToBeDeleted, session);
				}
				// The association from the payload of the fixed type is collected through
				// CLLUtil.collectAssociationByType rather than by the local scan that
				// setHeaderParameters uses.
				CLLUtil.collectAssociationByType(restPayloadAsset, restMediaType,
						"uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5", objectsToBeDeleted);

			}

			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Runs after the deletion call, so the relationship is overwritten only once the ids
			// of the removed objects have gone to the object manager.
			this.restPayloadAsset.setRelationShipValue(hasMediaType, restMediaTypeObjects);
			if (service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "setMediaTypeObject", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public Collection<RESTLink> getLinkObjects() throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getLinkObjects()");
		}
		List<RESTLink> restLinkType = new ArrayList<RESTLink>();
		try {
			// Each object of the hasLinkType relationship is wrapped in a new RESTLinkImpl; an
			// empty relationship gives an empty list.
			Collection<RegistryObject> jaxrParameterObjects = restPayloadAsset.getRelationShipValue(hasLinkType);
			if (RegistryUtil.isNotEmpty(jaxrParameterObjects)) {
				for (RegistryObject object : jaxrParameterObjects) {
					restLinkType.add(new RESTLinkImpl(session, object));
				}
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "getLinkObject", message });
			throw new CLLException(cllMessage, e);
		}
		return restLinkType;
	}

	@Override
	public void setLinkObjects(Collection<RESTLink> restLinks) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setLinkObject(Collection<RESTLink> restLinks)");
		}

		try {
			// Same flow as setMediaTypeObject, applied to the hasLinkType relationship: removed
			// links are found with contains, deleted, and replaced by the new collection.
			Collection<RESTLink> existingLinkTypes = getLinkObjects();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<RegistryObject> restLinkTypeObjects = new ArrayList<RegistryObject>();
			Collection<SyneNiaObject> linkTypeObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			Collection<RESTLink> linkTypeToBeDeleted = new ArrayList<RESTLink>();
			for (RESTLink existingLinkType : existingLinkTypes) {
				if (!restLinks.contains(existingLinkType)) {
					linkTypeToBeDeleted.add(existingLinkType);
				}
			}
			Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> compositeObjects = new ArrayList<com.zallador.synenia.api.csom.SyneNiaRegistryObject>();
			for (RESTLink restLinkType : restLinks) {
				// getRegistryObject is cast to RegistryObject, so each link must expose a JAXR
				// registry object.
				restLinkTypeObjects.add((RegistryObject) restLinkType.getRegistryObject());
				linkTypeObjectsToBeSaved.add(restLinkType);
				CLLUtil.setOrganizationAndOwner(restPayloadAsset, restLinkType, session);
				CLLUtil.setParentPermissions(restPayloadAsset, restLinkType, session);
				if (!CLLUtil.getComponentSlot(restLinkType)) {
					compositeObjects.add(restLinkType);
				}
			}

			for (RESTLink restLinkType : linkTypeToBeDeleted) {
				if (!CLLUtil.getComponentSlot(restLinkType)) {
					objectsToBeDeleted.add(restLinkType.getId());
					CLLUtil.collectIncomingAssociations(restLinkType, objectsToBeDeleted, session);
				}
				CLLUtil.collectAssociationByType(restPayloadAsset, restLinkType,
						"uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5", objectsToBeDeleted);

			}

			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Overwritten after the deletions, with the registry objects of all the given links.
			this.restPayloadAsset.setRelationShipValue(hasLinkType, restLinkTypeObjects);
			if (service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "setLinkObject", message });
			throw new CLLException(cllMessage, e);
		}
	}


	@Override
	public void setRESTPayload(RESTPayload requestPayload) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.setRequestPayload(RESTPayload requestPayload)");
		}

		try {
			// Reads the current nested payload first. Only one payload is compared, because
			// getRESTPayload returns just the first related object.
			RESTPayload existingPayload = getRESTPayload();
			Collection<String> objectsToBeDeleted = new ArrayList<String>();
			Collection<RegistryObject> restPayloadObjects = new ArrayList<RegistryObject>();
			Collection<RESTPayload> payloadToBeDeleted = new ArrayList<RESTPayload>();
			Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> compositeObjects = new ArrayList<com.zallador.synenia.api.csom.SyneNiaRegistryObject>();
			// Three cases. With no current payload, the new one is attached. With a different
			// payload, the old one is scheduled for deletion and the new one attached. With an
			// equal payload, the relationship is only rewritten with it, and neither the CLLUtil
			// calls nor the composite registration happen.
			if (existingPayload == null) {
				restPayloadObjects.add((RegistryObject) requestPayload.getRegistryObject());
				CLLUtil.setOrganizationAndOwner(restPayloadAsset, requestPayload, session);
				CLLUtil.setParentPermissions(restPayloadAsset, requestPayload, session);
				if (!CLLUtil.getComponentSlot(requestPayload)) {
					compositeObjects.add(requestPayload);
				}
			} else if (!requestPayload.equals(existingPayload)) {
				payloadToBeDeleted.add(existingPayload);
				restPayloadObjects.add((RegistryObject) requestPayload.getRegistryObject());
				CLLUtil.setOrganizationAndOwner(restPayloadAsset, requestPayload, session);
				CLLUtil.setParentPermissions(restPayloadAsset, requestPayload, session);
				if (!CLLUtil.getComponentSlot(requestPayload)) {
					compositeObjects.add(requestPayload);
				}
			} else {
				restPayloadObjects.add((RegistryObject) requestPayload.getRegistryObject());
			}

			// Holds at most one entry, the replaced payload. Its id and incoming associations are
			// collected only when getComponentSlot returns false, while its association of the
			// fixed type from this asset is collected in every case.
			for (RESTPayload restPayload : payloadToBeDeleted) {
				if (!CLLUtil.getComponentSlot(restPayload)) {
					objectsToBeDeleted.add(restPayload.getId());
					CLLUtil.collectIncomingAssociations(restPayload, objectsToBeDeleted, session);
				}
				CLLUtil.collectAssociationByType(restPayloadAsset, restPayload,
						"uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5", objectsToBeDeleted);

			}

			((SyneNiaSessionImpl) session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);

			// Set to a list holding only the given payload, after the deletions have been issued.
			this.restPayloadAsset.setRelationShipValue(hasPayload, restPayloadObjects);
			if (service != null && RegistryUtil.isNotEmpty(compositeObjects)) {
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}

			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}

			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "setRequestPayload", message });
			throw new CLLException(cllMessage, e);
		}
	}

	@Override
	public RESTPayload getRESTPayload() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("RESTPayloadImpl.getRequestPayload()");
		}

		try {
			// Only the first object of the hasPayload relationship is wrapped, and an empty
			// relationship gives null.
			Collection<RegistryObject> jaxrParameterObjects = this.restPayloadAsset.getRelationShipValue(hasPayload);
			if (RegistryUtil.isNotEmpty(jaxrParameterObjects)) {
				// The new wrapper repeats the type-description lookup in its constructor and has
				// no service set, so its own setters skip composite registration until setService
				// is called on it.
				return new RESTPayloadImpl(this.session,
						jaxrParameterObjects.iterator().next());
			}
		} catch (JAXRException e) {
			if (IS_DEBUG) {
				LOGGER.debug(e);
			}
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0367", this.session.getOwnerLocale(),
					new Object[] { "getRequestPayload", message });
			throw new CLLException(cllMessage, e);
		}
		return null;
	}

	/**
	 * Must be called before the relationship setters for their composite objects to reach the
	 * service; objects from calls made while the service is null are not forwarded later.
	 */
	public void setService(AbstractXMLService service) {
		this.service = service;
	}

	public AbstractXMLService getService() {
		return service;
	}
}
