/*
 * Represents an object type known only by a qualified name: the constructor parses the given name
 * into a QName, and the id, schema name and QName getters all derive from that one value. The type
 * reports no type of its own and is never modified or read-only. Every attribute read or write,
 * save and delete throws a CLLException with the same message code. Nothing else is loaded, so
 * instances serve as lightweight identifiers rather than full registry objects.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * This is a dummy type. This type is used internally by library.
 */
public class SyneNiaObjectTypeImpl extends SyneNiaObjectImpl implements SyneNiaObjectType {
	
	/**
	 * Set once in the constructor and never changed, so the id and schema name stay fixed for the
	 * instance's lifetime.
	 */
	private QName qualifiedNameObject;
	
	public SyneNiaObjectTypeImpl(SyneNiaSession session,String name) throws CLLException{
		// QName.valueOf accepts either {namespace}local or a bare local name; for example
		// {urn:x}Person gives namespace urn:x and local part Person, while Person alone gives no
		// namespace.
		qualifiedNameObject = QName.valueOf(name);
	}
	
	/**
	 * @return the qualified name of the SyneNia object type .
	 * @exception CLLException
	 */
	 public QName getQName() throws CLLException {
		 return qualifiedNameObject;
	 }

	/**
	 * @return the name of the schema, the type is based on .
	 * @exception CLLException
	 */
	 public String getSchemaName() throws CLLException{
		 // Only the local part is returned, so {urn:x}Person and {urn:y}Person report the same
		 // schema name, Person.
		 return qualifiedNameObject.getLocalPart();
	 }
	 
	 public String getId() throws CLLException{
		 // QName.toString puts the namespace in braces before the local part, so the id of
		 // {urn:x}Person is {urn:x}Person and a bare Person stays Person; two types built from the
		 // same parsed name therefore share an id.
		 return qualifiedNameObject.toString();
	 }
		
	 public SyneNiaObjectType getType() throws CLLException{
		 // Callers walking from an object to its type get null here, so they must stop rather than
		 // ask a type for its own type.
		 return null;
	 }

	/**
	 * A type never has unsaved changes.
	 */
	 public boolean isModified() throws CLLException{
		 return false;
	 }
		
	/**
	 * Returns if a object is read only.
	 */
	 public boolean isReadOnly(){
		 return false;
	 }
	 
	 public void delete() throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "getAttributeValue()","SyneNiaObjecType");		  
	 }
	 
	 public Collection<Object> getAttributeValue(String name) throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "getAttributeValue()","SyneNiaObjecType");		  
	 }
	 
	 public Collection<Object> getAttributeValue(QName name) throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "getAttributeValue()","SyneNiaObjecType");		  
	 }
	 
	 public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "getAttributeValue()","SyneNiaObjecType");		  
	 }
	 
	 public void save() throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "save()","SyneNiaObjecType");		  
	 }
	 
	 public void setAttributeValue(String name, Collection<Object> values) throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "setAttributeValue()","SyneNiaObjecType");		  
	 }
	 
	 public void setAttributeValue(QName name, Collection<Object> values) throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "setAttributeValue()","SyneNiaObjecType");		  
	 }
	 
	 public void setAttributeValue(SyneNiaObjectAttribute attribute, Collection<Object> values) throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "setAttributeValue()","SyneNiaObjecType");		  
	 }
	 
	 public SyneNiaObjectAttribute getAttribute(String attributeName) throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "getAttribute()","SyneNiaObjecType");		  
	 }
	 
	 public Collection<String> getAttributeNames() throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "getAttributeNames()","SyneNiaObjecType");		  
	 }
	 
	 public Collection<SyneNiaObjectAttribute> getAttributes() throws CLLException{
	     throw CLLException.createCLLException("INMCLE0075", "getAttributes()","SyneNiaObjecType");		  
	 }
	 
	 public Collection<QName> getQualifiedAttributeNames() throws CLLException{
		 throw CLLException.createCLLException("INMCLE0075", "getQualifiedAttributeNames()","SyneNiaObjecType");		  
	 }	 
}
