/*
 * Holds SSL client settings (a CRR URL plus trust store and key store locations, passwords and
 * types) read from servlet init parameters, and separately builds a Properties set from the same
 * keys. The ServletConfig constructor runs the no-arg constructor first, then overwrites every
 * field from the config; init can re-read them later. The Properties set is filled lazily through
 * applySSLProperty, which the static getSSLProperties uses to copy the non-null entries of a given
 * Properties into a new instance. isSSLEnabled decides enablement from a usage value alone.
 */
package com.zallador.synenia.commons.ssl;

import java.util.Properties;

import javax.servlet.ServletConfig;

/**
 * Utility class to hold ssl related parameters
 *
 */
public class ServletSSLParameters {

    public static final String PARAM_NAME_USER_CRRURL =  "com.zallador.synenia.security.crrUrl" ;
    public static final String PARAM_NAME_USER_TRUSTSTORE ="com.zallador.synenia.security.trustStore";
    public static final String PARAM_NAME_USER_TRUSTSTORE_PASSWORD ="com.zallador.synenia.security.trustStorePassword";
    public static final String PARAM_NAME_USER_TRUSTSTORE_TYPE ="com.zallador.synenia.security.trustStoreType";
    public static final String PARAM_NAME_USER_KEYSTORE ="com.zallador.synenia.security.keyStore";
    public static final String PARAM_NAME_USER_KEYSTORE_PASSWORD ="com.zallador.synenia.security.keyStorePassword";
    public static final String PARAM_NAME_USER_KEYSTORE_TYPE ="com.zallador.synenia.security.keyStoreType";    


    public static final String PARAM_NAME_SSL_USAGE =  "com.zallador.synenia.sslusage" ;



    private String crrUrl;

    private String trustStore;
    private String trustStorePassword;
    private String trustStoreType;



    private String  keyStore;
    private String  keyStorePassword;
    private String  keyStoreType;



    /**
     * Stays null until the first applySSLProperty call, so the instance getSSLProperties can
     * return null.
     */
    private Properties sslProperties;


    /**
     * Starts text fields as empty strings and both passwords as null.
     */
    public ServletSSLParameters() {

        setCrrUrl("");

        setTrustStore("");
        setTrustStorePassword(null);
        setTrustStoreType("");



        setKeyStore("");
        setKeyStorePassword(null);
        setKeyStoreType("");
        sslProperties = null;
    }


    public ServletSSLParameters(final ServletConfig config) {

        this();

        initInternal(config);
    }


    /**
     * Overwrites all seven fields, so a missing init parameter replaces the empty-string default
     * with the null that getInitParameter returns for an unknown name.
     */
    private void initInternal(final ServletConfig config) {

        setCrrUrl(config.getInitParameter(PARAM_NAME_USER_CRRURL));

        setTrustStore(config.getInitParameter(PARAM_NAME_USER_TRUSTSTORE));
        setTrustStorePassword(config.getInitParameter(PARAM_NAME_USER_TRUSTSTORE_PASSWORD));
        setTrustStoreType(config.getInitParameter(PARAM_NAME_USER_TRUSTSTORE_TYPE));



        setKeyStore(config.getInitParameter(PARAM_NAME_USER_KEYSTORE));
        setKeyStorePassword(config.getInitParameter(PARAM_NAME_USER_KEYSTORE_PASSWORD));
        setKeyStoreType(config.getInitParameter(PARAM_NAME_USER_KEYSTORE_TYPE));
    }


    /**
     * Re-reads only the seven fields; sslProperties is left as it was.
     */
    public void init(final ServletConfig config) {

        initInternal(config);
    }


    public String getCrrUrl() {
        return crrUrl;
    }



    public String getTrustStore() {

        return trustStore;
    }



    public String getTrustStorePassword() {

        return trustStorePassword;
    }



    public String getTrustStoreType() {

        return trustStoreType;
    }



    public String getKeyStore() {

        return keyStore;
    }


    public String getKeyStorePassword() {

        return keyStorePassword;
    }


    public String getKeyStoreType() {

        return keyStoreType;
    }



    private void setCrrUrl(final String crrUrl){

        this.crrUrl = crrUrl;
    }




    private void setTrustStore(final String trustStore) {

        this.trustStore = trustStore;
    }



    private void setTrustStorePassword(final String trustStorePassword) {

        this.trustStorePassword = trustStorePassword;
    }



    private void setTrustStoreType(final String trustStoreType) {

        this.trustStoreType = trustStoreType;
    }


    private void setKeyStore(final String keyStore) {

        this.keyStore = keyStore;
    }



    private void setKeyStorePassword(final String keyStorePassword) {

        this.keyStorePassword = keyStorePassword;
    }



    private void setKeyStoreType(final String keyStoreType) {

        this.keyStoreType = keyStoreType;
    }



    public Properties getSSLProperties(){

        return sslProperties;
    }


    /**
     * The Properties object is created even when paramValue is null, so after one such call
     * getSSLProperties returns an empty set rather than null. Null values are skipped because
     * Properties, as a Hashtable, rejects null values.
     */
    public void applySSLProperty(final String paramName, final String paramValue) {

        if( sslProperties == null)
            sslProperties = new Properties();

        if( paramValue != null)
            sslProperties.setProperty(paramName, paramValue) ;
    }



    /**
     * Only a value equal to "no" in any case disables SSL: null, "" and "yes" give true, while
     * "NO" gives false.
     */
    public static boolean isSSLEnabled( final String sslusageValue) {
        return ((sslusageValue == null) || !sslusageValue.equalsIgnoreCase("no"));
    }



    /**
     * Copies the seven keys from props, so props must be non-null. Because applySSLProperty runs
     * seven times, the result is never null: for props holding only the key store entry it has one
     * entry, and for empty props it is an empty set.
     */
    public static Properties getSSLProperties(final Properties props) {

        final ServletSSLParameters sslParas = new ServletSSLParameters();

        sslParas.applySSLProperty(PARAM_NAME_USER_CRRURL,props.getProperty(PARAM_NAME_USER_CRRURL) );

        sslParas.applySSLProperty(PARAM_NAME_USER_KEYSTORE, props.getProperty(PARAM_NAME_USER_KEYSTORE));
        sslParas.applySSLProperty(PARAM_NAME_USER_KEYSTORE_PASSWORD,props.getProperty(PARAM_NAME_USER_KEYSTORE_PASSWORD));
        sslParas.applySSLProperty(PARAM_NAME_USER_KEYSTORE_TYPE,props.getProperty(PARAM_NAME_USER_KEYSTORE_TYPE) );

        sslParas.applySSLProperty(PARAM_NAME_USER_TRUSTSTORE,props.getProperty(PARAM_NAME_USER_TRUSTSTORE) );
        sslParas.applySSLProperty(PARAM_NAME_USER_TRUSTSTORE_PASSWORD, props.getProperty(PARAM_NAME_USER_TRUSTSTORE_PASSWORD));
        sslParas.applySSLProperty(PARAM_NAME_USER_TRUSTSTORE_TYPE,props.getProperty(PARAM_NAME_USER_TRUSTSTORE_TYPE));

        return sslParas.getSSLProperties();
    }
}
