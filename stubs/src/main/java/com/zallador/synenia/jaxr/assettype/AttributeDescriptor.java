/*
 * Stand-in for the registry server's asset type plug-in API (com.zallador.synenia.jaxr.assettype):
 * how an attribute of a computed profile or a computed attribute is to be shown and checked.
 */
package com.zallador.synenia.jaxr.assettype;

import javax.xml.registry.JAXRException;

public interface AttributeDescriptor {

    String getDataType();

    Object getDefaultValue();

    String[] getEnumValues() throws JAXRException;

    String getMaxOccurs();

    int getPrecision() throws JAXRException;

    String getUnitLabel();

    boolean isPrefix();

    boolean isReadOnly();

    boolean isRequired();
}
