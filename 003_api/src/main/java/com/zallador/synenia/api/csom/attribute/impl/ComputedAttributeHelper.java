/*
 * Sorts attribute data type names into kinds (Simple, Relationship, Classification, File or
 * Computed) and reports relationship, classification and file types as "SyneNia Object". A static
 * initializer builds the fixed list of simple type names once, then creates the single stateless
 * instance that getInstance returns; both lookups are static and only read that list.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import java.util.ArrayList;
import java.util.Collection;

/**
*
* Helper Class to handle the configuration of computedattribuets.
*
*/
public final class ComputedAttributeHelper {

 /**
  * Filled once at class load and only read afterwards; unlike the other kind names, matching
  * against it is exact and case-sensitive.
  */
 private static Collection<String>  simpleAttributeTypes = null;
 
 private static final ComputedAttributeHelper COMPUTED_ATTRIBUTE_HELPER;
 
 static {
	 simpleAttributeTypes = new ArrayList<String>();
	 simpleAttributeTypes.add("xs:string");
	 simpleAttributeTypes.add("CS:emailAddress_type");
	 simpleAttributeTypes.add("xs:anyURI");
	 simpleAttributeTypes.add("CS:ipv4_type");
	 simpleAttributeTypes.add("CS:ipv6_type");
	 simpleAttributeTypes.add("xs:integer");
	 simpleAttributeTypes.add("xs:boolean");
	 simpleAttributeTypes.add("xs:double");
	 simpleAttributeTypes.add("xs:duration");
	 simpleAttributeTypes.add("xs:date");
	 simpleAttributeTypes.add("xs:dateTime");
	 simpleAttributeTypes.add("xs:time");
	 simpleAttributeTypes.add("xs:NCName");
	 simpleAttributeTypes.add("CS:internationalStringType");
	 simpleAttributeTypes.add("CS:internationalRichText_type");
	 
	 COMPUTED_ATTRIBUTE_HELPER = new ComputedAttributeHelper();
 }
	
private ComputedAttributeHelper (){
		
	}


 public static ComputedAttributeHelper getInstance(){
	 return COMPUTED_ATTRIBUTE_HELPER;
 }
	
	
	 public static String getAttributeType (String dataType){
		 // The list is checked first. For example, "xs:integer" gives Simple, "FILE" gives File,
		 // and null or any unlisted name falls through to Computed.
		 if( simpleAttributeTypes.contains(dataType) )
			 return "Simple";
		 else if( "Relationship".equalsIgnoreCase(dataType) )
			 return "Relationship";
		 else if("Classification".equalsIgnoreCase(dataType) )
			 return "Classification";
		 else if("File".equalsIgnoreCase(dataType) )
			 return "File";
		 else
			 return "Computed";
	 }
	
	public static String getAttributeDataType(String dataType){
	
		// Relationship, classification and file attributes all report "SyneNia Object". Any
		// other value, including null, is returned unchanged.
		if( "Relationship".equalsIgnoreCase(dataType) )
			 return "SyneNia Object";
		 else if("Classification".equalsIgnoreCase(dataType) )
			 return "SyneNia Object";
		 else if("File".equalsIgnoreCase(dataType) )
			 return "SyneNia Object";
		 else
			 return dataType;
	}
}
