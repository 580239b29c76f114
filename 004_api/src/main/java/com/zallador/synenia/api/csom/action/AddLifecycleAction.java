/*
 * Declares lookups a caller uses to fill in a lifecycle model: applicable organizations, all asset
 * types and all stages, each able to throw CLLException. It also declares a getter and a setter
 * for the LCM model.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMStage;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;
import java.util.List;

/**
 * Lifecycle model add action.
 */
public interface AddLifecycleAction extends CSOAction {

    List<Organization> getApplicableOrganizations() throws CLLException;

    Collection<SyneNiaRegistryObjectType> getAllAssetTypes() throws CLLException;

    Collection<LCMStage> getAllLcmStages() throws CLLException;

    LCM getLcmModel();

    void setLcmModel(LCM lcmModel);

}
