package com.zallador.synenia.api.csom.search.parameterizedsearch;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.impl.CSOSearchImpl;
import com.zallador.synenia.api.csom.search.persistence.CSOSearchReader;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Stack;

/**
 * Utility class used by SyneNia exclusively
 * 
 * ParameterizedSearchService - provides means to locate and load a predefined search based 
 * on user, organization and fully qualified name
 * 
 */
public final class ParameterizedSearchService {

	private static final String			STR_SEARCH_EXTENSION_XML	= ".xml";
	private static final String			STR_UTF_8					= "UTF-8";
	private static final char   		CHAR_FSLASH					= '/';
	/**
	 * Root folder of all saved searches. Every candidate path starts here.
	 */
	private static final String			STR_SEARCH_ROOT_FOLDER		= "/projects/SyneNia/Search";
	/**
	 * Folder segment used for the global searches.
	 */
	private static final String			STR_SYSTEM_ORG_ID			= "uddi:207ff1cc-25c5-544c-415c-5d98ea91060c";

	/**
	 * Created eagerly. The class has no other fields.
	 */
	private static ParameterizedSearchService	localInstance				= new ParameterizedSearchService();

	private ParameterizedSearchService() {

	}

	/**
	 * static method that returns an instance of ParameterizedSearchService
	 * 
	 * @return an instance of ParameterizedSearchService
	 */
	public static ParameterizedSearchService getInstance() {
		return localInstance;
	}

	/**
	 * 
	 * This function gets a <code>CSOSearch</code> given the name of a predefined search
	 * 
	 * @param predefinedSearchName
	 *            name of a predefined search
	 * 
	 * @param session
	 *            a valid <code>SyneNiaSession</code>
	 * @return a <code>CSOSearch</code> object
	 * @throws CLLException
	 *             if the predefined search with name predefinedSearchName cannot be loaded
	 */
	public CSOSearch loadSearch(String predefinedSearchName, SyneNiaSession session) throws CLLException {
		// Stays null if none of the candidate paths exists.
		CSOSearch csoSearchToLoad = null;

		try {

			// prepare the stack for fetching the saved search. Paths are
			// pushed in the order global->organization->user, so the
			// user's folder is checked first
			Stack<String> stack = new Stack<String>();

			// Search names are resolved below the root folder only
			if (containsParentSegment(predefinedSearchName)) {
				// This is caught below and reported as a CLLException like every other failure.
				throw new IllegalArgumentException(predefinedSearchName);
			}

			// Saved searches are stored as XML
			String fileName = predefinedSearchName + STR_SEARCH_EXTENSION_XML;

			// A fully qualified name is resolved directly below the root folder,
			// otherwise the global, organization and user folders are searched
			if (isFullyQualifiedSearchName(fileName)) {

				// For example, "org1/MySearch" gives
				// "/projects/SyneNia/Search/org1/MySearch.xml". Only this path is tried.
				String path = STR_SEARCH_ROOT_FOLDER + CHAR_FSLASH + fileName;

				stack.push(path);

				// The name without its folder part, for example "MySearch".
				String searchName = predefinedSearchName.substring((predefinedSearchName.lastIndexOf(CHAR_FSLASH) + 1));

				csoSearchToLoad = fetchCSOSearchFromStack(searchName, stack, session);			
				
			} else {

				StringBuffer pathToSearch = null;
				// The organization id and the user id both become folder names.
				Organization parentOrganization = session.getOwner().getOrganization();
				
				User currentUser = session.getOwner();
				
				// first from global

				pathToSearch = new StringBuffer( STR_SEARCH_ROOT_FOLDER);
				pathToSearch.append( CHAR_FSLASH).append( STR_SYSTEM_ORG_ID).
				append( CHAR_FSLASH);

				// Pushed first, so it is popped last. The global folder is the final fallback.
				stack.push(pathToSearch.toString() + fileName);

				// then organization

				pathToSearch = new StringBuffer( STR_SEARCH_ROOT_FOLDER);
				pathToSearch.append( CHAR_FSLASH).append( parentOrganization.getId()).
				append( CHAR_FSLASH);

				stack.push(pathToSearch.toString() + fileName);

				// last to user's directory

				pathToSearch = new StringBuffer( STR_SEARCH_ROOT_FOLDER);
				pathToSearch.append( CHAR_FSLASH).append( currentUser.getId()).
				append( CHAR_FSLASH);

				stack.push(pathToSearch.toString() + fileName);

				// An unqualified name is kept exactly as given.
				csoSearchToLoad = fetchCSOSearchFromStack(predefinedSearchName, stack, session);

			}
		} catch (Exception exception) {
			// Any failure, including a rejected name, is wrapped with the search name in the
			// message.
			CLLMessage msg = new CLLMessage("INMCLE0144", session.getOwnerLocale(),
					new Object[] { predefinedSearchName });
			throw new CLLException(msg, exception);
		}

		return csoSearchToLoad;
	}

