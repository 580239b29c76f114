package com.zallador.synenia.api.csom.action;

/**
 * Interface for Watch Action. Action to watch a SyneNiaObject.
 */
public interface WatchAction extends CSOAction {
}
