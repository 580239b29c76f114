package com.zallador.synenia.api.csom.action;

/**
 * Interface for LifecycleModel Save Action
 */
public interface SaveLifecycleAction extends CSOAction {
	
}
