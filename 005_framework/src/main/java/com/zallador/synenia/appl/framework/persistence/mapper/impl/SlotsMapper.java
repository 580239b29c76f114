/*
 * Maps every slot of a JAXR registry object to and from a collection property of slot beans. Each
 * slot bean is an instance of the mapping's target type, and the Slots mapping names the three
 * bean properties that hold the slot's type, name and values. toBean builds one bean per slot and
 * passes the whole list to the property setter. toJaxr first removes every existing slot from the
 * registry object and then rebuilds one slot for each bean in the collection, so the bean
 * collection fully replaces the object's slots.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.Slots;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

/**
 * Mapper for slots property.
 */
public class SlotsMapper extends AbstractPropertyMapper
{

   /**
    * @param pBean The bean.
    * @param property The property description.
    * 
    * @throws MappingException Thrown if error occurs while mapping.
    */
   public void init(RegistryBean pBean, 
      Property property) throws MappingException
   {
      // The parent class binds the bean and property first, because the check below reads the
      // getter through this.property.
      super.init(pBean, property);
      // Only collection-typed properties are accepted, since both mapping directions read or write
      // a list of slot beans.
      if (!CollectionUtils.isCollection(this.property.getGetter()
            .getReturnType()))
         throw new JBMException("");
   }
   
   /**
    * toBean
    * @param context PersistenceContext
    * @param ro RegistryObject
    * @throws JAXRException
    */
   public void toBean(PersistenceContext context, RegistryObject ro)
   throws JAXRException
   {
      Object slotBean;
      List<Object> slotBeans;

      slotBeans = new ArrayList<>();
      try
      {
         for (Slot slot : (Collection<Slot>) ro.getSlots())
         {
            // Each slot bean is created through the target type's no-argument constructor, so that
            // type must provide one.
            slotBean = this.property.getTargetType().newInstance();
            // The type, name and values are copied through setters that are looked up by the
            // property names configured in the Slots mapping.
            Reflection.getSetter(slotBean,
               ((Slots) this.property).getSlotTypeProperty()).invoke(
               slotBean, slot.getSlotType());

            Reflection.getSetter(slotBean,
               ((Slots) this.property).getSlotNameProperty()).invoke(
               slotBean, slot.getName());

            Reflection.getSetter(slotBean,
               ((Slots) this.property).getSlotValuesProperty()).invoke(
               slotBean, slot.getValues());

            slotBeans.add(slotBean);
         }

         // The setter runs once with the complete list, so an object with no slots sets an empty
         // list instead of leaving the property untouched.
         this.property.getSetter().invoke(this.bean, slotBeans);
      
      }
      catch (java.lang.InstantiationException ex) 
      { 
         // Reflection failures are wrapped in JBMException, so callers deal only with the declared
         // mapping exceptions.
         throw new JBMException(ex);
      }
      catch (IllegalAccessException ex)
      { 
         throw new JBMException(ex);
      } 
      catch (InvocationTargetException ex)
      { 
         throw new JBMException(ex);
      }
   }

   /**
    * toJaxr
    * @param context 
    * @param ro 
    * @return List<RegistryObject>
    * @throws JAXRException
    */
   public List<RegistryObject> toJaxr(PersistenceContext context,
         RegistryObject ro) throws JAXRException
   {
      
      // Existing slots are cleared before the rebuild, so slots missing from the bean collection
      // disappear from the registry object.
      for (Slot slot : (Collection<Slot>) ro.getSlots())
         ro.removeSlot(slot.getName());
      
      Collection<Object> propValues;
      propValues = (Collection<Object>) Reflection.getProperty(this.bean,
            this.property.getGetter());
      
      // A null collection leaves the registry object with no slots at all.
      if (propValues != null)
      {
         try
         {
            String slotName;
            String slotType;
            for (Object slotValue : propValues)
            {
               // The name and type are read as Strings and the values as a Collection of Strings;
               // an element whose getters return other types fails the cast.
               slotName = (String) Reflection.getGetter(slotValue,
                     ((Slots) this.property).getSlotNameProperty()).invoke(
                     slotValue);
               slotType = (String) Reflection.getGetter(slotValue,
                     ((Slots) this.property).getSlotTypeProperty()).invoke(
                     slotValue);
               Collection<String> slotValues =
                     (Collection<String>) Reflection.getGetter(slotValue,
                     ((Slots) this.property).getSlotValuesProperty()).invoke(
                     slotValue);

               // The BusinessLifeCycleManager argument order is name, values, type, which differs
               // from the order in which the fields were read.
               Slot slot =
                     context.getBusinessLifeCycleManager().createSlot(slotName,
                           slotValues, slotType);
               ro.addSlot(slot);                     
            }
         }
         catch (IllegalArgumentException ex) 
         { 
            throw new JBMException(ex);	 
         }
         catch (IllegalAccessException ex) 
         { 
            throw new JBMException(ex);	 
         } 
         catch (InvocationTargetException ex) 
         { 
            throw new JBMException(ex);	 
         }
         catch (CSAppFrameworkException ex) 
         { 
            // CSAppFrameworkException is wrapped in JBMException as well.
            throw new JBMException(ex);	 
         } 
      }
      // Slots are added directly to the given object, so no separate registry objects are
      // returned.
      return new ArrayList<RegistryObject>();
   }
}
