package com.zallador.synenia.api.csom;

import com.zallador.cst.util.base.StringUtil;

import java.util.HashMap;

/**
 * Model class implements functionality for ReportParameter
 * 
 *
 */
public class ReportParameter {

	/**
	 * TAB separates name, value and type in getKeyValueTypeString and createParameter.
	 * normalizeValue turns tabs in name and value into spaces, so the split always finds exactly
	 * three parts.
	 */
	private static final String PARAM_STRUCTURE_DELIMITER = "\t";
	/**
	 * Several values of one parameter are packed into value, one per line, and getValues splits
	 * them on this.
	 */
	private static final String PARAM_VALUE_DELIMITER = "\n";
	/**
	 * Split limit for getValues: at most 128 elements, and the last one keeps any further
	 * newlines. For example, 130 lines give 127 single values plus one element holding the last
	 * three lines.
	 */
	private static final int PARAM_MAX_VALUES = 128;
	/**
	 * Reserved names, checked by isObjectKey, isUserKey and isTargetName against the normalized
	 * name.
	 */
	public static final String PARAM_OBJECT_KEY= "ROKEY";
	public static final String PARAM_USER_KEY= "__USRKEY";
	public static final String PARAM_TARGET_NAME= "TARGETNAME";
	/**
	 * The only nine type strings the constructor and setType accept. Matching is exact and
	 * case-sensitive, so "datetime" or "Integer" are rejected.
	 */
	public static final String PARAM_TYPE_STRING = "string"; 
	public static final String PARAM_TYPE_INTEGER = "integer"; 
	public static final String PARAM_TYPE_DECIMAL = "decimal"; 
	public static final String PARAM_TYPE_BOOLEAN = "boolean"; 
	public static final String PARAM_TYPE_DATE = "date"; 
	public static final String PARAM_TYPE_TIME = "time"; 
	public static final String PARAM_TYPE_DATETIME = "dateTime";
	public static final String PARAM_TYPE_ANY = "any";
	public static final String PARAM_TYPE_FLOAT = "float";
	
	private String name;
	private String type;
	private String value;
	private String promptText;
	private boolean hidden;
	private boolean required;
	private boolean multiValue;
	private HashMap<String,String> selectionList;
	
	/**
	 * Creates ReportParameter object
	 * 
	 * @param name
	 * @param value
	 * @throws Exception
	 */
	
	public ReportParameter (String name, String value) throws Exception {
		// Defaults along this constructor chain: type string, no prompt text, single value, no
		// selection list, required, not hidden.
		this (name, PARAM_TYPE_STRING, value);
	}

	/**
	 * Creates ReportParameter object
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @throws Exception
	 */
	
	public ReportParameter (String name, String type, String value) throws Exception {
		this (name, type, value, null);
	}
	
	/**
	 * Creates ReportParameter object
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @param promptText
	 * @throws Exception
	 */
	
	public ReportParameter (String name, String type, String value, String promptText) throws Exception {
		this (name, type, value, promptText, false);
	}

	/**
	 * Creates ReportParameter object
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @param promptText
	 * @param multiValue
	 * @throws Exception
	 */
	
	public ReportParameter (String name, String type, String value, String promptText, boolean multiValue) throws Exception {
		this (name, type, value, promptText, multiValue, null);
	}
	
	/**
	 * Creates ReportParameter object
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @param promptText
	 * @param multiValue
	 * @param selectionList
	 * @throws Exception
	 */

	public ReportParameter (String name, String type, String value, String promptText, boolean multiValue, HashMap<String,String>selectionList) throws Exception {
		this (name, type, value, promptText, multiValue, selectionList, true);
	}
	
	/**
	 * Creates ReportParameter object
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @param promptText
	 * @param multiValue
	 * @param selectionList
	 * @param required
	 * @throws Exception
	 */

	public ReportParameter (String name, String type, String value, String promptText, boolean multiValue, HashMap<String,String> selectionList, boolean required) throws Exception {
		this (name, type, value, promptText, multiValue, selectionList, required, false);
	}
	
	/**
	 * Creates ReportParameter object
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @param promptText
	 * @param multiValue
	 * @param selectionList
	 * @param required
	 * @param hidden
	 * @throws Exception
	 */

