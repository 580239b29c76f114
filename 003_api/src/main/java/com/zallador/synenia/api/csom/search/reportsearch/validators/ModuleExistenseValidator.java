/*
 * Checks that the XQuery function named by a report search is declared in the module stored under
 * the search's namespace. validate fills a query template with the escaped namespace and function
 * name and runs it through XQueryUtil. It adds a single ERROR validation info when no function
 * name matches; otherwise it returns an empty collection.
 */
package com.zallador.synenia.api.csom.search.reportsearch.validators;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.impl.CSOSearchImpl;
import com.zallador.synenia.api.csom.search.reportsearch.CSOReportSearch;
import com.zallador.synenia.api.csom.search.reportsearch.XQueryUtil;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfoImpl;
import com.zallador.synenia.api.csom.search.validation.ValidationInfoType;
import com.zallador.synenia.api.csom.search.validation.Validator;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;

import javax.xml.xquery.XQResultSequence;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

public class ModuleExistenseValidator implements Validator {

    private SyneNiaSession session;
    /**
     * Locale in which the validation message text is rendered.
     */
    private Locale locale;
    private static final Logger LOGGER = Logger.getLogger(CSOSearchImpl.class);


    public ModuleExistenseValidator(SyneNiaSession session, Locale locale) {
        super();
        this.session = session;
        this.locale = locale;
    }

    /**
     * Selects function names in modules whose targetNamespace equals the $$Namespace value and
     * keeps those ending in a colon followed by the $$xqueryFunction value. A prefixed name such
     * as p:f therefore matches function name f.
     */
    static final String xqueryText =
            "import module namespace ino='http://namespaces.zallador.com/tamino/response2';\n"
                    + "let $fn := collection('ino:source')/ino:module[@ino:targetNamespace='$$Namespace']/ino:function \n"
                    + "for $i in $fn/@ino:name \n" + "where fn:ends-with($i,':$$xqueryFunction') \n" + "return $i \n";

    /**
     * Method to verify the existence of Xquery Function.
     * 
     * @param csoSearch the report search whose XQuery function is checked
     * @throws CLLException 
     */
    @Override
    public Collection<CSOValidationInfo> validate(CSOSearch csoSearch) throws CLLException {
        ValidationInfoType validationInfoType = ValidationInfoType.ERROR;
        Collection<CSOValidationInfo> validationInfos = new ArrayList<CSOValidationInfo>();

        CSOReportSearch reportSearch = (CSOReportSearch) csoSearch;
        // replaceAll reads its pattern as a regex, so the dollar signs are escaped.
        // Matcher.quoteReplacement keeps any dollar sign or backslash in the value literal instead
        // of reading it as a group reference. Example: namespace urn:a and name f give
        // targetNamespace='urn:a' and ends-with($i,':f').
        String queryString =
                ModuleExistenseValidator.xqueryText.replaceAll("\\$\\$Namespace",
                        Matcher.quoteReplacement(escapeStringLiteral(reportSearch.getxQueryFnNamespace())));
        queryString = queryString.replaceAll("\\$\\$xqueryFunction",
                Matcher.quoteReplacement(escapeStringLiteral(reportSearch.getxQueryFnName())));

        LOGGER.debug("Query generated for verifying existense of Xquery Module:\n " + queryString);

        XQResultSequence resultSequence = XQueryUtil.executeQuery(queryString, session);
        Collection<Node> qryResult = XQueryUtil.getAsCollection(resultSequence);

        // An empty result means no matching function and is reported as one ERROR whose message
        // arguments are the namespace and the function name. One or several matches both count as
        // found.
        if (qryResult.isEmpty()) {
            CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
            validationInfo.setInfoType(validationInfoType.toString());
            CLLMessage cllmessage =
                    new CLLMessage("INMCLE0186", locale, new Object[] {reportSearch.getxQueryFnNamespace(),
                            reportSearch.getxQueryFnName()});
            validationInfo.setMessage(cllmessage.getMessage());
            validationInfos.add(validationInfo);
        }

        return validationInfos;
    }

    // Escapes a value for use inside a single-quoted XQuery string literal.
    private static String escapeStringLiteral(String value) {
        // Example: a'b&c becomes a''b&amp;c. Doubling the quote keeps it inside the literal, and &
        // is written as an entity because XQuery string literals expand entity references.
        return value.replace("&", "&amp;").replace("'", "''");
    }

}
