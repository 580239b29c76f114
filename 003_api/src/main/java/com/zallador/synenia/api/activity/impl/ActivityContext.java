/*
 * An empty class: no fields, methods or behavior of its own.
 */
package com.zallador.synenia.api.activity.impl;

public class ActivityContext {

}
