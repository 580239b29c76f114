/*
 * Builds the help center topic list for one locale from a resource bundle. Each bundle key becomes
 * a topic id and its value the topic name, and the key also gives a locale-prefixed HTML content
 * path and a PNG icon path. The locale is fixed at construction and defaults to the JVM default.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.csom.HelpCenter;
import com.zallador.synenia.api.csom.HelpCenterTopic;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class HelpCenterImpl implements HelpCenter {
	private Locale locale = null;
	
	private static final String MESSAGE_BUNDLE_NAME = "com.zallador.synenia.bui.helpcenter.i18n.INMMessages";
	private static final String CONTENT_EXTENSION = "html";
	private static final String ICON_EXTENSION = "png";
	
	public HelpCenterImpl() {
		this.locale = Locale.getDefault();
	}
	public HelpCenterImpl(Locale locale) {
		this.locale = locale;
	}
	
	/**
	 * Keys are sorted, so topics come out in alphabetical order of id; getKeys also returns keys
	 * inherited from parent bundles.
	 */
	public List<HelpCenterTopic> getTopics() {
		List<HelpCenterTopic> helpCenterTopics = new ArrayList<HelpCenterTopic>();
		ResourceBundle rce = null;
		
		try {
			 // Tries I18NString's class loader first and falls back to the thread context loader.
			 // If that load also fails, the MissingResourceException escapes to the caller.
			 rce = ResourceBundle.getBundle(MESSAGE_BUNDLE_NAME, locale,I18NString.class.getClassLoader());
		}catch(MissingResourceException mre){
			rce = ResourceBundle.getBundle(MESSAGE_BUNDLE_NAME, locale, Thread.currentThread().getContextClassLoader());
		}
		
		Enumeration<String> keys = rce.getKeys();
		List<String> keysList = getSortedList(keys);
		for (Iterator iterator = keysList.iterator(); iterator.hasNext();) {
		    String key = (String) iterator.next();
			 String value = rce.getString(key);
			 HelpCenterTopicImpl helpCenterTopic = new HelpCenterTopicImpl();
			
			 helpCenterTopic.setId(key);
			 helpCenterTopic.setName(value);
			 helpCenterTopic.setContentURL(getConentURL(key));
			 helpCenterTopic.setIconURL(getIconURL(key));
			 
			 helpCenterTopics.add(helpCenterTopic);
		}
		
		return helpCenterTopics;
	}

	/**
	 * For locale en_US and id "intro", the result is "en_US/intro.html".
	 */
	private String getConentURL(String id){
		String language = locale.toString();
			StringBuffer contentURL = new StringBuffer().append(language).append("/").append(id)
			.append(".").append(CONTENT_EXTENSION);
		return contentURL.toString();
	}
	
	/**
	 * Icon paths have no locale prefix, for example "intro.png".
	 */
	private String getIconURL(String id){
		StringBuffer iconURL = new StringBuffer().append(id)
		.append(".").append(ICON_EXTENSION);
		
		return iconURL.toString();
	}
	
	private List<String> getSortedList(Enumeration<String> keys){
		List<String> list = Collections.list(keys);
		Collections.sort(list);
		
		return list;
	}
}
