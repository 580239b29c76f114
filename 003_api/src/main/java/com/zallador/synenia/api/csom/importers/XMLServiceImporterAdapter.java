/*
 * Turns a single XML schema location plus the asset settings given through the Importer setters
 * into an XML service import. getImporterObjects fills an XMLServiceInfo with one resource holding
 * one schema and hands it to the inherited doImport. It then walks the returned service to gather
 * the related registry objects into a RegisterObjects container. register does the same and saves
 * at once, while saveAndCleanup saves a container obtained earlier. The setters only store values,
 * so they must be called before getImporterObjects; setOrganization matters most, since its
 * registry object is read there without a null check.
 */
package com.zallador.synenia.api.csom.importers;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.RegisterObjects;
import com.synenia.jaxr.webservice.WsdlImportFileTable;
import com.synenia.jaxr.xmlservice.HttpMethods;
import com.synenia.jaxr.xmlservice.ResourceHandler;
import com.synenia.jaxr.xmlservice.ServiceHandler;
import com.synenia.jaxr.xmlservice.VirtualType;
import com.synenia.jaxr.xmlservice.XMLResourceInfo;
import com.synenia.jaxr.xmlservice.XMLSchemaInfo;
import com.synenia.jaxr.xmlservice.XMLServiceInfo;
import com.synenia.jaxr.xmlservice.XMLServiceManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;

import org.apache.log4j.Logger;

