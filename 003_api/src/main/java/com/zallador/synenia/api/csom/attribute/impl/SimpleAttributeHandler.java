/*
 * Converts the values of simple-typed attributes between caller objects and the string form kept
 * in registry slots, and reads and writes those values on registry objects. On a write,
 * preProcessInputParameters normalizes each input by data type and, for international strings,
 * merges them into InternationalStrings; setValues then stores the result. On a read, getValues
 * fetches raw slot values and postProcessReturnValues turns them back into typed Java objects. For
 * one object type, the Endpoint and HTTPMethods attributes are routed to the service's XML
 * endpoints and resources instead of plain slots.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaSlot;
import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.synenia.jaxr.xmlservice.HttpMethods;
import com.synenia.jaxr.xmlservice.XMLResourceInfo;
import com.synenia.jaxr.xmlservice.XMLServiceFinder;
import com.synenia.jaxr.xmlservice.XMLServiceManager;
import com.synenia.jaxr.xmlservice.XMLServiceUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.CSOComputedAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.SimpleAttribute;
import com.zallador.synenia.api.csom.search.impl.PredicateUtils;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.csom.util.JAXRUtility;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Handles SimpleTypeAttribute Values
 */
public class SimpleAttributeHandler extends AttributeHandler {
	
	/**
	 * Logger variable
	 */
	private static final Logger	LOGGER	= Logger.getLogger( SimpleAttributeHandler.class );
	
	/**
	 * Construct an instance of SimpleAttributeHandler
	 * 
	 * @param session SyneNiaSession instance
	 * @throws CLLException
	 */
	SimpleAttributeHandler( SyneNiaSession session ) throws CLLException {
		// The session passed up is later cast to SyneNiaSessionImpl for its connection and life
		// cycle manager, so those paths need that implementation.
		super( session );
	}

	/**
	 * Runs before setValues and has two steps in a fixed order. First, getStringValue converts
	 * each input, and conversion failures are reported as set-value failures for this attribute.
	 * Second, for international strings, the LocalizedStrings are merged into
	 * InternationalStrings. The second step must follow the first, because getI18NStringValues
	 * casts every element to LocalizedString.
	 */
	@Override
	public Collection preProcessInputParameters( SyneNiaObjectAttribute attribute, Collection values, SyneNiaRegistryObject registryObject ) throws CLLException {
		
		Collection valuesOut = new ArrayList();
		for ( Object value : values ) {
			try {
				valuesOut.add( getStringValue( attribute, value ) );
			} catch ( JAXRException exception ) {
				AttributeExceptionUtils.throwAttributeSetValueFailedException( attribute, exception );
			} catch ( CLLException exception ) {
				AttributeExceptionUtils.throwAttributeSetValueFailedException( attribute, exception );
			}
		}
		
		// Data types are matched as exact strings. Any type not named here keeps the converted
		// values from the first loop.
		if ( attribute.getDataType().equals( "CS:internationalStringType" ) ) {
			try {
				Collection<InternationalString> temp = getI18NStringValues( attribute, valuesOut, registryObject );
				// The same list instance is cleared and refilled, so callers get the
				// InternationalStrings in the order getI18NStringValues built them.
				valuesOut.clear();
				valuesOut.addAll( temp );
			} catch ( JAXRException exception ) {
				AttributeExceptionUtils.throwAttributeSetValueFailedException( attribute, exception );
			}
		}
		
		return valuesOut;
	}

