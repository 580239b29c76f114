package com.zallador.synenia.appl.framework.persistence.mapper;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;

import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Base Interface for JAXRAdapters.
 */

public interface BeanMapper<T extends RegistryBean> {
    /**
     * Converts a <code>RegistryBean</code> object to a JAXR representation.
     *
     * @param pSourceBean
     *            the source bean
     * @param pCtx
     *            the persistence context
     * @return the list of resulting JAXR objects
     * @throws JAXRException
     *             in case of an JAXRException
     * @throws MappingException
     *             in case of a MappingException
     */
    List<RegistryObject> toJaxr(PersistenceContext pCtx, T pSourceBean) throws MappingException, JAXRException;

    /**
     * Converts a JAXR object to the backing <code>RegistryBean</code>.
     *
     * @param pCtx
     *            the persistence context
     * @param pRegistryObject
     *            the JAXR source object
     * @return the resulting registry bean
     * @throws JAXRException
     *             in case of an JAXRException
     * @throws MappingException
     *             in case of a MappingException
     */
    T toBean(PersistenceContext pCtx, RegistryObject pRegistryObject) throws MappingException, JAXRException;

    /**
     * Retrievs the Bean Class which this instance returns
     */
    Class<T> getBeanClass();
}
