/*
 * Wraps a document whose root is one contextInfos list element in the policyLog namespace. The
 * getter returns the first such root, or null for an empty document. The setter adds the root if
 * it is missing and then copies the given list's content into it. addNewContextInfos appends an
 * empty root for the caller to fill. Each method locks the store's monitor and checks the object
 * is still attached.
 */
package com.zallador.synenia.policy.log.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one contextInfos(@http://namespaces.SyneNia.com/Schema/policyLog) element.
 */
public class ContextInfosDocumentImpl extends XmlComplexContentImpl implements
com.zallador.synenia.policy.log.ContextInfosDocument
{

	private static final QName CONTEXTINFOS$0 =
			new QName( "http://namespaces.SyneNia.com/Schema/policyLog",
			"contextInfos" );

	public ContextInfosDocumentImpl( final SchemaType sType )
	{
		super( sType );
	}

	public com.zallador.synenia.policy.log.ContextInfos getContextInfos()
	{
		synchronized( monitor() )
		{
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfos target = null;
			target = (com.zallador.synenia.policy.log.ContextInfos)get_store().
					find_element_user( CONTEXTINFOS$0, 0 );
			if( target == null )
			{
				return null;
			}
			return target;
		}
	}

	public void setContextInfos(
			final com.zallador.synenia.policy.log.ContextInfos contextInfos )
	{
		synchronized( monitor() )
		{
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfos target = null;
			target = (com.zallador.synenia.policy.log.ContextInfos)get_store().
					find_element_user( CONTEXTINFOS$0, 0 );
			if( target == null )
			{
				// Creating the root here lets setContextInfos be the first call on an empty
				// document, with no prior addNewContextInfos.
				target = (com.zallador.synenia.policy.log.ContextInfos)get_store().
						add_element_user( CONTEXTINFOS$0 );
			}
			target.set( contextInfos );
		}
	}

	public com.zallador.synenia.policy.log.ContextInfos addNewContextInfos()
	{
		synchronized( monitor() )
		{
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfos target = null;
			// Adds a root even when one already exists; getContextInfos and setContextInfos still
			// work only on the one at index 0.
			target = (com.zallador.synenia.policy.log.ContextInfos)get_store().
					add_element_user( CONTEXTINFOS$0 );
			return target;
		}
	}
}
