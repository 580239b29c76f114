package com.zallador.synenia.api.csom.action;

/**
 * This action is applicable to Group CSOs.
 * 
 */
public interface ConcealGroupAction extends CSOAction {
}
