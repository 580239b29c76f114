package com.zallador.synenia.api.csom.type.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Iterator;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;

/**
 * This class removes the following attributes from the basic information profile when the assets are browsed by a Guest user.
 * 1. Subcribers
 * 2. Pending approvals
 * 
 *
 */
class Guest_BasicInfoFilter implements AttributeFilter
{
	private SyneNiaSession session;
	private SyneNiaRegistryEntry profile;
	
	Guest_BasicInfoFilter(SyneNiaSession session, SyneNiaRegistryEntry profile)
	{
		this.session = session;
		this.profile = profile;
	}
	
	/**
	 * Filters in place and returns the same list. Removing through the iterator is required, since
	 * list.remove during the loop would throw ConcurrentModificationException. The association
	 * check runs only when the owner matches the fixed key.
	 */
	public List<SyneNiaObjectAttribute> filter(
			List<SyneNiaObjectAttribute> attributes) throws CLLException, JAXRException
	{
		if(attributes !=null && 
				(session.getOwner().getId().equals("uddi:8b1853d0-d5c2-11da-9724-d398792cda21") && isBasicInformationProfile()))//Guest user	
		{			
			//remove the attribute  from the List
			for(Iterator<SyneNiaObjectAttribute> iterator=attributes.iterator();iterator.hasNext();)
			{
			   SyneNiaObjectAttribute attribute = iterator.next();
			   String qName=attribute.getQName().toString();
			   if(qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}subscribers") || qName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}pendingapprovals"))
			   {
				   iterator.remove();
			   }
			}
		}
		return attributes;
	}

	// Check whether the profile is Basic Information profile or not.
   private boolean isBasicInformationProfile() throws JAXRException
   {
	   for(Association association: (java.util.Collection<Association>) profile.getAssociations()){
	         String targetObjectID = association.getTargetObject().getKey().getId();
	         if (targetObjectID.equals("uddi:72ae51fb-b3a8-11e1-a5d1-f0527d2e5311") && 
	        		 association.getAssociationType().getKey().getId().equals("uddi:0b8f18f2-e2a4-514f-3b8b-9551b933b4d3") )
	         {
	        	 // Yes, the profile being rendered has a builtin profile:
	            return true;
	         }
	   }
	   
	   return false;
	}
}