	public ReportParameter (String name, String type, String value, String promptText, boolean multiValue, HashMap<String,String>selectionList, boolean required, boolean hidden) throws Exception {
		// Rejects the name when StringUtil.isNullOrEmpty flags it. value, promptText and
		// selectionList may be null.
		if (StringUtil.isNullOrEmpty(name)) {
			throw new Exception("Invalid parameter name " + name + ".");
		}
		
		// type is never normalized and must match one of the nine constants exactly. A null type
		// fails with NullPointerException from equals, not with this Exception.
		if (!type.equals(PARAM_TYPE_ANY) &&
				!type.equals(PARAM_TYPE_BOOLEAN) &&
				!type.equals(PARAM_TYPE_DATE) &&
				!type.equals(PARAM_TYPE_DATETIME) &&
				!type.equals(PARAM_TYPE_DECIMAL) &&
				!type.equals(PARAM_TYPE_FLOAT) &&
				!type.equals(PARAM_TYPE_INTEGER) &&
				!type.equals(PARAM_TYPE_STRING) &&
				!type.equals(PARAM_TYPE_TIME)) {
			throw new Exception("Invalid parameter type " + type + ".");
		}

		this.type = type;
		this.hidden = hidden;
		this.required = required;
		this.multiValue = multiValue;
		this.promptText = promptText;
		// Name and value are stored normalized: null becomes an empty string, the ends are trimmed
		// and tabs become spaces. promptText is stored as given.
		this.name = normalizeValue(name);
		this.value =normalizeValue(value);
		// The map is kept by reference, so later changes made by the caller show through
		// getSelectionList.
		this.selectionList = selectionList;
	}
	
	/**
	 * Getter method for the parameter name attribute
	 * 
	 * @return String Name
	 */
	
	public String getName() {
		return name;
	}

	/**
	 * Setter method for the parameter name attribute
	 * 
	 * @param name
	 */
	
	public void setName(String name) throws Exception {
		// Same name rule as the constructor. On rejection the old name is kept.
		if (StringUtil.isNullOrEmpty(name)) {
			throw new Exception("Invalid parameter name " + name + ".");
		}
		
		this.name = normalizeValue(name);
	}

	/**
	 * Getter method for the parameter type attribute
	 * 
	 * @return String Type
	 */
	
	public String getType() {
		return type;
	}
	
	/**
	 * Setter method for the parameter type attribute
	 * 
	 * @param type
	 */
	
	public void setType(String type) throws Exception {
		// Same check as the constructor. A rejected or null type leaves the current type
		// unchanged.
		if (!type.equals(PARAM_TYPE_ANY) &&
				!type.equals(PARAM_TYPE_BOOLEAN) &&
				!type.equals(PARAM_TYPE_DATE) &&
				!type.equals(PARAM_TYPE_DATETIME) &&
				!type.equals(PARAM_TYPE_DECIMAL) &&
				!type.equals(PARAM_TYPE_FLOAT) &&
				!type.equals(PARAM_TYPE_INTEGER) &&
				!type.equals(PARAM_TYPE_STRING) &&
				!type.equals(PARAM_TYPE_TIME)) {
			throw new Exception("Invalid parameter type " + type + ".");
		}

		this.type = type;
	}
	
	/**
	 * Getter Method for the parameter value attribute
	 * 
	 * @return
	 */

	public String getValue() {
		return value;
	}

	/**
	 * Method to get the parameter values
	 * 
	 * @return
	 */
	
	public String[] getValues() {
		// value is never null, since normalizeValue maps null to an empty string, so this cannot
		// throw. An empty value yields one empty element, and "a\nb" yields [a, b].
		return value.split(PARAM_VALUE_DELIMITER, PARAM_MAX_VALUES);
	}
	
	/**
	 * Setter value for the parameter value attribute
	 * 
	 * @param value
	 */

	public void setValue(String value) {
		// Interior newlines survive normalization, which is how several values are passed.
		this.value = normalizeValue(value);
	}

	/**
	 * Getter method for the SelectionList attribute
	 * 
	 * @return selectionList
	 */
	
	public HashMap<String,String> getSelectionList() {
		// Returns the stored map itself, which is null unless one was given.
		return selectionList;
	}

	/**
	 * Setter method for the SeletionList attribute
	 * 
	 * @param selectionList
	 */
	
	public void setSelectionList(HashMap<String,String> selectionList) {
		this.selectionList = selectionList;
	}
	
	/**
	 * Getter method for the promptText attribute
	 * 
	 * @return promptText
	 */
	
