/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a registry
 * package, a registry entry that holds its members by key (saved with the package). A smart list
 * (a user's list of objects) is a package classified with the SmartList concept. Its XML form adds
 * cs:registryObjects/cs:registryObject (the member keys).
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.RegistryPackage;

public class SyneNiaRegistryPackage extends SyneNiaRegistryEntry implements RegistryPackage {

    private static final long serialVersionUID = 1L;

    /** The concept smart lists are classified with. */
    public static final String SMART_LIST = "uddi:af48a217-7023-11e2-949f-ee4101654d73";

    private final List<String> memberKeys = new ArrayList<String>();

    public SyneNiaRegistryPackage(SyneNiaLifeCycleManager lcm) {
        super(lcm, "RegistryPackage");
    }

    /** A new smart list: a package classified with the SmartList concept. */
    public static SyneNiaRegistryPackage smartList(SyneNiaLifeCycleManager lcm) throws JAXRException {
        SyneNiaRegistryPackage list = new SyneNiaRegistryPackage(lcm);
        SyneNiaConcept smartList = new SyneNiaConcept(null);
        smartList.setKey(new SyneNiaKey(SMART_LIST));
        SyneNiaClassification classification = new SyneNiaClassification(lcm);
        classification.setConcept(smartList);
        list.addClassification(classification);
        return list;
    }

    public void addRegistryObject(RegistryObject registryObject) throws JAXRException {
        String key = registryObject.getKey().getId();
        if (!memberKeys.contains(key)) {
            memberKeys.add(key);
        }
    }

    public void addRegistryObjects(Collection registryObjects) throws JAXRException {
        for (Object registryObject : registryObjects) {
            addRegistryObject((RegistryObject) registryObject);
        }
    }

    /** The members the registry still holds. */
    public Set getRegistryObjects() throws JAXRException {
        Set<RegistryObject> members = new LinkedHashSet<RegistryObject>();
        for (String key : memberKeys) {
            RegistryObject member = lookup(key);
            if (member != null) {
                members.add(member);
            }
        }
        return members;
    }

    public void removeRegistryObject(RegistryObject registryObject) throws JAXRException {
        memberKeys.remove(registryObject.getKey().getId());
    }

    public void removeRegistryObjects(Collection registryObjects) throws JAXRException {
        for (Object registryObject : registryObjects) {
            removeRegistryObject((RegistryObject) registryObject);
        }
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        super.writeFields(xml);
        xml.append("<cs:registryObjects>");
        for (String key : memberKeys) {
            text(xml, "cs:registryObject", key);
        }
        xml.append("</cs:registryObjects>");
    }
}
