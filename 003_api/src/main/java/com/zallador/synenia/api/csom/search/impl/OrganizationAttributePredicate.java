/*
 * Adds an organization attribute condition to a SyneNiaBusinessQuery. It first computes the query
 * path for the attribute, then branches on the attribute's qualified name. For parent,
 * primaryContact and administrators the values are first reduced to object ids; webpage and
 * postalAddress values are passed on unchanged. Both routes end in the inherited string-attribute
 * handling, and any other qualified name leaves the query untouched.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Represents the  Organization Attribute Object 
 */
public class OrganizationAttributePredicate extends SimpleAttributePredicate{
 
    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.impl.SimpleAttributePredicate#setPredicate(com.synenia.jaxr.SyneNiaBusinessQuery, com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute, com.zallador.synenia.api.csom.search.Operator, java.util.Collection)
     */
    @Override
    public void setPredicate(SyneNiaBusinessQuery bq,
            SyneNiaObjectAttribute attribute, Operator operator,
            Collection<?> values) throws CLLException {

        // The path is computed before the name is checked, so it is built even for names that are
        // then not handled.
        String path = getPredicatePath(bq, attribute);
        
        // For parent, primaryContact and administrators, each SyneNiaObject value is replaced
        // by its id before the query is built.
        if(attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}parent"))
        {
          // For example, two SyneNiaObject values become a list of their two ids in the input's
          // iteration order.
          values = getKeysForCSOMObjects(values);
          handleSimpleStringAttributes(bq, operator, values, path);
        }
        else if(attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}primaryContact"))
        {
          values = getKeysForCSOMObjects(values);
          handleSimpleStringAttributes(bq, operator, values, path);
        }
        else if(attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}administrators"))
        {
          values = getKeysForCSOMObjects(values);
          handleSimpleStringAttributes(bq, operator, values, path);
        }
        else if(attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}webpage"))
        {
          // Webpage values are used as given, without id conversion.
          handleSimpleStringAttributes(bq, operator, values, path);
        }
        else if(attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}postalAddress"))
        {
          // With no final else, an unmatched qualified name adds nothing to the query and raises
          // no error.
          handleSimpleStringAttributes(bq, operator, values, path);
        }   
    }

    /**
     * Values that are not SyneNiaObject instances are dropped. Null or empty input gives an
     * empty list, never null.
     */
    private Collection<String> getKeysForCSOMObjects(Collection<?> values) throws CLLException{
        // A new list on every call, so the caller's collection is never modified.
        Collection<String> keyValues = new ArrayList<String>();
        if(values != null && ! values.isEmpty()){
            for(Object value: values){
                if(value instanceof SyneNiaObject){
                    SyneNiaObject cso = (SyneNiaObject)value;
                    keyValues.add(cso.getId());
                }
            }
        }
        return keyValues;
    }
}
