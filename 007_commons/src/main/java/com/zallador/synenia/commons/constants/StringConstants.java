package com.zallador.synenia.commons.constants;

import java.nio.charset.Charset;

/*
 * Interface class representing the special characters of various string constants   
 * For example, character '@' and the string "@" are equivalent. 
 * 
 * During the usage of these special characters at different places, they need to be
 * escaped by characters like '\'. But, in such cases the characters like '\' need to be escaped 
 * as well (escape the escape :P). Hence, this class is introduced which has
 * both character and string equivalent of the same. However, one should be 
 * very careful while using these constants as would result in double escape. 
 * For instance, "\@" would not be appropriate for '@' as '\' itself would
 * be escaped the second time.  
 */

public interface StringConstants {

	/*Quote character*/
	public static final char CHAR_DOUBLE_QUOTE = '\"';

	/*Exclamation mark*/
	public static final char CHAR_EXCLAMATION_MARK = '!';

	/*Hash character*/
	public static final char CHAR_HASH = '#';

	/*Dollar character*/
	public static final char CHAR_DOLLAR = '$';

	/*Percentage character*/
	public static final char CHAR_PERCENTAGE = '%';

	/*Ampersand character*/
	public static final char CHAR_AMPERSAND = '&';

	/*Apostrophe character*/
	public static final char CHAR_APOSTROPHE = '\'';

	/*Left parenthesis character*/
	public static final char CHAR_LEFT_PARENTHESIS = '(';

	/*Right parenthesis character*/
	public static final char CHAR_RIGHT_PARENTHESIS = ')';

	/*Asterisk character*/
	public static final char CHAR_ASTERISK = '*';
	
	/*Plus character*/
	public static final char CHAR_PLUS = '+';

	/*Comma character*/
	public static final char CHAR_COMMA = ',';
	
	/*Hyphen character*/
	public static final char CHAR_HYPHEN = '-';

	/*Dot character*/
	public static final char CHAR_DOT = '.';
	
	/*Slash character*/
	public static final char CHAR_SLASH = '/';
	
	/*Colon character*/
	public static final char CHAR_COLON = ':';

	/*Semi colon character*/
	public static final char CHAR_SEMI_COLON = ';';
	
	/*Less than character*/
	public static final char CHAR_LESS_THAN = '<';

	/*Equal character*/
	public static final char CHAR_EQUAL = '=';

	/*Greater than character*/
	public static final char CHAR_GREATER_THAN = '>';

	/*Question mark character*/
	public static final char CHAR_QUESTION_MARK = '?';

	/*At sign character*/
	public static final char CHAR_AT_SIGN = '@';

	/*Left square bracket character*/
	public static final char CHAR_LEFT_SQUARE_BRACKET = '[';
	
	/*Backslash character*/
	public static final char CHAR_BACKSLASH = '\\';

	/*Right square bracket character*/
	public static final char CHAR_RIGHT_SQUARE_BRACKET = ']';

	/*Caret character*/
	public static final char CHAR_CARET = '^';

	/*Underscore character*/
	public static final char CHAR_UNDERSCORE = '_';
		
	/*Left curly brace character*/
	public static final char CHAR_LEFT_CURLY_BRACE = '{';

	/*Right curly brace character*/
	public static final char CHAR_RIGHT_CURLY_BRACE = '}';

	/*Tilde character*/
	public static final char CHAR_TILDE = '~';

	/*Space character*/
	public static final char CHAR_SPACE = ' ';
	
	/*One character*/
	public static final char CHAR_ONE = '1';
	
	/*Two character*/
	public static final char CHAR_TWO = '2';
	
	/*Three character*/
	public static final char CHAR_THREE = '3';
	
	/*Four character*/
	public static final char CHAR_FOUR = '4';
	
	/*Five character*/
	public static final char CHAR_FIVE = '5';
	
	/*Six character*/
	public static final char CHAR_SIX = '6';
	
	/*Seven character*/
	public static final char CHAR_SEVEN = '7';
	
	/*Eight character*/
	public static final char CHAR_EIGHT = '8';
	
	/*Nine character*/
	public static final char CHAR_NINE = '9';
	
	/*Zero character*/
	public static final char CHAR_ZERO = '0';

	/*Quote character*/
	public static final String STR_DOUBLE_QUOTE = "\"";

	/*Exclamation mark*/
	public static final String STR_EXCLAMATION_MARK = "!";

	/*Hash character*/
	public static final String STR_HASH = "#";

	/*Dollar character*/
	public static final String STR_DOLLAR = "$";

	/*Percentage character*/
	public static final String STR_PERCENTAGE = "%";

