/*
 * Reads a GUI configuration XML from the WebDAV repository into the ConfigurationFile base and
 * writes it back there. The constructor resolves one repository path from the configuration type
 * and the given user or organization. If that resource exists, the constructor loads its bytes as
 * the input stream and records the repository's last-modified date. saveFile uploads the
 * serialized properties to the same path and then restamps the date. isModified(session) compares
 * that stored date with the repository's current one. For user configurations, resolving the path
 * may also create the user's folder with an access control list.
 */
package com.zallador.synenia.api.configurator.impl;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.permission.UserFolderACLWebdav;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.wvcm.AccessControlElement;
import javax.wvcm.WvcmException;

import org.apache.log4j.Logger;

public class DBConfigurationFile extends ConfigurationFile {
	
	private final static Logger logger =
		Logger.getLogger(DBConfigurationFile.class);
	private User user;
	/**
	 * May be filled in from the user's organization while the path is resolved for the
	 * Organization type.
	 */
	private Organization organization;
	private String configFilePath;

	public DBConfigurationFile(ConfigurationType configType, SyneNiaSession session,
					  User user, Organization org) 
					throws Exception {
		// Both fields must be assigned first, because getConfigFilePath reads them.
		this.organization = org;
		this.user = user;
		this.configFilePath = getConfigFilePath(session, configType);
		WebDavClient webDavClient = 
    			((SyneNiaSessionImpl)session).getWebDavClient();
		// When the resource is missing, no stream or date is set, and a later isModified(session)
		// reports a change as soon as the resource appears.
		if(configFilePath != null && webDavClient.resourceExists(configFilePath)){		
			ByteArrayOutputStream outPutStream = webDavClient.getResource(configFilePath);
			ByteArrayInputStream inStream = new ByteArrayInputStream(outPutStream.toByteArray());
			super.setInputStream(inStream);
			// The repository's own timestamp becomes the baseline that isModified(session)
			// compares against.
			Date modifiedDate = webDavClient.getLastModifiedDate(configFilePath);
			setLastModifiedDate(modifiedDate);
		}
	}
	
	@Override
	public void saveFile(SyneNiaSession session) throws Exception {

		if(isModified()){
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			saveProperties(outStream);
			ByteArrayInputStream inStream = 
					new ByteArrayInputStream(outStream.toByteArray());
			WebDavClient webDavClient = 
					((SyneNiaSessionImpl)session).getWebDavClient();
			// The path is URL-decoded as UTF-8 only for this upload, while the existence and date
			// checks use it as stored; the content is sent as text/xml.
			webDavClient.getRepositoryConnector().createResource(inStream, 
					"text/xml", 
					URLDecoder.decode(configFilePath, "UTF-8"), 
					null, true);
			// Stamps the local clock's current time, so only repository dates after this save
			// count as changes.
			setLastModifiedDate(Calendar.getInstance().getTime());
		}
	}

	private String getConfigFilePath(SyneNiaSession session, ConfigurationType configType)
			throws Exception {
		String tmpPath = null;
		switch (configType) {
		case Global:
			// Builds the fixed key folder under /projects/SyneNia/configuration followed by
			// GUIConfiguration.xml.
			tmpPath = combinePaths(
					"/projects/SyneNia/configuration",
					combinePaths("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c",
							"GUIConfiguration.xml"));
			break;
		case Organization:
			// Falls back to the user's organization, so user must be non-null when no organization
			// was given.
			if(organization==null)
				organization = user.getOrganization();
			tmpPath = combinePaths("/projects/SyneNia/configuration",
					combinePaths(organization.getId(), "GUIConfiguration.xml"));
			
			break;
		case User:
			tmpPath =
					combinePaths(
							combinePaths("/projects/SyneNia/Control/users",
									user.getId()), "GUIConfiguration.xml");
			javax.xml.registry.infomodel.User jaxrUser = (javax.xml.registry.infomodel.User)user.getRegistryObject();
			WebDavClient webDavClient = 
	    			((SyneNiaSessionImpl)session).getWebDavClient();
			// The user's folder is ensured only when the file itself is missing; the folder name
			// comes from determineUserDirectory, not from the parent of tmpPath.
			if(!webDavClient.getRepositoryConnector().resourceExists(tmpPath)){
				SyneNiaRegistryService csr = 
						(SyneNiaRegistryService)jaxrUser.getLifeCycleManager().getRegistryService();
				String folderName = csr.getGUIConfigurationUtil().determineUserDirectory(jaxrUser);
				// A new folder gets the access control list derived for this JAXR user from the
				// users root.
				if(!webDavClient.getRepositoryConnector().resourceExists(folderName)){
					UserFolderACLWebdav ufawd = new UserFolderACLWebdav(((SyneNiaSessionImpl)session).getJAXRAccessor());
					List<AccessControlElement> ace = 
							ufawd.getUserFolderACL("/projects/SyneNia/Control/users", jaxrUser);
					webDavClient.getRepositoryConnector().
						createFolder(folderName, ace, true);
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug("FilePath :" + tmpPath);
			}
			break;
		// Any other type is logged and rejected with message INMCLE0021.
		default:
			logger.error("Failed to get configuration file URL for configuration type "
					+ configType.name());
			CLLMessage msg = new CLLMessage("INMCLE0021", null,
					new Object[] { configType.name() });
			throw new CLLException(msg);
		}
		logger.debug("Configuration file URL " + tmpPath
				+ " of configuration type " + configType.name());
		return tmpPath;
	}
	
    /**
     * Joins two parts with exactly one slash at the seam: ("/a", "b") and ("/a/", "/b") both give
     * "/a/b".
     */
    private String combinePaths(String path1, String path2) {
    	StringBuffer sb = new StringBuffer(path1);
    	if (!path1.endsWith("/")) {
    		sb.append('/');
    	}
    	// Only one leading slash is dropped, so ("/a", "//b") gives "/a//b".
    	if (path2.startsWith("/")) {
    		path2 = path2.substring(1);
    	}
    	sb.append(path2);
    	return sb.toString();
    }

	@Override
	public boolean isModified(SyneNiaSession session) throws CLLException {
		boolean isFileChanged = false;
		try {
			WebDavClient webDavClient = 
					((SyneNiaSessionImpl)session).getWebDavClient();
			// A resource that does not exist is reported as unchanged.
			if (webDavClient.getRepositoryConnector().resourceExists(configFilePath)){
				logger.debug("configFilePath: "+configFilePath);
				Date lastModifiedDate = 
					webDavClient.getLastModifiedDate(configFilePath);
					Date instanCreatedDate = getLastModifiedDate();
					// Reports a change only when the repository date is strictly later, e.g.
					// stored 1000 ms against repository 1500 ms gives true and equal times give
					// false; if either date is missing, it counts as changed.
					if(instanCreatedDate != null && lastModifiedDate != null)
						isFileChanged = 
						lastModifiedDate.getTime() > instanCreatedDate.getTime() ? true : false;
					else isFileChanged = true;
			} 
		} catch (WvcmException e) {
			throw CLLException.createCLLException("INMCLE0094", e,
					new Object[] {});
		}
		return isFileChanged;
	}
}
