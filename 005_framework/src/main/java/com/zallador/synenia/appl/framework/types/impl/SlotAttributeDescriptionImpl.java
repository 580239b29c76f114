package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.types.SlotAttributeDescription;

public class SlotAttributeDescriptionImpl extends AttributeDescriptionImpl
		implements SlotAttributeDescription {

	public SlotAttributeDescriptionImpl(SyneNiaSlotDescription csAttribute) {
		super(csAttribute);
	}
	
	public String getDisplayName() throws CSAppFrameworkException {
		// Reading needs no cast, but the setter below must cast, because setDisplayName is called
		// through SyneNiaSlotDescription.
		return this.getCsAttribute().getDisplayName();
	}
	
	public void setDisplayName(String displayName) throws CSAppFrameworkException {
		((SyneNiaSlotDescription)this.getCsAttribute()).setDisplayName(displayName);
	}
}
