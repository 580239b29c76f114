package com.zallador.synenia.api.importer;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;

/**
 * Defines the contract for SyneNia importer service. The entry point is
 * importFile() method. Invoke the callback to inform the callee to fill in 
 * the missing details.
 */
public interface SyneNiaImporter
{
	/**
	 * Initializes an instance of the importer.
	 * @param session The SyneNia session.
	 * @param parent The parent folder
	 * @throws CLLException Upon unrecoverable failure. 
	 */
	public void initialize(final SyneNiaSession session, final SyneNiaObject parent) throws CLLException;

	/**
	 * Sets the callback.
	 * @param callback The callback.
	 */
	public void setImporterCallback(SyneNiaImporterCallback callback);
	
	/**
	 * Returns the current callback.
	 * @return The callback.
	 */
	public SyneNiaImporterCallback getImporterCallback();
	
	/**
	 * Imports the API file to SyneNia.
	 * @param fileContent The API to import.
	 * @return The CSOs created by the import.
	 * @throws CLLException Upon unrecoverable failure. 
	 */
	public Collection<SyneNiaObject> importFile(final String fileContent, final String username, final String password) throws CLLException;
	
}
