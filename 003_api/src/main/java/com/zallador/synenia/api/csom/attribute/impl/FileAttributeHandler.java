package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.common.WebDAVFolderBasics;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.CSOComputedAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaFileImpl;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFileImpl;
import com.zallador.synenia.api.csom.repository.impl.ExternalObjectImpl;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;

/**
 * Values of a file attribute are SyneNiaFile objects. For non-profile attributes each file is
 * stored as an ExternalLink on the registry object; profile attributes go through the
 * ComputedProfileAttr methods.
 */
public class FileAttributeHandler extends AttributeHandler {

	FileAttributeHandler(SyneNiaSession session) throws CLLException {
		super(session);
	}

	@Override
	public Collection preProcessInputParameters(SyneNiaObjectAttribute attribute, Collection values,
			SyneNiaRegistryObject registryObject) throws CLLException {

		Iterator itr = values.iterator();
		
		//Collection for SyneNiaFile should be the only value
		while (itr.hasNext()) {
			// Every element must be a SyneNiaFile, and the first one that is not is reported as
			// a set-value failure. An empty collection passes through unchanged.
			Object obj = itr.next();
			if (!(obj instanceof SyneNiaFile)) 
					AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, new Exception("Collection of value must be SyneNiaFile for FileAttribute"));
			
		}
		
