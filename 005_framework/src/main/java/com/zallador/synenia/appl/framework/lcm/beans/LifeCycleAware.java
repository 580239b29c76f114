package com.zallador.synenia.appl.framework.lcm.beans;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.lcm.LCModel;
import com.zallador.synenia.appl.framework.lcm.LCRegistryObjectState;
import com.zallador.synenia.appl.framework.lcm.LCState;
import com.zallador.synenia.appl.framework.lcm.LCStateChangeStatus;

/**
 * Lifecycle operations on a registry bean. setLCState reports OK, PENDING or REJECTED.
 * approveStateChange and rejectStateChange act on a requested target state. findLCModel returns
 * null when no model is associated, so callers must check before use.
 */
public interface LifeCycleAware extends RegistryBean {

    /**
     * Get current lifecycle state.
     * @return current lifecycle state.
     * @throws CSAppFrameworkException.
     */
    LCRegistryObjectState getLCState() throws CSAppFrameworkException;
    
    /**
     * Set new lifecycle state.
     * @param targetState new target lifecycle state.
     * @throws CSAppFrameworkException.
     */
    LCStateChangeStatus setLCState(LCState targetState) throws CSAppFrameworkException;
    
    /**
     * Approve new lifecycle target state.
     * @throws CSAppFrameworkException.
     */
    void approveStateChange() throws CSAppFrameworkException;
    
    /**
     * Reject new lifecycle target state.
     * @throws CSAppFrameworkException.
     */
    void rejectStateChange() throws CSAppFrameworkException;

    /**
     * Find associated lifecycle model.
     * @return associated lifecycle model. If no model associated then method returns null.
     * @throws CSAppFrameworkException
     */
    LCModel findLCModel() throws CSAppFrameworkException;
}
