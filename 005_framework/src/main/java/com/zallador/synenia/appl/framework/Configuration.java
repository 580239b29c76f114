/*
 * Holds the settings for one framework setup: bean and persistence modes, concept cache size and
 * scope, string properties, the registry provider, and a RegistryObjectModel. Both constructors
 * run init, which sets the defaults and fills the model with fifteen standard registry bean types
 * through BeanTypeAnnotationProcessor. Further bean types are added with addBeanType.
 * setRegistryProvider also hands the provider to the model, so the two stay in step when the
 * provider is set after construction.
 */
package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Association;
import com.zallador.synenia.appl.framework.beans.standard.AuditableEvent;
import com.zallador.synenia.appl.framework.beans.standard.Classification;
import com.zallador.synenia.appl.framework.beans.standard.ClassificationScheme;
import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.beans.standard.ExternalIdentifier;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;
import com.zallador.synenia.appl.framework.beans.standard.ExtrinsicObject;
import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.beans.standard.RegistryEntry;
import com.zallador.synenia.appl.framework.beans.standard.RegistryPackage;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.beans.standard.ServiceBinding;
import com.zallador.synenia.appl.framework.beans.standard.SpecificationLink;
import com.zallador.synenia.appl.framework.beans.standard.User;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectModel;
import com.zallador.synenia.appl.framework.persistence.BeanMode;
import com.zallador.synenia.appl.framework.persistence.CacheScope;
import com.zallador.synenia.appl.framework.persistence.PersistenceMode;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import java.util.HashMap;
import java.util.Map;

public class Configuration {
        
    public static final BeanMode DEFAULT_BEAN_MODE = BeanMode.BACKED;
    
    public static final PersistenceMode DEFAULT_PERSISTENCE_MODE = PersistenceMode.FULL;

    /**
     * Properties are stored as strings, so these boolean defaults are the texts "true" and
     * "false".
     */
    public static final String DEFAULT_PROP_SEARCH_LOCALE_VALUE = "true";

    public static final String DEFAULT_PROP_AUTO_REREAD_OUTDATED_OBJECTS_VALUE = "false";

    public static final int DEFAULT_CONCEPT_CACHE_SIZE = 1000;

    public static final CacheScope DEFAULT_CACHE_SCOPE = CacheScope.SESSION;

    public static final String PROP_SEARCH_LOCALE 
        = "SEARCH_LOCALE";

    public static final String PROP_AUTO_REREAD_OUTDATED_OBJECTS = 
            "AUTO_REREAD_OUTDATED_OBJECTS";

    public static final String PROP_CURRENT_BEANPOOL_CONTEXT_IMPL = 
            "CURRENT_BEANPOOL_CONTEXT_IMPL";

    /**
     * Default for PROP_CURRENT_BEANPOOL_CONTEXT_IMPL. init does not seed this key, so getProperty
     * returns null for it until setProperty stores a value.
     */
    public static final String DEFAULT_PROP_CURRENT_BEANPOOL_CONTEXT_IMPL_VALUE="";

    /**
     * String settings keyed by the PROP_ names; init seeds only the search-locale and auto-reread
     * keys.
     */
    private Map<String, String> properties;
            
    private BeanMode beanMode;
    
    private PersistenceMode persistenceMode;
    
    private RegistryProvider registryProvider;
    
    private int maxConceptCacheSize;
    
    private CacheScope cacheScope;
    
    /**
     * Created in init with whatever provider is known at that moment, which is null for the
     * no-argument constructor.
     */
    private RegistryObjectModel model;
    
    public Configuration() {
        init();
    }

    public Configuration(RegistryProvider registryProvider) {
        this.registryProvider = registryProvider;
        init();
    }

