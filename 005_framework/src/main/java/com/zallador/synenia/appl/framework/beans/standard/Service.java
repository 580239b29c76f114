package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.ServiceImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.FileAttribute;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Relationship;

import java.util.Collection;

/**
 * An object or resource provided by an organization.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c")
@Bean(implementation = ServiceImpl.class)
public interface Service extends RegistryObject, RegistryEntry {

    /**
     * Get the organization providing this Service.
     *
     * @return Organization.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    Organization getProvidingOrganization();

    /**
     * Get all ServiceBinding objects for which this Service exposes "instance specific" protocoll
     * and access information.
     *
     * @return Service bindings.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = ServiceBinding.class)
    Collection<ServiceBinding> getServiceBindings();

    /**
     * Set the organization providing this Service.
     *
     * @param organization
     *            Organization.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setProvidingOrganization(Organization organization);

    /**
     * Set ServiceBinding objects for which this Service exposes "instance specific" protocoll and
     * access information.
     *
     * @param bindings
     *            ServiceBindings.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setServiceBindings(Collection<ServiceBinding> bindings);

    /**
     * Get boolean which indicates whether service is WS-I compliant.
     */
    @com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot(name = "{http://namespaces.SyneNia.com/Schema/jaxr}WS-I-Compliant")
    Boolean getWS_I_Compliant();

    /**
     * Set boolean which indicates whether service is WS-I compliant.
     */
    void setWS_I_Compliant(Boolean value);

    /**
     * Get string which indicates SOAP version.
     */
    @com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot(name = "{http://namespaces.SyneNia.com/Schema/jaxr}SOAP-Version")
    String getSOAP_Version();

    /**
     * Set string which indicates SOAP version.
     */
    void setSOAP_Version(String version);

    /**
     * Get string which indicates Implementation technology.
     */
    @com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot(name = "{http://namespaces.SyneNia.com/Schema/jaxr}Implementation-Technology")
    String getImplementation_Technology();

    /**
     * Set string which indicates Implementation technology.
     */
    void setImplementation_Technology(String value);

    /**
     * Get demo WSDL URL.
     */
    @com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot(name = "{http://namespaces.SyneNia.com/Schema/jaxr}Demo-WSDL-URL")
    String getDemo_WSDL_URL();

    /**
     * Set demo WSDL URL.
     */
    void setDemo_WSDL_URL(String value);

    /**
     * Get technical support e-mail.
     */
    @com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot(name = "{http://namespaces.SyneNia.com/Schema/jaxr}Technical-Support-Email")
    String getTechnical_Support_Email();

    /**
     * Set technical support e-mail.
     */
    void setTechnical_Support_Email(String value);

    /**
     * Get technical support phone.
     */
    @com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot(name = "{http://namespaces.SyneNia.com/Schema/jaxr}Technical-Support-Phone")
    String getTechnical_Support_Phone();

    /**
     * Set technical support phone.
     */
    void setTechnical_Support_Phone(String value);

    /**
     * Get endpoint of service interface.
     */
    @com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot(name = "{http://namespaces.SyneNia.com/Schema/jaxr}Endpoint")
    String getEndpoint();

    /**
     * Set endpoint of service interface.
     */
    void setEndpoint(String value);

    /**
     * Get objects related through the 'hasPolicyAttachment' relationship.
     */
    @Relationship(targetTypes = RegistryBean.class, attributeName = "hasPolicyAttachment")
    Collection<RegistryBean> getHasPolicyAttachment();

    /**
     * Set objects related through the 'hasPolicyAttachment' relationship.
     */
    void setHasPolicyAttachment(Collection<RegistryBean> relationships);

    /**
     * Get functional requirements ExternalLinks.
     */
    @FileAttribute(targetType = ExternalLink.class, attributeName = "Functional-Requirements")
    Collection<ExternalLink> getFunctional_Requirements();

    /**
     * Set functional requirements ExternalLink.
     */
    void setFunctional_Requirements(Collection<ExternalLink> ref);

    /**
     * Get non-functional requirements ExternalLinks.
     */
    @FileAttribute(targetType = ExternalLink.class, attributeName = "Non-Functional-Requirements")
    Collection<ExternalLink> getNon_Functional_Requirements();

    /**
     * Set non-functional requirements ExternalLink.
     */
    void setNon_Functional_Requirements(Collection<ExternalLink> ref);

    /**
     * Get error messages and codes ExternalLinks.
     */
    @FileAttribute(targetType = ExternalLink.class, attributeName = "Error-MessagesAndCodes")
    Collection<ExternalLink> getError_MessagesAndCodes();

    /**
     * Set error messages and codes ExternalLink.
     */
    void setError_MessagesAndCodes(Collection<ExternalLink> ref);

    /**
     * Get usage examples ExternalLinks.
     */
    @FileAttribute(targetType = ExternalLink.class, attributeName = "Usage-Examples")
    Collection<ExternalLink> getUsage_Examples();

    /**
     * Set usage examples ExternalLink.
     */
    void setUsage_Examples(Collection<ExternalLink> ref);

    /**
     * Get release notes ExternalLink(s).
     */
    @FileAttribute(targetType = ExternalLink.class, attributeName = "Release-Notes")
    Collection<ExternalLink> getRelease_Notes();

    /**
     * Set release notes ExternalLink.
     */
    void setRelease_Notes(Collection<ExternalLink> ref);

    /**
     * Get schema ExternalLinks.
     */
    @FileAttribute(targetType = ExternalLink.class, attributeName = "Schema")
    Collection<ExternalLink> getSchema();

    /**
     * Set schema ExternalLinks.
     */
    void setSchema(Collection<ExternalLink> ref);

}
