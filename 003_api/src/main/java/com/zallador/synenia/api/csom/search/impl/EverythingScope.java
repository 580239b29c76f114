/*
 * A search scope whose object types are all the concepts the registry connection reports, each
 * turned into a SyneNiaRegistryObjectType. getTypes fills the inherited m_csoTypes cache on first
 * use through fetchTypes. fetchTypes picks browseable or searchable concepts, converts each one in
 * a ConverterTask on a one-thread executor, and collects the results in order. A failed fetch is
 * not cached, so the next getTypes call tries again.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.registry.Connection;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

public final class EverythingScope extends CSOSearchScopeImpl {

    private static final Logger logger = Logger.getLogger(EverythingScope.class);

    public EverythingScope(String id, String name, SyneNiaSession session, boolean isExpandable)
            throws CLLException {
        // Passes 2 as the fourth base-class argument, where the other scopes in this package pass
        // 0.
        super(id, name, session, 2, isExpandable);
    }

    @Override
    public Collection<SyneNiaRegistryObjectType> getTypes() {
        if (m_csoTypes == null) {
            Collection<SyneNiaRegistryObjectType> types = fetchTypes();
            // Returns a fresh empty list without storing it, which leaves m_csoTypes null so the
            // fetch runs again on the next call.
            if (types == null) {
                return new ArrayList<SyneNiaRegistryObjectType>();
            }
            setCSOTypes(types);
        }
        return m_csoTypes;
    }

    /**
     * On any failure the error is logged and null is returned, so nothing partial is cached.
     */
    private Collection<SyneNiaRegistryObjectType> fetchTypes() {
        Collection<SyneNiaRegistryObjectType> result = new ArrayList<SyneNiaRegistryObjectType>();
        try {
            Collection<Concept> concepts = null;
            Connection connection = ((SyneNiaSessionImpl) session).getConnection();
            // Main type 1 selects browseable concepts, anything else searchable ones
            if (getSearchMainType() == 1) {
                concepts = ConceptFetcherImpl.getInstance().fetchBrowseableConcepts(connection);
            } else {
                concepts = ConceptFetcherImpl.getInstance().fetchSearchableConcepts(connection);
            }
            // A null concept collection leaves the result empty but non-null, so getTypes caches
            // an empty type list in that case.
            if (concepts != null) {
                Collection<ConverterTask> converterTasks = new ArrayList<ConverterTask>();
                for (Concept concept : concepts) {
                    converterTasks.add(new ConverterTask(session, concept));
                }
                // With one thread the conversions run one after another; invokeAll waits for all
                // of them and returns futures in task-list order, so the result keeps the concept
                // order.
                ExecutorService executorService = Executors.newFixedThreadPool(1);
                try {
                    List<Future<SyneNiaRegistryObjectType>> objectTypes = executorService.invokeAll(converterTasks);
                    for (Future<SyneNiaRegistryObjectType> objectType : objectTypes) {
                        // get rethrows a failed conversion as ExecutionException, which ends the loop.
                        result.add(objectType.get());
                    }
                } finally {
                    // Shutting down in finally releases the worker thread even when invokeAll is
                    // interrupted or a get fails.
                    executorService.shutdown();
                }
            }
        } catch (CLLException | InterruptedException | ExecutionException exception) {
            logger.error("EverythingScope.populateRequiredAssets() " + exception.getMessage(), exception);
            return null;
        }
        return result;
    }

    /**
     * Wraps one concept so its conversion can be submitted to the executor; an exception from the
     * SyneNiaRegistryObjectTypeImpl constructor is held in the Future and surfaces from get as an
     * ExecutionException.
     */
    class ConverterTask implements Callable<SyneNiaRegistryObjectType> {

        private SyneNiaSession session;

        private Concept type;

        ConverterTask(SyneNiaSession session, Concept type) {
            this.session = session;
            this.type = type;
        }

        @Override
        public SyneNiaRegistryObjectType call() throws Exception {
            return new SyneNiaRegistryObjectTypeImpl(session, type);
        }
    };
}
