/*
 * Runs a report as a call to a function in an XQuery library module, and binds caller-supplied
 * parameter values as external variables. buildQuery assembles the query text from the namespace
 * and function name held in xqueryFunction and from the parameters: an import of the module under
 * the prefix ns, one external variable declaration per parameter, and a call that passes every
 * variable in order. execute and getResultSize each create an expression on the session's
 * read-only connection, bind every parameter through bindParameter, then run either the call or a
 * count of it. Values come from paramKeyValueMap, keyed by parameter name, so for each parameter
 * the declared type, the cardinality marker and the binding must agree. Scope, sort and condition
 * members of the general search are rejected.
 */
package com.zallador.synenia.api.csom.search.reportsearch;

import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOParameter;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.impl.CSOSearchImpl;
import com.zallador.synenia.api.csom.search.reportsearch.validators.ModuleExistenseValidator;
import com.zallador.synenia.api.csom.search.reportsearch.validators.NullValidator;
import com.zallador.synenia.api.csom.search.reportsearch.validators.ParameterValidator;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.csom.search.validation.Validator;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.xqj.extension.TXQSequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.datatype.Duration;
import javax.xml.namespace.QName;
import javax.xml.xquery.XQConnection;
import javax.xml.xquery.XQException;
import javax.xml.xquery.XQExpression;
import javax.xml.xquery.XQItem;
import javax.xml.xquery.XQItemType;
import javax.xml.xquery.XQResultSequence;

import org.apache.log4j.Logger;

/**
 * This class represent a Report Search object.
 * 
 */
public class CSOReportSearch extends CSOSearchImpl
{
	/**
	 * Stays null until setParameters is called and must be set before execute, getResultSize or
	 * buildQuery, which iterate it; its iteration order fixes the order of arguments in the
	 * generated function call.
	 */
	private Collection<CSOParameter>	parameters		= null;

	/**
	 * Filled once by the constructor; validate runs these validators in list order.
	 */
	private Collection<Validator>		validators;

	/**
	 * Kept alongside the superclass copy; its owner locale is used for messages and validators,
	 * and execute and getResultSize cast it to SyneNiaSessionImpl to get the read-only connection.
	 */
	private SyneNiaSession			session			= null;

	/**
	 * Holds the module namespace and the function name; defineImportModule and addReturnStatment
	 * read both, so both setters must be called before a query is built.
	 */
	private XqueryFunction				xqueryFunction	= new XqueryFunction();

	/**
	 * Handed unchanged to each CSOReportSearchResult; no method shown here reads it.
	 */
	private String						idAttribute		= null;

	/**
	 * Separates the lines of the generated query text.
	 */
	final static String					lineSeperator	= System.getProperty("line.separator");

	private static final Logger			LOGGER			= Logger
																.getLogger(CSOReportSearch.class);

	private boolean						isInternal		= false;

	/**
	 * Holds the two values that name the called function: the namespace goes into the import
	 * declaration, and the name follows the ns prefix in the call.
	 */
	private static class XqueryFunction {
		private String	namespace;
		private String	name;

		public String getNamespace() {
			return namespace;
		}

