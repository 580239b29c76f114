/*
 * An abstract configuration document built on XMLProperties that adds a last-modified date. It
 * turns the XPath properties into ConfiguratorItem lists. Every read holds the read lock from
 * getLock(), and the lock is released in finally. Subclasses decide how the file is saved and how
 * outside changes are detected.
 */
package com.zallador.synenia.api.configurator.impl;

import com.synenia.configuration.XMLProperties;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * <b>	Class<Usage> : </b>
 * This abstract class to extends the XMLPropeties for Configuration file DOM.
 * 
 */
public abstract class ConfigurationFile extends XMLProperties {

	/**
	 * This is held as a private copy, because both the getter and the setter copy the Date.
	 */
	private Date lastModifiedDate;

	public ConfigurationFile() {

	}

	public ConfigurationFile(URL confURL) throws IOException, SAXException,
	        ParserConfigurationException {
		super(confURL);
	}

	/**
	 * Saves the configuration file
	 * 
	 * @throws Exception
	 */
	abstract public void saveFile(SyneNiaSession session) throws Exception;

	/**
	 * Checks whether the configuration was changed outside
	 * 
	 * @return true if the configuration was modified
	 * @throws CLLException
	 */
	abstract public boolean isModified(SyneNiaSession session) throws CLLException;

	/**
	 * Returns list of ConfiguratorItem, or null if the xpath has no properties.
	 * 
	 * @param xpath
	 * @return the items found at the xpath
	 */
	public List<ConfiguratorItem> getConfiguratorItems(String xpath) throws CLLException {
		// Holding the read lock keeps the property count and the indexed reads consistent with
		// each other while writers use the same lock.
		getLock().readLock().lock();
		try {
			int propertyCount = getPropertyCount(xpath);
			// When nothing matches, the method returns null rather than an empty list, so callers
			// must check for null.
			if (propertyCount == 0) {
				return null;
			}
			List<ConfiguratorItem> propertyValues = new ArrayList<ConfiguratorItem>();
			for (int i = 0; i < propertyCount; i++) {
				String property = getProperty(xpath, i);
				Map<String, String> propertyAttributes = getPropertyAttribute(xpath, i);
				ConfiguratorItem configItem = new ConfiguratorItem(xpath, property, propertyAttributes);
				propertyValues.add(configItem);
			}
			return propertyValues;
		} finally {
			getLock().readLock().unlock();
		}
	}

	/**
	 * This returns the other items at the same path that are flagged deleted="true". Take entries
	 * a (deleted), b (deleted) and c (no flag) with the given item a: the result is [b]. If the
	 * given item has no id, the list comes back empty.
	 */
	public List<ConfiguratorItem> getDeletedConfiguratorItems(ConfiguratorItem configuratorItem) throws CLLException {
		getLock().readLock().lock();
		try {
			String xpath = configuratorItem.getPath();
			int propertyCount = getPropertyCount(xpath);
			if (propertyCount == 0) {
				return null;
			}
			String currentItemId = configuratorItem.getAttributeValue("id");
			List<ConfiguratorItem> deletedItems = new ArrayList<ConfiguratorItem>();
			for (int i = 0; i < propertyCount; i++) {
				String property = getProperty(xpath, i);
				Map<String, String> propertyAttributes = getPropertyAttribute(xpath, i);
				// Boolean.parseBoolean returns false for a missing attribute, so entries without
				// the flag are skipped.
				if (Boolean.parseBoolean(propertyAttributes.get("deleted"))) {
					String deletedItemId = propertyAttributes.get("id");
					if (deletedItemId != null && currentItemId != null && !currentItemId.equals(deletedItemId)) {
						ConfiguratorItem configItem = new ConfiguratorItem(xpath, property, propertyAttributes);
						deletedItems.add(configItem);
					}
				}
			}
			return deletedItems;
		} finally {
			getLock().readLock().unlock();
		}
	}

	/**
	 * Each path from getAllProperties is expanded over indexes 0 up to its count. For example,
	 * {"/x/y"=2} gives two items, and an empty map gives an empty list.
	 */
	public List<ConfiguratorItem> getAllItems() throws CLLException {
		getLock().readLock().lock();
		try {
			Map<String, Integer> properties = getAllProperties();
			List<ConfiguratorItem> itemList = new ArrayList<ConfiguratorItem>();
			for (Map.Entry<String, Integer> property : properties.entrySet()) {
				for (int i = 0; i < property.getValue(); i++) {
					String value = getProperty(property.getKey(), i);
					Map<String, String> attributes = getPropertyAttribute(property.getKey(), i);
					ConfiguratorItem item = new ConfiguratorItem(property.getKey(), value, attributes);
					itemList.add(item);
				}
			}
			return itemList;
		} finally {
			getLock().readLock().unlock();
		}
	}

	/**
	 * A copy is returned so callers cannot change the stored date. The result is null until a date
	 * has been set.
	 */
	public Date getLastModifiedDate() {
		if (lastModifiedDate != null) {
			return new Date(lastModifiedDate.getTime());
		}
		return null;
	}

	/**
	 * The date must not be null, because getTime is called on it.
	 */
	public void setLastModifiedDate(Date date) {
		lastModifiedDate = new Date(date.getTime());
	}
}
