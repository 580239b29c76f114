/*
 * Keeps one session owner's preferences in two stores. Format, time zone, locale, language,
 * number-separator and mail-me settings are configurator items under /GUIConfiguration paths.
 * Notification choices are classifications on the owner's registry User object. The constructor
 * resolves the owner's configurator and loads two notification Concepts once, and the notification
 * methods compare the User's classifications against them. Configurator setters set isModified, so
 * getModifiedUserPreferences hands back the configurator only after a change. Locale lists are
 * sorted by display name in the session display language through LocaleComparatorImpl.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaLocale;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.i18nresource.I18NMessageUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.configurator.impl.ConfiguratorImpl;
import com.zallador.synenia.api.csom.NotificationOption;
import com.zallador.synenia.api.csom.UserPreferences;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.util.messages.I18NString;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

public class UserPreferencesImpl implements UserPreferences {

    private static final Logger logger = Logger.getLogger(UserPreferencesImpl.class);

    /**
     * File name prefix scanned in WEB-INF/lib by getAvailableDisplayLanguages. A jar named exactly
     * this plus ".jar" is the base jar, and any other match carries a language suffix after one
     * separator character.
     */
    private static final String SYNENIA_LOGICLAYER_L10N = "SyneNiaLogicLayer-L10N";
    private static final String AVAILABLE_DATE_FORMATS_PATH = "/GUIConfiguration/DateFormats/Format";
    private static final String AVAILABLE_TIME_FORMATS_PATH = "/GUIConfiguration/TimeFormats/Format";
    private static final String LAST_USED_DATE_FORMAT = "/GUIConfiguration/LastDateFormat";
    private static final String LAST_USED_TIME_FORMAT = "/GUIConfiguration/LastTimeFormat";
    private static final String LAST_USED_LANGUAGE = "/GUIConfiguration/Language";
    private static final String LAST_USED_TIME_ZONE = "/GUIConfiguration/TIME_ZONE";
    private static final String LAST_USED_TIME_ZONE_ID = "/GUIConfiguration/TIME_ZONE_ID";
    private static final String LAST_USED_LOCALE = "/GUIConfiguration/USER_LOCALE";
    private static final String LAST_USED_POINT_SEPARATOR = "/GUIConfiguration/POINT_SEPARATOR";
    private static final String USER_DEFAULT_LOCALE = "/GUIConfiguration/USER_DEFAULT_LOCALE";
    private static final String LIB_DIR = "WEB-INF/lib";
    private static final String INSTALLED_LOCALE = "INMCL_STR_INSTALLED_LOCALE";
    
    /**
     * The two concepts have opposite senses: a classification with the first turns inbox
     * notification off, and a classification with the second turns email on. A user with neither
     * classification therefore reads as inbox on and email off.
     */
    private static final String INBOX_NOTIFICATION_NOT_REQUIRED_CONCEPT_ID = "uddi:b57874d0-112b-11e2-85e8-aa2933a1a6b8";
    private static final String EMAIL_NOTIFICATION_REQUIRED_CONCEPT_ID = "uddi:33b5b2ad-112d-11e2-b16e-a5b860ae5073";

    private ConfiguratorImpl configuratorImpl;
	private SyneNiaSession session;
	private Concept inboxNotRequiredConcept;
	private Concept emailtRequiredConcept;
	/**
	 * Set to true by every configurator setter in this class and read by
	 * getModifiedUserPreferences. No code here resets it, so once set it stays true for the life
	 * of the object.
	 */
	private boolean isModified = false;
	/**
	 * The session is cast to SyneNiaSessionImpl, so other session implementations fail with
	 * ClassCastException. The concepts must be loaded here because every notification method
	 * dereferences them. A JAXR lookup failure is wrapped as INMCLE0225.
	 */
	public UserPreferencesImpl(SyneNiaSession session) throws CLLException {
		// initialisation
		this.configuratorImpl = (ConfiguratorImpl) session.getConfigurator(session.getOwner());
		this.session = session;
	    SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		// load the notification concepts from the registry
		try {
			this.inboxNotRequiredConcept = (Concept) sessionImpl.getBusinessQueryManager().getRegistryObject(INBOX_NOTIFICATION_NOT_REQUIRED_CONCEPT_ID, "Concept");
			this.emailtRequiredConcept =  (Concept) sessionImpl.getBusinessQueryManager().getRegistryObject(EMAIL_NOTIFICATION_REQUIRED_CONCEPT_ID, "Concept");
		} catch (JAXRException e) {
			final CLLMessage cllmsg = new CLLMessage("INMCLE0225",
			                                         session.getOwnerLocale(),
			                                         new Object[] { });
			throw new CLLException(cllmsg, e);
		}
	}

	/**
	 * Fetches the User afresh on each call. Example: a user classified only with the email concept
	 * yields [SyneNia, Email], while a user classified only with inbox-not-required yields an
	 * empty collection.
	 */
	public Collection<NotificationOption> getNotificationSettings() throws CLLException {
		Collection<NotificationOption> notificationOptions = new ArrayList<>();		
		String userId = session.getOwner().getId();
	    SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		try {
			User jaxrUser = (User)sessionImpl.getBusinessQueryManager().getRegistryObject(userId, "User");
			// check for the inbox notification not required concept
			if(!((SyneNiaRegistryObject)jaxrUser).isClassifiedWith(inboxNotRequiredConcept.getKey().getId())) {
				notificationOptions.add(NotificationOption.SyneNia);
			}
			// check for the email notification required concept
			if(((SyneNiaRegistryObject)jaxrUser).isClassifiedWith(emailtRequiredConcept.getKey().getId())) {
				notificationOptions.add(NotificationOption.Email);
			}
		} catch (JAXRException e) {
			final CLLMessage cllmsg = new CLLMessage("INMCLE0224",
                    session.getOwnerLocale(),
                    new Object[] {userId});
			throw new CLLException(cllmsg, e);
		}
		
		return notificationOptions;
	}

	/**
	 * The collection states the full wanted set, not a delta, and duplicates only set the same
	 * flag again. An empty collection switches both off: inbox-not-required is added and
	 * email-required is removed. The method edits only the fetched User object's classifications
	 * and does not touch isModified. A null argument is rejected with INMCLE0215.
	 */
	public void setNotificationSettings(Collection<NotificationOption> notificationOptions) throws CLLException {
		if (notificationOptions == null) {
			final CLLMessage cllmsg = new CLLMessage("INMCLE0215", session
					.getOwnerLocale(), new Object[] { "notificationOptions" });
			throw new CLLException(cllmsg);
		}
		
		String userId = session.getOwner().getId();
	    SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		try {
			User jaxrUser = (User)sessionImpl.getBusinessQueryManager().getRegistryObject(userId, "User");
			boolean isInboxRequired = false;
			boolean isEmailRequired = false;
			for (NotificationOption option : notificationOptions) {
				switch (option) {
				case SyneNia:
					isInboxRequired = true;
					if(((SyneNiaRegistryObject)jaxrUser).isClassifiedWith(inboxNotRequiredConcept.getKey().getId())) {
						// remove the classification which classifies the user object with not required Inbox notification concept
						Collection<Classification> classifications = jaxrUser.getClassifications();
						// Matches on the concept key id string rather than on Concept object
						// equality.
						for (Classification classi : classifications) {
							if(INBOX_NOTIFICATION_NOT_REQUIRED_CONCEPT_ID.equals(classi.getConcept().getKey().getId())) {
								jaxrUser.removeClassification(classi);
							}
						}
					}
					break;
				case Email:
					isEmailRequired = true;
					if(!((SyneNiaRegistryObject)jaxrUser).isClassifiedWith(emailtRequiredConcept.getKey().getId())) {
						Classification emailRequiredClassification = sessionImpl.getBusinessLifeCycleManager().createClassification(emailtRequiredConcept);
						jaxrUser.addClassification(emailRequiredClassification);
					}
					break;
				}
			}
			// Options absent from the input are handled after the loop, from the flags. The
			// presence checks stop a second inbox-not-required classification from being added.
			if(!isInboxRequired && !((SyneNiaRegistryObject)jaxrUser).isClassifiedWith(inboxNotRequiredConcept.getKey().getId())) {
				Classification inboxNotRequiredClassification = sessionImpl.getBusinessLifeCycleManager().createClassification(inboxNotRequiredConcept);
				jaxrUser.addClassification(inboxNotRequiredClassification);
			}
			if(!isEmailRequired && ((SyneNiaRegistryObject)jaxrUser).isClassifiedWith(emailtRequiredConcept.getKey().getId())) {
				Collection<Classification> classifications = jaxrUser.getClassifications();
				for (Classification classi : classifications) {
					if(EMAIL_NOTIFICATION_REQUIRED_CONCEPT_ID.equals(classi.getConcept().getKey().getId())) {
						jaxrUser.removeClassification(classi);
					}
				}
			}
		} catch (JAXRException e) {
			final CLLMessage cllmsg = new CLLMessage("INMCLE0210",
                    session.getOwnerLocale(),
                    new Object[] { userId });
			throw new CLLException(cllmsg, e);
		}
	}

	/**
	 * Returns each configurator item value under the path, in the order getItems gives. The result
	 * is an empty list when there are no items or when getItems returns null.
	 */
	public Collection<String> getAvailableDateFormats() throws CLLException {
		Collection<String> availableDateFormats = new ArrayList<>();
		List<ConfiguratorItem> dateFormatsItems = this.configuratorImpl.getItems(AVAILABLE_DATE_FORMATS_PATH);
		if(dateFormatsItems != null && !dateFormatsItems.isEmpty()){
			Iterator<ConfiguratorItem> iterator = dateFormatsItems.iterator();
			while (iterator.hasNext()) {
				ConfiguratorItem item = iterator.next();
				availableDateFormats.add(item.getValue());
			}
		}
		return availableDateFormats;
	}

  @Override
  public String getPreferredDateFormat() throws CLLException {
    
      // Returns whatever the configurator holds for the key, with no default applied here.
      return this.configuratorImpl.getItemValue(LAST_USED_DATE_FORMAT);
  }

	public void setPreferredDateFormat(String preferredDateFormat)
			throws CLLException {
		// Any non-empty string is accepted. It is not checked against getAvailableDateFormats.
		if (preferredDateFormat == null || preferredDateFormat.isEmpty()) {
		  logger.debug("Parameter preferredDateFormat should be null or empty ");
			final CLLMessage cllmsg = new CLLMessage("INMCLE0107", session
					.getOwnerLocale(),
					new Object[] { "preferredDateFormat" });
			throw new CLLException(cllmsg);
		}

		setUserPreferenceValue(LAST_USED_DATE_FORMAT, preferredDateFormat);
	}

	public Collection<String> getAvailableTimeFormats() throws CLLException {
		Collection<String> availableTimeFormats = new ArrayList<>();
		List<ConfiguratorItem> timeFormatsItems = this.configuratorImpl.getItems(AVAILABLE_TIME_FORMATS_PATH);
		if(timeFormatsItems != null && !timeFormatsItems.isEmpty()){
			Iterator<ConfiguratorItem> iterator = timeFormatsItems.iterator();
			while (iterator.hasNext()) {
				ConfiguratorItem item = iterator.next();
				availableTimeFormats.add(item.getValue());
			}
		}
		return availableTimeFormats;
	}

  @Override
  public String getPreferredTimeFormat() throws CLLException {
    
    return this.configuratorImpl.getItemValue(LAST_USED_TIME_FORMAT);
  }
 

	public void setPreferredTimeFormat(String preferredTimeFormat)
			throws CLLException {
		if (preferredTimeFormat == null || preferredTimeFormat.isEmpty()) {
		  logger.debug("Parameter preferredTimeFormat should be null or empty ");
			final CLLMessage cllmsg = new CLLMessage("INMCLE0107", session
					.getOwnerLocale(),
					new Object[] { "preferredTimeFormat" });
			throw new CLLException(cllmsg);
		}

		setUserPreferenceValue(LAST_USED_TIME_FORMAT, preferredTimeFormat);
	}

	/**
	 * Returns one TimeZone per ID the JVM knows, so alias IDs give separate entries for the same
	 * zone.
	 */
	public Collection<TimeZone> getAvailableTimezones() throws CLLException {
		Collection<TimeZone> availableTimeZones = new ArrayList<>();
		String[] ids = TimeZone.getAvailableIDs();
		for (String entry : ids) {
			TimeZone tz = TimeZone.getTimeZone(entry);
			availableTimeZones.add(tz);
		}
		return availableTimeZones;
	}

  @Override
  public TimeZone getPreferredTimezone() throws CLLException {
    
    // Only the ID key is read, not the stored offset. TimeZone.getTimeZone maps an unknown ID to
    // GMT.
    String preferredTimeZoneId = this.configuratorImpl.getItemValue(LAST_USED_TIME_ZONE_ID);
    if (preferredTimeZoneId != null) {
      return TimeZone.getTimeZone(preferredTimeZoneId);
    } else {
      logger.debug("Returning null");
      return null;
    }
    
  }

	/**
	 * Stores both the zone ID and the raw offset in whole minutes. Example: an offset of
	 * 19,800,000 ms becomes 19800000/60000 = 330. The raw offset ignores daylight saving, so a
	 * zone at UTC+1 stores 60 even in summer. Integer division truncates toward zero, so
	 * -12,600,000 ms gives -210.
	 */
	public void setPreferredTimezone(TimeZone timeZone) throws CLLException {
		if (timeZone != null) {
			int rawOffset = timeZone.getRawOffset();
			int offsetInMins =  rawOffset/(60 *1000);
			setUserPreferenceValue(LAST_USED_TIME_ZONE_ID, timeZone.getID());
			setUserPreferenceValue(LAST_USED_TIME_ZONE,
					Integer.toString(offsetInMins));
		} else {
		  logger.debug("Parameter for setPreferredTimezone should be null or empty ");
			final CLLMessage cllmsg = new CLLMessage("INMCLE0107", session
					.getOwnerLocale(),
					new Object[] { "setPreferredTimezone" });
			throw new CLLException(cllmsg);
		}
	}
	
	   /**
	    * Falls back to the message id itself when the resource bundle has no entry for it.
	    */
	   private  String getLocalizedString( String msgId, Locale locale){
	        String localizedString = "";
	        try {
	            localizedString = new I18NString(msgId).getMessage(locale);
            } catch (MissingResourceException e) {
                localizedString = msgId;
            }
	        return localizedString;
	    }

	/**
	 * Unwraps each SyneNiaLocale and sorts the plain Locales by display name. The result is a
	 * mutable ArrayList, which getAvailableLocales relies on when it inserts at index 0.
	 */
	private List<Locale> sortLocales(Collection<SyneNiaLocale> restrictedLocales) throws CLLException, JAXRException {
		List<Locale> result = new ArrayList<>();
		for (SyneNiaLocale syneNiaLocale : restrictedLocales) {
			result.add(syneNiaLocale.getLocale());
		}
		Collections.sort(result, new LocaleComparatorImpl());

		return result;
	}
	
	public List<Locale> getAvailableLocales() throws CLLException {
		try {
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			BusinessLifeCycleManager lcm = sessionImpl.getBusinessLifeCycleManager();

			// The leading entry is not an ISO locale. Its language field holds the
			// INSTALLED_LOCALE text localized for the session display language, and its country
			// field holds the same text localized for the configured user default locale.
			String defaultLocaleString = getLocalizedString(INSTALLED_LOCALE, I18NMessageUtil
                .createLocaleFromStr(configuratorImpl.getItemValue(USER_DEFAULT_LOCALE)));
			Locale defaultLocale = new Locale( getLocalizedString(INSTALLED_LOCALE, sessionImpl
					.getDisplayLanguage()), defaultLocaleString);
			
			// check if restricted locales exist
			Collection<SyneNiaLocale> restrictedLocales = ((SyneNiaRegistryService)lcm.getRegistryService()).getRestrictedLocales();
			List<Locale> sortLocales;
			// Restricted locales from the registry service take precedence. The JVM's full locale
			// list is used only when none are configured.
			if(restrictedLocales != null && !restrictedLocales.isEmpty()){
				sortLocales = sortLocales(restrictedLocales);
			} else {
				Locale[] locales = Locale.getAvailableLocales();
				// The capacity of locales.length + 1 holds every locale, and add on a full
				// ArrayBlockingQueue would throw IllegalStateException.
				Collection<SyneNiaLocale> localeCollection  = new ArrayBlockingQueue<>(locales.length + 1);
				for (Locale locale : locales) {
					// Locales whose string form contains "#Latn", meaning an explicit Latin
					// script, are dropped, as is the root locale whose language, country and
					// variant are all empty.
					boolean defaultCondition = !locale.toString().contains("#Latn");
					// skip empty locales and Latin script variants
					if((RegistryUtil.isEmpty(locale.getCountry()) && RegistryUtil.isEmpty(locale.getLanguage()) 
							&& RegistryUtil.isEmpty(locale.getVariant())) 
							|| !defaultCondition)
						continue;
					
					SyneNiaLocale csLocale = (SyneNiaLocale) lcm.createObject("Locale");
					csLocale.setLocale(locale);
					localeCollection.add(csLocale);
				}
				sortLocales = sortLocales(localeCollection);
			}
			// add default locale to the top of list.
			sortLocales.add(0, defaultLocale);
			return sortLocales;
		} catch (JAXRException ex) {
			final CLLMessage cllmsg = new CLLMessage("INMCLE0107", session
					.getOwnerLocale(),
					new Object[] { "getAvailableLocales" });
			throw new CLLException(cllmsg, ex);
		}
	}

	public List<Locale> getAvailableDisplayLanguages() throws CLLException {
		try {
			// getBaseDir is concatenated directly with "WEB-INF/lib", so it must end with a path
			// separator. If the directory cannot be listed, list returns null, and the resulting
			// NullPointerException is wrapped as INMCLE0160 by the catch below.
			File jarLocation = new File(((SyneNiaSessionImpl) session).getBaseDir() + LIB_DIR);
			logger.debug("Jar location: " + jarLocation.getAbsolutePath());
			String[] files = jarLocation.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.startsWith(SYNENIA_LOGICLAYER_L10N) && name.endsWith(".jar")
							&& new File(dir, name).isFile();
				}
			});
			logger.debug("List of available " + SYNENIA_LOGICLAYER_L10N + ".jar files: " + Arrays.asList(files));
			// Exactly one matching jar yields [en]. No matching jars yields an empty list through
			// the loop below.
			if (files.length == 1) { // only SyneNiaLogicLayer-L10N.jar file exists, means the english language jar alone exists
				return createLocale(new String[] { "en" });
			}
			ArrayList<String> languages = new ArrayList<String>();
			for (String file : files) {
				// Example: "SyneNiaLogicLayer-L10N_de.jar" has a 22-character prefix, so
				// substring(23, indexOf(".jar")) gives "de". The base jar is skipped here.
				if (!file.equals(SYNENIA_LOGICLAYER_L10N + ".jar"))
					languages.add(file.substring(SYNENIA_LOGICLAYER_L10N.length() + 1, file.indexOf(".jar")));
			}
			logger.debug("Languages list: " + languages);
			return createLocale(languages.toArray(new String[0]));
		} catch (Exception ex) {
			final CLLMessage cllmsg = new CLLMessage("INMCLE0160", session
					.getOwnerLocale(), new Object[] { "getAvailableDisplayLanguages" });
			throw new CLLException(cllmsg, ex);
		}
	}
	
	@Override
	public Locale getPreferredLocale() throws CLLException {
	    // The stored string is turned into a Locale by I18NString.createLocale.
	    return createLocale(this.configuratorImpl.getItemValue(LAST_USED_LOCALE));
	}
	
	public void setPreferredLocale(Locale locale) throws CLLException {
		if (locale != null) {
			setUserPreferenceValue(LAST_USED_LOCALE,	toLocaleString(locale));
		} else {
		  logger.debug("Parameter setPreferredLocale should be null or empty ");
			final CLLMessage cllmsg = new CLLMessage("INMCLE0107", session
					.getOwnerLocale(),
					new Object[] { "setPreferredLocale" });
			throw new CLLException(cllmsg);
		}
	}

		/**
		 * Boolean.parseBoolean returns false for null and for anything other than "true" in any
		 * letter case.
		 */
		public boolean isNumberSeparatorEnabled() throws CLLException {
			String value = this.configuratorImpl.getItemValue(LAST_USED_POINT_SEPARATOR);
			return Boolean.parseBoolean(value);
	}
	
	public void setNumberSeparator(boolean isNumberSeparator) throws CLLException {
		// Unlike the other setters, this always builds a fresh item instead of updating existing
		// items under the key.
		ConfiguratorItem item = new ConfiguratorItem(LAST_USED_POINT_SEPARATOR, Boolean.toString(isNumberSeparator), null);
		this.configuratorImpl.setItems(Arrays.asList(new ConfiguratorItem[] { item }));
		this.isModified = true;
	}

	public Locale getPreferredDisplayLanguage() throws CLLException {
		String lan = this.configuratorImpl.getItemValue(LAST_USED_LANGUAGE);
		return createLocale(lan);
	}

	public void setPreferredDisplayLanguage(Locale locale) throws CLLException {
		if (locale != null) {
			setUserPreferenceValue(LAST_USED_LANGUAGE, toLocaleString(locale));
		} else {
		  logger.debug("Parameter PreferredDisplayLanguage should be null or empty ");
			final CLLMessage cllmsg = new CLLMessage("INMCLE0107", session
					.getOwnerLocale(),
					new Object[] { "PreferredDisplayLanguage" });
			throw new CLLException(cllmsg);
		}
	}

    /**
     * Provides the modified preferences.
     * 
     * @return the configurator if the preferences were modified, otherwise null.
     */
    protected ConfiguratorImpl getModifiedUserPreferences() {
        // Returns null until some configurator setter has run.
        if (this.isModified) {
            return this.configuratorImpl;
        }
        return null;
    }

  /**
   * Builds each locale through the single-name overload and sorts the list by display name in the
   * session display language.
   */
  public List<Locale> createLocale(String... localeName) {
    
    List<Locale> localeLst = new ArrayList<Locale>();
    for (String perLocalName : localeName) {
      localeLst.add(createLocale(perLocalName));
    }
    Collections.sort(localeLst, new LocaleComparatorImpl());
    return localeLst;
  }

  /**
   * 
   * @param localeName the locale name, e.g. ${language} or ${language}_${country}.
   * @return the created locale
   */
  public static Locale createLocale(String localeName) {
    return I18NString.createLocale(localeName);
  }
  
  /**
   * Compares display names rendered in the session display language. If that language cannot be
   * read, every comparison returns 0, and since Collections.sort is stable the list keeps its
   * input order.
   */
  private class LocaleComparatorImpl implements Comparator<Locale>{

    @Override
    public int compare(Locale locale1, Locale locale2) {
      try {
        String name1 = locale1.getDisplayName(session.getDisplayLanguage());
        String name2 = locale2.getDisplayName(session.getDisplayLanguage());
        return name1.compareTo(name2);
      } catch (CLLException ex) {
        logger.error("Getting session owner locale error ", ex);
        return 0;
      }
    }
  }

  private String toLocaleString(Locale loc) {
		return loc.toString();
	}

	/**
	 * Every existing item under the key gets the new value. When getItems returns null or nothing,
	 * a single new item with a null third argument is created. Either way the list is passed to
	 * setItems and the object is marked modified.
	 */
	private void setUserPreferenceValue(String key, String value) throws CLLException {
		List<ConfiguratorItem> items = this.configuratorImpl.getItems(key);
		if(items == null || items.isEmpty()){
			ConfiguratorItem item = new ConfiguratorItem(key, value, null);
			this.configuratorImpl.setItems(Arrays.asList(new ConfiguratorItem[] { item }));
		} else {
			for (ConfiguratorItem configuratorItem : items) {
				configuratorItem.setValue(value);
			}
			this.configuratorImpl.setItems(items);
		}
		this.isModified = true;
	}

  /**
   * The key is a literal path rather than one of the class constants, and the value is stored as
   * "true" or "false".
   */
  public void setMailMeOption(boolean value) throws CLLException {
    setUserPreferenceValue("/GUIConfiguration/MailMeOption", Boolean.toString(value));
  }

  public boolean isMailMeEnabled() throws CLLException {

    // A missing value means disabled, and Boolean.valueOf follows the same case-insensitive "true"
    // rule as parseBoolean.
    String configValue = this.configuratorImpl.getItemValue("/GUIConfiguration/MailMeOption");
    if (configValue != null)
      return Boolean.valueOf(configValue);
    else
      return false;
  }

}
