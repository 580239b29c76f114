package com.zallador.synenia.api.common.util;

import com.synenia.configuration.XMLProperties;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.util.RepositoryConnector;
import com.synenia.util.RepositoryConnectorFactory;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.cst.util.security.Credentials;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.wvcm.AccessControlElement;
import javax.wvcm.Location;
import javax.wvcm.Principal;
import javax.wvcm.PropertyNameList;
import javax.wvcm.Resource;
import javax.wvcm.WvcmException;

import org.apache.wvcm.PrivilegeImpl;

/**
 * Paths given to this class are relative to the WebDAV root. Folder and XML methods return the
 * path they were given or built; createFile returns a full URL.
 */
public class WebDavClient {
	
	private RepositoryConnector repositoryConnector = null;
	
	private String contentType = "text/xml";
	
	private String dbUrl = null;

	public WebDavClient(String dbUrl, String user, String password) throws Exception{
		this.dbUrl = dbUrl;
		repositoryConnector = getRepositoryConnection(dbUrl,user,password);
	}
	
	/**
	 * User name and password come from the connection's credential set. If several
	 * PasswordAuthentication entries exist, the last one iterated wins. If none exists, both stay
	 * null and are passed on as null.
	 */
	public WebDavClient(SyneNiaConnection connection) throws Exception{
		this.dbUrl = connection.getQueryManagerURL();
		String userName = null;
		String password = null;
		Set credSet = connection.getCredentials();
		for (Iterator iterator = credSet.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if(obj instanceof PasswordAuthentication){
				PasswordAuthentication passwordAuthentication = (PasswordAuthentication)obj;
				userName = passwordAuthentication.getUserName();
				password = new String(passwordAuthentication.getPassword());
			}
		}
		repositoryConnector = getRepositoryConnection(connection, userName, password);
	}
	
	/**
	 * Creates a new folder under the provided base location.
	 *
	 * @param folderBase The folder path under which the new folder needs to created 
	 * @param folderName The name of the folder to be created.
	 * @return                  The relative location of the new folder created.
	 * @throws Exception
	 */
	public String createFolder(String folderBase, String folderName) throws Exception {
		// Joined with a single "/", so "/a" and "b" give "/a/b". A trailing slash on folderBase
		// yields "//".
		String fullPath = folderBase + "/"  + folderName;
		repositoryConnector.createFolder(fullPath, true);
		return fullPath;
	}
	
	public String createFolder(String folderPath) throws Exception {
		repositoryConnector.createFolder(folderPath, true);
		return folderPath;
	}
	
	public String createFolder(String folderPath, List aclList) throws Exception {
		repositoryConnector.createFolder(folderPath, aclList, true);
		return folderPath;
	}
	
	/**
	 * Removes a folder under the provided base location.
	 *
	 * @param folderBase The folder path under which the folder is located 
	 * @param folderName The name of the folder to be removed.
	 * @return The relative location of the removed folder.
	 * @throws Exception
	 */
	public String removeFolder(String folderBase, String folderName) throws Exception {
		String fullPath = folderBase + "/"  + folderName;
		repositoryConnector.removeResource(fullPath);
		return fullPath;
	}
	
	/**
	 * Removes an XML file under the provided base location.
	 *
	 * @param folderBase The folder path under which the file is located 
	 * @param fileName The name of the file to be removed, without the ".xml" extension.
	 * @return The relative location of the removed file.
	 * @throws Exception
	 */
	public String removeFile(String folderBase, String fileName) throws Exception {
		// ".xml" is appended here, so fileName is given without the extension, as in
		// createXmlFile(InputStream, String, String).
		String fullPath = folderBase + "/"  + fileName + ".xml";
		repositoryConnector.removeResource(fullPath);
		return fullPath;
	}
	
	/**
	 * Removes a file.
	 *
	 * @param fullPath relative path of the file that should be deleted.
	 * @return The relative location of removed resource
	 * @throws CLLException
	 */	 
	public String removeFile(String fullPath) throws CLLException{
		try {
			repositoryConnector.removeResource(fullPath);
			return fullPath;
		} catch (WvcmException e) {
			// Only WvcmException is wrapped with the path. Runtime exceptions pass through
			// unchanged.
			throw CLLException.createCLLException("INMCLE0111",e, fullPath);
		}
	}
	
