package com.zallador.synenia.api.csom.search.reportsearch.validators;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.search.CSOParameter;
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
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

import javax.xml.xquery.XQResultSequence;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * Parameter validator class to check whether the numbers and names of the parameters
 * that are passed as a part of the CSOReportSearch are valid and same as that expected
 * by the XQuery API.
 */
public class ParameterValidator implements Validator {

	/**
	 * Used to run the XQuery lookups; whatever was passed to the constructor is kept as is.
	 */
	private SyneNiaSession session;

	private Locale locale;

	private static final Logger LOGGER = Logger.getLogger(CSOSearchImpl.class);

	/**
	 * Query to retrieve the number of parameters found in the XQuery API definition,
	 * which is then used to cross verify the number of parameters found in the CSOReportSearch
	 * instance.
	 */
	static final String parameterCountQuery = 
				"import module namespace ino='http://namespaces.zallador.com/tamino/response2'; \n" + 
				"let $fn := collection('ino:source')/ino:module[@ino:targetNamespace='$$Namespace']/ino:function \n" +
				"for $i in $fn \n" +
				"where fn:ends-with($i/@ino:name,':$$xqueryFunction') \n" +
				"return count($i/ino:parameter) \n";
	
	/**
	 * Query to retrieve the actual name of all the parameters in the XQuery function API Definition.
	 * This is used to verify the parameter names specified in the CSOReportSearch instance need to be
	 * compared with these names to check their validity.
	 */
	static final String parameterNameQuery =
			"import module namespace ino='http://namespaces.zallador.com/tamino/response2'; \n" +
			"let $fn := collection('ino:source')/ino:module[@ino:targetNamespace='$$Namespace']/ino:function \n" +
			"for $i in $fn \n" +
			"where fn:ends-with($i/@ino:name,':$$xqueryFunction') \n" +
			"return $i/ino:parameter/@ino:name \n";

	
	public ParameterValidator(SyneNiaSession session, Locale locale) {
		this.session = session;
		this.locale = locale;
	}

	/**
	 * Validates the number of parameters and validity of their names with that are
	 * found in the XQuery API definition
	 */
	public Collection<CSOValidationInfo> validate(CSOSearch csoSearch) throws CLLException {
		Collection<CSOValidationInfo> validationInfos = new ArrayList<CSOValidationInfo>();
		Boolean runNameValidation = true;
		CSOReportSearch reportSearch = (CSOReportSearch) csoSearch;

		/** Validate the number of parameters */
		CSOValidationInfo validationInfo = validateNumberOfParams(reportSearch);
		if (validationInfo!= null) {
			validationInfos.add(validationInfo);
			/**
			 * If the number of parameters are different, then parameter names need not be verified further
			 */
			runNameValidation = false;
		}

		if (runNameValidation) {
			/** Validate names of parameters */
			validationInfo = validateParameterNames(reportSearch);
			if (validationInfo!= null)
				validationInfos.add(validationInfo);
		}

		return validationInfos;
	}

	/**
	 * Validates the parameter names passed with the CSOReportSearch instance with that
	 * is found in the XQuery definition
	 * 
	 * @param reportSearch
	 * @return
	 * @throws CLLException
	 */
	private CSOValidationInfo validateParameterNames(
			CSOReportSearch reportSearch) throws CLLException {
		ValidationInfoType validationInfoType = ValidationInfoType.ERROR;
		CSOValidationInfoImpl validationInfo = null;
		// Single quotes are doubled because the value ends up inside a single-quoted XQuery string
		// literal. quoteReplacement is needed because replaceAll would otherwise read '$' and '\'
		// in the value as group references and escapes.
		String queryString = parameterNameQuery.replaceAll("\\$\\$Namespace",
				Matcher.quoteReplacement(reportSearch.getxQueryFnNamespace().replace("'", "''")));
		queryString = queryString.replaceAll("\\$\\$xqueryFunction",
				Matcher.quoteReplacement(reportSearch.getxQueryFnName().replace("'", "''")));
		
		LOGGER.debug("Query generated for verifying existense of Xquery Module:\n " + queryString);
		XQResultSequence resultSequence = XQueryUtil.executeQuery(queryString, session);
		Collection<Node> qryResult = XQueryUtil.getAsCollection(resultSequence);

		// Sets drop duplicate names on both sides, so a name given twice in the search counts
		// once.
		Set<String> expectedParams = new HashSet<String>();
		Set<String> actualParams = new HashSet<String>();
		for (Node paramNode : qryResult) {
			Node nameAttribute = paramNode.getAttributes().getNamedItem("ino:name");
			String paramName = nameAttribute.getNodeValue();
			expectedParams.add(paramName);
		}

		for (CSOParameter param : reportSearch.getParameters()) {
			actualParams.add(param.getName());
		}

		//List of parameters which are not matching
		expectedParams.removeAll(actualParams);

		// One ERROR lists every missing name as message arguments. It returns null when nothing is
		// missing.
		if (!expectedParams.isEmpty()) {
			validationInfo = new CSOValidationInfoImpl();
			validationInfo.setInfoType(validationInfoType.toString());
			CLLMessage cllmessage = new CLLMessage("INMCLE0185", locale, expectedParams.toArray());
			validationInfo.setMessage(cllmessage.getMessage());
		}

		return validationInfo;
	}

	/**
	 * Validates the number of parameters passed in the CSOReportSearch instance
	 * with that found in the XQuery definition.
	 * 
	 * @param reportSearch
	 * @return
	 * @throws CLLException
	 */
	private CSOValidationInfo validateNumberOfParams(CSOReportSearch reportSearch)
			throws CLLException {
		CSOValidationInfoImpl validationInfo = null;
		ValidationInfoType validationInfoType = ValidationInfoType.ERROR;

		// Same token substitution and quote doubling as in the name query, for the same reasons.
		String queryString = parameterCountQuery.replaceAll("\\$\\$Namespace",
				Matcher.quoteReplacement(reportSearch.getxQueryFnNamespace().replace("'", "''")));
		queryString = queryString.replaceAll("\\$\\$xqueryFunction",
				Matcher.quoteReplacement(reportSearch.getxQueryFnName().replace("'", "''")));

		LOGGER.debug("Query generated for verifying existense of Xquery Module:\n " + queryString);
		XQResultSequence resultSequence = XQueryUtil.executeQuery(queryString, session);
		Collection<Node> qryResult = XQueryUtil.getAsCollection(resultSequence);

		// Counts are compared as decimal strings. For example, the query yields "2" and a search
		// with 2 parameters gives "2", so they match.
		int size = reportSearch.getParameters().size();
		String currentReportSearchParameterCount = Integer.toString(size);

		/**
		 * If the query returns no result, the XQuery function is assumed
		 * to take no parameters
		 */
		String parametersRequiredForXquery = "0";
		if (!qryResult.isEmpty()) {
			// Only the first result is used. If several functions match the suffix, any later
			// counts are ignored.
			parametersRequiredForXquery = qryResult.iterator().next().getTextContent();
		}
			

		// A mismatch yields one ERROR carrying the expected and the supplied counts, in that
		// order. A match returns null.
		if (!parametersRequiredForXquery
				.equalsIgnoreCase(currentReportSearchParameterCount)) {
			validationInfo = new CSOValidationInfoImpl();
			validationInfo.setInfoType(validationInfoType.toString());
			CLLMessage cllmessage = new CLLMessage("INMCLE0184", locale,
					new Object[] { parametersRequiredForXquery,
							currentReportSearchParameterCount });
			validationInfo.setMessage(cllmessage.getMessage());
		}

		return validationInfo;
	}

}
