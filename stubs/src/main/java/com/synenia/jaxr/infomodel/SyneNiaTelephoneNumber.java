/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a telephone
 * number of a user or an organization, with its type.
 */
package com.synenia.jaxr.infomodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.TelephoneNumber;

public class SyneNiaTelephoneNumber implements TelephoneNumber, Serializable {

    private static final long serialVersionUID = 1L;

    private String countryCode;
    private String areaCode;
    private String number;
    private String extension;
    private String url;
    private String type;

    /** The numbers of the type (all when the type is null). */
    static Collection<TelephoneNumber> ofType(Collection<TelephoneNumber> numbers, String type) throws JAXRException {
        List<TelephoneNumber> result = new ArrayList<TelephoneNumber>();
        for (TelephoneNumber number : numbers) {
            if (type == null || type.equals(number.getType())) {
                result.add(number);
            }
        }
        return result;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
