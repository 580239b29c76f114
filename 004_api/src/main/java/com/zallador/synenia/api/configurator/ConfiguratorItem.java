package com.zallador.synenia.api.configurator;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;

import java.util.HashMap;
import java.util.Map;

/**
* ConfiguratorItem represents an item within the configurator file stored in the repository
* @see com.zallador.synenia.api.configurator.Configurator
*/
public class ConfiguratorItem {

    /**
     * Starts as an empty map, and both the constructor and setAttributes ignore null. So
     * attributes is never null and isProtected can call get without a check.
     */
    private Map<String, String> attributes = new HashMap<String, String>();

    private String value;

    private String xpath;

    public ConfiguratorItem(String xpath, String val, Map<String, String> attributes) throws CLLException {

        // Both xpath and value are required. A null for either raises CLLException with message
        // INMCLE0022.
        if (xpath == null || val == null) {
            CLLMessage msg = new CLLMessage("INMCLE0022", null);
            throw new CLLException(msg);
        }
        this.xpath = xpath;
        this.value = val;

        if (attributes != null) {
            // The caller's map is kept by reference, so later setAttributeValue or setProtected
            // calls also change that map.
            this.attributes = attributes;
        }
    }

    /**
     * @return xpath of this item
     */
    public String getPath() {
        return xpath;
    }

    /**
     * get the attributes of this item
     * @return Map of attributes and their values of this item
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /** Set the attributes of this item
     * This would replace any existing attributes and hence use as per requirement
     * @param attributes HashMap containing the attributes and their values
     */
    public void setAttributes(HashMap<String, String> attributes) {
        // A null argument is ignored and the existing attributes stay.
        if (attributes != null) {
            this.attributes = attributes;
        }
    }

    /**
     * @return the value at this item
     */
    public String getValue() {
    	// The trimmed text is stored back into the field. After "  a " is read once, value holds
    	// "a", and toString shows "a" too.
    	if (value != null) {
    		value = value.trim();
		}
        return value;
    }

    /**
     * Set the value at this configurator item
     * @param value the value to be set
     */
    public void setValue(String value) {
        // A null argument is ignored, so value can never be set back to null.
        if (value != null) {
            this.value = value;
        }
    }

    /**
     * @return true if the value at this item is protected from end users, false otherwise
     */
    public boolean isProtected() {
        String protect = attributes.get("protected");
        if (protect != null) {
            // parseBoolean accepts "true" in any letter case. Every other text, such as "yes" or
            // "1", counts as false.
            return Boolean.parseBoolean(protect);
        }
        return false;
    }

    /**
     * Set if the value of this item would be protected or be exposed to the end users
     * @param isProtected true if the value at this item should be protected, false otherwise
     */
    public void setProtected(boolean isProtected) {
        // Stored as the text "true" or "false" in the same map, so the flag also shows up in
        // getAttributes.
        attributes.put("protected", Boolean.toString(isProtected));
    }

    /**
     * Get the value of a specific attribute of this item
     * @param attribute name
     * @return value of the attribute, null if the attribute doesn't exist
     */
    public String getAttributeValue(String attribute) {
        return attributes.get(attribute);
    }

    /**
     * Set the value of an attribute of this item
     * @param attribute name
     * @param attrValue the value for the attribute
     */
    public void setAttributeValue(String attribute, String attrValue) {
        // A null name or a null value is ignored without any error.
        if (attribute != null && attrValue != null) {
            attributes.put(attribute, attrValue);
        }
    }

    /**
     * Remove an attribute of this item
     * @param attribute name
     */
    public void removeAttribute(String attribute) {
        if (attribute != null) {
            attributes.remove(attribute);
        }
    }

    @Override
    public String toString() {
        // Path, value and attributes are separated by newlines. The value shows untrimmed unless
        // getValue was called first.
        return new StringBuffer().append(xpath).append("\n").append(value).append("\n").append(attributes).toString();
    }
}
