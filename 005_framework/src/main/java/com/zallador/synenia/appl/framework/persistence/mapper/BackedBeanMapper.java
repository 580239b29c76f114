package com.zallador.synenia.appl.framework.persistence.mapper;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;

import java.util.Map;

import javax.xml.registry.infomodel.RegistryObject;

/**
 * Extends the <code>BeanMapper</code> interface with methods for dealing with
 * RegistryObjects that are backed by Property objects
 */
public interface BackedBeanMapper<T extends RegistryBean> extends BeanMapper<T> {
    /**
     * From a given bean, trys to get the backing registry object
     *
     * @param bean
     *            the input bean
     * @param pctx
     *            the persistence context
     * @return the found registry object
     */
    RegistryObject getRegistryObject(T bean, PersistenceContext pctx);

    /**
     * Creates a RegistryObject for a given bean.
     * <p>
     *
     * For details see {@link BeanMapper#toJaxr(PersistenceContext, RegistryBean)
     * }
     *
     * @param bean
     *            the input bean
     * @param pctx
     *            the persistence context
     * @return the created registry object
     */
    RegistryObject createRegistryObject(T bean, PersistenceContext pctx);

    /**
     * Creates PropertyMapper Instances for a given Bean.
     *
     * For details see {@link BeanMapper#toJaxr(PersistenceContext, RegistryBean)
     * }
     *
     * @param pSourceBean
     *            the source bean
     * @param pctx
     *            the persistence context
     * @return a map of PropertyMapper instances
     * @throws MappingException
     *             in case of a mapping problem
     */
    Map<String, PropertyMapper> getPropertyMappers(T pSourceBean, PersistenceContext pctx)
            throws MappingException;

}