	/**
	 * The branches are chosen by qualified name and object type together. Endpoint values go to
	 * the XML service manager and HTTPMethods values to setHttpMethodsValue. Every other attribute
	 * is kept in a slot named by the qualified name. Any exception, including a ClassCastException
	 * from the Service casts, is reported as a set-value failure.
	 */
	@Override
	public void setValues(SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute, Collection values ) throws CLLException {
		try {
			// The toString form of the QName is also the slot name, so getValues and
			// getI18NStringValues look up the same key.
			String qualifiedName = attribute.getQName().toString();
			String objectTypeKey = registryObject.getObjectType().getKey().getId();
			// The name alone is not enough. Objects of other types that carry the same name fall
			// through to ordinary slot storage.
			if ( qualifiedName.equals( "{http://namespaces.SyneNia.com/Schema/jaxr}Endpoint" ) && requireSpecialHandling( objectTypeKey ) ) {
				SyneNiaConnection connection = ((SyneNiaSessionImpl) session).getConnection();
				XMLServiceManager xmlServiceManager = new XMLServiceManager( connection );
				xmlServiceManager.setEndpointURIs( (Service) registryObject, values );
			} else if ( qualifiedName.equals( "HTTPMethods" ) && requireSpecialHandling( objectTypeKey ) ) {
				setHttpMethodsValue( registryObject, values );
			} else {
				Slot slot = registryObject.getSlot( qualifiedName );
				if ( slot != null ) {
					// A null collection removes the existing slot. A non-null collection replaces
					// the slot's values.
					if ( values == null ) {
						registryObject.removeSlot( slot.getName() );
					} else {
						slot.setValues( values );
					}
				} else {
					// A new slot is created through the registry object's own life cycle manager
					// and tagged with the attribute's data type.
					LifeCycleManager lcm =  JAXRUtility.getLifeCycleManager( registryObject );
					slot = lcm.createSlot( qualifiedName , values, attribute.getDataType() );
					registryObject.addSlot( slot );
				}
			}
		} catch ( Exception exception ) {
			AttributeExceptionUtils.throwAttributeSetValueFailedException( attribute, exception );
		}
	}

