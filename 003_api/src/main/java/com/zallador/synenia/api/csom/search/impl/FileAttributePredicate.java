package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.FileAttribute;
import com.zallador.synenia.api.csom.attribute.impl.FileAttributeImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.Collection;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * ****************************************************************** General Description: Class
 * providing abilities to create JAXR predicate for FileAttributes
 * *****************************************************************
 * 
 */
public class FileAttributePredicate implements Predicate {

    private static final Logger logger = Logger.getLogger(FileAttributePredicate.class);

    /**
     * Template for two XQuery prolog functions. #sequenceNo# gives both the same suffix, so
     * repeated declarations in one query do not clash. #prefix# is the prefix bound to the
     * SyneNia schema namespace, and #uriComparison# is the where-clause URI test.
     */
    private static final String FIND_EXT_LINK_FUNC = "declare function local:extractFilename#sequenceNo#($path as xs:string) as xs:string * { let $items := fn:tokenize($path, \"/\") return $items[fn:last()] };"
            + " " + "declare function local:findExternalLink#sequenceNo#($uri as xs:string, $attrKey as xs:string) as xs:string * { "
            + "for $ro in collection(\"SyneNia\")/cs:externalLink where #uriComparison# and ($ro/cs:instanceSlots/#prefix#:attributeKey = $attrKey) "
            + "return $ro/cs:key };";

    /**
     * Returns without touching the query if the attribute is not a FileAttribute. Throws
     * INMCLE0089 for null or empty values. Values that are not SyneNiaFile are skipped.
     */
    @Override
    public void setPredicate(SyneNiaBusinessQuery bq, SyneNiaObjectAttribute attribute,
            Operator operator, Collection<?> values) throws CLLException {

        // Checks whether provided attribute is a FileAttribute. Returns if it is not
        if (!(attribute instanceof FileAttribute)) {
            logger.debug("The attribute provided in the FileAttributePredicate is not a FileAttribute. Hence returning");
            return;
        }

        // Checks Values to be processed
        if ((values != null) && !values.isEmpty()) {
            StringBuffer predicateString = new StringBuffer();
            // The connector switches to " or " after the first file, so two files give "((p1) or
            // (p2))".
            String connector = "(";
            for (Object value : values) {
                // Check instance class of value
                if (!(value instanceof SyneNiaFile)) {
                    continue;
                }
                predicateString.append(connector);
                connector = " or ";
                predicateString.append('(');
                String predicate = null;
                SyneNiaFile fileValue = (SyneNiaFile) value;
                try {
                    predicate = getPredicate(attribute, fileValue.getURI(), bq);
                } catch (JAXRException e) {
                    throw CLLException.createCLLException("INMCLE0049",
                            e, new Object[] {
                                "FileAttributePredicate"
                            });
                }
                predicateString.append(predicate);
                predicateString.append(')');
            }

            // Only add a closing parenthesis if at least one condition has been added
            if (!predicateString.toString().isEmpty()) {
                predicateString.append(')');
            }

            if (logger.isDebugEnabled()) {
                logger.debug("Query String in ClassificationPredicate: " + predicateString.toString());
            }

            bq.addPredicate(predicateString.toString());
        } else {
            throw CLLException.createCLLException("INMCLE0089", new Object[] {
                "FileAttributePredicate"
            });
        }
    }

    /**
     * Every call appends a new declaration pair to the prolog, so each file value calls its own
     * numbered function.
     */
    private String getPredicate(SyneNiaObjectAttribute attribute, String value,
            SyneNiaBusinessQuery bq) throws JAXRException, CLLException {
        String slotPrefix;
        String uriComparison;
        String findExtLinkFunc;
        String predicate;

        // Must run before addPrologExtension below, because the number is derived from the
        // declarations already in the prolog.
        String sequenceNo = getSequenceNo(bq.getPrologExtension(),
                "declare function local:extractFilename");
        slotPrefix = bq.getPrefixForNamespaceUri("http://namespaces.SyneNia.com/Schema", false);

        uriComparison = " $ro/cs:externalURI = $uri ";
        findExtLinkFunc = FIND_EXT_LINK_FUNC.replace("#prefix#", slotPrefix);
        findExtLinkFunc = findExtLinkFunc.replace("#sequenceNo#", sequenceNo);
        findExtLinkFunc = findExtLinkFunc.replace("#uriComparison#", uriComparison);

        bq.addPrologExtension(findExtLinkFunc);

        FileAttributeImpl fileAttribute = (FileAttributeImpl) attribute;
        String attrKey = fileAttribute.getAttributeKey();
        // The URI and attribute key are escaped before being placed inside the double-quoted
        // literals.
        predicate = "$ro/cs:externalLinks[cs:externalLink = local:findExternalLink" + sequenceNo
                + "(\"" + escapeStringLiteral(value) + "\", \"" + escapeStringLiteral(attrKey) + "\")]";

        return predicate;
    }

    /**
     * Escapes a value for use inside a double-quoted XQuery string literal.
     * 
     * @param text - The raw value, may be null
     * @return The escaped value, or null if the value was null
     */
    private static String escapeStringLiteral(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("\"", "\"\"");
    }

    /**
     * Returns number of already populated previous prolog statements
     * 
     * @param queryPart - Query part in which statement are added
     * @param fragment - The text before the sequence number
     * @return String representing sequence no
     * @throws JAXRException If there is an error occurred while getting the sequence number of the
     *             predicate.
     */
    protected String getSequenceNo(String queryPart, String fragment) throws JAXRException {
        String sequenceNo = "";
        if (queryPart != null) {
            int lastVarIndex = queryPart.lastIndexOf(fragment);
            if (lastVarIndex >= 0) {
                String lastSequenceNo = queryPart.substring(lastVarIndex + fragment.length())
                        .replaceFirst("[^0-9].*$", "");
                sequenceNo = (lastSequenceNo.equals("")) ? "2" : Integer.toString(Integer
                        .parseInt(lastSequenceNo) + 1);
            }
        }
        return sequenceNo;
    }
}
