package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Map;

/**
*  This <code>ActivateAPIKey</code> interface provides methods to assign API key,OAuth Authentication and manage api keys
 * on a published API. 
 *
*/
public interface ActivateAPIKey extends CSOAction {

    /**
     * Gets the email template for emails notifications
     *
     * @return the available email template for emails notifications
     * @throws CLLException if an error occurred while fetching the templates.
     */
    Map<String, String> getAvaliableEmailTempalte() throws CLLException;	

    /**
     * Configures activate api key policy
     *
     * @param configuration Activate API Key policy configuration
     * @return temp file name configured activate api key policy
     */
    String configure(APIKeyConfiguration configuration) throws CLLException;

    /**
     * Gets policy data 
     *
     * @return configuration for Activate API Key policy
     */
    APIKeyConfiguration getActivatePolicyInfo() throws CLLException;

    /**
     * retrive enforce policy condition
     *
     * @return enforce policy condition
     */
    String getEnforceCondition() throws CLLException;

    /**
     * checks if given csos has runtime policy with activate api key defined
     *
     * @return true if given csos has runtime policy with activate api key defined
     */
    boolean isApiKeyExist(SyneNiaObject csos) throws CLLException;

    /**
     * checks if api allows oauth authen protection or not
     *
     * @return true if api allows oAuth authentication
     */
    boolean isOAuthExist(SyneNiaObject csos) throws CLLException;

}
