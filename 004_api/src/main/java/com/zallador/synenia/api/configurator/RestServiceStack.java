/*
 * Two constants naming REST service stacks, with no fields or methods.
 */
package com.zallador.synenia.api.configurator;

public enum RestServiceStack {
    AXISFREE,WSSTACK;
}
