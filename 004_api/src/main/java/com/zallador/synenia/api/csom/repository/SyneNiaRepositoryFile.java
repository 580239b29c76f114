package com.zallador.synenia.api.csom.repository;

import com.zallador.synenia.api.common.exception.CLLException;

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
 * <i>Note: SyneNiaRepositoryFile Object is similar to SyneNiaFile Object with respect to the 
 * behaviour and can be used in the place of the RepositoryFile Object.</i>
 * </p>
 */
public interface SyneNiaRepositoryFile extends SyneNiaRepositoryObject {
	
	/** Sets the file name of this RepositoryFile Object .
	 * 
	 * @param fileName
	 */
	public void setFileName(String fileName);

	/**
	 * Returns the file name of this RepositoryFile Object .
	 * 
	 * @return String The file name of this RepositoryFile Object .
	 */
	public String getFileName();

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
	@Override
	public void setInputStream(InputStream inputStream) throws CLLException;

	/**
	 * Returns the contents of this RepositoryFile Object straight from a Stream
	 * .
	 * 
	 * @return InputStream The contents of this RepositoryFile
	 * @throws CLLException
	 */
	@Override
	public InputStream getInputStream() throws CLLException;
	
	/**
	 * Returns the contents-type of this RepositoryFile Object .
	 * 
	 * @return String The contents-type of this RepositoryFile Object
	 * @throws CLLException
	 */
	@Override
	public String getContentType() throws CLLException;

	/**
	 * Returns the transformed contents of this RepositoryFile Object.
	 * @return InputStream The transformed contents of this RepositoryFile
	 * @throws CLLException
	 */
	public InputStream getTransformedContent() throws CLLException;
	/**
	 * Returns the transformed contents of this RepositoryFile Object.
	 * @param key The key to identify the XSL file for transformation
	 * @return InputStream The transformed contents of this RepositoryFile
	 * @throws CLLException
	 */
	public InputStream getTransformedContent(String key) throws CLLException;
	
	
}
