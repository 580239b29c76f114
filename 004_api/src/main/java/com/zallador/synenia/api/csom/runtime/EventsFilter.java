/*
 * Empty class with no fields or methods, so it carries no filter state.
 */
package com.zallador.synenia.api.csom.runtime;

public class EventsFilter {
}
