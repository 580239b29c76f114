package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 *
 * PolicyActionExtensionParser interface. Any extension to Policy action should implement this interface and provide json
 * for the corresponding action extension.
 * 
 */
public interface PolicyActionExtensionParser {
	
	/**
	 *
	 * Gets instance of action from Json.
	 *
	 * @param jsonExtension json extension to be parsed.
	 * @return Instance of SyneNiaPolicyActionInstance corresponding to the Json.
	 * @throws SyneNia API CLLException
	 */
    public SyneNiaPolicyActionInstance getActionInstance(String jsonExtension) throws CLLException;

    /**
     *
     * Gets json for the provided action instance/action template.
     *
     * @return string containing generated json.
     * @throws CLLException
     */
    public String getJson() throws CLLException;
 
}
