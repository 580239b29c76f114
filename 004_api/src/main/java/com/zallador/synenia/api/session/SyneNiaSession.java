package com.zallador.synenia.api.session;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.api.about.AboutTopic;
import com.zallador.synenia.api.about.ClientAboutInfo;
import com.zallador.synenia.api.activity.ActivityManager;
import com.zallador.synenia.api.assetnavigator.AssetNavigatorManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.HelpCenter;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.ScheduledReportManager;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.CSOActionManager;
import com.zallador.synenia.api.csom.action.runtime.VirtualizationService;
import com.zallador.synenia.api.csom.attribute.CSODefaultAttributes;
import com.zallador.synenia.api.csom.runtime.RuntimeManager;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.diagnostic.DiagnosticHandler;
import com.zallador.synenia.api.exporter.SyneNiaExporter;
import com.zallador.synenia.api.runtime.APIGatewayManager;
import com.zallador.synenia.api.runtime.DeploymentManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Extends Serializable, so every implementation and each field it holds must be serializable or
 * transient for the session to be stored or transferred.
 */
public interface SyneNiaSession extends Serializable {

	public abstract SyneNiaConnection getConnection() throws CLLException;

	public abstract SyneNiaObjectManager getSyneNiaObjectManager() throws CLLException;

	public abstract SyneNiaObjectTypeManager getSyneNiaObjectTypeManager() throws CLLException;

	public abstract CSOSearchManager getSyneNiaObjectSearchManager() throws CLLException;

	public abstract CSOSearchConditionManager getSyneNiaObjectConditionManager() throws CLLException;

	public abstract CSOActionManager getActionManager() throws CLLException;

	public abstract Configurator getConfigurator() throws CLLException;

	/**
	 * These overloads accept a User or an Organization, while the no-argument form takes neither
	 * and gets its scope from the session itself.
	 */
	Configurator getConfigurator(final User csoOwner) throws CLLException;

	Configurator getConfigurator(final Organization organization) throws CLLException;

	public abstract DiagnosticHandler getDiagnosticHandler() throws CLLException;

	public abstract User getOwner() throws CLLException;

	public abstract ActivityManager getActivityManager() throws CLLException;

	public abstract ScheduledReportManager getScheduledReportManager() throws CLLException;

	/**
	 * Takes the expected owner explicitly instead of using the no-argument form above.
	 */
	ActivityManager getActivityManager(final User expectedOwner) throws CLLException;

	public abstract RuntimeManager getRuntimeManager() throws CLLException;

	Locale getOwnerLocale() throws CLLException;

	public abstract void close() throws CLLException;
	
	/**
	 * Declares no exception, so it can be checked before calling members that throw CLLException.
	 */
	public abstract boolean isClosed();

	/**
	 * The generator getter and setter declare no CLLException, so reading or replacing the
	 * generator cannot fail with one.
	 */
	void setURIGenerator(CSOUriGenerator uriGenerator);

	CSOUriGenerator getURIGenerator();

	public abstract HelpCenter getHelpCenter() throws CLLException;

	public abstract List<AboutTopic> getAboutTopics(ClientAboutInfo clientInfo) throws CLLException;

	public abstract Locale getDisplayLanguage() throws CLLException;

	/**
	 * This setter ties the session contract to the javax.servlet API, so implementations need that
	 * library on the classpath even outside web use.
	 */
	void setHttpServletRequest(HttpServletRequest request);
	
	public abstract VirtualizationService getVirtualizationService() throws CLLException;
	
	/**
	 * Gets the deployment manager.
	 *
	 * @return the deployment manager
	 * @throws CLLException the CLL exception
	 */
	public abstract DeploymentManager getDeploymentManager() throws CLLException;
	
	/**
	 * Gets the API gateway manager.
	 *
	 * @return the api gateway manager
	 */
	public abstract APIGatewayManager getAPIGatewayManager()  throws CLLException;
	
	/**
	 * Gets the base dir.
	 *
	 * @return base dir value
	 * @throws CLLException the CLL exception
	 */
	String getBaseDir() throws CLLException;

	/**
	 * Checks if is DB alive.
	 *
	 * @return true, if is DB alive
	 */
	boolean isDBAlive();

	/**
	 * Puts the key-value pair associated with the specified key into the session context.
	 *
	 * @param key the key to be put
	 * @param value the value to be put
	 */
	public void putObjectsInContext(final Object key, final Object value);

	/**
	 * Gets the object associated with the specified key in the session context.
	 *
	 * @param key the key to look up
	 * @return value associated with the key
	 */
	public Object getObjectFromContext(final Object key);

	/**
	 * Context keys are typed as Object, so any value can serve as a key here and in the put and
	 * get methods.
	 */
	Object removeObjectFromContext(Object key);

	Map<Object, Object> getAllContextObjects();
	
	/**
	 * Creates a temporary file.
	 *
	 * @param prefix the prefix used in the file name
	 * @param suffix the suffix used in the file name
	 * @param directory the directory in which the file is to be created
	 * @return the temporary file object created
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public File createTempFile(String prefix, String suffix, File directory) throws IOException;
	
	/**
	 * Adds the temporary file to the session context.
	 *
	 * @param file the file to be added
	 */
	public void addTempFile(File file);
	
	/**
	 * Unlike the other getters, this one declares Exception. Callers must catch or declare the
	 * broad type, not just CLLException.
	 */
	AssetNavigatorManager getAssetNavigatorManager() throws Exception;
	
	/**
	 * Gets the exporter for exporting asset documents.
	 *
	 * @return the exporter object for exporting asset documents
	 * @throws CLLException the CLL exception
	 */
	public abstract SyneNiaExporter getSyneNiaSwaggerExporter()  throws CLLException ;
	
	public abstract CSODefaultAttributes getCSODefaultAttributes() throws CLLException;
	
	/**
	 * The Swagger and OpenAPI exporters share the SyneNiaExporter type. Callers choose the
	 * format only by which getter they call.
	 */
	public abstract SyneNiaExporter getSyneNiaOpenAPIExporter() throws CLLException;
}
