/*
 * Resolves configuration items for an XPath by walking an ordered list of configuration layers,
 * merging each layer's items by their "id" attribute so that later layers override earlier ones
 * unless the earlier item is marked protected. The constructor chosen decides which layers are in
 * the list, and the last layer in the list is the only one that setItems, removeItem, getAllItems
 * and save act on. Every layer's file comes from the shared ConfigurationFileFactory, keyed by
 * base dir, layer, session, user and organization. Removal is soft: items get a "deleted"
 * attribute of true and are filtered out when read. Protection checks look at every enum layer
 * with a lower ordinal than the write target.
 */
package com.zallador.synenia.api.configurator.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public final class ConfiguratorImpl implements Configurator 
{
    private static final Logger logger = Logger.getLogger(ConfiguratorImpl.class);
    /**
     * Order matters: getItems merges layers from first to last, and the last entry is the layer
     * that writes, removals and saves target.
     */
    private List<ConfigurationType> configurationTypes = new ArrayList<ConfigurationType>();
    private final ConfigurationFileFactory configurationFileFactory = ConfigurationFileFactory.getInstance();
    private User user;
    private Organization organization;
    private SyneNiaSession session;
    private String configBaseDir;

    /**
     * Session-less configurator with only the System and Custom layers, so Custom is the write
     * target; session, user and organization stay null and messages get no locale.
     */
    public ConfiguratorImpl(String configBaseDir) 
    {
	this.configBaseDir = configBaseDir;
	configurationTypes.add(ConfigurationType.System);
	configurationTypes.add(ConfigurationType.Custom);
	logger.debug("Configurator constructor for base dir \"" + configBaseDir + "\"");

    }
        
    /**
     * User configurator with five layers, so writes go to the User layer. The organization is
     * taken from the user, or else loaded from the registry by a fixed key.
     */
    public ConfiguratorImpl(String configBaseDir, SyneNiaSession session, User user) throws CLLException 
    {
	// Checked before any field is set, so no half-built instance escapes.
	if (session == null || user == null) 
	{
	    logger.error("Failed to get Configurator instance, because connection/user parameters are null.");
	    throw new CLLException(new CLLMessage("INMCLE0013", null, new Object[0]));	    	    
	} 
	configurationTypes.add(ConfigurationType.System);
	configurationTypes.add(ConfigurationType.Custom);
	configurationTypes.add(ConfigurationType.Global);
	configurationTypes.add(ConfigurationType.Organization);
	configurationTypes.add(ConfigurationType.User);
	this.configBaseDir = configBaseDir;
	this.session = session;
	this.user = user;
	try 
	{
	    this.organization = user.getOrganization();
	    // Fallback lookup through the session's BusinessQueryManager; a JAXRException from it is
	    // rethrown as CLLException with the cause kept.
	    if (organization == null) 
	    {
		// Requires a SyneNiaSessionImpl. Only JAXRException is wrapped here, so a failed cast
		// is not.
		BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		organization = (Organization) bqm.getRegistryObject("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c");
	    }
	} 
	catch (JAXRException e) 
	{
	    logger.error("Failed to get Configurator instance ", e);
	    throw new CLLException(new CLLMessage("INMCLE0013", null, new Object[0]), e);	    	    
	}
	logger.debug("Configurator constructor for user \"" + user.getId() + "\"");	
    }
    
    /**
     * Organization configurator; the Organization layer is added unless the organization's id
     * equals the same fixed key the user constructor falls back to. In that case Global is last
     * and becomes the write target.
     */
    public ConfiguratorImpl(String configBaseDir, SyneNiaSession session, Organization org) throws CLLException 
    {
	if (session == null || org == null) 
	{
	    logger.error("Failed to get Configurator instance, because connection/org parameters are null.");
	    throw new CLLException(new CLLMessage("INMCLE0013", null, new Object[0]));	    	    
	} 
	this.configBaseDir = configBaseDir;
	this.session = session;
	this.organization = org;
	configurationTypes.add(ConfigurationType.System);
	configurationTypes.add(ConfigurationType.Custom);
	configurationTypes.add(ConfigurationType.Global);
	if (!org.getId().equals("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c")) 
	{
	configurationTypes.add(ConfigurationType.Organization);
	} 

	logger.debug("Configurator constructor for organization \"" + org.getId() + "\"");
    }



    /**
     * Each layer's items for the XPath are merged into the running list by
     * filterConfiguratorItems. Example: System holds id=a value 1 and Custom holds id=a value 2;
     * the result is value 2, or value 1 if the System item is protected. Every exception,
     * including a CLLException from a layer file, is rethrown as PropertyNotFoundException.
     */
    @Override
    public List<ConfiguratorItem> getItems(String xpath) throws CLLException 
    {
	if(xpath == null) 
	{
	    logger.error("Path/value can not be null.");
	    throw new CLLException(new CLLMessage("INMCLE0022", ownerLocale(), new Object[0]));
	}

	// Stays null until some layer returns items, so null is returned when no layer has the XPath.
	List<ConfiguratorItem> configuratorItems = null;
	// Only ever holds the one key xpath, bound to the latest non-empty merge.
	Map<String, List<ConfiguratorItem>> updatedPropertyMap = new LinkedHashMap<String, List<ConfiguratorItem>>();
	try 
	{
	    for (ConfigurationType configurationType : configurationTypes) 
	    {
		logger.debug("ConfigurationType : " + configurationType.toString());
		ConfigurationFile configurationFile = configurationFileFactory.getConfigurationFile(configBaseDir, configurationType, session, user, organization);
		// A layer with no file is skipped and leaves the merged list as it was.
		if (configurationFile != null) 
		{
		    List<ConfiguratorItem> currentConfigItems = configurationFile.getConfiguratorItems(xpath);
		    configuratorItems = filterConfiguratorItems(configuratorItems, currentConfigItems);
		    if (configuratorItems != null && !configuratorItems.isEmpty()) 
		    {
			logger.debug("short listed config items count " + configuratorItems.size());
			updatedPropertyMap.put(xpath, configuratorItems);
			// A single protected merged item ends the walk early; this return skips the
			// soft-delete filter below.
			if (configuratorItems.size() == 1 && configuratorItems.get(0).isProtected()) 
			{
			    return configuratorItems;
			} 
		    }
		}
	    }
	} 
	catch (Exception e) 
	{
	    logger.error("Failed to get value for " + xpath, e);
	    throw new PropertyNotFoundException(new CLLMessage("INMCLE0014", null, new Object[] { xpath }), e);	    	    
	}
	List<ConfiguratorItem> configuratorList = updatedPropertyMap.get(xpath);
	// Removes soft-deleted items from the merged list itself and may return null.
	return filterSoftDeletedItems(configuratorList);
    }
    
    /**
     * Each XPath is resolved on its own through getItems; a repeated XPath keeps one map entry.
     * The first failure throws, and the results gathered so far are lost.
     */
    public Map<String, List<ConfiguratorItem>> getItems(List<String> xpaths) throws CLLException 
    {
	if (xpaths == null) 
	{
	    logger.error("Invalid parameter null");
	    throw new CLLException(new CLLMessage("INMCLE0015", ownerLocale(), new Object[] {"null"}));	    	    
	}
	Map<String, List<ConfiguratorItem>> resultMap = new HashMap<String, List<ConfiguratorItem>>();	
	for (String xpath : xpaths) 
	{
	    List<ConfiguratorItem> properties = getItems(xpath);
	    resultMap.put(xpath, properties);
	}
	return resultMap;
    }
    

    @Override
    public String getItemValue(String xpath) throws CLLException 
    {
	// Soft-deleted items are already gone here, so a path whose only item was removed yields null.
	List<ConfiguratorItem> configuratorItems = getItems(xpath);
	if (configuratorItems != null && !configuratorItems.isEmpty())
	{
	    // More than one merged item, for example two different ids at the path, is refused rather
	    // than picking one.
	    if (configuratorItems.size() > 1) 
	    {
		logger.error("This method meant only for single valued configuration" + xpath);
	        throw new CLLException(new CLLMessage("INMCLI0016" , ownerLocale(), new Object[] {xpath}));
	    }
	    return configuratorItems.get(0).getValue();
	} 
	return null;
    }

    @Override
    public String getItemAttribute(String xpath, String attribute) throws CLLException 
    {
	// Same single-item rule as getItemValue, but a missing attribute or a null attribute map ends
	// in an exception instead of null.
	List<ConfiguratorItem> configuratorItems = getItems(xpath);
	if (configuratorItems == null || configuratorItems.isEmpty()) 
	{
	    return null;
	} 
	else
	{
	    if (configuratorItems.size() > 1) 
	    {
		logger.error("This method meant only for single valued configuration" + xpath);
	        throw new CLLException(new CLLMessage("INMCLI0016" , ownerLocale(), new Object[] {xpath}));
	    } 
	    Map<String, String> attributes = configuratorItems.get(0).getAttributes();
	    if (attributes != null) 
	    {
		String attrValue = attributes.get(attribute);
		if (attrValue != null) 
		{
		    return attrValue;
		}
	    }
	}

	logger.debug("Attribute " + attribute
		+ " doesn't exist for the given path " + xpath);

	throw new CLLException(new CLLMessage("INMCLI0016", null,
		new Object[] { attribute, xpath }));
    }
    
    /**
     * Checks only the enum layers with a lower ordinal than the write target, and only the first
     * item at the path in each. Any failure is wrapped in a CLLException.
     */
    public boolean isReadOnly(String xpath) throws CLLException
    {
	int currentLayer = configurationTypes.size() - 1;
	ConfigurationType configurationType = configurationTypes.get(currentLayer);
	try
	{
	    return isAlreadyProtected(xpath, configurationType); 	    
	}
	catch (Exception e)
	{
	    logger.error("Failed to check whether the property of  " + xpath + " is read only or not", e);
	    throw new CLLException(new CLLMessage("INMCLE0017", ownerLocale(), new Object[] {xpath}), e);
	}
    }
        

    /**
     * Two passes. The first clears each path in the target layer, keeping its soft-deleted items
     * and, for an incoming soft delete, its other live items. The second rewrites the kept items
     * and then the incoming ones, skipping any that a lower layer protects.
     */
    @Override
    public void setItems(List<ConfiguratorItem> configItems) throws CLLException 
    {
	// Collects the paths that could not be written, so one bad item does not stop the rest.
	List<String> failedItems = new ArrayList<String>();
	List<ConfiguratorItem> setItems = new ArrayList<ConfiguratorItem>();
	// Counts incoming items per path; the protection check uses this count to decide whether items
	// without an id can be compared.
	Map<String, Integer> configElementsCountMap = new HashMap<String, Integer>();	
	ConfigurationType configurationType = null;
	ConfigurationFile configurationFile;
	try 
	{
	    configurationType = configurationTypes.get(configurationTypes.size() - 1);
	    configurationFile = configurationFileFactory.getConfigurationFile(configBaseDir, configurationType, session, user, organization);
	}
	catch (Exception e)
	{
	    // The layer name is reported when it was chosen before the failure, otherwise the
	    // exception's own message.
	    CLLMessage msg = new CLLMessage("INMCLE0018", ownerLocale(), new Object[] { configurationType != null ? configurationType.name() : e.getMessage() });
	    throw new CLLException(msg, e);
	}
	for (ConfiguratorItem configItem : configItems) 
	{
	    Integer count = configElementsCountMap.get(configItem.getPath());
            // Only the first incoming item of a path gathers the items to keep; later ones with
            // the same path only raise the count.
            if (count == null) {

                List<ConfiguratorItem> deletedItems = configurationFile.getDeletedConfiguratorItems(configItem);
                if (deletedItems != null && !deletedItems.isEmpty()) {
                    setItems.addAll(deletedItems);
                }

                // Clearing the path below would also drop the path's other live items, so they are
                // re-added, minus those matched by id among the deleted and incoming items to
                // avoid duplicates.
                if (isSoftDeleted(configItem)) 
                {
                    List<ConfiguratorItem> allXpathSpecificConfigItem = configurationFile
                            .getConfiguratorItems(configItem.getPath());
                    if (allXpathSpecificConfigItem != null) 
                    {
                        removeFromConfigurationList(allXpathSpecificConfigItem, deletedItems);
                        removeFromConfigurationList(allXpathSpecificConfigItem,
                                configItems);
                        setItems.addAll(allXpathSpecificConfigItem);
                    }
                }
                
                // Becomes 1 on the next line, so two incoming items at one path leave a count of
                // 2.
                count = Integer.valueOf(0) ;
        }
        configElementsCountMap.put(configItem.getPath(), count + 1);
		// Clears the path in the target file for every incoming item; the second pass writes
		// everything back.
		configurationFile.removeProperty(configItem.getPath());
	}
	// Incoming items come after the kept ones, so they are written last.
	setItems.addAll(configItems);
	
	for (ConfiguratorItem configItem : setItems) 
	{
            
	    try 
	    {
		int configItemsWithSameXpath = configElementsCountMap.get(configItem.getPath());
		// Protection is judged against lower layers only, with the per-path count from the first
		// pass.
		if (!isAlreadyProtected(configItem, configItemsWithSameXpath, configurationType)) 
		{
		    Map<String, String> attributes = configItem.getAttributes();
		    configurationFile.setProperty(configItem.getPath(), configItem.getValue(), attributes); 
		} 
		else 
		{
		    logger.warn("Trying to save a protected property, " + configItem.getPath());
		    failedItems.add(configItem.getPath());
		}
	    } 
	    catch (Exception e) 
	    {
		logger.error("Failed to set the configuration item, " + configItem.getPath(), e);
		failedItems.add(configItem.getPath());
	    }
	}
	// Items that succeeded stay set; a single exception then names all failed paths,
	// comma-separated.
	if (!failedItems.isEmpty()) 
	{
	    logger.debug("Failed to set the configuration item, " + getAsString(failedItems));
	    throw new CLLException(new CLLMessage("INMCLE0023", null, new Object[] {getAsString(failedItems)}));	    	    
	    	    
	} 
    }
    
    /**
     * Returns only the target layer's items, with no merging with other layers and no soft-delete
     * filtering.
     */
    public List<ConfiguratorItem> getAllItems() throws CLLException 
    {
	List<ConfiguratorItem> configuratorItems = null;
	try 
	{
	    ConfigurationType configurationType = configurationTypes.get(configurationTypes.size() - 1);
	    ConfigurationFile configurationFile = configurationFileFactory.getConfigurationFile(configBaseDir, configurationType, session, user, organization);
	    configuratorItems = configurationFile.getAllItems();
	} 
	catch (Exception e) 
	{
	    logger.error("Failed to getAllItems", e);
	    throw new CLLException(new CLLMessage("INMCLE0025", ownerLocale(), new Object[0]), e);	    	    
	}
	return configuratorItems;
    }

    /**
     * Synchronized on this instance; writes only the target layer's file, passing the session
     * along.
     */
    @Override
    public synchronized void save() throws CLLException 
    {
    	ConfigurationType configurationType = configurationTypes.get(configurationTypes.size() - 1);
	try 
	{
	    ConfigurationFile configurationFile = configurationFileFactory.getConfigurationFile(configBaseDir, configurationType, session, user, organization);
	    configurationFile.saveFile(session);
	} 
	catch (Exception e) 
	{
	    logger.error("Failed to save configuration file of type, " + configurationType.name(), e);
	    throw new CLLException(new CLLMessage("INMCLE0019", ownerLocale(), new Object[] {configurationType.name()} ), e);	    	    
	}
    }

    /**
     * An item without an "id" removes its whole path through removeItems. Otherwise the caller's
     * item is marked deleted and written through setItems, which keeps the path's other items.
     */
    @Override
    public void removeItem(ConfiguratorItem removeItem) throws CLLException 
    {
	String xpath = removeItem.getPath();
	
	String removeItemId = removeItem.getAttributeValue("id");
	
	if (removeItemId == null) {
	    removeItems(removeItem.getPath());
	    return;
	}

	ConfigurationType configurationType = configurationTypes.get(configurationTypes.size() - 1);
	try 
	{
	    List<ConfiguratorItem> configuratorItems = getItems(xpath);
	    // Nothing visible in the merged view means nothing to remove, and the call returns
	    // quietly.
	    if (configuratorItems == null || configuratorItems.isEmpty()) 
	    {
		logger.warn("No configurator item exists in the current configuration layer");
		return;
	    }
	    // A path protected in a lower layer is left alone with only a warning, not an exception.
	    if (isAlreadyProtected(xpath, configurationType)) 
	    {
		logger.warn("Already protected some other configuration layers");
		return;
	    }
	    // This mutates the object the caller passed in.
	    removeItem.setAttributeValue("deleted", Boolean.toString(true));
	    List<ConfiguratorItem> removedItems = new ArrayList<ConfiguratorItem>();
	    removedItems.add(removeItem);
	    setItems(removedItems);
	}
	catch (Exception e) 
	{
	    logger.error("Failed to remove, " + xpath, e);
	    throw new CLLException(new CLLMessage("INMCLE0020", ownerLocale(), new Object[] {xpath}), e);	    	    
	    
	}
    }
    
    /**
     * Returns quietly if a lower layer protects the path. Otherwise it sets the "deleted"
     * attribute on each merged item returned by getItems, without calling setItems or setProperty
     * itself.
     */
    @Override
    public void removeItems(String xpath) throws CLLException 
    {
	ConfigurationType configurationType = configurationTypes.get(configurationTypes.size() - 1);
	try 
	{
	    if (isAlreadyProtected(xpath, configurationType)) 
	    {
		logger.warn("Already protected some other configuration layers");
		return ;
	    }
	    List<ConfiguratorItem> removedConfigItems = getItems(xpath);
	    if (removedConfigItems != null && !removedConfigItems.isEmpty()) 
	    {
		for (ConfiguratorItem configuratorItem : removedConfigItems) 
		{
		    configuratorItem.setAttributeValue("deleted", Boolean.toString(true));
		}	    
	    }
	    else 
	    {
		logger.warn("No configurator items exists with the given xpath:" + xpath);
	    } 
	} 
	catch (Exception e) 
	{
	    logger.error("Failed to remove, " + xpath, e);
	    throw new CLLException(new CLLMessage("INMCLE0020", ownerLocale(), new Object[] {xpath}), e);	    	    
	}
    }

    @Override
    public void sync() throws CLLException {
        // Passes the full layer list, not only the write target.
        configurationFileFactory.sync(configurationTypes, session, user, organization);
    }
    
    /** The owner's locale for messages; none for a configurator without a session. */
    private Locale ownerLocale() throws CLLException
    {
	return session == null ? null : session.getOwnerLocale();
    }

    /**
     * Removes items in place through the iterator, so the list must be modifiable; null is
     * returned unchanged.
     */
    private List<ConfiguratorItem> filterSoftDeletedItems(List<ConfiguratorItem> configItems) 
    {
	if (configItems != null) {
	    Iterator<ConfiguratorItem> iterator = configItems.iterator();
	    while (iterator.hasNext()) {
		if (isSoftDeleted(iterator.next())) {
		    iterator.remove();
		}
	    }
	}
	return configItems;
    }
    
    private boolean isSoftDeleted(ConfiguratorItem configItem) 
    {
	String deleted = configItem.getAttributeValue("deleted");
	// A missing attribute means not deleted; only a case-insensitive "true" counts.
	return (deleted == null) ? false : Boolean.parseBoolean(deleted);
    }

    /**
     * Merges two layers' items by "id"; when one side is null the other is returned as is.
     * Example: previous [a (protected), b] and current [a', c] give [a, b, c]; with a unprotected
     * they give [a', b, c].
     */
    private List<ConfiguratorItem> filterConfiguratorItems(List<ConfiguratorItem> previousConfigItems, List<ConfiguratorItem> currentConfigItems) 
    {
	if (previousConfigItems == null && currentConfigItems == null) 
	{
	    logger.debug("previousConfigItems == null && currentConfigItems == null");
	    return null;
	} 
	else if (previousConfigItems == null) 
	{
	    logger.debug("previousConfigItems == null");
	    return currentConfigItems;
	} 
	else if (currentConfigItems == null) 
	{
	    logger.debug("currentConfigItems == null");
	    return previousConfigItems;
	} 
	else 
	{
	    logger.debug("previousConfigItems != null && currentConfigItems != null");
	    Map<String, ConfiguratorItem> configuaratorMap = new LinkedHashMap<String, ConfiguratorItem>();
	    for (ConfiguratorItem configuratorItem : previousConfigItems) 
	    {
		// When both sides are present, previous items without an id are dropped from the merge.
		String id = configuratorItem.getAttributeValue("id");
		if (id == null) 
		{
		    continue;
		}
		configuaratorMap.put(id, configuratorItem);
	    }
	    
	    // items of the current layer override earlier ones unless those are protected
	    for (ConfiguratorItem configuratorItem : currentConfigItems) 
	    {
		String id = configuratorItem.getAttributeValue("id");
		// Current items without an id all share the null key, so at most one of them survives.
		ConfiguratorItem shortListedConfigItem = configuaratorMap.get(id);
		if (shortListedConfigItem != null) 
		{
		    String protectedString = shortListedConfigItem.getAttributeValue("protected");
		    boolean isProtected = (protectedString != null) ? Boolean.parseBoolean(protectedString) : false;
		    if (!isProtected) 
		    {
			// Replacing an existing key keeps its place in the LinkedHashMap, so overridden items
			// stay where the earlier layer had them.
			configuaratorMap.put(id, configuratorItem);
		    }
		} 
		else 
		{
		    configuaratorMap.put(id, configuratorItem);
		}
	    }
  
	    // Previous order first, then ids new in the current layer, in their order.
	    return new ArrayList<ConfiguratorItem>(configuaratorMap.values());
	}
    }
    

    /**
     * Walks every enum layer, including ones not in the configured list, and creates or looks up
     * each file through the factory. Only the first item at the path is read; protected and not
     * deleted returns true at once.
     */
    private boolean isAlreadyProtected(String xpath, ConfigurationType configurationType) throws Exception
    {
	int ordinal = configurationType.ordinal();	
	ConfigurationType[] configurationTypes = ConfigurationType.values();
	// only layers below the given one can protect a property
	for (ConfigurationType configType : configurationTypes) 
	{
	    if (configType.ordinal() < ordinal) 
	    {
		ConfigurationFile configurationFile = configurationFileFactory
			.getConfigurationFile(configBaseDir, configType,
				session, user, organization);
                String lockAttribute = configurationFile.getPropertyAttribute(xpath, 0, "protected");
                String deleteAttribute = configurationFile.getPropertyAttribute(xpath, 0, "deleted");
                if (Boolean.parseBoolean(lockAttribute) && !Boolean.parseBoolean(deleteAttribute)) 
                {
                    logger.debug(xpath + " is already protected in the level "
                            + configType.name());
                    return true;
		}
	    }
	}
	return false;
    }

    /**
     * Item-level check against every lower enum layer. Items are matched by id; items without an
     * id only match when each side has exactly one item at the path. A mismatch in id presence
     * throws even if nothing is protected.
     */
    private boolean isAlreadyProtected(ConfiguratorItem comparableConfigItem, int compableConfigItemCount, ConfigurationType configurationType) throws Exception 
    {
	boolean isAlreadyProtected = false;
	int ordinal = configurationType.ordinal();	
	ConfigurationType[] configurationTypes = ConfigurationType.values();
	String xpath = comparableConfigItem.getPath();
	String comparableConfigItemId = comparableConfigItem
		.getAttributeValue("id");
	// Once a match in a layer is protected, the result stays true; continue l1 skips the rest of
	// that layer and goes on with the next one.
	l1: for (ConfigurationType configType : configurationTypes) 
	{
	    
	    if (configType.ordinal() < ordinal) 
	    {
		ConfigurationFile configurationFile = configurationFileFactory.getConfigurationFile(configBaseDir, configType, session, user, organization);
		List<ConfiguratorItem> persistedConfigItems = configurationFile.getConfiguratorItems(comparableConfigItem.getPath());
		if (persistedConfigItems != null) 
		{
		    int persistedConfigItemsCount = persistedConfigItems.size();
		    for (ConfiguratorItem persistedConfigItem : persistedConfigItems) 
		    {
        		String persistedConfigItemId = persistedConfigItem.getAttributeValue("id");
        		String protectedAttr = persistedConfigItem.getAttributeValue("protected");
        		boolean isPersistedConfigItemProected = false;
        		if (protectedAttr != null && Boolean.parseBoolean(protectedAttr))
        		    isPersistedConfigItemProected = true;
        		if (persistedConfigItemId != null && comparableConfigItemId != null)
        		{
        		    // Items whose ids both exist but differ are simply not related and never
        		    // throw.
        		    if (persistedConfigItemId.equals(comparableConfigItemId))
        		    {
        			logger.debug("persisted config type" + configType);
        			logger.debug("persistedConfigItemId" + persistedConfigItemId);
        			logger.debug("comparableConfigItemId" + comparableConfigItemId);
        			if (isPersistedConfigItemProected == true)
        			{
        			        logger.debug(xpath + "(" + persistedConfigItemId + ") is already protected in the level " + configType.name());
        			        isAlreadyProtected = true;
        			        continue l1;
        			}
        		    }
        		}
        		else if (persistedConfigItemId == null && comparableConfigItemId == null)
        		{
        		    // items without an id can only be compared when each side holds a single item
        		    if (persistedConfigItemsCount == 1 && compableConfigItemCount == 1)
        		    {
        			if (isPersistedConfigItemProected == true)
        	    		{
        			    isAlreadyProtected = true;
        		            continue l1;
        	    		}
        		    }
        		    else 
        		    {
        			CLLMessage msg = new CLLMessage("INMCLE0085", ownerLocale(), new Object[] {"id"});
        			logger.error(msg.getMessage());
        			throw new CLLException(msg);
        		    }
        		}
        		else
        		{
        		    CLLMessage msg = new CLLMessage("INMCLE0085", ownerLocale(), new Object[] {"id"});
        		    logger.error(msg.getMessage());
        		    throw new CLLException(msg);
        		}
		    }
		}
		else 
		{
		    logger.debug("Can't compare, No items exists in layer [" + configurationType.toString() + "]");
		}
	    }
	}
	return isAlreadyProtected;
    }

    /**
     * Joins with commas, for example ["a", "b"] gives "a,b"; an empty list gives null.
     */
    private String getAsString(List<String> possibleValues) 
    {
	String seperator = ",";
	if (possibleValues.isEmpty()) 
	{
	    return null;
	}
	
	int count = possibleValues.size();
	
	Iterator<String> possibleValuesIter = possibleValues.iterator();
	
	StringBuffer buff = new StringBuffer(256);
	// Appends the first count-1 values each with a separator, then the last one without, so there
	// is no trailing comma.
	for (int i = 1; i < count; i++) 
	{
	    buff.append(possibleValuesIter.next());
	    buff.append(seperator);
	}
	buff.append(possibleValuesIter.next().toString());	
	return buff.toString();
    }


    /**
     * For each item to remove, drops the first source item with the same non-null id; source items
     * without an id are never removed. Matches are collected first and removed after the loops.
     */
    private void removeFromConfigurationList(List<ConfiguratorItem> sourceList, List<ConfiguratorItem> removeList) 
    {
	List<ConfiguratorItem> tempRemoveList = new ArrayList<>();
	for (ConfiguratorItem removeItem : removeList ) 
	{
	    for (ConfiguratorItem sourceItem : sourceList ) 
	    {
		String sourceItemId = sourceItem.getAttributeValue("id");
		if (sourceItemId != null && sourceItemId.equals(removeItem.getAttributeValue("id"))) 
		{
		    tempRemoveList.add(sourceItem);
		    break;
		}
	    }
	}
	sourceList.removeAll(tempRemoveList);
    }

}
