package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;

import java.util.List;
import java.util.Map;

/**
 * This <code>ManageRuntimeAliasAction</code> interface provides methods to manage the runtime aliases.
 * For every SyneNia object and each <code>SyneNiaObject</code> sub-type, different implementation
 * classes must be provided by the client application.
 *
 */
@SuppressWarnings("unchecked")
public interface ManageRuntimeAliasAction extends CSOAction, RuntimeAliasesPublishAction {
    
    /**
     * Gets the name of the runtime alias to be created or edited according to the context input.
     * 
     * @return the name of the runtime alias.
     */
    String getAliasName() throws Exception;
    
    /**
     * Sets the name of the runtime alias to be created or edited according to the context input.
     * 
     * @param aliasName the name of the runtime alias.
     */
    void setAliasName(String aliasName) throws Exception;
      
    /**
     * Gets the type of runtime alias to be created or edited according to the context input.
     * 
     * @return the type of runtime alias.
     */
    String getSelectedAliasType() throws Exception;
    
    /**
     * Sets the type of runtime alias to be created or edited according to the context input.
     * 
     * @param aliasType the type of runtime alias.
     */
    void setSelectedAliasType(String aliasType) throws Exception;
    
    /**
     * Gets the authentication scheme for TLS protocol security to be created or edited according to the context input.
     * 
     * @return the authentication scheme for TLS protocol security of runtime alias.
     */
    String getSelectedSecureAuthScheme() throws Exception;
    
    /**
     * Sets the authentication scheme for TLS protocol security to be created or edited according to the context input.
     * 
     * @param authScheme the authentication scheme for TLS protocol security of runtime alias.
     */
    public void setSelectedSecureAuthScheme(String authScheme) throws Exception;
    
    /**
     * Gets the description of the runtime alias to be created or edited according to the context input.
     * 
     * @return the description of the runtime alias.
     */
    String getDescription() throws Exception;
   
    /**
     * Sets the description of the runtime alias to be created or edited according to the context input.
     * 
     * @param description the description of the runtime alias.
     */
    void setDescription(String description) throws Exception;
    
    /**
     * Gets all applicable attibutes of the runtime alias to be created or edited according to the context input.
     * 
     * @return the applicable attibutes of the runtime alias.
     */
    Map getApplicableAttibutesForAlias();

    /**
    * Sets applicable attibutes of the runtime alias to be created or edited according to the context input.
    *
    * @param map containing applicable attributes of the runtime alias.
    */
    void setApplicableAttributesForAlias(Map map);
    
    /**
     * Gets all applicable types of runtime alias to be created or edited according to the context input.
     * 
     * @return the applicable types of runtime alias.
     */
    Map<String, String> getAllAliasTypes();
    
    /**
    * Sets all applicable gateways of the runtime alias to be created or edited according to the context input.
    * 
    * @param gateways the applicable gateways of the runtime alias.
    */
    void setAllGateways(List<Gateway> gateways);
    
    /**
     * Gets all applicable gateways of the runtime alias to be created or edited according to the context input.
     * 
     * @return the applicable gateways of the runtime alias.
     */
    List<Gateway> getAllGateways();
    
     /**
    * Sets all secure alias autn schemes to be created or edited according to the context input.
    * 
    * @param secureAuthSchemes the secure alias autn schemes of the runtime alias.
    */
    void setAllSecureAliasAuthSchemes(Map<String, String> secureAuthSchemes);
      
    /**
    * Gets all secure alias autn schemes to be created or edited according to the context input.
    * 
    * @return the secure alias autn schemes of the runtime alias.
    */
    Map<String, String> getAllSecureAliasAuthSchemes();
    
    /**
    * Gets all the default configuration values of the runtime alias to be created or edited according to the input.
    * 
    * @return the default configuration values of the runtime alias.
    */
    Map<String, String> getDefaultValues();
   
     /**
    * Sets all the default configuration values of the runtime alias to be created or edited according to the context input.
    * 
    * @param defaultValues the default configuration values of the runtime alias.
    */
    void setDefaultValues(Map<String, String> defaultValues);
    
    /**
     * Gets all services associated when alias type is RESTService
     *
     * @return associated services.
     */
    Map getAllAssociatedServices();
    
    /**
     * Checks if Publish Action is being performed.
     *
     * @return true if publish operation is being performed.
     */
    boolean isPublish();
    
    /**
     * Sets Publish Action.
     *
     * @param publish true if publish operation is being performed.
     */
    void setPublish(boolean publish);
    
    /**
     * Checks if Edit Action.
     *
     * @return true if edit operation is being performed.
     */
    boolean isEdit();
    
    /**
     * Sets Edit Action.
     *
     * @param edit true if edit operation is being performed.
     */
    public void setEdit(boolean edit);
    
     /**
     * Gets if aliased to be published to the gateway
     *
     * @return true/false to be pubilshed or not
     */
    boolean isPrevious();
            
    /**
     * Sets if aliased to be published to the gateway
     *
     * @param previous true/false to be pubilshed or not
     */
    void setPrevious(boolean previous);
    
    /**
    * Gets if alias was previouly published(deployed) to neither gateway.
    *
    * @return true if this alias was previouly published to atleast one gatway else false.
    */
    boolean isDeployed();
        
    /**
    * create ExtrinsicObjectFile file.
    *
    * @throws CLLException
    */
    String createExtrinsicObjectFromFile(SyneNiaFile file) throws CLLException;

}
