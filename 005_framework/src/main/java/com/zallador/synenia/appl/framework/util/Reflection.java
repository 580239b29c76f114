/*
 * Bean-style reflection helpers. They find getters, setters, adders and removers by JavaBeans
 * naming, read and write properties through them, create instances, reach fields up the superclass
 * chain, collect annotated methods, and walk dotted property paths with list indexes. Lookup
 * failures surface as CSAppFrameworkException or RuntimeException, with a message from an
 * I18NString key formatted in the LocaleProvider locale. Failures during invoke are wrapped in
 * UndeclaredThrowableException. evaluate ties the pieces together: each plain path step calls
 * getGetter and then getProperty, and each indexed step recurses.
 */
package com.zallador.synenia.appl.framework.util;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.util.messages.I18NString;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public final class Reflection {
   private static final Logger logger = Logger.getLogger(Reflection.class);
   /**
    * Maps each primitive type name, such as "int", to its Class; the static initializer at the end
    * fills it.
    */
   private static final HashMap<String, Class<?>> primitives = new HashMap<>();

   private Reflection() {
   }

   /**
    * Capitalizes only the first letter, so ("get", "firstName") gives "getFirstName". An empty
    * property throws StringIndexOutOfBoundsException from charAt(0).
    */
   private static String getMethodName(String pSuffix, String pProperty) {
      return pSuffix + Character.toUpperCase(pProperty.charAt(0)) + pProperty.substring(1);
   }

   public static Method getGetter(Object pBean, String pProperty) throws CSAppFrameworkException {
      return getGetter(pProperty, pBean.getClass());
   }

   /**
    * Tries get<Prop> first, then is<Prop>, each with no parameters, among the public methods
    * including inherited ones. If neither exists, the exception from the get lookup is kept as the
    * cause. A found method must be public, non-static and non-void, or INMAFE0167 is thrown.
    */
   public static Method getGetter(String pProperty, Class<?> cl) throws CSAppFrameworkException {
      Method method;
      try {
         method = cl.getMethod(getMethodName("get", pProperty));
      } catch (NoSuchMethodException e) {
         try {
            method = cl.getMethod(getMethodName("is", pProperty));
         } catch (NoSuchMethodException e2) {
            throw new CSAppFrameworkException((new I18NString("INMAFE0166", new Object[]{pProperty, cl.getName()})).getMessage(LocaleProvider.getInstance().getLocale()), e);
         }
      }

      int modifier = method.getModifiers();
      if (!Modifier.isPublic(modifier) || Modifier.isStatic(modifier) || void.class.equals(method.getReturnType())) {
         throw new CSAppFrameworkException((new I18NString("INMAFE0167", new Object[]{method.getName(), cl.getName()})).getMessage(LocaleProvider.getInstance().getLocale()));
      } else {
         return method;
      }
   }

   /**
    * Returns the first public method named set<Prop> that returns void and takes exactly one
    * parameter. Unlike the getter lookup, it returns null when nothing matches. With overloads,
    * the winner depends on the order of getMethods(), which Java does not specify.
    */
   public static Method getSetter(Object pBean, String pProperty) {
      String methodName = "set" + Character.toUpperCase(pProperty.charAt(0)) + pProperty.substring(1);
      Method[] methods = pBean.getClass().getMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method m = methods[i];
         if (methodName.equals(m.getName()) && void.class.equals(m.getReturnType())) {
            Class<?>[] parameterTypes = m.getParameterTypes();
            if (parameterTypes != null && parameterTypes.length == 1) {
               return m;
            }
         }
      }

      return null;
   }

   public static Method getSetter(Object pBean, Method pGetter) throws CSAppFrameworkException {
      return getSetter(pGetter, pBean.getClass());
   }

   /**
    * Derives the setter name from the getter: "getName" gives "setName" and "isActive" gives
    * "setActive". The setter's parameter type must equal the getter's return type exactly. A
    * missing setter returns null, but a setter that is non-void, non-public or static throws.
    */
   public static Method getSetter(Method pGetter, Class<?> pClass) throws CSAppFrameworkException {
      String getterName = pGetter.getName();
      String setterName;
      if (!getterName.startsWith("get") && !getterName.startsWith("has")) {
         if (!getterName.startsWith("is")) {
            throw new IllegalStateException((new I18NString("INMAFE0168", new Object[]{getterName})).getMessage(LocaleProvider.getInstance().getLocale()));
         }

         setterName = "set" + getterName.substring("is".length());
      } else {
         // "get" and "has" are both three characters long, so the same cut turns "hasItems" into
         // "setItems".
         setterName = "set" + getterName.substring("get".length());
      }

      Method method;
      try {
         method = pClass.getMethod(setterName, pGetter.getReturnType());
      } catch (NoSuchMethodException e) {
         return null;
      }

      if (!void.class.equals(method.getReturnType())) {
         throw new CSAppFrameworkException((new I18NString("INMAFE0169", new Object[]{method.getName(), pClass.getName(), method.getReturnType().getName()})).getMessage(LocaleProvider.getInstance().getLocale()));
      } else {
         int modifier = method.getModifiers();
         if (!Modifier.isPublic(modifier) || Modifier.isStatic(modifier)) {
            throw new CSAppFrameworkException((new I18NString("INMAFE0170", new Object[]{method.getName(), pClass.getName()})).getMessage(LocaleProvider.getInstance().getLocale()));
         } else {
            return method;
         }
      }
   }

   /**
    * Strips the prefix and lowercases the first remaining letter: "getFirstName" gives "firstName"
    * and "isOpen" gives "open". The prefix test is purely textual, so "issue" gives "sue". A name
    * that is only a prefix, such as "get", throws from charAt(0).
    */
   public static String getPropertyName(Method pMethod) throws CSAppFrameworkException {
      String methodName = pMethod.getName();
      String propName = null;
      if (!methodName.startsWith("get") && !methodName.startsWith("has") && !methodName.startsWith("set")) {
         if (!methodName.startsWith("is")) {
            throw new IllegalStateException((new I18NString("INMAFE0171", new Object[]{methodName})).getMessage(LocaleProvider.getInstance().getLocale()));
         }

         propName = methodName.substring(2);
      } else {
         propName = methodName.substring(3);
      }

      return Character.toLowerCase(propName.charAt(0)) + propName.substring(1);
   }

   /**
    * Keeps public methods that are non-void, take no parameters and start with "get" or "is".
    * Because of this rule, getClass() inherited from Object is always in the list, while "has"
    * methods are left out even though isGetter accepts them.
    */
   public static List<Method> getGetters(Class<?> beanType) {
      List<Method> methodList = new ArrayList<>();
      Method[] methods = beanType.getMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method m = methods[i];
         if (!void.class.equals(m.getReturnType())) {
            String methodName = m.getName();
            if (methodName.startsWith("get") || methodName.startsWith("is")) {
               Class<?>[] parameterTypes = m.getParameterTypes();
               if (parameterTypes == null || parameterTypes.length <= 0) {
                  methodList.add(m);
               }
            }
         }
      }

      return methodList;
   }

   public static List<Method> getGetters(Object pBean) {
      return getGetters(pBean.getClass());
   }

   /**
    * Keeps public void methods with exactly one parameter whose name starts with "set" and is
    * longer than "set" itself.
    */
   public static List<Method> getSetters(Object pBean) {
      List<Method> methodList = new ArrayList<>();
      Method[] methods = pBean.getClass().getMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method m = methods[i];
         if (void.class.equals(m.getReturnType())) {
            String methodName = m.getName();
            if (methodName.startsWith("set") && methodName.length() != 3) {
               Class<?>[] parameterTypes = m.getParameterTypes();
               if (parameterTypes != null && parameterTypes.length == 1) {
                  methodList.add(m);
               }
            }
         }
      }

      return methodList;
   }

   /**
    * Any reflective failure, including an exception thrown by the getter itself, is wrapped
    * unchecked. A getter's own exception is reached through getCause() twice: the first gives the
    * InvocationTargetException, the second the thrown exception.
    */
   public static Object getProperty(Object pBean, Method pMethod) {
      try {
         return pMethod.invoke(pBean);
      } catch (IllegalArgumentException e) {
         throw new UndeclaredThrowableException(e);
      } catch (IllegalAccessException e) {
         throw new UndeclaredThrowableException(e);
      } catch (InvocationTargetException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public static Object getProperty(Object pBean, String propertyName) throws CSAppFrameworkException {
      // Throws CSAppFrameworkException if no usable getter exists, before anything is invoked.
      return getProperty(pBean, getGetter(pBean, propertyName));
   }

   /**
    * A value of the wrong type fails as an IllegalArgumentException and is wrapped the same way as
    * in getProperty.
    */
   public static void setProperty(Object pBean, Method pSetter, Object pValue) {
      try {
         pSetter.invoke(pBean, pValue);
      } catch (IllegalArgumentException e) {
         throw new UndeclaredThrowableException(e);
      } catch (IllegalAccessException e) {
         throw new UndeclaredThrowableException(e);
      } catch (InvocationTargetException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   /**
    * Needs an accessible no-argument constructor. Only the two reflective failures are translated,
    * each with its own message key and the original as cause.
    */
   public static <T> T newInstance(Class<T> pClass) throws RuntimeException {
      try {
         return pClass.newInstance();
      } catch (IllegalAccessException e) {
         throw new RuntimeException((new I18NString("INMAFE0172", new Object[]{pClass.getName(), e.getMessage()})).getMessage(LocaleProvider.getInstance().getLocale()), e);
      } catch (InstantiationException e) {
         throw new RuntimeException((new I18NString("INMAFE0173", new Object[]{pClass.getName(), e.getMessage()})).getMessage(LocaleProvider.getInstance().getLocale()), e);
      }
   }

   /**
    * Each of the three failures maps to its own message key. An exception thrown by the
    * constructor arrives as InvocationTargetException.
    */
   public static Object newInstance(Constructor<?> pConstructor, Object... pParameters) throws RuntimeException {
      try {
         return pConstructor.newInstance(pParameters);
      } catch (IllegalAccessException e) {
         throw new RuntimeException((new I18NString("INMAFE0174", new Object[]{pConstructor.getDeclaringClass().getName(), e.getMessage()})).getMessage(LocaleProvider.getInstance().getLocale()), e);
      } catch (InstantiationException e) {
         throw new RuntimeException((new I18NString("INMAFE0175", new Object[]{pConstructor.getDeclaringClass().getName(), e.getMessage()})).getMessage(LocaleProvider.getInstance().getLocale()), e);
      } catch (InvocationTargetException e) {
         throw new RuntimeException((new I18NString("INMAFE0176", new Object[]{pConstructor.getDeclaringClass().getName(), e.getMessage()})).getMessage(LocaleProvider.getInstance().getLocale()), e);
      }
   }

   /**
    * Searches the declared fields of the class, then each superclass, until getSuperclass()
    * returns null after Object. The first match wins, so a subclass field hides a superclass field
    * of the same name. Interface fields are not searched. Each miss is logged at debug.
    */
   public static Field getField(Class<?> pClass, String pFieldName) throws RuntimeException {
      Class<?> cl = pClass;

      while(cl != null) {
         try {
            Field field = cl.getDeclaredField(pFieldName);
            if (!field.isAccessible()) {
               // Makes private and protected fields usable by setFieldValue and Field.get without
               // further checks.
               field.setAccessible(true);
            }

            return field;
         } catch (NoSuchFieldException e) {
            logger.debug("Field not found: " + pFieldName + ". Trying the superclass.", e);
            cl = cl.getSuperclass();
         }
      }

      throw new RuntimeException((new I18NString("INMAFE0177", new Object[]{pFieldName, pClass.getName()})).getMessage(LocaleProvider.getInstance().getLocale()));
   }

   /**
    * Only IllegalAccessException is translated. A value of the wrong type or a wrong instance
    * throws IllegalArgumentException unchanged.
    */
   public static void setFieldValue(Field pField, Object pInstance, Object pValue) throws RuntimeException {
      try {
         pField.set(pInstance, pValue);
      } catch (IllegalAccessException e) {
         throw new RuntimeException((new I18NString("INMAFE0178", new Object[]{pField.getName(), pField.getDeclaringClass(), e.getMessage()})).getMessage(LocaleProvider.getInstance().getLocale()), e);
      }
   }

   public static void setFieldValue(Class<?> pClass, String pFieldName, Object pInstance, Object pValue) throws RuntimeException {
      setFieldValue(getField(pClass, pFieldName), pInstance, pValue);
   }

   /**
    * The loaded class is cast without any check against T, so a mismatch shows up as a
    * ClassCastException only where the result is used.
    */
   public static <T> Class<T> loadClass(ClassLoader pClassLoader, String pClassName) throws CSAppFrameworkException {
      try {
         Class<?> clazz = pClassLoader.loadClass(pClassName);
         return cast(clazz);
      } catch (ClassNotFoundException e) {
         throw new CSAppFrameworkException((new I18NString("INMAFE0179", new Object[]{pClassName})).getMessage(LocaleProvider.getInstance().getLocale()), e);
      }
   }

   /**
    * An unchecked cast with no runtime test.
    */
   public static <C> Class<C> cast(Class<?> pClass) {
      return (Class<C>)pClass;
   }

   /**
    * Entries are keyed by method name only, and a name already present is never replaced.
    * Overloads therefore collapse to one method, and entries from classes visited earlier win.
    */
   private static <T extends Annotation> void addAnnotatedMethods(Map<String, Method> pMethods, Class<?> pClass, Class<T> pAnnotationClass) {
      Method[] classMethods = pClass.getMethods();
      int count = classMethods.length;

      for(int i = 0; i < count; ++i) {
         Method method = classMethods[i];
         if (!pMethods.containsKey(method.getName()) && method.isAnnotationPresent(pAnnotationClass)) {
            pMethods.put(method.getName(), method);
         }
      }

   }

   /**
    * Visits the class, then its superclasses short of Object, then only the interfaces pClass
    * itself declares. Annotations on methods are not inherited, so an unannotated override lets
    * the annotated superclass Method in under that name. The result comes from a HashMap and has
    * no defined order.
    */
   public static <T extends Annotation> Collection<Method> getAnnotatedMethods(Class<?> pClass, Class<T> annotationType) {
      Map<String, Method> methods = new HashMap<>();

      for(Class<?> cl = pClass; cl != null && cl != Object.class; cl = cl.getSuperclass()) {
         addAnnotatedMethods(methods, cl, annotationType);
      }

      Class<?>[] interfaces = pClass.getInterfaces();
      int count = interfaces.length;

      for(int i = 0; i < count; ++i) {
         Class<?> cl = interfaces[i];
         addAnnotatedMethods(methods, cl, annotationType);
      }

      return methods.values();
   }

   /**
    * Walks a dotted path such as "orders[2].customer.name". It reads orders, takes element 2 of
    * that list, then reads customer and then name. A null object anywhere returns null.
    * StringTokenizer skips empty tokens, so "a..b" acts like "a.b", and an empty path returns
    * pObject itself.
    */
   public static Object evaluate(String pProperty, Object pObject) throws CSAppFrameworkException {
      if (pObject == null) {
         return null;
      } else {
         Object o = pObject;
         StringTokenizer st = new StringTokenizer(pProperty, ".");

         while(st.hasMoreTokens()) {
            String p = st.nextToken().trim();
            // 91 is '[', the start of a list index
            int index = p.lastIndexOf(91);
            Method getter;
            if (index != -1) {
               if (!p.endsWith("]")) {
                  throw new CSAppFrameworkException((new I18NString("INMAFE0180", new Object[]{pProperty})).getMessage(LocaleProvider.getInstance().getLocale()));
               }

               int pos;
               try {
                  // The text between the last '[' and the final ']' must parse as an int, so
                  // "a[x]" and "a[]" fail with INMAFE0181.
                  pos = Integer.parseInt(p.substring(index + 1, p.length() - 1));
               } catch (Exception e) {
                  throw new CSAppFrameworkException((new I18NString("INMAFE0181", new Object[]{pProperty})).getMessage(LocaleProvider.getInstance().getLocale()), e);
               }

               // Only the text before the last '[' is evaluated recursively. For "m[0][1]", the
               // call evaluates "m[0]" first and then takes index 1 of the result.
               o = evaluate(p.substring(0, index), o);
               if (o == null) {
                  return null;
               }

               if (!(o instanceof List)) {
                  throw new CSAppFrameworkException((new I18NString("INMAFE0182", new Object[]{pProperty})).getMessage(LocaleProvider.getInstance().getLocale()));
               }

               List<?> list = (List)o;
               // A negative or too-large index yields null instead of an exception.
               if (pos < 0 || pos >= list.size()) {
                  return null;
               }

               o = list.get(pos);
            } else {
               getter = getGetter(o, p);
               o = getProperty(o, getter);
            }

            if (o == null) {
               return null;
            }
         }

         return o;
      }
   }

   /**
    * A name-prefix test only, with no signature check, so a method such as "setup" also counts.
    */
   public static boolean isSetter(Method method) {
      return method.getName().startsWith("set");
   }

   /**
    * Also textual: "hash" and "issue" both count as getters.
    */
   public static boolean isGetter(Method method) {
      return method.getName().startsWith("get") || method.getName().startsWith("has") || method.getName().startsWith("is");
   }

   /**
    * Same search as getSetter by name, but with the "add" prefix, and it throws INMAFE0183 instead
    * of returning null.
    */
   public static Method getAdder(Object pBean, String pProperty) throws CSAppFrameworkException {
      String methodName = "add" + Character.toUpperCase(pProperty.charAt(0)) + pProperty.substring(1);
      Method[] methods = pBean.getClass().getMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method m = methods[i];
         if (methodName.equals(m.getName()) && void.class.equals(m.getReturnType())) {
            Class<?>[] parameterTypes = m.getParameterTypes();
            if (parameterTypes != null && parameterTypes.length == 1) {
               return m;
            }
         }
      }

      throw new CSAppFrameworkException((new I18NString("INMAFE0183", new Object[]{pProperty, pBean.getClass()})).getMessage(LocaleProvider.getInstance().getLocale()));
   }

   /**
    * Same search with the "remove" prefix; it throws INMAFE0184 when nothing matches.
    */
   public static Method getRemover(Object pBean, String pProperty) throws CSAppFrameworkException {
      String methodName = "remove" + Character.toUpperCase(pProperty.charAt(0)) + pProperty.substring(1);
      Method[] methods = pBean.getClass().getMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method m = methods[i];
         if (methodName.equals(m.getName()) && void.class.equals(m.getReturnType())) {
            Class<?>[] parameterTypes = m.getParameterTypes();
            if (parameterTypes != null && parameterTypes.length == 1) {
               return m;
            }
         }
      }

      throw new CSAppFrameworkException((new I18NString("INMAFE0184", new Object[]{pProperty, pBean.getClass()})).getMessage(LocaleProvider.getInstance().getLocale()));
   }

   public static void addOrRemoveProperty(Object pBean, Method pMethod, Object pValue) {
      // An adder or remover is invoked with one argument just like a setter, so the same call and
      // wrapping serve both.
      setProperty(pBean, pMethod, pValue);
   }

   static {
      // Registers the eight primitive types plus void under their Java names, nine entries in all.
      primitives.put(Boolean.TYPE.getName(), Boolean.TYPE);
      primitives.put(Byte.TYPE.getName(), Byte.TYPE);
      primitives.put(Short.TYPE.getName(), Short.TYPE);
      primitives.put(Integer.TYPE.getName(), Integer.TYPE);
      primitives.put(Long.TYPE.getName(), Long.TYPE);
      primitives.put(Float.TYPE.getName(), Float.TYPE);
      primitives.put(Double.TYPE.getName(), Double.TYPE);
      primitives.put(Character.TYPE.getName(), Character.TYPE);
      primitives.put(Void.TYPE.getName(), Void.TYPE);
   }
}
