/*
 * Holds an identifier value under an identification scheme, with a link back to the registry bean
 * it belongs to; identity and common fields come from RegistryObjectImpl. Each setter stores its
 * argument as given, with no checks.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.ClassificationScheme;
import com.zallador.synenia.appl.framework.beans.standard.ExternalIdentifier;

/**
 * Plain holder for external-identifier properties on top of RegistryObjectImpl.
 */
public class ExternalIdentifierImpl extends RegistryObjectImpl implements ExternalIdentifier {

    private ClassificationScheme identificationScheme;
    private String value;
    /**
     * setRegistryBean only assigns this field and changes nothing on the bean it points to.
     */
    private RegistryBean registryBean;

    @Override
    public ClassificationScheme getIdentificationScheme() {
        return identificationScheme;
    }

    @Override
    public void setIdentificationScheme(ClassificationScheme identificationScheme) {
        this.identificationScheme = identificationScheme;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public RegistryBean getRegistryBean() {
        return registryBean;
    }

    @Override
    public void setRegistryBean(RegistryBean registryBean) {
        this.registryBean = registryBean;
    }
}
