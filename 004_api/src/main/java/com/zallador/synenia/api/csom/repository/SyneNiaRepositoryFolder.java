package com.zallador.synenia.api.csom.repository;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

/**
 * <p>SyneNiaRepositoryFolder interface represents RepositoryFolder.
 * <br>
 * <br><i>
 * Note: SyneNiaRepositoryFile Object is similar to SyneNiaFile Object with respect to the behaviour and can be used in the place of the 
 * RepositoryFile Object.</i></p> 
 * 
 *
 */
public interface SyneNiaRepositoryFolder extends SyneNiaRepositoryObject {

	/**
	 * Gets the sub folders of this RepositoryFolder at first level.
	 * 
	 * @return List of folders
	 */
	public List<SyneNiaRepositoryFolder> getFolders() throws CLLException;

	/**
	 * Gets the files of this RepositoryFolder at first level.
	 *
	 * @return The List of files
	 */
	public List<SyneNiaRepositoryFile> getFiles() throws CLLException;

}
