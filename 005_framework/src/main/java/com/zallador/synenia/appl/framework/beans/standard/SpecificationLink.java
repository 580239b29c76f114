package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.SpecificationLinkImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;

/**
 * ServiceBinding includes zero or more SpecificationLink instances. A SpecificationLink is used to
 * link a ServiceBinding with one or more resource(s) that specify how to use the ServiceBinding to
 * access the service.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:005ea180-93f9-26f6-dd82-48d275d7c362")
@Bean(implementation = SpecificationLinkImpl.class)
public interface SpecificationLink extends RegistryObject {

    /**
     * Get the service binding.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    ServiceBinding getServiceBinding();

    /**
     * Get the specification object.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    RegistryBean getSpecificationObject();

    /**
     * Get the usage description.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    InternationalString getUsageDescription();

    /**
     * Get usage parameters.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    Collection<String> getUsageParameters();

    /**
     * Set the specification object.
     *
     * @param so
     *            Specification object.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setSpecificationObject(RegistryBean so);

    /**
     * Set the usage description.
     *
     * @param ud
     *            Usage description.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setUsageDescription(InternationalString ud);

    /**
     * Set usage parameters.
     *
     * @param up
     *            Usage parameters.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setUsageParameters(Collection<String> up);
}
