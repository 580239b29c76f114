package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.common.WebDAVFolderBasics;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.VirtualODataService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Implementation of the virtual OData service class.
 */
public class VirtualODataServiceImpl extends ODataServiceImpl implements VirtualODataService
{
	/**
	 * Constructor
	 * @param session SyneNia session
	 * @param registryObject the wrapped JAXR object
	 * @throws CLLException
	 */
	public VirtualODataServiceImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException
	{
		super(session, registryObject);
	}

	/**
	 * Copies the file behind the given link into a folder named after this service's id and
	 * attaches a link to the copy. If the URI lacks two "/uddi" segments, nothing is copied or
	 * linked. A JAXRException passes through unchanged; any other failure is wrapped in one.
	 */
	public void copyExternalLink(ExternalLink externalLink) throws JAXRException
	{
		try
		{
			// Get the source file name from the [metadata] e-link
		    String sourceFile = externalLink.getExternalURI();

		    // identify the file name component, which follows the second "/uddi" segment
		    int off = sourceFile.indexOf("/uddi");
		    // The check is "> 0", not ">= 0", so a "/uddi" at index 0 counts as absent.
		    if (off > 0)
		    {
		    	// Searching from off + 1 skips the first match, so off2 always lies after off.
		    	int off2 = sourceFile.indexOf("/uddi", off + 1);
			    if (off2 > 0)
			    {
			    	// off3 is not checked. If no "/" follows the second segment, off3 is -1 and
			    	// substring(-1) below throws, and the catch wraps that in a JAXRException.
			    	int off3 = sourceFile.indexOf("/", off2 + 1);

			    	// create the target file name, using the service object
				    String targetFolder = sourceFile.substring(0, off2 + 1) + getId();
				    // The second segment is swapped for the service id. For
				    // "/r/uddi/d/uddi:abc/m.xml" and id ID: off2 = 9, folder = "/r/uddi/d/" + ID,
				    // off3 = 18, file = folder + "/m.xml".
				    String targetFile = targetFolder +  sourceFile.substring(off3);
				    // createFolder takes the relative WebDAV name, while copyResource uses the
				    // full URIs.
				    String relativeTargetFolder = WebDAVFolderBasics.getRelativeWebDAVName(targetFolder);

					// create the cloned "metadata" e-link
			        String name = JAXRBasics.getJAXRObjectName(externalLink);
		            Map<String, String> slotMap = new HashMap<String, String>();
			        slotMap.put("{http://namespaces.SyneNia.com/Schema}attributeKey", "uddi:d981bd75-761b-11e4-8144-f4f0665eddfb");
					ExternalLink virtualExternalLink = getMetadataServiceElink();
					virtualExternalLink = createExternalLink(targetFile, name, "", slotMap, virtualExternalLink);

					// copy the cloned file to the cloned document folder
					WebDavClient webDavClient = new WebDavClient((SyneNiaConnection)getConnection());
					// The target folder is created before the copy so the copied file has a parent
					// to land in.
					webDavClient.createFolder(relativeTargetFolder);
					webDavClient.getRepositoryConnector().copyResource(sourceFile, targetFile, true);
					virtualExternalLink.setExternalURI(targetFile);

					// set the "metadata" e-link to the service object
					SyneNiaRegistryObject jaxrObject = (SyneNiaRegistryObject) getRegistryObject();
					// A link that is already attached is not added again.
					if (!jaxrObject.getExternalLinks().contains(virtualExternalLink))
					{
						jaxrObject.addExternalLink(virtualExternalLink);
					}
			    }
		    }

		    return;
		}
		catch (JAXRException e)
		{
			// Rethrown as is so callers keep the original JAXRException and are not given a
			// double-wrapped one.
			throw e;
		}
		catch (Exception e)
		{
			throw new JAXRException(e);
		}
	}

	/**
	 * Collects the virtual resources of this service, that fit the given service resources of a native service.
	 *
	 * @param nativeResources the resources of the native service
	 * @return the collected virtual resources
	 * @throws CLLException
	 */
	@Override
	public Collection<Resource> getResourcesToRetain(List<RegistryEntry> nativeResources) throws CLLException
	{
		List<Resource> retainedVirtualResources = new ArrayList<Resource>();
		// The virtual resources are read once and reused for every native entry.
		List<Resource> virtualResources = getResources();

		// check the service resources of the native service against the existing vitual service resources
		for (RegistryEntry nativeResource : nativeResources)
		{
			// locate the resource of the native service in the collection of the virtual resources
			Resource virtualResource = locateExistingResource(nativeResource, virtualResources);
			// The result follows the order of nativeResources. Two native entries with the same
			// name add the same virtual resource twice.
			if (virtualResource != null)
			{
				// the resource is found, so it is retained
				retainedVirtualResources.add(virtualResource);
			}
		}

		return retainedVirtualResources;
	}

	/**
	 * Extracts the new service resources, which must be cloned, from the given collection of the service resources associated to the native service.
	 *
	 * @param nativeResources the service resources of the native service, from which to filter out the new service resources
	 * @return the filter result
	 * @throws CLLException
	 */
	@Override
	public List<RegistryEntry> filterNewResourcesToClone(List<RegistryEntry> nativeResources) throws CLLException
	{
		List<RegistryEntry> newResourcesToClone = new ArrayList<RegistryEntry>();
		// The input is copied, so the caller's list is never modified.
		newResourcesToClone.addAll(nativeResources);

		// removeAll below drops every entry equal to a retained one, so a duplicate in the input
		// is dropped along with it.
		Collection<RegistryEntry> retainedNativeResources = new ArrayList<RegistryEntry>();
		List<Resource> virtualResources = getResources();

		// compare the list of the service resources from the native service with the current list of the service resources from this service
		for (RegistryEntry nativeResource : nativeResources)
		{
			// locate the resource of the native service in the collection of the resources of this virtual service
			Resource virtualResource = locateExistingResource(nativeResource, virtualResources);

			if (virtualResource != null)
			{
				// the resource is found, so it must not be treated as a new one
				retainedNativeResources.add(nativeResource);
			}
		}
		
		// remove the found retained resources from the collection of the new resources to be cloned
		newResourcesToClone.removeAll(retainedNativeResources);

		return newResourcesToClone;
	}

	/**
	 * Locates a given service resource of a native service in a given collection of the service resources of this virtual service.
	 *
	 * @param nativeResource the given service resource of a native service, whose name is to match a service resource of this virtual service
	 * @param virtualResources the resources of this virtual service, in which to find a match for the given service resource of the native service
	 * @return the found service resource. Null, if the given service resource of the native service is not found in the collection of the service resources of this virtual service.
	 * @throws CLLException 
	 */
	private Resource locateExistingResource(RegistryEntry nativeResource, List<Resource> virtualResources) throws CLLException
	{
		// The native entry is wrapped so its name is read the same way as the virtual resources'
		// names.
		ResourceImpl nativeResourceAccessor = new ResourceImpl(session, nativeResource);
		for (Resource virtualResource : virtualResources)
		{
			// Matching is by exact, case-sensitive name only. The first match wins.
			if (virtualResource.getName().equals(nativeResourceAccessor.getName()))
			{
				return virtualResource;
			}
		}

		return null;
	}
}