    /**
     * Order matters here: the model must exist before addStandardMappings fills it. The checked
     * CSAppFrameworkException is wrapped in RuntimeException so that neither constructor has to
     * declare it.
     */
    private void init() {
        properties = new HashMap<String, String>();

        properties.put(PROP_SEARCH_LOCALE, DEFAULT_PROP_SEARCH_LOCALE_VALUE );
        properties.put(PROP_AUTO_REREAD_OUTDATED_OBJECTS, 
            DEFAULT_PROP_AUTO_REREAD_OUTDATED_OBJECTS_VALUE);
                
        beanMode = DEFAULT_BEAN_MODE;
        persistenceMode = DEFAULT_PERSISTENCE_MODE;
        maxConceptCacheSize = DEFAULT_CONCEPT_CACHE_SIZE;
        cacheScope = DEFAULT_CACHE_SCOPE;
        model = new RegistryObjectModel(registryProvider);
        
        try {
            addStandardMappings();
        } catch (CSAppFrameworkException ex) {
            throw new RuntimeException(ex); 
        }               
    }

    
    /**
     * Replaces any existing value, including the defaults seeded by init.
     */
    public void setProperty(String propName, String propValue) {
        properties.put(propName, propValue);
    }

    public String getProperty(String propName) {
        return properties.get(propName);
    }
    
        
    public void setBeanMode(BeanMode mode) {
        this.beanMode = mode;        
    }
    
    public PersistenceMode getPersistenceMode() {
        return persistenceMode;
    }

    public void setPersistenceMode(PersistenceMode persistenceMode) {
        this.persistenceMode = persistenceMode;
    }
    
    public BeanMode getBeanMode() {
        return this.beanMode;        
    }

    public RegistryProvider getRegistryProvider() {
        return registryProvider;
    }

    /**
     * Also updates the model, which was built with the provider known at construction time.
     */
    public void setRegistryProvider(RegistryProvider registryProvider) {
        this.registryProvider = registryProvider;
        model.setRegistryProvider(registryProvider);
    }

    public int getMaxConceptCacheSize() {
        return maxConceptCacheSize;
    }

    public void setMaxConceptCacheSize(int maxConceptCacheSize) {
        this.maxConceptCacheSize = maxConceptCacheSize;
    }

    public CacheScope getCacheScope() {
        return cacheScope;
    }

    public void setCacheScope(CacheScope cacheScope) {
        this.cacheScope = cacheScope;
    }
    
    public void addBeanType( Class<? extends RegistryBean> persistentClass) 
        throws CSAppFrameworkException {
        addBeanTypeToModel(persistentClass);
    }

    private void addBeanTypeToModel( Class<? extends RegistryBean> persistentClass) 
        throws CSAppFrameworkException {
        // Skips classes already in the model; processClass repeats this check itself, so adding
        // the same class twice never rebuilds its type.
        if ( ! model.contains( persistentClass )) { 


            BeanTypeAnnotationProcessor.getInstance().processClass(persistentClass, model);
                        

        }        

    }

    public RegistryObjectModel getModel() {
        return model;
    }
    
    /**
     * Registers the fifteen standard registry bean types. Each goes through the same annotation
     * processing as application types, so each must carry the annotations that processClass
     * requires, or init fails with a RuntimeException.
     */
    private void addStandardMappings() throws CSAppFrameworkException {
        addBeanTypeToModel(Association.class);
        addBeanTypeToModel(AuditableEvent.class);
        addBeanTypeToModel(Classification.class);
        addBeanTypeToModel(ClassificationScheme.class);
        addBeanTypeToModel(Concept.class);
        addBeanTypeToModel(ExternalIdentifier.class);
        addBeanTypeToModel(ExternalLink.class);
        addBeanTypeToModel(ExtrinsicObject.class);
        addBeanTypeToModel(Organization.class);
        addBeanTypeToModel(RegistryEntry.class);
        addBeanTypeToModel(RegistryPackage.class);
        addBeanTypeToModel(Service.class);
        addBeanTypeToModel(ServiceBinding.class);
        addBeanTypeToModel(SpecificationLink.class);
        addBeanTypeToModel(User.class);
    }    

}
