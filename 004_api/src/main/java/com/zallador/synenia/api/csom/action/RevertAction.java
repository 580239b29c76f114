package com.zallador.synenia.api.csom.action;

/**
 * Interface for Revert Action
 */
public interface RevertAction extends CSOAction {
}
