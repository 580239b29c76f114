/*
 * Declares only setters: a lifecycle stage's name, description, id and URL, and a flag that marks
 * an edit.
 */
package com.zallador.synenia.api.csom.action;

/**
 * State of the AddLCStage wizard.
 */
public interface AddLCStageAction extends CSOAction {

    void setLCStageName(String stageName);

    void setLCStageDesc(String stageDesc);

    void setLCStageEdit(boolean stageEdit);

    void setLCStageId(String lcModelID);

    void setLCStageURL(String stageURL);

}
