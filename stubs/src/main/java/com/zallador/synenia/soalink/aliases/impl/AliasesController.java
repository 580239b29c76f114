/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.aliases.impl): the runtime
 * aliases of a registry. The alias types are the child concepts of the concept named "Alias" (the
 * virtual types of the Alias base type); the aliases are the registry objects of the Alias object
 * type that the connection's user holds (JAXR's getRegistryObjects(type)).
 */
package com.zallador.synenia.soalink.aliases.impl;

import com.zallador.synenia.soalink.aliases.api.AliasesManager;
import com.zallador.synenia.soalink.infomodel.api.Alias;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class AliasesController {

    static final String ALIAS_BASE_TYPE_NAME = "Alias";

    /** Authentication schemes of the HTTP transport security alias: value to label. */
    private static final String[][] AUTH_SCHEMES = {
        {"BASIC", "Basic"}, {"DIGEST", "Digest"}, {"NTLM", "NTLM"}, {"KERBEROS", "Kerberos"}, {"OAUTH2", "OAuth2"}};

    private final BusinessLifeCycleManager blcm;
    private final BusinessQueryManager bqm;

    public AliasesController(Connection connection) throws JAXRException {
        this.blcm = connection.getRegistryService().getBusinessLifeCycleManager();
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
    }

    /** Alias type key to alias type name. */
    public Map<String, String> getAllVirtualTypes() throws JAXRException {
        Map<String, String> types = new LinkedHashMap<String, String>();
        for (Concept type : aliasTypes()) {
            types.put(type.getKey().getId(), type.getName() == null ? null : type.getName().getValue());
        }
        return types;
    }

    public Map<String, String> getSecureAliasAuthSchemes() {
        Map<String, String> schemes = new LinkedHashMap<String, String>();
        for (String[] scheme : AUTH_SCHEMES) {
            schemes.put(scheme[0], scheme[1]);
        }
        return schemes;
    }

    public AliasesManager getManager(String aliasTypeKey) throws SOALinkException, JAXRException {
        for (Concept type : aliasTypes()) {
            if (type.getKey().getId().equals(aliasTypeKey)) {
                return new AliasesManager(type, blcm, bqm);
            }
        }
        throw new SOALinkException("Unknown alias type " + aliasTypeKey);
    }

    /** The alias with that key, or null when there is none. */
    public Alias getAlias(String id) throws SOALinkException, JAXRException {
        RegistryObject ro = bqm.getRegistryObject(id);
        return ro == null ? null : new Alias(ro, typeOf(ro), bqm);
    }

    /** The aliases of the given type keys; of every type when none is given. */
    public Collection<Alias> getAllAliases(List<String> aliasTypeKeys) throws SOALinkException, JAXRException {
        List<Alias> aliases = new ArrayList<Alias>();
        for (Object o : bqm.getRegistryObjects(Alias.OBJECT_TYPE).getCollection()) {
            RegistryObject ro = (RegistryObject) o;
            Concept type = typeOf(ro);
            if (aliasTypeKeys == null || aliasTypeKeys.isEmpty()
                    || type != null && aliasTypeKeys.contains(type.getKey().getId())) {
                aliases.add(new Alias(ro, type, bqm));
            }
        }
        return aliases;
    }

    private Concept typeOf(RegistryObject ro) throws JAXRException {
        Collection<String> typeKeys = getAllVirtualTypes().keySet();
        for (Object o : ro.getClassifications()) {
            Concept concept = ((Classification) o).getConcept();
            if (concept != null && typeKeys.contains(concept.getKey().getId())) {
                return concept;
            }
        }
        return null;
    }

    private List<Concept> aliasTypes() throws JAXRException {
        List<Concept> types = new ArrayList<Concept>();
        Collection<?> bases = bqm.findConcepts(Collections.singletonList(FindQualifier.EXACT_NAME_MATCH),
                Collections.singletonList(ALIAS_BASE_TYPE_NAME), null, null, null).getCollection();
        for (Object base : bases) {
            for (Object child : ((Concept) base).getChildrenConcepts()) {
                types.add((Concept) child);
            }
        }
        return types;
    }
}
