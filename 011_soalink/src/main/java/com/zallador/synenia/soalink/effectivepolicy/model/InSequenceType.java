/*
 * Maps the in-sequence section of an effective policy between XML and Java through JAXB field
 * binding: unmarshalling fills these fields from child elements and attributes, and marshalling
 * writes them back out in the fixed element order declared below. Most parts are single optional
 * objects, each held in its own field with a plain getter and setter. The xslt and invokeESB parts
 * are repeatable and kept as lists created lazily by their getters. The nested classes are
 * anonymous schema types local to this element, and they carry the attribute-level detail for
 * several of those parts.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the order in which child elements are written and expected, and it must name
 * every mapped field exactly once. Adding or renaming a field without updating this list makes
 * JAXB reject the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InSequenceType", propOrder = {
    "resourceFilters",
    "enforcementActions",
    "idConsumer",
    "cacheServiceResult",
    "requireAPIKey",
    "exposeAsRest",
    "requireHTTPAuthToken",
    "authorization",
    "validate",
    "httpConfig",
    "jmsConfig",
    "xslt",
    "invokeESB",
    "saml",
    "requestMessageType",
    "messageConfig",
    "outboundSecurity",
    "context",
    "content",
    "send",
    "dynamic"
})
public class InSequenceType {

    // Fields without an @XmlElement name bind to an element spelled exactly like the field, for
    // example resourceFilters or requireAPIKey, while annotated fields use the hyphenated names
    // given.
    protected ResourceFilters resourceFilters;
    @XmlElement(name = "enforcement-actions")
    protected EnforcementActions enforcementActions;
    @XmlElement(name = "id-consumer")
    protected IDConsumerType idConsumer;
    @XmlElement(name = "cache-service-result")
    protected CacheServiceResult cacheServiceResult;
    protected RequireAPIKey requireAPIKey;
    @XmlElement(name = "expose-as-rest")
    protected ExposeAsRest exposeAsRest;
    protected RequireHTTPAuthToken requireHTTPAuthToken;
    protected AuthorizationType authorization;
    protected Validate validate;
    @XmlElement(name = "http-config")
    protected HttpConfig httpConfig;
	@XmlElement(name = "jms-config")
    protected JmsConfig jmsConfig;
    // Required only in the generated schema sense; an in-sequence with no xslt element still
    // unmarshals, and the getter then hands back an empty list rather than null.
    @XmlElement(required = true)
    protected List<Xslt> xslt;
    // Within this class InvokeESB resolves to the nested type declared below, which shadows the
    // package-level class of the same name, so entries here carry the isAlias attribute and a
    // whitespace-collapsed service.
    @XmlElement(required = true)
    protected List<InvokeESB> invokeESB;
    protected Saml saml;
    @XmlElement(name = "request-message-type")
    protected RequestMessageType requestMessageType;
    @XmlElement(name = "message-config")
    protected MessageConfig messageConfig;
    @XmlElement(name = "outbound-security")
    protected OutboundSecurity outboundSecurity;
    protected Context context;
    protected Content content;
    protected Send send;
    protected Dynamic dynamic;
    // Only one attribute is mapped; an element with no soap-version attribute leaves soapVersion
    // null.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ExposeAsRest {

        /**
         * Kept as a raw string with no adapter, so surrounding whitespace in the attribute
         * survives unmarshalling.
         */
        @XmlAttribute(name = "soap-version")
        protected String soapVersion;
        public String getSoapVersion() {
            return soapVersion;
        }
        public void setSoapVersion(String value) {
            this.soapVersion = value;
        }

    }
    // One entry per invokeESB element, in document order; nothing here sorts the list by the order
    // attribute.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class InvokeESB {

        /**
         * CollapsedStringAdapter trims and folds inner whitespace runs on read, so an attribute
         * value of "  svcA  " is stored as "svcA".
         */
        @XmlAttribute(name = "service", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "NMTOKEN")
        protected String service;
        /**
         * Wrapper type so an absent attribute is distinguishable from zero: it stays null.
         */
        @XmlAttribute(name = "order")
        protected Integer order;
        @XmlAttribute(name = "isAlias")
        protected Boolean isAlias;
        public String getService() {
            return service;
        }

        public void setService(String value) {
            this.service = value;
        }

        public Integer getOrder() {
            return order;
        }

        public void setOrder(Integer value) {
            this.order = value;
        }

        /**
         * Returns the Boolean wrapper, null when isAlias was absent, so assigning the result to a
         * primitive boolean throws NullPointerException.
         */
        public Boolean isIsAlias() {
            return isAlias;
        }

        public void setIsAlias(Boolean value) {
            this.isAlias = value;
        }

    }
    // The type attribute is a plain string, not collapsed, so its spacing is kept as written.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class RequestMessageType {

        @XmlAttribute(name = "type", required = true)
        protected String type;

        public String getType() {
            return type;
        }
        public void setType(String value) {
            this.type = value;
        }
    }
    // The name attribute is schema type token and collapsed on read, so the same spacing rule as
    // service applies.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class RequireAPIKey {
        @XmlAttribute(name = "name")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String name;
        public String getName() {
            return name;
        }
        public void setName(String value) {
            this.name = value;
        }
    }
    // Carries two optional attributes; a missing authenticate stays null rather than defaulting to
    // false.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class RequireHTTPAuthToken {
        @XmlAttribute(name = "authenticate")
        protected Boolean authenticate;
        @XmlAttribute(name = "name")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String name;

        /**
         * Null when the attribute is absent; callers unboxing to boolean must check for that
         * first.
         */
        public Boolean isAuthenticate() {
            return authenticate;
        }

        public void setAuthenticate(Boolean value) {
            this.authenticate = value;
        }

        public String getName() {
            return name;
        }
        public void setName(String value) {
            this.name = value;
        }
    }
    // Both type and name are token strings collapsed on read, and either may be null when omitted.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Validate {
        @XmlAttribute(name = "type")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String type;
        @XmlAttribute(name = "name")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String name;

        public String getType() {
            return type;
        }

        public void setType(String value) {
            this.type = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

    }

    // Child elements inside an xslt entry are written with every property before every feature, as
    // propOrder states, while key, order and isAlias are attributes.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "property",
        "feature"
    })
    public static class Xslt {
        protected List<Property> property;
        protected List<Feature> feature;
        @XmlAttribute(name = "key", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "NMTOKEN")
        protected String key;
        @XmlAttribute(name = "order")
        protected Integer order;
        @XmlAttribute(name = "isAlias")
        protected Boolean isAlias;
        // Creates the list on first call and returns the live field, so callers add entries
        // through this list; there is no setter.
        public List<Property> getProperty() {
            if (property == null) {
                property = new ArrayList<Property>();
            }
            return this.property;
        }

        // Same lazy creation as getProperty; an xslt with no feature children yields an empty
        // list.
        public List<Feature> getFeature() {
            if (feature == null) {
                feature = new ArrayList<Feature>();
            }
            return this.feature;
        }

        public String getKey() {
            return key;
        }
        public void setKey(String value) {
            this.key = value;
        }

        public Integer getOrder() {
            return order;
        }
        public void setOrder(Integer value) {
            this.order = value;
        }
        public Boolean isIsAlias() {
            return isAlias;
        }
        public void setIsAlias(Boolean value) {
            this.isAlias = value;
        }
        // A feature pairs a collapsed token name with a Boolean value, so value is null when the
        // attribute is missing.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Feature {

            @XmlAttribute(name = "name")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlSchemaType(name = "token")
            protected String name;
            @XmlAttribute(name = "value")
            protected Boolean value;

            public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }
            public Boolean isValue() {
                return value;
            }
            public void setValue(Boolean value) {
                this.value = value;
            }
        }
        // Unlike Feature, both name and value are strings, and both are whitespace-collapsed on
        // read.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Property {
            @XmlAttribute(name = "name")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlSchemaType(name = "token")
            protected String name;
            @XmlAttribute(name = "value")
            @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
            @XmlSchemaType(name = "token")
            protected String value;
            public String getName() {
                return name;
            }
            public void setName(String value) {
                this.name = value;
            }
            public String getValue() {
                return value;
            }
            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    // The accessors below only read or write the matching field; JAXB itself uses the fields
    // directly, so logic added to a getter or setter is bypassed during marshalling.
    public ResourceFilters getResourceFilters() {
        return resourceFilters;
    }
    public void setResourceFilters(ResourceFilters value) {
        this.resourceFilters = value;
    }
    public EnforcementActions getEnforcementActions() {
        return enforcementActions;
    }
    public void setEnforcementActions(EnforcementActions value) {
        this.enforcementActions = value;
    }
    public IDConsumerType getIdConsumer() {
        return idConsumer;
    }
    public void setIdConsumer(IDConsumerType value) {
        this.idConsumer = value;
    }

    public CacheServiceResult getCacheServiceResult() {
        return cacheServiceResult;
    }
    public void setCacheServiceResult(CacheServiceResult value) {
        this.cacheServiceResult = value;
    }

    public RequireAPIKey getRequireAPIKey() {
        return requireAPIKey;
    }

    public void setRequireAPIKey(RequireAPIKey value) {
        this.requireAPIKey = value;
    }
    public ExposeAsRest getExposeAsRest() {
        return exposeAsRest;
    }
    public void setExposeAsRest(ExposeAsRest value) {
        this.exposeAsRest = value;
    }
    public RequireHTTPAuthToken getRequireHTTPAuthToken() {
        return requireHTTPAuthToken;
    }
    public void setRequireHTTPAuthToken(RequireHTTPAuthToken value) {
        this.requireHTTPAuthToken = value;
    }
    public AuthorizationType getAuthorization() {
        return authorization;
    }
    public void setAuthorization(AuthorizationType value) {
        this.authorization = value;
    }
    public Validate getValidate() {
        return validate;
    }
    
    public void setValidate(Validate value) {
        this.validate = value;
    }
    public HttpConfig getHttpConfig() {
        return httpConfig;
    }
    public void setHttpConfig(HttpConfig value) {
        this.httpConfig = value;
    }
    public JmsConfig getJmsConfig() {
		return jmsConfig;
	}
	public void setJmsConfig(JmsConfig jmsConfig) {
		this.jmsConfig = jmsConfig;
	}
	// Lazily creates and returns the live list, the only way to populate xslt since no setter
	// exists.
	public List<Xslt> getXslt() {
        if (xslt == null) {
            xslt = new ArrayList<Xslt>();
        }
         return this.xslt;
    }
    // Same lazy pattern as getXslt, returning the list of nested InvokeESB entries for callers to
    // read or extend.
    public List<InvokeESB> getInvokeESB() {
        if (invokeESB == null) {
            invokeESB = new ArrayList<InvokeESB>();
        }
        return this.invokeESB;
    }
    public Saml getSaml() {
        return saml;
    }
    public void setSaml(Saml value) {
        this.saml = value;
    }
    public RequestMessageType getRequestMessageType() {
        return requestMessageType;
    }
    public void setRequestMessageType(RequestMessageType value) {
        this.requestMessageType = value;
    }
    public MessageConfig getMessageConfig() {
        return messageConfig;
    }
    public void setMessageConfig(MessageConfig value) {
        this.messageConfig = value;
    }
    public OutboundSecurity getOutboundSecurity() {
        return outboundSecurity;
    }
    public void setOutboundSecurity(OutboundSecurity value) {
        this.outboundSecurity = value;
    }
    public Context getContext() {
        return context;
    }
    public void setContext(Context value) {
        this.context = value;
    }
    public Content getContent() {
        return content;
    }
    public void setContent(Content value) {
        this.content = value;
    }
    public Send getSend() {
        return send;
    }
    public void setSend(Send value) {
        this.send = value;
    }
    
    public Dynamic getDynamic() {
        return dynamic;
    }
    public void setDynamic(Dynamic value) {
        this.dynamic = value;
    }


}
