/*
 * Stand-in for the registry server's predefined content of the report library (com.synenia.report):
 * the scheduled report type. A scheduled report is a registry entry classified with the object
 * type concept of this type; the type relates it to its recipient (a user) and its report (a
 * report template) and classifies it by occurrence, ordinal and day, each a taxonomy of its own.
 * A new store gets them.
 */
package com.synenia.report;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.Constants;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;

import java.util.Locale;

import javax.xml.registry.JAXRException;

public final class ScheduledReportContent {

    /** The scheduled report type and the key of its object type concept. */
    public static final String TYPE = "{" + Constants.SCHEMA_NAMESPACE + "}ScheduledReport";
    public static final String TYPE_CONCEPT = "uddi:a6fa0484-6a6d-11e4-a79b-e0b64d254ca0";

    /** Classification attributes: name, taxonomy name, then its concepts as key|name. */
    private static final String[][] TAXONOMIES = {
        {"Occurrence", "Scheduled Report Occurrence", "uddi:0606a11c-68cc-11e4-9198-d08219eeb454|Daily",
            "uddi:0f135f0c-68cc-11e4-9198-c7e8c55e7fac|Weekly", "uddi:148f7c2c-68cc-11e4-9198-88bedb2bfecc|Monthly"},
        {"Ordinal", "Scheduled Report Ordinal", "uddi:2134d4bc-68cd-11e4-9198-ee386f219dd0|First",
            "uddi:277468ec-68cd-11e4-9198-97c4c9c78760|Second", "uddi:2d94190c-68cd-11e4-9198-fb5adc58eb92|Third",
            "uddi:331eb51c-68cd-11e4-9198-a947f7d55a35|Fourth", "uddi:38ef81ec-68cd-11e4-9198-c391888c5c97|Last"},
        {"Day", "Scheduled Report Day", "uddi:bc9682ac-68cd-11e4-9198-d467312a914d|Monday",
            "uddi:c30711ec-68cd-11e4-9198-b847355e1241|Tuesday", "uddi:c8eaca7c-68cd-11e4-9198-b103bc58e546|Wednesday",
            "uddi:ce22d9bc-68cd-11e4-9198-8feb2c5b14a2|Thursday", "uddi:d3634d6c-68cd-11e4-9198-a4bd67189bac|Friday",
            "uddi:dbcc2a3c-68cd-11e4-9198-fb3e17ebdd57|Saturday", "uddi:e20a5edc-68cd-11e4-9198-cf5d551d6b40|Sunday"},
    };

    /** Relationship attributes (to the recipient and to the report), of association type RelatedTo. */
    private static final String[] RELATIONSHIPS = {"Recipient", "Report"};

    private ScheduledReportContent() {
    }

    public static void addTo(RegistryStore store) throws JAXRException {
        SyneNiaBaseTypeDescription type = new SyneNiaBaseTypeDescription();
        type.setName(TYPE);
        type.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, "Scheduled Report"));
        type.setConceptKey(TYPE_CONCEPT);
        type.setStored(true);
        SyneNiaConcept relatedTo = new SyneNiaConcept(null);
        relatedTo.setKey(new SyneNiaKey(RegistryStore.keyOf(Constants.SCHEME_ASSOCIATION_TYPE + "/RelatedTo")));
        for (String name : RELATIONSHIPS) {
            SyneNiaRelationShipAttribute attribute = new SyneNiaRelationShipAttribute();
            attribute.setName(name);
            attribute.setAssociationType(relatedTo);
            type.addRelationShipAtribute(attribute);
        }
        for (String[] taxonomy : TAXONOMIES) {
            SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(null);
            scheme.setKey(new SyneNiaKey(RegistryStore.keyOf(taxonomy[1])));
            scheme.setName(new SyneNiaInternationalString(Locale.ENGLISH, taxonomy[1]));
            store.putPredefined(scheme);
            for (int i = 2; i < taxonomy.length; i++) {
                String[] concept = taxonomy[i].split("\\|");
                SyneNiaConcept c = new SyneNiaConcept(null);
                c.setKey(new SyneNiaKey(concept[0]));
                c.setName(new SyneNiaInternationalString(Locale.ENGLISH, concept[1]));
                c.setValue(concept[1]);
                c.setParent(scheme);
                store.putPredefined(c);
            }
            SyneNiaClassificationAttribute attribute = new SyneNiaClassificationAttribute();
            attribute.setName(taxonomy[0]);
            attribute.setTaxonomy(scheme);
            type.addClassificationAtribute(attribute);
        }
        store.putKept(com.synenia.jaxr.type.SyneNiaTypeDescription.SECTION, TYPE, type);
        store.putPredefined(store.objectTypeConcept(TYPE));
    }
}