	/*Ampersand character*/
	public static final String STR_AMPERSAND = "&";

	/*Apostrophe character*/
	public static final String STR_APOSTROPHE = "'";

	/*Left parenthesis string */
	public static final String STR_LEFT_PARENTHESIS = "(";

	/*Right parenthesis string*/
	public static final String STR_RIGHT_PARENTHESIS = ")";

	/*Asterisk character*/
	public static final String STR_ASTERISK = "*";
	
	/*Plus character*/
	public static final String STR_PLUS = "+";

	/*Comma character*/
	public static final String STR_COMMA = ",";
	
	/*Hyphen character*/
	public static final String STR_HYPHEN = "-";

	/*Dot character*/
	public static final String STR_DOT = ".";
	
	/*Slash character*/
	public static final String STR_SLASH = "/";
	
	/*Colon character*/
	public static final String STR_COLON = ":";

	/*Semi colon character*/
	public static final String STR_SEMI_COLON = ";";
	
	/*Less than character*/
	public static final String STR_LESS_THAN = "<";

	/*Equal character*/
	public static final String STR_EQUAL = "=";

	/*Greater than character*/
	public static final String STR_GREATER_THAN = ">";

	/*Question mark character*/
	public static final String STR_QUESTION_MARK = "?";

	/*At sign character*/
	public static final String STR_AT_SIGN = "@";

	/*Left square bracket string*/
	public static final String STR_LEFT_SQUARE_BRACKET = "[";
	
	/*Backslash character*/
	public static final String STR_BACKSLASH = "\\";

	/*Right square bracket string*/
	public static final String STR_RIGHT_SQUARE_BRACKET = "]";

	/*Caret character*/
	public static final String STR_CARET = "^";

	/*Underscore character*/
	public static final String STR_UNDERSCORE = "_";
		
	/*Left curly brace character*/
	public static final String STR_LEFT_CURLY_BRACE = "{";

	/*Right curly brace character*/
	public static final String STR_RIGHT_CURLY_BRACE = "}";

	/*Tilde character*/
	public static final String STR_TILDE = "~";

	/*Empty space string*/
	public static final String STR_SPACE = " ";
	
	/*New line string*/
	public static final String STR_NEWLINE = "\n";
	
	/*Empty string*/
	public static final String STR_EMPTY = "";
	
	/*One string*/
	public static final String STR_ONE = "1";
	
	/*Two string*/
	public static final String STR_TWO = "2";
	
	/*Three string*/
	public static final String STR_THREE = "3";
	
	/*Four string*/
	public static final String STR_FOUR = "4";
	
	/*Five string*/
	public static final String STR_FIVE = "5";
	
	/*Six string*/
	public static final String STR_SIX = "6";
	
	/*Seven string*/
	public static final String STR_SEVEN = "7";
	
	/*Eight string*/
	public static final String STR_EIGHT = "8";
	
	/*Nine string*/
	public static final String STR_NINE = "9";
	
	/*Zero string*/
	public static final String STR_ZERO = "0";
	
	/**
	 * String representing at-sign and underscore
	 */
	public static final String STR_AT_SIGN_AND_UNDERSCORE = STR_AT_SIGN + STR_UNDERSCORE;

	/**
	 * String representing at-sign and percentage
	 */
	public static final String STR_AT_SIGN_AND_PERCENTAGE = STR_AT_SIGN + STR_PERCENTAGE;
	
	/**
	 * String representing apos and  apos
	 */
	public static final String STR_APOSTROPHE_AND_APOSTROPHE = STR_APOSTROPHE + STR_APOSTROPHE;

	/**
	 * String representing percentage and apos
	 */
	public static final String STR_PERCENATAGE_AND_APOSTROPHE = STR_PERCENTAGE + STR_APOSTROPHE;

	/**
	 * String representing slot value delimiter pattern
	 */
	public static final String STR_SLOT_VALUE_SEPERATOR_AND_EQUAL = STR_COMMA + STR_EQUAL;

	/**
	 * String representing slash and percentage
	 */
	public static final String STR_SLASH_AND_PERCENTAGE = STR_SLASH + STR_PERCENTAGE;
	
	/**
	 * String representing escaped underscore
	 */
	public static final String STR_BACK_SLASH_AND_UNDERSCORE = STR_BACKSLASH + STR_UNDERSCORE;
	
	/*UTF-8 character set encoding*/
	public static final String UTF8 = "UTF-8";

	/* UTF-8 Charset */
	public static final Charset CHARSET_UTF8 = Charset.forName(UTF8);
}
