package com.zallador.synenia.policy.model;

/**
 * One condition of a policy's applicable condition: the element it looks at ("Name",
 * "Description" or "Classification"), the operator, and the value (a String for names and
 * descriptions, a javax.xml.registry.infomodel.Classification for classifications).
 */
public class Condition {

    private String elementName;

    private ConditionOperator operator;

    private Object value;

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public ConditionOperator getOperator() {
        return operator;
    }

    public void setOperator(ConditionOperator operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
