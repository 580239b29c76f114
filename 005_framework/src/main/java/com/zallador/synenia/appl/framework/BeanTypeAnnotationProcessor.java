/*
 * Builds BeanType mapping metadata for annotated registry bean classes and registers it in a
 * RegistryObjectModel. The public processClass entry first expands any ClassifiedInstances or
 * ClassifiedInstance annotation found in the class hierarchy, recursing once for each listed bean
 * type. It then builds the type itself: it checks the RegistryObject annotation, attaches the bean
 * implementation class, sets the object type, and maps each getter to a Property. Getter mapping
 * looks up a processor by annotation type in the processors map, which starts as a copy of
 * defaultPropertyProcessors and can be extended on the singleton. A bean type is added to the
 * model only after all its properties are built.
 */
package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.mapping.BaseProperty;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceBeanType;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectModel;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.impl.BaseBeanFactory;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingUtils;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Association;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.AssociationTarget;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Classification;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassificationAttribute;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassificationConcept;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstance;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstanceProperty;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstances;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ExternalLink;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.FileAttribute;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Relationship;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slots;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.TelephoneNumbers;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.AssociationAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.AssociationTargetAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.ClassificationAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.ClassificationAttributeAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.ClassificationConceptAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.ClassifiedInstancePropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.ExternalLinkAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.FileAttributeAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.RegistryObjectPropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.RelationshipAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.SlotAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.SlotsAnnotationProcessor;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors.TelephoneNumbersPropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.util.messages.I18NString;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

public final class BeanTypeAnnotationProcessor {

    private static final Logger logger = Logger.getLogger(BeanTypeAnnotationProcessor.class);  

    /**
     * Private, so the only instance is the one the static initializer builds and getInstance
     * returns.
     */
    private BeanTypeAnnotationProcessor() {
    }
    
    public static BeanTypeAnnotationProcessor getInstance() {
        return theInstance;
    }  
    
    /**
     * Built-in table from property annotation type to the processor that handles it. The static
     * block fills it once, and afterwards it is only read, because each instance copies it when
     * constructed.
     */
    private static Map<Class<?>, PropertyAnnotationProcessor> defaultPropertyProcessors = new HashMap<Class<?>, PropertyAnnotationProcessor>();

    private static final BeanTypeAnnotationProcessor theInstance;
    
    static {
        // The defaults must be registered before theInstance is created. The instance's processors
        // field copies this map at construction, so creating the instance first would leave the
        // singleton with no processors.
        defaultPropertyProcessors.put(Association.class      , new AssociationAnnotationProcessor());
        defaultPropertyProcessors.put(Classification.class   , new ClassificationAnnotationProcessor());
        defaultPropertyProcessors.put(Slot.class             , new SlotAnnotationProcessor());
        defaultPropertyProcessors.put(Property.class         , new RegistryObjectPropertyAnnotationProcessor());
        defaultPropertyProcessors.put(AssociationTarget.class, new AssociationTargetAnnotationProcessor());
        defaultPropertyProcessors.put(ClassificationConcept.class, new ClassificationConceptAnnotationProcessor());
        defaultPropertyProcessors.put(ExternalLink.class     , new ExternalLinkAnnotationProcessor());
        defaultPropertyProcessors.put(Slots.class            , new SlotsAnnotationProcessor());
        defaultPropertyProcessors.put(ClassifiedInstanceProperty.class, new ClassifiedInstancePropertyAnnotationProcessor());
        defaultPropertyProcessors.put(Relationship.class     , new RelationshipAnnotationProcessor());
        defaultPropertyProcessors.put(ClassificationAttribute.class , new ClassificationAttributeAnnotationProcessor());
        defaultPropertyProcessors.put(FileAttribute.class    , new FileAttributeAnnotationProcessor());
        defaultPropertyProcessors.put(TelephoneNumbers.class , new TelephoneNumbersPropertyAnnotationProcessor());
        theInstance = new BeanTypeAnnotationProcessor();
    }
    
    /**
     * Per-instance copy of the defaults, so addAnnnotationProcessor changes only this instance's
     * table and never defaultPropertyProcessors.
     */
    private Map<Class<?>, PropertyAnnotationProcessor> processors = 
        new HashMap<Class<?>, PropertyAnnotationProcessor>(defaultPropertyProcessors);
    
    /**
     * Registers or replaces the processor for an annotation type; a put for a built-in type
     * overrides the default one. Because annotationFilter reads this map on every call, getters
     * processed afterwards pick up the new type.
     */
    public void addAnnnotationProcessor(Class<?> annotationType, PropertyAnnotationProcessor annotationProcessor) {
        processors.put(annotationType, annotationProcessor);
    }    
    
