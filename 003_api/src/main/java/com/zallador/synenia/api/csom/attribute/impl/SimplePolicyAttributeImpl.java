/*
 * Presents a policy action parameter as a SimplePolicyAttribute. The single constructor always
 * sets isPolicyActionparameter to true, so each getter reads the parameter, and the branches for a
 * false flag return null or false. Most getters wrap JAXRException, and in places PolicyException
 * or CLLException, in a CLLException with code INMCLE0050; getPossibleValues and isROType print
 * the error and return a fallback instead. Names and descriptions are localized with the session's
 * display language, and the possible values of system parameters are resolved into Category
 * objects through the session's object manager. Equality and hashing rest on the parameter key id
 * that getName returns.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SimplePolicyAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Slot;

public class SimplePolicyAttributeImpl extends SyneNiaObjectAttributeImpl implements SimplePolicyAttribute{
	private QName qualifiedName = null;
	private SyneNiaSession session = null;
	private boolean isPolicyActionparameter;
	private PolicyActionParameter policyActionParameter;
	private SyneNiaRegistryObjectType syneNiaObjectType;
	private static final String SLOT_DISPLAY_TYPE = "DisplayType";
	

	/**
	 * Unlike SimpleAttributeImpl, qualifiedName is not computed here; it stays null until getQName
	 * is first called.
	 */
	public  SimplePolicyAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,SyneNiaSession session,
			PolicyActionParameter policyActionParameter) {
		this.syneNiaObjectType = syneNiaObjectType;
		this.isPolicyActionparameter = true;
		this.policyActionParameter = policyActionParameter;
		this.session = session;
	}
	
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return this.syneNiaObjectType;
	}
	
	/**
	 * System parameters look up each possible-value concept by key id in the session's object
	 * manager and keep only Category results, so three concepts of which one resolves to something
	 * else give two categories; non-system parameters return their own possible values, and any
	 * JAXRException, PolicyException or CLLException is printed and gives null.
	 */
	public Collection getPossibleValues() {
		if (isPolicyActionparameter) {
			Collection possibleVal = null;
			
			// system parameters expose their possible values as categories
			Collection<Category> possibleValAsCategory = new ArrayList<Category>();
			Collection<Concept> possibleValConcept;
			try {
				possibleValConcept = policyActionParameter
						.getPossibleValueConcepts();
				if (policyActionParameter.isSystem()) {
					for (Concept concept : possibleValConcept) {
						SyneNiaObject object = session
								.getSyneNiaObjectManager().getObject(
										concept.getKey().getId());
						if (object instanceof Category) {
							possibleValAsCategory.add((Category) object);
						}

					}
					possibleVal = possibleValAsCategory;

				}else{
					return policyActionParameter.getPossibleValues();
				}
			} catch (JAXRException e) {
				e.printStackTrace();
				return null;
			} catch (PolicyException e) {
				e.printStackTrace();
				return null;
			} catch (CLLException e) {
				e.printStackTrace();
				return null;
			}

			return possibleVal;

		} else {
			return null;
		}
	}
	

	public String getDisplayType() throws CLLException {
		if (this.isPolicyActionparameter) {
			try {
				// The display type lives in a DisplayType slot on the parameter's registry object;
				// a missing slot gives null, otherwise the value RegistryUtil.getFromCollection
				// takes from the slot values is returned.
				Slot displayTypeSlot = policyActionParameter.getJAXRObject().getSlot(SLOT_DISPLAY_TYPE);
				if (displayTypeSlot == null) {
					return null;
				}
				Collection slotValues = displayTypeSlot.getValues();
				return (String) RegistryUtil.getFromCollection(slotValues);

			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "getDisplayType" });
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Re-parses the localized parameter name on every call, so the result follows the session's
	 * current display language.
	 */
	public QName getQName() throws CLLException {
		if ( isPolicyActionparameter) {
			try {
				qualifiedName = QName.valueOf(policyActionParameter.getName().getLocalStringValue(session.getDisplayLanguage()));
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e,
						new Object[] { "Qname" });
			} catch (CLLException e) {
				throw CLLException.createCLLException("INMCLE0050", e,
						new Object[] { "Qname" });
			}
		}

		return qualifiedName;
	}
	
	/**
	 * The name is the parameter's key id, not its localized name, which keeps it stable across
	 * languages for equals and hashCode.
	 */
	public String getName() throws CLLException {
		String name = null;
	
		 if (isPolicyActionparameter) {
			try {
				name = policyActionParameter.getKey().getId();
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e, new Object[] { "name" });
			}
		}

		return name;
	}
	
	public String getDisplayName() throws CLLException{
		
		String displayName = null;
			if (isPolicyActionparameter) {
			try {
				displayName = policyActionParameter.getName().getLocalStringValue(session.getDisplayLanguage());
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "display name" });
			}
		}
		return displayName;
	}
	
	
	public String getDescription() throws CLLException {
		String description = null;
		if (isPolicyActionparameter) {
			try {
				description = policyActionParameter.getDescription().getLocalStringValue(session.getDisplayLanguage());
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "description" });
			} catch (CLLException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "description" });
			}
		}
		return description;
	}

	public boolean isReadOnly() throws CLLException{
		boolean readOnly = false;
		// System parameters are read-only; both lookup failures are wrapped in the same INMCLE0050
		// error.
		if (isPolicyActionparameter) {
			try {
				readOnly = policyActionParameter.isSystem();
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e, new Object[] { "isReadOnly" });
			} catch (PolicyException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e, new Object[] { "isReadOnly" });
			}

		}
		return readOnly;
	}
	
	public boolean isRequired() throws CLLException{
		boolean required = false;
		if (isPolicyActionparameter) {
			try {
				required = policyActionParameter.isRequired();
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "isRequired" });
			} 
		}
		return required;
	}
	
	public boolean isMultiValued() throws CLLException{
		boolean isMultivalued = false;
		if (isPolicyActionparameter) {
			try {
				isMultivalued = policyActionParameter.isArray();
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e, new Object[] { "isMultiValued" });
			} 
		}
		return isMultivalued;
	}

	public Object getDefaultValue() throws CLLException{
		if (isPolicyActionparameter) {
			try {
				return policyActionParameter.getDefaultValue();
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "DefaultValue" });
			}
		}
		return null;
	}

	/**
	 * The raw parameter type is returned without mapping through
	 * SyneNiaObjectAttributeDataType, unlike SimpleAttributeImpl.
	 */
	public String getDataType() throws CLLException {
		String dataType = null;
		if (isPolicyActionparameter) {
			try {
				dataType = policyActionParameter.getType();
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "DefaultValue" });
			}
		}
		return dataType;
	}
	
	/**
	 * Returns the tag "DesignTime", which sets these apart from SimpleAttributeImpl's "Simple".
	 */
	public String getType() {
		return "DesignTime";
	}
	
	public boolean isComputedAttribute() {
		return false;
	}


	public boolean isProfileAttribute() {
		return false;
	}


	public SyneNiaAttribute getJAXRAttribute() {
		return null;
	}


	public ProfileAttribute getProfileAttriubte() {
		return null;
	}


	public PolicyActionParameter getPolicyActionParameter() {
		return this.policyActionParameter;
		
	}


	public boolean isPolicyActionparameter() {
		return this.isPolicyActionparameter;
	}
	

	/**
	 * Compares only getName, the key id, and accepts any SimplePolicyAttribute; a CLLException is
	 * printed and leaves the result false.
	 */
	public final boolean equals(Object o) {
		boolean result = this == o;
		if (!result) {
			boolean isAttributeDesciptor = o instanceof SimplePolicyAttribute;
			if (isAttributeDesciptor) {
				SimplePolicyAttribute designTimePolicyAttribute = (SimplePolicyAttribute) o;
				try {
					result = getName().equals(
							designTimePolicyAttribute.getName());
				} catch (CLLException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Return the hashcode value
	 * 
	 * @see Object#hashCode()
	 **/
	public final int hashCode() {
		try {
			// Name length plus 52, so an 8-character key id hashes to 60; equal names give equal
			// hashes, as equals needs, and an error gives 0.
			return getName().length() + 52;
		} catch (CLLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Same test as isReadOnly, but lookup failures are printed and yield false instead of being
	 * thrown.
	 */
	public boolean isROType() throws CLLException {
		if (isPolicyActionparameter) {
			try {
				return policyActionParameter.isSystem();
			} catch (JAXRException e) {
				e.printStackTrace();
				return false;
			} catch (PolicyException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Always null; the parameter's key id is exposed through getName instead.
	 */
	public String getId() throws CLLException {
		return null;
		
	}
	
}
