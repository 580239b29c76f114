package com.zallador.synenia.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Various utility methods
 */
public class RegistryUtil {

	/**
	 * valid characters in a UUID
	 */
	public static final String STR_UUID_VALID_DIGITS = "0123456789abcdefABCDEF";
	public static final String URN_PREFIX = "urn:";
	
	/**
	 * Returns a collection containing the object, or an empty collection if
	 * the object is <code>null</code>
	 * 
	 * @param obj
	 * @return
	 */
	static public Collection getAsCollection(Object obj) {
		// This always returns a new mutable list, never null.
		Collection col = new ArrayList(1);
		if (obj != null) {
			col.add(obj);
		}
		return col;
	}
	
	/**
	 * Returns the first element in iteration order. It returns null for a null or empty
	 * collection, and also when that element is null.
	 */
	static public Object getFromCollection(Collection col) {
		Object base = null;
		if (col == null) {
			return base;
		}
		Iterator itr = col.iterator();
		if (itr.hasNext()) {
			base = itr.next();
		}
		return base;
	}
	
	static public boolean isEmpty(Collection col) {

		if ((col == null) || (col.isEmpty()))
			return true;
		else
			return false;
	}

	static public boolean isNotEmpty(Collection col) {
		return !isEmpty(col);
	}

	static public boolean isEmpty(Set set) {

		if ((set == null) || (set.isEmpty()))
			return true;
		else
			return false;
	}

	static public boolean isNotEmpty(Set set) {
		return !isEmpty(set);
	}

	static public boolean isEmpty(Map map) {

		if ((map == null) || (map.isEmpty()))
			return true;
		else
			return false;
	}

	static public boolean isNotEmpty(Map map) {
		return !isEmpty(map);
	}

	/**
	 * A string of only whitespace counts as empty.
	 */
	static public boolean isEmpty(String str) {
		if ((str == null) || (str.trim().length() == 0))
			return true;
		else
			return false;
	}
	
	static public boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	static public boolean isEmpty(Object[] arr) {
		if ((arr == null) || (arr.length == 0))
			return true;
		else
			return false;
	}

	static public boolean isNotEmpty(Object[] arr) {
		return !isEmpty(arr);
	}

	/**
	 * Converts the v2 tModel key to uddi UUID format
	 * 
	 * @param tModelKey
	 * @return urnTmpModelKey
	 */
	public static String convertV2TModelKeyToUUID(String tModelKey) {
		// This only prefixes "urn:", so "uuid:abc" becomes "urn:uuid:abc". The 44 is just the
		// initial buffer capacity.
		StringBuffer uuidBuf = new StringBuffer(44);
		uuidBuf.append(URN_PREFIX).append(tModelKey);
		return uuidBuf.toString();
	}
	
	/**
	 * Checks the format of the UUID string 
	 * 
	 * @param uuid
	 * @return uuid format status
	 */
	public static boolean isUUIDFormat(String uuid) {
		// The length is not checked. An empty string, or 32 hex digits without hyphens, also
		// returns true; null throws. Hyphens are accepted only at 8, 13, 18 and 23.
		int length = uuid.length();
		char c;
		for(int i=0; i<length; i++) {
			c = uuid.charAt(i);
			if(((c == '-') && ((i == 8) || (i == 13) || (i == 18) || (i == 23))) || 
							(STR_UUID_VALID_DIGITS.indexOf(c) != -1)) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Unlike getAsCollection(Object), this returns null, not an empty list, for a null array.
	 */
	static public Collection getAsCollection(String[] strArr) {
		Collection col = null;
		if (strArr != null) {
			col = new ArrayList(strArr.length);
			for (int i = 0; i < strArr.length; i++) {
				col.add(strArr[i]);
			}
		}
		return col;
	}
 
	/**
	 * Copies until read returns -1. Neither stream is flushed or closed here.
	 */
	public static final void readInputStream(InputStream inStream,
			OutputStream outStream) throws IOException {
		int l = -1;
		byte[] tmp = new byte[1024];
		while ((l = inStream.read(tmp)) >= 0) {
			outStream.write(tmp, 0, l);
		}

	}
	
	public static final String getAsString(String[] values, char seperator) {
		if (isEmpty(values))
			return null;
		// All but the last element get a trailing separator. For example, {"a","b"} with ',' gives
		// "a,b"; a null element appears as "null".
		int length = values.length - 1;
		StringBuffer buff = new StringBuffer(256);
		for (int i = 0; i < length; i++) {
			buff.append(values[i]);
			buff.append(seperator);
		}
		buff.append(values[length]);
		return buff.toString();

	}

	public static final String getAsString(Collection values, char seperator) {
		if (isEmpty(values))
			return null;
		int length = values.size() - 1;
		Iterator valuesIter = values.iterator();
		StringBuffer buff = new StringBuffer(256);
		for (int i = 0; i < length; i++) {
			// Elements must be non-null, because toString is called on each one.
			buff.append(valuesIter.next().toString());
			buff.append(seperator);
		}
		buff.append(valuesIter.next().toString());
		return buff.toString();
	}

	/**
	 * Method to get values as string separated by the given separator.
	 * 
	 * @param possibleValues
	 *            collection of values
	 * 
	 * @param seperator
	 * 
	 * @return values as a string separated by the given separator.
	 */
	public static String getAsString(Collection possibleValues, String seperator) {
		if (isEmpty(possibleValues)) {
			return null;
		}
		int count = possibleValues.size();
		Iterator possibleValuesIter = possibleValues.iterator();
		StringBuffer buff = new StringBuffer(256);
		// The loop starts at 1, so count-1 elements get a separator and the last is appended bare.
		for (int i = 1; i < count; i++) {
			buff.append(possibleValuesIter.next().toString());
			buff.append(seperator);
		}
		buff.append(possibleValuesIter.next().toString());
		return buff.toString();
	}

	/**
	 * Method to get values as string separated by the given separator.
	 * 
	 * @param possibleValues
	 *            value array
	 * @param seperator
	 * @return values as a string separated by the given separator.
	 */
	public static String getAsString(String[] possibleValues, String seperator) {
		if (isEmpty(possibleValues)) {
			return null;
		}
		int count = possibleValues.length - 1;

		StringBuffer buff = new StringBuffer(256);
		for (int i = 0; i < count; i++) {
			buff.append(possibleValues[i]);
			buff.append(seperator);
		}
		buff.append(possibleValues[count]);
		return buff.toString();
	}

	/**
	 * Round the double to number of digits given
	 */
	public static final double round(double value, int noOfDigits) {
		String valueStr = (Double.isNaN(value) || Double.isInfinite(value)) ? Double.toString(value)
				: BigDecimal.valueOf(value).toPlainString();
		int index;
		if (((index = valueStr.indexOf('.')) != -1) && (noOfDigits >= 0)) {
			String prefix = valueStr.substring(0, index);
			if (noOfDigits == 0)
				return new BigDecimal(valueStr).setScale(0, RoundingMode.HALF_UP).doubleValue();
			int totalLength = valueStr.length();
			int lastIndex = (index + noOfDigits + 2);
			if (totalLength < lastIndex)
				lastIndex = totalLength;
			valueStr = valueStr.substring(index + 1, lastIndex);
			return new BigDecimal(prefix + '.' + valueStr).setScale(noOfDigits, RoundingMode.HALF_UP).doubleValue();
		}
		return value;
	}

}
