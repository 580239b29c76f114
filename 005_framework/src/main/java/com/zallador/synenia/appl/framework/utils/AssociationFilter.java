/*
 * Predicate that decides which JAXR associations JAXRUtils.getAssociations keeps from a
 * collection.
 */
package com.zallador.synenia.appl.framework.utils;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;

public interface AssociationFilter {
    public boolean isSelected(Association association) throws JAXRException;
}
