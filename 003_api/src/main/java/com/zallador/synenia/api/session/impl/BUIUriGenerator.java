/*
 * Builds Business UI link strings for registry links and for asset and file access. getURI
 * compares the link type id, ignoring case, and picks a builder. Detail-style types become a
 * "#type:key" fragment. Approval requests ask the registry for the asset behind the approval flow.
 * Saved-search types first derive the Business UI base URL from the connection's query manager
 * URL. Most results are relative (fragment, query or path only), and URI building errors are
 * logged and turn into a null result.
 */
package com.zallador.synenia.api.session.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.search.reportsearch.link.LinkType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.CSOUriGenerator;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.api.URLGenerator;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Generates Business UI URIs for {@link CSOLink}s of the predefined
 * {@link LinkType}s.
 */
public class BUIUriGenerator implements CSOUriGenerator {

	/**
	 * Shared by every method that reaches the connection; those methods cast it to
	 * SyneNiaSessionImpl.
	 */
	private SyneNiaSession session;

	private static Logger LOGGER = Logger.getLogger(BUIUriGenerator.class);

	public BUIUriGenerator(SyneNiaSession session) {
		this.session = session;
	}

	@Override
	public String getURI(CSOLink csoLink) throws CLLException {
		String uriToReturn = null;

		// The id of the link's object type selects the builder below; the comparisons ignore case.
		String linkType = csoLink.getType().getId();

		if (linkType
				.equalsIgnoreCase(LinkType.PredefinedLinkTypes.AssetDetail
						.toString())
				|| linkType
						.equalsIgnoreCase(LinkType.PredefinedLinkTypes.OrganizationDetail
								.toString())
				|| linkType
						.equalsIgnoreCase(LinkType.PredefinedLinkTypes.EditTaxonomy
								.toString())
				|| linkType
						.equalsIgnoreCase(LinkType.PredefinedLinkTypes.EditAssetType
								.toString())
				|| linkType
						.equalsIgnoreCase(LinkType.PredefinedLinkTypes.UserDetail
								.toString()
								)
		        || linkType
                .equalsIgnoreCase(LinkType.PredefinedLinkTypes.LifecycleModel
                        .toString()
                        )) {

			// These six types need no connection, because their URI is only the type id and the
			// first attribute value.
			uriToReturn = getDetailsURI(csoLink);


		} else if (linkType
				.equalsIgnoreCase(LinkType.PredefinedLinkTypes.ApprovalRequest
						.toString())) {

			uriToReturn = getApprovalReqURI(csoLink);

		} else {

			// The session must be a SyneNiaSessionImpl, or this cast throws ClassCastException.
			SyneNiaConnection connection = ((SyneNiaSessionImpl) session)
					.getConnection();
			// The base URL is derived from the query manager URL, so this branch is the only one
			// in getURI that touches the connection.
			String queryManagerURL = connection.getQueryManagerURL();
			URLGenerator urlGenerator = new URLGenerator();
			try {

				URI uri = urlGenerator.getBUIBaseURL(queryManagerURL).toURI();
				String uriScheme = uri.getScheme();
				String uriHost = uri.getHost();
				int uriPort = uri.getPort();
				// The path gets a trailing slash and is passed to the saved-search builders; they
				// keep only query and fragment, so scheme, host, port and path just feed the URI
				// constructor.
				final String BUI_APP_PATH = uri.getPath() + "/";

				if (linkType.equalsIgnoreCase(LinkType.PredefinedLinkTypes.SavedSearch.toString())) {
					uriToReturn = getSavedSearchURI(uriScheme, uriHost,
							uriPort, BUI_APP_PATH, csoLink);

				} else if (linkType
						.equalsIgnoreCase(LinkType.PredefinedLinkTypes.VarSavedSearch
								.toString())) {
					uriToReturn = getVarSavedSearchURI(uriScheme, uriHost,
							uriPort, BUI_APP_PATH, csoLink);

				} else {
					LOGGER.error("Unknown link type:- " + linkType);
					// Any type not matched above, including ones that share this branch, ends here
					// as an unchecked exception, not a null result.
					throw new UnsupportedOperationException(
							"Unknown link type:- " + linkType);
				}

			} catch (URISyntaxException urlSynatxException) {
				LOGGER.error(urlSynatxException.getMessage(),
						urlSynatxException);
			} catch (MalformedURLException malformedURLException) {
				LOGGER.error(malformedURLException.getMessage(),
						malformedURLException);
			}

		}
		return uriToReturn;
	}

