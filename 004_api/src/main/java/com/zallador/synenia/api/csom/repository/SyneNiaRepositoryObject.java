package com.zallador.synenia.api.csom.repository;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * <p>
 * RepositoryObject Object.
 * </p>
 * <p>
 * RepositoryObject Object represents any repository object resource of an asset
 * type.
 * </p>
 * 
 * <p>
 * <i>Note: SyneNiaRepositoryObject Object is similar to SyneNiaFile
 * Object with respect to the behaviour and extends all the properties of SyneNiaFile.</i>
 * </p>
 */
public interface SyneNiaRepositoryObject extends SyneNiaFile {
	/**
	 * SUPPORTING_DOC_LOCATION constant.
	 */
	public static final String SUPPORTING_DOC_LOCATION = "/projects/SupportingDocumentsLibrary/";
	/**
	 * PROJECTS_LOCATION constant
	 */
	public static final String PROJECTS_LOCATION = "/projects/";

	/**
	 * Returns true if the file exists.
	 * 
	 * @return correspondingly a true/false.
	 */
	public boolean exists() throws CLLException;

	/**
	 * Returns true if the URI is a folder
	 * 
	 * @return correspondingly a true/false.
	 */
	public boolean isFolder() throws CLLException;

}
