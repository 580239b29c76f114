package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * The details of a telephone number.
 */
public interface TelephoneNumber {

    /**
     * Get the area code of this telephone number.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    String getAreaCode() throws CSAppFrameworkException;

    /**
     * Set the area code of this telephone number.
     *
     * @param areaCode
     *            Areacode
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setAreaCode(String areaCode) throws CSAppFrameworkException;

    /**
     * Get the country code of this telephone number.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    String getCountryCode() throws CSAppFrameworkException;

    /**
     * Set the country code of this telephone number.
     *
     * @param countryCode
     *            Country code.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setCountryCode(String countryCode) throws CSAppFrameworkException;

    /**
     * Get the extension of this telephone number.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    String getExtension() throws CSAppFrameworkException;

    /**
     * Set the extension of this telephone number.
     *
     * @param extension
     *            Extension.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setExtension(String extension) throws CSAppFrameworkException;

    /**
     * Get the base telephone number without the area code or country code or extension.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    String getNumber() throws CSAppFrameworkException;

    /**
     * Set the base telephone number without the area code or country code or extension.
     *
     * @param number
     *            Telephone number.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setNumber(String number) throws CSAppFrameworkException;

    /**
     * Get the type of this telephone number.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    String getType() throws CSAppFrameworkException;

    /**
     * Set the type of this telephone number.
     *
     * @param type
     *            Type.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setType(String type) throws CSAppFrameworkException;

    /**
     * Get the URL associated with this telephone number.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    String getUrl() throws CSAppFrameworkException;

    /**
     * Set the URL associated with this telephone number.
     *
     * @param url
     *            URL.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setUrl(String url) throws CSAppFrameworkException;

}
