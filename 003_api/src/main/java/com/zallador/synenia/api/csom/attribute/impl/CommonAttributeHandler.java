/*
 * Reads and writes a fixed set of built-in attributes on a registry object. It compares the
 * attribute's qualified-name string with literal names and calls the matching getter or setter on
 * the object that the session's object manager returns for the registry object's key id. setValues
 * uses only the first supplied value, which it gets from getValue. getValues builds a new list and
 * removes its nulls before returning it. A JAXRException on either path is passed to
 * AttributeExceptionUtils, together with the attribute's local name.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;

public class CommonAttributeHandler extends AttributeHandler {

    /**
     * Only classes in this package can create a handler; the session passed up is later used to
     * reach the object manager.
     */
    CommonAttributeHandler(SyneNiaSession session) {
        super(session);
    }

    /**
     * Returns the caller's own collection unchanged, so edits the caller makes afterwards are seen
     * by whoever receives the result.
     */
    @Override
    public Collection preProcessInputParameters(SyneNiaObjectAttribute attribute, Collection values, SyneNiaRegistryObject regObject) {
        return values;
    }

    /**
     * Hands back the same collection it was given.
     */
    @SuppressWarnings("unchecked")
    public Collection<Object> postProcessReturnValues(SyneNiaObjectAttribute attribute, Collection values) {
        return values;
    }

    /**
     * Writable names are name, description, state, userVersion, owner, submittingOrganization,
     * Local-Name and Namespace; any other name, such as key or creationDate, goes to the
     * set-failed exception. A null or empty values collection passes null to the setter, and a
     * value of the wrong class fails on its cast, which is not caught here.
     */
    @SuppressWarnings("unchecked")
    public void setValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute, Collection values) throws CLLException {
        try {
            String qualifiedName = attribute.getQName().toString();
            SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
            // The registry object passed in supplies only the key id; the change is applied to the
            // object the manager returns.
            com.zallador.synenia.api.csom.SyneNiaRegistryObject csomObject = 
              (com.zallador.synenia.api.csom.SyneNiaRegistryObject) objectManager.getObject(registryObject.getKey().getId());
            // Matching is exact and case-sensitive on the "{namespace}local" form, so "Local-Name"
            // and "Namespace" need their capital letters.
            if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}name")) {
                String name = (String) getValue(values);
                csomObject.setName(name);
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}description")) {
                String desc = (String) getValue(values);
                csomObject.setDescription(desc);
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}state")) {
                // The state is written with an LCMState, but getValues reads it back through
                // getLCMAssignment.
                LCMState lcmState = (LCMState)getValue(values);
                csomObject.setLCMState(lcmState);
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion")) {
                String version = (String) getValue(values);
                csomObject.setDisplayVersion(version);
            }  else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}owner")) {
                User user = (User)getValue(values);
                csomObject.setOwner(user);
            }  else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization")) {
                Organization submittingOrganization = (Organization)getValue(values);
                csomObject.setOrganization(submittingOrganization);
            } else if(qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Local-Name")) {
            	String localName =  (String) getValue(values);
            	csomObject.setLocalName(localName);
            } else if(qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Namespace")) {
            	String nameSpace = (String) getValue(values);
            	csomObject.setNameSpace(nameSpace);
            } else {
                // Unknown or read-only names end here instead of being ignored.
                AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute.getName());
            }
        } catch (JAXRException e) {
            AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute.getName());
        }
    }

    /**
     * Unlike setValues, an unrecognised name throws nothing here; the result is simply an empty
     * list. Multi-valued names such as subscribers add every element of the object's collection.
     */
    @SuppressWarnings("unchecked")
    public Collection getValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute) throws CLLException {
        Collection<Object> returnValues = new ArrayList<Object>();
        try {
            SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
            com.zallador.synenia.api.csom.SyneNiaRegistryObject csomObject = 
              (com.zallador.synenia.api.csom.SyneNiaRegistryObject) objectManager.getObject(registryObject.getKey().getId());
            String qualifiedName = attribute.getQName().toString();
            if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}name")) {
                returnValues.add(csomObject.getName());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}description")) {
                returnValues.add(csomObject.getDescription());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}state")) {
                returnValues.add(csomObject.getLCMAssignment());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}owner")) {
                returnValues.add(csomObject.getOwner());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization")) {
                returnValues.add(csomObject.getOrganization());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}key")) {
                returnValues.add(csomObject.getId());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate")) {
                // Both dates are read from the JAXR registry object argument, not from the object
                // manager's copy.
                returnValues.add(registryObject.getLastModificationDate());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate")) {
                returnValues.add(registryObject.getCreationDate());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}type")) {
                returnValues.add(csomObject.getType());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion")) {
                returnValues.add(csomObject.getDisplayVersion());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}subscribers")) {
            	returnValues.addAll(csomObject.getSubscribers());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}consumers")) {
            	returnValues.addAll(csomObject.getConsumers());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}consumedAssets")) {
            	returnValues.addAll(csomObject.getConsumedAssets());
            } else if (qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}pendingapprovals")) {
            	returnValues.addAll(csomObject.getPendingApprovals());
            } else if(qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Local-Name")) {
            	returnValues.add(csomObject.getLocalName());
            } else if(qualifiedName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Namespace")) {
            	returnValues.add(csomObject.getNameSpace());
            }
        } catch (JAXRException e) {
            AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(attribute.getName(), e);
        }
        // remove(null) drops one null at a time, so the loop repeats until none are left. For
        // example, [null, a, null] becomes [a], and a getter that returns null yields an empty
        // list.
        while(returnValues.contains(null)){
        	returnValues.remove(null);
        }

        return returnValues;
    }

  /* Return the first element of the collection, or null if there is none */
  private Object getValue(Collection values) {
      // Null and empty both give null; any elements after the first are ignored.
      if(values == null || values.isEmpty()) {
          return null;
      }
      return values.iterator().next();
 }

}