	/**
	 * 
	 * Starts with the folder on the stack and goes through each entry on the stack to check
	 * whether there is a predefined search with the name <code>predefinedSearchName</code>
	 * 
	 * @param predefinedSearchName
	 *            name of a predefined search
	 * 
	 * @param stack
	 *            stack containing search path to fetch in the reverse order
	 * 
	 * @param session
	 *            a valid <code>SyneNiaSession</code>
	 * @return a <code>CSOSearch</code> object
	 * @throws CLLException
	 * @throws Exception
	 * @throws UnsupportedEncodingException
	 */
	private CSOSearch fetchCSOSearchFromStack(String predefinedSearchName,
			Stack<String> stack, SyneNiaSession session) throws CLLException,
			Exception, UnsupportedEncodingException {
		CSOSearch searchToBeReturned = null;
		
		SyneNiaConnection connection = ((SyneNiaSessionImpl) session).getConnection();

		WebDavClient webDavClient = new WebDavClient(connection);
		
		// Paths are popped in reverse push order.
		while (!stack.isEmpty()) {

			String path = stack.pop();

			// if it does not exist, try the next path on the stack

			if (webDavClient.resourceExists(path)) {

				CSOSearchReader searchReader = new CSOSearchReader(session);

				ByteArrayOutputStream outPutStream = webDavClient.getResource(path);
				// The stored XML is decoded as UTF-8.
				String xmlFileContents = outPutStream.toString(STR_UTF_8);

				searchToBeReturned = searchReader.createSearch(xmlFileContents);

				if ( searchToBeReturned != null) {
					// Field for locating the predefined search.
					
					int beginIndex = path.indexOf( STR_SEARCH_ROOT_FOLDER) +
							STR_SEARCH_ROOT_FOLDER.length() + 1;
					
					// For example, ".../Search/u1/MySearch.xml" gives "u1/MySearch". The +1 skips
					// the slash after the root folder.
					String fullyQualifiedName = path.substring( beginIndex, path.lastIndexOf( STR_SEARCH_EXTENSION_XML));

					// Only NORMAL and POLICY searches get the fully qualified name. Every search
					// gets the plain name.
					if (searchToBeReturned.getType().equals(
							CSOSearch.SearchType.NORMAL)
							|| searchToBeReturned.getType().equals(
									CSOSearch.SearchType.POLICY)) {
					
						((CSOSearchImpl) searchToBeReturned).setFullyQualifiedName(fullyQualifiedName);
						
					}
                     
					// set Name
					searchToBeReturned.setName(predefinedSearchName);
				}
				// The loop stops at the first existing resource even if createSearch returned
				// null. Later paths are not tried.
				break;
			}			
		}
		return searchToBeReturned;
	}

	/**
	 * Returns true iff name is a fully qualified search name, i.e. if name is
	 * of the format [path]/[searchName]
	 * 
	 * @param strSearch
	 * @return true iff name is a fully qualified search name
	 */
	private static boolean containsParentSegment(String name) {
		// A null name has no segments to check.
		if (name == null) {
			return false;
		}
		// Splits on both slash and backslash. A ".." segment counts even with surrounding spaces.
		for (String segment : name.split("[/\\\\]")) {
			if ("..".equals(segment.trim())) {
				return true;
			}
		}
		return false;
	}

	private Boolean isFullyQualifiedSearchName(String strSearch) {

		if (strSearch == null) {
			return false;
		}

		int pos = strSearch.lastIndexOf(CHAR_FSLASH);

		// A slash at position 0 does not count. For example, "/x.xml" is looked up in the three
		// folders.
		return (pos > 0);
	}
}
