package com.zallador.synenia.api.csom.type;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * It contains the operations to retrieve the attribute names of the type and the attribute values
 * of the attributes
 * 
 *
 */
public interface SyneNiaObjectType extends SyneNiaObject {

    /**
     * Returns the name of the schema type.
     * 
     * @return name of the schema type.
     * @throws CLLException if any error
     * 
     * @see #getQName()
     */
    String getSchemaName() throws CLLException;
    
    /**
     * Returns the fully qualified name of this object type.
     */
    QName getQName() throws CLLException;
    
    /**
     * Returns a collection of unqualified names of all possible attributes for this SyneNia type.
     * <br> It includes names of
     * <p><ul>
     * <li> Common Attributes</li>
     * <li> Attributes of all the profiles associated with the Type</li>
     * </ul> 
     */
    Collection<String> getAttributeNames() throws CLLException;
    
    /**
     * Returns the fully qualified names of all possible attributes for this SyneNia type.
     * <br> It includes names of
     * <p><ul>
     * <li> Common Attributes</li>
     * <li> Attributes of all the profiles associated with the Type</li>
     * </ul> 
     */
    Collection<QName> getQualifiedAttributeNames() throws CLLException;
    
    /**
     * Returns a collection of all the Attribute Objects that exists for this Type.
     * <br> It includes
     * <p><ul>
     * <li> Common Attributes</li>
     * <li> Attributes of all the profiles associated with the Type</li>
     * </ul> 
     * 
     * <p>
     * Note  : Attributes added dynamically to the type are also returned.
     * 
     * @return List of {@link SyneNiaObjectAttribute} objects.
     * 
     * @throws CLLException
     */
    
    Collection<SyneNiaObjectAttribute> getAttributes() throws CLLException;
    
    /**
     * Returns the attribute object based on the attribute name. 
     */
    SyneNiaObjectAttribute getAttribute(String attributeName) throws CLLException;
}
