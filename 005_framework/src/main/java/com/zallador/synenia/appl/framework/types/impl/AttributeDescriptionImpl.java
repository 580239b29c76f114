/*
 * Adapts a SyneNiaAttribute to the framework's AttributeDescription. Common properties such as
 * name, description, occurrence bounds, default value and read-only flag pass straight through to
 * the wrapped object. Type-dependent features first test the attribute's runtime class with
 * instanceof and only then cast. Slot descriptions carry the richer data (data type, enum values,
 * indexing, precision, unit label, prefix and XML form), while file, classification and
 * relationship attributes get fixed type names instead. Where a wrapped call declares
 * JAXRException, it is rethrown as CSAppFrameworkException.
 */
package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaJaxrAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.types.AttributeDescription;
import com.zallador.synenia.appl.framework.types.AttributeType;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import javax.xml.registry.JAXRException;

/**
 * Wraps a SyneNiaAttribute of any kind. Slot-only features return defaults for other kinds, or
 * are ignored, except setIndexed, which throws.
 */
public class AttributeDescriptionImpl implements AttributeDescription {

	/**
	 * The wrapped attribute; every method reads it afresh, so a value set through setCsAttribute
	 * governs all later calls.
	 */
	private SyneNiaAttribute csAttribute;

	/**
	 * Stores the attribute as given with no check; a null attribute fails only when a method later
	 * dereferences it.
	 */
	public AttributeDescriptionImpl(SyneNiaAttribute csAttribute) {
		super();
		this.csAttribute = csAttribute;
	}

	public SyneNiaAttribute getCsAttribute() {
		return csAttribute;
	}

	/**
	 * In the classification subclass a replacement must still be a SyneNiaClassificationAttribute,
	 * or getClassificationSchemeKey's cast throws ClassCastException.
	 */
	public void setCsAttribute(SyneNiaAttribute csAttribute) {
		this.csAttribute = csAttribute;
	}

	@Override
	public String getDataType() {

		// The first matching instanceof wins, tested in the order slot, file, classification,
		// relationship; only slots report their own data type.
		if (csAttribute instanceof SyneNiaSlotDescription) {
			return ((SyneNiaSlotDescription) csAttribute).getDataType();
		} else if (csAttribute instanceof SyneNiaFileAttribute) {
			return "File";
		} else if (csAttribute instanceof SyneNiaClassificationAttribute) {
			return "Classification";
		} else if (csAttribute instanceof SyneNiaRelationShipAttribute) {
			return "Relationship";
		} else {
			// Any other kind falls back on its local name: only the exact, case-sensitive
			// "expiration" yields xs:dateTime, so "Expiration" or any other name yields xs:string.
			if (this.csAttribute.getLocalName().equals("expiration")) {
				return "xs:dateTime";
			} else {
				return "xs:string";
			}

		}
	}

	@Override
	public Object getDefaultValue() throws CSAppFrameworkException {
		return this.csAttribute.getDefaultValue();
	}

	@Override
	public String getDescription() throws CSAppFrameworkException {
		return this.csAttribute.getDescription();
	}

	@Override
	public String[] getEnumValues() throws CSAppFrameworkException {
		// Non-slot attributes get a fresh empty array rather than null, so callers can iterate
		// without a null check.
		if (csAttribute instanceof SyneNiaSlotDescription) {
			return ((SyneNiaSlotDescription) csAttribute).getEnumValues();
		} else {
			return new String[0];
		}
	}

	@Override
	public String getLocalName() throws CSAppFrameworkException {
		return this.csAttribute.getLocalName();
	}

	@Override
	public String getMaxOccurs() throws CSAppFrameworkException {
		return this.csAttribute.getMaxOccurs();
	}

	@Override
	public String getMinOccurs() throws CSAppFrameworkException {
		return this.csAttribute.getMinOccurs();
	}

	@Override
	public String getName() throws CSAppFrameworkException {
		return this.csAttribute.getName();
	}

	@Override
	public String getDisplayName() throws CSAppFrameworkException {
		// Goes through this.getName, so the display name is the attribute's name.
		return this.getName();
	}

	@Override
	public boolean isReadOnly() throws CSAppFrameworkException {
		return this.csAttribute.isReadOnly();
	}

