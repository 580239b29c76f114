/*
 * Builds an XQuery condition for a predicate on a chain of nested properties, using the path of
 * the chain's first and last property. A search on a slot's name becomes a call to a local
 * function whose declaration is added to the query prolog, with the local part and optional
 * namespace filled in. After the operation renders the condition, placeholder tokens for locale
 * and charset in the text are replaced by real attribute conditions. getParsedValue depends on
 * isSlotSearchByName, which only path building sets, so the path must be built before the value is
 * parsed.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.LocalizedString;
import com.zallador.synenia.appl.framework.beans.standard.Slot;
import com.zallador.synenia.appl.framework.mapping.NestedProperty;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectProperty;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.cst.util.base.XmlUtil;
import com.zallador.util.messages.I18NString;

import java.util.Locale;

public class SupportTypePredicate extends DefaultPredicate {

  /**
   * Opening of the call to the local function; getQueryString closes it with the path and "))".
   */
  private static final String SLOT_NAME_LOCAL_FUNCTION_NAME= "data(local:slotNameLocalFunction(";
  /**
   * Separator placed between the quoted namespace and the quoted local part when a slot name
   * carries a namespace.
   */
  private static final String DELIMETER="/#DELIM#/"; 
  /**
   * Placeholder tokens searched for in the rendered condition and replaced in getQueryString; the
   * two slot-name tokens are replaced in the function templates below.
   */
  public static final String INTERNATIONAL_STRING_LOCALE_ATTRIBUTE_DELIMITER="-isLAHD-";
  public static final String LOCALIZED_STRING_CHARSET_ATTRIBUTE_DELIMITER="-lsCAHD-";
  public static final String LOCALIZED_STRING_LOCALE_ATTRIBUTE_DELIMITER="-lsLAHD-";  
  public static final String SLOT_NAME_DELIMITER="-SND-";
  public static final String SLOT_NAMESPACE_DELIMITER="-SNSD-";
  /**
   * Template for the prolog function: each token becomes the operation followed by a quoted value,
   * so operation "=" with value {urn:x}price yields fn:local-name($slot)= 'price' and
   * fn:namespace-uri($slot)= 'urn:x'.
   */
  public static final String SLOT_NAME_LOCAL_FUNCTION_WITH_NAMESPACE="declare function local:slotNameLocalFunction($nodes){for $slot in $nodes where (fn:local-name($slot)"+SupportTypePredicate.SLOT_NAME_DELIMITER+" and fn:namespace-uri($slot)"+SupportTypePredicate.SLOT_NAMESPACE_DELIMITER+")return 'true' };";
  public static final String SLOT_NAME_LOCAL_FUNCTION_WITHOUT_NAMESPACE="declare function local:slotNameLocalFunction($nodes){for $slot in $nodes where (fn:local-name($slot)"+SupportTypePredicate.SLOT_NAME_DELIMITER+")return 'true' };";
  
  /**
   * Set by getSuportTypePredicatePath when the last property is Slot/name; nothing resets it, so
   * it stays true for this instance.
   */
  private boolean isSlotSearchByName=false;
  
  public SupportTypePredicate(Property property, Operation operation, Object value) {
	  super(property, operation, value);
  }
  
  @Override
  public String getQueryString(SearchQuery searchQuery)
  throws CSAppFrameworkException {
    NestedProperty nestedProperty=this.getNestedProperty();
    Property firstProperty=nestedProperty.getRealProperty();
    // Walks to the innermost nested property, which supplies the last path segment.
    while (nestedProperty.getNestedProperty() != null) {
      nestedProperty=nestedProperty.getNestedProperty();
    }
    Property lastProperty=nestedProperty.getRealProperty();
    // Must run before getParsedValue, because it is what sets isSlotSearchByName.
    String path = this.getSuportTypePredicatePath(firstProperty, lastProperty,searchQuery);
    String value = this.getParsedValue(searchQuery);
    String resultXPath=null;
    if(isSlotSearchByName){
      // For path p the condition reads data(local:slotNameLocalFunction(p)) = 'true'; the
      // comparison itself lives in the prolog function.
      resultXPath=SupportTypePredicate.SLOT_NAME_LOCAL_FUNCTION_NAME+path+"))"+" = 'true'";
      if(value.contains(SupportTypePredicate.DELIMETER)){
      // A value such as 'urn:x'/#DELIM#/'price' is split at the first delimiter; both parts keep
      // their quotes.
      int delPosition=value.indexOf(SupportTypePredicate.DELIMETER);
      String nameSpace=value.substring(0,delPosition);
      String localPart=value.substring(delPosition+SupportTypePredicate.DELIMETER.length());
      String operation=this.getOperation().getOperationString();
      String slotLocalFunction=SupportTypePredicate.SLOT_NAME_LOCAL_FUNCTION_WITH_NAMESPACE;
      slotLocalFunction=slotLocalFunction.replace(SupportTypePredicate.SLOT_NAME_DELIMITER, operation+" "+localPart);
      slotLocalFunction=slotLocalFunction.replace(SupportTypePredicate.SLOT_NAMESPACE_DELIMITER, operation+" "+nameSpace);
      searchQuery.addPrologExtension(slotLocalFunction);
      }
      else{
        String localPart=value;
        String operation=this.getOperation().getOperationString();
        String slotLocalFunction=SupportTypePredicate.SLOT_NAME_LOCAL_FUNCTION_WITHOUT_NAMESPACE;
        slotLocalFunction=slotLocalFunction.replace(SupportTypePredicate.SLOT_NAME_DELIMITER, operation+" "+localPart);
        searchQuery.addPrologExtension(slotLocalFunction);
      }
    }
    else{
      resultXPath= this.getOperation().getQueryString(path, value);
    }
    // All three must hold: both localized-string tokens appear and the value is a LocalizedString;
    // the locale token becomes the operation plus the quoted language and country, for example
    // ='en-US'.
    if(resultXPath.contains(SupportTypePredicate.LOCALIZED_STRING_LOCALE_ATTRIBUTE_DELIMITER) && resultXPath.contains(SupportTypePredicate.LOCALIZED_STRING_CHARSET_ATTRIBUTE_DELIMITER) && this.getValue() instanceof LocalizedString){
      LocalizedString localizedString=(LocalizedString)this.getValue();
      Locale locale= localizedString.getLocale();
      String localStringValueHere=this.getOperation().getOperationString()+"'"+locale.getLanguage()+"-"+locale.getCountry()+"'";
      resultXPath=resultXPath.replace(SupportTypePredicate.LOCALIZED_STRING_LOCALE_ATTRIBUTE_DELIMITER, localStringValueHere);
      // For UTF-8 the charset token is simply removed; any other charset adds a condition such as
      // " and @charset = 'ISO-8859-1'".
      if(!localizedString.getCharsetName().equals("UTF-8")){
        String charsetAttributeValue=" and @charset "+this.getOperation().getOperationString()+" '"+localizedString.getCharsetName()+"'";
        resultXPath = resultXPath.replace(SupportTypePredicate.LOCALIZED_STRING_CHARSET_ATTRIBUTE_DELIMITER, charsetAttributeValue);
      }
      else{
       
          resultXPath = resultXPath.replace(SupportTypePredicate.LOCALIZED_STRING_CHARSET_ATTRIBUTE_DELIMITER, "");
      }
    }
    else if(resultXPath.contains(SupportTypePredicate.INTERNATIONAL_STRING_LOCALE_ATTRIBUTE_DELIMITER)){
      // International strings take the locale from the query context, not from the value.
      Locale locale = searchQuery.getContext().getLocale();
      String localStringValueHere=" "+this.getOperation().getOperationString()+" '"+locale.getLanguage()+"-"+locale.getCountry()+"'";
      resultXPath=resultXPath.replace(SupportTypePredicate.INTERNATIONAL_STRING_LOCALE_ATTRIBUTE_DELIMITER, localStringValueHere); 
    }
    return resultXPath;
  }
  
  private NestedProperty getNestedProperty() {
    return (NestedProperty) this.getProperty();
  }

  /**
   * Needs special treatment because we 
   * have to escape each value part 
   * because we get a nested structure like /key/# DELIM#/id
   */
  @Override
  protected String getParsedValue(SearchQuery searchQuery){
    String result = "";
    // A Locale renders as 'language-country', for example 'en-US'; with an empty country this
    // gives 'en-'.
    if(this.getValue() instanceof Locale){
      Locale value = (Locale)this.getValue();
      result = "'"+value.getLanguage()+"-"+value.getCountry()+"'";
    }
    else if(this.getValue() instanceof LocalizedString){
      LocalizedString value = (LocalizedString)this.getValue();
      try {
        result = "'"+XmlUtil.escapeXQueryContent(value.getValue())+"'";
      } catch (CSAppFrameworkException e) {
        throw new RuntimeException(e);
      }
    }
    else if(isSlotSearchByName){
      result=this.handleSlotSearchByName(this.getValue());
    }
    else if(this.getValue() instanceof Slot){
      // A Slot value is searched by its name, parsed the same way as a slot-name string.
      Slot slot=(Slot)this.getValue();
      try {
        result=this.handleSlotSearchByName(slot.getName());
      } catch (CSAppFrameworkException e) {
        throw new RuntimeException(e);
      }
    }
    else {
      result = "'"+XmlUtil.escapeXQueryContent(this.getValue().toString())+"'";
    }
    return result;

  }

  private String handleSlotSearchByName(Object obj){
    String result=null;
    // Only Strings are accepted; any other type raises a localized IllegalArgumentException.
    if(!(obj instanceof String)){
      throw new IllegalArgumentException(new I18NString("INMAFE0196", new Object[] {obj.getClass()}).getMessage(LocaleProvider.getInstance().getLocale()));
    }
    String value=(String)obj;
    // Only the first '{' and the first '}' count; "{urn:x}price" gives namespace 'urn:x' and local
    // part 'price', while a string without braces is escaped and quoted whole.
    int openingBracket=value.indexOf('{');
    int closingBracket=value.indexOf('}');
    if(openingBracket<0 && closingBracket<0){
      result= "'"+XmlUtil.escapeXQueryContent(value)+"'";
    }
    else if(openingBracket<0 || closingBracket<=0){
      throw new IllegalArgumentException(new I18NString("INMAFE0196", new Object[] {obj.getClass()}).getMessage(LocaleProvider.getInstance().getLocale()));
    }
    else{
      String namespace="'"+XmlUtil.escapeXQueryContent(value.substring(openingBracket+1,closingBracket))+"'";
      String localPart="'"+XmlUtil.escapeXQueryContent(value.substring(closingBracket+1))+"'";
      result=namespace+DELIMETER+localPart;
    }
    return result;
  } 
  
  private String getSuportTypePredicatePath(Property firstProperty, Property lastProperty, SearchQuery searchQuery) throws CSAppFrameworkException {
    if ((firstProperty instanceof RegistryObjectProperty)
            && (lastProperty instanceof RegistryObjectProperty)) {
      RegistryObjectProperty registryObjectFirstProperty=(RegistryObjectProperty) firstProperty;
      RegistryObjectProperty registryObjectLastProperty=(RegistryObjectProperty) lastProperty;
      // get XPath Query String
      String currentContextObject=null;
      currentContextObject=searchQuery.getCurrentContextObject();
      // Slot-name mode is chosen when the last property targets "name" on a bean type whose
      // registry object type has the local part "Slot".
      if((registryObjectLastProperty.getBeanType().getRegistryObjectType().getLocalPart()+"/"+registryObjectLastProperty.getTargetPropertyName()).equals("Slot/name")){
        this.isSlotSearchByName=true;
      }
      // The path is the current context object, then the first property's path, then the last
      // property's path, joined by "/".
      StringBuffer path=new StringBuffer(currentContextObject);
      path.append("/"+QueryPathGenerator
              .getPropertyPath(registryObjectFirstProperty, searchQuery)+"/"+QueryPathGenerator
          .getPropertyPath(registryObjectLastProperty, searchQuery));
      return path.toString();
    }
    else {
      throw new CSAppFrameworkException(
              "Properties are not instances of RegistryObjectProperty. firstProperty: "
                      + firstProperty
                      + " lastProperty: "
                      + lastProperty);
    }
  }
}
