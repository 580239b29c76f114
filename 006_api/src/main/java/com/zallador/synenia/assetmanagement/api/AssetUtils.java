/*
 * Static checks on registry objects: whether a SyneNia object is predefined and unmodified by the
 * user, and whether an object is a concept belonging to one fixed classification scheme.
 */
package com.zallador.synenia.assetmanagement.api;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public final class AssetUtils {
    /**
     * Throws ClassCastException unless regObj is a SyneNiaRegistryObject. True only for
     * predefined objects the user has not modified.
     */
    public static boolean isPredefinedAndUnchanged(RegistryObject regObj)
            throws JAXRException {
        return ((SyneNiaRegistryObject) regObj).isPredefined()
                && !((SyneNiaRegistryObject) regObj).isModifiedByUser();
    }

    public static boolean isAnyVirtualObjectType(RegistryObject concept)
            throws JAXRException {
        // Non-concepts, including null, return false before any cast.
        if (!(concept instanceof Concept)) {
            return false;
        }
        ClassificationScheme parent = ((Concept) concept)
                .getClassificationScheme();
        // A concept with no classification scheme never matches; otherwise the scheme key id must
        // equal the fixed string exactly.
        return (parent != null)
                && (parent.getKey().getId().equals("uddi:9de0173b-5117-11de-8cf9-da0192ff3739"));
    }
}
