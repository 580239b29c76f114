package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for custom-error-variables complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="custom-error-variables">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="custom-error-variable" type="{}custom-error-variable" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "custom-error-variables", propOrder = {
    "customErrorVariable"
})
public class CustomErrorVariables {

    // The explicit name maps the hyphenated element. Without it JAXB would derive
    // "customErrorVariable" from the field and no elements would match. An empty list writes no
    // children, although the schema asks for one or more.
    @XmlElement(name = "custom-error-variable", required = true)
    protected List<CustomErrorVariable> customErrorVariable;

    /**
     * Gets the value of the customErrorVariable property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customErrorVariable property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomErrorVariable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CustomErrorVariable }
     * 
     * 
     */
    public List<CustomErrorVariable> getCustomErrorVariable() {
        // Lazily creates the list so callers can add entries directly, since there is no setter.
        if (customErrorVariable == null) {
            customErrorVariable = new ArrayList<CustomErrorVariable>();
        }
        return this.customErrorVariable;
    }

}
