/*
 * Declares no methods; a CSOAction subtype identified only by its type.
 */
package com.zallador.synenia.api.csom.action;

public interface PurgeVersionAction extends CSOAction {
}
