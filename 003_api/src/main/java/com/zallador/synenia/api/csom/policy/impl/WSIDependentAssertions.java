/*
 * Holds a fixed static table that maps an assertion id to the ids of the assertions it depends on,
 * built once when the class loads. Each dependency list is written as a comma-joined string of ids
 * and split by getCollectionFromString, and getDependentAssertions is a plain map lookup. Lists
 * are not expanded transitively: BP2012's entry names BP2404 directly, and BP2404's own
 * dependencies BP2703 and BP2402 appear there only because they are listed again.
 */
package com.zallador.synenia.api.csom.policy.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A container class to store the association between 
 * a  policy assertion and dependent policy assertion 
 *
 */
public class WSIDependentAssertions {
	
	/**
	 * Registry key strings used as map keys and as dependency entries in the table below; their
	 * values are compared as opaque ids.
	 */
	private static String BP2011 = "uddi:d814dfc5-e3eb-42b3-9595-44bcd7d875f1";
	private static String BP2034 = "uddi:a60736b4-6a35-406f-bfbc-7bdddbf32ccd";
	private static String BP2018 = "uddi:fd5db74b-6400-4790-b811-ba3d51cc0781";
	private static String BP2208 = "uddi:2f99a1d8-d702-4a0f-8189-23e618f89a66";
	private static String BP2010 = "uddi:1489df68-68db-4d94-b038-0b016c45ea43";
	private static String BP2021 = "uddi:8fe0f167-22bb-42d8-9960-35262d26e86f";
	private static String BP2402 = "uddi:9a030dad-1468-4765-bed1-d2866e780afe";
	private static String BP2404 = "uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae";
	private static String BP2012 = "uddi:8876a10c-ec4c-4871-92ab-9e0ee7453f87";
	private static String BP2406 = "uddi:0ad08d2b-feb8-4ad2-8b13-03ec0ea7d0ee";
	private static String BP2019 = "uddi:a6b061e8-65fb-4896-9a9f-4096ba86785e";
	private static String BP2017 =  "uddi:37531fc1-b5fb-4cf5-bb63-361d704b66c4";
	private static String BP2101 = "uddi:91cd109e-017c-410e-a0b8-72444fdb1fac";
	private static String BP2803 = "uddi:fc597d0b-d410-44c1-98b4-8b72784581f3";
	private static String BP2104 = "uddi:5ffcf09f-ac39-4e7d-8f5d-2dedc8d9eca7";
	private static String BP2117 = "uddi:2207d043-cf78-4a49-8666-8263e24a2c8e"; 
	private static String BP2114 = "uddi:9fcec60a-0531-430c-83fe-faa497ce4974"; 
	private static String BP2119 = "uddi:a7400129-b11e-44ab-a24e-d311ae0e020e";
	private static String BP4202 = "uddi:467f0f90-ac89-494b-811a-ae152d945ed6";
	private static String SSBP2209 = "uddi:63244073-383e-43ac-ae8d-75b8338312e9";
	private static String SSBP2403 = "uddi:42e32e10-b63e-449b-9d8f-828e6d3be64e";
	
	private static String BP2102 = "uddi:22003f6e-23e2-4d14-8645-bd46c6f806bc";
	private static String BP2703 = "uddi:35ea0301-9c21-4503-a3b6-014f92576dd2";
	private static String BP2118 = "uddi:54e00b75-c291-4f8a-bd67-7d585ff23219";
	private static String BP2202 = "uddi:761551cb-3cad-441a-b1d6-b26618f6c1ef";
	
	/**
	 * Keyed by assertion id, with each value a new list in the order its ids were written;
	 * getDependentAssertions hands out these stored list instances, so a change made through a
	 * returned list shows up in later lookups.
	 */
	private static Map<String, Collection<String>> wsiAssertionsMap = null;

	static {
		wsiAssertionsMap = new HashMap<String,Collection<String>>();
		wsiAssertionsMap.put(BP2011, getCollectionFromString(BP2102));
		wsiAssertionsMap.put(BP2034, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(BP2018, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(BP2208, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(BP2010, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(BP2021, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(BP2402, getCollectionFromString(BP2703));
		// Order in the joined string is kept, so this entry yields [BP2703, BP2402].
		wsiAssertionsMap.put(BP2404, getCollectionFromString(BP2703 + ","+ BP2402));
		wsiAssertionsMap.put(BP2012, getCollectionFromString(BP2404 + "," + BP2703 + "," + BP2402));
		wsiAssertionsMap.put(BP2406, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(BP2019, getCollectionFromString(BP2703+","+BP2406));
		wsiAssertionsMap.put(BP2017, getCollectionFromString(BP2404 + "," + BP2703 + "," + BP2402));
		wsiAssertionsMap.put(BP2101, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(BP2803, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(BP2104, getCollectionFromString(BP2101 + ","+ BP2703));
		// The longest entry, with five ids; the comma-joined form means no id may itself contain a
		// comma.
		wsiAssertionsMap.put(BP2117, getCollectionFromString(BP2017 + "," + BP2406 + "," + BP2404 + "," + BP2402 + "," + BP2703));
		wsiAssertionsMap.put(BP2114, getCollectionFromString(BP2118));
		wsiAssertionsMap.put(BP2119, getCollectionFromString(BP2404+","+BP2703+","+BP2402));
		wsiAssertionsMap.put(BP4202, getCollectionFromString(BP2202 +"," + BP2011 + "," +BP2102));
		wsiAssertionsMap.put(SSBP2209, getCollectionFromString(BP2703));
		wsiAssertionsMap.put(SSBP2403, getCollectionFromString(BP2402+","+ BP2703));
	}

	public static Collection<String> getCollectionFromString(String values)
	{
		// Always returns a new list and never null; a null or empty input gives an empty list.
		Collection<String> valuesList = new ArrayList<String>();
		if (values != null && values.length() > 0) {
			// StringTokenizer skips empty tokens, so "a,,b" gives two entries, while repeated ids
			// are kept as duplicates.
			StringTokenizer st = new StringTokenizer(values, ",");
		  	while (st.hasMoreTokens()) {
				String value = st.nextToken();
				valuesList.add(value);
	    	}
		}
		return valuesList;
	}
	
	public static Collection<String> getDependentAssertions(String actionId) {
		// An id with no table entry returns null, not an empty collection, so callers must check
		// for null before iterating.
		return wsiAssertionsMap.get(actionId);
	}
}
