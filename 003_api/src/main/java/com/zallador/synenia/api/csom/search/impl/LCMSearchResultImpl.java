/*
 * Wraps a collection of LCModel search results as a CSOSearchResult and turns each model into an
 * LCMImpl bound to the caller's session only as the caller iterates. size counts the collection,
 * treating null as zero. Each call to iterator starts a fresh LCMResultIterator that shares the
 * session and the collection with this result object.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCModel;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.LCMImpl;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Represents the  LCM entry Object 
 */
public class LCMSearchResultImpl implements CSOSearchResult{

    /**
     * Logger to log the messages
     */
    private static final Logger LOGGER = Logger.getLogger(LCMSearchResultImpl.class);
    
    /**
     * Held by reference as passed in, so later changes to the caller's collection show in size and
     * in iterators created afterwards.
     */
    private Collection<LCModel> lcmModels;
    
    private SyneNiaSession syneNiaSession;
    
    public LCMSearchResultImpl(SyneNiaSession syneNiaSession, Collection<LCModel> lcmModels) {
        this.syneNiaSession = syneNiaSession;
        this.lcmModels = lcmModels;
    }

    @Override
    public Iterator<SyneNiaObject> iterator() throws CLLException {
        // A new iterator per call lets the results be walked more than once, and the session is
        // passed on so each LCMImpl is built against it.
        return new LCMResultIterator(this.syneNiaSession, this.lcmModels);
    }

    @Override
    public int size() {
        // A null collection gives zero instead of failing.
        int size = 0;
        if(lcmModels != null){
            size = lcmModels.size();
        }
        return size;
    }
    
    public Collection<SyneNiaObjectAttribute> getResultAttributes() {
        return null;
    }
    
    /**
     * Static nested class with no link to the outer result, so it receives the session and
     * collection explicitly.
     */
    static class LCMResultIterator implements Iterator<SyneNiaObject>{
        
        private Iterator<LCModel> iterator;
        private SyneNiaSession syneNiaSession;
        
        public LCMResultIterator(SyneNiaSession syneNiaSession, Collection<LCModel> lcmModels){
            this.syneNiaSession = syneNiaSession;
            this.iterator = lcmModels.iterator();
        }
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        public SyneNiaObject next() {
            
            LCM lcm = null;
            String id = null;
            try {
                // The underlying iterator advances before the LCMImpl is built, so a failed
                // conversion still consumes that model.
                LCModel lcmModel = this.iterator.next();
                lcm = new LCMImpl(this.syneNiaSession, lcmModel);
            } catch (CLLException e) {
            	CLLMessage message = new CLLMessage("INMCLE0082", null, new Object[]{id}); 
                LOGGER.error(message.getMessage());
            } catch (LCMException e) {
            	CLLMessage message = new CLLMessage("INMCLE0082", null, new Object[]{id}); 
                LOGGER.error(message.getMessage());
            }
            return lcm;
        }

        public void remove() {
            // Removes from the wrapped collection itself, which also lowers what size reports.
            this.iterator.remove();
        }
        
    }
    
}
