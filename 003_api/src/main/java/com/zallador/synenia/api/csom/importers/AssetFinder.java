package com.zallador.synenia.api.csom.importers;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.bpel.BPELAdministrator;
import com.synenia.jaxr.schema.SchemaAdministrator;
import com.synenia.jaxr.webservice.WebServiceFinder;
import com.synenia.jaxr.webservice.WsdlImportParameters;
import com.synenia.jaxr.xpdl.ImportXPDL;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.apache.log4j.Logger;

/**
 * This class will be used get existing asset in the registry by using the
 * concept of already existing importers. 
 * @see Importer
 * 
 */
public class AssetFinder {

	/**
	 * Used by the importers to find assets that already exist. setOrganization must be called
	 * before getExisingServices for the search to be limited to an organization.
	 */
	private final static Logger logger = Logger.getLogger(AssetFinder.class);

	private SyneNiaSession session;
	private Organization organization;

	public AssetFinder(SyneNiaSession session) {
		this.session = session;
	}

	/**
	 * Returns the existing assets of the asset type passed. The asset type
	 * should be one of the types present in ImporterFactory.TypeMapper.
	 * 
	 * @param assetTypeId
	 * @param origionalName
	 * @param fileUri
	 * @return the existing assets, or null for an unsupported type
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	public Collection<RegistryObject> getExistingAssets(String assetTypeId,
			String origionalName, String fileUri,String user, String password) throws CLLException, Exception {

		ImporterFactory.TypeMapper typeMapper = ImporterFactory.TypeMapper
				.lookup(assetTypeId);

		Collection<RegistryObject> existingAssets = null;

		// Every supported branch yields a non-null collection, so a null result means the type
		// fell to the default branch.
		switch (typeMapper) {

		case Service:
			existingAssets = getExisingServices(fileUri,user, password);
			break;

		case XMLSchema:
			existingAssets = getExisingSchemas(fileUri, origionalName,user,password);
			break;

		case BPMProcess:
			existingAssets = getExisingProcess(fileUri,user, password);
			break;

		case BPELProcess:
			existingAssets = getExisingBPELProcesses(fileUri,user, password);
			break;

		// REST, XML and their virtual variants are matched the same way as schemas, by file URI
		// and original name.
		case RestService:
		case VirtualRestService:
		case VirtualXMLService: 
		case XMLService:
			 existingAssets = getExisingSchemas(fileUri, origionalName,user,password);
			 for(RegistryObject reg : existingAssets) {
				 logger.debug("Name:" + reg.getName().getValue());
			 }
			 logger.debug("Existing Assets:"+ existingAssets.size());
			break;
			
		// An unsupported type is only logged. existingAssets stays null, which is the documented
		// result.
		default:
			logger.error("Unsupported Type :" + typeMapper);
		}

		return existingAssets;

	}

	/**
	 * Collects list of existing service based on the passed parameters
	 * 
	 * @param fileUri
	 * @return Collection<RegistryObject> 
	 * 			List of services from SyneNia based upon the organization set in AssetFinder.
	 */
	public Collection<RegistryObject> getExisingServices(String fileUri,String user, String password)
			throws CLLException, Exception {
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session)
				.getBusinessQueryManager();
		WebServiceFinder webServiceFinder = new WebServiceFinder(bqm);
		// If setOrganization was never called, the field is null and null is passed to the finder.
		Collection<Service> existingServices = webServiceFinder
				.findServicesByWsdl((javax.xml.registry.infomodel.Organization) organization,
						fileUri, user, password);

		Collection<RegistryObject> existingAssets = new ArrayList<RegistryObject>();
		// A null result from the finder is turned into an empty list.
		if (existingServices != null) {
			for (Service service : existingServices) {
				existingAssets.add(service);
			}
		}
		return existingAssets;
	}

	/**
	 * Collects list of existing schemas based on the passed parameters
	 * @param originalName 
	 * 
	 * @param fileUri
	 * @return Collection<RegistryObject> 
	 * 			List of schemas from SyneNia.
	 */
	public Collection<RegistryObject> getExisingSchemas(String fileUri,String originalName,String user, String password)
			throws CLLException, Exception {

		JAXRAccessor jaxrAccessor = ((SyneNiaSessionImpl) session).getJAXRAccessor();
		SchemaAdministrator schemaFinder = new SchemaAdministrator(jaxrAccessor);
		
		// At most one schema is found, so the result holds zero or one element.
		RegistryObject registryObject =  schemaFinder.getSchemaObject(fileUri,originalName,user, password);

		
		Collection<RegistryObject> existingAssets = new ArrayList<RegistryObject>();
		if (registryObject != null) {
			existingAssets.add(registryObject);
		}
		return existingAssets;
	}

	/**
	 * Collects list of existing BPEL Processsbased on the passed parameters
	 * 
	 * @param fileUri
	 * @return Collection<RegistryObject> 
	 * 			List of BPEL processes from SyneNia.
	 */
	public Collection<RegistryObject> getExisingBPELProcesses(String fileUri, String user, String password)
			throws CLLException, Exception {
		JAXRAccessor jaxrAccessor = ((SyneNiaSessionImpl) session).getJAXRAccessor();
		BPELAdministrator bpelFinder = new BPELAdministrator(jaxrAccessor);
		RegistryObject registryObject =  bpelFinder.getProcessObject(fileUri);

		
		Collection<RegistryObject> existingAssets = new ArrayList<RegistryObject>();
		if (registryObject!= null) {
			existingAssets.add(registryObject);
		}
		return existingAssets;
	}

	/**
	 * Collects list of existing BPMN Processsbased on the passed parameters
	 * 
	 * @param fileUri
	 * @return Collection<RegistryObject> 
	 * 			List of processes from SyneNia.
	 */
	public Collection<RegistryObject> getExisingProcess(String fileUri, String user, String password)
			throws CLLException, Exception {
		
		JAXRAccessor jaxrAccessor = ((SyneNiaSessionImpl) session).getJAXRAccessor();
		// The import parameters share the same accessor and are attached to the XPDL importer
		// before getExistingProcess is called.
		WsdlImportParameters paramsReu = new WsdlImportParameters(jaxrAccessor);
		ImportXPDL imp = new ImportXPDL(fileUri,
				jaxrAccessor);
		 imp.setWsdlImportFileTable(paramsReu);
		RegistryObject registryObject = imp.getExistingProcess();
		
		Collection<RegistryObject> existingAssets = new ArrayList<RegistryObject>();
		if (registryObject != null) {
			existingAssets.add(registryObject);
		}
		return existingAssets;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;

	}

}
