/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * native endpoint a virtual service routes to, kept in its nativeServiceURL slot.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.soalink.util.RegistryRecords;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Service;

public final class NativeServiceURLSlot {

    static final String SLOT = "{http://namespaces.SyneNia.com/Schema}nativeServiceURL";

    private NativeServiceURLSlot() {
    }

    /** Sets the slot on the (unsaved) virtual service; the accessor of the caller is not needed here. */
    public static void addNativeServiceURLSlot(Object jaxrAccessor, Service virtualService, String nativeURL)
            throws JAXRException {
        RegistryRecords.put(virtualService, SLOT, nativeURL);
    }
}
