package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.impl.StandardMappingUtils;
import com.zallador.synenia.appl.framework.beans.standard.impl.SupportType;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectProperty;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.impl.CSAFArrayList;
import com.zallador.synenia.appl.framework.persistence.impl.CSAFHashSet;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.BeanUtils;
import com.zallador.synenia.appl.framework.utils.JAXRUtils;
import com.zallador.util.messages.I18NString;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

/**
 * The <code>RegistryObjectPropertyMapper</code> provides a specific
 * implementation of <code>PropertyMapper</code> which allows the mapping
 * of the JAXR <code>RegistryObject</code> to Framework's <code>RegistryObject</code>.
 * 
 *  
 * 
 */
public class RegistryObjectPropertyMapper extends AbstractPropertyMapper {

    /**
     * Default Constructor.
     * 
     */
    public RegistryObjectPropertyMapper() {

    }

    /**
     * Maps the source <code>RegistryObject</code> to target <code>RegistryBean</code>,
     * or a primitive property found on java bean, based on the information specified 
     * in the object relational mapping.  
     * 
     * @param ctx the <code>PersistenceContext</code>.
     * @param csaoObj the <code>RegistryObject</code> to be mapped.
     * 
     * @exception MappingException 
     * This exception returned if any exception occurs while doing the mapping.
     * @exception JAXRException
     * This exception returned by the JAXR provider if it encounters an error 
     * while retrieving or deleting objects in the registry.
     */
    @Override
    public void toBean(PersistenceContext ctx, RegistryObject csaoObj)
            throws JAXRException, MappingException {
        try {

            Object csaoProp = null;

            csaoProp = Reflection.getProperty(csaoObj, ((RegistryObjectProperty) property)
                    .getTargetPropertyName());

            // A null JAXR value, or one matching none of these branches, reaches the setter
            // unchanged. A null therefore clears the bean property.
            if (csaoProp != null) {
                if (csaoProp instanceof InternationalString) { 
                    csaoProp = createStringFromInternationalString(ctx, (InternationalString) csaoProp);
                }
                else if (csaoProp instanceof Set) {
                    csaoProp = handleJAXRSet((Set<Object>) csaoProp, ctx);
                }
                else if (csaoProp instanceof Collection) {
                    csaoProp = handleJAXRCollection((Collection<Object>) csaoProp, ctx);
                }
                else if (csaoProp instanceof RegistryObject) {
                    csaoProp = createRegistryBeanFromRegistryObject((RegistryObject) csaoProp, ctx
                            .getBeanPool());
                }else if(csaoProp instanceof Key){
                    // A Key is not stored through the property setter. Its id goes straight to the
                    // bean key, so return here to skip the setter call below.
                    BeanUtils.setKey(this.bean,((Key) csaoProp).getId());
                    return;
                }else if (isJAXRSupportType(csaoProp)) {
                	csaoProp = StandardMappingUtils.toBeanValue(csaoProp, ctx.getLocale());
                }
                
            }

            // If 'setter' is not explicitly declared in mapping xml file, then prepare it
            // based on the getter and property type.
            Method setter = property.getSetter();
            // When the mapping declares no setter, derive one from the getter against the bean
            // implementation class, because the bean interface may expose only getters.
            if(setter == null) {
                Class<DynamicRegistryBean> beanImpl = property.getBeanType().getMetaDataHolder().getBeanImplementation();
                setter = Reflection.getSetter(property.getGetter(), beanImpl);
            }
            
            // set the value using reflection
            Reflection.setProperty(bean, setter, csaoProp);

        }
        catch (CSAppFrameworkException e) {
            throw new MappingException(e.getMessage(), e);
        }
    }
    
    private boolean isJAXRSupportType(Object csaoObj){
    	SupportType supportType=new SupportType(csaoObj);
        return supportType.isJAXRSupportType();
    }

    /**
     * Converts JAXR <code>InternationalString</code> to Java.lang.String        
     * 
     * @param ctx PersistenceContext instance holding validity for certain set of persistence
     * operations.
     * @param internationalString The instance of <code>InternationalString</code> 
     * 
     * @return String The instance of String parsed from <code>InternationalString</code>  
     */
    private String createStringFromInternationalString(PersistenceContext ctx, InternationalString internationalString) {
        
        return JAXRUtils.getLocalStringValue(internationalString, ctx.getLocale());
    }

