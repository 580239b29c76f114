package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}logInvocation" minOccurs="0"/>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}monitor" minOccurs="0"/>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}sla" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "logInvocation",
        "monitor",
        "sla"
})
@XmlRootElement(name = "monitorPolicies")
public class MonitorPolicies {

    // Both are optional and stay null when their element is absent.
    protected LogInvocation logInvocation;
    protected Monitor monitor;
    // Required and repeatable in the schema. There is no setter, so callers change the content
    // only through getSla().
    @XmlElement(required = true)
    protected List<Sla> sla;

    /**
     * Gets the value of the logInvocation property.
     *
     * @return possible object is {@link LogInvocation }
     */
    public LogInvocation getLogInvocation() {
        return logInvocation;
    }

    /**
     * Sets the value of the logInvocation property.
     *
     * @param value allowed object is {@link LogInvocation }
     */
    public void setLogInvocation(LogInvocation value) {
        this.logInvocation = value;
    }

    /**
     * Gets the value of the monitor property.
     *
     * @return possible object is {@link Monitor }
     */
    public Monitor getMonitor() {
        return monitor;
    }

    /**
     * Sets the value of the monitor property.
     *
     * @param value allowed object is {@link Monitor }
     */
    public void setMonitor(Monitor value) {
        this.monitor = value;
    }

    /**
     * Gets the value of the sla property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sla property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSla().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Sla }
     */
    public List<Sla> getSla() {
        // Created lazily so the getter never returns null. An instance whose list stays empty
        // marshals with no sla elements at all.
        if (sla == null) {
            sla = new ArrayList<>();
        }
        // This is the live list, not a copy. Adding, removing or clearing acts on this object, and
        // every holder of the reference sees the change.
        return this.sla;
    }

}
