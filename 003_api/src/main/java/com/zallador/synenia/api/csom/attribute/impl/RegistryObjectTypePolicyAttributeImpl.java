/*
 * Exposes a policy action parameter as a registry-object-type attribute. When the wrapper flag is
 * set, each getter reads its property from the wrapped PolicyActionParameter on every call. Names
 * and descriptions are localized with the session's display language. JAXRException,
 * PolicyException and CLLException are rethrown as a CLLException with code INMCLE0050. The only
 * constructor sets the flag to true, so the fallback branches (null or false) are not reached
 * through it. Equality and hashing both rest on getName, the parameter's key id.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.RegistryObjectTypePolicyAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;

/**
 * 
 * Implementation of RegistryObjectTypePolicyAttribute interface
 */

public class RegistryObjectTypePolicyAttributeImpl extends SyneNiaObjectAttributeImpl implements RegistryObjectTypePolicyAttribute {

	/**
	 * Not set by the constructor; it is filled only as a side effect of getQName and is
	 * overwritten on each call.
	 */
	private QName qualifiedName = null;
	private boolean isPolicyActionparameter;
	private PolicyActionParameter policyActionParameter;
	private SyneNiaRegistryObjectType syneNiaObjectType;
	private SyneNiaSession session = null;



	/**
	 * The session must be non-null, because getQName, getDisplayName and getDescription call its
	 * getDisplayLanguage on every use.
	 */
	public RegistryObjectTypePolicyAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType, SyneNiaSession session,PolicyActionParameter policyActionParameter) {
		this.syneNiaObjectType = syneNiaObjectType;
		this.isPolicyActionparameter = true;
		this.policyActionParameter = policyActionParameter;
		this.session = session;

	}

	/**
	 * gets the SyneNiaObject type.
	 * 
	 * @return SyneNiaRegistryObjectType.
	 */

	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return this.syneNiaObjectType;
	}

	/**
	 * gets the QName.
	 * 
	 * @return QName.
	 */
	public QName getQName() throws CLLException {
		if (isPolicyActionparameter) {
			try {
				// QName.valueOf parses the localized display name. Text in the "{namespace}local"
				// form, such as "{urn:x}foo", gives namespace urn:x and local part foo. Any other
				// text becomes a local part with no namespace. The QName can therefore differ
				// between sessions with different display languages.
				qualifiedName = QName.valueOf(policyActionParameter.getName().getLocalStringValue(session.getDisplayLanguage()));
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"Qname"});
			} catch (CLLException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"Qname"});
			}
		}
		return qualifiedName;
	}


	/**
	 * gets the getName.
	 * 
	 * @return Name.
	 */
	public String getName() throws CLLException {
		String name=null;
		if (isPolicyActionparameter) {
			try {
				// The name comes from the parameter's key id, not from its localized name, so it
				// does not change with the display language; equals and hashCode depend on this.
				name=policyActionParameter.getKey().getId();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"name"});
			}
		}
		return name;
	}

	/**
	 * gets the getDisplayName.
	 * 
	 * @return getDisplayName
	 */
	public String getDisplayName() throws CLLException {
		String displayName=null;
		if (isPolicyActionparameter) {
			try {
				// Same source as getQName, but returned as the raw localized string without QName
				// parsing.
				displayName=policyActionParameter.getName().getLocalStringValue(session.getDisplayLanguage());
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"display name"});
			}
		}
		return displayName;

	}

	/**
	 * gets the Description.
	 * 
	 * @return Description.
	 */
	public String getDescription() throws CLLException {
		String descString=null;

		if (isPolicyActionparameter) {
			try {
				descString = policyActionParameter.getDescription().getLocalStringValue(session.getDisplayLanguage());
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"description"});
			} catch (CLLException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"description"});
			}
		}
		return descString;
	}

	/**
	 * gets the isReadOnly.
	 * 
	 * @return isReadOnly.
	 */
	public boolean isReadOnly() throws CLLException {
		boolean isReadOnly=false;

		if (isPolicyActionparameter) {
			try {
				// Read-only is taken from the parameter's system flag; isROType reads the same
				// flag.
				isReadOnly=policyActionParameter.isSystem();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"isReadOnly"});
			} catch (PolicyException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"isReadOnly"});
			}
		}
		return isReadOnly;
	}

	/**
	 * gets the isRequired.
	 * 
	 * @return isRequired.
	 */

	public boolean isRequired() throws CLLException {
		boolean isRequired=false;
		if (isPolicyActionparameter) {
			try {
				isRequired=policyActionParameter.isRequired();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"isRequired"});
			}
		}
		return isRequired;
	}

	/**
	 * gets the isMultiValued.
	 * 
	 * @return isMultiValued.
	 */

	public boolean isMultiValued() throws CLLException {
		boolean isMultivalued=false;
		if (isPolicyActionparameter) {
			try {
				// An array-typed parameter is reported as multi-valued.
				isMultivalued=policyActionParameter.isArray();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"isMultiValued"});
			}
		}

		return isMultivalued;
	}

	/**
	 * gets the DefaultValue.
	 * 
	 * @return DefaultValue.
	 */
	public Object getDefaultValue() throws CLLException {
		if (isPolicyActionparameter) {
			try {
				// The parameter's default value is returned as it is, with no conversion to the
				// data type.
				return this.policyActionParameter.getDefaultValue();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"DefaultValue"});
			}
		}
		return null;
	}


	/**
	 * gets the DataType.
	 * 
	 * @return DataType.
	 */

	public String getDataType() throws CLLException {
		String dataType = null;
		if (isPolicyActionparameter) {
			try {
				dataType = policyActionParameter.getType();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"DefaultValue"});
			}
		}
		return dataType;
	}

	/**
	 * gets the getType.
	 * 
	 * @return getType.
	 */
	public String getType() {
		return "RegistryObject";
	}

	public boolean isProfileAttribute() {
		return false;
	}

	public SyneNiaAttribute getJAXRAttribute() {
		return null;
	}
	/**
	 * gets the PolicyActionParameter.
	 * 
	 * @return PolicyActionParameter.
	 */
	public PolicyActionParameter getPolicyActionParameter() {
		return policyActionParameter;
	}
	/**
	 * checks whether this attribute wraps a PolicyActionParameter.
	 * 
	 * @return true if this attribute wraps a PolicyActionParameter.
	 */
	public boolean isPolicyActionparameter() {
		return isPolicyActionparameter;
	}

	

	public boolean isComputedAttribute() {
		return false;
	}
	/**
	 * Compares the specified Object with this <tt>RegistryObjectTypePolicyAttribute</tt> for equality.
	 * 
	 * @param obj Object to be compared for equality with this <tt>RegistryObjectTypePolicyAttribute</tt>.
	 * @return boolean<em>true</em> if the specified Object is equals to this RegistryObjectTypePolicyAttribute .
	 */
	public final boolean equals(Object obj) {
		// Identity is checked first; otherwise any RegistryObjectTypePolicyAttribute is compared
		// by getName. If getName throws, the stack trace is printed and the result stays false.
		boolean equals = (this == obj);

		if (!equals) {
			final boolean isValidInstance = (obj instanceof RegistryObjectTypePolicyAttribute);
			if (isValidInstance) {
				final RegistryObjectTypePolicyAttribute objectTypeAttribute = (RegistryObjectTypePolicyAttribute) obj;
				try {
					equals = this.getName().equals(objectTypeAttribute.getName());
				} catch (CLLException e) {

					e.printStackTrace();
				}
			}
		}
		return equals;
	}
	/**
	 * Returns the hash code for this <tt>RegistryObjectTypePolicyAttribute</tt> .
	 * 
	 * @return int The hash code for this <tt>RegistryObjectTypePolicyAttribute</tt> object.
	 */
	public final int hashCode() {
		int hashCode = 0;
		try {
			// The hash is the key id's length plus 52; for example, id "abc" gives 55. Equal names
			// have equal lengths, so this agrees with equals. If getName throws, the hash stays 0.
			hashCode = this.getName().length() + 52;
		} catch (CLLException e) {

			e.printStackTrace();
		}
		return hashCode;
	}

	@Override
	public ProfileAttribute getProfileAttriubte() {
		return null;
	}

	@Override
	public boolean isROType() {
		// This reads the same system flag as isReadOnly. Because this method declares no checked
		// exception, failures are printed and swallowed, and it returns false instead of throwing.
		boolean isROType=false;
		if (isPolicyActionparameter) {
			try {
				isROType=policyActionParameter.isSystem();
			} catch (JAXRException e) {
				e.printStackTrace();
			} catch (PolicyException e) {
				
				e.printStackTrace();
			}
		}
		return isROType;
	}


}
