package com.zallador.synenia.api.configurator;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;
import java.util.Map;

/**
 * Reads and edits configuration items addressed by XPath. Per the method contracts, setItems,
 * removeItem and removeItems change the values held in the Configurator, and save() writes those
 * held values. removeItems works only on the local copy. getItems(List) keys its result by item
 * parameter name, not by the XPath passed in. Every operation reports failure as CLLException.
 */
public interface Configurator {


    /**
     * Get all parameter value for given xpath.
     * 
     * @param xpath
     *            - xpath of the node to get values.
     * @return list of value for parameter.
     * @throws CLLException
     */
    List<ConfiguratorItem> getItems(String xpath) throws CLLException;

    /**
     * Get all parameter values for given xpaths.
     * 
     * @param xpaths
     *            - xpaths of the nodes to get values.
     * @return map of item parameter name and list of configurator item
     * @throws CLLException
     */
    Map<String, List<ConfiguratorItem>> getItems(List<String> xpaths) throws CLLException;

    /**
     * Get parameter's value.
     * 
     * @param xpath
     *            - xpath of the node to get value.
     * @return parameter/attribute value
     * @throws CLLException
     */
    String getItemValue(String xpath) throws CLLException;

    /**
     * Get the item attribute value
     * 
     * @param xpath
     *            - xpath of the node
     * @param attr
     *            - name of the attribute
     * @return value of the attribute
     * @throws CLLException
     */
    String getItemAttribute(String xpath, String attr) throws CLLException;
    
    /**
     * Check the parameter item as read only or not.
     * 
     * @param xpath
     *            - path of the parameter
     * @return true/false
     * @throws CLLException
     */
    boolean isReadOnly(String xpath) throws CLLException;

    /**
     * Save the parameter item values held in the Configurator.
     * 
     * @throws CLLException
     */
    void save() throws CLLException;

    /**
     * Add list of parameter item
     * 
     * @param items
     *            - List of ConfiguratorItem
     * @throws CLLException
     */
    void setItems(List<ConfiguratorItem> items) throws CLLException;

    /**
     * Get all the parameter items available in the Configurator
     * 
     * @return List of ConfiguratorItem
     * @throws CLLException
     */
    List<ConfiguratorItem> getAllItems() throws CLLException;

    /**
     * Remove a parameter item
     * 
     * @param item
     *            - instance of ConfiguratorItem to be remove
     * @throws CLLException
     */
    void removeItem(ConfiguratorItem item) throws CLLException;

    /**
     * This will remove the item whose path matches the parameter xpath from the local copy of the Configurator.
     * 
     * @param xpath
     *            - Path of the parameter item to be removed.
     * @throws CLLException
     */
    void removeItems(String xpath) throws CLLException;
    
    /**
     * Sync the configuration information in SyneNia with all configuration file.
     * 
     * @throws CLLException
     */
    void sync() throws CLLException;
    
}
