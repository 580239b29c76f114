package com.zallador.synenia.appl.framework.types;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.util.Collection;

/**
 * Represents attribute description for relationship type in SyneNia.
 * A relationship attribute allows you to define an aggregation or association to other objects.
 * 
 * The attribute describes how objects can be related to each other, e.g., by defining aggregations or associations.
 * The attribute can also be used to define different relationships (to the same object) in different contexts (component vs. specific tasks).
 *
 */
public interface RelationshipAttributeDescription extends AttributeDescription {
	
	/**
	 * Gets the association type path. The path is a string that defines the hierarchical structure of object in taxonomy. 
	 *	
	 * @return The path of association type.
	 */
	public String getAssociationTypePath() throws CSAppFrameworkException;
	
	/**
	 * Gets the target object type keys. It can be one or more than one object type to form a relationship between objects.
	 * 
	 * @return The target object type keys for the relationship attribute, if the attribute has not been linked to an object type yet or if there are no source objects to which the attribute is linked, but the attribute definition has not been deleted, the result will be an empty set.
	 */
	public Collection<String> getTargetObjectTypeKeys() throws CSAppFrameworkException;

}
