/*
 * Wraps a list of plain strings that JAXB writes as repeated endPoint elements of the
 * endPointsType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple endPoint attribute types
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endPointsType", propOrder = {
    "endPoint"
})
public class EndPointsType {

    @XmlElement(required=true)
    protected List<String> endPoint;

    // Creates the list on first access; each string added to the returned live list becomes its
    // own endPoint element.
    public List<String> getEndPoint() {
        if (endPoint == null) {
            endPoint = new ArrayList<String>();
        }
        return this.endPoint;
    }

}
