/*
 * Holds a policy's list of Condition entries, replaced whole or extended one at a time, with a
 * boolean flag for whether the AND operator joins them.
 */
package com.zallador.synenia.policy.api;

import com.zallador.synenia.policy.model.Condition;

import java.util.List;

import javax.xml.registry.JAXRException;

public interface PolicyCondition extends PolicyRegistryObject {
    
    public boolean usesAndOperator() throws JAXRException;

    public void setUseAndOperator(boolean useAndOperator)  throws JAXRException;

    public List<Condition> getConditions() throws JAXRException;

    public void addCondition(Condition condition) throws JAXRException;
    
    public void setConditions(List<Condition> conditions) throws JAXRException;

}
