/*
 * Binds a named schema type InvokeESB with optional service and order attributes. Unlike the
 * nested class inside InSequenceType, service is not whitespace-collapsed and there is no isAlias.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvokeESB")
public class InvokeESB {

    @XmlAttribute(name = "service")
    protected String service;
    @XmlAttribute(name = "order")
    protected Integer order;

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

}
