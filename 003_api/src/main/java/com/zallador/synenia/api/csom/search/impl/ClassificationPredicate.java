package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.cst.util.base.XmlUtil;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * This class will generate the Predicate Query strings for Classification searches.
 *
 */
public class ClassificationPredicate implements Predicate {

    /** The logger. */
    private static final Logger logger = Logger.getLogger(ClassificationPredicate.class);

    /**
     * This method will generate the Predicate Query string and will add to the base
     * business query. For Classification searches, the Predicate Query string could be something
     * like : (xpathexpr1 or xpathexpr2 or ...). Following tasks will be done in this method :
     * <ul>
     * <li> This will iterate through the Classification values and will get each specific Predicate string.
     * Each iteration should provide each predicate string depending upon whether the classification
     * scheme used is an internal one or an external one.
     * </li>
     * <li> This will combine all these predicate strings and generate the complete Predicate query string.  </li>
     * <li> And finally this will add this generated predicate query to the base JAXR Business Query object. </li>
     * </ul>
     *
     * @param bq SyneNiaBusinessQuery
     * @param attribute SyneNiaObjectAttribute
     * @param operator Operator
     * @param values Collection
     * @throws CLLException throws the CLLException.
     *
     */
    @Override
    public void setPredicate(SyneNiaBusinessQuery bq,
        SyneNiaObjectAttribute attribute, Operator operator,
        Collection<?> values) throws CLLException {
        // Null or empty values add no predicate at all, so the query is not narrowed by
        // classification.
        if (values == null || values.isEmpty()) {
            logger.warn("Values are null/empty in ClassificationPredicate.SetPredicate(). Hence returning");
            return;
        }
        StringBuffer predicateQuery = new StringBuffer();
        // The first term opens the group and every later term is joined with " or ". For example,
        // two categories give "(A or B)".
        String connector = "(";
        for (Object value : values) {
            String predicateString = null;
            if (!(value instanceof SyneNiaRegistryObject))
                continue;
            // The connector is appended only for registry objects, and it is switched to " or " only
            // after its first use.
            predicateQuery.append(connector);
            connector = " or ";
            if (value instanceof Taxonomy) {
                Taxonomy taxonomy = (Taxonomy)value;
                // External taxonomies match on the classification scheme. Internal taxonomies and
                // categories match on the concept.
                if (taxonomy.isExternal())
                    predicateString = getPredicateForExternalClassification(taxonomy);
                else
                    predicateString = getPredicateForInternalClassification(taxonomy);
                predicateQuery.append(predicateString);
            } else if (value instanceof Category) {
                Category category = (Category)value;
                predicateString = getPredicateForInternalClassification(category);
                predicateQuery.append(predicateString);
            } else if (value instanceof SyneNiaRegistryObject) {
                SyneNiaRegistryObject category = (SyneNiaRegistryObject)value;
                predicateString = getPredicateForInternalClassification(category);
                predicateQuery.append(predicateString);
            }
        }
        if (predicateQuery.length() == 0) {
            logger.warn("No registry object values in ClassificationPredicate.SetPredicate(). Hence returning");
            return;
        }
        predicateQuery.append(')');
        if (logger.isDebugEnabled()) {
            logger.debug("Query String in ClassificationPredicate: " + predicateQuery.toString());
        }
        bq.addPredicate(predicateQuery.toString());
    }

    /**
     * Gets the predicate for internal classification. This will add the condition for the given
     * Taxonomy or the Category like $ro/cs:classifications/cs:classification/cs:concept = key.
     * @param childCategory SyneNiaRegistry object
     * @return String
     * @throws CLLException the CLLException
     */
    private String getPredicateForInternalClassification(SyneNiaRegistryObject childCategory) throws CLLException {
        StringBuffer condition = new StringBuffer(256);
        condition.append("$ro/cs:classifications/cs:classification/" +
                "cs:concept" + " = ");
        String id = childCategory.getId();
        // XQuery general comparison "=" is true when the concept equals any key in the sequence
        // this function returns.
        condition.append("cs:descendantConceptKeys("); // xquery function
        condition.append('"');
        // The id is escaped for XQuery content before it is placed between the double quotes.
        condition.append(XmlUtil.escapeXQueryContent(id));
        condition.append('"');
        condition.append(')');
        return condition.toString();
    }

    /**
     * Gets the predicate for external classification. This will add the condition for the given
     * Taxonomy like $ro/cs:classifications/cs:classification/cs:classificationScheme = key.
     * @param taxonomy SyneNiaRegistry object
     * @return java.lang.String 
     * @throws CLLException the CLLException
     */
    private String getPredicateForExternalClassification(SyneNiaRegistryObject taxonomy) throws CLLException {
        StringBuffer condition = new StringBuffer(256);
        condition.append("$ro/cs:classifications/cs:classification/" +
            "cs:classificationScheme" + " = ");
        condition.append('"');
        // The scheme id is escaped the same way and quoted, without a function call around it.
        condition.append(XmlUtil.escapeXQueryContent(taxonomy.getId()));
        condition.append('"');
        return condition.toString();
    }
}