    /**
     * Only the public entry passes true for the flag. Recursive calls pass false together with the
     * classified-instance annotation, so the expansion happens once, and a class that lists itself
     * cannot recurse endlessly.
     */
    private void processClass(Class<? extends RegistryBean> persistentClass, 
          RegistryObjectModel model, boolean processClassifiedInstances, ClassifiedInstance annotation)  
            throws CSAppFrameworkException {        

        // Makes the call idempotent. A bean type that is already registered, or that appears in
        // several ClassifiedInstance entries, keeps the BeanType built the first time.
        if ( model.contains( persistentClass ) ) {
            logger.info("Skip " + persistentClass.getName() + " as it is already added");
            return;
        }

        BeanType result = null;

        if (processClassifiedInstances) {
            ClassifiedInstances instancesAnnotation = MappingUtils.getAnnotationFromHierarchy(persistentClass, ClassifiedInstances.class);      

            if (instancesAnnotation!= null) {
                boolean isCurrentClassProcessed = false;
                // Each listed bean type is built as a ClassifiedInstanceBeanType carrying that
                // entry's scheme and concept data.
                for (ClassifiedInstance classifiedInstance : instancesAnnotation.instances()) {                
                    processClass((Class) classifiedInstance.beanType(), model, false, classifiedInstance);
                    if (classifiedInstance.beanType().equals(persistentClass)) {
                        isCurrentClassProcessed = true;
                    }               
                }

                // If the class itself is one of the listed bean types, the recursion has already
                // registered it. Otherwise processing falls through and the class also gets a
                // plain BeanType.
                if ( isCurrentClassProcessed) {
                    // logical class is added 
                    return;
                }
            } else {            
                ClassifiedInstance instanceAnnotation = 
                    MappingUtils.getAnnotationFromHierarchy( persistentClass, ClassifiedInstance.class);                

                if (instanceAnnotation != null) {
                    processClass((Class) instanceAnnotation.beanType(), model, false, instanceAnnotation);                
                    if (instanceAnnotation.beanType().equals(persistentClass)) {                 
                        // logical class is added
                        return;
                    }               
                }             
            }
        } else if (annotation != null) {
            // Reached only from the recursion; it copies the classification scheme key and name
            // and the concept key and path from the annotation into the new type.
            result = new ClassifiedInstanceBeanType();
            ClassifiedInstanceBeanType classifiedResult = (ClassifiedInstanceBeanType) result;
            classifiedResult.setClassificationSchemaKey(annotation.classificationSchemeKey());
            classifiedResult.setClassificationSchemaName(  annotation.classificationScheme());
            classifiedResult.setConceptKey(annotation.conceptKey());
            classifiedResult.setConceptPath(annotation.conceptPath());


        }


        
        // Any case not handled above gets a plain BeanType.
        if (result == null) {
            result = new BeanType();
        }     
        
        result.setPersistentClass(persistentClass);
        result.setModel(model);
        
        // getAnnotation reads the class itself, plus inherited annotations only where the
        // annotation type is marked @Inherited, unlike the hierarchy lookups above. A class
        // without it is rejected with a message in the registry provider's locale.
        RegistryObject roAnnotation =  persistentClass.getAnnotation(RegistryObject.class);
        
        if ( roAnnotation == null) {
            throw new CSAppFrameworkException( new I18NString("INMAFE0116", new Object[] {persistentClass.getName()}).
                    getMessage( model.getRegistryProvider().getLocale()));
            
        }
        
        // Runs before properties are processed, so a missing implementation aborts with an
        // exception before anything reaches the model.
        addBeanImplDataToBeanType(result, persistentClass);
        
        String objectType = roAnnotation.objectTypeName();
        // An empty objectTypeName means no explicit object type and is stored as null. Otherwise
        // the text is parsed with QName.valueOf, so "{urn:x}Doc" gives namespace urn:x and local
        // part Doc.
        result.setRegistryObjectType("".equals( objectType ) ? null : QName.valueOf(objectType));        
        result.setRegistryObjectTypeKey(roAnnotation.objectTypeKey());

        processProperties( persistentClass, result);
           
        // Registration comes last, so a failure in any earlier step leaves no partially built type
        // in the model, and a later call processes the class again.
        model.addBeanType(persistentClass, result);
    }

    /**
     * Adds the bean implementation class to the bean type meta data. 
     *
     * @param beanType the type to add the bean implementation to
     * @param pClass the bean class
     * @throws CSAppFrameworkException if the implementation class cannot be loaded
     */
    @SuppressWarnings({"unchecked"})
    private void addBeanImplDataToBeanType(BeanType beanType, Class<? extends RegistryBean> pClass) throws CSAppFrameworkException {

        Class<?> beanInterface = MappingUtils.getBeanInterface(pClass);

        Bean bean = beanInterface.getAnnotation(Bean.class);

        Class<DynamicRegistryBean> beanImpl = null;
        // The class-literal implementation attribute wins unless it is Object, which counts as
        // unset. Only then is implementationClass, a class name, loaded through BaseBeanFactory's
        // class loader.
        if( (bean.implementation() != null) && ! Object.class.equals( bean.implementation() ) ) {
            beanImpl = asDynamicRegistryBeanClass(bean.implementation());
        }
        else if ( (bean.implementationClass() != null) && (bean.implementationClass().length() != 0) ) {
            Class<?> clazz = Reflection.loadClass(BaseBeanFactory.class.getClassLoader(), bean.implementationClass());
            beanImpl = asDynamicRegistryBeanClass(clazz);
        }

        // When neither attribute is set, the method fails with an unchecked
        // IllegalArgumentException naming the interface and the Bean annotation, not with
        // CSAppFrameworkException.
        if( beanImpl == null ) {
            Locale locale = beanType.getRegistryProvider().getLocale();
            throw new IllegalArgumentException( new I18NString("INMAFE0186", new Object[] {
                    beanInterface.getName(),
                    Bean.class.getName()
            }).getMessage( locale ) );
        }

        beanType.getMetaDataHolder().setBeanImplementation( beanImpl );         
    }

