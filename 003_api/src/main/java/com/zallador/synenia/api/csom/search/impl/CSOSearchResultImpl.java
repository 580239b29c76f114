/*
 * Wraps a JAXR bulk response as a search result over SyneNiaObjects. iterator() hands the response
 * collection to an inner iterator, which reads registry objects one at a time and converts each
 * through the manager's populateObject. The converted object is held in a field until next() takes
 * it. Null entries and entries whose conversion throws are logged and skipped, so size() can
 * report more entries than iteration yields.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectManagerImpl;
import com.zallador.synenia.api.csom.search.CSOSearchResult;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * Search result backed by a JAXR bulk response. Registry objects are turned into SyneNiaObjects
 * only as the iterator reaches them.
 */
public class CSOSearchResultImpl implements CSOSearchResult {

    private static final Logger logger = Logger.getLogger(CSOSearchResultImpl.class);
    private BulkResponse bulkResponse;
    private SyneNiaObjectManager objectManager;

    public CSOSearchResultImpl(SyneNiaObjectManager objectManager, BulkResponse bulkResponse) {
        this.objectManager = objectManager;
        this.bulkResponse = bulkResponse;
    } // CSOSearchResultImpl

    /**
     * Each call builds a new iterator over the response collection; a JAXRException from reading
     * it is rethrown wrapped in a CLLException.
     */
    public Iterator<SyneNiaObject> iterator() throws CLLException {
        try {
            return new ResultIterator(bulkResponse.getCollection());
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0080", e);
        }
    }//iterator

    public int size() {
        int size = 0;
        // Returns 0 when there is no response, and also when the collection cannot be read, since
        // that error is only logged.
        if (bulkResponse != null) {
            try {
                size = bulkResponse.getCollection().size();
            } catch (JAXRException e) {
                logger.error("INMCLE0081", e);
            }
        }
        return size;
    }//size

    public Collection<SyneNiaObjectAttribute> getResultAttributes() {
        return null;
    }//getResultAttributes



    class ResultIterator implements Iterator<SyneNiaObject> {

        private Iterator jaxrIterator;
        /**
         * Holds one object read ahead by hasNext(); null means nothing is pending.
         */
        private SyneNiaObject cso;

        public ResultIterator(Collection collection) {
            this.jaxrIterator = collection.iterator();
        }//ResultIterator

        /* (non-Javadoc)
         * @see java.util.Iterator#hasNext()
         */
        @Override
        public boolean hasNext() {
            // The loop stops as soon as an object is cached, so repeated hasNext() calls consume
            // nothing more. For entries [A, null, B]: the first call caches A; after next() takes
            // A, the following call skips null and caches B.
            while (jaxrIterator.hasNext() && cso == null) {
                String id = null;
                try {
                    SyneNiaRegistryObject jaxrRO = (SyneNiaRegistryObject) jaxrIterator.next();
                    if (jaxrRO != null) {
                        SyneNiaObjectManagerImpl csobjMgrImpl = (SyneNiaObjectManagerImpl) objectManager;
                        // The manager must be a SyneNiaObjectManagerImpl. A ClassCastException
                        // from this cast is not caught by the handler below.
                        cso = csobjMgrImpl.populateObject(jaxrRO);
                    }
                } catch (CLLException | JAXRException e) {
                    CLLMessage message = new CLLMessage("INMCLE0082", null, new Object[] {id});
                    logger.error(message.getMessage(), e);
                }
            }
            if (cso != null) {
                return true;
            }
            return false;
        }// hasNext

        /* (non-Javadoc)
         * @see java.util.Iterator#next()
         */
        @Override
        public SyneNiaObject next() {
            SyneNiaObject csoToReturn = null;
            // Clearing the cache lets the following hasNext() read ahead again.
            if (cso != null) {
                csoToReturn = cso;
                cso = null;
            } else if (hasNext()){
                // hasNext() has just filled cso, so this recursive call returns it at once.
                csoToReturn = next();
            } else {
                throw new NoSuchElementException();
            }
            return csoToReturn;
        }

        /* (non-Javadoc)
         * @see java.util.Iterator#remove()
         */
        @Override
        public void remove() {
            throw new UnsupportedOperationException("Remove is not supported!!");
        }//remove

    }



}
