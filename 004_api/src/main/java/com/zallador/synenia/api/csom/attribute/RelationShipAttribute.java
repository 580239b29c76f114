package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;

/**
 * Interface that represents the relationship attributes on SyneNia.
 * <p>
 * Representes attributes which are defined with 'Relationship' kind at schema level.
 * These attributes draws a relationship between any two objects.
 * </p> 
 */
public interface RelationShipAttribute extends SyneNiaObjectAttribute {
	
	/**
	 * Method to get the relationship classification type that is associated with
	 * relationship attribute.
	 * 
	 * @return the relationship classification object
	 * @throws CLLException unexpected error
	 */
	public Category getRelationShipClassificationType() throws CLLException;
	
	/**
	 * Method to get the system defined relationshi classification type that
	 * is associated with attribute at schema level.
	 * 
	 * @return the relationship classification type
	 * @throws CLLException unexpected error
	 */
	public Category getRelationShipType() throws CLLException;
	
	/**
	 * Method to get the target obejct types that are associated with attribute at 
	 * schema level.
	 * 
	 * @return the target object types
	 * @throws CLLException unexpected error
	 */
	public Collection<SyneNiaRegistryObjectType> getTargetObjectTypes() throws CLLException;
	
	/**
	 * Method to get the attribute key value such as AKV, key etc.
	 * @return attributeKey
	 * @throws CLLException unexpected error
	 */
	public String getAttributeKey() throws CLLException;
	
}
