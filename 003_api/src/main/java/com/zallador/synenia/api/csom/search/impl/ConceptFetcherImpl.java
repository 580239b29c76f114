package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

/**
 * ConceptFetcherImpl provides implementation for ConceptFetcher interface methods in order to search
 * for different SyneNia concepts. This is singleton class.
 * This method calls the JAXR search api with query with the following parameters.
 * <pre>
 * 	 local-name = Concept
 *   qualifier-name= null and 
 *   predicate values {
 *   filter string on basis of search (Top Level or Searchable or Browseable)}
 *   keyword = user provided string
 * </pre>
 */
public final class ConceptFetcherImpl implements ConceptFetcher {

    /**
     * The logger.
     */
    private static final Logger LOGGER = Logger.getLogger(ConceptFetcherImpl.class);
    /**
     * String representing double qoute("); 
     */
    private static final String doubleQuote = "\"";
    /**
     * String representing opening parenthesis
     */
    private static final String openBrace = "(";
    /**
     * String representing closing parenthesis
     */
    private static final String closeBrace = ")";
    /**
     * instance of ConceptFetcher
     */
    private static ConceptFetcher instance = null;

    /**
     * Empty private constructor for singleton class because we don't want anyone apart from class definition
     * to create instances of this class.
     */
    private ConceptFetcherImpl() {

    }

