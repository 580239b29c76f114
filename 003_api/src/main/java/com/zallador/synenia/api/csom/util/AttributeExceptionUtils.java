/*
 * Turns attribute failures into CLLExceptions that carry a message code, with the attribute or
 * type name as the message argument. Overloads that take a type description or an attribute object
 * reduce it to a name, or to null when the object is null. They then pass that name to a String
 * overload, which builds the CLLMessage and throws. No method here returns normally.
 */
package com.zallador.synenia.api.csom.util;

import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

/**
 * Utility class for throwing various CLLExceptions with respect to attributes
 */
public final class AttributeExceptionUtils {
	
	// Private constructor to prevent instantiation of this utility class
	private AttributeExceptionUtils() {
	}
	
	public static void throwAttributeRetrievalFromTypeFailedException ( final SyneNiaTypeDescription objectType,
			final Throwable th) throws CLLException {
		// Stays null for a null type, so the exception is still thrown, just with a null argument.
		String objectTypeName = null;
		if (objectType != null) {
			objectTypeName = objectType.getName();
		} 
		throwAttributeRetrievalFromTypeFailedException(objectTypeName, th);
	}
	
	public static void throwAttributeRetrievalFromTypeFailedException ( final String objectType,
			final Throwable th) throws CLLException {
		// The type name fills the single argument slot of message INMCLE0064.
		CLLMessage clleMessage = new CLLMessage("INMCLE0064",null, new Object[] {objectType});
		// The cause is wrapped only when one is given; a null cause selects the message-only
		// constructor.
		throw th != null ? new CLLException(clleMessage, th) : new CLLException(clleMessage);
	}
	
	/**
	 * Takes no cause; the attribute name and the type name fill the two arguments of INMCLE0076 in
	 * that order.
	 */
	public static void throwUnableToGetRelationShipDetailsException (final String specifiedAttributeName, 
			final String objectType)throws CLLException{
		CLLMessage clleMessage = new CLLMessage("INMCLE0076",null, new Object[] {specifiedAttributeName, objectType});
		throw new CLLException(clleMessage);
	}
	
	public static void throwAttributeValueRetrievalFailedException ( final String attributeName,
			final Throwable th) throws CLLException {
		CLLMessage clleMessage = new CLLMessage("INMCLE0065",null, new Object[] {attributeName});
		throw th != null ? new CLLException(clleMessage, th) : new CLLException(clleMessage);
	}

	public static void throwAttributeSetValueFailedException (final String attributeName) throws CLLException {
		// Passing a null cause makes the shared overload use the message-only constructor.
		throwAttributeSetValueFailedException( attributeName, null);
	}
	
	public static void throwAttributeSetValueFailedException (final SyneNiaObjectAttribute attribute
			, final Throwable th) throws CLLException {
		String attributeName = null;
		if (attribute != null) {
			// The attribute's qualified name, as a string, identifies it in the message.
			attributeName = attribute.getQName().toString();
		}
		throwAttributeSetValueFailedException( attributeName, th);
	}
	
	public static void throwAttributeSetValueFailedException (final String attributeName,
			final Throwable th) throws CLLException {
		CLLMessage clleMessage = new CLLMessage("INMCLE0087",null, new Object[] {attributeName});
		throw th != null ? new CLLException(clleMessage, th) : new CLLException(clleMessage);
	}
	
	public static void throwAttributeRetrievalFailedException (final String attributeName) throws CLLException {
		throwAttributeRetrievalFailedException( attributeName, null);
	}
	
	public static void throwAttributeRetrievalFailedException  (final String attributeName
			, final Throwable th) throws CLLException {
		CLLMessage clleMessage = new CLLMessage("INMCLE0088",null, new Object[] {attributeName});
		throw th != null ? new CLLException(clleMessage, th) : new CLLException(clleMessage);
	}

} // end of class AttributeExceptionUtils