		return values;

	}

	@Override
	public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attribute, Collection values) {
		// A computed attribute supplies its own file values. The passed values are returned only
		// when reading those fails.
		if (attribute instanceof CSOComputedAttribute) {
			try {
				return ((CSOComputedAttribute)attribute).getFileAttributeValue();
			} catch (CLLException e) {
				e.printStackTrace();
				return values;
			}
		} else {
			return values;
		}	
	}

	@Override
	public void setValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute,
			Collection values) throws CLLException {
		try {
			// Non-profile attributes replace the attribute's link list in one call at the end.
			// Profile attributes add or edit links one by one.
			if (!((SyneNiaObjectAttributeImpl) attribute).isProfileAttribute()) {
				ArrayList<ExternalLink> externalLinks = new ArrayList<ExternalLink>();
				SyneNiaAttribute jaxrAttribute = ((SyneNiaObjectAttributeImpl) attribute).getJAXRAttribute();
				SyneNiaFileAttribute fileAttribute = (SyneNiaFileAttribute) jaxrAttribute;
				// With null values the empty list is still handed to setFileWithExternalLink
				// below.
				if (values != null) {
					SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
					BusinessLifeCycleManager lcm = sessionImpl.getBusinessLifeCycleManager();
					
					// For each SyneNiaFile create or update an externalLink
					for(Object csfObject : values){
						SyneNiaFileImpl csf = (SyneNiaFileImpl) csfObject;
						String uri = csf.getURI();
						// A file with a null or empty URI produces no link and is skipped.
						if (uri != null && !uri.isEmpty()) {
							String name = csf.getName();
							if (name == null || name.isEmpty()) {
								// The name falls back to the last path segment, e.g.
								// "a/b/spec.wsdl" gives "spec.wsdl". split drops trailing empty
								// strings, so "a/b/" gives "b".
								String[] parts = uri.split("/");
								name = parts[parts.length - 1];
							}
							String description = csf.getDescription();
							// The description defaults to the name.
							if (description == null || description.isEmpty()) {
								description = name;
							}
							// An existing link is reused only when the file carries the key of one
							// of the registry object's links. Otherwise a new link is made.
							ExternalLink externalLink = getExternalLinkForSyneNiaFile(registryObject, csf);
							if (externalLink == null) {
								// Create a new external link
								externalLink = lcm.createExternalLink(uri, description);
								externalLink.setName(lcm.createInternationalString(name));
								// The attributeKey slot marks which attribute the new link belongs
								// to.
								externalLink.addSlot(lcm.createSlot("{http://namespaces.SyneNia.com/Schema}attributeKey", fileAttribute.getAttributeKey(), null));
							} else {
								// Invoked for Edit operation. Note that the externalLink object itself is global to the RegistryObject.
								externalLink.setExternalURI(uri);
								externalLink.setDescription(lcm.createInternationalString(description));
								externalLink.setName(lcm.createInternationalString(name));
							}
							externalLinks.add(externalLink);
							// A single-valued attribute keeps only the first file that has a URI;
							// later files are ignored.
							if (!attribute.isMultiValued()) break;
						}
					}
				}
				// Runs even when no link was collected, passing an empty list.
				registryObject.setFileWithExternalLink(fileAttribute, externalLinks, true);
			} else {
				setComputedProfileAttrValues(registryObject, attribute, values);
			}
		} catch (JAXRException jaxrException) {
			// JAXR failures surface as set-value failures for this attribute.
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, jaxrException);
		}
		
	}

	@Override
	public Collection getValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute)
			throws CLLException {
		List<SyneNiaFile> values = new ArrayList<SyneNiaFile>();
		try {
			// Computed attributes never read the registry object.
			if (attribute instanceof CSOComputedAttribute) {
				return ((CSOComputedAttribute)attribute).getFileAttributeValue(); 
			}
			if (!((SyneNiaObjectAttributeImpl) attribute).isProfileAttribute()) {
				SyneNiaAttribute jaxrAttribute = ((SyneNiaObjectAttributeImpl) attribute).getJAXRAttribute();
				// Without a JAXR attribute the result is an empty list.
				if (jaxrAttribute != null) {
					SyneNiaFileAttribute fileAttribute = (SyneNiaFileAttribute) jaxrAttribute;
					// A SyneNiaFile is constructed from each ExternalLink
					Collection<ExternalLink> externalLinks = registryObject.getFileAsExternalLink(fileAttribute);
					for (ExternalLink externalLink : externalLinks) {
						String externalUri = externalLink.getExternalURI();
						if (externalUri != null && !externalUri.isEmpty()) {
							SyneNiaFileImpl syneNiaFile = null;
							// WebDAV URIs become repository files; any other URI becomes an
							// external object.
							if (isExternalObject(externalLink.getExternalURI())) {
								syneNiaFile = new ExternalObjectImpl(session);
							} else {
								syneNiaFile = new SyneNiaRepositoryFileImpl(session);
							}
							
							//Set the name
							SyneNiaInternationalString name = (SyneNiaInternationalString) externalLink.getName();
							if(name != null){
								// Name and description use the session owner's locale. A missing
								// one leaves the field unset.
								syneNiaFile.setName(name.getLocalStringValue(session.getOwnerLocale()));
							}
							
							//Set the description
							SyneNiaInternationalString description = (SyneNiaInternationalString) externalLink.getDescription();
							if (description != null) {
								syneNiaFile.setDescription(description.getLocalStringValue(session.getOwnerLocale()));
							}
							syneNiaFile.setURI(externalLink.getExternalURI());
							// Keeping the link key lets setValues find and edit this same link
							// later instead of creating a new one.
							syneNiaFile.setExternalLinkKey(externalLink.getKey().getId());
							values.add(syneNiaFile);
						}
					}
				}
			} else {
				// Profile attributes build their files from the profile's stored URIs.
				values = getComputedProfileAttrValues(registryObject, attribute);
			}
		} catch (JAXRException jaxrException) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(attribute.getQName().toString(), jaxrException);
		}
		return values;
	}

	/**
	 * Helper method for getComputedProfileAttrValues
	 * Creates a SyneNiaFile object given a uri, name, description and external link key
	 * 
	 * @param uri
	 * @param name
	 * @param description
	 * @param externalLinkKey
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private SyneNiaFile createSyneniaFile(String uri, String name, String description, String externalLinkKey) throws JAXRException, CLLException {
		// A null name or description leaves that field unset. A null externalLinkKey marks a file
		// with no link yet.
		SyneNiaFile syneNiaFile = null;
		if (isExternalObject(uri)) {
			syneNiaFile = new ExternalObjectImpl(session);
		} else {
			syneNiaFile = new SyneNiaRepositoryFileImpl(session);
		}
		if (name != null) {
			syneNiaFile.setName(name);
		}
		if (description != null) {
			syneNiaFile.setDescription(description);
		}
		syneNiaFile.setURI(uri);
		((SyneNiaFileImpl)syneNiaFile).setExternalLinkKey(externalLinkKey);
		return syneNiaFile;
	}
	
	/**
	 * Helper method for setValues and setComputedProfileAttrValues
	 * Returns the external link object corresponding to the SyneNiaFile object based on the ExternalLinkKey of SyneNiaFile.
	 * 
	 * @param registryObject
	 * @param csf
	 * @throws JAXRException
	 */
	private ExternalLink getExternalLinkForSyneNiaFile(SyneNiaRegistryObject registryObject, SyneNiaFileImpl csf) throws JAXRException {
		// A null or empty key means the file has no link yet, so null is returned and the caller
		// creates one. The search covers all links of the registry object, not only this
		// attribute's.
		String externalLinkKey = csf.getExternalLinkKey();
		if (externalLinkKey != null && !externalLinkKey.isEmpty()) {
			Collection<ExternalLink> externalLinks = registryObject.getExternalLinks();
			for (ExternalLink externalLink : externalLinks) {
				if (externalLink.getKey().getId().equals(externalLinkKey)) {
					return externalLink;
				}
			}
		}
		return null;
	}

	/**
	 * Helper method for getValues and createSyneniaFile
	 * Returns true if the uri is not a WebDAV address, i.e. belongs to an external repository
	 * 
	 * @param uri
	 * @throws JAXRException
	 */
	private boolean isExternalObject(String uri) throws JAXRException {
		// A null URI counts as not external, so it yields a repository file.
		if (uri != null && !WebDAVFolderBasics.isWebDAVAddress(uri)) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Returns an empty list unless the attribute is a profile attribute. Each profile value is
	 * cast to a String URI.
	 */
	public List<SyneNiaFile> getComputedProfileAttrValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute) throws CLLException {
		
		ArrayList<SyneNiaFile> values = new ArrayList<SyneNiaFile>();
		try {
			if (((SyneNiaObjectAttributeImpl)attribute).isProfileAttribute()) {
				Collection profileAttrValues = ((SyneNiaObjectAttributeImpl)attribute).getProfileAttriubte().getValue();
				if (profileAttrValues != null && !profileAttrValues.isEmpty()) {
					for (Object extUri : profileAttrValues) {
						String uri = (String)extUri;
						// Name and description are both the text after the last '/', e.g.
						// "a/b/spec.wsdl" gives "spec.wsdl". A URI without '/' is used whole, and
						// a trailing '/' gives "".
						String  name = uri.substring(uri.lastIndexOf('/') + 1);
						SyneNiaFile syneNiaFile = createSyneniaFile(uri, name, name, null);
						values.add(syneNiaFile);
					}
				}
			}
		} catch (JAXRException jaxrException) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(attribute.getQName().toString(), jaxrException);
		}
		return values;
	}
	
	/**
	 * Sets the External Link corresponding to the SyneNiaFile Object.
	 * If the ExternalLink corresponding to the SyneNiaFile is not present, then it creates one and adds it to the registry object.
	 * Else it modifies the existing ExternalLink object.
	 */
	public void setComputedProfileAttrValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute, Collection values) throws CLLException, JAXRException {
		// This only adds or edits links and never removes one. Every file with a URI is added,
		// whether or not the attribute is multi-valued.
		SyneNiaLifeCycleManager lifeCycleManager = (SyneNiaLifeCycleManager) ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
		if (values != null) {
			for(Object fileValue : values){
				SyneNiaFileImpl csf = (SyneNiaFileImpl) fileValue;
				String uri = csf.getURI();
				if (uri != null && !uri.isEmpty()) {
					String name = csf.getName();
					if (name == null || name.isEmpty()) {
						String[] parts = uri.split("/");
						name = parts[parts.length - 1];
					}
					String description = csf.getDescription();
					if (description == null || description.isEmpty()) {
						description = name;
					}
					ExternalLink externalLink = getExternalLinkForSyneNiaFile(registryObject, csf);
					if (externalLink == null) {
						// Create a new external link
						externalLink = lifeCycleManager.createExternalLink(uri, description);
						externalLink.setName(lifeCycleManager.createInternationalString(name));
						externalLink.addSlot(lifeCycleManager.createSlot("{http://namespaces.SyneNia.com/Schema}attributeKey", ((SyneNiaObjectAttributeImpl) attribute).getProfileAttriubte().getAttributeKey(), null));
						
					} else {
						// Invoked for Edit operation. Note that the externalLink object itself is global to the RegistryObject.
						externalLink.setExternalURI(uri);
						externalLink.setDescription(lifeCycleManager.createInternationalString(description));
						externalLink.setName(lifeCycleManager.createInternationalString(name));
					}
					registryObject.addExternalLink(externalLink);
				}
			}
		}
	}

}
