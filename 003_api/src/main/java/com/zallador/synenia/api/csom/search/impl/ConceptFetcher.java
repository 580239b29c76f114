package com.zallador.synenia.api.csom.search.impl;

import java.util.Collection;

import javax.xml.registry.Connection;
import javax.xml.registry.infomodel.Concept;

/**
 * This interface provides methods to get the collection of concepts from SyneNia based on the
 * simple condition that is provided as an argument.
 */
public interface ConceptFetcher {

    /**
     * This method is used to provide the collection of top level concepts in syneNia.
     * @param connection connection
     * @return Collection of top level concepts
     */
    public Collection<Concept> fetchTopLevelConcepts(Connection connection);

    /**
     * This method provide the the top level concepts that matches with the keyword provided.
     * @param connection connection
     * @param keyword keyword to be search
     * @return Collection of top level concepts
     */
    public Collection<Concept> fetchTopLevelConcepts(Connection connection, String keyword);

    /**
     * This method is used to provide the collection of searchable concepts in syneNia.
     * @param connection connection
     * @return Collection of searchable concepts
     */
    public Collection<Concept> fetchSearchableConcepts(Connection connection);

    /**
     * This method provide the the searchable concepts that matches with the keyword provided.
     * @param connection connection
     * @param keyword keyword to be search
     * @return Collection of searchable concepts
     */
    public Collection<Concept> fetchSearchableConcepts(Connection connection, String keyword);

    /**
     * This method is used to provide the collection of browseable concepts in syneNia.
     * @param connection connection
     * @return Collection of browseable concepts
     */
    public Collection<Concept> fetchBrowseableConcepts(Connection connection);

    /**
     * This method provide the the browseable concepts that matches with the keyword provided.
     * @param connection connection
     * @param keyword keyword to be search
     * @return Collection of browseable concepts
     */
    public Collection<Concept> fetchBrowseableConcepts(Connection connection, String keyword);
}
