/*
 * Reads and writes activity entries and activity menu item entries in a Configurator, and turns
 * stored activity entries into live Activity objects by reflection. Activity entries are found by
 * their id attribute and hold the implementation class. Menu item entries are found by their
 * element value, which is the activity id, and hold an enabled flag. The create methods look up an
 * entry; when it is absent they add it through setItems and save, and then they reload the
 * Activity from storage. getAllActivities records in failedActivityIds the ids whose class could
 * not be instantiated.
 */
package com.zallador.synenia.api.activity.impl;

import static com.zallador.synenia.api.activity.impl.ActivityMenuConstants.ACTIVITY_ATTRIBUTE_CLASS;
import static com.zallador.synenia.api.activity.impl.ActivityMenuConstants.ACTIVITY_ATTRIBUTE_ID;
import static com.zallador.synenia.api.activity.impl.ActivityMenuConstants.ACTIVITY_MENU_ITEM_ATTRIBUTE_ENABLED;
import static com.zallador.synenia.api.activity.impl.ActivityMenuConstants.ACTIVITY_MENU_ITEM_XPATH;
import static com.zallador.synenia.api.activity.impl.ActivityMenuConstants.ACTIVITY_XPATH;

import com.zallador.synenia.api.activity.Activity;
import com.zallador.synenia.api.activity.ActivityMenuItem;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ActivityFacade {

	private static final Logger LOGGER = Logger.getLogger(ActivityFacade.class);
	private Configurator configurator = null;
	private SyneNiaSession session = null;
	/**
	 * Holds the ids that failed in the last getAllActivities call. It is null until that method
	 * first runs and is replaced, not appended to, on each call.
	 */
	List<String> failedActivityIds = null;

	public ActivityFacade(Configurator configurator, SyneNiaSession session) {
		this.configurator = configurator;
		this.session = session;
	}

	/**
	 * The menu item is always enabled; no stored flag is read here.
	 */
	private ActivityMenuItem constructActivityMenuItem(Activity activity) throws CLLException {
		ActivityMenuItem activityMenuItem = new ActivityMenuItem(activity);
		activityMenuItem.setEnabled(true);
		return activityMenuItem;
	}

	/**
	 * Ensures an activity entry with this id and class exists, then instantiates it from storage.
	 * There are three cases: with no entry, one is appended and saved; with the same class, the
	 * entry is left alone; with another class, the entry is removed and re-added. Any
	 * CLLException, including a reflection failure, becomes ActivityException INMCLE0068 naming
	 * the id.
	 */
	public Activity createActivity(String id, String className) throws CLLException {
		try {
			ConfiguratorItem configuratorItem = getConfiguratorItem(ACTIVITY_XPATH, id);
			if (configuratorItem == null) {
				// The new entry's value is an empty string, and getActivity passes the stored
				// value to the constructor as the activity name.
				configuratorItem = configuratorItemForActivity(id, className);
				List<ConfiguratorItem> configuratorItems = getConfiguratorItems(ACTIVITY_XPATH);
				configuratorItems.add(configuratorItem);
				configurator.setItems(configuratorItems);
				configurator.save();
			} else {
				// If the Activity impl class name is not same then delete it and save it
				LOGGER.info("Activity already exists with the given id:" + id);
				String existingClasName = configuratorItem.getAttributeValue(ACTIVITY_ATTRIBUTE_CLASS);
				if (!className.equals(existingClasName)) {
					// removeActivity also calls createActivity for every other stored activity, so
					// each of them is instantiated again here, and one that fails aborts this
					// call.
					removeActivity(id);
					configuratorItem = configuratorItemForActivity(id, className);
					List<ConfiguratorItem> configuratorItems = getConfiguratorItems(ACTIVITY_XPATH);
					configuratorItems.add(configuratorItem);
					configurator.setItems(configuratorItems);
					configurator.save();
				}
			}
			return getActivity(id);
		} catch (CLLException e) {
			throw new ActivityException(new CLLMessage("INMCLE0068",
					session.getOwnerLocale(), new Object[] { id }), e);
		}
	}

	/**
	 * Adds a menu entry for the id only if no entry has that value, so the enabled argument
	 * matters only on first creation. The returned item is always enabled, because
	 * constructActivityMenuItem sets it, whatever flag is stored. Failures become INMCLE0026.
	 */
	public ActivityMenuItem createActivityMenuItem(String id, boolean enabled) throws CLLException {
		try {
			ConfiguratorItem configuratorItem = getConfiguratorItem(ACTIVITY_MENU_ITEM_XPATH, id);
			if (configuratorItem == null) {
				configuratorItem = configuratorItemForActivityMenuItem(id, enabled);
				List<ConfiguratorItem> configuratorItemList = getConfiguratorItems(ACTIVITY_MENU_ITEM_XPATH);
				configuratorItemList.add(configuratorItem);
				configurator.setItems(configuratorItemList);
				configurator.save();
			} else {
				LOGGER.info("Configurator Item exists with the given id");
			}
			Activity activity = getActivity(id);
			return constructActivityMenuItem(activity);
		} catch (CLLException e) {
			throw new ActivityException(new CLLMessage("INMCLE0026",
					session.getOwnerLocale(), new Object[] { id }), e);
		}
	}

	public ActivityMenuItem createActivityMenuItem(Activity activity) throws CLLException {
		String id = activity.getId();
		return createActivityMenuItem(id, true);
	}

	/**
	 * Returns null after logging when no entry has the id; reflection failures surface as
	 * ActivityException.
	 */
	public Activity getActivity(String id) throws CLLException, ActivityException {
		Activity activity = null;
		ConfiguratorItem configuratorItem = getConfiguratorItem(ACTIVITY_XPATH, id);
		if (configuratorItem != null) {
			String className = configuratorItem.getAttributeValue(ACTIVITY_ATTRIBUTE_CLASS);
			String activityName = configuratorItem.getValue();
			activity = getActivityImpl(id, activityName, className);
		} else {
			LOGGER.info("Activity Not found with the given id:" + id);
		}
		return activity;
	}

	/**
	 * The class must implement Activity and have a public constructor taking (String id, String
	 * name, SyneNiaSession). Any reflective failure, or a failed cast, becomes an
	 * ActivityException naming the class.
	 */
	public Activity getActivityImpl(String id, String name, String className) throws CLLException {
		try {
			// The one-argument Class.forName resolves through the loader of ActivityFacade, so
			// implementation classes must be visible to that loader.
			Class<?> activityImplClass = Class.forName(className);
			Class<?>[] argTypes =
					new Class[] { String.class, String.class, SyneNiaSession.class };
			Constructor<?> constructor = activityImplClass.getConstructor(argTypes);
			Object[] args = new Object[] { id, name, session };
			return (Activity) (constructor.newInstance(args));
		} catch (Exception e) {
			throw new ActivityException(new CLLMessage(
					"INMCLE0029", session.getOwnerLocale(),
					new Object[] { className }), e);
		}
	}

	/**
	 * Entries that fail to instantiate are skipped, and as a side effect their ids land in
	 * failedActivityIds.
	 */
	public List<ActivityMenuItem> getActivityItemsFromActivity() throws ActivityException,
	CLLException {
		List<ActivityMenuItem> activityItemList = null;
		List<Activity> activityList = getAllActivities();
		if (activityList != null) {
			activityItemList = new ArrayList<ActivityMenuItem>();
			for (Activity activity : activityList) {
				ActivityMenuItem activityMenuItem = constructActivityMenuItem(activity);
				activityItemList.add(activityMenuItem);
			}
		}
		return activityItemList;
	}

	/**
	 * An ActivityException from one entry only skips that entry, while other CLLExceptions
	 * propagate. For example, entries a, b and c where b's class cannot be loaded return [a, c]
	 * and leave failedActivityIds as [b].
	 */
	public List<Activity> getAllActivities() throws CLLException, ActivityException {
		LOGGER.debug("Getting the configuration items for " + ACTIVITY_XPATH);
		List<ConfiguratorItem> configuratorItemList = configurator.getItems(ACTIVITY_XPATH);
		List<Activity> activityList = new ArrayList<Activity>();
		failedActivityIds = new ArrayList<String>();
		if (configuratorItemList != null) {
			// The id is read before instantiation, so the catch records the id of the entry that
			// failed.
			String id = null;
			for (ConfiguratorItem configuratorItem : configuratorItemList) {
				try {
					String className = configuratorItem.getAttributeValue(ACTIVITY_ATTRIBUTE_CLASS);
					id = configuratorItem.getAttributeValue(ACTIVITY_ATTRIBUTE_ID);
					String activityName = configuratorItem.getValue();
					LOGGER.debug("Instantiating the Activity Implementation :" + className);
					Activity activity = getActivityImpl(id, activityName, className);
					activityList.add(activity);
				} catch (ActivityException e) {
					failedActivityIds.add(id);
				}
			}
		}
		return activityList;
	}

	public List<String> getFailedActivityIds() {
		return failedActivityIds;
	}

	/**
	 * Returns null if the configurator yields no list. A CLLException inside the loop is logged
	 * rather than rethrown, and the items built up to that point are returned.
	 */
	public List<ActivityMenuItem> getAllActivityMenuItems() throws ActivityException {
		List<ActivityMenuItem> activityItemsList = null;
		try {
			LOGGER.debug("getting the configuration items for" + ACTIVITY_MENU_ITEM_XPATH);
			List<ConfiguratorItem> configuratorItemList = configurator
					.getItems(ACTIVITY_MENU_ITEM_XPATH);
			if (configuratorItemList != null) {
				activityItemsList = new ArrayList<ActivityMenuItem>();
				for (ConfiguratorItem configuratorItem : configuratorItemList) {
					String id = configuratorItem.getValue();
					LOGGER.info("Instantiating the Activity Implementation");
					// The re-lookup takes the first entry with that value. With two entries for id
					// x, enabled true and then false, both menu items come out enabled.
					ConfiguratorItem configItem = getConfiguratorItem(ACTIVITY_MENU_ITEM_XPATH, id);
					boolean isConfigItemPresent = (configItem != null);
					if (isConfigItemPresent) {
						Activity activity = getActivity(id);
						ActivityMenuItem activityMenuItem = new ActivityMenuItem(activity);
						String enabledAsStr = configItem
								.getAttributeValue(ACTIVITY_MENU_ITEM_ATTRIBUTE_ENABLED);
						// parseBoolean gives true only for "true" in any case; a missing attribute
						// or any other text gives false.
						boolean enabled = Boolean.parseBoolean(enabledAsStr);
						activityMenuItem.setEnabled(enabled);
						activityItemsList.add(activityMenuItem);
					} else {
						LOGGER.error(CLLUtil.getMessage("INMCLE0030", id));
					}
				}
			}
		} catch (CLLException e) {
			LOGGER.error("No ActivityMenuItems present in the configuration file", e);
		}
		return activityItemsList;
	}

	/**
	 * When nothing could be read, this returns an empty list. The unfiltered list is built fresh
	 * by getAllActivityMenuItems, so clearing it affects no other holder.
	 */
	public List<ActivityMenuItem> getAllActivityMenuItems(boolean enabled) throws Exception {
		List<ActivityMenuItem> activityMenuItems = getAllActivityMenuItems();
		List<ActivityMenuItem> filteredActivityMenuItems = new ArrayList<ActivityMenuItem>();
		if (activityMenuItems == null) {
			return filteredActivityMenuItems;
		}

		for (ActivityMenuItem activityMenuItem : activityMenuItems) {
			if (activityMenuItem.isEnabled() == enabled) {
				filteredActivityMenuItems.add(activityMenuItem);
			}
		}

		// cleanup
		activityMenuItems.clear();
		return filteredActivityMenuItems;
	}

	/**
	 * Activity entries match on their id attribute, menu entries match on their element value, and
	 * any other path never matches. A read failure is only logged, so callers such as
	 * createActivity cannot tell it apart from an absent entry.
	 */
	private ConfiguratorItem getConfiguratorItem(String xPath, String id) {
		ConfiguratorItem configuratorItem = null;
		try {
			List<ConfiguratorItem> configuratorItemList = configurator.getItems(xPath);
			if (configuratorItemList != null) {
				for (ConfiguratorItem configItem : configuratorItemList) {
					boolean areConfigItemsSame = (xPath.equals(ACTIVITY_XPATH) && configItem
							.getAttributeValue(ACTIVITY_ATTRIBUTE_ID).equals(id))
							|| (xPath.equals(ACTIVITY_MENU_ITEM_XPATH) && configItem.getValue() != null && configItem
							.getValue().equals(id));
					if (areConfigItemsSame) {
						configuratorItem = configItem;
						break;
					}
				}
			}
		} catch (CLLException e) {
			LOGGER.warn(e);
		}
		return configuratorItem;
	}

	/**
	 * Returns an empty list when the configurator returns null or throws, so callers can always
	 * append to the result.
	 */
	private List<ConfiguratorItem> getConfiguratorItems(String xpath) {
		List<ConfiguratorItem> configuratorItems = new ArrayList<ConfiguratorItem>();
		try {
			configuratorItems = configurator.getItems(xpath);
		} catch (CLLException e) {
			LOGGER.warn(e);
		}
		if (configuratorItems == null) {
			configuratorItems = new ArrayList<ConfiguratorItem>();
		}
		return configuratorItems;
	}

	/**
	 * Returns false without touching storage when no entry has the id. Otherwise it removes the
	 * first matching entry, then calls createActivity for each remaining id and class. That call
	 * saves only where an entry is added or its class changes.
	 */
	public boolean removeActivity(String id) throws CLLException, ActivityException {
		boolean isRemoved = false;
		// The map is keyed by id, so when two entries share an id, the later entry's class is
		// kept.
		Map<String, String> activityMap = createActivityMap();
		if (null != activityMap.get(id)) {
			List<ConfiguratorItem> configuratorItems = configurator.getItems(ACTIVITY_XPATH);
			ConfiguratorItem deletedConfig = null;
			for (ConfiguratorItem configuratorItem : configuratorItems) {
				String configItemId = configuratorItem.getAttributeValue(ACTIVITY_ATTRIBUTE_ID);
				if (id.equals(configItemId)) {
					deletedConfig = configuratorItem;
					break;
				}
			}
			configurator.removeItem(deletedConfig);

			activityMap.remove(id);
			// HashMap iteration order is unspecified, so the remaining activities are processed in
			// no fixed order.
			creatActivities(activityMap);
			isRemoved = true;
		}
		return isRemoved;
	}

	/**
	 * Any exception is logged as INMCLE0033 and shows only in the false return.
	 */
	public boolean removeAllMenuItems() {
		boolean isRemoved = false;
		try {
			configurator.removeItems(ACTIVITY_MENU_ITEM_XPATH);
			configurator.save();
			isRemoved = true;
		} catch (Exception e) {
			LOGGER.error(CLLUtil.getMessage("INMCLE0033"));
		}
		return isRemoved;
	}

	/**
	 * On any failure this logs and returns whatever was collected so far, which may be empty.
	 */
	private Map<String, String> createActivityMap() {
		final Map<String, String> activityMap = new HashMap<String, String>();
		try {
			List<ConfiguratorItem> configuratorItemList = configurator.getItems(ACTIVITY_XPATH);
			if (configuratorItemList != null) {
				for (ConfiguratorItem configItem : configuratorItemList) {
					String activityId = configItem.getAttributeValue(ACTIVITY_ATTRIBUTE_ID);
					String activityImpl = configItem.getAttributeValue(ACTIVITY_ATTRIBUTE_CLASS);
					activityMap.put(activityId, activityImpl);
				}
			}
		} catch (Exception e) {
			LOGGER.error(e);
		}
		return activityMap;
	}

	private void creatActivities(Map<String, String> activityMap) throws CLLException,
	ActivityException {
		Iterator<Map.Entry<String, String>> iterator = activityMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> pairs = iterator.next();
			createActivity(pairs.getKey(), pairs.getValue());
		}

	}

	private ConfiguratorItem configuratorItemForActivity(String id, String className)
			throws CLLException {
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put(ACTIVITY_ATTRIBUTE_ID, id);
		attributes.put(ACTIVITY_ATTRIBUTE_CLASS, className);
		return new ConfiguratorItem(ACTIVITY_XPATH, "", attributes);
	}

	/**
	 * The enabled attribute is written as "true" or "false", the forms that
	 * getAllActivityMenuItems parses back.
	 */
	private ConfiguratorItem configuratorItemForActivityMenuItem(String id, boolean enabled)
			throws CLLException {
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put(ACTIVITY_MENU_ITEM_ATTRIBUTE_ENABLED, Boolean.toString(enabled));
		return new ConfiguratorItem(ACTIVITY_MENU_ITEM_XPATH, id, attributes);
	}

	public void setConfigurator(Configurator configurator) {
		this.configurator = configurator;
	}

	public Configurator getConfigurator() {
		return configurator;
	}

}
