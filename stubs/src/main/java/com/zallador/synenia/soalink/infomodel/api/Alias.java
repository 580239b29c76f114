/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.infomodel.api): a runtime
 * alias, a registry object of the Alias type classified with its alias type. Its default values and
 * its values per gateway are slots ("...aliasDefault/<name>", "...aliasTarget/<gateway
 * key>/<name>"); it is deployed to the gateways it has a "deployed to" association with; services
 * use it through an association to it.
 */
package com.zallador.synenia.soalink.infomodel.api;

import com.zallador.synenia.soalink.util.RegistryRecords;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.Slot;

public class Alias {

    public static final String OBJECT_TYPE = "{http://namespaces.SyneNia.com/Schema}Alias";
    static final String DEPLOYED_TO = "uddi:7dc955c0-0f80-11dd-9334-d5944079e387";
    static final String DEFAULT_PREFIX = "{http://namespaces.SyneNia.com/Schema}aliasDefault/";
    static final String TARGET_PREFIX = "{http://namespaces.SyneNia.com/Schema}aliasTarget/";
    static final String SLOT_ORGANIZATION = "{http://namespaces.SyneNia.com/Schema}submittingOrganization";

    private final RegistryObject registryObject;
    private final Concept aliasType;
    private final BusinessQueryManager bqm;

    public Alias(RegistryObject registryObject, Concept aliasType, BusinessQueryManager bqm) {
        this.registryObject = registryObject;
        this.aliasType = aliasType;
        this.bqm = bqm;
    }

    public RegistryObject getRegistryObject() throws SOALinkException {
        return registryObject;
    }

    public String getAliasName() throws JAXRException {
        return registryObject.getName() == null ? null : registryObject.getName().getValue();
    }

    public void setAliasName(String name) throws JAXRException {
        registryObject.setName(registryObject.getLifeCycleManager().createInternationalString(name));
    }

    public String getAliasDescription() throws JAXRException {
        return registryObject.getDescription() == null ? null : registryObject.getDescription().getValue();
    }

    public void setAliasDescription(String description) throws JAXRException {
        registryObject.setDescription(registryObject.getLifeCycleManager().createInternationalString(description));
    }

    /** The name of the alias type. */
    public String getAliasType() throws JAXRException {
        return aliasType == null || aliasType.getName() == null ? null : aliasType.getName().getValue();
    }

    public void setSubmittingOrganization(Organization organization) throws JAXRException {
        RegistryRecords.put(registryObject, SLOT_ORGANIZATION, organization == null ? null : organization.getKey().getId());
    }

    public Map<String, String> getDefaultValues() throws JAXRException {
        return valuesUnder(DEFAULT_PREFIX);
    }

    public void setDefaultValues(Map<String, String> values) throws JAXRException {
        removeSlotsUnder(DEFAULT_PREFIX);
        putAll(DEFAULT_PREFIX, values);
    }

    /** Gateway key to the alias values for that gateway. */
    public Map<String, Map<String, String>> getValuesForAllTargets() throws JAXRException {
        Map<String, Map<String, String>> targets = new LinkedHashMap<String, Map<String, String>>();
        for (Map.Entry<String, String> entry : valuesUnder(TARGET_PREFIX).entrySet()) {
            int slash = entry.getKey().lastIndexOf('/');
            String gateway = entry.getKey().substring(0, slash);
            if (!targets.containsKey(gateway)) {
                targets.put(gateway, new LinkedHashMap<String, String>());
            }
            targets.get(gateway).put(entry.getKey().substring(slash + 1), entry.getValue());
        }
        return targets;
    }

    public void setValuesForAllTargets(Map<String, Map<String, String>> targets) throws JAXRException {
        removeSlotsUnder(TARGET_PREFIX);
        if (targets != null) {
            for (Map.Entry<String, Map<String, String>> target : targets.entrySet()) {
                putAll(TARGET_PREFIX + target.getKey() + "/", target.getValue());
            }
        }
    }

    public boolean isDeployed() throws SOALinkException, JAXRException {
        return !getDeployedGateways().isEmpty();
    }

    public Collection<RegistryObject> getDeployedGateways() throws SOALinkException, JAXRException {
        List<RegistryObject> gateways = new ArrayList<RegistryObject>();
        for (Association association : RegistryRecords.associations(bqm, registryObject.getKey().getId(), null, DEPLOYED_TO)) {
            gateways.add(bqm.getRegistryObject(association.getTargetObject().getKey().getId()));
        }
        return gateways;
    }

    /** The gateways the alias has values for. */
    @SuppressWarnings("unchecked")
    public <T extends RegistryObject> Collection<T> getAllDeployableGateways() throws SOALinkException, JAXRException {
        List<T> gateways = new ArrayList<T>();
        for (String gatewayKey : getValuesForAllTargets().keySet()) {
            RegistryObject gateway = bqm.getRegistryObject(gatewayKey);
            if (gateway == null) {
                throw new SOALinkException("The gateway " + gatewayKey + " of the alias is not in the registry");
            }
            gateways.add((T) gateway);
        }
        return gateways;
    }

    /** For each gateway a service using the alias is deployed to, the services using the alias there. */
    public Map<RegistryObject, Collection<Service>> getAssociatedTargetServicesMap() throws JAXRException {
        Map<RegistryObject, Collection<Service>> map = new LinkedHashMap<RegistryObject, Collection<Service>>();
        for (Object o : bqm.findAssociations(null, null, registryObject.getKey().getId(), null).getCollection()) {
            RegistryObject user = bqm.getRegistryObject(((Association) o).getSourceObject().getKey().getId());
            if (!(user instanceof Service)) {
                continue;
            }
            for (Association deployed : RegistryRecords.associations(bqm, user.getKey().getId(), null, DEPLOYED_TO)) {
                RegistryObject gateway = bqm.getRegistryObject(deployed.getTargetObject().getKey().getId());
                if (!map.containsKey(gateway)) {
                    map.put(gateway, new ArrayList<Service>());
                }
                map.get(gateway).add((Service) user);
            }
        }
        return map;
    }

    private Map<String, String> valuesUnder(String prefix) throws JAXRException {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (Object o : registryObject.getSlots()) {
            String name = ((Slot) o).getName();
            if (name.startsWith(prefix)) {
                values.put(name.substring(prefix.length()), RegistryRecords.value(registryObject, name));
            }
        }
        return values;
    }

    private void removeSlotsUnder(String prefix) throws JAXRException {
        for (String name : valuesUnder(prefix).keySet()) {
            registryObject.removeSlot(prefix + name);
        }
    }

    private void putAll(String prefix, Map<String, String> values) throws JAXRException {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                RegistryRecords.put(registryObject, prefix + entry.getKey(), entry.getValue());
            }
        }
    }
}
