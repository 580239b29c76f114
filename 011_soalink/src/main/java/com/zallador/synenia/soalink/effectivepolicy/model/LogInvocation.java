/*
 * Binds the logInvocation element: a required destinations child plus a required frequency
 * attribute and an optional name attribute. Destinations groups one optional slot per log target
 * kind, each filled from a child element named like its field. The accessors only read and write
 * fields, which JAXB uses directly.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "destinations"
})
@XmlRootElement(name = "logInvocation")
public class LogInvocation {

    // Required in the schema sense only; a logInvocation without destinations leaves this null, so
    // callers must check before calling its getters.
    @XmlElement(required = true)
    protected Destinations destinations;
    @XmlAttribute(name = "frequency", required = true)
    protected WhenType frequency;
    // A token string collapsed on read, so "  audit  log " becomes "audit log".
    @XmlAttribute(name = "name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String name;
    public Destinations getDestinations() {
        return destinations;
    }
    public void setDestinations(Destinations value) {
        this.destinations = value;
    }
    public WhenType getFrequency() {
        return frequency;
    }
    public void setFrequency(WhenType value) {
        this.frequency = value;
    }
    public String getName() {
        return name;
    }
    public void setName(String value) {
        this.name = value;
    }
    // The empty propOrder leaves child order unconstrained, so destination elements may appear in
    // any sequence. Each slot is a single field rather than a list, so each target kind can be
    // configured once.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {

    })
    public static class Destinations {
        // Each field stays null when its element is absent, and any combination of targets may be
        // set at once.
        protected LocalLog localLog;
        protected LocalAudit localAudit;
        protected Smtp smtp;
        protected Snmp snmp;
        protected Eda eda;
        protected Synenia synenia;
        protected Elasticsearch elasticsearch;
        protected ApiPortal apiPortal;
        public LocalLog getLocalLog() {
            return localLog;
        }
        public void setLocalLog(LocalLog value) {
            this.localLog = value;
        }
        public LocalAudit getLocalAudit() {
            return localAudit;
        }
        public void setLocalAudit(LocalAudit value) {
            this.localAudit = value;
        }
        public Smtp getSmtp() {
            return smtp;
        }
        public void setSmtp(Smtp value) {
            this.smtp = value;
        }
        public Snmp getSnmp() {
            return snmp;
        }
        public void setSnmp(Snmp value) {
            this.snmp = value;
        }
        public Eda getEda() {
            return eda;
        }
        public void setEda(Eda value) {
            this.eda = value;
        }
        public Synenia getSynenia() {
            return synenia;
        }
        public void setSynenia(Synenia value) {
            this.synenia = value;
        }
        public Elasticsearch getElasticsearch() {
            return elasticsearch;
        }
        public void setElasticsearch(Elasticsearch value) {
            this.elasticsearch = value;
        }
        public ApiPortal getApiPortal() {
            return apiPortal;
        }
        public void setApiPortal(ApiPortal value) {
            this.apiPortal = value;
        }

    }

}
