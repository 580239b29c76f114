/*
 * Binds a recursive condition tree: a LogicalType holds at most one nested and-group, at most one
 * nested or-group, and a list of conditions. Nesting depth is limited only by the XML input.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogicalType", propOrder = {
    "and",
    "or",
    "condition"
})
public class LogicalType {

	// Self-referencing fields let a group contain further groups; a null value means that branch
	// is absent.
	protected LogicalType and;
    protected LogicalType or;
    @XmlElement(required = true)
    protected List<ConditionType> condition;
    public LogicalType getAnd() {
        return and;
    }
    public void setAnd(LogicalType value) {
        this.and = value;
    }
    public LogicalType getOr() {
        return or;
    }
    public void setOr(LogicalType value) {
        this.or = value;
    }
    // Lazily creates and returns the live list, so callers add conditions through it; with no
    // condition children it returns an empty list.
    public List<ConditionType> getCondition() {
        if (condition == null) {
            condition = new ArrayList<ConditionType>();
        }
        return this.condition;
    }

}
