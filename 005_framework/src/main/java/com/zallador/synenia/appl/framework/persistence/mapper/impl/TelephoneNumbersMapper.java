/*
 * Converts the telephone numbers of a JAXR User or Organization to and from a collection of the
 * framework's standard TelephoneNumber beans. toBean asks the registry object for its numbers,
 * optionally filtered by the type configured on the TelephoneNumbers mapping, converts each number
 * with StandardMappingUtils and sets the bean property. toJaxr requires the bean property to be a
 * collection, converts it the other way and replaces the object's numbers. Any other kind of
 * registry object is rejected with a localized exception in both directions.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.standard.impl.StandardMappingUtils;
import com.zallador.synenia.appl.framework.mapping.TelephoneNumbers;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

/**
 * TelephoneNumbersMapper
 */
public class TelephoneNumbersMapper extends AbstractPropertyMapper
{

   /** {@inheritDoc} */
   @SuppressWarnings("unchecked")
   public void toBean(PersistenceContext context, RegistryObject ro)
         throws JAXRException, MappingException
   {
      // Users and organizations expose telephone numbers through separate JAXR interfaces, so each
      // case is cast and handled in its own branch.
      if (ro instanceof User)
      {
         User user = (User) ro;

         String type = ((TelephoneNumbers) this.property).getType();
         // An empty type configured on the mapping is passed to the JAXR lookup as null rather
         // than as an empty string.
         if ("".equals(type))
            type = null;
         Collection<TelephoneNumber> tns = user.getTelephoneNumbers(type);
         // The setter receives the converted collection, which is null when the lookup itself
         // returns null.
         Reflection.setProperty(bean, this.property.getSetter(),
            this.getStandardMappingsTelephoneNumberValues(tns));
      }
      else if (ro instanceof Organization)
      {
         Organization organization = (Organization) ro;
         String type = ((TelephoneNumbers) this.property).getType();
         if ("".equals(type))
            type = null;
         Collection<TelephoneNumber> tns = organization.getTelephoneNumbers(type);
         Reflection.setProperty(bean, this.property.getSetter(),
            this.getStandardMappingsTelephoneNumberValues(tns));
      }
      else
      {
         // Any registry object that is neither a User nor an Organization cannot carry telephone
         // numbers here and causes an IllegalStateException.
         throw new IllegalStateException(new I18NString(
               "INMAFE0143", new Object[] { ro }).getMessage(context
               .getLocale()));
      }
   }

   /** {@inheritDoc} */
   @SuppressWarnings("unchecked")
   public List<RegistryObject> toJaxr(PersistenceContext context,
         RegistryObject ro) throws JAXRException, MappingException
   {
      Object value = Reflection.getProperty(bean,
            this.property.getGetter());
      // A null property value also fails this instanceof test, so toJaxr always needs a
      // collection, even an empty one.
      if (!(value instanceof Collection))
         throw new MappingException(new I18NString(
               "INMAFE0144", new Object[] { value }).getMessage(context
               .getLocale()));
      if (ro instanceof User)
      {
         User user = (User) ro;
         // setTelephoneNumbers replaces the whole set with the converted list rather than merging
         // it with the numbers already present.
         user.setTelephoneNumbers((this.getJAXRTelephoneNumberValues(value)));
      }
      else if (ro instanceof Organization)
      {
         Organization organization = (Organization) ro;
         organization.setTelephoneNumbers((this.getJAXRTelephoneNumberValues(value)));
      }
      else
      {
         // Unlike toBean, an unsupported registry object type raises a checked MappingException in
         // this direction.
         throw new MappingException(new I18NString(
               "INMAFE0145", new Object[] { ro }).getMessage(context
               .getLocale()));
      }
      // The numbers are set on the given object, so no additional registry objects are returned.
      return new ArrayList<RegistryObject>();
   }

   /**
    * @param value Object
    * @return Collection<JAXRTelephoneNumber> Telephone Numbers collection
    * @throws MappingException Thrown if error occurs while mapping.
    */
   private Collection<TelephoneNumber> getJAXRTelephoneNumberValues(
         Object value) throws MappingException
   {
      Collection<TelephoneNumber> jaxrTelephoneNumbers = null;
      if (value == null)
      {
         return null;
      }
      // An empty collection is returned as the same instance without conversion, because it holds
      // no element that would need converting.
      if ((value instanceof Collection)
            && (((Collection<?>) value).size() == 0))
      {
         jaxrTelephoneNumbers = (Collection<TelephoneNumber>) value;
      }
      else if (((value instanceof Collection))
            && (((Collection<?>) value).size() > 0))
      {
         TelephoneNumber telephoneNumber = null;
         // A non-empty collection is copied into a new list: two standard beans produce a new list
         // of two JAXR numbers in the same iteration order.
         jaxrTelephoneNumbers = new ArrayList<TelephoneNumber>();
         Collection<com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber> telephoneNumberColl = (Collection<com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber>) value;
         for (com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber tn : telephoneNumberColl)
         {
            // Each element is cast to the framework bean type, and StandardMappingUtils builds the
            // JAXR number from it.
            telephoneNumber = StandardMappingUtils.getJAXRTelephoneNumber(tn);
            jaxrTelephoneNumbers.add(telephoneNumber);
         }
      }
      else
      {
         // This message uses the locale from LocaleProvider because no PersistenceContext is
         // available in this method.
         throw new MappingException(new I18NString(
               "INMAFE0193").getMessage(LocaleProvider.getInstance()
                     .getLocale()));
      }
      return jaxrTelephoneNumbers;
   }

   /**
    * @param value Object
    * @return Collection<TelephoneNumber> standard bean Telephone Numbers collection
    * @throws MappingException Thrown if error occurs while mapping.
    */
   private Collection<com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber> getStandardMappingsTelephoneNumberValues(
         Object value) throws MappingException
   {
      Collection<com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber> tns = null;

      if (value == null)
      {
         return null;
      }
      // Mirrors getJAXRTelephoneNumberValues in the opposite direction: null stays null, an empty
      // collection is passed through and a non-empty one is converted element by element.
      if ((value instanceof Collection)
            && (((Collection<?>) value).size() == 0))
      {
         tns = (Collection<com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber>) value;
      }
      else if (((value instanceof Collection))
            && (((Collection<?>) value).size() > 0))
      {
         com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber telephoneNumber = null;

         tns = new ArrayList<com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber>();

         Collection<TelephoneNumber> telephoneNumberColl = (Collection<TelephoneNumber>) value;

         for (TelephoneNumber tn : telephoneNumberColl)
         {
            // StandardMappingUtils.getTelephoneNumber builds a framework bean from each JAXR
            // number, and the bean is appended in iteration order.
            telephoneNumber = StandardMappingUtils.getTelephoneNumber(tn);
            tns.add(telephoneNumber);
         }
      }
      else
      {
         // A value that is not a collection raises a MappingException, localized through
         // LocaleProvider.
         throw new MappingException(new I18NString(
               "INMAFE0193").getMessage(LocaleProvider.getInstance()
                     .getLocale()));
      }

      return tns;

   }
}
