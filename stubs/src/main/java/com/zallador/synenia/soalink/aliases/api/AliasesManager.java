/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.aliases.api): creates,
 * saves and reads the runtime aliases of one alias type in the registry.
 */
package com.zallador.synenia.soalink.aliases.api;

import com.zallador.synenia.soalink.infomodel.api.Alias;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.Collection;
import java.util.Collections;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class AliasesManager {

    private final Concept aliasType;
    private final BusinessLifeCycleManager blcm;
    private final BusinessQueryManager bqm;

    public AliasesManager(Concept aliasType, BusinessLifeCycleManager blcm, BusinessQueryManager bqm) {
        this.aliasType = aliasType;
        this.blcm = blcm;
        this.bqm = bqm;
    }

    /** A new, unsaved alias of this manager's type. */
    public Alias createAlias() throws SOALinkException, JAXRException {
        RegistryObject ro = (RegistryObject) blcm.createObject(Alias.OBJECT_TYPE);
        ro.addClassification(blcm.createClassification(aliasType));
        // Aliases: the alias type is the alias's virtual type
        ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ro).setVirtualObjectType(aliasType);
        return new Alias(ro, aliasType, bqm);
    }

    public void saveAlias(Alias alias) throws SOALinkException, JAXRException {
        BulkResponse response = blcm.saveObjects(Collections.singletonList(alias.getRegistryObject()));
        Collection<?> errors = response.getExceptions();
        if (errors != null && !errors.isEmpty()) {
            throw new SOALinkException("The alias was not saved: " + errors.iterator().next());
        }
    }

    /** The alias with that key, or null. */
    public Alias getAlias(String id) throws SOALinkException, JAXRException {
        RegistryObject ro = bqm.getRegistryObject(id);
        return ro == null ? null : new Alias(ro, aliasType, bqm);
    }
}
