package com.zallador.synenia.api.csom.search.reportsearch.validators;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.api.common.exception.CLLException;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.xquery.XQConnection;
import javax.xml.xquery.XQException;
import javax.xml.xquery.XQPreparedExpression;
import javax.xml.xquery.XQResultSequence;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * Checks for a stored XQuery module with a given target namespace, using its own JAXR connection
 * rather than a session.
 */
public class NamespaceValidator {

    private SyneNiaConnection connection;
    private static final Logger LOGGER = Logger.getLogger(NamespaceValidator.class);


    public NamespaceValidator(SyneNiaConnection connection) {
        super();
        this.connection = connection;
    }

    /**
     * Unlike the function check in ModuleExistenseValidator, this query looks only for the module,
     * not for a function in it. The count is returned as a text node, because the result is read
     * as nodes.
     */
    static final String xqueryText =
        "import module namespace ino='http://namespaces.zallador.com/tamino/response2';"
            + "for $i in collection('ino:source')/ino:module[@ino:targetNamespace='$$Namespace']"
            + "return text{count($i)}";

    /**
     * Method to verify the existence of Xquery module which the Xquery Functions is referred to.
     * 
     * @param namespace the target namespace of the module
     * @throws CLLException
     */
    public boolean validate(String namespace) throws CLLException {
        // String.replace substitutes literally, so no regex quoting is needed here.
        String queryString = xqueryText.replace("$$Namespace", escapeStringLiteral(namespace));

        LOGGER.debug("Query generated for verifying existense of Xquery Module:\n " + queryString);

        XQResultSequence resultSequence = executeQuery(queryString, connection);
        try {
            Collection<Node> qryResult = getAsCollection(resultSequence);
            if (qryResult == null) {
                return false;
            }
            // Only the first result's text is read; the method returns true when that text is
            // non-empty.
            String moduleCount = qryResult.iterator().next().getTextContent();

            return !moduleCount.isEmpty();
        } finally {
            closeConnection(resultSequence);
        }
    }

    private static void closeConnection(XQResultSequence resultSequence) {
        if (resultSequence != null) {
            try {
                resultSequence.getConnection().close();
            } catch (XQException xqException) {
                LOGGER.error(xqException.getMessage(), xqException);
            }
        }
    }

    // Escapes a value for use inside a single-quoted XQuery string literal.
    private static String escapeStringLiteral(String value) {
        // A null namespace becomes an empty literal, so the query then looks for a module whose
        // target namespace is empty.
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("'", "''");
    }

    /**
     * JAXR and XQuery failures are logged, not thrown, so the caller receives null instead of an
     * exception. The XQConnection is closed here only when no result sequence is returned;
     * otherwise the caller closes it after reading the sequence.
     */
    public static XQResultSequence executeQuery(String queryString, SyneNiaConnection connection) throws CLLException {
        XQResultSequence resultSequence = null;
        XQConnection xqConnection = null;
        try {
            SyneNiaRegistryService regService = (SyneNiaRegistryService) connection.getRegistryService();
            xqConnection = regService.getConnection().getXQConnection();
            XQPreparedExpression expression = xqConnection.prepareExpression(queryString);
            resultSequence = expression.executeQuery();
        } catch (JAXRException jaxrException) {
            LOGGER.error(jaxrException.getMessage(), jaxrException);
        } catch (XQException xqException) {
            LOGGER.error(xqException.getMessage(), xqException);
        } finally {
            if (xqConnection != null && resultSequence == null) {
                try {
                    xqConnection.close();
                } catch (XQException xqException) {
                    LOGGER.error(xqException.getMessage(), xqException);
                }
            }
        }

        return resultSequence;
    }

    /**
     * Returns null, not an empty collection, when the sequence has no items; a failure to read an
     * item is thrown.
     */
    public static Collection<Node> getAsCollection(XQResultSequence resultSequence) throws CLLException {
        Collection<Node> resultNodes = null;
        try {
            if (resultSequence.next()) {
                resultNodes = new ArrayList<Node>();
                do {
                    Node node = resultSequence.getNode();
                    resultNodes.add(node);
                } while (resultSequence.next());
            }
        } catch (XQException xqException) {
            LOGGER.error(xqException.getMessage(), xqException);
            throw CLLException.createCLLException("INMCLE0247", xqException, new Object[] {xqException.getMessage()});
        }

        return resultNodes;
    }


}
