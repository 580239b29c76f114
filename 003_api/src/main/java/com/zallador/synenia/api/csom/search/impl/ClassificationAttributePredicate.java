package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.ClassificationAttribute;
import com.zallador.synenia.api.csom.attribute.impl.ClassificationAttributeImpl;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.cst.util.base.XmlUtil;

import java.util.Collection;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

/**
 * Adds to the business query a predicate restricting results to objects classified with the given
 * values of a classification attribute.
 */
public class ClassificationAttributePredicate implements Predicate {

    private static final Logger logger = Logger.getLogger(ClassificationPredicate.class);

    @Override
    public void setPredicate(SyneNiaBusinessQuery bq, SyneNiaObjectAttribute attribute, Operator operator,
            Collection<?> values) throws CLLException {
        // Other attribute kinds add no predicate at all.
        if (!(attribute instanceof ClassificationAttribute)) {
            logger
                    .debug("Attribute not instance of ClassificationAttribute in ClassificationAttributePredicate.setPredicate(). Hence returning");
            return;
        }
        // The attribute must be the ClassificationAttributeImpl implementation for this cast to
        // succeed.
        ClassificationAttributeImpl classificationAttribute = (ClassificationAttributeImpl) attribute;
        Taxonomy taxonomy = classificationAttribute.getTaxonomy();
        String attributeKey = classificationAttribute.getAttributeKey();
        // Only the namespace URI of this {uri}local literal is used, to look up the query's prefix
        // for the attribute slot.
        String nameSpace = QName.valueOf("{http://namespaces.SyneNia.com/Schema}attributeKey").getNamespaceURI();
        String attrSlotPrefix = bq.getPrefixForNamespaceUri(nameSpace, false);

        if (taxonomy.isExternal()) {
            // External taxonomies need at least one value. Internal ones with null values match
            // the whole taxonomy instead.
            if (values == null || values.isEmpty()) {
                throw CLLException.createCLLException("INMCLE0089", new Object[] { "ExternalTaxonomy" });
            }
            // It's an external taxonomy/classification
            String predicateString = getPredicateForExternalClassification(taxonomy, values, attributeKey,
                    attrSlotPrefix);
            // The predicate is an empty string when no value is a String, because other values are
            // skipped.
            bq.addPredicate(predicateString);
        } else {
            String predicateString = getPredicateForInternalClassification(taxonomy, values, attributeKey,
                    attrSlotPrefix);
            bq.addPredicate(predicateString);
        }
    }//setPredicate

    /**
     * Helper method used by the setPredicate() method which is responsible for forming the predicate
     * for a set of external classification elements. External classifications are the ones where
     * the classification values are text values.
     *
     * @param taxonomy
     *            the external taxonomy used as classification scheme.
     * @param values
     *            Collection of string values that represent the external classification elements.
     * @param attributeKey
     *            - The key to use for the attribute slot usage in the predicate.
     * @param attrSlotPrefix
     *            - The prefix to use for attribute slot.
     * @return the predicate (for the external classification elements) in String form
     * @throws CLLException
     */
    private String getPredicateForExternalClassification(SyneNiaRegistryObject taxonomy, Collection<?> values,
            String attributeKey, String attrSlotPrefix) throws CLLException {
        StringBuffer condition = new StringBuffer();

        // The first String value opens the outer parenthesis, and later ones are joined with " or
        // ". Values "a" and "b" give "((clause a) or (clause b))".
        String connector = "(";
        for (Object value : values) {

            // Only string values are used for external classifications
            if (value instanceof String) {
                condition.append(connector);
                condition.append('(');
                connector = " or ";

                String valueString = (String) value;
                condition.append("$ro/cs:classifications/cs:classification[cs:classificationScheme = \"");
                // The taxonomy id and the value are XQuery-escaped because they sit inside string
                // literals.
                condition.append(XmlUtil.escapeXQueryContent(taxonomy.getId()));
                condition.append("\" and cs:value = \"");
                condition.append(XmlUtil.escapeXQueryContent(valueString));
                condition.append("\" and cs:instanceSlots/");
                condition.append(attrSlotPrefix);
                condition.append(":attributeKey = \"");
                condition.append(attributeKey);
                condition.append("\"]");
                condition.append(')');
            }
        }
        if (condition.length() > 0) {
            condition.append(')');
        }
        return condition.toString();
    }//getPredicateForExternalClassification

    /**
     * Helper method used by the setPredicate() method which is responsible for forming the predicate
     * for a set of internal classification elements. Internal Classifications are
     * made up of Category Objects.
     *
     * @param taxonomy
     *            the taxonomy used when no values are given.
     * @param values
     *            Collection of Category objects that represent the internal classification elements.
     * @param attributeKey
     *            - The key to use for the attribute slot usage in the predicate.
     * @param attrSlotPrefix
     *            - The prefix to use for the attribute slot usage.
     * @return the predicate (for the internal classification elements) in String form
     * @throws CLLException
     */
    private String getPredicateForInternalClassification(Taxonomy taxonomy, Collection<?> values, String attributeKey,
            String attrSlotPrefix) throws CLLException {
        StringBuffer condition = new StringBuffer();
        // Null values select everything under the taxonomy. An empty collection, or one without
        // Category values, gives an empty predicate.
        if (values == null) {
            condition.append('(');
            String predicatePart = generateInternalClassificationPredicateQuery((taxonomy.getId()), attributeKey,
                    attrSlotPrefix);
            condition.append(predicatePart);
            condition.append(')');
        } else {
            // One predicate part per category, joined with "or"
            String connector = "(";
            for (Object value : values) {
                if (value instanceof Category) {
                    Category category = (Category) value;
                    condition.append(connector);
                    condition.append('(');
                    String predicatePart = generateInternalClassificationPredicateQuery(category.getId(), attributeKey,
                            attrSlotPrefix);
                    condition.append(predicatePart);
                    connector = " or ";
                    condition.append(')');
                }

            }
            if (condition.length() > 0) {
                condition.append(')');
            }
        }
        return condition.toString();
    }//getPredicateForInternalClassification

    /**
     * Private helper method which is responsible for generating the partial predicate clause for the
     * internal classification element. Used by the getPredicateForInternalClassification() method.
     *
     * @param id
     *            - the id of the category or taxonomy whose predicate clause is to be generated.
     * @param attributeKey
     *            - The key to use for the attribute slot usage in the predicate.
     * @param attrSlotPrefix
     *            - The prefix to use for the attribute slot usage.
     * @return the partial predicate clause
     * @throws CLLException
     */
    private String generateInternalClassificationPredicateQuery(String id, String attributeKey, String attrSlotPrefix)
            throws CLLException {
        StringBuffer condition = new StringBuffer(256);

        // Matches a classification whose concept is among cs:descendantConceptKeys of the id and
        // whose instance slot, under the looked-up prefix, carries the attribute key.
        condition.append("$ro/cs:classifications/cs:classification[cs:concept = ");
        condition.append("cs:descendantConceptKeys(");

        condition.append('"');
        condition.append(XmlUtil.escapeXQueryContent(id));
        condition.append("\")");

        condition.append(" and cs:instanceSlots/");
        condition.append(attrSlotPrefix);
        condition.append(":attributeKey = \"");
        condition.append(attributeKey);
        condition.append("\"]");

        return condition.toString();
    }//generateInternalClassificationPredicateQuery

}//ClassificationAttributePredicate
