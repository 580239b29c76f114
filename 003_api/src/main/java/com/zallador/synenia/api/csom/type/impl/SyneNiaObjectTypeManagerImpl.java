/*
 * Turns type names, QNames, display names and ids into type objects, gathers attribute lists, and
 * creates or lists asset, relationship, association and target types for one session. Name lookups
 * go through the session's business query manager, which is cast to SyneNiaQueryManager. Type
 * creation and listing use an AssetTypeManager built on the session connection. Four fixed
 * repository QNames become SyneNiaObjectTypeImpl; every other name resolves to a Concept and is
 * wrapped in SyneNiaRegistryObjectTypeImpl. JAXRExceptions are rethrown as CLLExceptions with a
 * message id.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.assettype.AssetTypeManager;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.impl.APIKeySpecificExtentionAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.APIPortalAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.NativeServiceAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.PermissionAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.RoleAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.TypeSpecificExtensionAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.VirtualServiceAttributeImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.search.impl.ConceptFetcherImpl;
import com.zallador.synenia.api.csom.type.AttributeData;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.ProfileData;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Class that acts as a repository of all the SyneNiaObjectTypes supported by
 * the CLL.
 */
public class SyneNiaObjectTypeManagerImpl implements
		SyneNiaObjectTypeManager {
	/**
	 * Supplies the owner, configurator, connection and query manager to every method; several
	 * methods cast it to SyneNiaSessionImpl.
	 */
	private SyneNiaSession session;

	/**
	 * @param session
	 */
	public SyneNiaObjectTypeManagerImpl(SyneNiaSession session) throws CLLException {
		super();
		this.session = session;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#getType
	 * (java.lang.String)
	 */
	public SyneNiaObjectType getType(String name) throws CLLException {
		SyneNiaObjectType csoType = null;
		try {
			// A null name gives null; a name that is neither a repository QName nor a known type
			// description also gives null.
			if (name != null) {
				if (isRepositoryFile(name)) {
					csoType = new SyneNiaObjectTypeImpl(session, name);
				} else {
					Concept concept = findConcept(name);
					if(concept != null){
						csoType = new SyneNiaRegistryObjectTypeImpl(session, concept);
					}						
				}
			}
			return csoType;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0061", e,
					new Object[] { name });
		}
	}
	
	/**
	 * Method to get the type from the display name supplied
	 * @param displayName display name of the type.
	 * @return returns {@link SyneNiaRegistryObjectType} if any type matches the
	 * display name specified otherwise returns null.
	 * 
	 */
	public SyneNiaObjectType getTypeByDisplayName(String displayName) throws CLLException{
		SyneNiaObjectType csoType = null;
		try {
			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl)this.session)
			.getBusinessQueryManager();
			// Only the name pattern is given, as a one-element collection; the other query
			// arguments are left null.
			BulkResponse response = businessQueryManager.findConcepts(null, Collections.singleton(displayName), null, null, null);
			Collection<Concept> concepts = response.getCollection();
			if(concepts != null){
				String parentSchemeKey;
				for(Concept concept: concepts){
					parentSchemeKey = concept.getClassificationScheme().getKey().getId();
					// Only concepts under this one classification scheme count as registry object
					// types; the loop stops at the first match, so later matches are ignored.
					if(parentSchemeKey.equals("uddi:474e1904-69ad-9a6b-11c2-fc8e41c64350")){
						// found a matching registry object type!
						csoType = new SyneNiaRegistryObjectTypeImpl(session, concept);
						break;
					}
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0062", e,
					new Object[] { displayName });
		}
		return csoType;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#
	 * getAllCommonAttributes()
	 */
	public List<SyneNiaObjectAttribute> getAllCommonAttributes()
			throws CLLException {
		List<SyneNiaObjectAttribute> commonAttributes = new ArrayList<>();
		// Configuration is read for the session owner, so the list can differ from user to user.
		Configurator configurator = session.getConfigurator(session.getOwner());
		List<ConfiguratorItem> commonAttributesConfigurations = configurator
				.getItems("/GUIConfiguration/CLLConfigurations/CommonAttributes/Attribute");
		if (commonAttributesConfigurations != null) {
			for (ConfiguratorItem configItem : commonAttributesConfigurations) {
				// Items without a qname attribute are skipped silently, and the list keeps the
				// configuration order.
				String attributeName = configItem.getAttributeValue("qname");
				if (attributeName != null) {
					commonAttributes.add(CommonAttributeImpl
							.getCommonAttribute(attributeName));
				}
			}
		}
		return commonAttributes;
	}
	
	
   public List<SyneNiaObjectAttribute> getOrganizationAttributes()
         throws CLLException {
      // "Organization" is not a repository QName, so getType resolves it through findConcept; the
      // cast expects the concept-backed type.
      return session.getCSODefaultAttributes().getAllAttributes(
            (SyneNiaRegistryObjectType) getType("Organization"));
   }

	/**
	 * Method to get CsoType using a QName.
	 * 
	 * @param name
	 * @return the type, or null if name is null or no type matches
	 */
	public SyneNiaObjectType getType(QName name) throws CLLException {
		SyneNiaObjectType csoType = null;
		if (name != null) {
			// QName.toString gives the "{namespace}local" form, which is the format
			// isRepositoryFile and the type descriptions expect.
			String interfaceName = name.toString();
			csoType = getType(interfaceName);
		}
		return csoType;
	}

	/**
	 * Returns null when the query manager has no type description for the name. This relies on the
	 * session's query manager also being a SyneNiaQueryManager.
	 */
	private Concept findConcept(String typeName) throws JAXRException, CLLException{
		Concept concept = null;
		BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl)session)
		.getBusinessQueryManager();
		SyneNiaTypeDescription typeDescription = ((SyneNiaQueryManager) businessQueryManager)
				.getTypeDescription(typeName);
		// Returns null when the query manager knows no type description with this exact name.
		if(typeDescription != null)
			concept = typeDescription.getConcept();
	
		return concept;
	}

	private Concept getConcept(String id) throws JAXRException, CLLException{
		Concept concept = null;
		BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl)session)
		.getBusinessQueryManager();
		RegistryObject regObj = ((SyneNiaQueryManager) businessQueryManager)
				.getRegistryObject(id);
		// Gives null for an unknown id and for objects of any other kind, such as a non-Concept
		// registry object.
		if(regObj!= null && regObj instanceof Concept){
			concept = (Concept)regObj;					
		}
		return concept;
	}

	private boolean isRepositoryFile(String type) {
		boolean isRepositoryFile = false;
		// Exact, case-sensitive comparison against four fixed QNames; these types are built from
		// the name and need no registry concept.
		isRepositoryFile = type
				.equals("{http://namespaces.SyneNia.com/Schema}SyneNiaRepositoryFile")
				|| type
						.equals("{http://namespaces.SyneNia.com/Schema}SyneNiaRepositoryFolder")
				|| type
						.equals("{http://namespaces.SyneNia.com/Schema}ExternalObject")
				|| type
				.equals("{http://namespaces.SyneNia.com/Schema}SyneNiaFile")
						;
		return isRepositoryFile;
	}

	public Collection<SyneNiaObjectType> getTypes() throws CLLException{
		// Mode 0 is not 1, so this lists top-level concepts with no keyword filter.
		return getTypes(0, null);
	}

	public Collection<SyneNiaObjectType> getTypes(String keyword) throws CLLException{
		// Mode 2 also takes the top-level branch; only mode 1 lists browseable concepts.
		return getTypes(2, keyword);
	}

	// searchMainType 1 fetches browseable concepts, any other value top-level concepts
	public Collection<SyneNiaObjectType> getTypes(int searchMainType, String keyword) throws CLLException{
		Collection<SyneNiaObjectType> types = new ArrayList<SyneNiaObjectType>();
		Collection<Concept> matchingTypes;
		if(searchMainType == 1){
			matchingTypes = ConceptFetcherImpl.getInstance().fetchBrowseableConcepts(((SyneNiaSessionImpl)session).getConnection(), keyword);
		}else{
			matchingTypes = ConceptFetcherImpl.getInstance().fetchTopLevelConcepts(((SyneNiaSessionImpl)session).getConnection(), keyword);
		}

		if(matchingTypes != null){
			for(Concept type: matchingTypes) {
				try {
					// Each concept's value is resolved again through getType(String), so the
					// result matches a lookup by name; getValue is the source of the JAXRException
					// caught below.
					SyneNiaObjectType csoType = getType(type.getValue());
					types.add(csoType);
				} catch (JAXRException e) {
					throw CLLException.createCLLException("INMCLE0061", e,
							new Object[] {});
				}
			}
		}
		return types;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#getUserAttributes()
	 */
	public List<SyneNiaObjectAttribute> getUserAttributes() throws CLLException {
		// Resolved by name through findConcept, as with the organization attributes.
		return session.getCSODefaultAttributes()
				.getAllAttributes((SyneNiaRegistryObjectType)getType("User"));
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#getRoleAttributes()
	 */
	public List<SyneNiaObjectAttribute> getRoleAttributes()
			throws CLLException {
		// The role, permission, portal, virtual and native service lists below come from static
		// factories and do not use the session.
		return RoleAttributeImpl.getAllRoleAttributes();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#getPermissionAttributes()
	 */
	public List<SyneNiaObjectAttribute> getPermissionAttributes()
			throws CLLException {
		return PermissionAttributeImpl.getAllPermissionAttributes();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#getAPIPortalAttributes()
	 */
	public List<SyneNiaObjectAttribute> getAPIPortalAttributes()
			throws CLLException {
		return APIPortalAttributeImpl.getAllAPIPortalAttributes();
	}



	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#getVirtualAllSeriveAttributes()
	 */
	public List<SyneNiaObjectAttribute> getVirtualAllSeriveAttributes()
			throws CLLException {
		return VirtualServiceAttributeImpl.getAllVirtualServiceAttributes();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#getNativeServiceAttributes()
	 */
	public List<SyneNiaObjectAttribute> getNativeServiceAttributes()
			throws CLLException {
		return NativeServiceAttributeImpl.getNativeServiceAttributes();
	}

	public List<SyneNiaObjectAttribute> getTypeSpecificExtensionAttributes(String assetName) {
		// Unlike the static lists above, extension attributes depend on the asset name and the
		// session.
		return TypeSpecificExtensionAttributeImpl.getExtensionAttributesForType(assetName, session);

	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager#getAPIKeyTypeSpecificExtensionAttributes()
	 */
	public List<SyneNiaObjectAttribute> getAPIKeyTypeSpecificExtensionAttributes(String assetName) {
		return APIKeySpecificExtentionAttributeImpl.getExtensionAttributesForApiKeyType(assetName, session);
	}

	public SyneNiaRegistryObjectType createRegistryObjectType(String name, String desc ) throws CLLException {
		SyneNiaRegistryObjectType csRegObjType = null;
		try {
			// Create a new AssetType Object
			if( RegistryUtil.isNotEmpty(name)){
				String schemaName=name.trim().replaceAll(" ", "_");

				String nameSpace=getDefaultNameSpace();
				String schemaVal = "{"+nameSpace+"}"+schemaName;
				AssetTypeManager aTMan=new AssetTypeManager(session.getConnection());
				// The duplicate-check CLLException is not a JAXRException, so it escapes the catch
				// below unchanged, as INMCLE0457.
				if(aTMan.isAssetTypeExists(schemaVal)) {
					// Asset with schema already exists !!
					throw CLLException.createCLLException("INMCLE0457",
		                     new Object[] {schemaVal});
				}
				// The untrimmed name is passed as the display name, and the cleaned schemaName as
				// the local part.
				SyneNiaTypeDescription typeDescription=aTMan.createAssetType(name, desc, schemaName, nameSpace);
				//For every asset created for ViewProfile is true.
				csRegObjType=new SyneNiaRegistryObjectTypeImpl(session, typeDescription.getConcept(),typeDescription, true);

			}

			// Returns null without creating anything when RegistryUtil reports the name empty.
			return csRegObjType;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0458", e,
                     new Object[] {});
		}
	}

	public SyneNiaRegistryObjectType getRegistryObjectType(String id)
			throws CLLException {
		SyneNiaRegistryObjectType csroType = null;
		try{
			Concept concept = getConcept(id);
			// Wraps whatever getConcept returns, including null for an unknown or non-Concept id.
			csroType = new SyneNiaRegistryObjectTypeImpl(session, concept);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0061", e,
                     new Object[] { id  });
		}
		return csroType;
	}

	
	public AttributeData getAttributeDataObject() {		
		// Returns a new empty object on each call; getProfileDataObject below works the same way.
		return new AttributeDataImpl();
	}	
	
	public ProfileData getProfileDataObject() {
		return new ProfileDataImpl();
	}
	
	public Collection<SyneNiaRegistryObject> getRelationShipTypes() throws CLLException{
		// A new AssetTypeManager is built on each call; the concepts are wrapped as generic
		// registry objects, not as types.
		AssetTypeManager atm=new AssetTypeManager(session.getConnection());
		
		Collection<SyneNiaRegistryObject> relationshipTypes = new ArrayList<SyneNiaRegistryObject>();
		try {
	        for(Concept concept: atm.getRelationShipTypes()) {
	        	relationshipTypes.add(new SyneNiaRegistryObjectImpl(session,concept));
	        }
			
	        return relationshipTypes;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0459", e,
                    new Object[] {});
		}
	}

	public Collection<SyneNiaRegistryObject> getAssociationTypes() throws CLLException{
		AssetTypeManager atm=new AssetTypeManager(session.getConnection());
		
		Collection<SyneNiaRegistryObject> assocationTypes = new ArrayList<SyneNiaRegistryObject>();
		try {
	        // Same pattern as the relationship types, with a separate message id for failures.
	        for(Concept concept: atm.getAssociationTypes()) {
	        	assocationTypes.add(new SyneNiaRegistryObjectImpl(session,concept));
	        }
			
	        return assocationTypes;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0460", e,
                    new Object[] {});
		}
	}

	public Collection<SyneNiaRegistryObject> getObjectTypes() throws CLLException
	{
		AssetTypeManager atm = new AssetTypeManager(session.getConnection());
		Collection<SyneNiaRegistryObject> objectTypes = new ArrayList<SyneNiaRegistryObject>();
		try {
			// Each target type description is reduced to its concept before it is wrapped.
			for(SyneNiaTypeDescription csTypeDesc : atm.getAllTargetTypes()) {
				objectTypes.add(new SyneNiaRegistryObjectImpl(session, csTypeDesc.getConcept()));
			}
			return objectTypes;
		} 
		catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0461", e,new Object[] {});
		}
	}

	/***
	 * Get default namespace from organization name
	 * @return namespace
	 * @throws CLLException 
	 */
	private String getDefaultNameSpace() throws CLLException{
		String orgName=session.getOwner().getOrganization().getName();
		String nameSpace="http://namespaces.SyneNia.com/Schema";
		if(orgName!=null) {
			orgName=orgName.replaceAll(" ", "");
			if(!orgName.isEmpty())
				nameSpace="http://namespaces."+orgName+".com/Schema";
		}
		return nameSpace;
	}
}
