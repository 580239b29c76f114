package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.Collection;
import java.util.List;

/**
 * The CSOSearchConditions are used to define conditions for the search using where a specific property must exists or have a specific value. But it is also possible to use attributes of relationship for a search condition.
 * 
 *
 */
public interface CSOSearchCondition {

	/**
	 *
	 * The keyword condition aka searching by a single word or phrase, this ensures that only relevant results are found.
	 * 
	 */
	public static final String KeywordCondition = "KeywordConditon";
	/**
	 *
	 * The comparison condition is searching with simple logical expressions.
	 * 
	 */
	public static final String ComparisonCondition = "ComparisonCondition";
	/**
	 *
	 * The custom condition aka searching the SyneNia registry using a customized query.
	 * 
	 */
	public static final String CustomCondition = "CustomCondition";
	/**
	 *
	 * 
	 * The classification condition aka searching with predicates
	 */
	public static final String ClassificationCondition = "ClassificationCondition";

	/**
	 *
	 * 
	 * The Logs are searched according to a predefined settings /criteria
	 */
	public static final String LogsSearchCondition = "LogsSearchCondition";

	/**
	 * Returns the name of this search condition object.
	 * 
	 * @return the name.
	 */
	public String getName();

	/**
	 * Gets the display name of this object in the current language of the connected user.
	 * 
	 * @return the display name of this object.
	 */
	public String getDisplayName();

	/**
	 * Returns the type of the predicate.
	 * 
	 * @return the predicate.
	 * @throws CLLException
	 */
	public String getPredicate() throws CLLException;

	/**
	 * Sets the type of the predicate.
	 * 
	 * @param predicate
	 *            the predicate to set
	 * @throws CLLException
	 */
	public void setPredicate(String predicate) throws CLLException;

	/**
	 * Returns the name of the attribute.
	 * 
	 * @return the attribute
	 */
	public SyneNiaObjectAttribute getAttribute();

	/**
	 * Sets the value of the attribute parameter.
	 * 
	 * @param attribute
	 *            the attribute to set
	 * @throws CLLException
	 */
	public void setAttribute(SyneNiaObjectAttribute attribute) throws CLLException;

	/**
	 * Returns the value of the operator parameter.
	 * 
	 * @return the operator
	 */
	public Operator getOperator();

	/**
	 * Sets the value of the operator parameter.
	 * 
	 * @param operator
	 *            the operator to set
	 * @throws CLLException
	 */
	public void setOperator(Operator operator) throws CLLException;

	/**
	 * Sets the value of the operator parameter.
	 * 
	 * @param operator
	 *            the operator to set
	 * @throws CLLException
	 */
	public void setOperator(String operator) throws CLLException;

	/**
	 * Returns the value of the values parameter.
	 * 
	 * @return the values (raw, so that callers may read them as a Collection of Object)
	 */
	public List getValues();

	/**
	 * Sets the value of the values parameter.
	 * 
	 * @param values
	 *            the values to set
	 * @throws CLLException
	 */
	public void setValues(List<?> values) throws CLLException;

	/**
	 * Clones the CSOSearchCondition.
	 * 
	 * @return the clone object.
	 * @throws CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException;

	/**
	 * Returns the type of this search condition.
	 * 
	 * @return the type of this search condition.
	 * @throws CLLException
	 */
	public String getType() throws CLLException;

	/**
	 * Sets the value of the query-body-prefixes parameter.
	 * 
	 * @param queryBodyPrefixes
	 *            the query body prefixes
	 * @throws CLLException
	 */
	public void setQueryBodyPrefixes(Collection<String> queryBodyPrefixes) throws CLLException;

	/**
	 * Returns the value of the query-body-prefixes parameter.
	 * 
	 * @return the query body prefixes.
	 * @throws CLLException
	 */
	public Collection<String> getQueryBodyPrefixes() throws CLLException;

	/**
	 * Returns the value of the prolog extension.
	 * 
	 * @return the prolog extension.
	 */
	public String getPrologExtension();

	/**
	 * Sets the value of the prolog extension.
	 * 
	 * @param prologExtension
	 *            the prolog extension
	 */
	public void setPrologExtension(String prologExtension);
}
