package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.cst.util.base.XmlUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * This class will generate the Predicate Query string for common attributes such as name,description 
 * owner, key, state and so on that SyneNia features.
 *
 * These attributes can be accessed directly and does not have any prefix or suffix to the attribute names.
 */
public class CommonAttributePredicate extends SimpleAttributePredicate {

    /**
     * This method will generate the Predicate Query string and will add to the base
     * business query. 
     *
     * @param bq the business query
     * @param attribute CommonAttribute object
     * @param operator the Operator
     * @param values the values to search for
     * @throws CLLException throws SyneNia Application Exception.
     *
     */
    @Override
    public void setPredicate(SyneNiaBusinessQuery bq, SyneNiaObjectAttribute attribute,
        Operator operator, Collection<?> values) throws CLLException {
        // The path is computed once. The creationDate, modifiedDate and requestedUser branches
        // overwrite it, and the state branch ignores it.
        String path = getPredicatePath(bq, attribute);
        String dataType = attribute.getDataType();
        try {
            // Attributes are matched on the QName string form "{namespace}localName". A QName not
            // listed here adds no predicate.
            if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}name")) {
                handleSimpleStringAttributes(bq, operator, values, path);
            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}description")) {
                handleSimpleStringAttributes(bq, operator, values, path);
            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion")) {
                handleVersionAttribute(bq, values, path, operator);
            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate")) {
                // Dates are read from the @crt and @mod attributes instead of the computed path.
                path = "@crt";
                handleSimpleDateAttributes(bq, operator, values, path, dataType, false);
            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate")) {
                path = "@mod";
                handleSimpleDateAttributes(bq, operator, values, path, dataType, false);

            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization")) {                
                // Object values are replaced by their ids. Any value that is not a
                // SyneNiaObject is dropped, so passing plain key strings leaves an empty
                // collection.
                values = getKeysForCSOMObjects(values);
                handleSimpleStringAttributes(bq, operator, values, path);

            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}owner")) {
                values = getKeysForCSOMObjects(values);
                handleSimpleStringAttributes(bq, operator, values, path);

            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}requestedUser")) {             
                values = getKeysForCSOMObjects(values);

                QName qName = bq
                    .getDoctypeQName("{http://namespaces.SyneNia.com/Schema}ConsumerApplication");
                String namespaceUri = qName.getNamespaceURI();
                String prefix = bq.getPrefixForNamespaceUri(namespaceUri, false);
                // When no prefix is registered for the namespace, "dt" is used, which gives
                // "cs:instanceSlots/dt:consumer.id".
                if (prefix.isEmpty())
                    prefix = "dt";
                path = "cs:instanceSlots/" + prefix + ":consumer.id";
                handleSimpleStringAttributes(bq, operator, values, path);
            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}key")) {
                handleSimpleStringAttributes(bq, operator, values, path);
            } else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}state")) {
                values = getKeysForCSOMObjects(values);
                // The operator is not used for state. Only the first key takes part.
                handleLCStateAttribute(bq, values);
            }
        } catch (ParseException cllException) {
            // The ParseException from date handling is wrapped so that callers see only
            // CLLException.
            throw CLLException.createCLLException("INMCLE0080",
                cllException, new Object[] { "CommonAttributePredicate" });
        }
    }

    /**
     * This method handle the State of the objects. This should checked for Lifecycle state.
     * @param bq Query body
     * @param values values of the states.
     */
    private void handleLCStateAttribute(SyneNiaBusinessQuery bq, Collection<?> values) {
        if (values == null || values.isEmpty())
            return;
        // Only the first value is used. The cast holds because getKeysForCSOMObjects yields
        // Strings.
        String keyToUse = (String)values.iterator().next();
        // This matches a classification whose concept is among the descendants of the key and
        // which is itself classified by the fixed concept key.
        StringBuffer predicateCondn = new StringBuffer().append("$ro/cs:classifications/cs:classification[./cs:concept = cs:descendantConceptKeys('")
            .append(keyToUse + "')").append(" and ").append(
                    "./cs:classifications/cs:classification/cs:concept = 'uddi:054b1e91-0160-11dd-a6f1-98ffe58bead2']");
        bq.addPredicate(predicateCondn.toString());
    }

    /**
     * Handles the version attribute. An equals search matches either the user version
     * or the "major.minor" version of the object.
     * @param bq SyneNiaBusinessQuery
     * @param values Value to be provided for search
     * @param userVersionXPath The version path.
     * @param operator the Operator.
     */
	private void handleVersionAttribute(SyneNiaBusinessQuery bq, Collection<?> values, String userVersionXPath,
			Operator operator) {
		String value = "";

		String majorVersion = "$ro/" + builtPart("cs", "majorVersion");
		String minorVersion = "$ro/" + builtPart("cs", "minorVersion");
		// Only Equals builds the combined predicate. Other operators go to the simple string
		// handler with the unprefixed path.
		if (operator.equals(Operator.Equals)) {
			if(values != null && !values.isEmpty()) {
				value = "\"" + XmlUtil.escapeXQueryContent((String) values.iterator().next()) + "\"";
			}
			// The "$ro/" prefix is added only on this branch. For example, a value of "1.2"
			// matches userVersion "1.2", or majorVersion 1 and minorVersion 2 joined as "1.2".
			userVersionXPath = "$ro/" + userVersionXPath;
			StringBuilder versionPredicate = new StringBuilder();
			versionPredicate.append(userVersionXPath).append(" = ").append(value).append(" or ").append(" concat(")
					.append("concat(" + majorVersion + ",\".\")").append("," + minorVersion + ")").append(" = ").append(value);
			bq.addPredicate(versionPredicate.toString());
		} else {
			handleSimpleStringAttributes(bq, operator, values, userVersionXPath);
		}
	}

    /**
     *  this method will list all the Keys for the given SyneNiaObject.
     * @param values values to be searched for.
     * @return values String 
     * @throws CLLException the CLLException
     */
	private Collection<String> getKeysForCSOMObjects(Collection<?> values) throws CLLException {
		// This never returns null. Null or empty input yields an empty collection.
		Collection<String> keyValues = new ArrayList<String>();

		if (values != null && !values.isEmpty()) {
			for (Object value : values) {
				if (value instanceof SyneNiaObject) {
					SyneNiaObject cso = (SyneNiaObject) value;
					keyValues.add(cso.getId());
				}
			}
		}

		return keyValues;
	}    
}
