/*
 * Describes one report-search parameter by its name, type, multi-valued flag and a display-name
 * key, and turns that key into readable text. Keys beginning with INM are looked up as localized
 * messages, in the locale passed in or, when none is passed, in the session owner's locale. If the
 * lookup fails, the error is logged and the raw key is returned. With no key at all, the parameter
 * name is shown instead.
 */
package com.zallador.synenia.api.csom.search.reportsearch;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOParameter;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.Locale;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

public class CSOParameterImpl implements CSOParameter {
	
	private String name;
	private String type;
	private String displayNameMsgId;
	private Boolean multiValued;
	private SyneNiaSession session;
	private static final Logger LOGGER = Logger.getLogger(CSOParameterImpl.class);
	
	public CSOParameterImpl(SyneNiaSession session, String name, String displayName, String type,
			Boolean multiValued) {
		this.session = session;
		this.name = name;
		this.displayNameMsgId = displayName;
		this.type = type;
		this.multiValued = multiValued;
		LOGGER.debug("CSOParameterImpl - Initialized");
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getType() {
		return this.type;
	}

	@Override
	public boolean isMultiValued() {
		// Unboxes the Boolean given to the constructor, so that value must be non-null before this
		// is called.
		return this.multiValued;
	}

	public String getDisplayName() {
		return this.getDisplayName(null);
	}

	/**
	 * Fallback order: the translated INM message, then the key itself, then the name. For example,
	 * a null key with name "owner" returns "owner".
	 */
	public String getDisplayName(Locale locale) {
		if (this.displayNameMsgId != null) {
			if (this.displayNameMsgId.startsWith("INM")) {
				try {
					I18NString i18nStr = new I18NString(this.displayNameMsgId);
					Locale selectedLocale = locale == null ? this.session.getOwnerLocale() : locale;
					return i18nStr.getMessage(selectedLocale);
				} catch (MissingResourceException err) {
					LOGGER.error(err.getMessage(), err);
				} catch (CLLException cllException) {
					LOGGER.error(cllException.getMessage(), cllException);
				}
			}
			return this.displayNameMsgId;
		}
		return this.name;
	}
}
