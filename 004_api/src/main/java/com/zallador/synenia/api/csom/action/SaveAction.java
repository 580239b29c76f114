package com.zallador.synenia.api.csom.action;

/**
 * Interface for Save Action
 */
public interface SaveAction extends CSOAction {

}
