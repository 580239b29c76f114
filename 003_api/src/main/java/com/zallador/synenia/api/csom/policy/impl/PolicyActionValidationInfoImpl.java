package com.zallador.synenia.api.csom.policy.impl;

import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.policy.PolicyActionValidationInfo;

/**
 * Mutable result of an add check. canAdd stays false until set, and message holds resolved text.
 */
public class PolicyActionValidationInfoImpl implements
        PolicyActionValidationInfo {

    private String message;
    private boolean canAdd;
    private boolean isMultipleOccurence;
    /**
     * Set only when a dependency check fails, otherwise null.
     */
    private CLLMessage cllMessage;

    public boolean canAdd() {
        return canAdd;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCanADD(boolean canADD) {
        this.canAdd = canADD;
    }

    public CLLMessage getCLLMessage() {

        return cllMessage;
    }

    public void setCllMessage(CLLMessage cllMessage) {

        this.cllMessage = cllMessage;
    }

    /**
     * Returns a is multiple occurence or not
     * 
     * @return the isMultipleOccurence
     */
    public boolean isMultipleOccurence() {
        return isMultipleOccurence;
    }

    /**
     * Sets a flag which determines occurence of a policy action template
     * 
     * @param isMultipleOccurence
     *            the isMultipleOccurence to set
     */
    public void setMultipleOccurence(boolean isMultipleOccurence) {
        this.isMultipleOccurence = isMultipleOccurence;
    }

}
