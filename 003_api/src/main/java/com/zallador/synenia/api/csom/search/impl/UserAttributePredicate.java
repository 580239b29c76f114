/*
 * Builds search predicates for user objects, handling four attribute groups: first or last name,
 * user id, email addresses and canLogOn. The three string groups each build their own XQuery path
 * and reuse the inherited string handler, so their operators behave as for plain string
 * attributes. canLogOn becomes a test on classification concepts. Any other attribute adds nothing
 * to the query.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.Operator;

import java.util.Collection;

import javax.xml.namespace.QName;

public class UserAttributePredicate extends SimpleAttributePredicate  {
	
	public void setPredicate(final SyneNiaBusinessQuery bq, final SyneNiaObjectAttribute attribute, final Operator operator, final Collection<?> values) throws CLLException {
		String path = null;
		// The QName text must match exactly, both namespace and local part, for one of the
		// branches to apply.
		if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}firstName")
				|| attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}lastName")) {
			path = getPredicatePathFirstLastName(bq, attribute);
			super.handleSimpleStringAttributes(bq, operator, values, path);
		} else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}userId")) {
			// A user id is searched through the name element's localString rather than through an
			// element of its own.
			path = getPredicatePathUserId(bq, attribute);
			super.handleSimpleStringAttributes(bq, operator, values, path);
		} else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}emailAddresses")) {
			path = getPredicatePathEmailAddresses(bq, attribute);
			super.handleSimpleStringAttributes(bq, operator, values, path);
		}
		else if(attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}canLogOn")) {
			// The operator is not passed on; only the boolean in values decides the predicate.
			handleCanLogOnAttribute(bq, values);
		}
		
	}
	
	/**
	 * creates classification predicate for this user attribute
	 * 
	 * @param bq
	 * @param values
	 * @throws CLLException
	 */
	private void handleCanLogOnAttribute(final SyneNiaBusinessQuery bq, final Collection<?> values) throws CLLException {
		// Only the first value is read and later ones are ignored; it is unboxed as a Boolean.
		if(values.isEmpty())
			return;
		final Boolean value = (Boolean)(values.iterator().next());
		StringBuffer sb = new StringBuffer();
		// True requires the first concept and excludes the second; false only requires the second
		// concept.
		if(value) {
			sb.append("($ro/cs:classifications/cs:classification/cs:concept = \"").append("uddi:6758ba09-aa38-f064-86bf-aa78e040f316").append("\"");
			sb.append(" and not($ro/cs:classifications/cs:classification/cs:concept = \"").append("uddi:d3146e0f-0a26-11de-a069-fc9adc8a523c").append("\"))");
		}
		else
			sb.append("($ro/cs:classifications/cs:classification/cs:concept = \"").append("uddi:d3146e0f-0a26-11de-a069-fc9adc8a523c").append("\")");
		
		bq.addPredicate(sb.toString());
	}

	/**
	 * The personName step uses the attribute's own namespace prefix, so firstName under prefix "p"
	 * gives "p:personName/p:firstName".
	 */
	private String getPredicatePathFirstLastName(SyneNiaBusinessQuery bq, final SyneNiaObjectAttribute attribute) throws CLLException {
		final String personNameStringConstant = "personName";
		
		String qName = attribute.getQName().toString();
		
		String namespaceUri = QName.valueOf(qName).getNamespaceURI();
		String prefix = bq.getPrefixForNamespaceUri(namespaceUri, false);
		String name = QName.valueOf(qName).getLocalPart();	

		StringBuffer strBuf = new StringBuffer();		
		strBuf.append(builtPart(prefix, personNameStringConstant));
		strBuf.append('/').append(builtPart(prefix, name));

		return strBuf.toString();
	}
	
	/**
	 * For example, emailAddresses under prefix "p" gives
	 * "p:emailAddresses/p:emailAddress/p:address".
	 */
	private String getPredicatePathEmailAddresses(SyneNiaBusinessQuery bq, final SyneNiaObjectAttribute attribute) throws CLLException {
		final String addressStringConstant = "address";
		final String emailAddressStringConstant = "emailAddress";
		
		String qName = attribute.getQName().toString();
		
		String namespaceUri = QName.valueOf(qName).getNamespaceURI();
		String prefix = bq.getPrefixForNamespaceUri(namespaceUri, false);
		String name = QName.valueOf(qName).getLocalPart();	

		StringBuffer strBuf = new StringBuffer();		
		strBuf.append(builtPart(prefix, name));
		strBuf.append('/').append(builtPart(prefix, emailAddressStringConstant));
		strBuf.append('/').append(builtPart(prefix, addressStringConstant));

		return strBuf.toString();
	}

	/**
	 * The attribute's QName is not used; the prefix comes from the name QName, and unlike
	 * getPredicatePath the localString step uses that same prefix instead of "cs".
	 */
	private String getPredicatePathUserId(SyneNiaBusinessQuery bq, final SyneNiaObjectAttribute attribute) throws CLLException {
		final String qName = "{http://namespaces.SyneNia.com/Schema/jaxr}name";
		final String localStringConstant = "localString";
		
		String namespaceUri = QName.valueOf(qName).getNamespaceURI();
		String prefix = bq.getPrefixForNamespaceUri(namespaceUri, false);
		String name = QName.valueOf(qName).getLocalPart();	

		StringBuffer strBuf = new StringBuffer();		
		strBuf.append(builtPart(prefix, name));
		strBuf.append('/').append(builtPart(prefix, localStringConstant));

		return strBuf.toString();
	}

	
}
