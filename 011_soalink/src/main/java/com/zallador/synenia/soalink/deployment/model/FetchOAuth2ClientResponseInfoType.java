package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchOAuth2ClientResponseInfoType", propOrder = { "fetchOAuth2ClientOutput" })
public class FetchOAuth2ClientResponseInfoType {

    // Each list item becomes one repeated fetchOAuth2ClientOutput element, in list order. required
    // does not enforce a minimum count.
    @XmlElement(required = true)
    protected List<FetchOAuth2ClientOutputType> fetchOAuth2ClientOutput;

    /**
     * Gets the value of the fetchOAuth2ClientOutput property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the fetchOAuth2ClientOutput property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFetchOAuth2ClientOutput().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FetchOAuth2ClientOutputType }
     * 
     * 
     */
    public List<FetchOAuth2ClientOutputType> getFetchOAuth2ClientOutput() {
        // Created lazily, so the getter never returns null. An empty list marshals as no
        // fetchOAuth2ClientOutput elements.
        if (fetchOAuth2ClientOutput == null) {
            fetchOAuth2ClientOutput = new ArrayList<FetchOAuth2ClientOutputType>();
        }
        return this.fetchOAuth2ClientOutput;
    }

}
