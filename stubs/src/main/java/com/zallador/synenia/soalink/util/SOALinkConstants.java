/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.util): the values of the
 * deployment input flags (deploy.activateApi and the like).
 */
package com.zallador.synenia.soalink.util;

public interface SOALinkConstants {

    String DEPLOY_ACTIVATE_API_TRUE = "true";

    String DEPLOY_ACTIVATE_API_FALSE = "false";
}
