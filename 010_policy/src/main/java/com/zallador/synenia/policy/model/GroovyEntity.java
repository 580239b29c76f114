/*
 * Wraps a registry object so Groovy scripts can read its attributes by qualified name through
 * attribute(). Two names are handled specially. Local-Name resolves to the value of the
 * classification whose scheme key is "uddi:uddi.org:xml:localname", and Key returns the registry
 * key ID. Any other name is read as a slot, and its first value is returned, or null when there is
 * none.
 */
package com.zallador.synenia.policy.model;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

/**
 * This is the Entity bean that would be provided to the Groovy Scripts, On this Object most of the general SyneNia model attributes would be available easy as 
 * attribute from the entity object.
 *
 */
public class GroovyEntity
{    
   /* Wrapper object around SyneNia Object. */
   private RegistryObject ro;
   /**
    * Both special names use the {namespace}name form, so a script must pass the exact string to
    * match.
    */
   private static String SERVICE_LOCALNAME = "{http://namespaces.SyneNia.com/Schema/jaxr}Local-Name";
   private static String KEY = "{http://namespaces.SyneNia.com/Schema/jaxr}Key";
   
   public GroovyEntity (RegistryObject ro) throws JAXRException
   {
      this.ro = ro;
   }
   
   private Locale getUserLocale (RegistryObject ro) throws JAXRException
   {
      SyneNiaRegistryService registryService = (SyneNiaRegistryService) ro.getLifeCycleManager ().getRegistryService ();
      SyneNiaConnection connection = registryService.getConnection ();

      return connection.getErrorMessageLocale ();
   }
   
   /**
    * Special names are checked before slots, so a slot with either of these names is never read.
    */
   public Object attribute (String attributeName) throws JAXRException
   {
      if (SERVICE_LOCALNAME.equals (attributeName))
      {
         return getAttributeValueFromClassification();
      }
      if (KEY.equals (attributeName))
      {
         return ro.getKey().getId();
      }
      
      Slot attributeSlot = ro.getSlot (attributeName);
      // Returns the first value only when the slot exists and holds values; otherwise the method
      // returns null.
      if (attributeSlot != null && RegistryUtil.isNotEmpty(attributeSlot.getValues()))
      {
         return attributeSlot.getValues().iterator().next();
      }
      return null;
   }
   
   private Object getAttributeValueFromClassification() throws JAXRException
   {
      // A linear scan that returns the value of the first matching classification, or null when
      // none matches.
      Collection classifications = ro.getClassifications ();
      for (Iterator iterator = classifications.iterator (); iterator.hasNext ();)
      {
         Classification classification = (Classification) iterator.next ();
         if ("uddi:uddi.org:xml:localname".equals (classification.getClassificationScheme ().getKey ().getId ()))
         {
            return classification.getValue ();
         }
      }
      return null;
   }

  
}
