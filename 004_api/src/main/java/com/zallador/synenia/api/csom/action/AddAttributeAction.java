/*
 * Declares a setter and a getter for a new attribute's name and description, plus a getter for its
 * id.
 */
package com.zallador.synenia.api.csom.action;

/**
 * State of the AddAttribute wizard.
 */
public interface AddAttributeAction extends CSOAction {

    void setAttributeName(String attributeName);

    void setAttributeDescription(String attributeDescription);

    String getAttributeName();

    String getAttributeDescription();

    String getAttributeId();
}
