/*
 * Reflection helpers that look up annotations for bean classes through the interfaces they
 * implement. Some methods look only at direct interfaces, while others walk the interface
 * hierarchy recursively. The filtered getAnnotations merges the annotations of the matching method
 * across the whole interface set. The JAXR variants plug in a filter that keeps only annotations
 * declared in the package of Slot.
 */
package com.zallador.synenia.appl.framework.persistence.mapper;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MappingUtils {

    /**
     * Compares packages, so any annotation type declared in Slot's package counts, not Slot alone.
     */
    public static boolean isJAXRAnnotation(final Annotation a) {
        Class<? extends Annotation> type = a.annotationType();
        if (Slot.class.getPackage().equals(type.getPackage()))
            return true;
        return false;
    }
    
    
    /**
     * Checks only the directly implemented interfaces, in declaration order, and never the class
     * itself; it returns the first match or null.
     */
    public static <T extends Annotation> T getAnnotation(Class<?> beanClass, Class<T> intfDesc) {
        Class<?>[] interfaces = beanClass.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Class<?> c = interfaces[i];
            T annotation = c.getAnnotation(intfDesc);
            if (annotation != null) {
                return annotation;
            }
        }
        return null;
    }
    
    /**
     * Depth-first: the class's own annotation wins, then each interface in order, descending into
     * its superinterfaces before moving to the next. Superclasses are not searched. For C
     * implements A, B, where only B's parent has the annotation, A's branch is searched fully
     * before B's parent is found.
     */
    public static <T extends Annotation> T getAnnotationFromHierarchy(Class<?> beanClass, Class<T> intfDesc) {
        T annotation = beanClass.getAnnotation(intfDesc); // check if it annotated directly
        if (annotation != null) {
            return annotation;
        } else {
            // then search the implemented interfaces recursively
            Class<?>[] interfaces = beanClass.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                Class<?> c = interfaces[i];
                annotation = c.getAnnotation(intfDesc);
                if (annotation == null) {
                	annotation = getAnnotationFromHierarchy(c, intfDesc);	
                }
                if (annotation != null) {
                    return annotation;
                }
            }
        }
        return null;
    }
    
	   /**
     * Searches the class and its interfaces recursively to find the interface of the
     * target bean annotated with {@link Bean}
     */
    public static Class<?> getBeanInterface(Class<?> pClass) {
        // Only an interface carrying Bean counts as a match; a class is never returned, only
        // searched through its interfaces.
        if (pClass.isInterface() && pClass.isAnnotationPresent(Bean.class)) {
            return pClass;
        }
        for (Class<?> iface : pClass.getInterfaces()) {
            Class<?> beanInterface = getBeanInterface(iface);
            if (beanInterface != null) {
                return beanInterface;
            }
        }
        return null;
    }
    
    public static Annotation getAnnotation(RegistryBean bean, Method getter) {
        List<Annotation> annotationList = getAnnotations(bean, getter);
        for (Annotation a : annotationList)
            if (isJAXRAnnotation(a))
                return a;
        return null;
    }

    public static List<Annotation> getAnnotations(RegistryBean bean, Method method) {
        List<Annotation> annotations = new ArrayList<Annotation>();

        // Only the direct interfaces of the runtime class are consulted, so annotations on
        // superinterfaces are not found. An interface that lacks the method is skipped.
        Class<?>[] interfaces = bean.getClass().getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Class<?> c = interfaces[i];
            try {
                Method m = c.getMethod(method.getName(), method
                        .getParameterTypes());

                annotations.addAll(Arrays.asList(m.getAnnotations()));
            } catch (NoSuchMethodException e) {
                // ignore
            }
        }
        return annotations;
    }

    public static interface AnnotationFilter {
        boolean isSelected(Annotation a);
    }
    
    private static final AnnotationFilter jaxrAnnotationsFilter = new AnnotationFilter() {
		
		@Override
		public boolean isSelected(Annotation pAnnotation) {
			return isJAXRAnnotation(pAnnotation);
		}
	};
	
    /**
     * Searches the bean's full interface hierarchy, unlike getAnnotations(RegistryBean, Method),
     * which looks only one level deep.
     */
    public static List<Annotation> getJAXRAnnotations(RegistryBean bean, Method method) {
         return getJAXRAnnotations(bean.getClass(), method);			
    }
    
    public static List<Annotation> getJAXRAnnotations(Class<?> beanType, Method method) {
         return getAnnotations(beanType, method, jaxrAnnotationsFilter);			
    }
    
    
    public static List<Annotation> getAnnotations(Class<?> pClass, Method pMethod, AnnotationFilter pFilter) {
        List<Annotation> annotations = new ArrayList<Annotation>();
        Set<Method> processedMethods = new HashSet<Method>();
        Class<?>[] parameterTypes = pMethod.getParameterTypes();
        String name = pMethod.getName();

        for (Class<?> c : getInterfaces(pClass)) {
            try {
                Method m = c.getMethod(name, parameterTypes);

                // getMethod returns the same inherited Method for an interface and its
                // subinterfaces, so repeats are skipped to keep annotations from being added
                // twice.
                if (!processedMethods.add(m)) {
                    continue;
                }

                for (Annotation a: m.getAnnotations()) {
                	if (pFilter.isSelected(a)) {
                		annotations.add(a);	
                	}
                }
            } catch (NoSuchMethodException e) {
               // ignore
            }
        }
        return annotations;
    }

    /**
     * Collects every superinterface recursively into a set, so a diamond-shaped hierarchy yields
     * each interface once. The class itself is included only when it is an interface.
     */
    private static Set<Class<?>> getInterfaces(Class<?> beanClass) {
        Set<Class<?>> result = new HashSet<Class<?>>();
        for (Class<?> iface : beanClass.getInterfaces()) {
            result.add(iface);
            result.addAll(getInterfaces(iface));
        }
        if (beanClass.isInterface()) {
            result.add(beanClass);
        }
        return result;
    }
    
    public static Class<RegistryBean> asRegistryBeanClass(Class<?> pClass) {
        return (Class<RegistryBean>) pClass;
    }

    
}