public class XMLServiceImporterAdapter extends XMLServiceManager implements
		Importer {

	private static final Logger LOGGER = Logger.getLogger(XMLServiceImporterAdapter.class);
	
	private JAXRAccessor jaxrAccessor;

	private String xsdPath;

	private String user;

	private String password;

	private String assetName;

	private String origionalName;

	private boolean createNewVersion;

	private boolean createNewAsset;

	private String description;

	private Organization organziation;

	private String userVersion;

	private String endpointURI = "";

	private boolean overwrite;

	private WsdlImportFileTable wsdlImportFileTable;

	private VirtualType virtualType;

	/**
	 * The superclass is built on the accessor's connection, and the accessor itself is kept so the
	 * save methods can reach a lifecycle manager later.
	 */
	public XMLServiceImporterAdapter(String xsdPath, VirtualType virtualType,
			WsdlImportFileTable wsdlImportFileTable, JAXRAccessor jaxr,
			String user, String password) throws JAXRException {
		super(jaxr.getConnection());
		this.jaxrAccessor = jaxr;
		this.xsdPath = xsdPath;
		this.user = user;
		this.password = password;
		this.virtualType = virtualType;
		this.wsdlImportFileTable = wsdlImportFileTable;
	}

	/**
	 * Builds the objects and saves them in one step through the connection's
	 * BusinessLifeCycleManager, without handing the container to the caller.
	 */
	@SuppressWarnings("unchecked")
	public void register() throws Exception {
		Collection<RegistryObject> importObjects = getImporterObjects()
				.getObjectContainer().getImportObjects();
		BusinessLifeCycleManager lcm = jaxrAccessor.getConnection()
				.getRegistryService().getBusinessLifeCycleManager();
		lcm.saveObjects(importObjects);
	}

	public ImporterObjects getImporterObjects() throws Exception {
		LOGGER.info("isCreateNewVersion:" + createNewVersion);
		LOGGER.info("isCreateNewAsset:" + createNewAsset);
		// Every import gets a resource named Invoke, and its HTTP method, content type and query
		// string sets are passed on empty.
		String defaultResourceName = "Invoke";
		Set<String> defaultQueryStrings = new HashSet<String>();
		Set<String> defaultContentTypes = new HashSet<String>();
		Set<HttpMethods> supportedHTTPMethods = new HashSet<HttpMethods>();

		XMLServiceInfo serviceInfo = new XMLServiceInfo();
		serviceInfo.setName(assetName);
		serviceInfo.setDescription(description);
		// The same organization's registry object serves as both the submitting and the providing
		// organization.
		serviceInfo
				.setSubmittingOrganization((javax.xml.registry.infomodel.Organization) organziation
						.getRegistryObject());
		serviceInfo.setProvidingOrganization((javax.xml.registry.infomodel.Organization) organziation
				.getRegistryObject());
		serviceInfo.setVersion(userVersion);

		serviceInfo.setEndpointURIs(RegistryUtil.getAsCollection(endpointURI));
		serviceInfo.setVirtualType(virtualType);

		/*
		 * Resource Info Start
		 */
		XMLResourceInfo resourceInfo = new XMLResourceInfo();
		resourceInfo.setResourceName(defaultResourceName);
		resourceInfo.setHttpMethods(supportedHTTPMethods);
		resourceInfo.setContentTypes(defaultContentTypes);
		resourceInfo.setQueryStrings(defaultQueryStrings);
		// The flag from setOverwrite applies to this resource's schemas, together with the shared
		// import file table.
		resourceInfo.setOverwriteSchemas(overwrite);
		resourceInfo.setWsdlImportFileTable(wsdlImportFileTable);

		/*
		 * Schema Info Start
		 */

		XMLSchemaInfo schemaInfo = new XMLSchemaInfo();
		// xsdPath is the only schema, and the user and password from the constructor are passed as
		// the credentials for reading it.
		schemaInfo.setSchemaUrl(xsdPath);
		schemaInfo.setSchemaOriginalFileName(origionalName);
		schemaInfo.setSchemaAccessUsername(user);
		schemaInfo.setSchemaAccessPassword(password);

		List<XMLSchemaInfo> schemaInfos = new ArrayList<XMLSchemaInfo>();
		schemaInfos.add(schemaInfo);

		resourceInfo.setSchemaInfos(schemaInfos);

		/*
		 * ResourceInfo End
		 */

		serviceInfo.setResourceInfo(resourceInfo);

		/*
		 * Service Info End
		 */

		Service service = super.doImport(serviceInfo);

		// A set is used so that an object reached along more than one path below is kept once, as
		// far as the objects' equals allows.
		HashSet<RegistryObject> saveObjects = new HashSet<RegistryObject>();
		saveObjects.add(service);
		saveObjects.add(ServiceHandler.getWSDL20ExternalLink(service));

		// Besides the service and its WSDL 2.0 link, the native endpoint's binding concept and
		// interface object are collected; the endpoint itself is not added.
		ServiceBinding endpoint = ServiceHandler.getNativeEndpoint(service);
		saveObjects.add(ServiceHandler.getBindingConcept(endpoint));
		saveObjects.add(ServiceHandler.getInterfaceObject(endpoint));

		// Walks the resources, their schemas and the schemas those reference, adding each schema
		// with its external link. The walk goes one level deep, so a schema referenced only by a
		// referenced schema is not visited by this loop.
		List<RegistryEntry> resources = ServiceHandler.getResources(service);
		for (RegistryEntry resource : resources) {
			saveObjects.add(resource);
			List<RegistryObject> schemas = ResourceHandler.getSchemas(resource);
			for (RegistryObject schema : schemas) {
				saveObjects.add(schema);
				saveObjects.add(ResourceHandler.getSchemaExternalLink(schema));

				List<RegistryObject> refSchemas = ResourceHandler
						.getReferencedSchemas(schema);
				for (RegistryObject refSchema : refSchemas) {
					saveObjects.add(refSchema);
					saveObjects.add(ResourceHandler
							.getSchemaExternalLink(refSchema));
				}
			}
		}

		RegisterObjects registerObjects = new RegisterObjects();
		registerObjects.addImportObjects(saveObjects);

		return new ImporterObjects(registerObjects);

	}

	/**
	 * Saves the container's import objects through the accessor's lifecycle manager; the container
	 * is expected to come from getImporterObjects.
	 */
	@SuppressWarnings("unchecked")
	public void saveAndCleanup(ImporterObjects importerObjects)
			throws Exception {
		Collection<RegistryObject> importedObjects = importerObjects
				.getObjectContainer().getImportObjects();
		jaxrAccessor.getLCMgr().saveObjects(importedObjects);
	}

	/**
	 * The organization is only stored here. The cast to a JAXR Organization happens in
	 * getImporterObjects, so a registry object of another type fails there, not here.
	 */
	@Override
	public void setOrganization(Organization organization)
			throws CLLException {
		this.organziation = organization;
	}

	@Override
	public void setOriginalFilename(String originalFileName) {
		origionalName = originalFileName;
	}

	@Override
	public void setUserVersion(String userVersion) {
		this.userVersion = userVersion;
	}

	@Override
	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void setAssetId(String assetId) {
	}

	@Override
	public void setCreateNewVersion(boolean createNewVersion) {
		this.createNewVersion = createNewVersion;
	}

	@Override
	public void setCreateNewAsset(boolean createNewAsset) {
		this.createNewAsset = createNewAsset;
	}

	@Override
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public void setVirtualType(VirtualType virtualType) {
		this.virtualType = virtualType;
	}

	@Override
	public String getMainObjectName() {
		return "";
	}

}
