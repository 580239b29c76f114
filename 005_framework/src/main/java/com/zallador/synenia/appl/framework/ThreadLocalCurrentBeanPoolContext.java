/*
 * Keeps, per thread, which BeanPool each SessionContext treats as current. A static ThreadLocal
 * holds a weak-keyed map from session context to pool, and each instance reads and writes only the
 * entry keyed by the context given to setSessionContext. setCurrentBeanPool replaces that entry,
 * getCurrentBeanPool reads it, and cleanupCurrentBeanPool removes it.
 */
package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.persistence.BeanPool;

import java.util.Map;
import java.util.WeakHashMap;

public class ThreadLocalCurrentBeanPoolContext implements CurrentBeanPoolContext {

    private SessionContext sessionContext;

    /**
     * The map keys are held weakly, so the map by itself does not keep a session context alive.
     */
    private static final ThreadLocal<Map<SessionContext, BeanPool>> context = new ThreadLocal<Map<SessionContext, BeanPool>>();

    public void cleanupCurrentBeanPool() {
        doUnbind(sessionContext);
    }

    public BeanPool getCurrentBeanPool() {
        return existingBeanPool(sessionContext);
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    private static BeanPool existingBeanPool(SessionContext context) {
        Map<SessionContext, BeanPool> sessionMap = sessionMap();
        // No map on this thread means nothing was ever bound here, so there is no current pool.
        if (sessionMap == null)
            return null;
        return sessionMap.get(context);
    }

    protected static Map<SessionContext, BeanPool> sessionMap() {
        return context.get();
    }

    private static void doBind(BeanPool beanPool, SessionContext sessionContext) {
        Map<SessionContext, BeanPool> sessionMap = sessionMap();

        if (sessionMap == null) {
            sessionMap = new WeakHashMap<SessionContext, BeanPool>();
            context.set(sessionMap);
        }

        sessionMap.put(sessionContext, beanPool);
    }

    private static BeanPool doUnbind(SessionContext sessionContext) {
        BeanPool beanPool = null;
        Map<SessionContext, BeanPool> sessionMap = sessionMap();

        if (sessionMap != null) {
            beanPool = sessionMap.remove(sessionContext);
            // Once the last entry is removed, the thread's slot is cleared, and the next doBind
            // creates a fresh map.
            if (sessionMap.isEmpty())
                context.set(null);
        }

        return beanPool;
    }

    public void setCurrentBeanPool(BeanPool currentBeanPool) {
        doUnbind(sessionContext);
        doBind(currentBeanPool, sessionContext);
    }

}
