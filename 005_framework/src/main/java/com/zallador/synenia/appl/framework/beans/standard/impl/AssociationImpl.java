package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Association;
import com.zallador.synenia.appl.framework.beans.standard.Concept;

/**
 * Plain holder for association state. Setters store references as given, and nothing here checks
 * that source, target or type are set.
 */
public class AssociationImpl extends RegistryObjectImpl implements Association{
	
	private Concept associationType;
	
	private RegistryBean sourceObject;
	
	private RegistryBean targetObject;
	
	/**
	 * The four flags are independent. Confirmed is not worked out from the two owner flags, and
	 * extramural is not derived from source or target.
	 */
	private boolean confirmed;
	
	private boolean confirmedBySourceOwner;
	
	private boolean extramural;
	
	private boolean confirmedByTargetOwner;
	
	/**
	 * Get the Concept that represents the type of this Association.
	 */
	public Concept getAssociationType() {
		return associationType;
	}

	/**
	 * gets the source RegistryBean
	 */
	public com.zallador.synenia.appl.framework.beans.RegistryBean getSourceObject() {
		return sourceObject;
	}

	/**
	 * gets the target RegistryBean
	 */
	public com.zallador.synenia.appl.framework.beans.RegistryBean getTargetObject() {
		return targetObject;
	}

	/**
	 * gets the flag whether the association is confirmed or not. 
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * gets the flag whether the association is confirmed by source RegistryObject
	 */
	public boolean isConfirmedBySourceOwner() {
		return confirmedBySourceOwner;
	}

	/**
	 * gets the flag whether the association is confirmed by target RegistryObject
	 */
	public boolean isConfirmedByTargetOwner() {
		return confirmedByTargetOwner;
	}

	/**
	 * Get extramural association indicator. An extramural association is one where either the source or the
	 * target of the Association is not managed by the registry.
	 */
	public boolean isExtramural() {
		return extramural;
	}

	/**
	 * Set the Concept that represents the type of this Association.
	 */
	public void setAssociationType(Concept associationType) {
		this.associationType = associationType;
	}

	/**
	 * Sets the source RegistryBean
	 */
	public void setSourceObject(com.zallador.synenia.appl.framework.beans.RegistryBean srcObject) {
		sourceObject = srcObject;
	}

	/**
	 * Sets the target RegistryBean
	 */
	public void setTargetObject(com.zallador.synenia.appl.framework.beans.RegistryBean targetObject) {
		this.targetObject = targetObject;
	}

	/**
	 * Checks for equality between objects. 
	 */
	public boolean equals(Object other) {
		// Only the inherited identity decides equality, so two associations with different ends or
		// flags can still be equal.
		return super.equals(other);
	}
	
	/**
	 * Delegates to hashCode() of the parent class
	 */
	public int hashCode() {
		// Must stay in step with equals, which also uses only the parent class.
		return super.hashCode();
	}
	
	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public void setConfirmedBySourceOwner(boolean confirmedBySourceOwner) {
		this.confirmedBySourceOwner = confirmedBySourceOwner;
	}

	public void setExtramural(boolean extramural) {
		this.extramural = extramural;
	}

	public void setConfirmedByTargetOwner(boolean confirmedByTargetOwner) {
		this.confirmedByTargetOwner = confirmedByTargetOwner;
	}
}