	@Override
	public boolean isUsed() throws CSAppFrameworkException {
		try {
			// The wrapped isUsed can throw JAXRException, which is rewrapped here to match the
			// interface.
			return this.csAttribute.isUsed();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public void setDefaultValue(Object value) throws Exception {
		this.csAttribute.setDefaultValue(value);

	}

	@Override
	public void setDescription(String description)
			throws CSAppFrameworkException {
		this.csAttribute.setDescription(description);

	}

	@Override
	public void setEnumValues(String[] enumValues)
			throws CSAppFrameworkException {
		// For non-slot attributes the new values are dropped, so getEnumValues keeps returning an
		// empty array for them.
		if (csAttribute instanceof SyneNiaSlotDescription) {
			((SyneNiaSlotDescription) csAttribute).setEnumValues(enumValues);
		}

	}

	@Override
	public void setMaxOccurs(String maxOccurs) throws CSAppFrameworkException {
		this.csAttribute.setMaxOccurs(maxOccurs);

	}

	@Override
	public void setMinOccurs(String minOccurs) throws CSAppFrameworkException {
		this.csAttribute.setMinOccurs(minOccurs);
	}

	@Override
	public void setName(String name) throws CSAppFrameworkException {
		this.csAttribute.setName(name);

	}

	@Override
	public void setReadOnly(boolean readOnly) throws CSAppFrameworkException {
		this.csAttribute.setReadOnly(readOnly);

	}

	@Override
	public AttributeType getType() {
		// Tests run relationship, file, classification, slot, the reverse of getDataType's order;
		// null comes back when none of the four matches.
		if (csAttribute instanceof SyneNiaRelationShipAttribute) {
			return AttributeType.RELATIONSHIP;
		} else if (csAttribute instanceof SyneNiaFileAttribute) {
			return AttributeType.FILE;
		} else if (csAttribute instanceof SyneNiaClassificationAttribute) {
			return AttributeType.CLASSIFICATION;
		} else if (csAttribute instanceof SyneNiaSlotDescription) {
			return AttributeType.SLOT;
		}
		return null;
	}

	@Override
	public boolean isIndexed() {
		return (csAttribute instanceof SyneNiaSlotDescription) ?
				((SyneNiaSlotDescription)csAttribute).isIndexed() : false;
	}

	/**
	 * The exception message is looked up by key in the locale LocaleProvider currently reports,
	 * not a locale from the caller.
	 */
	@Override
	public void setIndexed(boolean indexed) {
		// Only slot descriptions support indexing
		if (!(csAttribute instanceof SyneNiaSlotDescription))
			throw new UnsupportedOperationException(
					(new I18NString ("INMAFE0202")).getMessage (LocaleProvider.getInstance ().getLocale ()));
		else
			((SyneNiaSlotDescription)csAttribute).setIndexed(indexed);
	}

	/**
	 * Returns the same field as getCsAttribute; the classification subclass reads it here and
	 * casts it to its narrower type.
	 */
	public SyneNiaAttribute getSyneNiaAttribute (){
		return this.csAttribute;
	}

	@Override
	public int getPrecision() throws CSAppFrameworkException {
		try {
			// Non-slot attributes report precision 0.
			return (csAttribute instanceof SyneNiaSlotDescription) ? ((SyneNiaSlotDescription)csAttribute).getPrecision() : 0;
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public String getUnitLabel() {
		// Non-slot attributes have no unit label and return null.
		return (csAttribute instanceof SyneNiaSlotDescription) ? ((SyneNiaSlotDescription)csAttribute).getUnitLabel() : null;

	}

	@Override
	public boolean isPrefix() {
		return (csAttribute instanceof SyneNiaSlotDescription) ? ((SyneNiaSlotDescription)csAttribute).isPrefix() : false;
	}

	@Override
	public boolean isSystemDefined() throws CSAppFrameworkException {
		// Slots answer for themselves; an attribute that is a SyneNiaJaxrAttribute but not a slot
		// counts as system defined, and anything else does not.
		if (csAttribute instanceof SyneNiaSlotDescription)
			return ((SyneNiaSlotDescription)this.csAttribute).isSystemDefined();
		else if (csAttribute instanceof SyneNiaJaxrAttribute)
			return true;
		else
			return false;
	}

	@Override
	public void setPrecision(int precision) throws CSAppFrameworkException {
		try {
			// On a non-slot attribute this does nothing, so getPrecision keeps returning 0.
			if (csAttribute instanceof SyneNiaSlotDescription)
				((SyneNiaSlotDescription)csAttribute).setPrecision(precision);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public void setPrefix(boolean prefix) {
		if (csAttribute instanceof SyneNiaSlotDescription)
			((SyneNiaSlotDescription)csAttribute).setPrefix(prefix);

	}

	@Override
	public void setUnitLabel(String unitLabel) {
		if (csAttribute instanceof SyneNiaSlotDescription)
			((SyneNiaSlotDescription)csAttribute).setUnitLabel(unitLabel);

	}

	@Override
	public String toXML() throws CSAppFrameworkException {
		try {
			// Non-slot attributes serialise to an empty string, not null.
			return (csAttribute instanceof SyneNiaSlotDescription) ? ((SyneNiaSlotDescription)csAttribute).toXML() : "";
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
}