	/**
	 * Creates the XML file on the webdav location.
	 *
	 * @param inputStream the inputstream of the XML file
	 * @param folderBase The folder path under which the new XML file needs to created 
	 * @param fileName, name of the XML file to be created.
	 * @return The relative location of the new XML file created.
	 * @throws Exception
	 */
	public String createXmlFile(InputStream inputStream, String folderBase, String fileName) throws Exception {
		String fullPath = folderBase + "/"  + fileName+ ".xml";
		repositoryConnector.createResource(inputStream, contentType, fullPath, true);
		return fullPath;
	}
	
	public String createFile(Organization org, InputStream inputStream, String fileName) throws Exception {
		// Each organization gets its own folder. Organization id X and file "a" give
		// "/projects/SupportingDocumentsLibrary/X/a".
		String SUPPORTING_DOC_LOCATION = "/projects/SupportingDocumentsLibrary/" + org.getId();
		String fullPath = SUPPORTING_DOC_LOCATION + "/"  + fileName;
		// An empty content type is sent here, unlike the XML methods, which send "text/xml".
		repositoryConnector.createResource(inputStream, "", fullPath, true);
		// Returns the repository URL plus the path, not the relative path the other create methods
		// return.
		return repositoryConnector.getRepositoryUrl() + fullPath;
	}
	
	public String createFile(InputStream inputStream, String filePath) throws Exception {
		repositoryConnector.createResource(inputStream, "", filePath, true);
		return repositoryConnector.getRepositoryUrl() + filePath;
	}
	
	/**
	 * Creates the XML file on the webdav location.
	 *
	 * @param inputStream the inputstream of the XML file
	 * @param uri, relative uri where the resource should be created e.g., "/configuration/System/logManager.xml"
	 * @return The relative location of the new XML file created.
	 * @throws CLLException
	 */
	public String createXmlFile(InputStream inputStream, String uri) throws CLLException{
		try {
			repositoryConnector.createResource(inputStream, contentType, uri, true);
			return uri;
		} catch (WvcmException e) {
			e.printStackTrace();
			throw CLLException.createCLLException("INMCLE0112", e, uri);
		}
	}
	
	/**
	 * Creates the XML file on the webdav location.
	 *
	 * @param inputStream the inputstream of the XML file
	 * @param aclList, the list of ACEs to be applied to the resource
	 * @param uri, relative uri where the resource should be created e.g., "/configuration/System/logManager.xml"
	 * @return The relative location of the new XML file created.
	 * @throws CLLException
	 */
	public String createXmlFile(InputStream inputStream, List aclList, String uri) throws CLLException{
		try {
			repositoryConnector.createResource(inputStream, contentType, uri, aclList, true);
			return uri;
		} catch (WvcmException e) {
			e.printStackTrace();
			throw CLLException.createCLLException("INMCLE0112", e, uri);
		}
	}
	
	/**
	 * Creates the connector to WebDav. This connector is to interact with WebDav 
	 * 
	 *
	 * @param dbUrl The SyneNia DB URL
	 * @param user The user id
	 * @param password The user's password
	 * @return The WebDav connector
	 * @throws Exception
	 */
	private RepositoryConnector getRepositoryConnection(String dbUrl, String user, String password) throws Exception {
		Credentials credentials = new Credentials(user, password);
		// Uses the same suffix as getWebDavUrl; keep the two in step. A dbUrl "X" becomes
		// "X/ino:dav/ino:dav".
		String webDavUrl = dbUrl+ "/ino:dav/ino:dav";
		return RepositoryConnectorFactory.newRepositoryConnector(webDavUrl, credentials);
	}
	
