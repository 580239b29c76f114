package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.ClassificationScheme;
import com.zallador.synenia.appl.framework.beans.standard.Concept;

import java.util.Collection;

/**
 * Every field starts null and is filled only by its setter. Nothing here derives one field from
 * another.
 */
public class ConceptImpl extends RegistryObjectImpl implements Concept{
	
	private RegistryBean parent;
	
	/**
	 * Held apart from parent. Setting one does not update the other, so the two may point at
	 * different objects.
	 */
	private Concept parentConcept;
	
	private String path;
	
	/**
	 * Collections are stored by reference, not copied, so later changes by the caller show through
	 * the getters. Descendants are not computed from children.
	 */
	private Collection<Concept> childrenConcepts;
	
	private ClassificationScheme classificationScheme;
	
	private Collection<Concept> descendantConcepts;
	
	private String value;
	
	/**
	 * Accessor for property "parent"
	 */
	public RegistryBean getParent() {
		return parent;
	}

	public void setParent(RegistryBean parent) {
		this.parent = parent;
	}
	
	/**
	 * Accessor for property "parentConcept"
	 */
	public Concept getParentConcept() {
		return parentConcept;
	}
	
	public void setParentConcept(Concept parentConcept) {
		this.parentConcept = parentConcept;
	}

	/**
	 * Accessor for property "path"
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Stored as given. It is not built from parentConcept or value.
	 */
	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * Accessor for property "childrenConcepts"
	 */
	public Collection<Concept> getChildrenConcepts() {
		return childrenConcepts;
	}

	/**
	 * Sets Collection of childrenConcepts in this Concept.
	 * 
	 * @param childrenConcepts
	 */
	public void setChildrenConcepts(Collection<Concept> childrenConcepts) {
		this.childrenConcepts = childrenConcepts;
	}
	
	/**
	 * Accessor for property "classificationScheme"
	 */
	public ClassificationScheme getClassificationScheme() {
		return classificationScheme;
	}
	
	public void setClassificationScheme(ClassificationScheme classificationScheme) {
		this.classificationScheme = classificationScheme;
	}
	
	/**
	 * Accessor for property "descendantConcepts"  
	 */
	public Collection<Concept> getDescendantConcepts() {
		return descendantConcepts;
	}
	
	public void setDescendantConcepts(Collection<Concept> descendantConcepts) {
		this.descendantConcepts = descendantConcepts;
	}
	
	/**
	 * Accessor for property "value"  
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value for this concept
	 * @param value is the String value to associate with this concept.  
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Checks for equality between objects. 
	 */
	public boolean equals(Object other) {
		// Only parent-class identity counts. Path, value and links to other concepts are not
		// compared.
		return super.equals(other);
	}
	
	/**
	 * Delegates to hashCode() of the parent class
	 */
	public int hashCode() {
		return super.hashCode();
	}
}
