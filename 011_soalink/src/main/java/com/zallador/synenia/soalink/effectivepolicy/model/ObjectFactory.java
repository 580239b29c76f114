package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.zallador.synenia.soalink.effectivepolicy.model package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content can
 * consist of schema derived interfaces and classes representing the binding of schema
 * type definitions, element declarations and model groups.  Factory methods for each
 * of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _Resources_QNAME = new QName("http://ws.apache.org/ns/synapse", "resources");
    private static final QName _Headers_QNAME = new QName("http://ws.apache.org/ns/synapse", "headers");
    private static final QName _Cloud_QNAME = new QName("http://ws.apache.org/ns/synapse", "cloud");
    /**
     * The XML local name contains a hyphen, so the Java names use IdConsumer instead.
     */
    private static final QName _IdConsumer_QNAME = new QName("http://ws.apache.org/ns/synapse", "id-consumer");
    private static final QName _Authorization_QNAME = new QName("http://ws.apache.org/ns/synapse", "authorization");
    /**
     * "or" and "and" are two QNames for the same LogicalType. In the XML only the element name
     * tells them apart.
     */
    private static final QName _Or_QNAME = new QName("http://ws.apache.org/ns/synapse", "or");
    private static final QName _And_QNAME = new QName("http://ws.apache.org/ns/synapse", "and");
    private static final QName _Property_QNAME = new QName("http://ws.apache.org/ns/synapse", "property");
    private static final QName _InSequence_QNAME = new QName("http://ws.apache.org/ns/synapse", "inSequence");
    private static final QName _OutSequence_QNAME = new QName("http://ws.apache.org/ns/synapse", "outSequence");
    private static final QName _FaultSequence_QNAME = new QName("http://ws.apache.org/ns/synapse", "faultSequence");
    private static final QName _Definition_QNAME = new QName("http://ws.apache.org/ns/synapse", "definition");
    private static final QName _Service_QNAME = new QName("http://ws.apache.org/ns/synapse", "service");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.zallador.synenia.soalink.effectivepolicy.model
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Address }
     */
    public Address createAddress() {
        // Each plain create method returns a fresh instance on every call and keeps no state, so
        // one factory can be reused freely. Because the class carries @XmlRegistry, JAXB reads it
        // to learn the element declarations further down.
        return new Address();
    }

    /**
     * Create an instance of {@link LogInvocation }
     */
    public LogInvocation createLogInvocation() {
        return new LogInvocation();
    }

    /**
     * Create an instance of {@link Smtp }
     */
    public Smtp createSmtp() {
        return new Smtp();
    }

    /**
     * Create an instance of {@link ApiPortal }
     */
    public ApiPortal createApiPortal() {
        return new ApiPortal();
    }

    /**
     * Create an instance of {@link Sla }
     */
    public Sla createSla() {
        return new Sla();
    }

    /**
     * Create an instance of {@link Params }
     */
    public Params createParams() {
        return new Params();
    }

    /**
     * Create an instance of {@link JmsConfig }
     */
    public JmsConfig createJmsConfig() {
        return new JmsConfig();
    }

    /**
     * Create an instance of {@link CacheCriteria }
     */
    public CacheCriteria createCacheCriteria() {
        return new CacheCriteria();
    }

    /**
     * Create an instance of {@link FaultMessageCriteria }
     */
    public FaultMessageCriteria createFaultMessageCriteria() {
        return new FaultMessageCriteria();
    }

    /**
     * Create an instance of {@link CustomErrorVariable }
     */
    public CustomErrorVariable createCustomErrorVariable() {
        return new CustomErrorVariable();
    }

    /**
     * Create an instance of {@link DefinitionsType }
     */
    public DefinitionsType createDefinitionsType() {
        return new DefinitionsType();
    }

    /**
     * Create an instance of {@link DefinitionsType.Variables }
     */
    public DefinitionsType.Variables createDefinitionsTypeVariables() {
        // Nested types are named after their full path, so DefinitionsType.Variables becomes
        // createDefinitionsTypeVariables. This keeps same-named inner classes from clashing.
        return new DefinitionsType.Variables();
    }

    /**
     * Create an instance of {@link FaultType }
     */
    public FaultType createFaultType() {
        return new FaultType();
    }

    /**
     * Create an instance of {@link FaultCriteria }
     */
    public FaultCriteria createFaultCriteria() {
        return new FaultCriteria();
    }

    /**
     * Create an instance of {@link FaultSequenceType }
     */
    public FaultSequenceType createFaultSequenceType() {
        return new FaultSequenceType();
    }

    /**
     * Create an instance of {@link OutSequenceType }
     */
    public OutSequenceType createOutSequenceType() {
        return new OutSequenceType();
    }

    /**
     * Create an instance of {@link InSequenceType }
     */
    public InSequenceType createInSequenceType() {
        return new InSequenceType();
    }

    /**
     * Create an instance of {@link InSequenceType.Xslt }
     */
    public InSequenceType.Xslt createInSequenceTypeXslt() {
        // InSequenceType.Xslt is a separate class from the top-level Xslt, OutSequenceType.Xslt
        // and ResourcesType.Xslt. An instance of one cannot stand in for another.
        return new InSequenceType.Xslt();
    }

    /**
     * Create an instance of {@link JmsConfig.Properties }
     */
    public JmsConfig.Properties createJmsConfigProperties() {
        return new JmsConfig.Properties();
    }

    /**
     * Create an instance of {@link IDConsumerType }
     */
    public IDConsumerType createIDConsumerType() {
        return new IDConsumerType();
    }

    /**
     * Create an instance of {@link Enforcement }
     */
    public Enforcement createEnforcement() {
        return new Enforcement();
    }

    /**
     * Create an instance of {@link HeadersType }
     */
    public HeadersType createHeadersType() {
        return new HeadersType();
    }

    /**
     * Create an instance of {@link ResourcesType }
     */
    public ResourcesType createResourcesType() {
        return new ResourcesType();
    }

    /**
     * Create an instance of {@link Namespace }
     */
    public Namespace createNamespace() {
        return new Namespace();
    }

    /**
     * Create an instance of {@link Send }
     */
    public Send createSend() {
        return new Send();
    }

    /**
     * Create an instance of {@link Endpoint }
     */
    public Endpoint createEndpoint() {
        return new Endpoint();
    }

    /**
     * Create an instance of {@link Address.Timeout }
     */
    public Address.Timeout createAddressTimeout() {
        return new Address.Timeout();
    }

    /**
     * Create an instance of {@link Address.ConnectTimeout }
     */
    public Address.ConnectTimeout createAddressConnectTimeout() {
        // Address.ConnectTimeout and Address.Timeout are distinct nested types. Choose the one
        // matching the element being built.
        return new Address.ConnectTimeout();
    }

    /**
     * Create an instance of {@link Address.SslConfig }
     */
    public Address.SslConfig createAddressSslConfig() {
        return new Address.SslConfig();
    }

    /**
     * Create an instance of {@link Loadbalance }
     */
    public Loadbalance createLoadbalance() {
        return new Loadbalance();
    }

    /**
     * Create an instance of {@link MonitorPolicies }
     */
    public MonitorPolicies createMonitorPolicies() {
        // The returned object's sla list starts null and is created on the first getSla call.
        return new MonitorPolicies();
    }

    /**
     * Create an instance of {@link LogInvocation.Destinations }
     */
    public LogInvocation.Destinations createLogInvocationDestinations() {
        // LogInvocation.Destinations is not the top-level Destinations that Monitor holds.
        return new LogInvocation.Destinations();
    }

    /**
     * Create an instance of {@link Monitor }
     */
    public Monitor createMonitor() {
        // The new Monitor has enforcement null although the schema requires it. Set it before
        // marshalling.
        return new Monitor();
    }

    /**
     * Create an instance of {@link Evaluation }
     */
    public Evaluation createEvaluation() {
        return new Evaluation();
    }

    /**
     * Create an instance of {@link Rules }
     */
    public Rules createRules() {
        return new Rules();
    }

    /**
     * Create an instance of {@link Rule }
     */
    public Rule createRule() {
        return new Rule();
    }

    /**
     * Create an instance of {@link Alert }
     */
    public Alert createAlert() {
        return new Alert();
    }

    /**
     * Create an instance of {@link Reporting }
     */
    public Reporting createReporting() {
        return new Reporting();
    }

    /**
     * Create an instance of {@link Destinations }
     */
    public Destinations createDestinations() {
        return new Destinations();
    }

    /**
     * Create an instance of {@link LocalLog }
     */
    public LocalLog createLocalLog() {
        return new LocalLog();
    }

    /**
     * Create an instance of {@link Smtp.EmailAddresses }
     */
    public Smtp.EmailAddresses createSmtpEmailAddresses() {
        return new Smtp.EmailAddresses();
    }

    /**
     * Create an instance of {@link Snmp }
     */
    public Snmp createSnmp() {
        return new Snmp();
    }

    /**
     * Create an instance of {@link Eda }
     */
    public Eda createEda() {
        return new Eda();
    }

    /**
     * Create an instance of {@link Synenia }
     */
    public Synenia createSynenia() {
        return new Synenia();
    }

    /**
     * Create an instance of {@link Elasticsearch }
     */
    public Elasticsearch createElasticsearch() {
        return new Elasticsearch();
    }

    /**
     * Create an instance of {@link ApiPortal.Portals }
     */
    public ApiPortal.Portals createApiPortalPortals() {
        return new ApiPortal.Portals();
    }

    /**
     * Create an instance of {@link Sla.Consumers }
     */
    public Sla.Consumers createSlaConsumers() {
        return new Sla.Consumers();
    }

    /**
     * Create an instance of {@link LocalAudit }
     */
    public LocalAudit createLocalAudit() {
        return new LocalAudit();
    }

    /**
     * Create an instance of {@link EnforcementActions }
     */
    public EnforcementActions createEnforcementActions() {
        return new EnforcementActions();
    }

    /**
     * Create an instance of {@link Expressions }
     */
    public Expressions createExpressions() {
        return new Expressions();
    }

    /**
     * Create an instance of {@link Expression }
     */
    public Expression createExpression() {
        return new Expression();
    }

    /**
     * Create an instance of {@link Params.Content }
     */
    public Params.Content createParamsContent() {
        // Params.Content differs from the top-level Content and from IDConsumerType.Content. Pick
        // the factory by the owning type.
        return new Params.Content();
    }

    /**
     * Create an instance of {@link Params.KerberosConfig }
     */
    public Params.KerberosConfig createParamsKerberosConfig() {
        return new Params.KerberosConfig();
    }

    /**
     * Create an instance of {@link AuthorizationType }
     */
    public AuthorizationType createAuthorizationType() {
        return new AuthorizationType();
    }

    /**
     * Create an instance of {@link HttpConfig }
     */
    public HttpConfig createHttpConfig() {
        return new HttpConfig();
    }

    /**
     * Create an instance of {@link AuthnType }
     */
    public AuthnType createAuthnType() {
        return new AuthnType();
    }

    /**
     * Create an instance of {@link Context }
     */
    public Context createContext() {
        return new Context();
    }

    /**
     * Create an instance of {@link ContextRuleType }
     */
    public ContextRuleType createContextRuleType() {
        return new ContextRuleType();
    }

    /**
     * Create an instance of {@link LogicalType }
     */
    public LogicalType createLogicalType() {
        return new LogicalType();
    }

    /**
     * Create an instance of {@link Property }
     */
    public Property createProperty() {
        // This no-argument overload builds a bare Property. The overload that takes a Property
        // wraps it as the property element instead.
        return new Property();
    }

    /**
     * Create an instance of {@link Content }
     */
    public Content createContent() {
        return new Content();
    }

    /**
     * Create an instance of {@link ContentRuleType }
     */
    public ContentRuleType createContentRuleType() {
        return new ContentRuleType();
    }

    /**
     * Create an instance of {@link CacheServiceResult }
     */
    public CacheServiceResult createCacheServiceResult() {
        return new CacheServiceResult();
    }

    /**
     * Create an instance of {@link CacheCriteriasAny }
     */
    public CacheCriteriasAny createCacheCriteriasAny() {
        // CacheCriteriasAny and CacheCriteriasAll are unrelated classes, not one type with a flag.
        return new CacheCriteriasAny();
    }

    /**
     * Create an instance of {@link CacheCriteriasAll }
     */
    public CacheCriteriasAll createCacheCriteriasAll() {
        return new CacheCriteriasAll();
    }

    /**
     * Create an instance of {@link CacheCriteria.Xpath }
     */
    public CacheCriteria.Xpath createCacheCriteriaXpath() {
        return new CacheCriteria.Xpath();
    }

    /**
     * Create an instance of {@link HeaderType }
     */
    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    /**
     * Create an instance of {@link Values }
     */
    public Values createValues() {
        return new Values();
    }

    /**
     * Create an instance of {@link MessageConfig }
     */
    public MessageConfig createMessageConfig() {
        return new MessageConfig();
    }

    /**
     * Create an instance of {@link KerberosType }
     */
    public KerberosType createKerberosType() {
        return new KerberosType();
    }

    /**
     * Create an instance of {@link UserNameType }
     */
    public UserNameType createUserNameType() {
        return new UserNameType();
    }

    /**
     * Create an instance of {@link Dynamic }
     */
    public Dynamic createDynamic() {
        return new Dynamic();
    }

    /**
     * Create an instance of {@link DynamicRuleType }
     */
    public DynamicRuleType createDynamicRuleType() {
        return new DynamicRuleType();
    }

    /**
     * Create an instance of {@link ResourceFilters }
     */
    public ResourceFilters createResourceFilters() {
        return new ResourceFilters();
    }

    /**
     * Create an instance of {@link ResourceFilter }
     */
    public ResourceFilter createResourceFilter() {
        return new ResourceFilter();
    }

    /**
     * Create an instance of {@link Saml }
     */
    public Saml createSaml() {
        return new Saml();
    }

    /**
     * Create an instance of {@link AudienceCheck }
     */
    public AudienceCheck createAudienceCheck() {
        return new AudienceCheck();
    }

    /**
     * Create an instance of {@link OutboundSecurity }
     */
    public OutboundSecurity createOutboundSecurity() {
        return new OutboundSecurity();
    }

    /**
     * Create an instance of {@link NativeWSDLType }
     */
    public NativeWSDLType createNativeWSDLType() {
        return new NativeWSDLType();
    }

    /**
     * Create an instance of {@link StsconfigType }
     */
    public StsconfigType createStsconfigType() {
        return new StsconfigType();
    }

    /**
     * Create an instance of {@link FaultCriteriaAll }
     */
    public FaultCriteriaAll createFaultCriteriaAll() {
        // FaultCriteriaAll and FaultCriteriaAny are likewise two separate classes.
        return new FaultCriteriaAll();
    }

    /**
     * Create an instance of {@link InvokeESB }
     */
    public InvokeESB createInvokeESB() {
        // This is the top-level InvokeESB. InSequenceType and OutSequenceType each have their own
        // nested InvokeESB with its own factory method.
        return new InvokeESB();
    }

    /**
     * Create an instance of {@link Xslt }
     */
    public Xslt createXslt() {
        return new Xslt();
    }

    /**
     * Create an instance of {@link CustomErrorVariables }
     */
    public CustomErrorVariables createCustomErrorVariables() {
        return new CustomErrorVariables();
    }

    /**
     * Create an instance of {@link ServiceType }
     */
    public ServiceType createServiceType() {
        return new ServiceType();
    }

    /**
     * Create an instance of {@link ConditionType }
     */
    public ConditionType createConditionType() {
        return new ConditionType();
    }

    /**
     * Create an instance of {@link AuthenticationType }
     */
    public AuthenticationType createAuthenticationType() {
        return new AuthenticationType();
    }

    /**
     * Create an instance of {@link DynamicLogicalType }
     */
    public DynamicLogicalType createDynamicLogicalType() {
        return new DynamicLogicalType();
    }

    /**
     * Create an instance of {@link DynamicConditionType }
     */
    public DynamicConditionType createDynamicConditionType() {
        return new DynamicConditionType();
    }

    /**
     * Create an instance of {@link DynamicProperty }
     */
    public DynamicProperty createDynamicProperty() {
        return new DynamicProperty();
    }

    /**
     * Create an instance of {@link AudienceURI }
     */
    public AudienceURI createAudienceURI() {
        return new AudienceURI();
    }

    /**
     * Create an instance of {@link StsissuerpolicyType }
     */
    public StsissuerpolicyType createStsissuerpolicyType() {
        return new StsissuerpolicyType();
    }

    /**
     * Create an instance of {@link StsissuerrequestType }
     */
    public StsissuerrequestType createStsissuerrequestType() {
        return new StsissuerrequestType();
    }

    /**
     * Create an instance of {@link ExtendedparamsType }
     */
    public ExtendedparamsType createExtendedparamsType() {
        return new ExtendedparamsType();
    }

    /**
     * Create an instance of {@link FaultCriteriaAny }
     */
    public FaultCriteriaAny createFaultCriteriaAny() {
        return new FaultCriteriaAny();
    }

    /**
     * Create an instance of {@link FaultMessageCriteria.Reason }
     */
    public FaultMessageCriteria.Reason createFaultMessageCriteriaReason() {
        // FaultMessageCriteria.Reason and FaultType.Reason are different classes despite the
        // shared simple name.
        return new FaultMessageCriteria.Reason();
    }

    /**
     * Create an instance of {@link CustomErrorVariable.Xpath }
     */
    public CustomErrorVariable.Xpath createCustomErrorVariableXpath() {
        return new CustomErrorVariable.Xpath();
    }

    /**
     * Create an instance of {@link DefinitionsType.Consumers }
     */
    public DefinitionsType.Consumers createDefinitionsTypeConsumers() {
        return new DefinitionsType.Consumers();
    }

    /**
     * Create an instance of {@link DefinitionsType.Variables.Variable }
     */
    public DefinitionsType.Variables.Variable createDefinitionsTypeVariablesVariable() {
        // Three levels deep: Variable nested in DefinitionsType.Variables, itself nested in
        // DefinitionsType.
        return new DefinitionsType.Variables.Variable();
    }

    /**
     * Create an instance of {@link FaultType.Code }
     */
    public FaultType.Code createFaultTypeCode() {
        return new FaultType.Code();
    }

    /**
     * Create an instance of {@link FaultType.Reason }
     */
    public FaultType.Reason createFaultTypeReason() {
        return new FaultType.Reason();
    }

    /**
     * Create an instance of {@link FaultCriteria.Xpath }
     */
    public FaultCriteria.Xpath createFaultCriteriaXpath() {
        // FaultCriteria.Xpath, CacheCriteria.Xpath and CustomErrorVariable.Xpath are three
        // separate types.
        return new FaultCriteria.Xpath();
    }

    /**
     * Create an instance of {@link FaultSequenceType.Property }
     */
    public FaultSequenceType.Property createFaultSequenceTypeProperty() {
        // FaultSequenceType.Property, InSequenceType.Xslt.Property and
        // JmsConfig.Properties.Property are each separate from the top-level Property.
        return new FaultSequenceType.Property();
    }

    /**
     * Create an instance of {@link OutSequenceType.UrlResponseRewriter }
     */
    public OutSequenceType.UrlResponseRewriter createOutSequenceTypeUrlResponseRewriter() {
        return new OutSequenceType.UrlResponseRewriter();
    }

    /**
     * Create an instance of {@link OutSequenceType.Validate }
     */
    public OutSequenceType.Validate createOutSequenceTypeValidate() {
        return new OutSequenceType.Validate();
    }

    /**
     * Create an instance of {@link OutSequenceType.Xslt }
     */
    public OutSequenceType.Xslt createOutSequenceTypeXslt() {
        return new OutSequenceType.Xslt();
    }

    /**
     * Create an instance of {@link OutSequenceType.InvokeESB }
     */
    public OutSequenceType.InvokeESB createOutSequenceTypeInvokeESB() {
        return new OutSequenceType.InvokeESB();
    }

    /**
     * Create an instance of {@link OutSequenceType.ResponseMessageType }
     */
    public OutSequenceType.ResponseMessageType createOutSequenceTypeResponseMessageType() {
        return new OutSequenceType.ResponseMessageType();
    }

    /**
     * Create an instance of {@link InSequenceType.RequireAPIKey }
     */
    public InSequenceType.RequireAPIKey createInSequenceTypeRequireAPIKey() {
        return new InSequenceType.RequireAPIKey();
    }

    /**
     * Create an instance of {@link InSequenceType.ExposeAsRest }
     */
    public InSequenceType.ExposeAsRest createInSequenceTypeExposeAsRest() {
        return new InSequenceType.ExposeAsRest();
    }

    /**
     * Create an instance of {@link InSequenceType.RequireHTTPAuthToken }
     */
    public InSequenceType.RequireHTTPAuthToken createInSequenceTypeRequireHTTPAuthToken() {
        return new InSequenceType.RequireHTTPAuthToken();
    }

    /**
     * Create an instance of {@link InSequenceType.Validate }
     */
    public InSequenceType.Validate createInSequenceTypeValidate() {
        return new InSequenceType.Validate();
    }

    /**
     * Create an instance of {@link InSequenceType.InvokeESB }
     */
    public InSequenceType.InvokeESB createInSequenceTypeInvokeESB() {
        return new InSequenceType.InvokeESB();
    }

    /**
     * Create an instance of {@link InSequenceType.RequestMessageType }
     */
    public InSequenceType.RequestMessageType createInSequenceTypeRequestMessageType() {
        return new InSequenceType.RequestMessageType();
    }

    /**
     * Create an instance of {@link InSequenceType.Xslt.Property }
     */
    public InSequenceType.Xslt.Property createInSequenceTypeXsltProperty() {
        return new InSequenceType.Xslt.Property();
    }

    /**
     * Create an instance of {@link InSequenceType.Xslt.Feature }
     */
    public InSequenceType.Xslt.Feature createInSequenceTypeXsltFeature() {
        return new InSequenceType.Xslt.Feature();
    }

    /**
     * Create an instance of {@link JmsConfig.Properties.Property }
     */
    public JmsConfig.Properties.Property createJmsConfigPropertiesProperty() {
        // Two levels deep: Property nested in JmsConfig.Properties.
        return new JmsConfig.Properties.Property();
    }

    /**
     * Create an instance of {@link IDConsumerType.Content }
     */
    public IDConsumerType.Content createIDConsumerTypeContent() {
        return new IDConsumerType.Content();
    }

    /**
     * Create an instance of {@link Enforcement.Rejection }
     */
    public Enforcement.Rejection createEnforcementRejection() {
        return new Enforcement.Rejection();
    }

    /**
     * Create an instance of {@link HeadersType.Header }
     */
    public HeadersType.Header createHeadersTypeHeader() {
        return new HeadersType.Header();
    }

    /**
     * Create an instance of {@link ResourcesType.Wsdl }
     */
    public ResourcesType.Wsdl createResourcesTypeWsdl() {
        return new ResourcesType.Wsdl();
    }

    /**
     * Create an instance of {@link ResourcesType.Policy }
     */
    public ResourcesType.Policy createResourcesTypePolicy() {
        return new ResourcesType.Policy();
    }

    /**
     * Create an instance of {@link ResourcesType.Xslt }
     */
    public ResourcesType.Xslt createResourcesTypeXslt() {
        return new ResourcesType.Xslt();
    }

    /**
     * Create an instance of {@link ResourcesType.Parameter }
     */
    public ResourcesType.Parameter createResourcesTypeParameter() {
        return new ResourcesType.Parameter();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResourcesType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "resources")
    public JAXBElement<ResourcesType> createResources(ResourcesType value) {
        // The JAXBElement supplies the element name resources, so the value can be marshalled as
        // that element. The null scope marks it as a global declaration rather than one local to
        // another type.
        return new JAXBElement<>(_Resources_QNAME, ResourcesType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HeadersType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "headers")
    public JAXBElement<HeadersType> createHeaders(HeadersType value) {
        return new JAXBElement<>(_Headers_QNAME, HeadersType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "cloud")
    public JAXBElement<Object> createCloud(Object value) {
        // The declared type is Object, so any value is accepted. How it is written depends on the
        // value's runtime class.
        return new JAXBElement<>(_Cloud_QNAME, Object.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IDConsumerType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "id-consumer")
    public JAXBElement<IDConsumerType> createIdConsumer(IDConsumerType value) {
        // The element name id-consumer comes from the QName constant, not from the method name.
        return new JAXBElement<>(_IdConsumer_QNAME, IDConsumerType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AuthorizationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "authorization")
    public JAXBElement<AuthorizationType> createAuthorization(AuthorizationType value) {
        return new JAXBElement<>(_Authorization_QNAME, AuthorizationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LogicalType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "or")
    public JAXBElement<LogicalType> createOr(LogicalType value) {
        // Uses the same LogicalType as createAnd. Calling this method rather than createAnd is
        // what makes the element "or".
        return new JAXBElement<>(_Or_QNAME, LogicalType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LogicalType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "and")
    public JAXBElement<LogicalType> createAnd(LogicalType value) {
        // Same payload type as createOr. Only this QName marks the element "and".
        return new JAXBElement<>(_And_QNAME, LogicalType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Property }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "property")
    public JAXBElement<Property> createProperty(Property value) {
        // Wraps a Property as the property element. This is the counterpart to the no-argument
        // createProperty, which only builds the value.
        return new JAXBElement<>(_Property_QNAME, Property.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InSequenceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "inSequence")
    public JAXBElement<InSequenceType> createInSequence(InSequenceType value) {
        // inSequence, outSequence and faultSequence each take their own type, so a value cannot be
        // wrapped under another sequence's element.
        return new JAXBElement<>(_InSequence_QNAME, InSequenceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OutSequenceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "outSequence")
    public JAXBElement<OutSequenceType> createOutSequence(OutSequenceType value) {
        return new JAXBElement<>(_OutSequence_QNAME, OutSequenceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FaultSequenceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "faultSequence")
    public JAXBElement<FaultSequenceType> createFaultSequence(FaultSequenceType value) {
        return new JAXBElement<>(_FaultSequence_QNAME, FaultSequenceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DefinitionsType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "definition")
    public JAXBElement<DefinitionsType> createDefinition(DefinitionsType value) {
        // The element is named definition, singular, although its type is DefinitionsType.
        return new JAXBElement<>(_Definition_QNAME, DefinitionsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ServiceType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.apache.org/ns/synapse", name = "service")
    public JAXBElement<ServiceType> createService(ServiceType value) {
        return new JAXBElement<>(_Service_QNAME, ServiceType.class, null, value);
    }

}
