/*
 * Adapts a generic lifecycle-model API to the framework's LCModel type. The constructor takes the
 * connection from the registry provider, then initLCManagers builds a factory and fetches an admin
 * manager and a runtime manager; every other method relies on those two fields being set. The
 * admin manager handles create, save and delete, and the runtime manager handles lookups. Each
 * generic model that comes back is wrapped in a new LCModelImpl that carries the same registry
 * provider and bean pool. LCMException, and JAXRException in the display-name search, are rethrown
 * as CSAppFrameworkException.
 */
package com.zallador.synenia.appl.framework.lcm.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMFactory;
import com.synenia.lcmapi.LCMRegistryService;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.lcm.LCMAdminManager;
import com.zallador.synenia.appl.framework.lcm.LCModel;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class LCMAdminManagerImpl implements LCMAdminManager {

    private static Logger s_logger =
            Logger.getLogger(LCMAdminManagerImpl.class);

    /**
     * Fetched once in the constructor and handed to the factory; this class does not fetch it
     * again.
     */
    private Connection connection = null;

    /**
     * Admin manager for create, save and delete; the runtime manager below serves every find and
     * get. Both are null until initLCManagers succeeds.
     */
    private com.synenia.lcmapi.LCMAdminManager genericAdminManager = null;
    private LCMRuntimeManager genericRuntimeManager = null;
    private RegistryProvider registryProvider = null;
    private BeanPool beanPool = null;

    // ====================== Constructor ============================

    public LCMAdminManagerImpl(RegistryProvider registryProvider,
            BeanPool beanPool) throws  CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl()");

        // The connection must be stored before initLCManagers runs, because that method passes
        // this field to the factory.
        connection = registryProvider.getConnection();
        this.registryProvider = registryProvider;
        this.beanPool = beanPool;

        // Runs last so the provider and pool are already set. If it throws, construction fails and
        // no instance is returned.
        initLCManagers();
    }

    // ====================== Lifecycle methods ============================

    private void initLCManagers() throws  CSAppFrameworkException {
        try {
            // Sets a JVM-wide system property before newInstance is called, so any other code in
            // the same process that reads this property sees the new value.
            System.setProperty("com.synenia.lcmapi.LCMFactoryClass",
                    "com.synenia.lcm.LCMFactoryImpl");
            LCMFactory factory = LCMFactory.newInstance();
            LCMRegistryService registryService =
                    factory.createLCMRegistryService(connection);
            genericAdminManager = registryService.getLCMAdminManager();
            genericRuntimeManager = registryService.getLCMRuntimeManager();

        } catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }
    }

    // ====================== Model creation, deletion, etc. methods ============================

    public LCModel createLCModel() throws  CSAppFrameworkException{
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.createLCModel()");

        try {
            com.synenia.lcmapi.LCModel genericModel = 
                    genericAdminManager.createLCModel();

            return new LCModelImpl(genericModel, registryProvider, beanPool);
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }
    }

    public void deleteLCModel(LCModel lcModel) throws  CSAppFrameworkException{
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.deleteLCModel(lcModel)");

        // The cast accepts only LCModelImpl. Any other LCModel implementation throws
        // ClassCastException here, outside the try block, so that exception is not wrapped.
        com.synenia.lcmapi.LCModel genericModel =
                ((LCModelImpl)lcModel).getGenericModel();

        try {
            genericAdminManager.deleteLCModel(genericModel);
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }
    }

    public void saveLCModel(LCModel lcModel) throws  CSAppFrameworkException{
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.saveLCModel(lcModel)");

        // Takes the same cast as deleteLCModel, with the same limit on the argument.
        com.synenia.lcmapi.LCModel genericModel =
                ((LCModelImpl)lcModel).getGenericModel();

        try {
            genericAdminManager.saveLCModel(genericModel);
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }
    }


    // ====================== Model search/retrieval methods ============================
    
    public Collection<LCModel> findAllModels() throws CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.findAllModels()");

        try {
            Collection<com.synenia.lcmapi.LCModel> genericModels =
                    genericRuntimeManager.findAllModels(null);
            List<LCModel> models = new ArrayList<LCModel>();
            for (com.synenia.lcmapi.LCModel genericModel: genericModels) {
                LCModel model = new LCModelImpl(genericModel, registryProvider, beanPool);
                models.add(model);
            }

            return models;
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }

        
    }

    public Collection<LCModel> findInactiveModels()  throws  CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.findInactiveModels()");

        try {
            Collection<com.synenia.lcmapi.LCModel> genericModels =
                    genericRuntimeManager.findInactiveModels();
            List<LCModel> models = new ArrayList<LCModel>();
            for (com.synenia.lcmapi.LCModel genericModel: genericModels) {
                LCModel model = new LCModelImpl(genericModel, registryProvider, beanPool);
                models.add(model);
            }

            return models;
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }
    }

    public LCModel findLCMForLCM() throws  CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.findLCMForLCM()");

        try {
            // A new wrapper is built on every call, so repeated calls return distinct wrapper
            // objects.
            return new LCModelImpl(
                    genericRuntimeManager.findLCMForLCM(), registryProvider, beanPool);
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }
    }

    public LCModel findLCModel(String typeName) throws  CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.findLCModel()");

        try {
            return new LCModelImpl(
                    genericRuntimeManager.findLCModel(typeName),
                        registryProvider, beanPool);
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }
    }

    public LCModel getLCModel(String lcModelKey) throws  CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.getLCModel()");

        try {
            return new LCModelImpl(
                    genericRuntimeManager.getLCModel(lcModelKey),
                        registryProvider, beanPool);
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        }
    }

    public List<LCModel> findLCModelByDisplayName(String displayName, boolean activeModelsOnly)
            throws  CSAppFrameworkException {
        if (s_logger.isDebugEnabled())
            s_logger.debug("LCMAdminManagerImpl.findLCModelByDisplayName()");

        try {
            // All models are loaded and then filtered here by exact, case-sensitive String.equals
            // on the display name, read in the registry provider's locale.
            Collection<com.synenia.lcmapi.LCModel> genericModels =
                    genericRuntimeManager.findAllModels(null);

            List<LCModel> models = new ArrayList<LCModel>();

            for (com.synenia.lcmapi.LCModel genericModel: genericModels) {
                // The cast assumes every generic model returns a SyneNiaInternationalString as its
                // display name; any other type throws ClassCastException, which is not wrapped.
                SyneNiaInternationalString modelName =
                        (SyneNiaInternationalString)
                                genericModel.getDisplayName();
                String modelNameString = modelName.getLocalStringValue(registryProvider.getLocale());

                // The inactive list is fetched again for each model checked. For example, 10
                // models mean 10 calls to findInactiveModels. The exclusion depends on contains,
                // and so on how the generic model implements equals.
                if (activeModelsOnly) {
                    Collection<com.synenia.lcmapi.LCModel> inactiveGenericModels =
                            genericRuntimeManager.findInactiveModels();
                    // A null displayName throws NullPointerException here, which is not wrapped in
                    // CSAppFrameworkException.
                    if ((displayName.equals(modelNameString)) && (!inactiveGenericModels.contains(genericModel))) {
                        LCModel model = new LCModelImpl(genericModel, registryProvider, beanPool);
                        models.add(model);
                    }
                } else {
                    if (displayName.equals(modelNameString)) {
                        LCModel model = new LCModelImpl(genericModel, registryProvider, beanPool);
                        models.add(model);
                    }
                }
            }
            // The list can hold several models that share one display name, and it is empty when
            // none match.
            return models;
        }  catch (LCMException e) {
            throw new  CSAppFrameworkException(e);
        } catch (JAXRException e) {
            throw new  CSAppFrameworkException(e);
        }
    }
}