	/**
	 * Returns the URI {@link String} in the format
	 * #{@link SyneNiaObjectType#getId()}:{@link SyneNiaObjectAttribute}
	 * -value
	 * 
	 * @param csoLink
	 * @return
	 * @throws CLLException
	 */
	private String getDetailsURI(CSOLink csoLink) throws CLLException {

		// Only the first attribute of the link type is used as the key, so attribute order decides
		// which value ends up in the URI.
		SyneNiaObjectType linkType = csoLink.getType();
		Collection<SyneNiaObjectAttribute> linkParams = linkType
				.getAttributes();
		if (linkParams == null || linkParams.isEmpty()) {
			return null;
		}
		SyneNiaObjectAttribute keyAttr = linkParams.iterator().next();
		Collection<Object> keyValue = csoLink.getAttributeValue(keyAttr);

		if (keyValue != null && !keyValue.isEmpty()) {

			String key = (String) keyValue.iterator().next();
			// The type id is lowercased with a fixed locale, so type AssetDetail with key "k1"
			// gives "#assetdetail:k1" whatever the default locale.
			return '#' + linkType.getId().toLowerCase(Locale.US) + ':'
					+ key;
		}

		return null;
	}

	/**
	 * Returns the asset detail URI of the asset referenced by the approval
	 * flow, with the approval flow key appended as query.
	 * 
	 * @param csoLink
	 * @return
	 * @throws com.zallador.synenia.api.common.exception.CLLException
	 */
	private String getApprovalReqURI(CSOLink csoLink) throws CLLException {

		try {
			SyneNiaObjectType linkType = csoLink.getType();
			Collection<SyneNiaObjectAttribute> linkParams = linkType
					.getAttributes();
			if (linkParams == null || linkParams.isEmpty()) {
				return null;
			}
			// As in getDetailsURI, the first attribute of the type holds the approval flow key.
			SyneNiaObjectAttribute approvalFlowKeyAttr = linkParams
					.iterator().next();
			Collection<Object> approvalFlowKeyAttrValue = csoLink
					.getAttributeValue(approvalFlowKeyAttr);

			if (approvalFlowKeyAttrValue == null
					|| approvalFlowKeyAttrValue.isEmpty()) {
				return null;
			}
			String approvalFlowKey = (String) approvalFlowKeyAttrValue
					.iterator().next();

			// Makes a registry lookup; the flow must carry an entity id slot, or the method
			// returns null.
			String assetKey = getAssetKeyFromApprovalFlow(approvalFlowKey);
			if (assetKey == null) {
				return null;
			}

			String fragment = Constants.ASSET_DETAIL_TEMPLATE.replace("##KEY##",
					assetKey);


			// The query uses the attribute's internal name, not its display name, and the value is
			// not encoded.
			String query = new StringBuilder(64).append('?')
			.append(approvalFlowKeyAttr.getName()).append('=')
			.append(approvalFlowKey).toString();


			// The query is put after the fragment, inside it: asset "k1", attribute "flowKey" and
			// value "f1" give "#assetdetail:k1?flowKey=f1".
			fragment = new StringBuilder(64).append('#').append(fragment)
					.append(query).toString();


			return fragment;

		} catch (JAXRException jaxrException) {
			// Registry failures are logged and turn into a null result; CLLException still goes to
			// the caller.
			LOGGER.error(jaxrException.getMessage(), jaxrException);
		}

		return null;
	}

