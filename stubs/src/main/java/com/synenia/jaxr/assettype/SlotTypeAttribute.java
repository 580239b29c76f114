/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): a slot
 * attribute of an asset type.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.type.SyneNiaSlotDescription;

public class SlotTypeAttribute extends SyneNiaAttribute {

    public SlotTypeAttribute(SyneNiaSlotDescription slotDescription) {
        super(slotDescription);
    }

    public SyneNiaSlotDescription getNativeAttribute() {
        return (SyneNiaSlotDescription) getSyneNiaAttribute();
    }
}