	/**
	 * Creates the connector to WebDav. This connector is to interact with WebDav 
	 * 
	 *
	 * @param connection The SyneNia connection
	 * @param user The user id
	 * @param password The user's password
	 * @return The WebDav connector
	 * @throws Exception
	 */
	private RepositoryConnector getRepositoryConnection(SyneNiaConnection connection, String user, String password) throws Exception {
		Credentials credentials = new Credentials(user, password);
		// The connector is built from the connection itself. dbUrl is still set to the query
		// manager URL, so getWebDavUrl works for both constructors.
		return RepositoryConnectorFactory.newRepositoryConnector(connection, credentials);
	}
	
	public String getWebDavUrl() {
		return dbUrl + "/ino:dav/ino:dav";
	}
	
	public AccessControlElement getACE(Principal principal, String previlige) throws CLLException{
		AccessControlElement ace=null;
		try {
			// Each ACE built here carries exactly one privilege, looked up through the connector's
			// provider by the given string.
			ace = new AccessControlElement(principal,Collections.singletonList(new PrivilegeImpl(repositoryConnector
			        .getProvider()
			        .location(previlige))), true );
			return ace;
		} catch (WvcmException e) {
			throw CLLException.createCLLException("INMCLE0113",e);
		}
	}
	
	/**
	 * Returns a WebDav resource
	 *
	 * @param filePath path of the resource.
	 * @return The WebDav resource.
	 * @throws Exception
	 */
	public ByteArrayOutputStream getResource(String filePath) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		repositoryConnector.obtainResource(filePath, outStream);
		return outStream;
	}
	
	/**
	 * Returns whether a resource exists
	 *
	 * @param uri resource path.
	 * @return whether a resource exists.
	 * @throws CLLException 
	 */
	public boolean resourceExists(String uri) throws CLLException {
		boolean isResourceExists = false;
		try {
			isResourceExists = repositoryConnector.resourceExists(uri);
			return isResourceExists;
		} catch (WvcmException e) {
			throw CLLException.createCLLException("INMCLE0114", e, uri);
		}
	}

	public RepositoryConnector getRepositoryConnector() {
		return repositoryConnector;
	}

	/**
	 * Replaces the connector used by every method; dbUrl is left unchanged.
	 */
	public void setRepositoryConnector(RepositoryConnector repositoryConnector) {
		this.repositoryConnector = repositoryConnector;
	}
	
	/**
	 * To give the file list under a given folder
	 *
	 * @throws CLLException 
	 */
	public Collection<String> listFiles(String folderPath) throws CLLException {
		Collection<String> fileNames = new ArrayList<String>();
		try {
			// A missing folder gives an empty collection, not an exception.
			if(repositoryConnector.resourceExists(folderPath)){
				ByteArrayOutputStream byteArrayOutPutStream = getResource(folderPath);
				// The folder body is the server's HTML listing, parsed as XML. File names are the
				// texts of the links in the table cells.
				String filesInFolder = byteArrayOutPutStream.toString("UTF-8");
				XMLProperties xmlProperties = new XMLProperties(filesInFolder);
				int count = xmlProperties.getPropertyCount("/html/body/table/TR/TD/A");
				//Parsing the string result and storing the filenames in List
				for(int i = 1; i<count;i++) {
					String fileName = xmlProperties.getProperty("/html/body/table/TR/TD/A", i);
					fileNames.add(fileName);
				}
			}
			return fileNames;
		} catch (Exception e) {
			// Any failure here, parse errors included, becomes a CLLException carrying the folder
			// path.
			throw CLLException.createCLLException("INMCLE00100", e, folderPath);
		}
	}

	public Date getLastModifiedDate(String filePath) throws CLLException {
		Date modifiedDate = null;
		// A missing resource returns null rather than throwing.
		if(resourceExists(filePath)){
			try {
				Location location = repositoryConnector.getProvider().contextLocation(filePath);
				Resource result = location.resource().doReadProperties(new PropertyNameList(new PropertyNameList.PropertyName[]{PropertyNameList.PropertyName.LAST_MODIFIED}));
				modifiedDate = result.getLastModified();
			} catch (WvcmException e) {
				throw CLLException.createCLLException("INMCLE0094", e);
			}
		}
		return modifiedDate;
	}

}
