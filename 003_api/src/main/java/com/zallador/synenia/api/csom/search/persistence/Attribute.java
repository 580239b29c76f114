package com.zallador.synenia.api.csom.search.persistence;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum that has attribute names used in queries
 */
public enum Attribute 
{
	type,
	id,
	referencedScopeId;
	
	/**
	 * Filled on the first lookup, with each constant stored under its own name.
	 */
	private static Map<String, Attribute> attributesMap = new HashMap<String, Attribute>();
	
	/**
	 * Finds the {@link Attribute} object by name
	 * 
	 * @param attribute
	 *           Attribute
	 * @return {@link Attribute}
	 */
	public static synchronized Attribute lookup(String attribute)
	{
		if (attributesMap.isEmpty())
		{
			for (Attribute argument : Attribute.values())
				attributesMap.put(argument.toString(), argument);
		}
		
		// Matching is exact and case-sensitive. Unknown names and null give null, not an
		// exception.
		return attributesMap.get(attribute);
	}
	
	/**
	 * To get Attribute name
	 * @return Attribute name
	 */
	public String getName()
	{
		return this.toString();
	}	
}
