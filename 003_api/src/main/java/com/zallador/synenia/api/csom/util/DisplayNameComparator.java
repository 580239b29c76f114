/*
 * Sorts attributes by display name using case-sensitive String order; if either name cannot be
 * read, the error is logged and the pair counts as equal.
 */
package com.zallador.synenia.api.csom.util;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * DisplayNameComparator class provides methods to compare two Attributes
 * by their displayname.
 * 
 */
public class DisplayNameComparator implements Comparator<SyneNiaObjectAttribute>,
		Serializable {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger
			.getLogger(DisplayNameComparator.class);
	

	@Override
	public int compare(SyneNiaObjectAttribute attribute1,
			SyneNiaObjectAttribute attribute2) {
		try{
			String attribute1Name = attribute1.getDisplayName();
			String attribute2Name = attribute2.getDisplayName();
			// String.compareTo compares character codes, so uppercase sorts before lowercase:
			// "Zeta" precedes "alpha".
			return attribute1Name.compareTo(attribute2Name);
		}catch (CLLException cllException){
			LOGGER.error(cllException.getMessage(),cllException);
		}
		// Reached only after a failed name lookup; returning 0 lets a stable sort keep such pairs
		// in input order.
		return 0;
	}

}