	/**
	 * @param uriScheme
	 * @param uriHost
	 * @param uriPort
	 * 
	 * @param BUI_APP_PATH -
	 *            path http://host:port/uddi/
	 * @param csoLink
	 * @return
	 */
	private String getSavedSearchURI(String uriScheme, String uriHost,
			int uriPort, final String BUI_APP_PATH, CSOLink csoLink)
			throws CLLException {

		String userInfo = null;

		try {
			SyneNiaObjectType linkType = csoLink.getType();
			// The search name is looked up under a fixed qualified attribute name, not through the
			// link type's attribute list.
			Collection<Object> searchNameValue = csoLink.getAttributeValue(
			"{http://namespaces.SyneNia.com/Schema/jaxr}name");
			if (searchNameValue == null || searchNameValue.isEmpty()) {
				return null;
			}
			String searchName = (String) searchNameValue.iterator().next();


			String fragment = Constants.SAVED_SEARCH.replace("##SEARCH_NAME##", searchName);

			StringBuffer query = new StringBuffer();
			// Every attribute of the link type goes into the query, keyed by display name, even
			// when it has no value.
			Iterator itrAttribute = linkType.getAttributes().iterator();
			SyneNiaObjectAttribute attribute;
			String attributeDisplayName;
			String attributeName;
			Collection<Object> attributeValue;
			while (itrAttribute.hasNext()) {

				attribute = (SyneNiaObjectAttribute) itrAttribute.next();
				attributeDisplayName = attribute.getDisplayName();
				attributeName = attribute.getName();
				attributeValue = csoLink.getAttributeValue(attributeName);

				query.append(attributeDisplayName).append('=');

				if (attributeValue != null) {
					// Only the first value of a multi-valued attribute is used.
					query.append(attributeValue.iterator().next());
				} else {
					// An unresolved attribute keeps its "name=" pair with an empty value, so the
					// query keeps one pair per attribute.
					LOGGER.debug("Attribute(" + attributeDisplayName
							+ ") not resolved ");
				}
				// The separator goes only between pairs, so two attributes give "A=1&B=2" with no
				// trailing ampersand.
				if (itrAttribute.hasNext()) {
					query.append('&');
				}
			}

			// The multi-argument URI constructor percent-encodes characters that are illegal in
			// query and fragment; reading the raw parts back returns that encoded form.
			URI savedSearchUri = new URI(uriScheme, userInfo, uriHost, uriPort,
					BUI_APP_PATH, query.toString(), fragment);

			StringBuilder builder = new StringBuilder();
			// Only query and fragment are returned, for example "?A=1&B=2#search:mySearch";
			// scheme, host and path are dropped.
			builder.append('?').append(savedSearchUri.getRawQuery()).append('#')
					.append(savedSearchUri.getRawFragment());

			return builder.toString();

		} catch (URISyntaxException uriSyntaxException) {
			LOGGER.error(uriSyntaxException.getMessage(), uriSyntaxException);
		}

		return null;
	}

	/**
	 * @param uriScheme
	 * @param uriHost
	 * @param uriPort
	 * 
	 * @param BUI_APP_PATH
	 *            -path http://host:port/uddi/
	 * @param csoLink
	 * @return
	 */
	private String getVarSavedSearchURI(String uriScheme, String uriHost,
			int uriPort, final String BUI_APP_PATH, CSOLink csoLink)
			throws CLLException {

		String userInfo = null;

		try {
			SyneNiaObjectType linkType = csoLink.getType();

			Collection<SyneNiaObjectAttribute> linkAttrs = linkType
					.getAttributes();
			if (linkAttrs == null || linkAttrs.isEmpty()) {
				return null;
			}
			// Unlike getSavedSearchURI, the search name comes from the type's first attribute, and
			// no query is built.
			SyneNiaObjectAttribute linkAttr = linkAttrs.iterator().next();

			Collection<Object> searchNameValue = csoLink
					.getAttributeValue(linkAttr);
			if (searchNameValue == null || searchNameValue.isEmpty()) {
				return null;
			}
			String searchName = (String) searchNameValue.iterator().next();


			String fragment = Constants.SAVED_SEARCH.replace("##SEARCH_NAME##", searchName);


			// The query is null, so the result is only the encoded fragment, such as
			// "#search:mySearch".
			URI savedSearchUri = new URI(uriScheme, userInfo, uriHost, uriPort,
					BUI_APP_PATH, null, fragment);

			StringBuilder builder = new StringBuilder();
			builder.append('#').append(savedSearchUri.getRawFragment());

			return builder.toString();

		} catch (URISyntaxException uriSyntaxException) {
			LOGGER.error(uriSyntaxException.getMessage(), uriSyntaxException);
		}

		return null;
	}

