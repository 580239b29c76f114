package com.zallador.synenia.appl.framework.persistence.mapper;

import com.zallador.synenia.appl.framework.beans.RegistryBean;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Utility interface to make bean creation from RegistryObjects more flexible.
 */
public interface ObjectFactory<T extends RegistryBean> {

    /**
     * Creates a RegistryObject a given (JavaBean-based) bean.
     * <p>
     * The created object may just contain the name and the Key (in case of
     * RegistryObjects) but does not need to be persisted in the repository. So
     * simply assigning the Key property of the bean may fail if it somehow isn't an
     * appropriate id. Also depending on the mapper and/or objectFactory instance
     * used it may be better to have the resulting object referencing the original
     * bean, so updates in the source bean also get passed to the RegistryBean.
     *
     * @param pSourceBean
     *            the source bean
     * @return the resulting registry object
     * @throws JAXRException
     *             in case of an JAXRException
     * @throws MappingException
     *             in case of a mapping Exception
     */
    RegistryObject createRegistryObject(T pSourceBean) throws JAXRException, MappingException;

    /**
     * Returns a Bean for a given RegistryObject.
     *
     * @param pTargetObject
     *            the input registry object
     * @return the resulting bean
     * @throws JAXRException
     *             in case of an JAXRException
     * @throws MappingException
     *             in case of a mapping Exception
     */
    T createRegistryBean(RegistryObject pTargetObject) throws JAXRException, MappingException;
}
