/*
 * Adds no members to CSOAction; only its type sets it apart.
 */
package com.zallador.synenia.api.csom.action;

public interface DeleteAction extends CSOAction {

}
