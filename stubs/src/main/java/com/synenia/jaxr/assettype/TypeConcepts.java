/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): the registry
 * keeps the settings of a type (top-level, visible in search and browse, ..., asset type) also as
 * classifications of its object type concept, so that searches for concepts find the types by
 * them. mirror copies the settings of a type description onto its concept.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.policy.PolicyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;

public final class TypeConcepts {

    private static final List<String> SETTINGS = Arrays.asList(AssetTypeManager.VISIBLE_IN_SEARCH,
            AssetTypeManager.VISIBLE_IN_BROWSE, AssetTypeManager.TOP_LEVEL, AssetTypeManager.LIFECYCLE,
            AssetTypeManager.POLICY_SCOPE, AssetTypeManager.VERSIONABLE, AssetTypeManager.REPORTS,
            AssetTypeManager.CONSUMER_REGISTRATION, AssetTypeManager.EXCLUDE_SUBTYPES, PolicyUtil.ASSET_TYPE_CONCEPT);

    private TypeConcepts() {
    }

    public static void mirror(SyneNiaTypeDescription type, SyneNiaRegistryObject concept) throws JAXRException {
        for (Object held : new ArrayList<Object>(concept.getClassifications())) {
            String key = ((SyneNiaClassification) held).getConceptKey();
            if (SETTINGS.contains(key) && !type.isClassifiedWith(key)) {
                concept.removeClassification((Classification) held);
            }
        }
        for (String key : SETTINGS) {
            if (type.isClassifiedWith(key) && !concept.isClassifiedWith(key)) {
                SyneNiaConcept setting = new SyneNiaConcept(null);
                setting.setKey(new SyneNiaKey(key));
                SyneNiaClassification classification = new SyneNiaClassification(null);
                classification.setConcept(setting);
                concept.addClassification(classification);
            }
        }
    }
}
