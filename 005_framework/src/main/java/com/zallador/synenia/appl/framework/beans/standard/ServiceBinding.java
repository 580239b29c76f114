package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.ServiceBindingImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;

/**
 * A technical description of an access mechanism supported by a Service Provider.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:04b3ad2d-9b10-9942-f6f9-960a764b2f22")
@Bean(implementation = ServiceBindingImpl.class)
public interface ServiceBinding extends RegistryObject, URIValidator {

    /**
     * Get the access URI for this service binding.
     *
     * @return AccessURI.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    String getAccessURI();

    /**
     * Get the service this binding belongs to.
     *
     * @return Service.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    Service getService();

    /**
     * Get the SpecificationLink objects.
     *
     * @return SpecificationLinks.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = SpecificationLink.class)
    Collection<SpecificationLink> getSpecificationLinks();

    /**
     * Get the target ServiceBinding of this ServiceBinding.
     *
     * @return Target binding.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    ServiceBinding getTargetBinding();

    /**
     * Set the access URI.
     *
     * @param accessURI
     *            AccessURI.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setAccessURI(String accessURI);

    /**
     * Set a TargetBinding on this ServiceBinding.
     *
     * @param binding
     *            Target binding.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setTargetBinding(ServiceBinding binding);

    /**
     * Set the SpecificationLink objects.
     *
     * @param specLinks
     *            Specification links.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setSpecificationLinks(Collection<SpecificationLink> specLinks);
}
