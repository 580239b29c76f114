package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;

import java.io.ByteArrayOutputStream;
import java.util.Collection;

/**
 * An XMLSchema is a specification of the XML elements and attributes used to describe an XML document.
 */
public interface XMLSchema extends SyneNiaRegistryObject {
	
	/**
	 * When SyneNia starts up, it parses the XML Schema objects and stores each schema definition as a new XML Schema asset 
	 * within the metadata catalog. A well formed XML schema definition is saved as a single ASCII text file/attachment with the 
	 * extension ".xsd" to the Content attribute and added to SyneNia metadata repository.
	 * 
	 * @return The Content of this XMLSchema as a ByteArrayOutputStream.
	 * 
	 * @throws CLLException
	 */
	public ByteArrayOutputStream getContent() throws CLLException;
	
	/**
	 * Get all dependent XML schemas and their own dependent schemas (if they have any) on this XML schema. 
	 * This method is similar to SyneNia Java API getTransitiveReferencedSchemas method where a schema definition may 
	 * include the definitions of other schemas (i.e., include and/or import constructs in the XML Schema text).
	 * 
	 * @return All dependent XML schemas on this XMLSchema. 
	 * 
	 * @throws CLLException
	 */
	public Collection<XMLSchema> getAllDependentSchemas() throws CLLException;
	
	/**
	 * Returns the Content stored for this XMLSchema Asset.  
	 * Equivalent to calling getAttachmentRepositoryFile("Content");
	 * 
	 * @return The SyneNiaFile representing this XMLSchema's Content Attachment.
	 * 
	 * @throws CLLException
	 */
	public SyneNiaFile getFile() throws CLLException;
	
}
