/*
 * Stand-in for a computed attribute plug-in that a registry user uploads as a type's template
 * archive (com.zallador.synenia.jaxr.assettype.ComputedAttribute): its value is the name of the
 * registry object it is computed for, in upper case in the user's locale. It cannot be set.
 */
package com.zallador.synenia.computed;

import com.zallador.synenia.jaxr.assettype.AttributeDescriptor;
import com.zallador.synenia.jaxr.assettype.ComputedAttribute;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class UpperCaseNameAttribute implements ComputedAttribute, AttributeDescriptor {

    private RegistryObject object;
    private Locale locale;

    public void init(Collection<Object> input, Locale locale) {
        this.object = (RegistryObject) input.iterator().next();
        this.locale = locale;
    }

    public Collection getValue() {
        try {
            return Collections.singletonList(object.getName().getValue(locale).toUpperCase(locale));
        } catch (JAXRException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(Collection<Object> values) {
        throw new UnsupportedOperationException("computed from the name");
    }

    public String getName() {
        return "Upper-case name";
    }

    public String getAttributeKey() {
        return getClass().getName();
    }

    public AttributeDescriptor getAttributeDescriptor() {
        return this;
    }

    public ClassificationScheme getTaxonomy() {
        return null;
    }

    public Concept getAssociationType() {
        return null;
    }

    public Collection<Concept> getTargetObjectTypes() {
        return null;
    }

    public String getDataType() {
        return "xs:string";
    }

    public Object getDefaultValue() {
        return null;
    }

    public String[] getEnumValues() {
        return null;
    }

    public String getMaxOccurs() {
        return "1";
    }

    public int getPrecision() {
        return 0;
    }

    public String getUnitLabel() {
        return null;
    }

    public boolean isPrefix() {
        return false;
    }

    public boolean isReadOnly() {
        return true;
    }

    public boolean isRequired() {
        return false;
    }
}