		public void setNamespace(String namespace) {
			this.namespace = namespace;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Override
	public Collection<CSOParameter> getParameters() {
		return parameters;
	}

	/**
	 * Sets the parameteres.
	 * 
	 * @param parameters
	 *            the new parameters
	 */
	public void setParameters(Collection<CSOParameter> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Sets the x query fn namespace.
	 * 
	 * @param namespace
	 *            the new x query fn namespace
	 */
	public void setxQueryFnNamespace(String namespace) {
		xqueryFunction.setNamespace(namespace);

	}

	/**
	 * Sets the x query fn name.
	 * 
	 * @param name
	 *            the new x query fn name
	 */
	public void setxQueryFnName(String name) {
		xqueryFunction.setName(name);
	}

	/**
	 * Gets the x query fn namespace.
	 * 
	 * @return the x query fn namespace
	 */
	public String getxQueryFnNamespace() {
		return xqueryFunction.getNamespace();
	}

	/**
	 * Gets the x query fn name.
	 * 
	 * @return the x query fn name
	 */
	public String getxQueryFnName() {
		return xqueryFunction.getName();
	}

	/**
	 * Sets the iD attribute.
	 * 
	 * @param idAttribute
	 *            the new iD attribute
	 */
	public void setIDAttribute(String idAttribute) {
		this.idAttribute = idAttribute;
	}

	
	 /**
	 * Initialize the Report Search for the given session.
	 *
	 * @param	objectManager		The SyneNiaObjectManager handle.
	 * @param	session				The SyneNiaSession object.
	 * @throws CLLException
	 * 
	 */
	public CSOReportSearch(SyneNiaObjectManager objectManager, SyneNiaSession session)
			throws CLLException {
		super(session);

		this.session = session;
		// Parameters left unset are looked up here too, so the map exists before any is set.
		paramKeyValueMap = new HashMap<String, List<Object>>();

		// Must run after the session field is stored, because the validators are built from that
		// field and its owner locale.
		initializePreDefinedValidators();
	}

	@Override
	public CSOSearchResult execute() throws CLLException {
		// The session must be a SyneNiaSessionImpl, otherwise this cast throws
		// ClassCastException.
		XQConnection xqConnection = ((SyneNiaSessionImpl) session)
				.getReadOnlyXQConnection();
		XQResultSequence resultSeq = null;
		String queryString = null;
		XQExpression expression = null;

		try {
			// Bindings attach to the expression and apply to the text passed to executeQuery, so
			// every declared variable must be bound before that call.
			queryString = buildQuery(false);

			expression = xqConnection.createExpression();

			// Every declared variable needs a binding, so each parameter is bound even when it has
			// no stored value.
			for (CSOParameter param : parameters) {
				bindParameter(expression, param, xqConnection);
			}

			resultSeq = expression.executeQuery(queryString);

			// The expression stays open and passes to the result together with the sequence,
			// because the result reads items lazily; the result then closes both.
			return new CSOReportSearchResult(session, resultSeq,
					getResultAttributes(), idAttribute, this, expression);
		}
		catch (XQException xqException) {
			LOGGER.error(xqException.getMessage(), xqException);
			// Walks to the deepest cause so the message reports the underlying error rather than
			// the wrapper; for example, an XQException caused by A, which is caused by B, yields
			// B's message, while one with no cause reports its own message.
			Throwable rootCause = xqException.getCause();
			if (rootCause == null) {
				rootCause = xqException;
			}
			else {
				while (rootCause.getCause() != null) {
					rootCause = rootCause.getCause();
				}
			}

			// The localized message carries only that root message; the original XQException stays
			// attached as the cause.
			CLLMessage msg = new CLLMessage("INMCLE0247",
					session.getOwnerLocale(),
					new Object[] { rootCause.getMessage() });
			throw new CLLException(msg, xqException);

		}
		finally {
			// The expression is closed here only when no result sequence was produced.
			if (resultSeq == null && expression != null) {
				try {
					expression.close();
				}
				catch (XQException e) {
					LOGGER.debug(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Counts the report's items by running count() over the same call with the same bindings, in a
	 * separate expression that is closed on every path. Any XQException or CLLException is logged
	 * at debug level and yields 0, so a result of 0 means either no items or a failed count.
	 */
	public int getResultSize() {
		XQResultSequence result = null;
		XQExpression countQryExpression = null;
		try {
			XQConnection xqConnection = ((SyneNiaSessionImpl) session)
					.getReadOnlyXQConnection();
			countQryExpression = xqConnection.createExpression();

			for (CSOParameter param : getParameters()) {
				bindParameter(countQryExpression, param, xqConnection);
			}

			String cntQry = buildQuery(true);
			result = countQryExpression.executeQuery(cntQry);

			// count() returns exactly one integer item, so a single advance positions the sequence
			// on it.
			result.next();
			return result.getInt();
		}
		catch (XQException xqException) {
			LOGGER.debug(xqException.getMessage(), xqException);
			return 0;
		}
		catch (CLLException cllException) {
			LOGGER.debug(cllException.getMessage(), cllException);
			return 0;
		}
		finally {
			try {
				if (countQryExpression != null) {
					countQryExpression.close();
				}
			}
			catch (XQException e) {
				// A failed close is printed but does not change the count already returned.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Values are looked up by parameter name in paramKeyValueMap, and type names match
	 * case-insensitively. A missing entry binds an empty string list, which matches the xs:string
	 * that getParameterType declares for it, made optional or repeated by declareExternalParameters.
	 */
	private void bindParameter(XQExpression expression, CSOParameter param,
			XQConnection xqConnection) throws XQException, CLLException {

		// The QName has no namespace, matching the unprefixed $name that declareExternalParameters
		// writes.
		QName paramQName = new QName(param.getName());
		List<Object> parameterValues = paramKeyValueMap.get(param.getName());

		if (parameterValues != null) {
			String dataType = param.getType();

			// Each of these types is bound as text; the comparison ignores case, so "XS:String"
			// also takes this branch.
			if (dataType.equalsIgnoreCase("xs:string")
					|| dataType.equalsIgnoreCase("xs:NCName")
					|| dataType.equalsIgnoreCase("xs:anyURI")
					|| dataType.equalsIgnoreCase("CS:internationalStringType")
					|| dataType.equalsIgnoreCase("CS:richText_type")
					|| dataType.equalsIgnoreCase("CS:internationalRichText_type")
					|| dataType.equalsIgnoreCase("CS:ipv4_type")
					|| (dataType.equalsIgnoreCase("CS:ipv6_type"))
					|| dataType.equalsIgnoreCase("CS:emailAddress_type")) {
				bindStringParameter(expression, xqConnection, paramQName,
						parameterValues);
			}
			else if (dataType.equalsIgnoreCase("xs:boolean")) {
				bindBooleanParameter(expression, xqConnection, paramQName,
						parameterValues);
			}
			else if (dataType.equalsIgnoreCase("xs:double")) {
				bindDoubleParameter(expression, xqConnection, paramQName,
						parameterValues);
			}
			else if (dataType.equalsIgnoreCase("xs:integer")) {
				bindIntegerParameter(expression, xqConnection, paramQName,
						parameterValues);
			}
			else if (dataType.equalsIgnoreCase("xs:dateTime")) {
				bindDateTimeParameter(expression, xqConnection, paramQName,
						parameterValues);
			}
			else if (dataType.equalsIgnoreCase("xs:duration")) {
				bindDurationParameter(expression, xqConnection, paramQName,
						parameterValues);
			}
			// To handle key converter types
			else {

				// Every other type is treated as a key converter: each value that is a
				// SyneNiaObject is replaced by its id and bound as a string, and any other value
				// is left out. For values [objA, objB] this binds the two ids as a sequence, which
				// matches the xs:string that getParameterType declares when the first value is a
				// SyneNiaObject.
				List<Object> uddiKeyValues = new ArrayList<Object>();
				for (Object obj : parameterValues) {
					if (obj instanceof SyneNiaObject) {
						SyneNiaObject cso = (SyneNiaObject) obj;
						String uddiKey = cso.getId();
						uddiKeyValues.add(uddiKey);
					}
				}
				bindStringParameter(expression, xqConnection, paramQName,
						uddiKeyValues);
			}
		}
		else {
			bindStringParameter(expression, xqConnection, paramQName,
					new ArrayList<Object>());
		}
	}

	private void bindDurationParameter(XQExpression expression,
			XQConnection xqConnection, QName paramQName,
			List<Object> parameterValues) throws XQException {
		List<Object> convertedValues = new ArrayList<Object>();
		for (Object obj : parameterValues) {
			// Each value must be a Duration; it reaches the query as text, in line with the
			// xs:string that getParameterType declares for "xs:duration".
			String stringValueToReturn = CLLUtil.toString((Duration) obj);
			convertedValues.add(stringValueToReturn);
		}
		bindStringParameter(expression, xqConnection, paramQName,
				convertedValues);

	}

	private void bindDateTimeParameter(XQExpression expression,
			XQConnection xqConnection, QName paramQName,
			List<Object> parameterValues) throws XQException {
		// A single value is bound as one item, while zero or several values are bound as a
		// sequence, so an empty list yields the empty sequence. Each value must be a Date and is
		// converted to its XML lexical form before it becomes an item.
		if (parameterValues.size() == 1) {
			XQItemType xqItemType = xqConnection
					.createAtomicType(16);
			Date value = (Date) parameterValues.get(0);
			String stringValue = XMLDataTypeConverter.toXMLFormat(value);
			XQItem item = xqConnection.createItemFromAtomicValue(stringValue, xqItemType);

			// Bind the String value as an XQItem object
			expression.bindItem(paramQName, item);
		}
		else {
			ArrayList<XQItem> items = new ArrayList<XQItem>();

			for (Object obj : parameterValues) {
				XQItemType xqItemType = xqConnection
						.createAtomicType(16);
				Date value = (Date) obj;
				String stringValue = XMLDataTypeConverter.toXMLFormat(value);

				XQItem item = xqConnection.createItemFromAtomicValue(stringValue,
						xqItemType);
				items.add(item);
			}

			// The created sequence is cast to TXQSequence, so the connection must produce that
			// type.
			TXQSequence s = (TXQSequence) xqConnection.createSequence(items
					.iterator());
			expression.bindSequence(paramQName, s);
		}
	}

	private void bindStringParameter(XQExpression expression,
			XQConnection xqConnection, QName paramQName,
			List<Object> parameterValues) throws XQException {
		// Exactly one value is bound as a single string; zero or more than one become a sequence
		// of string items, and zero gives the empty sequence that a '?' or '*' declaration
		// accepts. Every value must be a String, otherwise the cast throws ClassCastException.
		if (parameterValues.size() == 1){
			expression.bindString(paramQName, (String) parameterValues.iterator().next(), null);
		}else {
			ArrayList<XQItem> items = new ArrayList<XQItem>();

			for (Object obj : parameterValues) {
				String v = (String) obj;
				items.add(xqConnection.createItemFromString(v, null));
			}

			TXQSequence s = (TXQSequence) xqConnection.createSequence(items.iterator());
			expression.bindSequence(paramQName, s);
		}
	}

	private void bindDoubleParameter(XQExpression expression,
			XQConnection xqConnection, QName paramQName,
			List<Object> parameterValues) throws XQException {
		// Uses the same single-or-sequence split as bindStringParameter; each value must be a
		// Double.
		if (parameterValues.size() == 1) {
			expression.bindDouble(paramQName, (Double) parameterValues
					.iterator().next(), null);
		}
		else {
			ArrayList<XQItem> items = new ArrayList<XQItem>();

			for (Object obj : parameterValues) {
				Double v = (Double) obj;
				items.add(xqConnection.createItemFromDouble(v.doubleValue(), null));
			}

			TXQSequence s = (TXQSequence) xqConnection.createSequence(items
					.iterator());
			expression.bindSequence(paramQName, s);
		}

	}

	private void bindIntegerParameter(XQExpression expression,
			XQConnection xqConnection, QName paramQName,
			List<Object> parameterValues) throws XQException {
		// Uses the same single-or-sequence split; each value must be an Integer and is bound as an
		// int.
		if (parameterValues.size() == 1) {
			expression.bindInt(paramQName, (Integer) parameterValues.iterator().next(),
					null);
		}
		else {
			ArrayList<XQItem> items = new ArrayList<XQItem>();

			for (Object obj : parameterValues) {
				Integer v = (Integer) obj;
				items.add(xqConnection.createItemFromInt(v.intValue(), null));
			}

			TXQSequence s = (TXQSequence) xqConnection.createSequence(items.iterator());
			expression.bindSequence(paramQName, s);
		}

	}

	private void bindBooleanParameter(XQExpression expression,
			XQConnection xqConnection, QName paramQName,
			List<Object> parameterValues) throws XQException {
		// Uses the same single-or-sequence split; each value must be a Boolean.
		if (parameterValues.size() == 1){
			expression.bindBoolean(paramQName, (Boolean) parameterValues.iterator().next(), null);
		}else {
			ArrayList<XQItem> items = new ArrayList<XQItem>();

			for (Object obj : parameterValues) {
				Boolean v = (Boolean) obj;
				items.add(xqConnection.createItemFromBoolean(v.booleanValue(), null));
			}

			TXQSequence s = (TXQSequence) xqConnection.createSequence(items.iterator());
			expression.bindSequence(paramQName, s);
		}
	}

	/**
	 * The parts must come in this order, because the import and the declarations form the query
	 * prolog and the call is its body. Example: namespace "urn:r", function "f", parameter a of
	 * type xs:integer, multi-valued, with values [1,2], and parameter b of type xs:string,
	 * single-valued, with value ["x"]. This gives the lines import module namespace ns='urn:r';
	 * declare variable $a as xs:integer* external; declare variable $b as xs:string external;
	 * ns:f($a,$b). With isCountQry the last line becomes count(ns:f($a,$b)).
	 */
	private String buildQuery(boolean isCountQry) {
		StringBuilder qryString = new StringBuilder();
		defineImportModule(qryString);
		declareExternalParameters(qryString);
		addReturnStatment(isCountQry, qryString);

		return qryString.toString();
	}

	private void addReturnStatment(boolean isCountQry, StringBuilder qryString) {
		// %PARAM% is replaced by the whole call text only when a count is requested.
		String countFunction = "count(%PARAM%)";

		StringBuilder returnStmt = new StringBuilder();
		// The ns prefix must match the one declared in defineImportModule.
		returnStmt.append("ns:").append(xqueryFunction.getName()).append('(');

		Iterator<CSOParameter> paramIterator = parameters.iterator();
		while (paramIterator.hasNext()) {
			CSOParameter param = paramIterator.next();
			returnStmt.append('$').append(param.getName());

			// Commas go only between arguments, so a search with no parameters produces "ns:f()".
			if (paramIterator.hasNext()) {
				returnStmt.append(',');
			}
		}
		returnStmt.append(')');

		if (isCountQry) {
			returnStmt = new StringBuilder(countFunction.replace(
					"%PARAM%", (returnStmt)));
		}

		// The separator is added after any wrapping, so the plain query and the count query both
		// end with one line break.
		returnStmt.append(lineSeperator);
		qryString.append(returnStmt);
	}

	private void declareExternalParameters(StringBuilder qryString) {
		for (CSOParameter param : parameters) {
			qryString.append("declare variable $").append(param.getName())
					.append(" as ").append(getParameterType(param));

			// Multi-valued parameters are declared with '*' so that a sequence can be bound. A
			// single-valued one without values is bound as an empty sequence, so it takes '?'.
			if (param.isMultiValued()) {
				qryString.append('*');
			}
			else if (RegistryUtil.isEmpty(paramKeyValueMap.get(param.getName()))) {
				qryString.append('?');
			}
			qryString.append(" external;").append(lineSeperator);
		}
	}

	/**
	 * Chooses the declared type from the stored values as well as from the parameter. A missing
	 * map entry gives xs:string, as does a first value that is a SyneNiaObject, or the type
	 * "xs:duration". An empty list falls through to the parameter's own type. For example, values
	 * [objA] give xs:string whatever type the parameter names.
	 */
	private String getParameterType(CSOParameter param) {
		// If no value use xs:string
		if (paramKeyValueMap.get(param.getName()) == null) {
			return "xs:string";
		}
		// If its key converter type or duration type use string
		else if ((!paramKeyValueMap.get(param.getName()).isEmpty()
				&& paramKeyValueMap.get(param.getName()).iterator().next() instanceof SyneNiaObject)
				|| param.getType().equals("xs:duration")) {
			return "xs:string";
		}
		else {
			return param.getType();
		}
	}

	private void defineImportModule(StringBuilder qryString) {
		// The module is imported by namespace alone, with no location hint, so the XQuery engine
		// must be able to resolve it from the namespace.
		qryString.append("import module namespace ns='")
				.append(xqueryFunction.getNamespace()).append("';")
				.append(lineSeperator);
	}

	@Override
	public Collection<String> getParameterTokens() {
		// Built on the first call and cached in parameterTokens, so later changes to parameters do
		// not alter the returned tokens. Parameters with a null name are skipped, and a null
		// parameters collection gives an empty list.
		if (parameterTokens == null) {
			parameterTokens = new ArrayList<String>();

			if (parameters != null) {
				for (CSOParameter param : parameters) {
					String paramName = param.getName();

					if (paramName != null) {
						parameterTokens.add(paramName);
					}
				}
			}
		}
		return parameterTokens;
	}

	private void initializePreDefinedValidators() throws CLLException {
		// Replaces any earlier list; all three validators receive the owner locale that is read
		// here, at construction time.
		validators = new ArrayList<Validator>();

		Locale locale = session.getOwnerLocale();
		Validator nullValidator = new NullValidator(locale);
		ModuleExistenseValidator moduleExistenseValidator = new ModuleExistenseValidator(
				session, locale);
		ParameterValidator parameterValidator = new ParameterValidator(session,
				locale);

		// validate runs the validators in this order: null check, module existence, then
		// parameters.
		validators.add(nullValidator);
		validators.add(moduleExistenseValidator);
		validators.add(parameterValidator);
	}

	@Override
	public Collection<CSOValidationInfo> validate() throws CLLException {
		Collection<CSOValidationInfo> validationInfos = new ArrayList<CSOValidationInfo>();

		// Every validator runs even after an earlier one reports problems, and all findings are
		// returned together; an empty result means the search passed.
		for (Validator validator : validators) {
			Collection<CSOValidationInfo> vi = validator.validate(this);
			validationInfos.addAll(vi);
		}

		return validationInfos;
	}

	private void checkIfValid() throws CLLException {
		// Re-runs every validator and throws one generic message if any finding comes back; the
		// findings themselves are not passed on.
		if (!validate().isEmpty()) {
			CLLMessage cllmessage = new CLLMessage("INMCLI0181", session
					.getOwnerLocale(), new Object[0]);
			throw new CLLException(cllmessage);
		}
	}

	@Override
	public CSOSearch.SearchType getType() {
		return CSOSearch.SearchType.REPORTING;
	}

	@Override
	public boolean isInternal() {
		return isInternal;
	}

	/**
	 * Sets the internal.
	 * 
	 * @param isInternal
	 *            the new internal
	 */
	public void setInternal(boolean isInternal) {
		this.isInternal = isInternal;
	}

	/*
	 * Not supported.
	 * 
	 * UnsupportedOperationException is thrown in case search scope is used for
	 * search
	 */
	@Override
	public void setSearchScope(CSOSearchScope searchScope) {

		// A report search only runs the module function, so the scope, sort and condition setters
		// and getters throw UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	/*
	 * Not supported.
	 * 
	 * UnsupportedOperationException is thrown in case search scope is used for
	 * search
	 */
	@Override
	public void setSearchScopes(List<CSOSearchScope> searchScopes) {

		throw new UnsupportedOperationException();
	}

	@Override
	public void setSortSpecifier(List<CSOSortSpecifier> sortSpecifiers) {
		throw new UnsupportedOperationException();
	}

	@Override
	public CSOSearchScope getSearchScope() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<CSOSearchScope> getSearchScopes() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<CSOSortSpecifier> getSortSpecifier() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeResultAttribute(SyneNiaObjectAttribute attribute)
			throws CLLException {
		// The remove methods throw a CLLException with code INMCLE0075 instead, naming the method
		// and this class.
		throw CLLException.createCLLException("INMCLE0075", new Object[] {
				"removeResultAttribute()", "CSOReportSearch" });
	}

	@Override
	public boolean removeSearchCondition(CSOSearchCondition condition)
			throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] {
				"removeSearchCondition()", "CSOReportSearch" });
	}

	@Override
	public boolean removeSearchScope(CSOSearchScope scope) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] {
				"removeSearchScope()", "CSOReportSearch" });
	}

	@Override
	public void setConditions(Collection<CSOSearchCondition> conditions) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setMatchAnySpecifier(boolean matchAny) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<CSOSearchCondition> getConditions() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<CSOSearchScope> getEffectiveSearchScopes() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getMatchAnySpecifier() {
		throw new UnsupportedOperationException();
	}
}
