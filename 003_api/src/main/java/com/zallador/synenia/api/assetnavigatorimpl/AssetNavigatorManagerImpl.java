package com.zallador.synenia.api.assetnavigatorimpl;

import com.zallador.synenia.api.assetnavigator.AssetNavigatorDataProvider;
import com.zallador.synenia.api.assetnavigator.AssetNavigatorManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class is used for managing session and user related details 
 *
 */
public class AssetNavigatorManagerImpl implements AssetNavigatorManager {

	private static final Logger logger = Logger.getLogger(AssetNavigatorManagerImpl.class);

	// user instance
	private User user = null; 

	// synenia session instance
	private SyneNiaSession session = null;

	// localized use case name mapped to use case id
	private Map<String, String> assetNavigatorUseCaseMap = new LinkedHashMap<String, String>();
	
	/**
	 * Each item under this path is an asset-specific use case, identified by its "id" attribute.
	 */
	private static final String IA_ASSETSPECIFIC_USECASE = "/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/AssetSpecificUseCases/UseCase";
	
	
	/**
	 * Constructor to initialize synenia session
	 * 
	 * @param session
	 */
	public AssetNavigatorManagerImpl(SyneNiaSession session) throws CLLException{

		this.session = session;
		this.user = session.getOwner();
		// The map is filled once, in the session owner's locale; changing the session later does
		// not rebuild it.
		this.initAssetNavigatorUseCaseMap();
	}

	/**
	 * This API will initializes the internal map that will be returned to the
	 * client
	 * @throws CLLException 
	 */
	private void initAssetNavigatorUseCaseMap() throws CLLException {
		
		String useCaseID = "";
		String useCaseName = "";
		for (ConfiguratorItem configuratorItem : CLLUtil.getIAUseCases()) {
			// A missing id becomes the empty string rather than null.
			useCaseID = StringUtils.trimToEmpty(configuratorItem.getAttributeValue("id"));
			useCaseName = configuratorItem.getValue();
		try{
		      if(useCaseName != null){
				  final I18NString i18NString = new I18NString(useCaseName);
				  useCaseName = i18NString.getMessage(session.getOwnerLocale());
		      }
		}catch(MissingResourceException resourceMissing){
			// When localizing fails, the configured value itself is kept as the key.
			resourceMissing.printStackTrace();
			logger.error("Error while localizing use case name for AssetNavigator",resourceMissing);
		}
			// Keys are localized names, so two use cases with the same name leave only the later
			// id. Insertion order follows the configuration.
			assetNavigatorUseCaseMap.put(useCaseName, useCaseID);
		}
	}
	
	/**
	 * Get the data provider for asset navigator
	 * 
	 * @return instance of asset navigator data provider
	 */

	public AssetNavigatorDataProvider getDataProvider() {
		logger.debug("Creating data provider for AssetNavigator");
		return new AssetNavigatorDataProviderImpl(this.session);

	}
	
	/**
	 * Get specific value from config
	 * @param id 
	 * @param xpath
	 * @param attribute
	 * @param ref
	 * @return the configured value, or an empty string if reading the configuration fails
	 */
	public  String getSpecificDataFromConfig(String id, String xpath, String attribute, String ref){
		
		// An empty string is returned when reading the configuration fails, so callers cannot tell
		// a failure from an empty value.
		String returnValue = "";
		try {
				returnValue = CLLUtil.getSpecificAttributeValueFromConfig(id, xpath, attribute, ref);
		} catch (CLLException e) {
			logger.error("Error while reading from synenia.xml configuration:",e);
		}
		return returnValue;
	}
	

	/**
	 * Returns AssetNavigatorUseCaseMap
	 * 
	 * @return Map of usecases
	 */
	@Override
	public Map<String, String> getAssetNavigatorUseCaseMap() {

		return this.assetNavigatorUseCaseMap;
	}



	/**
	 * Get the current user
	 * 
	 * @return instance of current user
	 */
	public User getUser() {

		return user;
	}

	/**
	 * Set the current user
	 * 
	 * @param user
	 *            - instance of the current user
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Get the current session
	 * 
	 * @return instance of current session
	 */
	public SyneNiaSession getSession() {

		return session;
	}

	/**
	 * Set the current session
	 * 
	 * @param session
	 *            - instance of the current session
	 */
	public void setSession(SyneNiaSession session) {
		this.session = session;
	}
	
	/**
	 * @param useCaseID
	 * @return true if the use case is configured as asset specific
	 */
	public boolean isUseCaseAssetSpecific(String useCaseID) {
		// Returns false when the configuration cannot be read.
		boolean isAssetSpecific = false;
		
		try {
			final Configurator configurator = this.session.getConfigurator(this.session.getOwner());
			final List<ConfiguratorItem> assetSpecificUseCases = configurator.getItems(IA_ASSETSPECIFIC_USECASE);
			for (final ConfiguratorItem assetSpecificUsecase : assetSpecificUseCases) {
				final String assetSpecificuseCaseID = StringUtils.trimToEmpty(assetSpecificUsecase.getAttributeValue("id"));
				// useCaseID must be non-null; configured ids are trimmed before the exact,
				// case-sensitive comparison.
				if (useCaseID.equals(assetSpecificuseCaseID)) {
					isAssetSpecific = true;
					break;
				}
			}

		} catch (CLLException e) {
			logger.error("Error while reading from synenia.xml configuration:", e);
		}

		return isAssetSpecific;
	}
}
