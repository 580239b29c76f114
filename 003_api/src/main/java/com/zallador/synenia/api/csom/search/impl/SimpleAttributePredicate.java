/*
 * Turns one attribute search condition (attribute, operator, values) into predicates added to a
 * business query. setPredicate first derives an XQuery path from the attribute's QName, then maps
 * its data type string to a coarse type and hands off to a per-type handler. Each handler walks
 * the values and adds one predicate or comparison per value, except Between, which uses two values
 * at once. The two classification string attributes build a full classification predicate from the
 * QName and escaped values instead of comparing against the path. Handlers add nothing for
 * operators they do not handle.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.xml.datatype.Duration;
import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;

/**
 * @see com.zallador.synenia.api.csom.search.impl.Predicate
 */
public class SimpleAttributePredicate implements Predicate {

	/**
	 * Maps the attribute's data type to a query handler. SyneNiaObject and Unknown types end in
	 * INMCLE0090, and JAXR or parse failures are rethrown as INMCLE0080.
	 */
	public void setPredicate(final SyneNiaBusinessQuery bq, final SyneNiaObjectAttribute attribute, final Operator operator, final Collection<?> values) throws CLLException {
		try {
			// The path is resolved before the type switch, so a namespace prefix is looked up on
			// bq even for classification attributes, which then use the QName instead.
			final String path = getPredicatePath(bq, attribute);
			final String dataType = attribute.getDataType();
			// The mapping is case-insensitive, so for example "XS:DATETIME" becomes Date and
			// reaches handleSimpleDateAttributes with customTime set to false.
			switch (getLowLevelTypeFromAttributeDataType(dataType)) {
			case String:
				// Only the Local-Name and Namespace QNames take this branch; every other string
				// type compares values against the path.
				if(isClassficationStringAttribute(attribute)){
					handleClassificationStringAttributes(bq, operator, values,attribute.getQName().toString());
				} else {
					handleSimpleStringAttributes(bq, operator, values, path);
				}
				break;
			case Integer:
				handleSimpleIntegerAttributes(bq, operator, values, path);
				break;
			case Boolean:
				handleSimpleBooleanAttributes(bq, operator, values, path);
				break;
			case Duration:
				handleSimpleDurationAttribute(bq, operator, values, path, dataType);
				break;
			case Date:
				handleSimpleDateAttributes(bq, operator, values, path, dataType, false);
				break;
			default:
				throw CLLException.createCLLException("INMCLE0090", new Object[]{dataType});
			}
		} catch (final JAXRException jaxrException) {
			throw CLLException.createCLLException("INMCLE0080", jaxrException, new Object[]{"SimpleAttributePredicate"});
		} catch (final ParseException parseException) {
			throw CLLException.createCLLException("INMCLE0080", parseException, new Object[]{"SimpleAttributePredicate"});
		}
	}
	
	/**
	 * Only Equals adds anything, one comparison per value; each element is cast to Boolean, so an
	 * element of another type throws ClassCastException.
	 */
	private void handleSimpleBooleanAttributes(final SyneNiaBusinessQuery bq, final Operator operator, final Collection values, final String path) throws JAXRException {
		if (operator.equals(Operator.Equals)) {
			final Iterator iterator = values.iterator();
			Boolean value;
			while (iterator.hasNext()) {
				value = (Boolean)iterator.next();
				bq.addComparison(path, value);
			}
		}
	}

	/**
	 * Only Equals adds predicates, and elements that are not Duration are skipped rather than
	 * rejected; the raw data type string is passed on so PredicateUtils can format per type.
	 */
	private void handleSimpleDurationAttribute(SyneNiaBusinessQuery bq, final Operator operator, final Collection values, final String path, final String splAttribute) throws ParseException, CLLException {
		if (operator.equals(Operator.Equals)) {
			final Iterator iterator = values.iterator();
			Object dateValue;
			while (iterator.hasNext()) {
				dateValue = iterator.next();
				if (dateValue instanceof Duration)
					bq.addPredicate(PredicateUtils.addDurationComparision(path, (Duration)dateValue, "=", splAttribute));
			}
		}
	}

