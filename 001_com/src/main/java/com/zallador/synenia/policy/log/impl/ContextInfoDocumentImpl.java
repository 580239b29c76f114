/*
 * Wraps a document whose root is a single contextInfo element in the policyLog namespace.
 * getContextInfo reads the first such element and returns null when there is none. setContextInfo
 * creates that element on first use and then copies the given value into it. addNewContextInfo
 * appends a fresh empty element. All three hold the store's monitor and reject an orphaned object
 * first.
 */
package com.zallador.synenia.policy.log.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one contextInfo(@http://namespaces.SyneNia.com/Schema/policyLog) element.
 */
public class ContextInfoDocumentImpl extends XmlComplexContentImpl implements
com.zallador.synenia.policy.log.ContextInfoDocument
{

	private static final QName CONTEXTINFO$0 =
			new QName( "http://namespaces.SyneNia.com/Schema/policyLog",
			"contextInfo" );

	public ContextInfoDocumentImpl( final SchemaType sType )
	{
		super( sType );
	}

	public com.zallador.synenia.policy.log.ContextInfo getContextInfo()
	{
		synchronized( monitor() )
		{
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfo target = null;
			target = (com.zallador.synenia.policy.log.ContextInfo)get_store().
					find_element_user( CONTEXTINFO$0, 0 );
			if( target == null )
			{
				return null;
			}
			return target;
		}
	}

	public void setContextInfo(
			final com.zallador.synenia.policy.log.ContextInfo contextInfo )
	{
		synchronized( monitor() )
		{
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfo target = null;
			target = (com.zallador.synenia.policy.log.ContextInfo)get_store().
					find_element_user( CONTEXTINFO$0, 0 );
			if( target == null )
			{
				// With no contextInfo present yet, one is added so the copy below always has a
				// target.
				target = (com.zallador.synenia.policy.log.ContextInfo)get_store().
						add_element_user( CONTEXTINFO$0 );
			}
			target.set( contextInfo );
		}
	}

	public com.zallador.synenia.policy.log.ContextInfo addNewContextInfo()
	{
		synchronized( monitor() )
		{
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfo target = null;
			// Appends without looking for an existing element; if one is already there, the getter
			// and setter keep working on that first one at index 0.
			target = (com.zallador.synenia.policy.log.ContextInfo)get_store().
					add_element_user( CONTEXTINFO$0 );
			return target;
		}
	}
}
