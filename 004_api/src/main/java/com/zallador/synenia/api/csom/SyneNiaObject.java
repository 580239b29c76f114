package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.Collection;

import javax.xml.namespace.QName;

/**
* SyneNiaObject represents every object in the SyneNia that is manipulated by the client using the SyneNia API.
*/
public interface SyneNiaObject {

    /**
    * Returns the id of this object. There is no guarantee on the format for the id value.
    * Users can use it to perform some specific operation on the SyneNia side (for example, creating a COMP object based on an existing asset).
    * To retrieve an object for the API we strongly suggest to use the search mechanisms.
    * @return the id of this SyneNia object
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    String getId() throws CLLException;

    /**
     * Returns the object type of this SyneNiaObject instance
     * @return SyneNiaObjectType
     * @throws com.zallador.synenia.api.common.exception.CLLException 
     */
    SyneNiaObjectType getType() throws CLLException;

    /**
    * Travers the underlying SyneNia object using the attribute-oriented API
    * @param attributeQname the name of the attribute to retrieve values
    * @return a collection of values for the specified attribute. For attribute you expect only single value, the first item in the collection represents the value returned by SyneNia
	* @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    Collection<Object> getAttributeValue(String attributeQname) throws CLLException;

    /**
     * Add values to a specified attribute for this object.
     * 
     * @param attributeQname the name of the attribute to set values
     * @param attributeValue the values that need to be set
     * @throws com.zallador.synenia.api.common.exception.CLLException 
     */
    void setAttributeValue(String attributeQname, Collection<Object> attributeValue) throws CLLException;

    /**
    * Travers the underlying SyneNia object using the attribute-oriented API
    * @param attributeQname the name of the attribute to retrieve values
    * @return a collection of values for the specified attribute. For attribute you expect only single value, the first item in the collection represents the value returned by SyneNia
	* @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    Collection<Object> getAttributeValue(QName attributeQname) throws CLLException;

    /**
     * Add values to a specified attribute for this object.
     * @param attributeQname the name of the attribute to set values
     * @param attributeValue the values that need to be set
     * @throws com.zallador.synenia.api.common.exception.CLLException 
     */
    void setAttributeValue(QName attributeQname, Collection<Object> attributeValue) throws CLLException;

    /**
    * Travers the underlying SyneNia object using the attribute-oriented API
    * @param attribute the name of the attribute to retrieve values
    * @return a collection of values for the specified attribute. For attribute you expect only single value, the first item in the collection represents the value returned by SyneNia
	* @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException;

    /**
     * Add values to a specified attribute for this object.
     * @param attribute the name of the attribute to set values
     * @param attributeValue the values that need to be set
     * @throws com.zallador.synenia.api.common.exception.CLLException 
     */
    void setAttributeValue(SyneNiaObjectAttribute attribute, Collection<Object> attributeValue) throws CLLException;

    /**
    * Save the current object in the SyneNia registry. Before calling this method, all the nested objects must be saved recursively.
    * @throws com.zallador.synenia.api.common.exception.CLLException
    */
    void save() throws CLLException;

    /**
    * Delete the current object. The version of the current object is deleted. If more versions exist, th emajor version is upgraded up to the highest available version.
    * @throws com.zallador.synenia.api.common.exception.CLLException
    */
    void delete() throws CLLException;

    /**
     * Determine whether this SyneNia object is read only or not. For read only objects,
     * the save method does not persist any modifications that were not persisted before.
     * 
     * @return <code>true</code> if this object is read only, <code>false</code>otherwise.
     */
    boolean isReadOnly();

    /**
    * Determine if this object was modified locally but not saved on the SyneNia registry. 
    * this method always returns true for new objects that were not saved into the SyneNia registry.
    * For read only objects, the boolean value always returns false.
    * @return <code>true</code> if there are not persisted modifications issued on this object
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    boolean isModified() throws CLLException;

    /**
    * Check if the current object is a Synenia predefined one (Category or Attribute)
    * @return true if the current object is a predefined Synenia object.
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    boolean isPredefined() throws CLLException;

    /**
     * Returns a single CSOLink for one attribute, unlike getAttributeValue, which returns a
     * collection of values. It has only a SyneNiaObjectAttribute form, with no String or QName
     * overload, and declares CLLException like the other accessors.
     */
    CSOLink getAttributeLink(SyneNiaObjectAttribute friendlyKey) throws CLLException;

}
