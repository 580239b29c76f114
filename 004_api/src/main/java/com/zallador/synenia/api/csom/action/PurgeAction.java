package com.zallador.synenia.api.csom.action;

/**
 * Interface for Purge Action
 */
public interface PurgeAction extends CSOAction {
}