	/**
	 * On, Before and After map to "=", "<" and ">" and add one predicate per Date value, skipping
	 * other elements; customTime is passed unchanged to PredicateUtils.
	 */
	void handleSimpleDateAttributes(SyneNiaBusinessQuery bq, final Operator operator, final Collection values, final String path, final String splAttribute, final Boolean customTime) throws ParseException, CLLException {
		if (operator.equals(Operator.On)) {
			final Iterator iterator = values.iterator();
			Object dateValue;
			while (iterator.hasNext()) {
				dateValue = iterator.next();
				if (dateValue instanceof Date) {
					bq.addPredicate(PredicateUtils.addDateComparision(path, (Date)dateValue, "=", splAttribute, customTime));
				}
			}
		} else if (operator.equals(Operator.Before)) {
			final Iterator iterator = values.iterator();
			Object dateValue;
			while (iterator.hasNext()) {
				dateValue = iterator.next();
				if (dateValue instanceof Date) {
					bq.addPredicate(PredicateUtils.addDateComparision(path, (Date)dateValue, "<", splAttribute, customTime));
				}
			}
		
		} else if (operator.equals(Operator.After)) {
			final Iterator iterator = values.iterator();
			Object dateValue;
			while (iterator.hasNext()) {
				dateValue = iterator.next();
				if (dateValue instanceof Date) {
					bq.addPredicate(PredicateUtils.addDateComparision(path, (Date)dateValue, ">", splAttribute, customTime));
				}
			}
		} else if (operator.equals(Operator.Between)) {
			// The count is checked before any cast, so for example three dates throw INMCLE0091
			// carrying the operator name.
			if (values.size() != 2) {
				throw CLLException.createCLLException("INMCLE0091", new Object[]{operator.name()});
			}
			
			// The bounds follow the collection's iteration order, so the first element is the
			// lower bound; if either is not a Date nothing is added.
			final Object fromValue = values.toArray()[0];
			final Object toValue = values.toArray()[1];
			if (fromValue instanceof Date && toValue instanceof Date) {
				bq.addPredicate(PredicateUtils.addBetweenDateComparision(path, (Date)fromValue, (Date)toValue, splAttribute, customTime));
			}
		}
	}

