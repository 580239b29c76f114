package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for audienceURI complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="audienceURI"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;string"&gt;
 *       &lt;attribute name="matchCriteria" type="{}matchCriteria" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "audienceURI", propOrder = {
    "value"
})
public class AudienceURI {

    /** The value. */
    @XmlValue
    protected String value;
    
    /** The match criteria. */
    @XmlAttribute(name = "matchCriteria")
    protected MatchCriteria matchCriteria;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        // Text content of the uri element. No whitespace adapter is used, so surrounding spaces
        // read from the XML are kept.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the matchCriteria property.
     * 
     * @return
     *     possible object is
     *     {@link MatchCriteria }
     *     
     */
    public MatchCriteria getMatchCriteria() {
        // Null when matchCriteria is absent. No default is applied in this class, so each caller
        // decides how to match in that case.
        return matchCriteria;
    }

    /**
     * Sets the value of the matchCriteria property.
     * 
     * @param value
     *     allowed object is
     *     {@link MatchCriteria }
     *     
     */
    public void setMatchCriteria(MatchCriteria value) {
        this.matchCriteria = value;
    }

}