    /**
     * Unchecked generic cast that lets a Class<?> be stored as the implementation type; it does
     * not inspect the class.
     */
    private static Class<DynamicRegistryBean> asDynamicRegistryBeanClass(Class<?> pClass) {
        return (Class<DynamicRegistryBean>) pClass;
    }

    /**
     * Passes true so that ClassifiedInstances and ClassifiedInstance annotations are expanded, and
     * null for the annotation, which only recursive calls supply.
     */
    public void processClass(Class<? extends RegistryBean> persistentClass, RegistryObjectModel model) throws CSAppFrameworkException {
        processClass(persistentClass, model, true, null);
    }

    private void processProperties( Class<? extends RegistryBean> persistentClass, BeanType beanType) 
            throws CSAppFrameworkException {
        // Only getters returned by Reflection.getGetters are considered, and only those carrying
        // an annotation with a registered processor become properties; the others yield null and
        // are skipped.
        List<Method> getterList = Reflection.getGetters( persistentClass );
        for (Method m : getterList) {
            com.zallador.synenia.appl.framework.mapping.Property prop =  getProperty( persistentClass, m , beanType);
            if (prop != null) {
                beanType.addProperty( prop );
                // A processor may already have tied the property to a bean type; only properties
                // without one are bound to the type being built.
                if (prop instanceof BaseProperty) {
                    if (prop.getBeanType() == null) {
                        ((BaseProperty) prop).setBeanType(beanType);
                    }
                }
            }
        }
        
    }


    /**
     * The first annotation, in list order, that has a registered processor decides the Property,
     * and later ones are ignored. If none matches or the processor returns null, a BaseProperty is
     * used. For a BaseProperty, name, getter and setter are always overwritten from reflection,
     * and the target type falls back to the getter's return type only when it was left unset.
     */
    public com.zallador.synenia.appl.framework.mapping.Property getProperty(Class<? extends RegistryBean> persistentClass, Method getter, 
            List<Annotation> annotations, BeanType beanType ) {
        
        com.zallador.synenia.appl.framework.mapping.Property result = null;
        
        for (Annotation annotation : annotations) {
            
            PropertyAnnotationProcessor processor = processors.get(annotation.annotationType());
            
            if (processor != null) {
                result = processor.getProperty( annotation, getter, beanType);

                break;
            } 
        }        
                
        if (result == null) {
            result = new BaseProperty();
        }
        
        
        if (result instanceof BaseProperty ) {
            
            BaseProperty base = (BaseProperty) result;
            
            try {
                String propName = Reflection.getPropertyName(getter);         
                base.setName(propName);
                base.setGetter(getter);
                base.setSetter(Reflection.getSetter(getter, persistentClass));
            } catch (CSAppFrameworkException e) {
                // This method declares no checked exceptions, so the reflection failure is
                // rethrown wrapped in JBMException, which must therefore be unchecked.
                throw new JBMException(e);
            }
            
            if ( result.getTargetType() == null) {
                base.setTargetType( getter.getReturnType());
            }            
        }
        return result;
    }
    
    /**
     * Passed to MappingUtils.getAnnotations so that only annotations with a registered processor
     * are collected. It reads processors on each call rather than a snapshot.
     */
    private final MappingUtils.AnnotationFilter annotationFilter = new MappingUtils.AnnotationFilter() {
        public boolean isSelected(Annotation pAnnotation) {
            return processors.containsKey( pAnnotation.annotationType() ); 
        }         
    };
    
    /**
     * Returns null when no selected annotation is found, whether the list is null or empty, which
     * tells processProperties to skip the getter.
     */
    private com.zallador.synenia.appl.framework.mapping.Property getProperty(Class<? extends RegistryBean> persistentClass, 
            Method getter, BeanType beanType ) {
        
        List<Annotation> annotations = 
            MappingUtils.getAnnotations( persistentClass, getter, annotationFilter );
        
        if (annotations == null || annotations.isEmpty()) {
            
            // don't do anything if it is null            
            return null;
            
        } else {
            
            return getProperty( persistentClass, getter, annotations, beanType);
            
        }        
    }
    
    
}
