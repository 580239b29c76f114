package com.zallador.synenia.appl.framework.persistence.mapper;

import com.zallador.synenia.appl.framework.beans.RegistryBean;

import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * This class is used by the mappers to collect and deal with changes, in order to harmonize them with
 * JAXR APIs.
 * <p>
 * The problem is only RegistryObjects can exist individually, even Classifications and similar
 * objects can only exist in context of a RegistryObject or Associations.
 *
 */
public interface ChangeHandler {
    /**
     * For all AttributesMappers: notify updates
     * <p>
     * This Method is used to notify the ChangeHandler of an updated registryObject
     *
     * @param pTarget
     *            the source bean
     * @param pSource
     *            the updated registry object
     * @throws JAXRException
     *             in case of an JAXRException
     * @throws MappingException
     *             in case of a Mapping Exception
     */
    void updated(RegistryBean pTarget, RegistryObject pSource) throws JAXRException, MappingException;

    /**
     * Notification method that a registry object has been deleted
     * <p>
     * The given object may not necessarily be part of the original list of objects, (
     * {@link #updated(RegistryBean, RegistryObject) }
     *
     * @param pRegistryObject
     *            the deleted Object
     * @throws JAXRException
     *             in case of an JAXRException
     */
    void deleted(RegistryObject pRegistryObject) throws JAXRException;

    /**
     * For all AttributesMappers: notify creation
     * <p>
     * This Method is used to notify the ChangeHandler of a created bean
     *
     * @param pSourceBean
     *            the source bean
     * @throws JAXRException
     *             in case of an JAXRException
     * @throws MappingException
     *             in case of a Mapping Exception
     */
    void created(RegistryBean pSourceBean) throws JAXRException, MappingException;

    /**
     * Retrievs a List of all modified registryObjects. Both updated and deleted objects are returned
     * from this Method
     *
     *
     * @return the list of all modified RegistryObjects
     */
    List<RegistryObject> getModifiedObjects();

}
