package com.zallador.synenia.api.csom.repository;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

import java.io.InputStream;

/**
 * <p>
 * RepositoryFile Object.
 * </p>
 * <p>
 * RepositoryFile Object represents any attachment, dependent file or schema
 * resource of an asset type.
 * </p>
 * <p>
 * <i>Note: SyneNiaFile Object works very similar to {@link SyneNiaOrganization},
 * {@link SyneNiaUser}, {@link SyneNiaRole}, {@link SyneNiaGroup} wherin manipulation and retrieval of children RepositoryFile objects of an asset is delayed to as late as the point of committing the parent 
 * asset. Hence, this is more optimal when used in conjuction with PHREE and
 * when usage is limited to add, query and remove of this type.</i>
 * </p>
 */
public interface SyneNiaFile extends SyneNiaObject {
	/**
	 * Returns the URI of this RepositoryFile Object.
	 * 
	 * @return String The URI of this RepositoryFile Object.
	 */
	public String getURI();

	/**
	 * Sets the URI of this RepositoryFile Object.
	 * 
	 * @param URI
	 *          The URI of this RepositoryFile Object.
	 * @throws CLLException
	 */
	public void setURI(String URI) throws CLLException;

	/**
	 * Sets the name of this RepositoryFile Object.
	 * 
	 * @param name
	 */
	public void setName(String name);
	/**
	 * Returns the name of this SyneNiaDocument Object.
	 * 
	 * @return String The name of this SyneNiaDocument Object.
	 * @throws CLLException
	 */
	public String getName() throws CLLException;

	/**
	 * Sets the description of this RepositoryFile Object.
	 * 
	 * @param description
	 */
	public void setDescription(String description);

	/**
	 * Returns the description of this RepositoryFile Object.
	 * 
	 * @return String The description of this RepositoryFile Object.
	 */
	public String getDescription();

	/**
	 * Returns whether this RepositoryFile Object is internal or external to SyneNia registry.
	 * 
	 * @return true , if this RepositoryFile Object is external to SyneNia registry, else returns false.
	 */
	public boolean isExternal();

	/**
	 * Returns the display URI of this RepositoryFile Object..
	 * 
	 * @return String The display URI of this RepositoryFile Object.
	 * @throws CLLException
	 */
	public String getDisplayURI() throws CLLException;

	/**
	 * Sets the contents of this RepositoryFile Object straight from a Stream .
	 * <br>
	 * <br>
	 * <i>Please note: setInputStream makes sense only for those RepositoryFile
	 * Object that aren't external entities and are managed internally by
	 * SyneNia.</i>
	 * 
	 * @param inputStream
	 * @throws CLLException
	 */
	public void setInputStream(InputStream inputStream) throws CLLException;

	/**
	 * Returns the contents of this RepositoryFile Object straight from a Stream
	 * .
	 * 
	 * @return InputStream The contents of this RepositoryFile
	 * @throws CLLException
	 */
	public InputStream getInputStream() throws CLLException;

	/**
	 * Sets the contents-type of this RepositoryFile Object .
	 * 
	 * @param contentType
	 * @throws CLLException
	 */
	public void setContentType(String contentType) throws CLLException;

	/**
	 * Returns the contents-type of this RepositoryFile Object .
	 * 
	 * @return String The contents-type of this RepositoryFile Object
	 * @throws CLLException
	 */
	public String getContentType() throws CLLException;

	/**
	 * Returns the external link key.
	 * 
	 * @return String external link Key
	 */
	public String getExternalLinkKey();

}