    /**
     * Map Framework beans to JAXR <code>RegistryObject</code>s   
     *
     * @param ctx PersistenceContext instance holding validity for certain set of persistence
     * operations.
     * @param csaoObj The instance of <code>RegistryObject</code>    
     *
     * @return returns Empty list.
     * @exception JAXRException 
     * This exception returned by the JAXR provider if it encounters an error while retrieving or deleting objects in the registry.
     * @exception MappingException
     * This exception returned by the Fraamework Layer.        
     */
    @Override
    public List<RegistryObject> toJaxr(PersistenceContext ctx, RegistryObject csaoObj)
            throws JAXRException, MappingException {
       
        Object csafProp = Reflection.getProperty(bean, property.getGetter());
        // get setter for associated property
        Method roSetter = Reflection.getSetter(csaoObj, ((RegistryObjectProperty) property)
                .getTargetPropertyName());
        // With no JAXR setter, a collection is merged element by element through the add/remove
        // methods. Anything else without a setter, including null, ends in INMAFE0139.
        if (roSetter == null && ((csafProp instanceof Collection))) {
        	
            handleObjectWithNoSetter((Collection<Object>)csafProp, csaoObj, ctx);
        }
        else  if(roSetter != null){
            // get type of parameter
            Class<?> type = roSetter.getParameterTypes()[0];
            csafProp = handleJAXRValues(ctx,csafProp, type);

            Reflection.setProperty(csaoObj, roSetter, csafProp);
                       
        }
        else
        {
            throw new MappingException(new I18NString("INMAFE0139",
            		new Object[]{((RegistryObjectProperty) property).getTargetPropertyName(),
					csaoObj.getClass()}).getMessage(ctx.getLocale()));
        }
        // Changes are written onto csaoObj itself, so there are never extra objects to return.
        return new ArrayList<RegistryObject>();
    }

    /**
     * Map the Framework properties to JAXR values   
     *
     * @param ctx PersistenceContext instance holding validity for certain set of persistence
     * operations.
     * @param csaoProp The properties of <code>RegistryObject</code>      
     * @param type 
     * 
     * @return jaxrProp The converted value of jaxrprop,          
     * @exception JAXRException 
     * This exception returned by the JAXR provider if it encounters an error while retrieving or deleting objects in the registry.
     * @exception MappingException
     * This exception returned by the Fraamework Layer.        
     */
    private Object handleJAXRValues(PersistenceContext ctx, Object csafProp, Class<?> type) throws JAXRException, MappingException {

       
        Object jaxrProp = csafProp;
        if(jaxrProp != null) {
            // A String becomes an InternationalString only when the JAXR setter expects one.
            // Otherwise it is passed through as is.
            if (type.equals(InternationalString.class) && jaxrProp instanceof String) 
                jaxrProp = createInternationalStringFromString((String) csafProp, ctx);
            else if (jaxrProp instanceof Collection)
                jaxrProp = handleMappingCollection((Collection<Object>) jaxrProp, ctx);
            else if (jaxrProp instanceof RegistryBean) 
                jaxrProp = getRegistryObjectFromRegistryBean((RegistryBean) jaxrProp, ctx
                        .getBusinessQueryManager());
            else 
                if(jaxrProp.getClass().getPackage().equals(StandardMappingUtils.class.getPackage()) && !(jaxrProp instanceof RegistryBean))
                    try {
                        jaxrProp = StandardMappingUtils.toJAXRValue(jaxrProp,ctx.getLocale());
                    } catch (CSAppFrameworkException e) {
                        throw new MappingException(e.getMessage(), e);
                }
        }
        return jaxrProp;
    }

    private InternationalString createInternationalStringFromString(String value, PersistenceContext ctx) 
            throws JAXRException {
        
        return ctx.getBusinessLifeCycleManager().createInternationalString(
                ctx.getLocale(), value);
    }

