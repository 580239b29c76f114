package com.zallador.synenia.api.csom.runtime.impl;

import com.synenia.query.LazyQueryResult;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.runtime.RuntimeEvent;
import com.zallador.synenia.api.csom.runtime.RuntimeEventsSearchResult;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.soalink.events.infomodel.EventsDocument;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Implementation of the {@link RuntimeEventsSearchResult} interface.
 */
public class RuntimeEventsSearchResultImpl implements RuntimeEventsSearchResult {

  /**
   * Logger instance for logging
   */
  private static final Logger LOGGER = Logger.getLogger(RuntimeEventsSearchResultImpl.class);
  
  /**
   * Reference to the <code>SyneNiaSession</code> instance.
   */
  private SyneNiaSession session;

  /**
   * Reference to the lazily loaded event documents.
   */
  private LazyQueryResult<EventsDocument> scrollableEventsIterator;

  /**
   * Instantiates a new RuntimeEventsSearchResultImpl
   * 
   * @param session
   *          the session passed on to the created runtime events
   * @param scrollableEventsIterator
   *          the lazily loaded event documents
   */
  public RuntimeEventsSearchResultImpl(SyneNiaSession session, LazyQueryResult<EventsDocument> scrollableEventsIterator) {
    this.session = session;
    this.scrollableEventsIterator = scrollableEventsIterator;
  }

  /**
   * Returns the iterator with the collection of runtime events.
   */
  public Iterator<RuntimeEvent> iterator() {
    // Each call starts a new iterator over the lazy result. A RuntimeEvent is only built when
    // next() is called.
    return new RuntimeEventIterator(scrollableEventsIterator.iterator());
  }

  /**
   * Implementation of the {@link Iterator} interface.
   */
  class RuntimeEventIterator implements Iterator<RuntimeEvent> {
      
      /**
       * Iterator of {@link EventsDocument} objects
       */
      Iterator<EventsDocument> eventsDocumentIterator;
      
      /**
       * Constructs new {@link RuntimeEventIterator} for the given event documents iterator
       * @param eventsDocumentIterator {@link EventsDocument} iterator
       */
      RuntimeEventIterator(Iterator<EventsDocument> eventsDocumentIterator) {
         this.eventsDocumentIterator = eventsDocumentIterator;
      }

      @Override
      public boolean hasNext() {
         return eventsDocumentIterator.hasNext();
      }

      @Override
      public RuntimeEvent next() {
        EventsDocument eventsDocument = eventsDocumentIterator.next();
        RuntimeEvent runtimeEvent = null;
        try
        {
           // If building the event fails, the error is logged and null is returned for this
           // element. Callers must check each element for null, and iteration goes on with the
           // next document.
           runtimeEvent = new RuntimeEventImpl(eventsDocument, session);
        }
        catch (CLLException e)
        {
           LOGGER.error("failed to fetch the next runtime event",e);
        }
        return runtimeEvent;
      }

      @Override
      public void remove() {
         // Removal is delegated to the document iterator, so whether remove is supported depends
         // on that iterator.
         eventsDocumentIterator.remove();
      }
  }
}
