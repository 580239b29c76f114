package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.zallador.synenia.soalink.deployment.model
 * package.
 *
 */
@XmlRegistry
public class ObjectFactory {
	private final static QName _Ping_QNAME = new QName(
            "http://integration.mediator", "ping");
    private final static QName _PingResponse_QNAME = new QName(
            "http://integration.mediator", "pingResponse");
    private final static QName _FetchOAuth2ClientRequestInfo_QNAME = new QName(
            "http://integration.mediator", "fetchOAuth2ClientRequestInfo");
    private final static QName _FetchOAuth2ClientInput_QNAME = new QName(
            "http://integration.mediator", "fetchOAuth2ClientInput");
    private final static QName _FetchOAuth2ClientResponseInfo_QNAME = new QName(
            "http://integration.mediator", "fetchOAuth2ClientResponseInfo");
    private final static QName _FetchOAuth2ClientOutput_QNAME = new QName(
            "http://integration.mediator", "fetchOAuth2ClientOutput");
    /**
     * Both the global redirectUriList element and the one scoped to FetchOAuth2ClientInputType use
     * this QName.
     */
    private final static QName _RedirectUriList_QNAME = new QName(
            "http://integration.mediator", "redirectUriList");
    private final static QName _AccessTokenRequestURI_QNAME = new QName(
            "http://integration.mediator", "accessTokenRequestURI");
    private final static QName _ApiKeys_QNAME = new QName(
            "http://integration.mediator", "apiKeys");
    private final static QName _Oauth2Tokens_QNAME = new QName(
            "http://integration.mediator", "oauth2Tokens");
    private final static QName _DeployAPIKeyResponse_QNAME = new QName(
            "http://integration.mediator", "deployAPIKeyResponse");
    private final static QName _DeployOauth2TokenResponse_QNAME = new QName(
            "http://integration.mediator", "deployOauth2TokenResponse");
    private final static QName _ConsumersAppDetails_QNAME = new QName(
            "http://integration.mediator", "consumersAppDetails");
    private final static QName _AliasesDetails_QNAME = new QName(
            "http://integration.mediator", "aliasesDetails");
    private final static QName _ConsumersAppReplace_QNAME = new QName(
            "http://integration.mediator", "consumersAppReplace");
    private final static QName _ConsumersAppRemove_QNAME = new QName(
            "http://integration.mediator", "consumersAppRemove");
    private final static QName _ApiKeysUndeploy_QNAME = new QName(
            "http://integration.mediator", "apiKeysUndeploy");
    private final static QName _OAuth2ClientsUndeploy_QNAME = new QName(
            "http://integration.mediator", "oAuth2ClientsUndeploy");
    private final static QName _ConsumerAppsResponse_QNAME = new QName(
            "http://integration.mediator", "consumerAppsResponse");
    private final static QName _ConsumersRegisterInput_QNAME = new QName(
            "http://integration.mediator", "consumersRegisterInput");
    private final static QName _ConsumersRegisterRemoveInput_QNAME = new QName(
            "http://integration.mediator", "consumersRegisterRemoveInput");
    private final static QName _UndeployAPIKeyResponse_QNAME = new QName(
            "http://integration.mediator", "undeployAPIKeyResponse");
    private final static QName _UndeployOAuth2ClientsResponse_QNAME = new QName(
            "http://integration.mediator", "undeployOAuth2ClientsResponse");
    private final static QName _ConsumersRegisterReplaceInput_QNAME = new QName(
            "http://integration.mediator", "consumersRegisterReplaceInput");
    private final static QName _ConsumersRegisterResponse_QNAME = new QName(
            "http://integration.mediator", "consumersRegisterResponse");
    private final static QName _ServicesDeployInfo_QNAME = new QName(
            "http://integration.mediator", "servicesDeployInfo");
    private final static QName _ServicesDeployResponse_QNAME = new QName(
            "http://integration.mediator", "servicesDeployResponse");
    private final static QName _ServicesUndeployInfo_QNAME = new QName(
            "http://integration.mediator", "servicesUndeployInfo");
    private final static QName _ServicesUndeployResponse_QNAME = new QName(
            "http://integration.mediator", "servicesUndeployResponse");
    private final static QName _ServiceAliasAssociationInput_QNAME = new QName(
            "http://integration.mediator", "serviceAliasAssociationInput");
    /**
     * Local names are case-sensitive. "AliasServiceAssociationInput" starts upper-case and
     * "serviceAliasAssociationInput" does not, and each maps to its own type. Normalising the case
     * of either breaks documents that use the current spelling.
     */
    private final static QName _AliasServiceAssociationInput_QNAME = new QName(
            "http://integration.mediator", "AliasServiceAssociationInput");
    private final static QName _ServicesName_QNAME = new QName(
            "http://integration.mediator", "servicesName");
    /**
     * Several local names start with a capital letter: this one, AliasDetailsInput,
     * ConsumerAppRemoveInput, ConsumerAppResponse, AliasResponse, the RegisterConsumers and
     * VirtualService elements, and AliasRemoveInput. A document that writes any of them lower-case
     * does not match.
     */
    private final static QName _ConsumerAppDetailsInput_QNAME = new QName(
            "http://integration.mediator", "ConsumerAppDetailsInput");
    private final static QName _IPAddress_QNAME = new QName(
            "http://integration.mediator", "iPAddress");
    private final static QName _IDToken_QNAME = new QName(
            "http://integration.mediator", "iDToken");
    private final static QName _AliasDetailsInput_QNAME = new QName(
            "http://integration.mediator", "AliasDetailsInput");
    /**
     * This QName also serves the "alias" element scoped to AliasDetailsInputType. The global and
     * scoped declarations differ only by their scope argument.
     */
    private final static QName _Alias_QNAME = new QName(
            "http://integration.mediator", "alias");
    /**
     * Names such as "endpoint-alias", "secure-alias", "xslt-alias", "esb-alias" and "wss-cert" are
     * valid XML names but not Java identifiers. The constants and factory methods therefore drop
     * the hyphen, while the string itself has to keep it.
     */
    private final static QName _EndpointAlias_QNAME = new QName(
            "http://integration.mediator", "endpoint-alias");
    private final static QName _SecureAlias_QNAME = new QName(
            "http://integration.mediator", "secure-alias");
    private final static QName _XsltAlias_QNAME = new QName(
            "http://integration.mediator", "xslt-alias");
    private final static QName _EsbAlias_QNAME = new QName(
            "http://integration.mediator", "esb-alias");
    private final static QName _ConsumerAppRemoveInput_QNAME = new QName(
            "http://integration.mediator", "ConsumerAppRemoveInput");
    private final static QName _UndeployAPIKeyInput_QNAME = new QName(
            "http://integration.mediator", "undeployAPIKeyInput");
    private final static QName _UndeployOAuth2ClientInput_QNAME = new QName(
            "http://integration.mediator", "undeployOAuth2ClientInput");
    /**
     * "ConsumerAppResponse" (singular, capitalised) and "consumerAppsResponse" (plural,
     * lower-case) are separate elements with separate types. They must not be merged into one
     * constant.
     */
    private final static QName _ConsumerAppResponse_QNAME = new QName(
            "http://integration.mediator", "ConsumerAppResponse");
    private final static QName _UndeployAPIKeyOutput_QNAME = new QName(
            "http://integration.mediator", "undeployAPIKeyOutput");
    private final static QName _UndeployOAuth2ClientOutput_QNAME = new QName(
            "http://integration.mediator", "undeployOAuth2ClientOutput");
    private final static QName _AliasesResponse_QNAME = new QName(
            "http://integration.mediator", "aliasesResponse");
    private final static QName _AliasResponse_QNAME = new QName(
            "http://integration.mediator", "AliasResponse");
    private final static QName _RegisterConsumersInput_QNAME = new QName(
            "http://integration.mediator", "RegisterConsumersInput");
    private final static QName _RegisterConsumersRemoveInput_QNAME = new QName(
            "http://integration.mediator", "RegisterConsumersRemoveInput");
    private final static QName _ConsumerName_QNAME = new QName(
            "http://integration.mediator", "consumerName");
    private final static QName _RegisterConsumersResponse_QNAME = new QName(
            "http://integration.mediator", "RegisterConsumersResponse");
    private final static QName _ServiceAliasAssociationResponse_QNAME = new QName(
            "http://integration.mediator", "serviceAliasAssociationResponse");
    private final static QName _AliasServiceAssociationResponse_QNAME = new QName(
            "http://integration.mediator", "AliasServiceAssociationResponse");
    private final static QName _VirtualServiceDeployInput_QNAME = new QName(
            "http://integration.mediator", "VirtualServiceDeployInput");
    private final static QName _VirtualServiceDeployResponse_QNAME = new QName(
            "http://integration.mediator", "VirtualServiceDeployResponse");
    private final static QName _EndPoints_QNAME = new QName(
            "http://integration.mediator", "endPoints");
    private final static QName _VirtualServiceUndeployInput_QNAME = new QName(
            "http://integration.mediator", "VirtualServiceUndeployInput");
    private final static QName _VirtualServiceUndeployResponse_QNAME = new QName(
            "http://integration.mediator", "VirtualServiceUndeployResponse");
    private final static QName _PingInput_QNAME = new QName(
            "http://integration.mediator", "pingInput");
    private final static QName _PingOutput_QNAME = new QName(
            "http://integration.mediator", "pingOutput");
    private final static QName _DeployAPIKeyInput_QNAME = new QName(
            "http://integration.mediator", "deployAPIKeyInput");
    private final static QName _DeployOauth2TokenInput_QNAME = new QName(
            "http://integration.mediator", "deployOauth2TokenInput");
    private final static QName _DeployAPIKeyOutput_QNAME = new QName(
            "http://integration.mediator", "deployAPIKeyOutput");
    private final static QName _DeployOauth2TokenOutput_QNAME = new QName(
            "http://integration.mediator", "deployOauth2TokenOutput");
    private final static QName _AliasesRemove_QNAME = new QName(
            "http://integration.mediator", "aliasesRemove");
    private final static QName _AliasRemoveInput_QNAME = new QName(
            "http://integration.mediator", "AliasRemoveInput");
    /**
     * This QName also names the partnerId elements scoped to DeployAPIKeyInputType and
     * ConsumerAppDetailsInputType, despite its prefix. Changing its local part renames the element
     * in all three types at once.
     */
    private final static QName _DeployOauth2TokenInputTypePartnerId_QNAME = new QName(
            "http://integration.mediator", "partnerId");
    /**
     * The wss-cert elements of DeployOauth2TokenInputType, DeployAPIKeyInputType and
     * ConsumerAppDetailsInputType all share this QName. Edit it only if all three must change
     * together.
     */
    private final static QName _DeployOauth2TokenInputTypeWssCert_QNAME = new QName(
            "http://integration.mediator", "wss-cert");
    /**
     * The three scoped iPAddresses elements share this QName. Note the plural: the global
     * "iPAddress" element has its own constant, and the two names are not interchangeable in an
     * instance document.
     */
    private final static QName _DeployOauth2TokenInputTypeIPAddresses_QNAME = new QName(
            "http://integration.mediator", "iPAddresses");
    /**
     * The identificationTokens elements of the two deploy input types and of
     * ConsumerAppDetailsInputType share this QName. Their values are IDTokenType, the same type
     * the global "iDToken" element carries.
     */
    private final static QName _DeployOauth2TokenInputTypeIdentificationTokens_QNAME = new QName(
            "http://integration.mediator", "identificationTokens");
    /**
     * Only certName inside ConsumerAppDetailsInputType uses this QName. No global certName element
     * is declared.
     */
    private final static QName _ConsumerAppDetailsInputTypeCertName_QNAME = new QName(
            "http://integration.mediator", "certName");
    /**
     * The retry limit travels as a String. Nothing here parses or range-checks it, so a
     * non-numeric or empty value reaches the caller unchanged.
     */
    private final static QName _FetchOAuth2ClientInputTypeAccessTokenRetryLimit_QNAME = new QName(
            "http://integration.mediator", "accessTokenRetryLimit");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.zallador.synenia.soalink.deployment.model
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Update }
     *
     */
    public Update createUpdate() {
        // No @XmlElementDecl in this registry wraps Update. The same holds for UpdateResponse,
        // Replace, ReplaceResponse, Remove, RemoveResponse, FetchOAuth2Client and
        // FetchOAuth2ClientResponse. Every create method returns a new instance, and nothing is
        // cached.
        return new Update();
    }

    /**
     * Create an instance of {@link ServicesDeployInfoType }
     *
     */
    public ServicesDeployInfoType createServicesDeployInfoType() {
        return new ServicesDeployInfoType();
    }

    /**
     * Create an instance of {@link ConsumersRegisterInputType }
     *
     */
    public ConsumersRegisterInputType createConsumersRegisterInputType() {
        return new ConsumersRegisterInputType();
    }

    /**
     * Create an instance of {@link ConsumersAppDetailsType }
     *
     */
    public ConsumersAppDetailsType createConsumersAppDetailsType() {
        return new ConsumersAppDetailsType();
    }

    /**
     * Create an instance of {@link DeployAPIKeyRequestType }
     *
     */
    public DeployAPIKeyRequestType createDeployAPIKeyRequestType() {
        // This type is exposed as the element "apiKeys", not under a name derived from the type.
        // createApiKeys is the matching wrapper.
        return new DeployAPIKeyRequestType();
    }

    /**
     * Create an instance of {@link DeployOauth2TokensRequestType }
     *
     */
    public DeployOauth2TokensRequestType createDeployOauth2TokensRequestType() {
        // The request type is plural (Tokens) and its element is "oauth2Tokens". The response type
        // DeployOauth2TokenResponseType is singular.
        return new DeployOauth2TokensRequestType();
    }

    /**
     * Create an instance of {@link AliasesDetailsType }
     *
     */
    public AliasesDetailsType createAliasesDetailsType() {
        return new AliasesDetailsType();
    }

    /**
     * Create an instance of {@link ServiceAliasAssociationInputType }
     *
     */
    public ServiceAliasAssociationInputType createServiceAliasAssociationInputType() {
        return new ServiceAliasAssociationInputType();
    }

    /**
     * Create an instance of {@link UpdateResponse }
     *
     */
    public UpdateResponse createUpdateResponse() {
        return new UpdateResponse();
    }

    /**
     * Create an instance of {@link ServicesDeployResponseType }
     *
     */
    public ServicesDeployResponseType createServicesDeployResponseType() {
        return new ServicesDeployResponseType();
    }

    /**
     * Create an instance of {@link ConsumersRegisterResponseType }
     *
     */
    public ConsumersRegisterResponseType createConsumersRegisterResponseType() {
        return new ConsumersRegisterResponseType();
    }

    /**
     * Create an instance of {@link ConsumerAppsResponseType }
     *
     */
    public ConsumerAppsResponseType createConsumerAppsResponseType() {
        return new ConsumerAppsResponseType();
    }

    /**
     * Create an instance of {@link DeployAPIKeyResponseType }
     *
     */
    public DeployAPIKeyResponseType createDeployAPIKeyResponseType() {
        return new DeployAPIKeyResponseType();
    }

    /**
     * Create an instance of {@link DeployOauth2TokenResponseType }
     *
     */
    public DeployOauth2TokenResponseType createDeployOauth2TokenResponseType() {
        return new DeployOauth2TokenResponseType();
    }

    /**
     * Create an instance of {@link AliasesResponseType }
     *
     */
    public AliasesResponseType createAliasesResponseType() {
        return new AliasesResponseType();
    }

    /**
     * Create an instance of {@link ServiceAliasAssociationResponseType }
     *
     */
    public ServiceAliasAssociationResponseType createServiceAliasAssociationResponseType() {
        return new ServiceAliasAssociationResponseType();
    }

    /**
     * Create an instance of {@link Replace }
     *
     */
    public Replace createReplace() {
        return new Replace();
    }

    /**
     * Create an instance of {@link ConsumersRegisterReplaceInputType }
     *
     */
    public ConsumersRegisterReplaceInputType createConsumersRegisterReplaceInputType() {
        return new ConsumersRegisterReplaceInputType();
    }

    /**
     * Create an instance of {@link ConsumersAppReplaceType }
     *
     */
    public ConsumersAppReplaceType createConsumersAppReplaceType() {
        return new ConsumersAppReplaceType();
    }

    /**
     * Create an instance of {@link ReplaceResponse }
     *
     */
    public ReplaceResponse createReplaceResponse() {
        return new ReplaceResponse();
    }

    /**
     * Create an instance of {@link Remove }
     *
     */
    public Remove createRemove() {
        return new Remove();
    }

    /**
     * Create an instance of {@link ServicesUndeployInfoType }
     *
     */
    public ServicesUndeployInfoType createServicesUndeployInfoType() {
        return new ServicesUndeployInfoType();
    }

    /**
     * Create an instance of {@link ConsumersRegisterRemoveInputType }
     *
     */
    public ConsumersRegisterRemoveInputType createConsumersRegisterRemoveInputType() {
        return new ConsumersRegisterRemoveInputType();
    }

    /**
     * Create an instance of {@link ConsumersAppRemoveType }
     *
     */
    public ConsumersAppRemoveType createConsumersAppRemoveType() {
        return new ConsumersAppRemoveType();
    }

    /**
     * Create an instance of {@link UndeployAPIKeyRequestType }
     *
     */
    public UndeployAPIKeyRequestType createUndeployAPIKeyRequestType() {
        // This type's element is "apiKeysUndeploy", which has the verb last, unlike the type name.
        return new UndeployAPIKeyRequestType();
    }

    /**
     * Create an instance of {@link UndeployOAuth2ClientsRequestType }
     *
     */
    public UndeployOAuth2ClientsRequestType createUndeployOAuth2ClientsRequestType() {
        // The element for this type is "oAuth2ClientsUndeploy", with a lower-case o followed by an
        // upper-case A.
        return new UndeployOAuth2ClientsRequestType();
    }

    /**
     * Create an instance of {@link AliasesRemoveType }
     *
     */
    public AliasesRemoveType createAliasesRemoveType() {
        return new AliasesRemoveType();
    }

    /**
     * Create an instance of {@link RemoveResponse }
     *
     */
    public RemoveResponse createRemoveResponse() {
        return new RemoveResponse();
    }

    /**
     * Create an instance of {@link ServicesUndeployResponseType }
     *
     */
    public ServicesUndeployResponseType createServicesUndeployResponseType() {
        return new ServicesUndeployResponseType();
    }

    /**
     * Create an instance of {@link UndeployAPIKeyResponseType }
     *
     */
    public UndeployAPIKeyResponseType createUndeployAPIKeyResponseType() {
        return new UndeployAPIKeyResponseType();
    }

    /**
     * Create an instance of {@link UndeployOAuth2ClientsResponseType }
     *
     */
    public UndeployOAuth2ClientsResponseType createUndeployOAuth2ClientsResponseType() {
        return new UndeployOAuth2ClientsResponseType();
    }

    /**
     * Create an instance of {@link PingRequestType }
     *
     */
    public PingRequestType createPingRequestType() {
        return new PingRequestType();
    }

    /**
     * Create an instance of {@link PingResponseType }
     *
     */
    public PingResponseType createPingResponseType() {
        return new PingResponseType();
    }

    /**
     * Create an instance of {@link FetchOAuth2Client }
     *
     */
    public FetchOAuth2Client createFetchOAuth2Client() {
        return new FetchOAuth2Client();
    }

    /**
     * Create an instance of {@link FetchOAuth2ClientRequestInfoType }
     *
     */
    public FetchOAuth2ClientRequestInfoType createFetchOAuth2ClientRequestInfoType() {
        return new FetchOAuth2ClientRequestInfoType();
    }

    /**
     * Create an instance of {@link FetchOAuth2ClientResponse }
     *
     */
    public FetchOAuth2ClientResponse createFetchOAuth2ClientResponse() {
        return new FetchOAuth2ClientResponse();
    }

    /**
     * Create an instance of {@link FetchOAuth2ClientResponseInfoType }
     *
     */
    public FetchOAuth2ClientResponseInfoType createFetchOAuth2ClientResponseInfoType() {
        return new FetchOAuth2ClientResponseInfoType();
    }

    /**
     * Create an instance of {@link FetchOAuth2ClientInputType }
     *
     */
    public FetchOAuth2ClientInputType createFetchOAuth2ClientInputType() {
        return new FetchOAuth2ClientInputType();
    }

    /**
     * Create an instance of {@link FetchOAuth2ClientOutputType }
     *
     */
    public FetchOAuth2ClientOutputType createFetchOAuth2ClientOutputType() {
        return new FetchOAuth2ClientOutputType();
    }

    /**
     * Create an instance of {@link RedirectUriType }
     *
     */
    public RedirectUriType createRedirectUriType() {
        return new RedirectUriType();
    }

    /**
     * Create an instance of {@link AccessTokenRequestURIType }
     *
     */
    public AccessTokenRequestURIType createAccessTokenRequestURIType() {
        return new AccessTokenRequestURIType();
    }

    /**
     * Create an instance of {@link AliasServiceAssociationInputType }
     *
     */
    public AliasServiceAssociationInputType createAliasServiceAssociationInputType() {
        return new AliasServiceAssociationInputType();
    }

    /**
     * Create an instance of {@link ServiceNameType }
     *
     */
    public ServiceNameType createServiceNameType() {
        // The singular type ServiceNameType is carried by the plural element "servicesName".
        return new ServiceNameType();
    }

    /**
     * Create an instance of {@link ConsumerAppDetailsInputType }
     *
     */
    public ConsumerAppDetailsInputType createConsumerAppDetailsInputType() {
        return new ConsumerAppDetailsInputType();
    }

    /**
     * Create an instance of {@link IPAddressType }
     *
     */
    public IPAddressType createIPAddressType() {
        // IPAddressType backs the global "iPAddress" element and the three scoped "iPAddresses"
        // elements.
        return new IPAddressType();
    }

    /**
     * Create an instance of {@link IDTokenType }
     *
     */
    public IDTokenType createIDTokenType() {
        // IDTokenType backs the global "iDToken" element and the three scoped
        // "identificationTokens" elements.
        return new IDTokenType();
    }

    /**
     * Create an instance of {@link AliasDetailsInputType }
     *
     */
    public AliasDetailsInputType createAliasDetailsInputType() {
        return new AliasDetailsInputType();
    }

    /**
     * Create an instance of {@link AliasType }
     *
     */
    public AliasType createAliasType() {
        // AliasType is declared twice: globally as "alias", and scoped inside
        // AliasDetailsInputType.
        return new AliasType();
    }

    /**
     * Create an instance of {@link EndpointAliasType }
     *
     */
    public EndpointAliasType createEndpointAliasType() {
        return new EndpointAliasType();
    }

    /**
     * Create an instance of {@link SecureAliasType }
     *
     */
    public SecureAliasType createSecureAliasType() {
        return new SecureAliasType();
    }

    /**
     * Create an instance of {@link XsltAliasType }
     *
     */
    public XsltAliasType createXsltAliasType() {
        return new XsltAliasType();
    }

    /**
     * Create an instance of {@link EsbAliasType }
     *
     */
    public EsbAliasType createEsbAliasType() {
        return new EsbAliasType();
    }

    /**
     * Create an instance of {@link ConsumerAppRemoveInputType }
     *
     */
    public ConsumerAppRemoveInputType createConsumerAppRemoveInputType() {
        return new ConsumerAppRemoveInputType();
    }

    /**
     * Create an instance of {@link UndeployAPIKeysInputType }
     *
     */
    public UndeployAPIKeysInputType createUndeployAPIKeysInputType() {
        // The type name is plural (APIKeys) while its element "undeployAPIKeyInput" is singular.
        return new UndeployAPIKeysInputType();
    }

    /**
     * Create an instance of {@link UndeployOAuth2ClientInputType }
     *
     */
    public UndeployOAuth2ClientInputType createUndeployOAuth2ClientInputType() {
        return new UndeployOAuth2ClientInputType();
    }

    /**
     * Create an instance of {@link ConsumerAppResponseType }
     *
     */
    public ConsumerAppResponseType createConsumerAppResponseType() {
        return new ConsumerAppResponseType();
    }

    /**
     * Create an instance of {@link UndeployAPIKeyOutputType }
     *
     */
    public UndeployAPIKeyOutputType createUndeployAPIKeyOutputType() {
        return new UndeployAPIKeyOutputType();
    }

    /**
     * Create an instance of {@link UndeployOAuth2ClientOutputType }
     *
     */
    public UndeployOAuth2ClientOutputType createUndeployOAuth2ClientOutputType() {
        return new UndeployOAuth2ClientOutputType();
    }

    /**
     * Create an instance of {@link AliasResponseType }
     *
     */
    public AliasResponseType createAliasResponseType() {
        return new AliasResponseType();
    }

    /**
     * Create an instance of {@link RegisterConsumersInputType }
     *
     */
    public RegisterConsumersInputType createRegisterConsumersInputType() {
        return new RegisterConsumersInputType();
    }

    /**
     * Create an instance of {@link RegisterConsumersRemoveInputType }
     *
     */
    public RegisterConsumersRemoveInputType createRegisterConsumersRemoveInputType() {
        return new RegisterConsumersRemoveInputType();
    }

    /**
     * Create an instance of {@link ConsumerNameType }
     *
     */
    public ConsumerNameType createConsumerNameType() {
        return new ConsumerNameType();
    }

    /**
     * Create an instance of {@link RegisterConsumersResponseType }
     *
     */
    public RegisterConsumersResponseType createRegisterConsumersResponseType() {
        return new RegisterConsumersResponseType();
    }

    /**
     * Create an instance of {@link AliasServiceAssociationResponseType }
     *
     */
    public AliasServiceAssociationResponseType createAliasServiceAssociationResponseType() {
        return new AliasServiceAssociationResponseType();
    }

    /**
     * Create an instance of {@link VirtualServiceDeployInputType }
     *
     */
    public VirtualServiceDeployInputType createVirtualServiceDeployInputType() {
        return new VirtualServiceDeployInputType();
    }

    /**
     * Create an instance of {@link VirtualServiceDeployResponseType }
     *
     */
    public VirtualServiceDeployResponseType createVirtualServiceDeployResponseType() {
        return new VirtualServiceDeployResponseType();
    }

    /**
     * Create an instance of {@link EndPointsType }
     *
     */
    public EndPointsType createEndPointsType() {
        return new EndPointsType();
    }

    /**
     * Create an instance of {@link VirtualServiceUndeployInputType }
     *
     */
    public VirtualServiceUndeployInputType createVirtualServiceUndeployInputType() {
        return new VirtualServiceUndeployInputType();
    }

    /**
     * Create an instance of {@link VirtualServiceUndeployResponseType }
     *
     */
    public VirtualServiceUndeployResponseType createVirtualServiceUndeployResponseType() {
        return new VirtualServiceUndeployResponseType();
    }

    /**
     * Create an instance of {@link PingInputType }
     *
     */
    public PingInputType createPingInputType() {
        return new PingInputType();
    }

    /**
     * Create an instance of {@link PingOutputType }
     *
     */
    public PingOutputType createPingOutputType() {
        return new PingOutputType();
    }

    /**
     * Create an instance of {@link DeployAPIKeyInputType }
     *
     */
    public DeployAPIKeyInputType createDeployAPIKeyInputType() {
        return new DeployAPIKeyInputType();
    }

    /**
     * Create an instance of {@link DeployOauth2TokenInputType }
     *
     */
    public DeployOauth2TokenInputType createDeployOauth2TokenInputType() {
        return new DeployOauth2TokenInputType();
    }

    /**
     * Create an instance of {@link DeployAPIKeyOutputType }
     *
     */
    public DeployAPIKeyOutputType createDeployAPIKeyOutputType() {
        return new DeployAPIKeyOutputType();
    }

    /**
     * Create an instance of {@link DeployOauth2TokenOutputType }
     *
     */
    public DeployOauth2TokenOutputType createDeployOauth2TokenOutputType() {
        return new DeployOauth2TokenOutputType();
    }

    /**
     * Create an instance of {@link AliasRemoveInputType }
     *
     */
    public AliasRemoveInputType createAliasRemoveInputType() {
        return new AliasRemoveInputType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PingRequestType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "ping")
    public JAXBElement<PingRequestType> createPing(PingRequestType value) {
        // This is a global element, as the null scope argument shows, so it is recognised wherever
        // "ping" appears. The class argument is the declared type: passing a subclass instance
        // makes JAXB record the actual type with xsi:type. A null value gives an element whose
        // isNil() reports true.
        return new JAXBElement<PingRequestType>(_Ping_QNAME,
                PingRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PingResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "pingResponse")
    public JAXBElement<PingResponseType> createPingResponse(
            PingResponseType value) {
        // Global counterpart of "ping". The response type is PingResponseType, which is separate
        // from PingOutputType used by "pingOutput".
        return new JAXBElement<PingResponseType>(_PingResponse_QNAME,
                PingResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link FetchOAuth2ClientRequestInfoType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "fetchOAuth2ClientRequestInfo")
    public JAXBElement<FetchOAuth2ClientRequestInfoType> createFetchOAuth2ClientRequestInfo(
            FetchOAuth2ClientRequestInfoType value) {
        // The request info element is distinct from "fetchOAuth2ClientInput" below, and each has
        // its own type.
        return new JAXBElement<FetchOAuth2ClientRequestInfoType>(
                _FetchOAuth2ClientRequestInfo_QNAME,
                FetchOAuth2ClientRequestInfoType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link FetchOAuth2ClientInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "fetchOAuth2ClientInput")
    public JAXBElement<FetchOAuth2ClientInputType> createFetchOAuth2ClientInput(
            FetchOAuth2ClientInputType value) {
        return new JAXBElement<FetchOAuth2ClientInputType>(
                _FetchOAuth2ClientInput_QNAME, FetchOAuth2ClientInputType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link FetchOAuth2ClientResponseInfoType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "fetchOAuth2ClientResponseInfo")
    public JAXBElement<FetchOAuth2ClientResponseInfoType> createFetchOAuth2ClientResponseInfo(
            FetchOAuth2ClientResponseInfoType value) {
        return new JAXBElement<FetchOAuth2ClientResponseInfoType>(
                _FetchOAuth2ClientResponseInfo_QNAME,
                FetchOAuth2ClientResponseInfoType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link FetchOAuth2ClientOutputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "fetchOAuth2ClientOutput")
    public JAXBElement<FetchOAuth2ClientOutputType> createFetchOAuth2ClientOutput(
            FetchOAuth2ClientOutputType value) {
        return new JAXBElement<FetchOAuth2ClientOutputType>(
                _FetchOAuth2ClientOutput_QNAME,
                FetchOAuth2ClientOutputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link RedirectUriType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "redirectUriList")
    public JAXBElement<RedirectUriType> createRedirectUriList(
            RedirectUriType value) {
        // The element name ends in List, but the wrapped value is a single RedirectUriType.
        return new JAXBElement<RedirectUriType>(_RedirectUriList_QNAME,
                RedirectUriType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AccessTokenRequestURIType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "accessTokenRequestURI")
    public JAXBElement<AccessTokenRequestURIType> createAccessTokenRequestURI(
            AccessTokenRequestURIType value) {
        return new JAXBElement<AccessTokenRequestURIType>(
                _AccessTokenRequestURI_QNAME, AccessTokenRequestURIType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployAPIKeyRequestType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "apiKeys")
    public JAXBElement<DeployAPIKeyRequestType> createApiKeys(
            DeployAPIKeyRequestType value) {
        // The element name "apiKeys" is what a document sees. The type name
        // DeployAPIKeyRequestType never appears in the XML.
        return new JAXBElement<DeployAPIKeyRequestType>(_ApiKeys_QNAME,
                DeployAPIKeyRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployOauth2TokensRequestType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "oauth2Tokens")
    public JAXBElement<DeployOauth2TokensRequestType> createOauth2Tokens(
            DeployOauth2TokensRequestType value) {
        // "oauth2Tokens" has a lower-case a, unlike the Oauth2 spelling inside the type names.
        return new JAXBElement<DeployOauth2TokensRequestType>(_Oauth2Tokens_QNAME,
                DeployOauth2TokensRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployAPIKeyResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "deployAPIKeyResponse")
    public JAXBElement<DeployAPIKeyResponseType> createDeployAPIKeyResponse(
            DeployAPIKeyResponseType value) {
        // The response element is singular (APIKey), while the request element "apiKeys" is
        // plural.
        return new JAXBElement<DeployAPIKeyResponseType>(
                _DeployAPIKeyResponse_QNAME, DeployAPIKeyResponseType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployOauth2TokenResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "deployOauth2TokenResponse")
    public JAXBElement<DeployOauth2TokenResponseType> createDeployOauth2TokenResponse(
            DeployOauth2TokenResponseType value) {
        // "deployOauth2TokenResponse" is singular; its request element is "oauth2Tokens".
        return new JAXBElement<DeployOauth2TokenResponseType>(
                _DeployOauth2TokenResponse_QNAME,
                DeployOauth2TokenResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumersAppDetailsType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumersAppDetails")
    public JAXBElement<ConsumersAppDetailsType> createConsumersAppDetails(
            ConsumersAppDetailsType value) {
        return new JAXBElement<ConsumersAppDetailsType>(
                _ConsumersAppDetails_QNAME, ConsumersAppDetailsType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasesDetailsType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "aliasesDetails")
    public JAXBElement<AliasesDetailsType> createAliasesDetails(
            AliasesDetailsType value) {
        return new JAXBElement<AliasesDetailsType>(_AliasesDetails_QNAME,
                AliasesDetailsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumersAppReplaceType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumersAppReplace")
    public JAXBElement<ConsumersAppReplaceType> createConsumersAppReplace(
            ConsumersAppReplaceType value) {
        return new JAXBElement<ConsumersAppReplaceType>(
                _ConsumersAppReplace_QNAME, ConsumersAppReplaceType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumersAppRemoveType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumersAppRemove")
    public JAXBElement<ConsumersAppRemoveType> createConsumersAppRemove(
            ConsumersAppRemoveType value) {
        // This element and "consumersAppReplace" above both wrap consumer-app types, but the local
        // names differ, so they map separately.
        return new JAXBElement<ConsumersAppRemoveType>(_ConsumersAppRemove_QNAME,
                ConsumersAppRemoveType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UndeployAPIKeyRequestType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "apiKeysUndeploy")
    public JAXBElement<UndeployAPIKeyRequestType> createApiKeysUndeploy(
            UndeployAPIKeyRequestType value) {
        // "apiKeysUndeploy" wraps UndeployAPIKeyRequestType, and the output side uses
        // "undeployAPIKeyResponse".
        return new JAXBElement<UndeployAPIKeyRequestType>(_ApiKeysUndeploy_QNAME,
                UndeployAPIKeyRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UndeployOAuth2ClientsRequestType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "oAuth2ClientsUndeploy")
    public JAXBElement<UndeployOAuth2ClientsRequestType> createOAuth2ClientsUndeploy(
            UndeployOAuth2ClientsRequestType value) {
        // The lower-case o in "oAuth2ClientsUndeploy" differs from the "undeployOAuth2..."
        // elements. The two spellings are distinct names.
        return new JAXBElement<UndeployOAuth2ClientsRequestType>(
                _OAuth2ClientsUndeploy_QNAME,
                UndeployOAuth2ClientsRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumerAppsResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumerAppsResponse")
    public JAXBElement<ConsumerAppsResponseType> createConsumerAppsResponse(
            ConsumerAppsResponseType value) {
        // The plural "consumerAppsResponse" is kept apart from the capitalised singular
        // "ConsumerAppResponse" further down.
        return new JAXBElement<ConsumerAppsResponseType>(
                _ConsumerAppsResponse_QNAME, ConsumerAppsResponseType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumersRegisterInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumersRegisterInput")
    public JAXBElement<ConsumersRegisterInputType> createConsumersRegisterInput(
            ConsumersRegisterInputType value) {
        // "consumersRegisterInput" and "RegisterConsumersInput" are different elements with
        // different types, despite their similar words.
        return new JAXBElement<ConsumersRegisterInputType>(
                _ConsumersRegisterInput_QNAME,
                ConsumersRegisterInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumersRegisterRemoveInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumersRegisterRemoveInput")
    public JAXBElement<ConsumersRegisterRemoveInputType> createConsumersRegisterRemoveInput(
            ConsumersRegisterRemoveInputType value) {
        // Compare "RegisterConsumersRemoveInput": the word order and case differ, and so does the
        // mapped type.
        return new JAXBElement<ConsumersRegisterRemoveInputType>(
                _ConsumersRegisterRemoveInput_QNAME,
                ConsumersRegisterRemoveInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UndeployAPIKeyResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "undeployAPIKeyResponse")
    public JAXBElement<UndeployAPIKeyResponseType> createUndeployAPIKeyResponse(
            UndeployAPIKeyResponseType value) {
        return new JAXBElement<UndeployAPIKeyResponseType>(
                _UndeployAPIKeyResponse_QNAME, UndeployAPIKeyResponseType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UndeployOAuth2ClientsResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "undeployOAuth2ClientsResponse")
    public JAXBElement<UndeployOAuth2ClientsResponseType> createUndeployOAuth2ClientsResponse(
            UndeployOAuth2ClientsResponseType value) {
        return new JAXBElement<UndeployOAuth2ClientsResponseType>(
                _UndeployOAuth2ClientsResponse_QNAME,
                UndeployOAuth2ClientsResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumersRegisterReplaceInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumersRegisterReplaceInput")
    public JAXBElement<ConsumersRegisterReplaceInputType> createConsumersRegisterReplaceInput(
            ConsumersRegisterReplaceInputType value) {
        // The replace input exists only in the consumersRegister family; there is no
        // RegisterConsumersReplaceInput here.
        return new JAXBElement<ConsumersRegisterReplaceInputType>(
                _ConsumersRegisterReplaceInput_QNAME,
                ConsumersRegisterReplaceInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumersRegisterResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumersRegisterResponse")
    public JAXBElement<ConsumersRegisterResponseType> createConsumersRegisterResponse(
            ConsumersRegisterResponseType value) {
        // "consumersRegisterResponse" and "RegisterConsumersResponse" map to different response
        // types.
        return new JAXBElement<ConsumersRegisterResponseType>(
                _ConsumersRegisterResponse_QNAME,
                ConsumersRegisterResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ServicesDeployInfoType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "servicesDeployInfo")
    public JAXBElement<ServicesDeployInfoType> createServicesDeployInfo(
            ServicesDeployInfoType value) {
        return new JAXBElement<ServicesDeployInfoType>(
                _ServicesDeployInfo_QNAME, ServicesDeployInfoType.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ServicesDeployResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "servicesDeployResponse")
    public JAXBElement<ServicesDeployResponseType> createServicesDeployResponse(
            ServicesDeployResponseType value) {
        return new JAXBElement<ServicesDeployResponseType>(
                _ServicesDeployResponse_QNAME,
                ServicesDeployResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ServicesUndeployInfoType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "servicesUndeployInfo")
    public JAXBElement<ServicesUndeployInfoType> createServicesUndeployInfo(
            ServicesUndeployInfoType value) {
        return new JAXBElement<ServicesUndeployInfoType>(
                _ServicesUndeployInfo_QNAME, ServicesUndeployInfoType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ServicesUndeployResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "servicesUndeployResponse")
    public JAXBElement<ServicesUndeployResponseType> createServicesUndeployResponse(
            ServicesUndeployResponseType value) {
        return new JAXBElement<ServicesUndeployResponseType>(
                _ServicesUndeployResponse_QNAME,
                ServicesUndeployResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ServiceAliasAssociationInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "serviceAliasAssociationInput")
    public JAXBElement<ServiceAliasAssociationInputType> createServiceAliasAssociationInput(
            ServiceAliasAssociationInputType value) {
        // Lower-case "serviceAliasAssociationInput" maps to ServiceAliasAssociationInputType. Its
        // capitalised mirror maps elsewhere.
        return new JAXBElement<ServiceAliasAssociationInputType>(
                _ServiceAliasAssociationInput_QNAME,
                ServiceAliasAssociationInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasServiceAssociationInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "AliasServiceAssociationInput")
    public JAXBElement<AliasServiceAssociationInputType> createAliasServiceAssociationInput(
            AliasServiceAssociationInputType value) {
        // The capitalised "AliasServiceAssociationInput" maps to AliasServiceAssociationInputType,
        // a separate type from the one above.
        return new JAXBElement<AliasServiceAssociationInputType>(
                _AliasServiceAssociationInput_QNAME,
                AliasServiceAssociationInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ServiceNameType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "servicesName")
    public JAXBElement<ServiceNameType> createServicesName(
            ServiceNameType value) {
        // The plural element "servicesName" wraps the singular ServiceNameType.
        return new JAXBElement<ServiceNameType>(_ServicesName_QNAME,
                ServiceNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumerAppDetailsInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "ConsumerAppDetailsInput")
    public JAXBElement<ConsumerAppDetailsInputType> createConsumerAppDetailsInput(
            ConsumerAppDetailsInputType value) {
        // Capitalised local name. Its partnerId, certName, wss-cert, iPAddresses and
        // identificationTokens children are declared with this type as scope.
        return new JAXBElement<ConsumerAppDetailsInputType>(
                _ConsumerAppDetailsInput_QNAME,
                ConsumerAppDetailsInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IPAddressType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "iPAddress")
    public JAXBElement<IPAddressType> createIPAddress(IPAddressType value) {
        // The global element is singular "iPAddress". The scoped children use the plural
        // "iPAddresses" with a different QName.
        return new JAXBElement<IPAddressType>(_IPAddress_QNAME,
                IPAddressType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IDTokenType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "iDToken")
    public JAXBElement<IDTokenType> createIDToken(IDTokenType value) {
        // The global element is "iDToken". The scoped children holding the same type are named
        // "identificationTokens".
        return new JAXBElement<IDTokenType>(_IDToken_QNAME, IDTokenType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasDetailsInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "AliasDetailsInput")
    public JAXBElement<AliasDetailsInputType> createAliasDetailsInput(
            AliasDetailsInputType value) {
        // Capitalised local name. The alias, endpoint-alias, secure-alias, esb-alias and
        // xslt-alias children are declared with this type as scope.
        return new JAXBElement<AliasDetailsInputType>(_AliasDetailsInput_QNAME,
                AliasDetailsInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "alias")
    public JAXBElement<AliasType> createAlias(AliasType value) {
        // Global "alias". A scoped twin with the same QName exists for AliasDetailsInputType.
        return new JAXBElement<AliasType>(_Alias_QNAME, AliasType.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link EndpointAliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "endpoint-alias")
    public JAXBElement<EndpointAliasType> createEndpointAlias(
            EndpointAliasType value) {
        // The hyphen in "endpoint-alias" lives only in the QName and the annotation.
        return new JAXBElement<EndpointAliasType>(_EndpointAlias_QNAME,
                EndpointAliasType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SecureAliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "secure-alias")
    public JAXBElement<SecureAliasType> createSecureAlias(SecureAliasType value) {
        return new JAXBElement<SecureAliasType>(_SecureAlias_QNAME,
                SecureAliasType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link XsltAliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "xslt-alias")
    public JAXBElement<XsltAliasType> createXsltAlias(XsltAliasType value) {
        return new JAXBElement<XsltAliasType>(_XsltAlias_QNAME,
                XsltAliasType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link EsbAliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "esb-alias")
    public JAXBElement<EsbAliasType> createEsbAlias(EsbAliasType value) {
        return new JAXBElement<EsbAliasType>(_EsbAlias_QNAME,
                EsbAliasType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumerAppRemoveInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "ConsumerAppRemoveInput")
    public JAXBElement<ConsumerAppRemoveInputType> createConsumerAppRemoveInput(
            ConsumerAppRemoveInputType value) {
        // Capitalised singular "ConsumerAppRemoveInput", distinct from "consumersAppRemove" above.
        return new JAXBElement<ConsumerAppRemoveInputType>(
                _ConsumerAppRemoveInput_QNAME,
                ConsumerAppRemoveInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UndeployAPIKeysInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "undeployAPIKeyInput")
    public JAXBElement<UndeployAPIKeysInputType> createUndeployAPIKeyInput(
            UndeployAPIKeysInputType value) {
        // The singular element name wraps the plural-named UndeployAPIKeysInputType.
        return new JAXBElement<UndeployAPIKeysInputType>(
                _UndeployAPIKeyInput_QNAME, UndeployAPIKeysInputType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UndeployOAuth2ClientInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "undeployOAuth2ClientInput")
    public JAXBElement<UndeployOAuth2ClientInputType> createUndeployOAuth2ClientInput(
            UndeployOAuth2ClientInputType value) {
        return new JAXBElement<UndeployOAuth2ClientInputType>(
                _UndeployOAuth2ClientInput_QNAME,
                UndeployOAuth2ClientInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumerAppResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "ConsumerAppResponse")
    public JAXBElement<ConsumerAppResponseType> createConsumerAppResponse(
            ConsumerAppResponseType value) {
        // Capitalised singular element, kept apart from "consumerAppsResponse".
        return new JAXBElement<ConsumerAppResponseType>(
                _ConsumerAppResponse_QNAME, ConsumerAppResponseType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UndeployAPIKeyOutputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "undeployAPIKeyOutput")
    public JAXBElement<UndeployAPIKeyOutputType> createUndeployAPIKeyOutput(
            UndeployAPIKeyOutputType value) {
        return new JAXBElement<UndeployAPIKeyOutputType>(
                _UndeployAPIKeyOutput_QNAME, UndeployAPIKeyOutputType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UndeployOAuth2ClientOutputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "undeployOAuth2ClientOutput")
    public JAXBElement<UndeployOAuth2ClientOutputType> createUndeployOAuth2ClientOutput(
            UndeployOAuth2ClientOutputType value) {
        return new JAXBElement<UndeployOAuth2ClientOutputType>(
                _UndeployOAuth2ClientOutput_QNAME,
                UndeployOAuth2ClientOutputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasesResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "aliasesResponse")
    public JAXBElement<AliasesResponseType> createAliasesResponse(
            AliasesResponseType value) {
        // The plural "aliasesResponse" and the capitalised singular "AliasResponse" below are
        // separate elements.
        return new JAXBElement<AliasesResponseType>(_AliasesResponse_QNAME,
                AliasesResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "AliasResponse")
    public JAXBElement<AliasResponseType> createAliasResponse(
            AliasResponseType value) {
        return new JAXBElement<AliasResponseType>(_AliasResponse_QNAME,
                AliasResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link RegisterConsumersInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "RegisterConsumersInput")
    public JAXBElement<RegisterConsumersInputType> createRegisterConsumersInput(
            RegisterConsumersInputType value) {
        // Capitalised "RegisterConsumersInput" maps to RegisterConsumersInputType, not to
        // ConsumersRegisterInputType.
        return new JAXBElement<RegisterConsumersInputType>(
                _RegisterConsumersInput_QNAME,
                RegisterConsumersInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link RegisterConsumersRemoveInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "RegisterConsumersRemoveInput")
    public JAXBElement<RegisterConsumersRemoveInputType> createRegisterConsumersRemoveInput(
            RegisterConsumersRemoveInputType value) {
        return new JAXBElement<RegisterConsumersRemoveInputType>(
                _RegisterConsumersRemoveInput_QNAME,
                RegisterConsumersRemoveInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ConsumerNameType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "consumerName")
    public JAXBElement<ConsumerNameType> createConsumerName(
            ConsumerNameType value) {
        return new JAXBElement<ConsumerNameType>(_ConsumerName_QNAME,
                ConsumerNameType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link RegisterConsumersResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "RegisterConsumersResponse")
    public JAXBElement<RegisterConsumersResponseType> createRegisterConsumersResponse(
            RegisterConsumersResponseType value) {
        return new JAXBElement<RegisterConsumersResponseType>(
                _RegisterConsumersResponse_QNAME,
                RegisterConsumersResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ServiceAliasAssociationResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "serviceAliasAssociationResponse")
    public JAXBElement<ServiceAliasAssociationResponseType> createServiceAliasAssociationResponse(
            ServiceAliasAssociationResponseType value) {
        // Lower-case "serviceAliasAssociationResponse" pairs with the lower-case input element.
        return new JAXBElement<ServiceAliasAssociationResponseType>(
                _ServiceAliasAssociationResponse_QNAME,
                ServiceAliasAssociationResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasServiceAssociationResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "AliasServiceAssociationResponse")
    public JAXBElement<AliasServiceAssociationResponseType> createAliasServiceAssociationResponse(
            AliasServiceAssociationResponseType value) {
        // Capitalised "AliasServiceAssociationResponse" pairs with the capitalised input element.
        return new JAXBElement<AliasServiceAssociationResponseType>(
                _AliasServiceAssociationResponse_QNAME,
                AliasServiceAssociationResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link VirtualServiceDeployInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "VirtualServiceDeployInput")
    public JAXBElement<VirtualServiceDeployInputType> createVirtualServiceDeployInput(
            VirtualServiceDeployInputType value) {
        return new JAXBElement<VirtualServiceDeployInputType>(
                _VirtualServiceDeployInput_QNAME,
                VirtualServiceDeployInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link VirtualServiceDeployResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "VirtualServiceDeployResponse")
    public JAXBElement<VirtualServiceDeployResponseType> createVirtualServiceDeployResponse(
            VirtualServiceDeployResponseType value) {
        return new JAXBElement<VirtualServiceDeployResponseType>(
                _VirtualServiceDeployResponse_QNAME,
                VirtualServiceDeployResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link EndPointsType }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "endPoints")
    public JAXBElement<EndPointsType> createEndPoints(EndPointsType value) {
        // A single EndPointsType value despite the plural name. The element has no scoped variant.
        return new JAXBElement<EndPointsType>(_EndPoints_QNAME,
                EndPointsType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link VirtualServiceUndeployInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "VirtualServiceUndeployInput")
    public JAXBElement<VirtualServiceUndeployInputType> createVirtualServiceUndeployInput(
            VirtualServiceUndeployInputType value) {
        return new JAXBElement<VirtualServiceUndeployInputType>(
                _VirtualServiceUndeployInput_QNAME,
                VirtualServiceUndeployInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link VirtualServiceUndeployResponseType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "VirtualServiceUndeployResponse")
    public JAXBElement<VirtualServiceUndeployResponseType> createVirtualServiceUndeployResponse(
            VirtualServiceUndeployResponseType value) {
        return new JAXBElement<VirtualServiceUndeployResponseType>(
                _VirtualServiceUndeployResponse_QNAME,
                VirtualServiceUndeployResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PingInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "pingInput")
    public JAXBElement<PingInputType> createPingInput(PingInputType value) {
        // "pingInput" is a separate element from "ping" and wraps a different type.
        return new JAXBElement<PingInputType>(_PingInput_QNAME,
                PingInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PingOutputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "pingOutput")
    public JAXBElement<PingOutputType> createPingOutput(PingOutputType value) {
        return new JAXBElement<PingOutputType>(_PingOutput_QNAME,
                PingOutputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployAPIKeyInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "deployAPIKeyInput")
    public JAXBElement<DeployAPIKeyInputType> createDeployAPIKeyInput(
            DeployAPIKeyInputType value) {
        // The value is a DeployAPIKeyInputType. Its partnerId, wss-cert, iPAddresses and
        // identificationTokens children are scoped to that type.
        return new JAXBElement<DeployAPIKeyInputType>(_DeployAPIKeyInput_QNAME,
                DeployAPIKeyInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployOauth2TokenInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "deployOauth2TokenInput")
    public JAXBElement<DeployOauth2TokenInputType> createDeployOauth2TokenInput(
            DeployOauth2TokenInputType value) {
        // The value is a DeployOauth2TokenInputType, whose scoped children reuse the same four
        // QNAMEs as the API-key input.
        return new JAXBElement<DeployOauth2TokenInputType>(
                _DeployOauth2TokenInput_QNAME, DeployOauth2TokenInputType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployAPIKeyOutputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "deployAPIKeyOutput")
    public JAXBElement<DeployAPIKeyOutputType> createDeployAPIKeyOutput(
            DeployAPIKeyOutputType value) {
        return new JAXBElement<DeployAPIKeyOutputType>(_DeployAPIKeyOutput_QNAME,
                DeployAPIKeyOutputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeployOauth2TokenOutputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "deployOauth2TokenOutput")
    public JAXBElement<DeployOauth2TokenOutputType> createDeployOauth2TokenOutput(
            DeployOauth2TokenOutputType value) {
        return new JAXBElement<DeployOauth2TokenOutputType>(
                _DeployOauth2TokenOutput_QNAME,
                DeployOauth2TokenOutputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasesRemoveType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "aliasesRemove")
    public JAXBElement<AliasesRemoveType> createAliasesRemove(
            AliasesRemoveType value) {
        // The plural "aliasesRemove" and the capitalised singular "AliasRemoveInput" below are
        // distinct elements.
        return new JAXBElement<AliasesRemoveType>(_AliasesRemove_QNAME,
                AliasesRemoveType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasRemoveInputType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "AliasRemoveInput")
    public JAXBElement<AliasRemoveInputType> createAliasRemoveInput(
            AliasRemoveInputType value) {
        // This is the last global declaration. Everything after it carries a non-null scope.
        return new JAXBElement<AliasRemoveInputType>(_AliasRemoveInput_QNAME,
                AliasRemoveInputType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "partnerId", scope = DeployOauth2TokenInputType.class)
    public JAXBElement<String> createDeployOauth2TokenInputTypePartnerId(
            String value) {
        // The scope class here must equal the scope in @XmlElementDecl above. If they differ,
        // marshalled and unmarshalled objects report different scopes for what is the same
        // partnerId element.
        return new JAXBElement<String>(
                _DeployOauth2TokenInputTypePartnerId_QNAME, String.class,
                DeployOauth2TokenInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "wss-cert", scope = DeployOauth2TokenInputType.class)
    public JAXBElement<String> createDeployOauth2TokenInputTypeWssCert(
            String value) {
        // This wss-cert value is a plain String. Null gives a nil element, and an empty string
        // gives an empty one.
        return new JAXBElement<String>(_DeployOauth2TokenInputTypeWssCert_QNAME,
                String.class, DeployOauth2TokenInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IPAddressType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "iPAddresses", scope = DeployOauth2TokenInputType.class)
    public JAXBElement<IPAddressType> createDeployOauth2TokenInputTypeIPAddresses(
            IPAddressType value) {
        // The element name is plural, but each JAXBElement wraps one IPAddressType. A list is
        // expressed by repeating the element.
        return new JAXBElement<IPAddressType>(
                _DeployOauth2TokenInputTypeIPAddresses_QNAME,
                IPAddressType.class, DeployOauth2TokenInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IDTokenType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "identificationTokens", scope = DeployOauth2TokenInputType.class)
    public JAXBElement<IDTokenType> createDeployOauth2TokenInputTypeIdentificationTokens(
            IDTokenType value) {
        // Scoped to DeployOauth2TokenInputType. The same QName is reused with two other scopes
        // further down.
        return new JAXBElement<IDTokenType>(
                _DeployOauth2TokenInputTypeIdentificationTokens_QNAME,
                IDTokenType.class, DeployOauth2TokenInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "partnerId", scope = DeployAPIKeyInputType.class)
    public JAXBElement<String> createDeployAPIKeyInputTypePartnerId(String value) {
        // This uses the same QName as the OAuth2 variant and differs only in scope. The scope
        // argument is what tells JAXB which declaration produced the element, so it must stay
        // DeployAPIKeyInputType.
        return new JAXBElement<String>(
                _DeployOauth2TokenInputTypePartnerId_QNAME, String.class,
                DeployAPIKeyInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "wss-cert", scope = DeployAPIKeyInputType.class)
    public JAXBElement<String> createDeployAPIKeyInputTypeWssCert(String value) {
        // Same QName and value type as the OAuth2 wss-cert element; the two differ only in scope.
        return new JAXBElement<String>(_DeployOauth2TokenInputTypeWssCert_QNAME,
                String.class, DeployAPIKeyInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IPAddressType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "iPAddresses", scope = DeployAPIKeyInputType.class)
    public JAXBElement<IPAddressType> createDeployAPIKeyInputTypeIPAddresses(
            IPAddressType value) {
        // Scoped twin of the OAuth2 iPAddresses element. Only the scope class differs.
        return new JAXBElement<IPAddressType>(
                _DeployOauth2TokenInputTypeIPAddresses_QNAME,
                IPAddressType.class, DeployAPIKeyInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IDTokenType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "identificationTokens", scope = DeployAPIKeyInputType.class)
    public JAXBElement<IDTokenType> createDeployAPIKeyInputTypeIdentificationTokens(
            IDTokenType value) {
        // Scoped twin of the OAuth2 identificationTokens element, differing only by scope class.
        return new JAXBElement<IDTokenType>(
                _DeployOauth2TokenInputTypeIdentificationTokens_QNAME,
                IDTokenType.class, DeployAPIKeyInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link AliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "alias", scope = AliasDetailsInputType.class)
    public JAXBElement<AliasType> createAliasDetailsInputTypeAlias(
            AliasType value) {
        // This reuses the global "alias" QName. Inside AliasDetailsInputType this scoped
        // declaration is the one that applies, and elsewhere the global declaration applies. Both
        // build the same QName, so a reader can tell them apart only through getScope().
        return new JAXBElement<AliasType>(_Alias_QNAME, AliasType.class,
                AliasDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link EndpointAliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "endpoint-alias", scope = AliasDetailsInputType.class)
    public JAXBElement<EndpointAliasType> createAliasDetailsInputTypeEndpointAlias(
            EndpointAliasType value) {
        // Scoped to AliasDetailsInputType. The global endpoint-alias element uses the same QName
        // with a null scope.
        return new JAXBElement<EndpointAliasType>(_EndpointAlias_QNAME,
                EndpointAliasType.class, AliasDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SecureAliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "secure-alias", scope = AliasDetailsInputType.class)
    public JAXBElement<SecureAliasType> createAliasDetailsInputTypeSecureAlias(
            SecureAliasType value) {
        // secure-alias has both a global declaration and this scoped one. Only the scope tells
        // them apart.
        return new JAXBElement<SecureAliasType>(_SecureAlias_QNAME,
                SecureAliasType.class, AliasDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link EsbAliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "esb-alias", scope = AliasDetailsInputType.class)
    public JAXBElement<EsbAliasType> createAliasDetailsInputTypeEsbAlias(
            EsbAliasType value) {
        // esb-alias scoped to AliasDetailsInputType. The order of the scoped alias factories has
        // no effect on mapping.
        return new JAXBElement<EsbAliasType>(_EsbAlias_QNAME,
                EsbAliasType.class, AliasDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link XsltAliasType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "xslt-alias", scope = AliasDetailsInputType.class)
    public JAXBElement<XsltAliasType> createAliasDetailsInputTypeXsltAlias(
            XsltAliasType value) {
        // xslt-alias scoped to AliasDetailsInputType; the global xslt-alias element shares this
        // QName.
        return new JAXBElement<XsltAliasType>(_XsltAlias_QNAME,
                XsltAliasType.class, AliasDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "partnerId", scope = ConsumerAppDetailsInputType.class)
    public JAXBElement<String> createConsumerAppDetailsInputTypePartnerId(
            String value) {
        // This is the third scope to reuse the partnerId QName, after the two deploy input types.
        return new JAXBElement<String>(
                _DeployOauth2TokenInputTypePartnerId_QNAME, String.class,
                ConsumerAppDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "certName", scope = ConsumerAppDetailsInputType.class)
    public JAXBElement<String> createConsumerAppDetailsInputTypeCertName(
            String value) {
        // certName exists only in this scope and has no global counterpart.
        return new JAXBElement<String>(_ConsumerAppDetailsInputTypeCertName_QNAME,
                String.class, ConsumerAppDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "wss-cert", scope = ConsumerAppDetailsInputType.class)
    public JAXBElement<String> createConsumerAppDetailsInputTypeWssCert(
            String value) {
        // wss-cert scoped to ConsumerAppDetailsInputType; the QName is shared with both deploy
        // input types.
        return new JAXBElement<String>(_DeployOauth2TokenInputTypeWssCert_QNAME,
                String.class, ConsumerAppDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IPAddressType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "iPAddresses", scope = ConsumerAppDetailsInputType.class)
    public JAXBElement<IPAddressType> createConsumerAppDetailsInputTypeIPAddresses(
            IPAddressType value) {
        // iPAddresses scoped to ConsumerAppDetailsInputType. It keeps the same plural name as in
        // the deploy inputs.
        return new JAXBElement<IPAddressType>(
                _DeployOauth2TokenInputTypeIPAddresses_QNAME,
                IPAddressType.class, ConsumerAppDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link IDTokenType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "identificationTokens", scope = ConsumerAppDetailsInputType.class)
    public JAXBElement<IDTokenType> createConsumerAppDetailsInputTypeIdentificationTokens(
            IDTokenType value) {
        // identificationTokens scoped to ConsumerAppDetailsInputType, the last of the three scopes
        // using this QName.
        return new JAXBElement<IDTokenType>(
                _DeployOauth2TokenInputTypeIdentificationTokens_QNAME,
                IDTokenType.class, ConsumerAppDetailsInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * }
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "accessTokenRetryLimit", scope = FetchOAuth2ClientInputType.class)
    public JAXBElement<String> createFetchOAuth2ClientInputTypeAccessTokenRetryLimit(
            String value) {
        // The value stays a String, so a retry limit like "3" is carried as text. Converting it to
        // a number is left to the reader of the element.
        return new JAXBElement<String>(
                _FetchOAuth2ClientInputTypeAccessTokenRetryLimit_QNAME,
                String.class, FetchOAuth2ClientInputType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link RedirectUriType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://integration.mediator", name = "redirectUriList", scope = FetchOAuth2ClientInputType.class)
    public JAXBElement<RedirectUriType> createFetchOAuth2ClientInputTypeRedirectUriList(
            RedirectUriType value) {
        // This shares _RedirectUriList_QNAME with the global redirectUriList element. The scope of
        // FetchOAuth2ClientInputType marks this one as the occurrence nested in that type.
        return new JAXBElement<RedirectUriType>(_RedirectUriList_QNAME,
                RedirectUriType.class, FetchOAuth2ClientInputType.class, value);
    }

}