    private RegistryBean createRegistryBeanFromRegistryObject(RegistryObject registryObject, BeanPool beanPool) {

        try {

            // get the bean class from meta data
            ManagedBeanPool ctxImpl = (ManagedBeanPool) beanPool;
            BeanType beanType = null;

            Class<?> type = property.getTargetType();

            // The declared target type narrows the bean type lookup. If nothing matches, the
            // lookup below retries without it before giving up with INMAFE0140.
            if (type != null) {
                beanType = ctxImpl.getRegistryObjectModel().getBeanType(registryObject,
                        Collections.singletonList(type));
            }
            else {
                beanType = ctxImpl.getRegistryObjectModel().getBeanType(registryObject);
            }

            if (beanType == null) {
                beanType = ctxImpl.getRegistryObjectModel().getBeanType(registryObject);
                if (beanType == null) {
                    throw new MappingException(new I18NString("INMAFE0140", new Object[]{registryObject}).getMessage(ctxImpl
                            .getPersistenceContext().getLocale()));
                }
            }

            Class<? extends RegistryBean> registryBean = (Class<? extends RegistryBean>) beanType
                    .getPersistentClass();
            // The bean is read through the pool by key id rather than built from the passed
            // object.
            return ctxImpl.read(registryBean, registryObject.getKey().getId());
        }
        catch (Exception e) {
            // Every failure, including the MappingException above, leaves as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }

    }

    private RegistryObject getRegistryObjectFromRegistryBean(RegistryBean registryBean,
            BusinessQueryManager bqm) {
        try {
            return bqm.getRegistryObject(registryBean.getKey().getId());
        }
        catch (JAXRException e) {
            // The JAXRException is rethrown unchecked. It is not turned into a MappingException on
            // the way out of toJaxr.
            throw new RuntimeException(e);
        }
    }

    private Collection<Object> handleJAXRCollection(Collection<Object> jaxrCollection, PersistenceContext ctx)
            throws CSAppFrameworkException {
        CSAFArrayList<Object> mappingCollection = new CSAFArrayList<Object>();
        
        for(Object jaxrObj : jaxrCollection) {
           Object csafProp = jaxrObj;
           if(jaxrObj instanceof InternationalString)
               csafProp = createStringFromInternationalString(ctx, (InternationalString) jaxrObj);
           else if(jaxrObj instanceof RegistryObject)
               csafProp = createRegistryBeanFromRegistryObject((RegistryObject) jaxrObj, ctx.getBeanPool());
           else if(isJAXRSupportType(jaxrObj))
        	   csafProp = StandardMappingUtils.toBeanValue(jaxrObj, ctx.getLocale());
           // Elements matching no branch, such as plain strings, are added unchanged, so the result
           // keeps the source size and order.
           mappingCollection.add(csafProp);
        }

        // Clears the modified state left by the adds above, so the freshly loaded collection
        // starts out unmodified.
        mappingCollection.resetModified();
        return mappingCollection;
    }

    private Collection<Object> handleJAXRSet(Set<Object> jaxrSet, PersistenceContext ctx)
            throws CSAppFrameworkException {
            CSAFHashSet<Object> mappingSet = new CSAFHashSet<Object>();
            
            for(Object jaxrObj : jaxrSet) {
               Object csafProp = jaxrObj;
               if(jaxrObj instanceof InternationalString)
                   csafProp = createStringFromInternationalString(ctx, (InternationalString) jaxrObj);
               else if(jaxrObj instanceof RegistryObject)
                   csafProp = createRegistryBeanFromRegistryObject((RegistryObject) jaxrObj, ctx.getBeanPool());
               else if(isJAXRSupportType(jaxrObj))
            	   csafProp = StandardMappingUtils.toBeanValue(jaxrObj, ctx.getLocale());
               // Elements matching no branch, such as plain strings, are added unchanged. Duplicates
               // collapse here. For example, two elements that both map to null leave a single null
               // entry.
               mappingSet.add(csafProp);
            }

            mappingSet.resetModified();
            return mappingSet;
    }

    /**
     * Convert Java Framework Collection Values to JAXR
     *
     * @param mappingCollection PersistenceContext instance holding validity for certain set of persistence
     * operations and The instance of the Java.lang.Collection
     * 
     * @return jaxrCollection Returns the JAXR converted collection 
     *          
     * @exception JAXRException 
     * This exception returned by the JAXR provider if it encounters an error while retrieving or deleting objects in the registry.
     * @exception MappingException
     * This exception returned by the Fraamework Layer.        
     */
    private Collection<Object> handleMappingCollection(Collection<Object> mappingCollection, PersistenceContext ctx)
            throws JAXRException, MappingException {
        Collection<Object> jaxrCollection = new ArrayList<Object>();
       for(Object o : mappingCollection) {
         o = handleValueByType(ctx, o);
         jaxrCollection.add(o);
       }
      
       // Returns null instead of the list when it is empty or holds only nulls. For example,
       // [null, null] gives null and [null, x] is kept as is.
       return checkForNullObjects(jaxrCollection);
    }

    
    /**
     * Map the individual data type to JAXR values 
     *
     * @param ctx PersistenceContext instance holding validity for certain set of persistence
     * operations.
     * @param value The instance of the object to be converted to JAXR  
     * 
     * @return value Returns the JAXR converted value
     *           
     * @exception JAXRException 
     * This exception returned by the JAXR provider if it encounters an error while retrieving or deleting objects in the registry.
     * @exception MappingException
     * This exception returned by the Fraamework Layer.        
     */
    private Object handleValueByType(PersistenceContext ctx, Object value) throws JAXRException,
            MappingException {
        if (value != null) {
            // Unlike handleJAXRValues, a String element always becomes an InternationalString,
            // because no target parameter type is known per element.
            if (value instanceof String)
                value = createInternationalStringFromString((String) value, ctx);
            else if (value instanceof RegistryBean)
                value = getRegistryObjectFromRegistryBean((RegistryBean) value, ctx
                        .getBusinessQueryManager());
            else if(isCSAFSupportType(value)){
                 try {
                    value = StandardMappingUtils.toJAXRValue(value,ctx.getLocale());
                } catch (CSAppFrameworkException e) {
                    throw new MappingException(e.getMessage(), e);
                }
            }
            else if(isJAXRSupportType(value))
				try {
					value = StandardMappingUtils.toJAXRValue(value, ctx.getLocale());
				} catch (CSAppFrameworkException e) {
					throw new MappingException(e);
				}        
        }
        return value;
    }

    
	private boolean isCSAFSupportType(Object csaoObj) {
		SupportType supportType=new SupportType(csaoObj);
		return supportType.isCSAFSupportType();
	}

	/**
	 * Checks whether the Collection holds any non-null object. If all objects
	 * are null, the entire collection value is replaced by null. Otherwise the
	 * existing Collection is kept.
	 * 
	 * @param jaxrCollection
	 *            The Collection instance
	 * 
	 * @return jaxrCollection The processed Collection instance
	 */
    private Collection<Object> checkForNullObjects(Collection<Object> jaxrCollection) {
        // An empty collection also yields null, since the loop never sets hasRealValue.
        boolean hasRealValue = false;
        Collection<Object> result = null;
        for(Object obj : jaxrCollection) {
            if(obj != null) {
                hasRealValue = true;
                break;
            }
        }
        if(hasRealValue)
            result = jaxrCollection;
        return result;
    }

    
    /**
     * Add or Remove property values from JAXR RegistryObject
     * 
     * <p>
     * <code>roAdder</code> is the <code>add&lt;property-name&gt;</code>
     * method defined in RegistryObject
     * <code>roRemover</code> is the <code>remove&lt;property-name&gt;</code>
     * method defined in RegistryObject
     * </p>
     * 
     * @param newCsafValue
     * @param registryObject
     * @param ctx
     * @throws MappingException
     */
    private void handleObjectWithNoSetter(Collection<Object> newCsafValue, RegistryObject registryObject,
            PersistenceContext ctx) throws MappingException {
        try {
            Method roGetter = null;
            Method roAdder = null;
            Method roRemover = null;

            roGetter = Reflection.getGetter(registryObject,((RegistryObjectProperty) property)
                    .getTargetPropertyName());
            // if the user has added a custom add/remove method to the mapping, treat that as the base method name
            String propertyName = ((RegistryObjectProperty) property).getAddRemoveMethodName() != null ? ((RegistryObjectProperty) property)
                    .getAddRemoveMethodName()
                    : ((RegistryObjectProperty) property).getTargetPropertyName();

            roAdder = Reflection.getAdder(registryObject, propertyName);
            roRemover = Reflection.getRemover(registryObject, propertyName);

            Object oldJaxrVal = Reflection.getProperty(registryObject, roGetter);

            // check if the old jaxr value is a collection
            if (oldJaxrVal instanceof Collection<?>)
                handleCollection(newCsafValue, registryObject, ctx, roAdder,
                        roRemover, oldJaxrVal);
            else
                throw new MappingException(new I18NString("INMAFE0141", new Object[]{oldJaxrVal.getClass(),
                		((RegistryObjectProperty) property).getTargetPropertyName(),
                        registryObject.getClass()}).getMessage(ctx.getLocale()));
        } catch (CSAppFrameworkException e) {
            throw new MappingException(e);
        }
    }

    /**
     * Handle jaxr values that are collections/set types. The jaxr object will
     * also be a collection/set
     * 
     * @param newCsafValue
     * @param registryObject
     * @param ctx
     * @param roAdder
     * @param roRemover
     * @param oldJaxrVal
     * @throws CSAppFrameworkException
     */
    private void handleCollection(Collection<Object> newCsafValue, RegistryObject registryObject,
            PersistenceContext ctx, Method roAdder, Method roRemover, Object oldJaxrVal)
            throws CSAppFrameworkException {
        Collection<?> oldJaxrValue = (Collection<?>) oldJaxrVal;
        // check the type of objects in the existing JAXR collection.
        if ((!oldJaxrValue.isEmpty() && oldJaxrValue.iterator().next() instanceof RegistryObject)
                || (!newCsafValue.isEmpty() && newCsafValue.iterator().next() instanceof RegistryBean))
            handleRegistryBeanOrRegistryObjectCollection((Collection<RegistryBean>)(Collection<?>)
                    newCsafValue, registryObject, ctx, roAdder, roRemover,
                    (Collection<RegistryObject>) oldJaxrValue);
        else if((!oldJaxrValue.isEmpty() && 
               oldJaxrValue.iterator().next() instanceof Slot) || 
               (!newCsafValue.isEmpty() && 
               newCsafValue.iterator().next() instanceof com.zallador.synenia.appl.framework.beans.standard.Slot)) 
                    handleSlotCollection((Collection<com.zallador.synenia.appl.framework.beans.standard.Slot>)(Collection<?>) newCsafValue, 
                            registryObject, ctx, roAdder, roRemover, 
                            (Collection<Slot>) oldJaxrValue);
    }

    /**
     * Handle the slots collection.
     * 
     * @param value
     * @param registryObject
     * @param ctx
     * @param roAdder
     * @param roRemover
     * @param oldJaxrValue
     */
    private void handleSlotCollection(Collection<com.zallador.synenia.appl.framework.beans.standard.Slot> value,
            RegistryObject registryObject, PersistenceContext ctx, 
            Method roAdder, Method roRemover, Collection<Slot> oldJaxrValue) 
    throws CSAppFrameworkException {

        Map<String, Slot> existingObjects = new HashMap<String, Slot>();

        // Add the current values to a local map.
        for (Slot jaxrSlot : oldJaxrValue) 
        {
            if(jaxrSlot != null)
                try {
                    // Slots are matched by name. If two existing slots share a name, the later one
                    // overwrites the earlier in this map.
                    existingObjects.put(jaxrSlot.getName(), jaxrSlot);
                } catch (JAXRException e) {
                     throw new CSAppFrameworkException(e);
                }
        }

        Collection<Object> created = new ArrayList<Object>();

        // get a list of all the slots that are new or existing
        removeSlots(value, registryObject, ctx, created, roRemover, existingObjects);
        
        // Process the value(s) to be added
        if (!created.isEmpty()) {
            // Every non-null new slot is re-added, including ones whose name already existed. The
            // same-named old slot was removed by name just before.
            Reflection.addOrRemoveProperty(registryObject, roAdder, created);
        }

        // remove those slots that do not exist anymore
        if (!existingObjects.isEmpty()) {
            // Runs after the add. The names left in the map are not among the added slots, so
            // removing by name cannot drop a slot that was just added.
            removeUncheckedSlots(registryObject, roRemover, existingObjects);
        }
    }

    /**
     * Adds checked Standard Slots and removes the unnecessary jaxr slots
     * 
     * @param value
     * @param registryObject
     * @param ctx
     * @param created
     * @param roRemover
     * @param existingObjects
     * @throws CSAppFrameworkException
     */
    private void removeSlots(Collection<com.zallador.synenia.appl.framework.beans.standard.Slot> value,
            RegistryObject registryObject, PersistenceContext ctx, 
            Collection<Object> created, Method roRemover, Map<String, Slot> existingObjects) 
    throws CSAppFrameworkException {
        for (com.zallador.synenia.appl.framework.beans.standard.Slot slotMapping : value) {

            if (slotMapping == null)
                continue;

            // Removing the name from the map keeps this slot out of the final cleanup in
            // removeUncheckedSlots.
            Slot jaxrSlot = existingObjects.remove(slotMapping.getName());
            created.add(StandardMappingUtils.toJAXRValue(slotMapping, ctx.getLocale()));

            // for the slots that have the same name, then we replace them. 
            if (jaxrSlot != null) {
                Collection<String> slots = new ArrayList<String>();
                try {
                    slots.add(jaxrSlot.getName());
                } catch (JAXRException e) {
                    throw new CSAppFrameworkException(e);
                }
                // The old same-named slot is removed at once, before the batch add in
                // handleSlotCollection. This way the removal by name cannot hit the replacement.
                Reflection.addOrRemoveProperty(registryObject, roRemover, slots);
            }
        }
    }
    
    /**
     * Cleans existing slots from the registry object.
     * @param registryObject
     * @param roRemover
     * @param existingObjects
     * @throws CSAppFrameworkException 
     */
    private void removeUncheckedSlots(RegistryObject registryObject, Method roRemover, Map<String, Slot> existingObjects) throws CSAppFrameworkException {
        Collection<String> slots = new ArrayList<String>();
        for(Slot slot: existingObjects.values() ) {
            try {
                slots.add(slot.getName());
            } catch (JAXRException e) {
                throw new CSAppFrameworkException(e);
            }
        }

        // The remover is passed slot names, not Slot objects.
        Reflection.addOrRemoveProperty(registryObject, roRemover, slots);
    }
    

    /**
     * Handles collections with <code>RegistryBean</code> and 
     * <code>RegistryObject</code> objects
     * 
     * @param newCsafValue
     * @param registryObject
     * @param ctx
     * @param roAdder
     * @param roRemover
     * @param oldJaxrValue
     * @throws CSAppFrameworkException
     */
    private void handleRegistryBeanOrRegistryObjectCollection(Collection<RegistryBean> 
    newCsafValue, RegistryObject registryObject, PersistenceContext ctx, 
    Method roAdder, Method roRemover, Collection<RegistryObject> oldJaxrValue) 
    throws CSAppFrameworkException {

        Map<String, RegistryObject> existingObjects = new HashMap<String, RegistryObject>();

        // Add the current values to a local map.
        copyRegistryObjectsToMap(oldJaxrValue, existingObjects);

        Collection<RegistryObject> newJaxrValue = new ArrayList<RegistryObject>();
        
        handleRegistryBeanCollection(newCsafValue, ctx, newJaxrValue, existingObjects);

        // Process the value(s) to be added
        if (!newJaxrValue.isEmpty())
            Reflection.addOrRemoveProperty(registryObject, roAdder, newJaxrValue);

        // remove those relationship-assocs that do not exist anymore
        if (!existingObjects.isEmpty()) {
            // Pass the collection of values to be deleted directly.
            Reflection.addOrRemoveProperty(registryObject, roRemover, existingObjects.values());
        }
    }
    
    /**
     * Iterates through the <code>RegistryBean</code> collection values, 
     * drops the ones already present from the map of existing objects and
     * collects the JAXR objects of the others as values to be added
     * 
     * @param newCsafValue
     * @param ctx
     * @param newJaxrValue
     * @param existingObjects
     */
    private void handleRegistryBeanCollection(Collection<RegistryBean> newCsafValue,  
    		PersistenceContext ctx, Collection<RegistryObject> newJaxrValue,
    		Map<String, RegistryObject> existingObjects) {
    	
        for (RegistryBean bean : newCsafValue) 
        {
            if (bean == null)
                continue;
            
            // A match removes the id from the map, so the object survives the final removal pass.
            RegistryObject ro = existingObjects.remove(bean.getKey().getId());
            if(ro == null) {
                // convert the registry bean into a jaxr value
                ro = getRegistryObjectFromRegistryBean(bean, ctx.getBusinessQueryManager());
                // A bean whose key the query manager does not resolve is skipped silently.
                if (ro != null)
                    newJaxrValue.add(ro);
            }
        }
    }

    /**
     * Iterates through the values of the <code>RegistryObject</code> 
     * collection values adds to a map for the future use.
     * 
     * @param roColl
     * @param roMap
     * @throws CSAppFrameworkException
     */
    private void copyRegistryObjectsToMap(Collection<RegistryObject> roColl, 
            Map<String, RegistryObject> roMap) throws CSAppFrameworkException {
        for (RegistryObject ro : roColl) {
            if(ro != null) {
                try {
                roMap.put(ro.getKey().getId(), ro);
                } catch (JAXRException e) {
                    throw new CSAppFrameworkException(e);
                }
            }
            
        }
    }
     
}
