package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.persistence.BeanPool;

/**
 * Gives access to the bean pool of the current context, which callers can replace or clean up.
 */
public interface CurrentBeanPoolContext {
    
     /**
     * Returns the current bean pool.
     * 
     * @return The current bean pool
     */

    BeanPool getCurrentBeanPool();    

    void cleanupCurrentBeanPool();

    void setSessionContext(SessionContext ctx);


    void setCurrentBeanPool( BeanPool currentBeanPool );
}
