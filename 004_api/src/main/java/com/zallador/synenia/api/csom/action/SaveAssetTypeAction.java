package com.zallador.synenia.api.csom.action;

/**
 * Interface for Save Asset Type Action
 */
public interface SaveAssetTypeAction extends CSOAction {
}
