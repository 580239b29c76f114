/*
 * Keeps named values in a map set through setProperty; getValue throws for unknown names while
 * getProperty returns null.
 */
package com.zallador.synenia.appl.framework.ioc;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * IOCProvider returns default property value by searching from its default map
 * 
 */
public class DefaultIOCProvider implements IOCProvider{

	
	private final Map<String, Object> properties = new HashMap<String, Object>();

	@Override
	public Object getValue(String pProperty) throws CSAppFrameworkException {
		// containsKey is checked first so a key stored with null returns null instead of throwing,
		// and a stored IOCProvider class-name entry overrides the self-lookup.
		if (properties.containsKey(pProperty)) {
			return properties.get(pProperty);
		} else if (IOCProvider.class.getName().equals(pProperty)) {
			return this;
		} else {
			throw new IllegalStateException(new I18NString("INMAFE0043",
					new Object[] { pProperty }).getMessage(LocaleProvider
					.getInstance().getLocale()));
		}
	}
	
	public void setProperty(String pProperty, Object pValue) {
		properties.put(pProperty, pValue);
	}

	/**
	 * ProxyIOCProvider uses this null result to fall back to its parent.
	 */
	public Object getProperty(String pProperty) {
		return properties.get(pProperty);
	}


}
