package com.zallador.synenia.api.csom.action;

/**
 * Interface for Unwatch Action.
 */
public interface UnwatchAction extends CSOAction {
}
