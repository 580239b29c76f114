package com.zallador.synenia.appl.framework.persistence.mapper;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;

import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Interface that defines mapping operations on single properties.
 *
 */
public interface PropertyMapper {
    /**
     * Init method.
     *
     * @param pSourceBean
     *            the source bean
     * @param pProp
     *            the property that accesses this property
     * @throws MappingException
     */
    void init(RegistryBean pSourceBean, Property pProp) throws MappingException;

    /**
     * Converts a <code>Property</code> value to JAXR.
     *
     * @param pRegistryObject
     *            the RegistryObject that hosts this property. Some properties are classifications,
     *            associations or even attributes of a RegistryObject
     * @param pPctx
     *            the persistence context
     * @return the list of resulting JAXR objects. Usually only a single object is returned
     * @throws JAXRException
     *             in case of an JAXRException
     * @throws MappingException
     *             in case of an MappingException.
     */
    List<RegistryObject> toJaxr(PersistenceContext pPctx, RegistryObject pRegistryObject)
            throws JAXRException, MappingException;

    /**
     * Converts a JAXR object to the Property value
     *
     * @param pPctx
     *            the PersistenceContext to use
     * @param pRegistryObject
     *            the JAXR source object
     * @throws JAXRException
     *             in case of an JAXRException
     * @throws MappingException
     *             in case of an MappingException.
     */
    void toBean(PersistenceContext pPctx, RegistryObject pRegistryObject) throws JAXRException,
            MappingException;

    /**
     * Declared to throw MappingException, so callers must handle it even for this accessor.
     */
    RegistryBean getBean() throws MappingException;

    /**
     * Like getBean, this can throw MappingException, which callers must handle.
     */
    Property getProperty() throws MappingException;
}
