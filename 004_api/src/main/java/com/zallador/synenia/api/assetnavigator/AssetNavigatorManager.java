package com.zallador.synenia.api.assetnavigator;

import java.util.Map;

/**
 * Entry point for the asset navigator. It hands out the data provider and answers configuration
 * questions per use case, with the use case name as the lookup key.
 */
public interface AssetNavigatorManager {
    /**
     * This method gives the DataProvider instance that can be used
     * to populate tree node data.
     * @return the DataProvider instance
     */
    public AssetNavigatorDataProvider getDataProvider();
    
    /**
     * Utility method to return the map containing use case and their property file.
     * @return Map containing use case to property file mapping
     */
    public Map<String, String> getAssetNavigatorUseCaseMap();
    
    /**
     * This method gives the property value specific for a section in the useCase
     * property file. If the key does not have a value specified this method will
     * return default value.
     * @param useCase
     * @param section
     * @param key
     * @param defaultValue
     * @return
     */
    public String getSpecificDataFromConfig(
            String useCase, String section, String key, String defaultValue);
    
    /**
     * This method tells whether the given use case is asset specific, that is
     * whether children are retrieved per asset of that type.
     * @param useCase
     * @return
     */
    public boolean isUseCaseAssetSpecific(String useCase);
}
