/*
 * Extends AbstractXMLService with REST-specific members: the service document, schema imports as a
 * String-to-String map, the native service URL, and setService Info, which sets name, description
 * and URL together with asset options.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.importer.SyneNiaAssetOptions;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.registry.infomodel.RegistryEntry;

public interface RESTService extends AbstractXMLService {

	String getDocument() throws CLLException;
	
	/**
	 * Both take the list of entries about to be published: one returns the Resources to keep, the
	 * other returns the new entries to clone.
	 */
	Collection<Resource> getResourcesToRetain(List<RegistryEntry> resourcesToPublish) throws CLLException;

	List<RegistryEntry> filterNewResourcesToClone(List<RegistryEntry> resourcesToPublish) throws CLLException;

	void setSchemaImports(Map<String, String> schemaImports);
	
	Map<String,String> getSchemaImports();
	
	public String getNativeServiceURL() throws CLLException;
	
	public void setServiceInfo(SyneNiaAssetOptions assetOptions, String serviceName, String serviceDescription,
			final String serviceNativeURL) throws CLLException;
}
