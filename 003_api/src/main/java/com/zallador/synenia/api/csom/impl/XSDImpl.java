package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.infomodel.SyneNiaExternalLink;
import com.synenia.jaxr.schema.SchemaAdministrator;
import com.synenia.jaxr.schema.SchemaObjectsCollector;
import com.synenia.jaxr.xmlservice.ResourceHandler;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.csom.XMLSchema;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFileImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * This class represents the XML Schema object in SyneNia repository. It
 * contains methods to retrieve the associated schema file. It also contains
 * functions to retrieve the schema objects on which this schema is dependent.
 * 
 */
public class XSDImpl extends SyneNiaRegistryObjectImpl implements
		XMLSchema {

	private final static Logger logger = Logger.getLogger(XSDImpl.class);

	/* Holds the schemaFile object */
	private SyneNiaRepositoryFileImpl schemaFile;

	/**
	 * Constructs the XSDImpl class. It accepts the SyneNiaSession and jaxr
	 * object as the parameters.
	 * 
	 * @param session
	 *            session object
	 * @param registryObject
	 *            registry object
	 */
	public XSDImpl(SyneNiaSession session, RegistryObject registryObject)
			throws CLLException {
		super(session, registryObject);
	}

	/**
	 * Any XMLSchema implementation can be equal to this one, not only XSDImpl. Ids are compared
	 * ignoring case. If either id cannot be read, the objects are not equal.
	 */
	@Override
	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		if (!(otherObj instanceof XMLSchema))
			return false;
		if (otherObj == (this))
			return true;
		XMLSchema xmlSchemaObj = (XMLSchema) otherObj;
		try {
			return (super.getId()).equalsIgnoreCase(xmlSchemaObj.getId());
		} catch (CLLException ex) {
			logger.error(
					this.getClass().getName()
							+ " object couldn't get the getId()", ex);
			return false;
		}

	}

	/**
	 * The hash is 17 plus the lower-cased id's hash. If the id cannot be read, the hash is just 17, so the
	 * failure does not reach callers.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		try {
			result += super.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			logger.error(this.getClass().getName()
					+ " class ,hashCode implementattion error", ex);
		}
		return result;
	}

	/**
	 * Retrieves the schema file content
	 * <p>
	 * 
	 * @return ByteArrayOutputStream object containing the schema file content.
	 *         If the schema file object is not associated, then the method
	 *         returns a null value.
	 * @throws CLLException
	 *             In case if any error occurs while getting the schema file
	 *             object.
	 */
	public ByteArrayOutputStream getContent() throws CLLException {
		// Returns null only when the schema has no external link. Any other failure, including a
		// session or link of an unexpected class, comes back as the same CLLException code.
		try {
			// Get the external link indicating the location of the schema file
			ExternalLink schemaExternalLink = ResourceHandler
					.getSchemaExternalLink(registryObject);

			// If the schema doesn't have associated external link then return
			// the null
			if (schemaExternalLink == null)
				return null;

			// Get the relative path  from the external link
			String relativeURI = ((SyneNiaExternalLink)schemaExternalLink)
					.getRelativeURI();
			
			// Get the webdav client from the session object
			WebDavClient webDavClient = ((SyneNiaSessionImpl) session)
					.getWebDavClient();

			// Call the webdav client and retrieve the schema file content
			return webDavClient.getResource(relativeURI);
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { "schemaFile" });
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { "schemaFile" });
		}

	}

	/**
	 * Retrieves the dependent schemas. A schema <code>s</code> is said to be
	 * dependent on <code>t</code>, if <code>s</code> imports <code>t</code>.
	 * 
	 * @return Collection of schemas on which this schema object is dependent.
	 * @throws CLLException
	 *             In case if any error occurs while retrieving the dependent
	 *             objects.
	 */
	public Collection<XMLSchema> getAllDependentSchemas() throws CLLException {
		Collection<XMLSchema> allDependentSchemas = new ArrayList<XMLSchema>(16);
		try {
			// Create the SchemaObjectCollector object passing the
			// BusinessQueryManager object of the session

			SchemaObjectsCollector schemaCollector = new SchemaObjectsCollector(
					((SyneNiaSessionImpl) session)
							.getBusinessQueryManager(),
					(RegistryEntry) getRegistryObject());

			// Get the schema objects on which this is dependent
			Collection<RegistryEntry> schemaObjects = schemaCollector
					.getSchemaObjects();

			// Add them into collection
			for (RegistryEntry dependentSchemaObject : schemaObjects) {

				// The collector can return this schema itself, so its own id is filtered out by an
				// exact, case-sensitive match.
				String schemaId = dependentSchemaObject.getKey().getId();
				// Do not add this object into dependent schema
				if (!schemaId.equals(getId()))
					allDependentSchemas.add((XMLSchema) session
							.getSyneNiaObjectManager().getObject(schemaId));
			}
			return allDependentSchemas;
		} catch (JAXRException e) {
			throw CLLException.createCLLException(
					"INMCLE0050", e,
					new Object[] { "dependentSchemas" });
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zallador.synenia.api.csom.XMLSchema#getFile()
	 */
	public SyneNiaFile getFile() throws CLLException {
		// The file is built on the first call and reused afterwards. Later changes to the external
		// link are not seen by this instance.
		if (schemaFile == null) {
			try {
				initializeSchemaFile();
			} catch (JAXRException e) {
				throw CLLException.createCLLException(
						"INMCLE0050", e,
						new Object[] { "dependentSchemas" });
			}
		}
		return schemaFile;
	}

	/**
	 * This method retrieves the external link associated with the schema and
	 * initializes the schema file object.
	 * 
	 * @throws CLLException
	 * @throws JAXRException
	 */
	private void initializeSchemaFile() throws JAXRException,
			CLLException {
		// A new accessor is built from the session's connection on each initialization rather than
		// reusing a shared one.
		JAXRAccessor jaxrAccessor = new JAXRAccessor(((SyneNiaSessionImpl) session)
				.getConnection());
		
		SchemaAdministrator schemaAdmin = new SchemaAdministrator(jaxrAccessor);
		
				
		ExternalLink externalLink = schemaAdmin
				.getSchemaExternalLink(registryObject);

		// The file object is created even without an external link. After a successful first call
		// getFile never returns null, but URI and key stay unset when there is no link.
		this.schemaFile = new SyneNiaRepositoryFileImpl(session);

		if (externalLink != null) {
			this.schemaFile.setURI(externalLink.getExternalURI());
			this.schemaFile.setExternalLinkKey(externalLink.getKey().getId());
		}
	}
}
