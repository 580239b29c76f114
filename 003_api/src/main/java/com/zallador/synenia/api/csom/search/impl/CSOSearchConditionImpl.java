package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;

import java.util.Collection;

/**
 * Abstract super class for all CSO search conditions. The <code>CSOSearchCondition</code>and
 * all of its sub classables must implement <code>clone()</code>.
 */
public abstract class CSOSearchConditionImpl implements CSOSearchCondition, Cloneable {
	
	//
	// INSTANCE DATA
	//

    private String id;
    private String name;
    private String type;

    /**
	 * Constructor.
	 * 
	 * @param id
	 *            condition identifier.
	 * @param name
	 *            condition descriptive name.
	 */
	public CSOSearchConditionImpl(String id, String name) {
        this.id = id;
        this.name = name;
    }
	
	//
	// PUBLIC METHODS
	//
	
	@Override
	public String getName() {
		return id;
	}
	
	public String getDisplayName() {
		return name;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	@Override
	public boolean equals(Object otherObj) {
		if (!(otherObj instanceof CSOSearchConditionImpl)) {
			return false;
		}
		if (otherObj == this) {
			return true;
		}
		
		CSOSearchConditionImpl newObj = (CSOSearchConditionImpl) otherObj;
		
		return (getName() == null ? newObj.getName() == null : getName().equals(newObj.getName()));
	}
	
	@Override
	public int hashCode() {
		int result = 317;
		result += (getName() !=null ? getName().hashCode() : 0);
		return result;
	}
	
	@Override
	public String getType() {
		return type;
	}
	
	/**
	 * Sets the type
	 * 
	 * @param type
	 *            the condition type
	 */
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void setQueryBodyPrefixes(Collection<String> queryBodyPrefix) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "setQueryBodyPrefixes()", "CSOSearchConditionImpl"});	
	}
	
	public Collection<String> getQueryBodyPrefixes() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "getQueryBodyPrefixes()", "CSOSearchConditionImpl"});		
	}
	
}
