/*
 * Picks the concrete AttributeHandler for an attribute, either from the attribute object's runtime
 * interfaces or from a type name, and passes the caller's session into each new handler. The
 * instanceof chain is tested top to bottom and the first matching branch wins, so the branch order
 * decides the handler for any attribute that implements more than one of these interfaces. Both
 * methods return null when nothing matches, and callers must expect that.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.APIKeySpecificExtentionAttribute;
import com.zallador.synenia.api.csom.attribute.APIPortalAttribute;
import com.zallador.synenia.api.csom.attribute.CSOComputedAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttributeDataType;
import com.zallador.synenia.api.csom.attribute.ClassificationAttribute;
import com.zallador.synenia.api.csom.attribute.CommonAttribute;
import com.zallador.synenia.api.csom.attribute.FileAttribute;
import com.zallador.synenia.api.csom.attribute.NativeServiceAttribute;
import com.zallador.synenia.api.csom.attribute.OrganizationAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.SimpleAttribute;
import com.zallador.synenia.api.csom.attribute.TypeSpecificExtensionAttribute;
import com.zallador.synenia.api.csom.attribute.UserAttribute;
import com.zallador.synenia.api.csom.attribute.VirtualServiceAttribute;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;

/**
 * The Factory used to  get an AttributeHandler Instance for a given Attribute
 * <code>SyneNiaObjectAttribute</code>
 */
public class AttributeHandlerFactory {

	/**
	 * Returns the handler matching the kind of the given attribute, or null.
	 *
	 * @param session
	 * @param attribute
	 * @return
	 * <code>AttributeHandler</code>
	 * @throws CLLException
	 */
	public static AttributeHandler getInstance(SyneNiaSession session,
			SyneNiaObjectAttribute attribute) throws CLLException {

		// Stays null when the attribute matches none of the interfaces below, and the method then
		// returns null.
		AttributeHandler handler =  null;
		// SimpleAttribute is tested before all other kinds, so an attribute that is also, say, a
		// CommonAttribute still gets routed through this branch.
		if(attribute instanceof SimpleAttribute) {
			String qName = attribute.getQName().toString();
			// These two QNames are simple attributes that are handled by the common-attribute
			// handler rather than the simple one.
			if(qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Local-Name") || qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}Namespace")) {
				handler = new CommonAttributeHandler(session);			
			} else {
				// A computed attribute gets ComputedAttributeHandler only when it is also a
				// SimpleAttribute that passed the QName test above.
				if(attribute instanceof CSOComputedAttribute) {
					handler = new ComputedAttributeHandler(session);
				} else {
				  handler = new SimpleAttributeHandler(session);
				}
			}
		} else if(attribute instanceof CommonAttribute) {
			handler = new CommonAttributeHandler(session);
		} else if(attribute instanceof ClassificationAttribute) {
			handler = new ClassificationAttributeHandler(session);
		} else if(attribute instanceof RelationShipAttribute) {
			handler = new RelationshipAttributeHandler(session);
		} else if(attribute instanceof FileAttribute) {
			handler = new FileAttributeHandler(session);
		} else if(attribute instanceof OrganizationAttribute) {
			handler = new OrganizationAttributeHandler(session);
		} else if(attribute instanceof UserAttribute) {
			handler = new UserAttributeHandler(session);
		} else if(attribute instanceof APIPortalAttribute) {
				handler = new APIPortalAttributeHandler(session);
		} else if(attribute instanceof VirtualServiceAttribute) {
			handler = new VirtualServiceAttributeHandler(session);
		} else if(attribute instanceof NativeServiceAttribute) {
			handler = new NativeServiceAttributeHandler(session);
		}else if (attribute instanceof TypeSpecificExtensionAttribute) {
			handler = new TypeSpecificExtensionAttributeHandler(session);
		}else if (attribute instanceof APIKeySpecificExtentionAttribute) {			
			handler = new APIKeyTypeSpecificExtensionAttributeHandler(session);
		}
		return handler;
	}
	
	/**
	 * Returns the handler matching the given attribute type, or null.
	 *
	 * @param session
	 * @param attributeType (SimpleData, Classification, File, Relationship)
	 * @return
	 * <code>AttributeHandler</code>
	 * @throws CLLException
	 */
	public static AttributeHandler getInstance(SyneNiaSession session, String attributeType) throws CLLException {
		
		// Simple data types must match a listed name exactly, while the three kinds below match
		// ignoring case, so "file" still yields a FileAttributeHandler.
		Collection<String> simpleAttributeTypes = SyneNiaObjectAttributeDataType.getSimpleAttributeTypes();
		// This overload only produces simple, classification, relationship or file handlers; any
		// other type name, such as one for common or organization attributes, returns null.
		if(simpleAttributeTypes.contains(attributeType))
			return new SimpleAttributeHandler(session);
		else if ("Classification".equalsIgnoreCase(attributeType))
			return new ClassificationAttributeHandler(session);
		else if ("Relationship".equalsIgnoreCase(attributeType))
			return new RelationshipAttributeHandler(session);
		else if ("File".equalsIgnoreCase(attributeType))
			return new FileAttributeHandler(session);
		else
			return null;
	}
}