	private String getAssetKeyFromApprovalFlow(String approvalFlowKey)
			throws JAXRException, CLLException {

		// Needs the session to be a SyneNiaSessionImpl with a live registry service.
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session)
				.getConnection().getRegistryService()
				.getBusinessQueryManager();

		// The approval flow key is resolved to a registry object, and its entity id slot names the
		// asset.
		RegistryObject requestApprovalFlow = bqm
				.getRegistryObject(approvalFlowKey);

		Slot slot = requestApprovalFlow.getSlot("{http://namespaces.SyneNia.com/Schema}entity.id");
		if (slot != null) {

			Collection slotValues = slot.getValues();
			if (slotValues != null) {
				// Only the first slot value is returned, as the asset key.
				return (String) slotValues.iterator().next();
			}

		}

		return null;
	}

	/**
	 * http://host:port/uddi/#assetdetail:##KEY##.
	 *
	 *@param key of the asset
	 *@return URL to view contents of the asset
	 */
	public String assetAccessContextUrl(String assetKey) throws CLLException {

		// Like the saved-search branch of getURI, this derives the Business UI base URL from the
		// query manager URL.
		com.synenia.jaxr.SyneNiaConnection connection = ((SyneNiaSessionImpl) session)
				.getConnection();
		String queryManagerURL = connection.getQueryManagerURL();
		URLGenerator urlGenerator = new URLGenerator();
		String buiAssetAccessPath = null;

		try{

			URI uri = urlGenerator.getBUIBaseURL(queryManagerURL).toURI();

			String fragment = Constants.ASSET_DETAIL_TEMPLATE.replace("##KEY##",assetKey);

			// Only the path of the base URL is kept, so base path "/bui" and key "k1" give
			// "/bui/#assetdetail:k1" with no scheme or host.
			buiAssetAccessPath = new StringBuffer().append(uri.getPath()).
			append("/").
			append("#").
			append(fragment).
			toString();

		}catch (URISyntaxException e) {
			// On either URL error the method logs it and returns null.
			LOGGER.error(e.getMessage(), e);		     			
		}catch (MalformedURLException e) {
			LOGGER.error(e.getMessage(), e);			
		}			
		return buiAssetAccessPath;

	}

	/**
	 * http://host:port/centrasitebui/csservlet/proxy##webdavPath##.
	 *
	 *@param webDavPath, /hostcs:SyneNiaUser/SyneNia/OrganizationDefaultOrg/default/services/():fileid=bbb692bf-5ffb-49a5-8c4d-f60ef331af62	 
	 *@return URL to access webDavPath
	 */
	public String fileAccessContextUrl(String webDavPath) throws CLLException {		

		com.synenia.jaxr.SyneNiaConnection connection = ((SyneNiaSessionImpl) session)
				.getConnection();
		String queryManagerURL = connection.getQueryManagerURL();
		URLGenerator urlGenerator = new URLGenerator();
		String buiAssetAccessPath = null;

		try{

			URI uri = urlGenerator.getBUIBaseURL(queryManagerURL).toURI();

			// The result is the base path, a slash, the proxy context path, then the WebDAV path
			// as given; no separator is added before webDavPath, so it should start with a slash.
			buiAssetAccessPath = new StringBuffer().append(uri.getPath()).
			append("/").

			append(Constants.BUSINESSUI_PROXY_CONTEXT_PATH).
			append(webDavPath).
			toString();

		}catch (URISyntaxException e) {
			// On either URL error the method logs it and returns null.
			LOGGER.error(e.getMessage(), e);		     			
		}catch (MalformedURLException e) {
			LOGGER.error(e.getMessage(), e);			
		}			
		return buiAssetAccessPath;

	}

	/**
	 * Constants
	 */
	 interface Constants {
		
		/**
		 * Template to generate asset detail URI
		 */
		final String ASSET_DETAIL_TEMPLATE = "assetdetail:##KEY##";
		
		/**
		 * Template to generate Saved Search URI
		 */
		final String SAVED_SEARCH = "search:##SEARCH_NAME##";		
		
		/**
		 * Appended right after the base path and its slash in fileAccessContextUrl, with no
		 * leading or trailing slash of its own.
		 */
		final String BUSINESSUI_PROXY_CONTEXT_PATH = "centrasitebui/csservlet/proxy";
	}
}
