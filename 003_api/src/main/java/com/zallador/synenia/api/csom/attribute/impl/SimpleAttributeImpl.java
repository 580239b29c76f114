/*
 * Adapts one of three metadata sources to the SimpleAttribute interface: a slot description, a
 * profile attribute or a policy action parameter, chosen by which constructor runs. The
 * constructors set the flags isComputedProfileAttribute and isPolicyActionparameter, and each
 * getter branches on them; when neither flag is set, the slot description is the source. Most
 * failures reported by the policy parameter are wrapped in a CLLException with code INMCLE0050.
 * Default values from slot or profile sources pass through an AttributeHandler before they are
 * returned, while policy parameter defaults are returned as they are.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.assettype.SlotTypeAttribute;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttributeDataType;
import com.zallador.synenia.api.csom.attribute.SimpleAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Slot;

public class SimpleAttributeImpl extends SyneNiaObjectAttributeImpl implements SimpleAttribute{
	private QName qualifiedName = null;
	private SyneNiaSession session = null;
	/**
	 * Set only by the profile constructor; together with isPolicyActionparameter it picks the
	 * source each getter reads, and with both flags false the slot description is used.
	 */
	private boolean isComputedProfileAttribute;
	private boolean isPolicyActionparameter;
	private PolicyActionParameter policyActionParameter;
	private ProfileAttribute profileAttribute;
	private SyneNiaRegistryObjectType syneNiaObjectType;
	/**
	 * Non-null only when the slot constructor ran; branches that read it are guarded by both flags
	 * being false.
	 */
	private SyneNiaSlotDescription slotDescription;
	private SlotTypeAttribute slotTypeAttribute;
	private static final String SLOT_DISPLAY_TYPE = "DisplayType";
	

	public  SimpleAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,SyneNiaSession session,
			SyneNiaSlotDescription syneNiaSlotDescription) throws CLLException  {
		this.syneNiaObjectType = syneNiaObjectType;
		this.slotDescription = syneNiaSlotDescription;
		this.slotTypeAttribute = new SlotTypeAttribute(syneNiaSlotDescription);
		// QName.valueOf accepts either a plain local name or the "{namespace}local" form, so slot
		// names may carry a namespace.
		this.qualifiedName = QName.valueOf(slotDescription.getName());
		this.session = session;
	}

	public  SimpleAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,SyneNiaSession session,
			ProfileAttribute profileAttribute) throws CLLException  {
		this.syneNiaObjectType = syneNiaObjectType;
		this.isComputedProfileAttribute = true;
		this.profileAttribute = profileAttribute;
		this.session = session;
		
		// Fills qualifiedName during construction because equals and hashCode read the field
		// directly rather than calling getQName.
		getQName();
	}

	public  SimpleAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,SyneNiaSession session,
			PolicyActionParameter policyActionParameter) throws CLLException  {
		this.syneNiaObjectType = syneNiaObjectType;
		this.isPolicyActionparameter = true;
		this.policyActionParameter = policyActionParameter;
		this.session = session;

		getQName();
	}

	/**
	 * Slot sources return the name parsed at construction; profile and policy sources re-parse it
	 * on every call, and the policy name is localized with the session's display language, so the
	 * result follows the current language.
	 */
	public QName getQName() throws CLLException {
		if (isComputedProfileAttribute) {
			qualifiedName = QName.valueOf(this.profileAttribute.getName());
		} else if (isPolicyActionparameter) {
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
	
	public String getName() throws CLLException {
		String name = null;
		// Slot sources yield only the local part, e.g. "{urn:x}price" gives "price"; profile
		// sources give the raw name, and policy sources give the key id rather than the localized
		// name that getQName uses.
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			name = getQName().getLocalPart();
		} else if (isComputedProfileAttribute) {
			name = this.profileAttribute.getName();
		} else if (isPolicyActionparameter) {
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

		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			displayName = this.slotDescription.getDisplayName();
		} else if (isComputedProfileAttribute) {
			displayName = this.profileAttribute.getName();
		} else if (isPolicyActionparameter) {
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

		// No branch reads profile attributes, so they always yield a null description.
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			description = slotDescription.getDescription();
		} else if (isPolicyActionparameter) {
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

		// Policy parameters are never reported read-only here; they keep the default false.
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			readOnly = 	slotDescription.isReadOnly();
		} else if (isComputedProfileAttribute) {
			readOnly = this.profileAttribute.getAttributeDescriptor().isReadOnly();
		}

		return readOnly;
	}
	
	public boolean isRequired() throws CLLException{
		boolean required = false;

		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			required = slotDescription.isRequired();
		} else if (isComputedProfileAttribute) {
			required = this.profileAttribute.getAttributeDescriptor()
					.isRequired();
		} else if (isPolicyActionparameter) {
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
		boolean maxOccurs = false;
		String maxoccurs = null;		
		// Slot and profile sources store maxOccurs as text, which is interpreted after the
		// branches; policy parameters answer directly from isArray and return early.
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			maxoccurs = this.slotDescription.getMaxOccurs();
		} else if (isComputedProfileAttribute) {
			maxoccurs = this.profileAttribute.getAttributeDescriptor()
					.getMaxOccurs();
		} else if (isPolicyActionparameter) {
			try {
				maxOccurs = policyActionParameter.isArray();
				return maxOccurs;
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "isMultiValued" });
			}
		}

		// "unbounded" gives true; otherwise the value counts only when isInteger accepts it and
		// parses above 1, so "3" gives true and "1" gives false.
		maxOccurs = (maxoccurs != null && maxoccurs.equals("unbounded"));
		if (!maxOccurs && isInteger(maxoccurs)) {
			int occurs = Integer.parseInt(maxoccurs);
			maxOccurs = (occurs > 1);
		}

		return maxOccurs;
	}

	public Object getDefaultValue() throws CLLException{
		
		// The handler is obtained before branching, so it is fetched even on the policy path,
		// which returns without using it.
		AttributeHandler attributeHandler = AttributeHandlerFactory.getInstance(session, this);
		Collection<Object> rvs = new ArrayList<Object>(1);
		Object defaultVal = null;
		
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			defaultVal = slotDescription.getDefaultValue();
		} else if (isComputedProfileAttribute) {
			defaultVal = this.profileAttribute.getAttributeDescriptor()
					.getDefaultValue();
		} else if (isPolicyActionparameter) {
			try {
				return policyActionParameter.getDefaultValue();
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "DefaultValue" });
			}
		}
		// The single default is wrapped in a collection so the handler's postProcessReturnValues
		// can convert it; the first processed element replaces it, and if the processed collection
		// is empty the unprocessed value is returned.
		if (defaultVal != null) {
			rvs.add(defaultVal);
			rvs = attributeHandler.postProcessReturnValues(this, rvs);
			if (RegistryUtil.isNotEmpty(rvs)) {
				defaultVal = rvs.iterator().next();
			}
		}
		return defaultVal;
	}

	public String getDataType() throws CLLException {
		String dataType = null;
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			dataType = slotTypeAttribute.getDataType();
		} else if (isComputedProfileAttribute) {
			dataType = this.profileAttribute.getAttributeDescriptor()
					.getDataType();
		} else if (isPolicyActionparameter) {
			// Policy parameter types are mapped through
			// SyneNiaObjectAttributeDataType.getSimpleAttributeType; slot and profile types are
			// returned as stored.
			try {
				dataType = policyActionParameter.getType();
				dataType = SyneNiaObjectAttributeDataType
						.getSimpleAttributeType(dataType);
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "DefaultValue" });
			}
		}

		return dataType;
	}
	
	public String getType() {
		return "Simple";
	}
	
	/**
	 * Equal means the same qualified name, owning object type and data type; a CLLException while
	 * reading the data type is printed and leaves the result false.
	 */
	public final boolean equals(Object o) {
		boolean result = this == o;

		if (!result) {
			boolean isAttributeDesciptor = o instanceof SimpleAttributeImpl;
			if (isAttributeDesciptor) {
				SimpleAttributeImpl simplAttri = (SimpleAttributeImpl) o;
				try {
					result = qualifiedName.equals(simplAttri.qualifiedName)
							&& syneNiaObjectType
									.equals(simplAttri.syneNiaObjectType)
							&& getDataType().equals(simplAttri.getDataType());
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
		// Combines only the object type and qualified name, both of which equals also compares, so
		// equal instances share a hash.
		return (syneNiaObjectType.hashCode() + qualifiedName.hashCode());
	}

	public String[] getEnumValues() throws CLLException{
		String[] enumValues = null;
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			enumValues = slotDescription.getEnumValues();
		} else if (isComputedProfileAttribute) {
			// For profile sources a JAXRException is printed rather than thrown, and the method
			// then returns null.
			try {
				enumValues = this.profileAttribute.getAttributeDescriptor().getEnumValues();
			} catch (JAXRException e) {
				e.printStackTrace();
			}
		} else if (isPolicyActionparameter) {
			try {
				Collection possibleValues = policyActionParameter
						.getPossibleValues();
				// No possible values yields null rather than an empty array; non-String values are
				// dropped, so ["a", 5, "b"] becomes {"a", "b"}.
				if (RegistryUtil.isEmpty(possibleValues)) {
					return enumValues;
				}
				List<String> values = new ArrayList<String>(possibleValues
						.size());
				for (Object possibleValue : possibleValues) {
					if (possibleValue instanceof String) {
						values.add((String) possibleValue);
					}

				}
				// converting to string array
				enumValues = values.toArray(new String[values.size()]);

			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e, new Object[] {"getEnumValues" });
			}

		}

		return enumValues;
	}

	public void setEnumValues(String[] validValues) {
		if (!isComputedProfileAttribute){
			slotDescription.setEnumValues(validValues);
		}
	}

	public int getPrecision() throws CLLException{
		// Policy parameters fall through both branches and keep this -1.
		int precesion = -1;//no precession available
		try {
			if (!isComputedProfileAttribute && !isPolicyActionparameter){
				precesion = slotDescription.getPrecision();
			} else if (isComputedProfileAttribute){
				precesion = this.profileAttribute.getAttributeDescriptor().getPrecision();
			}

		} catch (JAXRException jaxrException) {
			AttributeExceptionUtils
					.throwAttributeRetrievalFromTypeFailedException(qualifiedName
							.toString(), jaxrException);
		}
		return precesion;
	}

	public void setPrecision(int precision) throws CLLException {
		try {
			if (!isComputedProfileAttribute){
				slotDescription.setPrecision(precision);
			}
		} catch (JAXRException jaxrException) {
			AttributeExceptionUtils
					.throwAttributeRetrievalFromTypeFailedException(qualifiedName
							.toString(), jaxrException);
		}
	}


	public SyneNiaAttribute getJAXRAttribute() {
		// Null for profile and policy sources, since only the slot constructor sets this field.
		return slotDescription;
	}

	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return syneNiaObjectType;
	}


	public String getUnitLabel() {
		// Policy parameters have no unit label and return null.
		String unitLable = null;
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			unitLable = slotDescription.getUnitLabel();
		} else if (isComputedProfileAttribute) {
			unitLable = this.profileAttribute.getAttributeDescriptor()
					.getUnitLabel();
		}
		return unitLable;
	}

	public boolean isPrefix() {
		boolean isPrefix = false;
		if (!isComputedProfileAttribute && !isPolicyActionparameter) {
			isPrefix = slotDescription.isPrefix();
		} else if (isComputedProfileAttribute) {
			isPrefix = this.profileAttribute.getAttributeDescriptor()
					.isPrefix();
		}
		return isPrefix;
	}


	public boolean isProfileAttribute() {
		return isComputedProfileAttribute;
	}


	public boolean isPolicyActionparameter() {
		return isPolicyActionparameter;
	}


	public ProfileAttribute getProfileAttriubte() {
		return this.profileAttribute;
		
	}
	
	
	
	public PolicyActionParameter getPolicyActionParameter(){
		return this.policyActionParameter;
	}

	public boolean isMultiLineString() {
		boolean isLongString = false;
		
		// Only slot descriptions can mark a long string; other sources report false.
		if (!isComputedProfileAttribute && !isPolicyActionparameter){
			isLongString = slotDescription.isLongString();
		}
		return isLongString;

	}
	

	public String getDisplayType() throws CLLException {
		// Reads the DisplayType slot on the policy parameter's registry object and returns the
		// value RegistryUtil.getFromCollection takes from it; a missing slot and non-policy
		// sources both give null.
		if (this.isPolicyActionparameter) {
			try {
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

	public boolean isComputedAttribute() {
		// Returns false even for instances built from a profile attribute; isProfileAttribute
		// reports those.
		return false;
	}

	/**
	 * Only policy parameters have an id, the same key id that getName returns for them.
	 */
	public String getId() throws CLLException {
		try {
			if (!isPolicyActionparameter) {
				return null;
			}
			return policyActionParameter.getKey().getId();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { "getId" });
		}

	}
	
}
