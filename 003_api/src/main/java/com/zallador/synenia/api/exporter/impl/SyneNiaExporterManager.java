/*
 * Loads and instantiates the exporter implementation attached to an exporter category.
 * getExporterImpl follows the category concept's associations to the extrinsic object holding the
 * implementation; getExporter then uses the session's connection to fetch that object's stored
 * archive, loads the class named in its exporter.properties, and calls its SyneNiaSession
 * constructor. Every failure, including a category with no implementation, ends in a CLLException
 * with message key INMCLE0477 and the category value.
 */
package com.zallador.synenia.api.exporter.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.exporter.SyneNiaExporter;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.dynloaderext.DynamicJarHandlerExt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;

import org.apache.log4j.Logger;

public class SyneNiaExporterManager {

	private static final Logger LOGGER = Logger.getLogger(SyneNiaExporterManager.class);
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();
	private SyneNiaSession session;
	
	public SyneNiaExporterManager(SyneNiaSession session){
		if(IS_DEBUG){
			LOGGER.debug("SyneNiaExporterManager.SyneNiaExporterManager");
		}
		this.session = session;
	}
	
	public SyneNiaExporter getExporter(Category exporterCategory) throws CLLException {
		SyneNiaConnection connection=((SyneNiaSessionImpl)session).getConnection();
		// Locking the category's registry object serializes concurrent loads for the same
		// category; loads for different categories run in parallel.
		synchronized (exporterCategory.getRegistryObject()) {
			ExtrinsicObject exporterImpl = getExporterImpl(exporterCategory);
			try {
				// A null implementation skips the try block and reaches the exception thrown after
				// the synchronized block.
				if(exporterImpl != null){
					Class<SyneNiaExporter> exporterClass = (Class<SyneNiaExporter>)DynamicJarHandlerExt.obtainClass(
																		null,
																		connection.getQueryManagerURL(),
																	  	"/ino:dav/ino:dav/projects/SyneNia/ExtrinsicObjects/",
																		exporterImpl.getKey().getId()+".dat",
												                      	connection.getCredentials(), 
												                      	Arrays.asList("exporter.properties"), 
												                      	"com.zallador.synenia.asset.exporter.impl.class", 
												                      	getClass().getClassLoader(),
												                      	connection.getSSLProperties());
					// The exporter must have a public constructor taking a SyneNiaSession.
					// Other exceptions not listed in the first catch go to the Exception branch.
					Constructor<SyneNiaExporter> constructor = exporterClass.getConstructor(SyneNiaSession.class);
					return constructor.newInstance(session);
				}
											
			} catch (ClassNotFoundException | IOException | JAXRException | InstantiationException | IllegalAccessException e) {
				LOGGER.error(e.getMessage(), e);
				// The second message argument stays empty when the exception carries no message,
				// so the formatted text never contains "null".
				String message = "";
				if (RegistryUtil.isNotEmpty(e.getMessage())) {
					message = e.getMessage();
				}
				CLLMessage cllMessage = new CLLMessage("INMCLE0477", 
													   session.getOwnerLocale(),
													   new Object[] { exporterCategory.getValue(), message });
				throw new CLLException(cllMessage, e);
			}
			catch(Exception e){
				// Catches the remaining reflective failures, such as a missing SyneNiaSession
				// constructor or an exception thrown inside it, with an empty detail argument.
				LOGGER.error(e.getMessage(), e);
				CLLMessage cllMessage = new CLLMessage("INMCLE0477", 
						   session.getOwnerLocale(),
						   new Object[] { exporterCategory.getValue(), "" });
				throw new CLLException(cllMessage, e);
			}	
		}
		// Reached only when the category has no association of the expected type.
		CLLMessage cllMessage = new CLLMessage("INMCLE0477", 
				   session.getOwnerLocale(),
				   new Object[] { exporterCategory.getValue(), "" });
		throw new CLLException(cllMessage);
	}

	/**
	 * Returns the target of the first association whose type key equals the fixed id, or null when
	 * there are no associations or none match.
	 */
	private ExtrinsicObject getExporterImpl(Category exporterCategory) throws CLLException {
		ExtrinsicObject extrinsicObject = null;
		// The cast assumes the category's registry object is a Concept; any other type throws
		// ClassCastException, which is not caught here.
		Concept concept = (Concept) exporterCategory.getRegistryObject();
		try {
			@SuppressWarnings("unchecked")
			Collection<Association> associations = concept.getAssociations();
			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {
					if ("uddi:4e78371c-f04f-11e7-86e6-d6e0305458fd".equals(association.getAssociationType().getKey().getId())) {
						extrinsicObject = (ExtrinsicObject) association.getTargetObject();
						break;
					}
				}
			}
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0477",
					session.getOwnerLocale(), new Object[] { exporterCategory.getValue(), message });
			throw new CLLException(cllMessage, e);
		}
		return extrinsicObject;
	}

}
