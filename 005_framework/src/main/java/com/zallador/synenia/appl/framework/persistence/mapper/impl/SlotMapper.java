/*
 * Maps one named JAXR slot to a single bean property and back. toBean reads the string values of
 * the slot named by the Slot mapping, converts each one with the first configured SlotHandler that
 * accepts the property's target type, and stores either the whole list or its first element.
 * toJaxr reads the bean property, turns each element into a string with a handler chosen by the
 * element's runtime class, and writes the strings back as one slot. Both directions depend on the
 * handler list from the context's ConfigurationManager, so the order of that list decides which
 * handler wins.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.mapping.Slot;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.RegistryAccessor;
import com.zallador.synenia.appl.framework.persistence.impl.ConfigurationManager;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.SlotHandler;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;
import com.zallador.synenia.appl.framework.utils.JAXRUtils;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Mapper for slot property.
 */
public class SlotMapper extends AbstractPropertyMapper
{

   /** {@inheritDoc} */
   public void toBean(PersistenceContext context, RegistryObject ro) throws JAXRException
   {
      Class<?> targetType;
      Object propValue;
      List<Object> values;

      targetType = this.property.getTargetType();
      values = new ArrayList<Object>();
      // Each raw slot string is converted separately, so a slot with three values yields a list of
      // three converted objects in the same order.
      for (String value : JAXRUtils.getSlotValues(ro, ((Slot) this.property)
            .getSlotName().toString()))
      {
         propValue = toPropertyValue(value, targetType, context);
         values.add(propValue);
      }

      // The setter is chosen by the getter's declared return type, not by the number of slot
      // values, so a collection property gets every value, including an empty list.
      if (CollectionUtils.isCollection(this.property.getGetter()
            .getReturnType()))
      {
         CollectionUtils.setCollectionProperty(this.bean, this.property
               .getSetter(), this.property.getGetter(), values);
      }
      else
      {
         // A scalar property keeps only the first value: a slot holding "a" and "b" sets "a", and
         // an empty or missing slot gives null.
         if (values.isEmpty())
            propValue = null;
         else
            propValue = values.get(0);

         // A null cannot be passed to a primitive parameter, so a primitive property is left
         // unchanged when the slot has no value.
         if (!this.property.getSetter().getParameterTypes()[0].isPrimitive()
               || propValue != null)
            Reflection.setProperty(this.bean, this.property.getSetter(),
                  propValue);
      }
   }

   /** {@inheritDoc} */
   public List<RegistryObject> toJaxr(PersistenceContext context,
         RegistryObject ro) throws JAXRException
   {
      Object propValue;
      List<Object> propValues;
      RegistryAccessor registryAccessor;
      List<String> slotValues;

      propValues = new ArrayList<Object>();
      propValue = Reflection.getProperty(this.bean, this.property.getGetter());

      // A collection contributes all of its elements, a single non-null value contributes one
      // element, and null contributes nothing, which leads to a slot with an empty value list.
      if (propValue instanceof Collection)
         propValues.addAll((Collection) propValue);
      else if (propValue != null)
         propValues.add(propValue);

      registryAccessor = context.getRegistryAccessor();
      slotValues = new ArrayList<String>();
      for (Object value : propValues)
      {
         String slotValue = toSlotValue(value, context);
         // Null strings are kept only for collection properties, so each element keeps its
         // position in the slot; for a scalar property a null result is dropped.
         if (slotValue != null
               || CollectionUtils.isCollection(property.getGetter()
                     .getReturnType()))
         {
            slotValues.add(slotValue);
         }
      }

      // The slot is always written, even with no values, through the context's RegistryAccessor
      // rather than directly on the registry object.
      registryAccessor.addSlot(ro,
            ((Slot) this.property).getSlotName().toString(), slotValues);
      // No extra registry objects are produced; the slot belongs to the given object.
      return new ArrayList<RegistryObject>();
   }

   /**
    * toPropertyValue
    * @param slotValue
    * @param propType
    * @param context
    * @return Object
    */
   private Object toPropertyValue(String slotValue, Class<?> propType, 
         PersistenceContext context)
   {
      // A null slot value maps to a null property value without consulting any handler.
      if (slotValue == null)
         return null;
      List<SlotHandler> slotHandlers;
      ConfigurationManager configurationManager;

      configurationManager = context.getConfigurationManager();
      slotHandlers = configurationManager.getSlotHandlers();
      // Handlers are tried in configuration order and the first whose isHandling accepts the type
      // and this slot mapping converts the value.
      for (SlotHandler slotHandler : slotHandlers)
      {
         if (slotHandler.isHandling(propType, (Slot) this.property))
            return slotHandler.toObject(propType, slotValue);
      }
      // When no handler accepts the type, a localized IllegalStateException names the type's
      // canonical name.
      throw new IllegalStateException(new I18NString(

            "INMAFE0142", new Object[] { propType.getCanonicalName() })
            .getMessage(context.getLocale()));
   }

   /**
    * toSlotValue
    * @param propertyValue
    * @param context
    * @return String
    */
   private String toSlotValue(Object propertyValue, PersistenceContext context)
   {
      if (propertyValue == null)
         return null;
      
      List<SlotHandler> slotHandlers;
      ConfigurationManager configurationManager;
      Class<?> cl;

      configurationManager = context.getConfigurationManager();
      // The handler is matched on the value's runtime class, not the declared property type, so a
      // subclass value needs a handler that accepts that subclass.
      cl = propertyValue.getClass();
      slotHandlers = configurationManager.getSlotHandlers();
      for (SlotHandler slotHandler : slotHandlers)
      {
         if (slotHandler.isHandling(cl, (Slot) this.property))
            return slotHandler.toString(propertyValue);
      }
      throw new IllegalStateException(new I18NString(

            "INMAFE0142", new Object[] { cl.getCanonicalName() })
            .getMessage(context.getLocale()));
   }
}
