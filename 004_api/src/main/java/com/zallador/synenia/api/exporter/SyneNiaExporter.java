package com.zallador.synenia.api.exporter;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.RESTService;
import com.zallador.synenia.policy.model.APIPublishContext;

/**
 * Defines the contract for SyneNia exporter service. 
 */
public interface SyneNiaExporter
{
	/**
	 * Generates the API descriptor document corresponding to the API object.
	 * @param   api      {@link RESTService} object provided by the caller which
	 *                   needs to be exported and converted into a local file.
	 *                   
	 * @throws  CLLException Upon unrecoverable failure.
	 */
	public void generateAPIFile(final RESTService api) throws CLLException;
	
	/**
	 * Generates the API descriptor document corresponding to the API object
	 * using the supplied publish context.
	 * 
	 * @param   assetObject        {@link RESTService} object provided by the caller which
	 *                             needs to be exported and converted into a local file.
	 * @param   apiPublishContext  The API publish context.  
	 * 
	 * @throws  CLLException   Upon unrecoverable failure.
	 */
	
	public void generateAPIFile(final RESTService assetObject, final APIPublishContext apiPublishContext) throws CLLException;
	
	/**
	 * Generates the swagger data for the passed in REST service object.
	 * @param restServiceObject The object for which the swagger data is
	 *                     to be generated
	 *                   
	 * @throws  CLLException Upon unrecoverable failure.
	 */
	
	public String generateSwaggerData(final RESTService restServiceObject) throws CLLException;
	
	/**
	 * The caller can make the exporter generate the native endpoint in case there isn't one already configured. 
	 * 
	 * @param   toGenerateNativeURL     Flag to decide if the native URL needs to be generated. 
	 */
	public void setToGenerateNativeURL(boolean toGenerateNativeURL);
}
