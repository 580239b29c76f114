/*
 * Stores, lists, loads and deletes saved searches as UTF-8 XML files in WebDAV, at
 * /projects/SyneNia/Search/<user id>/<name>.xml. Each public method builds its path through one of
 * the two getSearchUri overloads, which validate the search name before any WebDAV call is made.
 * saveSearch turns a search into XML with CSOSearchWriter and creates the user folder on first
 * use, with an ACL from getAclForUserFolder. getSavedSearches reads the folder listing and parses
 * each file back with CSOSearchReader. A search that has a fully qualified name is kept in the
 * folder named by the part before its first slash, not in the caller's folder.
 */
package com.zallador.synenia.api.csom.search.persistence;

import com.synenia.configuration.XMLProperties;
import com.synenia.resourceaccess.managers.PermissionManager;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.OrganizationImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.impl.CSOSearchImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.wvcm.AccessControlElement;
import javax.wvcm.Principal;
import javax.wvcm.Provider;
import javax.wvcm.WvcmException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.wvcm.PrincipalImpl;
import org.apache.wvcm.PrivilegeImpl;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SearchPersistenceService {
	private static final Logger LOGGER = Logger.getLogger(SearchPersistenceService.class);
	/**
	 * Supplies the owner, the locale for error messages and the resource access manager used for
	 * ACLs.
	 */
	private SyneNiaSession session;
	private WebDavClient webDavClient;
	/**
	 * Root of every path built here; the user id or the parent folder becomes the one segment
	 * under it.
	 */
	private String BASE_PATH_OF_SEARCH = "/projects/SyneNia/Search";
	/**
	 * Appended to every stored search and cut off again when names are read from a folder listing.
	 */
	private String FILE_EXTENSION = ".xml";
	
	public SearchPersistenceService(SyneNiaSession session , WebDavClient webDavClient ) throws CLLException {
		this.session = session;
		this.webDavClient = webDavClient;
	}
	
	
	public void saveSearch(CSOSearch csoSearch, User user) throws CLLException {
		String currentSearchName = null;
		try {
			CSOSearchWriter searchWriter = new CSOSearchWriter();
			currentSearchName = csoSearch.getName();
			// 1. Validate the WebDev file path name provided for search
			// ----------------------------------------------------------------
			// char "<", ">", ":", "\"", "/","\\","|","?" and "*" are not
			// allowed in webdev path.
			if (!isValidWebDavFileName(currentSearchName)) {
				// Raised inside the try, so the catch (Exception) below rewraps it as INMCLE0093
				// instead of letting INMCLE0092 through.
				CLLException exp = new CLLException(new CLLMessage("INMCLE0092", session.getOwnerLocale(),
						new Object[] { currentSearchName }));
				throw exp;
			}
			// 2. Create the search XML and store it in WebDav
			// ----------------------------------------------------------------
			String xmlString = searchWriter.createSearchXML(csoSearch);
			InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
			String userFolder = this.getSearchFolderPath(user);
			// The ACL is built for the session owner rather than the user argument, and it is
			// applied both to a new folder and to the file.
			List<AccessControlElement> aceList = getAclForUserFolder(session.getOwner());
			// The folder is created only when it is missing, so later saves to the same user reuse
			// it and keep its first ACL.
			if (!this.webDavClient.resourceExists(userFolder)) {
				LOGGER.warn("creating the folder:" + userFolder);
				webDavClient.createFolder(userFolder, aceList);
			}
			// A search with a fully qualified name is stored in its parent folder
			String fullyQualifiedName = ((CSOSearchImpl) csoSearch).getFullyQualifiedName();
			if (fullyQualifiedName != null) {
				// For "U1/old" the original name is "old" and the parent folder is "U1"; a name
				// with no slash makes substring(0, -1) throw, which ends up as INMCLE0093.
				String originalSearchName = fullyQualifiedName.substring(fullyQualifiedName.lastIndexOf('/') + 1);
				String parentFolder = fullyQualifiedName.substring(0, fullyQualifiedName.indexOf('/'));
				// The file is written under the current name before the old one is removed, so a
				// failed write leaves the previous file in place.
				webDavClient.createXmlFile(inputStream, aceList, getSearchUri(parentFolder, currentSearchName));
				//If the original finding search name is modified, then remove the original search's webdav file. 
				if (!originalSearchName.equals(csoSearch.getName())) {
					this.webDavClient.removeFile(getSearchUri(parentFolder, originalSearchName));
				}
			} else {
				// The stream is read by exactly one createXmlFile call, in this branch or the one
				// above.
				this.webDavClient.createXmlFile(inputStream, aceList, this.getSearchUri(user, currentSearchName));
			}
		} catch (ParserConfigurationException e) {
			// Here and below, checked exceptions from XML building become INMCLE0092 with the
			// name, and any other failure becomes INMCLE0093.
			throw CLLException.createCLLException("INMCLE0092", e, new Object[] { currentSearchName });
		} catch (TransformerException e) {
			throw CLLException.createCLLException("INMCLE0092", e, new Object[] { currentSearchName });
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0093", e, new Object[] {});
		}
	}
	
	public Collection<CSOSearch> getSavedSearches(User user) throws CLLException {
		List<String> searches = getSearchesSavedByUser(user);
		Collection<CSOSearch> csoSearchesByUser = new ArrayList<CSOSearch>();
		for (String search : searches) {
			// "Weekly.xml" becomes "Weekly"; the cut is at the first ".xml", so the rest of a name
			// is dropped if that text appears earlier in it.
			search = search.substring(0, search.indexOf(this.FILE_EXTENSION));
			// Each name is loaded on its own, and a file that is gone by then adds nothing instead
			// of failing.
			Collection<CSOSearch> searchesByName = getSavedSearches(search, user);
			csoSearchesByUser.addAll(searchesByName);
		}
		return csoSearchesByUser;
	}

	/**
	 * Returns zero or one search. A missing file gives an empty collection, while an invalid name
	 * or a parse error is rewrapped as INMCLE0094 with the path.
	 */
	public Collection<CSOSearch> getSavedSearches(String searchName, User user) throws CLLException {
		ByteArrayOutputStream outPutStream = null;
		Collection<CSOSearch> csoSearches = new ArrayList<CSOSearch>();
		String filePath = null;
		try {
			filePath = this.getSearchUri(user, searchName);
			if (this.webDavClient.resourceExists(filePath)) {
				outPutStream = this.webDavClient.getResource(filePath);
				String xmlFileContents = outPutStream.toString("UTF-8");
				CSOSearchReader searchReader = new CSOSearchReader(this.session);
				CSOSearch csoSearch = searchReader.createSearch(xmlFileContents);
				// The name is taken from the file name and replaces whatever the XML holds.
				csoSearch.setName(searchName);
				csoSearches.add(csoSearch);
			} else {
				LOGGER.info("No search exists in given path :" + filePath);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0094", e, new Object[] { filePath });
		}
		return csoSearches;
	}
	
	
	public void deleteSavedSearch(CSOSearch search, User user) throws CLLException {
		String searchName = search.getName();
		String uri = null;
		// A search with a fully qualified name is stored in its parent folder
		String fullyQualifiedName = ((CSOSearchImpl) search).getFullyQualifiedName();
		if (fullyQualifiedName != null) {
			// The folder comes from the fully qualified name, but the file name is the search's
			// current name.
			String parentFolder = fullyQualifiedName.substring(0, fullyQualifiedName.indexOf('/'));
			uri = getSearchUri(parentFolder, searchName);
		} else {
			uri = this.getSearchUri(user, searchName);
		}
		boolean isResourceExists = this.webDavClient.resourceExists(uri);
		if (isResourceExists) {
			this.webDavClient.removeFile(uri);
		} else {
			CLLMessage searchNotFoundMessage = new CLLMessage("INMCLE0095", this.session.getOwnerLocale(),
					new Object[] { uri });
			CLLException searchNotFoundException = new CLLException(searchNotFoundMessage);
			throw searchNotFoundException;
		}
	}
	
	/**
	 * An invalid name throws INMCLE0092 rather than returning false.
	 */
	public boolean resourceExists(String searchName, User user) throws CLLException {
		boolean isSearchKeyExists = false;
		String uri = this.getSearchUri(user, searchName);
		isSearchKeyExists = this.webDavClient.resourceExists(uri);
		return isSearchKeyExists;
	}
	
	/**
	 * For user id "U1" this returns "/projects/SyneNia/Search/U1". The id is not run through
	 * checkSearchName.
	 */
	private String getSearchFolderPath(User user) throws CLLException {
		StringBuffer searchFolderPath = new StringBuffer();
		String userId = user.getId();
		searchFolderPath.append(this.BASE_PATH_OF_SEARCH).append('/').append(userId);
		LOGGER.info("User folder path:" + searchFolderPath.toString());
		return searchFolderPath.toString();
	}
	
	/**
	 * For user "U1" and name "Q1" this gives "/projects/SyneNia/Search/U1/Q1.xml".
	 */
	private String getSearchUri(User user, String searchName) throws CLLException {
		checkSearchName(searchName);
		StringBuffer uri = new StringBuffer();
		uri.append(this.getSearchFolderPath(user)).append('/').append(searchName).append(this.FILE_EXTENSION);
		LOGGER.debug("WebDavUri :" + uri.toString());
		return uri.toString();
	}

	
	private String getSearchUri(String folder, String searchName) throws CLLException {
		checkSearchName(searchName);
		// The folder must be a single path segment, so "..", "." or any separator cannot move the
		// file outside the base path.
		if (folder == null || folder.equals(".") || folder.equals("..") || folder.indexOf('/') >= 0
				|| folder.indexOf('\\') >= 0) {
			throw new CLLException(new CLLMessage("INMCLE0092", session.getOwnerLocale(),
					new Object[] { folder }));
		}
		StringBuffer uri = new StringBuffer();
		uri.append(this.BASE_PATH_OF_SEARCH).append('/').append(folder).append('/').append(searchName)
				.append(this.FILE_EXTENSION);
		LOGGER.debug("WebDavUri :" + uri.toString());
		return uri.toString();
	}
	
	
	private void checkSearchName(String searchName) throws CLLException {
		// The null test has to come first, because Pattern.matcher throws on null.
		if (searchName == null || !isValidWebDavFileName(searchName)) {
			throw new CLLException(new CLLMessage("INMCLE0092", session.getOwnerLocale(),
					new Object[] { searchName }));
		}
	}
	
	private List<String> getSearchesSavedByUser(User user) throws CLLException {

		List<String> fileNames = new ArrayList<String>();
		String folderPath = null;
		String filesInFolder = null;
		try {
			folderPath = getSearchFolderPath(user);
			// The folder is fetched by a second getSearchFolderPath call; when it is missing the
			// result is an empty list, not an error.
			if (this.webDavClient.resourceExists(folderPath)) {
				ByteArrayOutputStream byteArrayOutPutStream = this.webDavClient
						.getResource(this.getSearchFolderPath(user));
				filesInFolder = byteArrayOutPutStream.toString("UTF-8");
				XMLProperties xmlProperties = new XMLProperties(filesInFolder);
				LOGGER.info("Numer of searches stored by user"
						+ xmlProperties.getPropertyCount("/html/body/table/TR/TD/A"));
				int count = xmlProperties.getPropertyCount("/html/body/table/TR/TD/A");
				// The count comes from the anchor path in the HTML listing; the loop starts at 1,
				// so the entry read at index 0 is never added.
				for (int i = 1; i < count; i++) {
					String fileName = xmlProperties.getProperty("/html/body/table/TR/TD/A", i);
					fileNames.add(fileName);
				}
			} else {
				LOGGER.warn("No Searches Saved by given user :" + user.getId());
			}
		} catch (SAXParseException e) {
			throw CLLException.createCLLException("INMCLE0096", e, new Object[] { filesInFolder });
		} catch (IOException e) {
			throw CLLException.createCLLException("INMCLE0098", e, new Object[] { folderPath });
		} catch (SAXException e) {
			throw CLLException.createCLLException("INMCLE0096", e, new Object[] { filesInFolder });
		} catch (ParserConfigurationException e) {
			throw CLLException.createCLLException("INMCLE0096", e, new Object[] { filesInFolder });
		} catch (Exception e) {
			e.printStackTrace();
			throw CLLException.createCLLException("INMCLE00100", e, new Object[] { folderPath });
		}
		return fileNames;
	}
	
	/**
	 * Builds four entries. All privileges go to the organization permission group and to the user,
	 * or to the guest principal for that fixed user id. Everyone gets
	 * read-current-user-privilege-set, and a deny of everything for everyone comes last, after the
	 * grants. If a WebDAV, JAXR or security call fails, the error is logged and thrown as a
	 * CLLException.
	 */
	private List<AccessControlElement> getAclForUserFolder(User user) throws CLLException {
		List<?> privileges = null;
		List<AccessControlElement> aceList = new ArrayList<AccessControlElement>();
		CSOMResourceAccessManager csomRAM = null;
		try {
			Provider provider = this.webDavClient.getRepositoryConnector().getProvider();
			csomRAM =((SyneNiaSessionImpl) this.session).getResourceAccessManager();
			com.synenia.resourceaccess.managers.UserManager userManager = csomRAM.getUserManager();
			SyneNiaUser csUser = userManager.getUser((javax.xml.registry.infomodel.User) user.getRegistryObject());
			PermissionManager permissionManager = csomRAM.getPermissionManager();
			
			Organization jaxrOrganization = (Organization)
					((OrganizationImpl) this.session.getOwner().getOrganization()).getRegistryObject();
			SyneNiaPermission orgPermManageUsers = permissionManager.getPermission(
					"uddi:3905df40-83f3-11dd-8bae-a056bfbb1795", jaxrOrganization);
			
			PrincipalImpl groupPrincipal = new PrincipalImpl(provider.location("/ino:group/" + orgPermManageUsers.getId()));
			PrincipalImpl userPrincipal;
			
			// This fixed id is granted through the guest principal instead of its own user path.
			if (user.getId().equals("uddi:8b1853d0-d5c2-11da-9724-d398792cda21")) {
				userPrincipal = new PrincipalImpl(provider.location("/ino:user/guest"));
			} else {
			userPrincipal = new PrincipalImpl(provider.location("/ino:user/" + csUser.getId()));
			} 
			privileges = Collections.singletonList(new PrivilegeImpl(provider
					.location("all")));
			aceList.add(new AccessControlElement(groupPrincipal, (List<?>) privileges,true));
			aceList.add(new AccessControlElement(userPrincipal, (List<?>) privileges,true));
			
			privileges = Collections.singletonList(
					 new PrivilegeImpl(provider.location("read-current-user-privilege-set")));
			aceList.add(new AccessControlElement(Principal.ALL, (List<?>) privileges, true));
			 
			privileges = Collections.singletonList(new PrivilegeImpl(
					provider.location("all")));
			
			// WebDAV ACEs are evaluated in order, so the grants above hold for their principals
			// and this final deny applies to everyone else; placing it earlier would block them
			// too.
			aceList.add(new AccessControlElement(Principal.ALL, (List<?>) privileges,false));
		} catch (WvcmException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0093", e, new Object[] {});
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0093", e, new Object[] {});
		}catch (SagGeneralSecurityException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0093", e, new Object[] {});
		}
		return aceList;
	}

	
	
	/**
	 * The name must be non-empty, free of <>:"/\|?* and control characters, and must not end in a
	 * space or dot: "Q1" passes, "a/b", "Q." and "" fail.
	 */
	public boolean isValidWebDavFileName(String textTocheck) {
		// COMMENTS mode ignores the padding and # text in the pattern; the escaped space keeps a
		// real space in the last class. The pattern is compiled on every call.
		Pattern pattern = Pattern.compile(
				"[^<>:\"/\\\\|?*\\x00-\\x1F]*     # Zero or more valid filename chars.\n"
						+ "[^<>:\"/\\\\|?*\\x00-\\x1F\\ .]  # Last char is not a space or dot.  \n"
						+ "$                                # Anchor to end of string.            ",
				Pattern.CASE_INSENSITIVE | Pattern.COMMENTS | Pattern.UNICODE_CASE);

		Matcher matcher = pattern.matcher(textTocheck);
		return matcher.matches();
	}
}
