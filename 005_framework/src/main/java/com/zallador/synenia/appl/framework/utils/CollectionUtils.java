/*
 * Reflection and collection helpers for the registry mapper. initCollection picks a concrete
 * container for a declared collection type, and setCollectionProperty uses it to merge values into
 * a bean's collection property through its getter and setter. applyChanges matches registry
 * objects to beans by key id and reports creations, updates and deletions to a ChangeHandler. The
 * target-type helpers return a getter's return type, or an annotation's targetType when that
 * return type is a collection.
 */
package com.zallador.synenia.appl.framework.utils;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.mapper.ChangeHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Association;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Classification;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Initialize Collection using java.util factory classes.
     * 
     * @param collectionType required collection type
     * @return initialized collection container
     */
    public static Collection<?> initCollection(Class<?> collectionType) {
        Collection<?> result = null;

        // Only the exact interfaces List, Collection and Set are accepted; a concrete type such as
        // ArrayList is rejected with a localized IllegalArgumentException.
        if (List.class.equals(collectionType) || Collection.class.equals(collectionType)) {
            result = new ArrayList<Object>();
        } else if (Set.class.equals(collectionType)) {
            result = new HashSet<Object>();
        } else {
            throw new IllegalArgumentException(new I18NString("INMAFE0201")
                    .getMessage(LocaleProvider.getInstance().getLocale()));
        }

        return result;
    }

    /**
     * Null entries in either list are skipped. Example: objects A and B with beans A and C give
     * updated(A), created(C) and then deleted(B).
     */
    public static void applyChanges(List<? extends RegistryObject> registryObjects, List<? extends RegistryBean> beans,
            ChangeHandler changeHandler) throws JAXRException, MappingException {
        Map<String, RegistryObject> existingObjects = new HashMap<String, RegistryObject>();

        for (int i = 0; i < registryObjects.size(); i++) {
            RegistryObject ro = (RegistryObject) registryObjects.get(i);
            if (ro == null) {
                continue;
            }
            // A later object with the same key id replaces an earlier one, so only the last of
            // them is compared or deleted.
            existingObjects.put(ro.getKey().getId(), ro);
        }
        for (int i = 0; i < beans.size(); i++) {
            RegistryBean bean = (RegistryBean) beans.get(i);
            if (bean == null) {
                continue;
            }
            // Removing the match leaves only unmatched objects for the deletion pass; a second
            // bean with the same id then finds nothing and is reported as created.
            RegistryObject ro = existingObjects.remove(bean.getKey().getId());
            if (ro == null) {
                changeHandler.created(bean);
            } else {
                changeHandler.updated(bean, ro);
            }
        }
        // Leftover objects are visited in HashMap order, which is unspecified.
        Iterator<RegistryObject> iter = existingObjects.values().iterator();
        while (iter.hasNext()) {
            RegistryObject ro = iter.next();
            changeHandler.deleted(ro);
        }
    }

    private static Collection<Object> asObjectCollection(Collection<?> pCollection) {
        return (Collection<Object>) pCollection;
    }

    /**
     * set property referenced via pSetter Method on the passed bean Object to
     * pValue.
     * 
     * @param pBean
     *            Object to set property on
     * @param pSetter
     *            Setter Method used to set property
     * @param pGetter
     *            Getter Method used to get property
     * @param pValue
     *            Object to set
     */
    public static void setCollectionProperty(Object pBean, Method pSetter, Method pGetter, Collection<?> pValue) {
        try {
            // The existing collection is reused and extended, so values it already holds are kept;
            // a null result is replaced by a new container for the getter's return type, and the
            // setter is always called.
            Collection<?> values = (Collection<?>) pGetter.invoke(pBean);
            if (values == null) {
                values = initCollection(pGetter.getReturnType());
            }
            asObjectCollection(values).addAll(pValue);
            pSetter.invoke(pBean, values);
        } catch (IllegalArgumentException e) {
            throw new UndeclaredThrowableException(e);
        } catch (IllegalAccessException e) {
            throw new UndeclaredThrowableException(e);
        } catch (InvocationTargetException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Get the class that specifies the value type of the regarding association.
     */
    public static Class<RegistryBean> getAssociationTargetType(Method getter, com.zallador.synenia.appl.framework.persistence.mapper.annotations.Association associationAnnotation) {
        return getTargetType(getter, associationAnnotation.targetType());
    }

    /**
     * Get the class that specifies the value type of the regarding
     * classification.
     */
    public static Class<RegistryBean> getClassificationTargetType(Method getter, Classification classificationAnnotation) {
        return getTargetType(getter, classificationAnnotation.targetType());
    }

    /**
     * Get the class that specifies the value type of the regarding slot.
     */
    public static Class<?> getSlotTargetType(Method getter, Slot slotAnnotation) {
        return getTargetType(getter, slotAnnotation.targetType());
    }

    @SuppressWarnings("unchecked")
    public static Class<RegistryBean> getTargetType(Method getter, Class<?> annotationTargetType) {
        Class<?> returnType = getter.getReturnType();
        if (!isCollection(returnType)) {
            return (Class<RegistryBean>) returnType;
        } else {
            return (Class<RegistryBean>) annotationTargetType;
        }
    }

    public static boolean isCollection(Class<?> type) {
        return Collection.class.isAssignableFrom(type);
    }
}
