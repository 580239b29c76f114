/*
 * Stand-in for the registry server's asset type plug-in API (com.zallador.synenia.jaxr.assettype):
 * an attribute a computed profile shows, with its value.
 */
package com.zallador.synenia.jaxr.assettype;

import java.util.Collection;

import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

public interface ProfileAttribute {

    String getName();

    String getAttributeKey();

    AttributeDescriptor getAttributeDescriptor();

    /** The taxonomy of a classification attribute. */
    ClassificationScheme getTaxonomy();

    /** The association type of a relationship attribute. */
    Concept getAssociationType();

    /** The object types the targets of a relationship attribute may have. */
    Collection<Concept> getTargetObjectTypes();

    Collection getValue();
}
