/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): a stage objects
 * are promoted to: a registry entry with the URL of the stage's configuration (in its slot
 * configurationUrl; the entry is saved by its owner).
 */
package com.synenia.lcmapi;

import com.synenia.jaxr.infomodel.SyneNiaSlot;

import java.util.Collections;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.Slot;

public class LCMNode {

    public static final String CONFIGURATION_URL_SLOT = "{http://namespaces.SyneNia.com/Schema}configurationUrl";

    private final RegistryEntry entry;

    public LCMNode(RegistryEntry entry) {
        this.entry = entry;
    }

    public RegistryEntry getNodeRegistryEntry() {
        return entry;
    }

    String key() throws LCMException {
        try {
            return entry.getKey().getId();
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    public String getConfigurationUrl() throws LCMException {
        try {
            Slot slot = entry.getSlot(CONFIGURATION_URL_SLOT);
            return slot == null || slot.getValues().isEmpty() ? null : (String) slot.getValues().iterator().next();
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    public void setConfigurationUrl(String url) throws LCMException {
        try {
            entry.removeSlot(CONFIGURATION_URL_SLOT);
            if (url != null) {
                entry.addSlot(new SyneNiaSlot(CONFIGURATION_URL_SLOT, Collections.singletonList(url), null));
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }
}
