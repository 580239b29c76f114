/*
 * Gives a dynamic registry bean lifecycle operations: reading, changing, approving or rejecting
 * the lifecycle state of its registry object, and finding its lifecycle model, all through a
 * generic LCM runtime manager. setRegistryProvider must run before any lifecycle method, because
 * it stores the provider and builds the runtime manager from the provider's connection. Each
 * lifecycle method reloads the registry object by the bean's key id through the JAXR business
 * query manager, hands it to the runtime manager, and wraps the generic result in framework types.
 * Both JAXRException and LCMException are rethrown as CSAppFrameworkException.
 */
package com.zallador.synenia.appl.framework.lcm.beans;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMFactory;
import com.synenia.lcmapi.LCMRegistryService;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.lcm.LCModel;
import com.zallador.synenia.appl.framework.lcm.LCRegistryObjectState;
import com.zallador.synenia.appl.framework.lcm.LCState;
import com.zallador.synenia.appl.framework.lcm.LCStateChangeStatus;
import com.zallador.synenia.appl.framework.lcm.impl.LCModelImpl;
import com.zallador.synenia.appl.framework.lcm.impl.LCRegistryObjectStateImpl;
import com.zallador.synenia.appl.framework.lcm.impl.LCStateImpl;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class LCAwareDynamicRegistryBean extends DynamicRegistryBean
    implements LifeCycleAware {
    private static final Logger s_logger = Logger.getLogger(LCAwareDynamicRegistryBean.class);
    private RegistryProvider registryProvider;
    /**
     * Only findLCModel reads this pool, passing it on to LCModelImpl; it stays null unless
     * setBeanPool is called.
     */
    private BeanPool beanPool;
    /**
     * Built by initLCManager from the provider's connection; it is null until setRegistryProvider
     * has completed successfully.
     */
    private LCMRuntimeManager genericRuntimeManager;

     /**
      * All collaborators start as null; the setters must supply the provider (and with it the
      * runtime manager) before lifecycle calls are made.
      */
     public LCAwareDynamicRegistryBean() {
        super();
        this.registryProvider = null;
        this.beanPool = null;
        this.genericRuntimeManager = null;
    }
     
     /**
      * Creates a factory, opens an LCM registry service on the provider's current connection and
      * keeps that service's runtime manager. It reads registryProvider, so the provider must
      * already be assigned.
      */
     private void initLCManager()
         throws CSAppFrameworkException {
         try {
             LCMFactory factory = LCMFactory.newInstance();
             LCMRegistryService registryService = factory.createLCMRegistryService(registryProvider.getConnection());
             genericRuntimeManager = registryService.getLCMRuntimeManager();
         } catch (LCMException e) {
             throw new CSAppFrameworkException(e);
         }
     }
   
   /**
    * Get the LC state of the current registry object.
    * @return current lifecycle state.
    * @throws CSAppFrameworkException in case of errors acessing other classes in the framework.
    */
	public LCRegistryObjectState getLCState() throws CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCADynamicRegistryBean.getLCState()");
        try {
            BusinessQueryManager bqm = 
                registryProvider.getConnection().getRegistryService().getBusinessQueryManager();
            // The registry object is fetched again on every call, so the state comes from the
            // registry rather than from values cached in this bean.
            RegistryObject ro = bqm.getRegistryObject(this.getKey().getId());
            com.synenia.lcmapi.LCRegistryObjectState genericLCROState = genericRuntimeManager.getLCState(ro);
            // The generic state is wrapped together with the provider that was used to fetch it.
            return new LCRegistryObjectStateImpl(genericLCROState, registryProvider);
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        } catch (LCMException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zallador.synenia.appl.framework.lcm.beans.LifeCycleAware#setLCState(com.zallador.synenia.appl.framework.lcm.LCState)
     */
    public LCStateChangeStatus setLCState(LCState targetState) throws CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCADynamicRegistryBean.setLCState()");
        try {
            BusinessQueryManager bqm = 
                registryProvider.getConnection().getRegistryService().getBusinessQueryManager();
            RegistryObject registryObject = bqm.getRegistryObject(this.getKey().getId());
            // The cast means targetState must be an LCStateImpl; any other LCState implementation
            // raises ClassCastException, which these catch blocks do not wrap.
            com.synenia.lcmapi.LCStateChangeStatus genericChangeStatus = genericRuntimeManager.setLCState(registryObject, 
                            ((LCStateImpl)targetState).getGenericState());
            // The generic status is translated by getModelState; a value other than OK, PENDING or
            // REJECTED becomes null.
            return getModelState(genericChangeStatus);
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        } catch (LCMException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zallador.synenia.appl.framework.lcm.beans.LifeCycleAware#approveStateChange()
     */
    public void approveStateChange() throws CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCADynamicRegistryBean.approveStateChange()");
        try {
            BusinessQueryManager bqm = 
                registryProvider.getConnection().getRegistryService().getBusinessQueryManager();
            RegistryObject registryObject = bqm.getRegistryObject(this.getKey().getId());
            // Nothing is returned, so a failed approval shows up only as a
            // CSAppFrameworkException.
            genericRuntimeManager.approveStateChange(registryObject);
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        } catch (LCMException e) {
            throw new CSAppFrameworkException(e);
        }
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.zallador.synenia.appl.framework.lcm.beans.LifeCycleAware#rejectStateChange()
     */
    public void rejectStateChange () throws CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCADynamicRegistryBean.rejectStateChange()");
        try {
            BusinessQueryManager bqm = 
                registryProvider.getConnection().getRegistryService().getBusinessQueryManager();
            RegistryObject registryObject = bqm.getRegistryObject(this.getKey().getId());
            // As with approval, the outcome is reported only through exceptions.
            genericRuntimeManager.rejectStateChange(registryObject);
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        } catch (LCMException e) {
            throw new CSAppFrameworkException(e);
        }
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.zallador.synenia.appl.framework.lcm.beans.LifeCycleAware#findLCModel()
     */
     public LCModel findLCModel() throws CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCADynamicRegistryBean.getLCState()");
        try {
            BusinessQueryManager bqm = 
                registryProvider.getConnection().getRegistryService().getBusinessQueryManager();
            RegistryObject ro = bqm.getRegistryObject(this.getKey().getId());
            com.synenia.lcmapi.LCModel genericLCModel = genericRuntimeManager.findLCModel(ro);
            // A missing model is passed through as null, as the LifeCycleAware contract states,
            // instead of being wrapped.
            if (genericLCModel == null) {
                return null;
            }
            // The bean pool is passed as it stands, so it is null here when setBeanPool was never
            // called.
            return new LCModelImpl(genericLCModel, registryProvider, beanPool);
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }catch (LCMException e) {
            throw new CSAppFrameworkException(e);
        }
    }
    /**
     * Map a generic LCM state change status to the framework status.
     * @param genericState generic state change status.
     * @return matching framework status, or null if there is none.
     */
    private static LCStateChangeStatus getModelState(com.synenia.lcmapi.LCStateChangeStatus genericState) {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCADynamicRegistryBean.getModelState()");
        // Switching on a null enum value throws NullPointerException, so genericState must not be
        // null.
        switch (genericState) {
        case OK:
            return LCStateChangeStatus.OK;
        case PENDING:
            return LCStateChangeStatus.PENDING;
        case REJECTED:
            return LCStateChangeStatus.REJECTED;
        }
        // Reached for any generic status constant not listed above, which lets setLCState return
        // null.
        return null;
    }

    /**
     * Set the registry provider.
     * @param registryProvider registry provider object.
     * @throws CSAppFrameworkException in case of errors accessing other classes in the framework.
     */
    public void setRegistryProvider(RegistryProvider registryProvider)
        throws CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCADynamicRegistryBean.setRegistryProvider(RegistryProvider)");
        // The field is assigned before initLCManager runs, because that method reads it. Calling
        // this again replaces the runtime manager with one built on the new provider's connection.
        this.registryProvider = registryProvider;
        initLCManager();
    }

    /**
     * Set the bean pool.
     * @param beanPool bean pool object.
     * @throws CSAppFrameworkException in case of errors accessing other classes in the framework.
     */
    public void setBeanPool(BeanPool beanPool)
        throws CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCADynamicRegistryBean.setBeanPool(BeanPool)");
        // Unlike the provider setter, this one rebuilds nothing; the pool is only used when
        // findLCModel creates a model.
        this.beanPool = beanPool;
    }
    /**
     * Delegates to DynamicRegistryBean so that equality is unchanged by the lifecycle fields;
     * hashCode below delegates in the same way to keep the two consistent.
     */
    @Override
	public boolean equals(Object other) {
    	return super.equals(other);
    }
    @Override
    public int hashCode() {
    	return super.hashCode();
    }

}
