package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;

/**
 * Interface that provides methods to access the attributes marked as computed in 
 * the schema and with relationship + jaxr extensions are applied.
 */
public interface CSOComputedAttribute extends SimpleAttribute {

	/**
	 * Method to get the system defined taxonomy object associated with this
	 * attribute.
	 * 
	 * @return the taxonomy object
	 * @throws CLLException unexpected error
	 */
	public Taxonomy getTaxonomy() throws CLLException;
	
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
	 * Method to get the file attribute values.
	 *  
	 * @return Collection of file attribute values 
	 * @throws CLLException unexpected error
	 */
	public Collection getFileAttributeValue() throws CLLException;
	
	/**
	 * Method to get the attribute key value such as AKV, key etc.
	 * @return String
	 * @throws CLLException unexpected error
	 */
	public String getAttributeKey() throws CLLException;
	
	/**
	 * Method to get the attribute template object reference.
	 * @return the attribute template object
	 * @throws CLLException unexpected error
	 */
	public SyneNiaRegistryObject getAttributeTemplate()  throws CLLException;

	/**
	 * Method to get the attribute template type object reference.
	 * @return the attribute template type object
	 * @throws CLLException unexpected error
	 */
	public SyneNiaRegistryObject getAttributeTemplateType()  throws CLLException;
	
	/**
	 * Method to get the attribute template object URI.
	 * @return String - the template URI
	 * @throws CLLException unexpected error
	 */
	public String getAttributeTemplateUri()  throws CLLException;
	
}