    /**
     * Used to get the instance of this class
     * @return instance of ConceptFetcherImpl
     */
    public static synchronized ConceptFetcher getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ConceptFetcherImpl();
        }
        return instance;
    }

    /**
     * This method fetch all top level concepts in the SyneNia.
     * @param connection connection
     * @return Collection of top level concepts
     */
    @Override
    public Collection<Concept> fetchTopLevelConcepts(Connection connection) {
        LOGGER.debug("fetch all top level concepts");
        // A null keyword means no keyword search, so every concept matching the filter is
        // returned.
        return fetchConcepts(connection, getTopLevelTypeFilter(), null);

    }

    /**
     * This method search and provide the the top level concepts that matches with the keyword provided.
     * @param connection connection
     * @param keyword keyword to be search
     * @return Collection of top level concepts
     */
    @Override
    public Collection<Concept> fetchTopLevelConcepts(Connection connection, String keyword) {
        LOGGER.debug("fetch matching top level concepts");
        return fetchConcepts(connection, getTopLevelTypeFilter(), keyword);
    }

    /**
     * This method fetch all searchable concepts in the SyneNia.
     * @param connection connection
     * @return Collection of searchable concepts
     */
    @Override
    public Collection<Concept> fetchSearchableConcepts(Connection connection) {
        LOGGER.debug("fetch all searchable concepts");
        return fetchConcepts(connection, getSearchableTypeFilter(), null);
    }

    /**
     * This method search and provide the the searchable concepts that matches with the keyword provided.
     * @param connection connection
     * @param keyword keyword to be search
     * @return Collection of searchable concepts
     */
    @Override
    public Collection<Concept> fetchSearchableConcepts(Connection connection, String keyword) {
        LOGGER.debug("fetch matching searchable concepts");
        return fetchConcepts(connection, getSearchableTypeFilter(), keyword);
    }

    /**
     * This method fetch all browseable concepts in the SyneNia.
     * @param connection connection
     * @return Collection of browseable concepts
     */
    @Override
    public Collection<Concept> fetchBrowseableConcepts(Connection connection) {
        LOGGER.debug("fetch all browseable concepts");
        return fetchConcepts(connection, getBrowseableTypeFilter(), null);
    }

    /**
     * This method search and provide the the browseable concepts that matches with the keyword provided.
     * @param connection connection
     * @param keyword keyword to be search
     * @return Collection of browseable concepts
     */
    @Override
    public Collection<Concept> fetchBrowseableConcepts(Connection connection, String keyword) {
        LOGGER.debug("fetch matching browseable concepts");
        return fetchConcepts(connection, getBrowseableTypeFilter(), keyword);
    }

    /**
     * This method search and fetch the Concept based on the filter string and the keyword.
     * @param connection connection
     * @param filter string on basis of search (Top Level or Searchable or Browseable)
     * @param keyword user provide the text to be searched
     * @return Collection of types.
     */
    private Collection<Concept> fetchConcepts(Connection connection, String filter, String keyword) {
        LOGGER.debug("fetch concepts");
        // A JAXRException is wrapped unchecked, because the ConceptFetcher methods declare no
        // checked exceptions, so callers never take a failed query for no concepts.
        Collection<Concept> collectionToBeReturned = null;
        try {
            SyneNiaQueryManager bqm = (SyneNiaQueryManager)connection
                .getRegistryService().getBusinessQueryManager();
            SyneNiaBusinessQuery qry = bqm.createSyneNiaBusinessQuery(
                "Concept", null);
            // The filter predicate is added before the optional keyword search, so the keyword
            // only narrows the filtered set.
            qry.addPredicate(filter);
            // The keyword is applied only when RegistryUtil.isNotEmpty accepts it.
            if (RegistryUtil.isNotEmpty(keyword))
                qry.setKeywordSearch(keyword);
            LOGGER.debug("Query to fetch types " + qry.getQueryString());
            BulkResponse response = qry.execute();
            collectionToBeReturned = response.getCollection();
        } catch (JAXRException jaxrException) {
            LOGGER.error(jaxrException.getMessage(), jaxrException);
            throw new RuntimeException(jaxrException);
        }
        return collectionToBeReturned;
    }

    /**
     * This method will provide a filter string to fetch the concepts that are present at the top-level in 
     * the SyneNia type hierarchy.
     * @return filter string to fetch concepts at the top-level
     */
    private String getTopLevelTypeFilter() {
        // The result has the form ($ro/cs:classifications/cs:classification/cs:concept = "key"),
        // with one fixed key.
        StringBuilder filterCondn = new StringBuilder().append(openBrace).append("$ro/cs:classifications/cs:classification/cs:concept")
            .append(" = ").append(doubleQuote).append(
                "uddi:08933f6f-eab5-11dc-97f4-ab77596395f9").append(doubleQuote).append(
                closeBrace);
        return filterCondn.toString();
    }

    /**
     * This method will provide a filter string to fetch the concepts that are searchable in SyneNia.
     * @return filter string to fetch concepts that are searchable
     */
    private String getSearchableTypeFilter() {
        // The concept must equal either of two keys, because general "=" against a sequence
        // matches any member. "not (key = (...))" excludes all three listed keys. Writing "!="
        // instead would be true whenever the key differs from any one of them.
        StringBuilder filterCondn = new StringBuilder().append(openBrace).append("$ro/cs:classifications/cs:classification/cs:concept")
            .append(" = ")
            .append(openBrace)
            .append(doubleQuote)
            .append("uddi:08933f6f-eab5-11dc-97f4-8a22d74b429b")
            .append(doubleQuote)
            .append(", ")
            .append(doubleQuote)
            .append("uddi:08933f6f-eab5-11dc-97f4-e1a32b63ab99")
            .append(doubleQuote)
            .append(closeBrace)
            .append(closeBrace)
            .append(" and not ")
            .append(openBrace)
            .append("$ro/cs:key")
            .append(" = ")
            .append(openBrace)
            .append(doubleQuote)
            .append("uddi:04b3ad2d-9b10-9942-f6f9-960a764b2f22")
            .append(doubleQuote)
            .append(", ")
            .append(doubleQuote)
            .append("uddi:62410da4-ef68-11dc-a886-d365d156c97a")
            .append(doubleQuote)
            .append(", ")
            .append(doubleQuote)
            .append("uddi:50573c17-6f6f-11dd-9440-82f677867411")
            .append(doubleQuote)
            .append(closeBrace)
            .append(closeBrace);
        return filterCondn.toString();
    }

    /**
     * This method will provide a filter string to fetch the concepts that are browseable in SyneNia.
     * @return filter string to fetch concepts that are browseable
     */
    private String getBrowseableTypeFilter() {
        // This uses the same exclusions as the searchable filter, plus one concept key and the
        // top-level filter. Both concept conditions must hold, and each may be satisfied by a
        // different classification entry of the object.
        StringBuilder filterCondn = new StringBuilder().append(openBrace).append("$ro/cs:classifications/cs:classification/cs:concept")
            .append(" = ")
            .append(doubleQuote)
            .append("uddi:08933f6f-eab5-11dc-97f4-8a22d74b429b")
            .append(doubleQuote)
            .append(closeBrace)
            .append(" and not ")
            .append(openBrace)
            .append("$ro/cs:key")
            .append(" = ")
            .append(openBrace)
            .append(doubleQuote)
            .append("uddi:04b3ad2d-9b10-9942-f6f9-960a764b2f22")
            .append(doubleQuote)
            .append(", ")
            .append(doubleQuote)
            .append("uddi:62410da4-ef68-11dc-a886-d365d156c97a")
            .append(doubleQuote)
            .append(", ")
            .append(doubleQuote)
            .append("uddi:50573c17-6f6f-11dd-9440-82f677867411")
            .append(doubleQuote)
            .append(closeBrace)
            .append(closeBrace)
            .append(" and ")
            .append(getTopLevelTypeFilter());
        return filterCondn.toString();
    }
}
