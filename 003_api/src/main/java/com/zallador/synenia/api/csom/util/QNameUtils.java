package com.zallador.synenia.api.csom.util;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * A Utility class for {@link QName}.
 * 
 */
public final class QNameUtils  
{
	private QNameUtils() {};
	
	/**
	 * The function takes a collection of QNames at input and
	 *  returns list of Strings which are equivalant to the local parts of passed QName objects.
	 * @param qnames
	 * @return the local parts of the given QNames.
	 */
	public static Collection<String> getLocalPartFromQNames(Collection<QName> qnames) {
	    // Namespace URIs are dropped, so QNames with equal local parts in different namespaces
	    // give duplicate strings; order follows the input.
	    Collection<String> strings = new ArrayList<String>();
	    for(QName qname:qnames) {
	    		strings.add(qname.getLocalPart());
	    }
	    return strings;
	}	
}
