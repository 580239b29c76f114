/*
 * Extends RESTService with OData details: an entity container name, an OData version held as a
 * Category, and an untyped collection of methods. Resources are read in four separate groups
 * (entity sets, singletons, function imports and action imports), and this interface declares
 * getters only for them. The metadata document is held as a repository file.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;

import java.util.Collection;

public interface ODataService extends RESTService {
	public String getEntityContainerName() throws CLLException;

	public void setEntityContainerName(String entityContainerName) throws CLLException;

	public Category getODataVersion() throws CLLException;

	public void setODataVersion(Category oDataVersion) throws CLLException;

	/**
	 * Elements are typed as Object, so callers get no element type from this signature.
	 */
	public Collection<Object> getMethods() throws CLLException;

	public void setMethods(Collection<Object> methods) throws CLLException;

	public Collection<Resource> getEntitySetResources() throws CLLException;

	public Collection<Resource> getSingletonResources() throws CLLException;

	public Collection<Resource> getFunctionImportResources() throws CLLException;

	public Collection<Resource> getActionImportResources() throws CLLException;
	
	/**
	 * The metadata document is kept as a SyneNiaRepositoryFile, not as inline text.
	 */
	public void setMetadataDocument(SyneNiaRepositoryFile metadata) throws CLLException;
	
	public SyneNiaRepositoryFile getMetadataDocument() throws CLLException;
}
