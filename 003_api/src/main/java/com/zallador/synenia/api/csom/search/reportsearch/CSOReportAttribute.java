/*
 * Models a read-only, single-valued column of a report result, carrying a name, an optional data
 * type, a display-name message code and an optional link definition. Callers fill the nested Link
 * and Parameter holders and attach them with setLinkDefinition, and CSOReportItem later reads them
 * to build a link for each row. The session supplies the owner's locale for display names and for
 * the error raised on a null name. Operations that belong to stored registry attributes throw
 * either UnsupportedOperationException or a CLLException with code INMCLE0075.
 */
package com.zallador.synenia.api.csom.search.reportsearch;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.attribute.ReportAttribute;
import com.zallador.synenia.api.csom.attribute.impl.SyneNiaObjectAttributeImpl;
import com.zallador.synenia.api.csom.search.impl.CSOSearchScopeImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

public class CSOReportAttribute extends SyneNiaObjectAttributeImpl implements ReportAttribute {

	private String name;

	private String displayNameMsgCode;

	private SyneNiaSession session;
	private String dType;

	/**
	 * Stays null unless setLinkDefinition is called, and then CSOReportItem.getAttributeLink
	 * returns null for this column.
	 */
	private Link link = null; 

    static public class Link{
    	private String type;
    	private String name;
    	/**
    	 * Starts empty and is handed out as the live collection, so parameters added later show
    	 * through getParameters.
    	 */
    	private Collection<Parameter> linkParameters = new ArrayList<Parameter>();
		public String getType() {
			return type;
		}
		public void setType(String linkType) {
			this.type = linkType;
		}
		public String getName() {
			return name;
		}
		public void setName(String linkName) {
			this.name = linkName;
		}
		public void addParameter(Parameter parm) {
			linkParameters.add(parm);
		}
		public Collection<Parameter> getParameters() {
			return linkParameters;
		}
    }
    
    /**
     * In CSOReportItem the parameter's name becomes the display name of a link attribute, and its
     * value is used both as that attribute's name and as the result column whose value is read.
     */
    static public class Parameter {
    	private String name;
    	private String value;
		public String getName() {
			return name;
		}
		public void setName(String parmName) {
			this.name = parmName;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String parValue) {
			this.value = parValue;
		}
    }
    
	public void setLinkDefinition(Link l) {
		link = l;
	}
    public Link getLinkDefinition() {
    	return link;
    }
	
	private static final Logger LOGGER = Logger.getLogger(CSOSearchScopeImpl.class);

	public CSOReportAttribute(SyneNiaSession session) throws CLLException {
		this.session = session;
	}

	@Override
	public String getDataType() {
		// A column with no explicit data type is reported as "xs:string".
		if (this.dType != null) {
			return this.dType;
		} else {
			return "xs:string";
		}
	}

	public void setDataType(String dType) {
		this.dType = dType;
	}

	/**
	 * Unlike CSOParameterImpl, returns null when no code is set instead of falling back to the
	 * name, and passes the given locale straight to the message lookup. A failed lookup is logged
	 * and the raw code is returned.
	 */
	public String getDisplayName(Locale locale) throws CLLException {
		if (this.displayNameMsgCode != null) {
			if (this.displayNameMsgCode.startsWith("INM")) {
				try {
					I18NString i18nStr = new I18NString(this.displayNameMsgCode);
					return i18nStr.getMessage(locale);
				} catch (MissingResourceException t) {
					LOGGER.error(t.getMessage(), t);
				}
			}
		}
		return this.displayNameMsgCode;
	}

	public String getDisplayName() throws CLLException {
		Locale userLocale = session.getOwnerLocale();
		return getDisplayName(userLocale);
	}

	public void setDisplayName(String displayNameMsgCode) throws CLLException {
		this.displayNameMsgCode = displayNameMsgCode;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * A null name is rejected with message INMCLE0049, worded in the session owner's locale, so
	 * the name can never be set back to null.
	 */
	public void setName(String name) throws CLLException {
		if (name != null) {
			this.name = name;
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0049", session.getOwnerLocale(),
					new Object[] { "CSOReportAttribute" });
			throw new CLLException(msg);
		}
	}

	@Override
	public QName getQName() {
		// Parses the name in QName string form: "{urn:a}b" gives namespace "urn:a" and local part
		// "b", while a plain "title" gives local part "title" with no namespace.
		return QName.valueOf(this.name);
	}

	public String getType() {
		return "ReportAttribute";
	}

	@Override
	public boolean isMultiValued() {
		return false;
	}

	@Override
	public boolean isReadOnly() throws CLLException {
		return true;
	}

	@Override
	public boolean isRequired() throws CLLException {
		return false;
	}

	/**
	 * Report columns have no default value or description, so these accessors throw CLLException
	 * code INMCLE0075.
	 */
	public Object getDefaultValue() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "getDefaultValue()", "CSOReportAttribute" });
	}

	public String getDescription() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "getDescription()", "CSOReportAttribute" });
	}

	@Override
	public SyneNiaAttribute getJAXRAttribute() {
		throw new UnsupportedOperationException();
	}

	@Override
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		throw new UnsupportedOperationException();
	}

	public boolean isComputedAttribute() {
		return false;
	}

	public boolean isProfileAttribute() {
		throw new UnsupportedOperationException();
	}

	public ProfileAttribute getProfileAttriubte() {
		throw new UnsupportedOperationException();
	}

	public PolicyActionParameter getPolicyActionParameter() {
		throw new UnsupportedOperationException();
	}

	public boolean isPolicyActionparameter() {
		throw new UnsupportedOperationException();
	}
}