	public String getPromptText() {
		return promptText;
	}
	
	/**
	 * Setter method for the promptText attribute
	 * 
	 * @param promptText
	 */
	
	public void setPromptText(String promptText) {
		this.promptText = promptText;
	}

	/**
	 * Method to check whether MuliValue attribute is true or false
	 * 
	 * @return
	 */
	
	public boolean isMultiValue() {
		return multiValue;
	}
	
	/**
	 * Setter method for the multiValue attribute
	 * 
	 * @param multiValue
	 */
	
	public void setMultiValue(boolean multiValue) {
		this.multiValue = multiValue;
	}

	/**
	 * Method to check whether Required attribute is true or false
	 * 
	 * @return
	 */
	
	public boolean isRequired() {
		return required;
	}
	
	/**
	 * Setter method for the required attribute
	 * 
	 * @param required
	 */
	
	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * Method to check whether hidden attribute is true or false
	 * 
	 * @return
	 */
	
	public boolean isHidden () {
		return hidden;
	}
	
	/**
	 * Setter method for the hidden attribute
	 * 
	 * @param hidden
	 */
	
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	/**
	 * Method to check whether name attr = ROKEY or not
	 * 
	 * @return
	 */
	
	public boolean isObjectKey () {
		// Compares the normalized name, so a name given as " ROKEY " also matches.
		return PARAM_OBJECT_KEY.equals(name);
	}
	
	/**
	 * Method to check whether name attr = __USRKEY or not
	 * @return
	 */
	
	public boolean isUserKey() {
		return PARAM_USER_KEY.equals(name);
	}
	
	/**
	 * Method to check whether name attribute = TARGETNAME or not
	 * 
	 * @return
	 */
	
	public boolean isTargetName() {
		return PARAM_TARGET_NAME.equals(name);
	}
	
	/**
	 * Method to create UserKey Parameter
	 * 
	 * @param userID
	 * @return
	 * @throws Exception
	 */
	
	public static ReportParameter createUserKeyParameter(String userID) throws Exception {
		// Built through the two-argument constructor, so the parameter is of type string, required
		// and not hidden. A null userID gives an empty value.
		return new ReportParameter(PARAM_USER_KEY, userID);
	}
	
	/**
	 * Method to create objectKey parameter 
	 * 
	 * @param objectKey
	 * @return
	 * @throws Exception
	 */
	
	public static ReportParameter createObjectKeyParameter(String objectKey) throws Exception {
		return new ReportParameter(PARAM_OBJECT_KEY, objectKey);
	}

	/**
	 * Returns name, value and type joined by TAB characters
	 * 
	 * @return
	 */
	
	public String getKeyValueTypeString() {
		// Tabs cannot occur in name or value, so createParameter can split this back. For example,
		// name ROKEY, value 42 and type string give "ROKEY\t42\tstring". Prompt text and flags are
		// not included.
		return  name + PARAM_STRUCTURE_DELIMITER +	value + PARAM_STRUCTURE_DELIMITER + type;
	}
	
	/**
	 * Method to create ReportParameter object from string
	 * 
	 * @param keyValueTypeString
	 * @return
	 * @throws Exception
	 */

	public static ReportParameter createParameter(String keyValueTypeString) throws Exception {
		ReportParameter param = null;
	
		if (keyValueTypeString != null) {
			// Limit 3 keeps any extra tabs inside the third part, which then fails type validation
			// and throws.
			String[] subString = keyValueTypeString.split(PARAM_STRUCTURE_DELIMITER, 3);
			// Fewer than three parts, or a null argument, gives null rather than an exception.
			// Part 1 is the value and part 2 the type, matching the constructor's argument order.
			if (subString.length == 3) {
				// Prompt text, selection list and flags fall back to the defaults: required,
				// single value, not hidden.
				param = new ReportParameter(subString[0], subString[2], subString[1]);
			}
		}
		
		return param;
	}
	
	
	
	/**
	 * Processes the given value of a parameter and removes leading and trailing whitespaces from it. 
	 * Replaces TAB characters with spaces.  
	 * 
	 * @param value
	 * @return
	 */
	
	private String normalizeValue (String value) {
		// Example: "  a\tb " becomes "a b", and null becomes "". Newlines inside the text are
		// kept.
		String result = value == null ? "" : value.trim();
		result = result.replace(PARAM_STRUCTURE_DELIMITER, " ");
		
		return result.trim();
	}
	
}