	/**
	 * Double and Integer inputs are both widened to double, and each value adds its own predicate;
	 * for example values [3, 7.5] with Greater add two predicates, with 3.0 and 7.5.
	 */
	private void handleSimpleIntegerAttributes(final SyneNiaBusinessQuery bq, final Operator operator, final Collection values, final String path) {
		final Iterator valueIterator = values.iterator();
		Object value;
		double inputValue;
		while (valueIterator.hasNext()) {
			value = valueIterator.next();
			// Reset for each element, so any element that is neither Double nor Integer, including
			// null, is compared as 0.0 rather than reusing the previous number.
			inputValue = 0.0;
			if (value instanceof Double) {
				inputValue = ((Double)value).doubleValue();
			} else if (value instanceof java.lang.Integer) {
				inputValue = ((Integer)value).intValue();
			}
			
			switch (operator) {
			case Equals:
				bq.addPredicate(PredicateUtils.addComparison(path, inputValue, "="));
				break;
			case NotEquals:
				bq.addPredicate(PredicateUtils.addComparison(path, inputValue, "!="));
				break;
			case Greater:		
				bq.addPredicate(PredicateUtils.addComparison(path, inputValue, ">"));
				break;
			case Smaller:
				bq.addPredicate(PredicateUtils.addComparison(path, inputValue, "<"));
				break;
			case GreaterOrEquals:		
				bq.addPredicate(PredicateUtils.addComparison(path, inputValue, ">="));
				break;
			case SmallerOrEquals:
				bq.addPredicate(PredicateUtils.addComparison(path, inputValue, "<="));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Per-value operators use continue to go on to the next value, while Between leaves the loop
	 * after the first pass.
	 */
	void handleSimpleStringAttributes(SyneNiaBusinessQuery bq, final Operator operator, final Collection values, final String path) {
		final String starChar = "*";
		final Iterator valueIterator = values.iterator();
		String value;
		StringBuffer buffer = null;
		while (valueIterator.hasNext()) {
			value = (String)valueIterator.next();
			buffer = new StringBuffer();
			switch (operator) {
			case Equals:
				bq.addComparison(path, value);
				continue;
			case NotEquals:
				bq.addPredicate(PredicateUtils.addComparison(path, value, "!="));
				continue;
			case StartsWtih:	
				buffer.append(value).append(starChar);
				bq.addStartsWith(path, value);
				continue;
			case Contains:
				// The value is wrapped in wildcards, for example "abc" becomes "*abc*", before it
				// is handed to addContains.
				buffer.append(starChar).append(value).append(starChar);
				bq.addContains(path, buffer.toString());
				continue;
			case Between:
				// With any count other than two, Between adds nothing here, whereas the date
				// handler throws in that case.
				if (values.size() == 2) {
					final String fromValue = (String)values.toArray()[0];
					final String toValue = (String)values.toArray()[1];
					bq.addPredicate(PredicateUtils.addBetweenStringComparision(path, fromValue, toValue));
				}
				break;
			default:
				continue;
			}
			// Between uses both values at once, so the loop ends here
			break;
		}
	}
	
	/**
	 * Each value gets its own classification predicate limited to the scheme key for qname; the
	 * operator selects the value test: equality, inequality, tf:starts-with or tf:containsText.
	 */
	private void handleClassificationStringAttributes(final SyneNiaBusinessQuery bq, final Operator operator, 
			final Collection values,final String qname) {
		final Iterator valueIterator = values.iterator();
		String value;
		StringBuffer predicate = null;
		while (valueIterator.hasNext()) {
			// Values are escaped before being spliced into the double-quoted literals below.
			value = escapeXQueryString((String)valueIterator.next());
			predicate = new StringBuffer("($ro/cs:classifications/cs:classification[(cs:classificationScheme = \"").
					append(getSchemeKey(qname)).append("\") and ");
			switch (operator) {
			case Equals:
				predicate.append(" (cs:value = \""+value+"\")]) ");
				break;
			case NotEquals:
				predicate.append(" (cs:value != \""+value+"\")]) ");
				break;
			case StartsWtih:
				predicate.append(" (cs:value[tf:starts-with(.,\""+value+"\")])]) ");
				break;
			case Contains:
				predicate.append(" (cs:value[tf:containsText(.,\""+value+"\")])]) ");
				break;
			// Other operators skip to the next value, so the addPredicate call below is reached
			// only for the four handled ones.
			default:
				continue;
			}
			bq.addPredicate(predicate.toString());
		}
	}

	/**
	 * Escapes a value for use inside a double-quoted XQuery string literal.
	 */
	private String escapeXQueryString(final String value) {
		if (value == null)
			return null;
		// Replaces & first, so the &amp; it produces is not escaped again. A quote is escaped by
		// doubling it, as XQuery string literals require.
		return value.replace("&", "&amp;").replace("\"", "\"\"");
	}
	
	/**
	 * Assembles the XQuery predicate path for the given attribute.
	 * For international string attributes the path is extended by the
	 * "localString" element.
	 * 
	 * @param bq the business query
	 * @param attribute current attribute
	 * @return predicate path
	 * @throws CLLException
	 */
	protected String getPredicatePath(SyneNiaBusinessQuery bq, final SyneNiaObjectAttribute attribute) throws CLLException {
		final String localStringConstant = "localString";
		
		String qName = attribute.getQName().toString();
		
		String namespaceUri = QName.valueOf(qName).getNamespaceURI();
		String prefix = bq.getPrefixForNamespaceUri(namespaceUri, false);
		String name = QName.valueOf(qName).getLocalPart();	

		StringBuffer strBuf = new StringBuffer();		
		// For example, a QName "{ns}title" whose namespace bq maps to prefix "p" gives "p:title",
		// and an international string attribute "{ns}name" gives "p:name/cs:localString".
		strBuf.append(builtPart(prefix, name));

		//if international string
		if(isInternationalStringAttribute(attribute)){
			// The localString step always uses the cs prefix, whatever prefix the attribute's own
			// namespace resolved to.
			prefix = "cs";
			strBuf.append('/').append(builtPart(prefix, localStringConstant));
		}
		
		return strBuf.toString();
	}

	/**
	 * Joins prefix and local name with a colon, for example ("cs", "localString") gives
	 * "cs:localString".
	 */
	String builtPart(String prefix, String name){
		final String colon = ":";
		return new StringBuffer().append(prefix).append(colon).append(name).toString();
	}

	/**
	 * @param dataType data the data type
	 * @return the low level type
	 */
	private DataType getLowLevelTypeFromAttributeDataType(final String dataType) {
		// Every test ignores case, so "XS:String" matches; xs:double maps to Integer as well,
		// which the integer handler compares as a double.
		if (dataType.equalsIgnoreCase("xs:string")
				|| dataType.equalsIgnoreCase("xs:anyURI")	
				|| dataType.equalsIgnoreCase("xs:NCName") 
				|| dataType.equalsIgnoreCase("CS:emailAddress_type")
				|| dataType.equalsIgnoreCase("CS:ipv6_type") 
				|| dataType.equalsIgnoreCase("CS:ipv4_type") 
				|| dataType.equalsIgnoreCase("CS:internationalRichText_type")
				|| dataType.equalsIgnoreCase("CS:richText_type")
				|| dataType.equalsIgnoreCase("CS:internationalStringType")) {
			return DataType.String;
			
		} else if (dataType.equalsIgnoreCase("xs:boolean")) {
			return DataType.Boolean;
			
		} else if (dataType.equalsIgnoreCase("xs:integer")
				|| dataType.equalsIgnoreCase("xs:double")) {
			return DataType.Integer;
			
		} else if (dataType.equalsIgnoreCase("xs:date")
				|| dataType.equalsIgnoreCase("xs:time")
				|| dataType.equalsIgnoreCase("xs:dateTime")) {
			return DataType.Date;
			
		} else if (dataType.equalsIgnoreCase("xs:duration")) {
			return DataType.Duration;
			
		} else if (dataType.equalsIgnoreCase("SyneNia Object")) {
			return DataType.SyneNiaObject;
			
		} else {
			return DataType.Unknown;
		}
	}
	

	/**
	 * True for the description and name QNames of the jaxr schema namespace, or when the data type
	 * is internationalStringType in any case; these paths get the localString suffix.
	 */
	private boolean isInternationalStringAttribute(final SyneNiaObjectAttribute attribute) throws CLLException {
		String qName = attribute.getQName().toString();
		final String dType = attribute.getDataType();
		return qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}description")
		|| qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}name")
		|| dType.equalsIgnoreCase("CS:internationalStringType");
	}
	
		
	private boolean isClassficationStringAttribute(final SyneNiaObjectAttribute attribute) throws CLLException {
		// The QName text is trimmed before the exact comparison against the two classification
		// QNames.
		final String qName = attribute.getQName().toString().trim();
		/* classifications are : Local-Name and Namespace */
		if(qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Local-Name") ||
				qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Namespace"))
		return true;
		
		return false;
	}
	
	/**
	 * Maps each of the two classification QNames to the UDDI scheme key matched by the
	 * classificationScheme test in the predicate.
	 */
	private String getSchemeKey(final String qName) {
		if(qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Local-Name"))
			return "uddi:uddi.org:xml:localname";
		if(qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Namespace"))
			return "uddi:uddi.org:xml:namespace";
		return "";
	}
}
