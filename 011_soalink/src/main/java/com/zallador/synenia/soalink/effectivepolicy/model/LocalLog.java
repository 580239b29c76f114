/*
 * Binds the localLog root element: a required level attribute and optional includeRequest and
 * includeResponse attributes.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "localLog")
public class LocalLog {

    /**
     * Marked required for the schema, yet the field holds whatever was read, so it is null when
     * the attribute is missing.
     */
    @XmlAttribute(name = "level", required = true)
    protected LogLevelType level;
    /**
     * Null when absent, as with includeResponse.
     */
    @XmlAttribute(name = "includeRequest")
    protected WhenType includeRequest;
    @XmlAttribute(name = "includeResponse")
    protected WhenType includeResponse;
    public LogLevelType getLevel() {
        return level;
    }
    public void setLevel(LogLevelType value) {
        this.level = value;
    }
    public WhenType getIncludeRequest() {
        return includeRequest;
    }
    public void setIncludeRequest(WhenType value) {
        this.includeRequest = value;
    }
    public WhenType getIncludeResponse() {
        return includeResponse;
    }
    public void setIncludeResponse(WhenType value) {
        this.includeResponse = value;
    }

}
