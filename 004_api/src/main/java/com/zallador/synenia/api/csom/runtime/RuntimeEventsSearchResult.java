/*
 * Result over runtime events that callers walk with a for-each loop.
 */
package com.zallador.synenia.api.csom.runtime;

public interface RuntimeEventsSearchResult extends Iterable<RuntimeEvent>{
}