	/**
	 * Returns raw stored values; postProcessReturnValues converts them afterwards. Profile
	 * attributes skip the registry object entirely and return the profile attribute's value. If no
	 * slot exists, the empty list built here is returned.
	 */
	@Override
	public Collection<Object> getValues( SyneNiaRegistryObject registryObject, SyneNiaObjectAttribute attribute ) throws CLLException {
		String qualifiedName = attribute.getQName().toString();
		Collection<Object> attrValueToReturn = new ArrayList<Object>();
		try {
			if( !((SyneNiaObjectAttributeImpl)attribute).isProfileAttribute() ){
				String objectTypeKey = registryObject.getObjectType().getKey().getId();
				// Uses the same name-and-type test as setValues, so reads and writes of Endpoint
				// and HTTPMethods go through the same store.
				if ( qualifiedName.equals( "{http://namespaces.SyneNia.com/Schema/jaxr}Endpoint" ) && requireSpecialHandling( objectTypeKey ) ) {
					SyneNiaConnection connection = ((SyneNiaSessionImpl) session).getConnection();
					XMLServiceFinder xmlServiceFinder = new XMLServiceFinder( connection );
					attrValueToReturn.addAll( xmlServiceFinder.findEndpoints( (Service) registryObject ) );
				} else if ( qualifiedName.equals( "HTTPMethods" ) &&  requireSpecialHandling( objectTypeKey ) ) {
					attrValueToReturn = getHttpMethodsValues( registryObject );
				} else {
					SyneNiaSlot slot = (SyneNiaSlot)registryObject.getSlot( qualifiedName );
					if( slot != null ){
						// The slot's typed values replace the prepared empty list rather than
						// being added to it.
						attrValueToReturn = slot.getTypedValues();
					}
				}
			} else {
				attrValueToReturn = ((SyneNiaObjectAttributeImpl)attribute).getProfileAttriubte().getValue();
			}
		} catch ( JAXRException e ) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException( qualifiedName, e );
		}
		return attrValueToReturn;
	}

	/**
	 * Converts each raw value with getObjectValue and drops any null result. For example, a
	 * non-InternationalString value of an international string attribute converts to null and is
	 * left out. When RegistryUtil.isNotEmpty rejects the input, an empty list is returned.
	 */
	@Override
	public Collection<Object> postProcessReturnValues( SyneNiaObjectAttribute attribute, Collection values ) throws CLLException{ 
		Collection<Object> valuesIn = new ArrayList<Object>();
		try {
			if ( RegistryUtil.isNotEmpty( values ) ) {
				for ( Object value : values ) {
					Object convertedValue = getObjectValue( attribute, value );
					if ( convertedValue != null ) {
						valuesIn.add( convertedValue );							
					}
				} 	
			}
		} catch ( JAXRException e ) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(  attribute.getQName().toString(), e ); 
		} catch ( CLLException e ) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(  attribute.getQName().toString(), e );
		} catch (DatatypeConfigurationException e) {
			AttributeExceptionUtils.throwAttributeValueRetrievalFailedException(  attribute.getQName().toString(), e );
		}
		return valuesIn;
	}
	
	/**
	 * converts a given value to a string based on the datatype of attribute.
	 * 
	 * @param attribute SyneNiaObjectAttribute
	 * @param value Object
	 * @return String representaion of value.
	 * @throws InvalidRequestException
	 * @throws UnsupportedCapabilityException
	 * @throws JAXRException
	 */
	private Object getStringValue( SyneNiaObjectAttribute attribute, Object value ) throws InvalidRequestException, UnsupportedCapabilityException, JAXRException, CLLException{
		
		// Each branch produces the lexical form stored in slots. Numbers and booleans round-trip
		// through parsing, so xs:integer "007" becomes "7" and xs:double "1e2" becomes "100.0".
		// Malformed numbers throw NumberFormatException. Boolean.parseBoolean yields "false" for
		// anything except case-insensitive "true", so "yes" is stored as "false".
		Object stringValueToReturn = null;
		
		if ( attribute.getDataType().equals( "xs:boolean" ) ) {
			stringValueToReturn = Boolean.toString( Boolean.parseBoolean( value.toString() ) );
		} 
		
		else if ( attribute.getDataType().equals( "xs:integer" ) ) {
			stringValueToReturn = Integer.toString( Integer.parseInt( value.toString() ) );
		} 
		
		else if ( attribute.getDataType().equals( "xs:double" ) ) {
			stringValueToReturn = java.lang.Double.toString( java.lang.Double.parseDouble( value.toString() ) );
		} 
		
		else if ( attribute.getDataType().equals( "xs:date" ) ) {
			// The xs:date and xs:dateTime branches expect a java.util.Date, and any other type
			// throws ClassCastException. The xs:duration branch likewise needs a
			// javax.xml.datatype.Duration.
			stringValueToReturn =  XMLDataTypeConverter.toXMLDateFormat( (Date)value );
		} 
		
		else if ( attribute.getDataType().equals( "xs:dateTime" ) ) {
			stringValueToReturn =  XMLDataTypeConverter.toXMLFormat( (Date)value );
		} 
		
		else if ( attribute.getDataType().equals( "xs:duration" ) ) {
			stringValueToReturn =  ((Duration)value).toString(); 
		} 
		
		else if ( attribute.getDataType().equals( "xs:time" ) ) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime( (Date)value );
			// ZONE_OFFSET plus DST_OFFSET gives milliseconds, which are divided by 60000 for
			// minutes and then negated. For example, a zone at UTC+2 with no daylight saving gives
			// 7200000 ms, then 120, then -120. The calendar is set to the given date, so the
			// daylight-saving part matches that date.
			int timezoneOffset = -(calendar.get( Calendar.ZONE_OFFSET ) + calendar.get( Calendar.DST_OFFSET ))/(60*1000); 
			// HH is the 00–23 hour, and the formatter uses the default time zone, the same one the
			// offset above came from.
			stringValueToReturn = ( new SimpleDateFormat( "HH:mm:ss", Locale.getDefault() ) ).format( (Date)value ) + 
																	 PredicateUtils.getXMLFormatTimezoneOffset( timezoneOffset );
		}
		
		else if ( attribute.getDataType().equals( "xs:string" ) ) {
			SimpleAttribute simpleAttrRef = (SimpleAttribute)attribute;
			String[] enumValues = simpleAttrRef.getEnumValues();
			// When the attribute defines enum values, the input's toString must equal one of them
			// exactly, with case counted.
			if( RegistryUtil.isNotEmpty( enumValues ) ){
				String[] validValues = ((SimpleAttribute)attribute).getEnumValues();
				if ( validValues != null ) {
					for ( int i = 0; i < validValues.length; i++ ) {
						if ( validValues[ i ].equals( value.toString() ) ) {
							stringValueToReturn = validValues[ i ];
							break;
						}
					}
				}
				if ( stringValueToReturn == null ) {
					// An input that matches no enum value is reported as a set-value failure
					// carrying the message below.
					AttributeExceptionUtils.throwAttributeSetValueFailedException( attribute, new Exception( "given value is not part of enum" ) );
				}
			}
			stringValueToReturn = value.toString();
		} 
		
		else if ( attribute.getDataType().equals( "CS:internationalStringType" ) ) {			
			// Only String inputs become a LocalizedString, in the session owner's locale; any
			// other input leaves the result null.
			if ( value instanceof String ) {
				BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
				LocalizedString localizedString = lcm.createLocalizedString( session.getOwnerLocale(), (String)value );
				stringValueToReturn = localizedString;
			}
		} 
		
		else {
			// Unrecognized data types are stored as the value's toString.
			stringValueToReturn = value.toString();
		}
		
		return stringValueToReturn;
	}
	
	/**
	 * convert the string values in to Object as per attribute dataType
	 * @param attribute
	 * @param value
	 * @return
	 * @throws InvalidRequestException
	 * @throws UnsupportedCapabilityException
	 * @throws JAXRException
	 * @throws CLLException
	 * @throws DatatypeConfigurationException
	 */
	private Object getObjectValue( SyneNiaObjectAttribute attribute, Object value ) throws InvalidRequestException, UnsupportedCapabilityException, JAXRException, CLLException, DatatypeConfigurationException {
		
		// The inverse of getStringValue: it parses stored strings back into typed objects by data
		// type. The xs:double branch casts the attribute to SimpleAttribute before anything else.
		// Rounding there uses HALF_EVEN on the exact binary value. For example, at precision 2,
		// 0.125 becomes 0.12, and 2.675, whose binary value lies just below the half, becomes
		// 2.67.
		Object valueToReturn = null;
		
		if ( attribute.getDataType().equals( "xs:boolean" ) ) {
			valueToReturn = Boolean.parseBoolean( value.toString() );
		} else if ( attribute.getDataType().equals( "xs:integer" ) ) {
			valueToReturn = Integer.parseInt( value.toString() );
		} else if ( attribute.getDataType().equals( "xs:double" ) ) {
			Double doubleValue = java.lang.Double.parseDouble( value.toString() ); 
			/**
			 * Get the precision from the simple attribute's def.
			 */
			valueToReturn = new BigDecimal( doubleValue ).setScale(((SimpleAttribute)attribute).getPrecision(), RoundingMode.HALF_EVEN ).doubleValue();;	
			/**
			 * Computed attributes take the precision from the Computed Attribute's def.
			 */
			if( attribute instanceof CSOComputedAttribute ){					
					// The second rounding starts again from the parsed double, not from the first
					// result, so a computed attribute ends up with only its own precision applied.
					int precision = ((CSOComputedAttribute)attribute).getPrecision();
					valueToReturn = new BigDecimal( doubleValue ).setScale( precision, RoundingMode.HALF_EVEN ).doubleValue();
			 }
		} else if ( attribute.getDataType().equals( "xs:date" ) ) {
			valueToReturn =  XMLDataTypeConverter.getDateFromDate( value.toString() );
		} else if ( attribute.getDataType().equals( "xs:dateTime" ) ) {
			valueToReturn =  XMLDataTypeConverter.toTimestamp( value.toString() );
		} else if ( attribute.getDataType().equals( "xs:duration" ) ) {
			// A factory is created on each call. Its DatatypeConfigurationException is reported by
			// postProcessReturnValues, and newDuration parses lexical forms such as "P1DT2H".
			DatatypeFactory dataTypeFactory = DatatypeFactory.newInstance();
			valueToReturn = dataTypeFactory.newDuration( value.toString() );
		} else if ( attribute.getDataType().equals( "xs:time" ) ) {
			valueToReturn =  XMLDataTypeConverter.getDateFromTime( value.toString() );
		} else if ( attribute.getDataType().equals( "xs:string" ) ) {
			valueToReturn = value.toString();
		} else if ( attribute.getDataType().equals( "CS:internationalStringType" ) ) {			
			// InternationalString.getValue() returns the text for the default locale. Other value
			// types give null, which the caller drops.
			if ( value instanceof InternationalString ) {
				InternationalString jaxrInternationalString = (InternationalString)value;
				valueToReturn = jaxrInternationalString.getValue();
			}
		} else {
			valueToReturn = value.toString();
		}
		
		return valueToReturn;
	}
	
	/**
	 * Builds one InternationalString per incoming LocalizedString and reuses the slot's existing
	 * InternationalStrings, so their other locales are kept. If the slot holds fewer values than
	 * the input, new ones are added to make up the count. For example, 1 stored and 3 given yields
	 * 1 reused plus 2 new. If it holds as many or more, all stored values are taken.
	 */
	private Collection<InternationalString> getI18NStringValues( SyneNiaObjectAttribute attribute, Collection values, SyneNiaRegistryObject registryObject ) throws JAXRException, CLLException {
		Collection<InternationalString> iStringsToReturn = new ArrayList<InternationalString>();
		BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
		SyneNiaSlot slot = (SyneNiaSlot)registryObject.getSlot( attribute.getQName().toString());
		if ( slot != null && slot.getValues() != null && !slot.getValues().isEmpty() ) {
			if ( slot.getValues().size() < values.size() ) {
				iStringsToReturn.addAll( slot.getTypedValues() );
				int n = values.size() - slot.getValues().size(); 
				for ( int i = 0; i < n; i++ ) {
					InternationalString internationalString = lcm.createInternationalString();
					iStringsToReturn.add( internationalString ) ;
				}
			} else {
				iStringsToReturn.addAll( slot.getTypedValues() );
			}
		} else {
			// With no stored values, one fresh InternationalString is created per input; the loop
			// variable only counts the inputs.
			for ( LocalizedString lString : (Collection<LocalizedString>)values ){
				InternationalString internationalString = lcm.createInternationalString();
				iStringsToReturn.add( internationalString ) ;
			}
		}

		// The owner-locale value is set to null on every InternationalString before the new
		// localized strings are attached.
		for( InternationalString iString : iStringsToReturn ) {
			iString.setValue( session.getOwnerLocale(), null );
		}		
		Iterator<InternationalString> itrIString = iStringsToReturn.iterator();
		// The inputs are paired by position: the i-th LocalizedString goes into the i-th
		// InternationalString.
		for ( LocalizedString lString : (Collection<LocalizedString>)values ){
			itrIString.next().addLocalizedString( lString );
		}
		return iStringsToReturn;
	}
	
	/**
	 * Reads the HTTP methods from the top level resource of a REST service,
	 * or from its first resource.
	 * @param registryObject
	 * @return
	 * @throws JAXRException
	 * @throws CLLException
	 */
	private Collection<Object> getHttpMethodsValues(SyneNiaRegistryObject registryObject ) throws JAXRException, CLLException {
		// The top-level resource is looked up only for REST services. When it is absent, the first
		// entry of findResources is used instead. The resource's HTTPMethods slot strings are
		// returned as they are, and the result is an empty list when no resource or slot is found.
		Collection<Object> attrValueToReturn = new ArrayList<Object>();
		XMLServiceFinder xmlServiceFinder = new XMLServiceFinder( ((SyneNiaSessionImpl) session).getConnection() );  
		boolean isRestService = XMLServiceUtil.isRESTService( (Service)registryObject );
		RegistryEntry registryEntry = isRestService ? xmlServiceFinder.findTopLevelResource( (Service)registryObject ) : null;
		if ( registryEntry == null ) {
			LOGGER.info( "-------- Could not able to find the top level resource -------------" );
			List<RegistryEntry> resources = xmlServiceFinder.findResources( (Service)registryObject );
			if ( resources != null && resources.size() >= 1 ) {
				registryEntry = resources.get( 0 );
			}
		}
		if( registryEntry != null) {
			Slot slot = registryEntry.getSlot( "HTTPMethods" );
			if( slot != null ) {
				Collection<String> slotValues = slot.getValues();
				if ( RegistryUtil.isNotEmpty( slotValues ) ) {
					for ( String slotValue : slotValues ) {
						attrValueToReturn.add( ( slotValue ) );
					}
				}
			}
		}
		return attrValueToReturn;
	}
	
	/**
	 * Stores the HTTP methods in the top level resource of a REST service,
	 * or updates or adds a resource otherwise.
	 * @param registryObject
	 * @param values
	 * @throws Exception 
	 */
	private void setHttpMethodsValue( SyneNiaRegistryObject registryObject, Collection<Object> values ) throws Exception {
		XMLServiceFinder xmlServiceFinder = new XMLServiceFinder( ((SyneNiaSessionImpl) session).getConnection() );  
		boolean isRestService = XMLServiceUtil.isRESTService( (Service)registryObject );
		RegistryEntry topLevelResource = isRestService ? xmlServiceFinder.findTopLevelResource( (Service)registryObject ) : null;
		if( topLevelResource != null ) {
			LOGGER.info( "top level rerouce exists, setting the given values into top level resource" );
			// The old slot is removed before the new one is added, so the resource ends up with a
			// single HTTPMethods slot.
			topLevelResource.removeSlot( "HTTPMethods" );
			ArrayList<String> httpMethodNames = new ArrayList<String>();
			for ( Object value : values ) {
				httpMethodNames.add( value.toString() );
			}
			Slot slot = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager().createSlot( "HTTPMethods", (Collection)httpMethodNames, null );
			topLevelResource.addSlot( slot );
		} else {
			List<RegistryEntry> resources = xmlServiceFinder.findResources( (Service)registryObject );
			XMLServiceManager xmlServiceManager = new XMLServiceManager( ((SyneNiaSessionImpl) session).getConnection() );
			if (resources != null && !resources.isEmpty() ) {
				LOGGER.info( "resource exists, Updating the resource" );
				RegistryEntry resource = resources.get( 0 );
				XMLResourceInfo xmlResourceInfo = new XMLResourceInfo();
				Set<HttpMethods> httpMethods = new HashSet<HttpMethods>();
				for ( Object value : values ) {
					HttpMethods httpMethod = HttpMethods.valueOf( value.toString() );
					httpMethods.add( httpMethod );
				}
				xmlResourceInfo.setHttpMethods( httpMethods );
				// The existing resource is replaced rather than edited. Its content types, query
				// strings and owner-locale name are read here, before deleteResource, so the
				// re-added resource keeps them.
				xmlResourceInfo.setContentTypes( xmlServiceFinder.findContentTypes( resource ) );
				xmlResourceInfo.setQueryStrings( xmlServiceFinder.findQueryStrings( resource ) );
				xmlResourceInfo.setResourceName( resource.getName().getValue( session.getOwnerLocale() ) );
				xmlServiceManager.deleteResource( (Service)registryObject, resource.getKey().getId() );
				xmlServiceManager.addResource( (Service)registryObject, xmlResourceInfo );
			} else {
				LOGGER.info( " rerouce not exists, adding the new resource" );				
				XMLResourceInfo xmlResourceInfo = new XMLResourceInfo();
				Set<HttpMethods> httpMethods = new HashSet<HttpMethods>();
				for ( Object value : values ) {
					HttpMethods httpMethod = HttpMethods.valueOf( value.toString() );
					httpMethods.add( httpMethod );
				}
				xmlResourceInfo.setHttpMethods( httpMethods );
				// A resource created from nothing gets empty-string content type, query string and
				// name.
				xmlResourceInfo.setContentTypes( Collections.singleton( "" ) );
				xmlResourceInfo.setQueryStrings( Collections.singleton( "" ) );
				xmlResourceInfo.setResourceName( "" );
				xmlServiceManager.addResource( (Service)registryObject, xmlResourceInfo );
			}
		}
	}
	
	/**
	 * Checks whether objects of the given type concept need special handling
	 * of endpoints and HTTP methods.
	 * @param typeConcetpKey
	 * @return
	 */
	private boolean requireSpecialHandling( String typeConcetpKey ) {
		// Exactly one object type key qualifies, compared as a case-sensitive string; a null key
		// throws NullPointerException.
		if ( typeConcetpKey.equals( "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c" ) ) {
			return true;
		}
		return false;
	}
}
