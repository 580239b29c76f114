package com.zallador.synenia.appl.framework.mapping;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;

/**
 * This class holds the MetaData for a BeanType.
 * 
 *
 */
public class MetaDataHolder {

    /**
     * The implementation class for the dynamic java beans.
     */
    private Class<DynamicRegistryBean> beanImplementation;

    /**
     * @return Returns the beanImplementation.
     */
    public Class<DynamicRegistryBean> getBeanImplementation() {
        // Null until set. A new BeanType starts with an empty holder, so callers must handle a
        // missing implementation class.
        return beanImplementation;
    }

    /**
     * @param beanImplementation The beanImplementation to set.
     */
    public void setBeanImplementation(Class<DynamicRegistryBean> beanImplementation) {
        this.beanImplementation = beanImplementation;
    }
    
    
}
