/*
 * Builds links into the BusinessUI web application, starting either from a query manager URL,
 * which INMConfiguration resolves to an external Tomcat URL, or from a Tomcat URL passed in
 * directly. Each base is the Tomcat URL followed by "BusinessUI". Asset detail links then add
 * "/#assetdetail:" and the asset key, and approval flow links add "?approvalFlowKey=" and the flow
 * key. For approval flows, the asset key comes from the first value of the entity.id slot on the
 * flow, which is fetched again from the registry.
 */
package com.zallador.synenia.policy.api;

import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

/**
 * Utility class to fetch URLs needed in Policy evaluation.
 * 
 *
 */
public final class URLGenerator {

	private static final String SYMBOL_FORWARD_SLASH = "/";
	private static final String PATH_BUI = "BusinessUI";
	private static final String PATH_ASSET = "/#assetdetail:";
	private static final String APPROVAL_PARAM = "?approvalFlowKey=";

	/**
	 * Get base URL of the BuI from a query manager URL
	 * 
	 * @param queryManagerURL
	 * @return
	 * @throws MalformedURLException
	 */
	public URL getBUIBaseURL(String queryManagerURL) throws MalformedURLException {
		// new URL throws MalformedURLException when the configured Tomcat URL has no known
		// protocol.
		return new URL(getBUIBaseURLString(queryManagerURL));
	}

	/**
	 * Get the asset detail page URL.
	 * 
	 * @param queryManagerURL
	 * @param asset
	 * @return
	 * @throws MalformedURLException
	 * @throws JAXRException
	 */
	public URL getBUIAssetDetailsURL(String queryManagerURL, RegistryObject asset)
			throws MalformedURLException, JAXRException {

		// A null asset gives null instead of an exception, which matches how the String overload
		// treats a missing ID.
		if (asset == null) {
			return null;
		}
		return getBUIAssetDetailsURL(queryManagerURL, getIDFromObject(asset));
	}

	/**
	 * Get asset detail URL given an asset's ID
	 * 
	 * @param assetID
	 * @return
	 * @throws MalformedURLException
	 */
	public URL getBUIAssetDetailsURL(String queryManagerURL, String assetID) throws MalformedURLException {

		// This returns before the configuration lookup, so a null or empty ID never reads the
		// configuration.
		if (assetID == null || assetID.isEmpty()) {
			return null;
		}
		String buiBaseURLString = getBUIBaseURLString(queryManagerURL);

		buiBaseURLString = buiBaseURLString + PATH_ASSET + assetID;
		return new URL(buiBaseURLString);

	}

	/**
	 * Get BuI URL for an Approval Flow.
	 * 
	 * @param approvalFlow
	 * @return
	 * @throws JAXRException
	 * @throws MalformedURLException
	 */
	public URL getBUIApprovalFlowURL(String queryManagerURL, SyneNiaRegistryEntry approvalFlow)
			throws JAXRException, MalformedURLException {

		String approvalFlowKey = approvalFlow.getKey().getId();
		// This is null when the flow has no entity.id slot value, and the null check after the
		// next call then returns null.
		String assetKey = getAssetKeyFromApprovalFlow(approvalFlow);

		URL buiAssetDetailURL = getBUIAssetDetailsURL(queryManagerURL, assetKey);
		if (buiAssetDetailURL == null) {
			return null;
		}
		String buiAssetDetailURLString = buiAssetDetailURL.toString();

		// The parameter follows the '#', so java.net.URL puts "?approvalFlowKey=F" in the
		// reference (fragment), not in the query.
		String buiApprovalDeepLink = buiAssetDetailURLString + APPROVAL_PARAM + approvalFlowKey;

		return new URL(buiApprovalDeepLink);

	}

	/**
	 * Works like getBUIApprovalFlowURL, but takes the Tomcat URL directly and skips the
	 * configuration lookup.
	 */
	public URL getBusinessUiApprovalFlowUrl(String externalTomcatUrl, SyneNiaRegistryEntry approvalFlow)
			throws JAXRException, MalformedURLException  {

		String approvalFlowKey = approvalFlow.getKey().getId();
		String assetKey = getAssetKeyFromApprovalFlow(approvalFlow);

		String buiAssetDetailURLString = getBusinessUiAssetDetailsUrl(externalTomcatUrl, assetKey);
		
		if (buiAssetDetailURLString != null) {
			String buiApprovalDeepLink = buiAssetDetailURLString + APPROVAL_PARAM + approvalFlowKey;

			return new URL(buiApprovalDeepLink);	
		}
		return null;
	}

	public String getBusinessUiAssetDetailsUrl(String externalTomcatUrl, String assetKey)
			throws MalformedURLException {
		// Returns null when either input counts as empty for RegistryUtil.isEmpty.
		if (RegistryUtil.isEmpty(externalTomcatUrl) || RegistryUtil.isEmpty(assetKey)) {
			return null;
		}

		String buiBaseURLString = getBusinessUiUrl(externalTomcatUrl);

		buiBaseURLString = buiBaseURLString + PATH_ASSET + assetKey;
		// The URL is built only to validate the string, so a malformed result throws
		// MalformedURLException.
		return new URL(buiBaseURLString).toString();
	}
	
	public String getBusinessUiUrl(String externalTomcatUrl) {
		
		boolean slashEnding = externalTomcatUrl.endsWith(SYMBOL_FORWARD_SLASH);
		String pathSeparator = slashEnding ? "" : SYMBOL_FORWARD_SLASH;
		
		return externalTomcatUrl + pathSeparator + PATH_BUI;
	}

	public URL getOnboardingBUIApprovalFlowURL(String tomcatURL, SyneNiaRegistryEntry approvalFlow)
			throws JAXRException, MalformedURLException {
		String approvalFlowKey = approvalFlow.getKey().getId();
		String assetKey = getAssetKeyFromApprovalFlow(approvalFlow);
		// Joins the pieces directly, without the empty checks or the trailing-slash check used by
		// the other builders.
		String buiApprovalDeepLink = tomcatURL + SYMBOL_FORWARD_SLASH + PATH_BUI + PATH_ASSET + assetKey
				+ APPROVAL_PARAM + approvalFlowKey;

		return new URL(buiApprovalDeepLink);
	}

	private String getIDFromObject(RegistryObject registryObject) throws JAXRException {
		return registryObject.getKey().getId();
	}

	private String getTomCatURL(String queryManagerURL) {

		// The configuration is looked up on every call, keyed by the query manager URL.
		INMConfiguration configuration = INMConfiguration.getINMConfig(queryManagerURL);

		return configuration.getExternalTomcatURL();
	}

	private String getBUIBaseURLString(String queryManagerURL) throws MalformedURLException {
		String baseURL = getTomCatURL(queryManagerURL);
		
		boolean slashEnding = baseURL.endsWith(SYMBOL_FORWARD_SLASH);
		String pathSeparator = slashEnding ? "" : SYMBOL_FORWARD_SLASH;
		
		return baseURL + pathSeparator + PATH_BUI;
	}

	private String getAssetKeyFromApprovalFlow(SyneNiaRegistryEntry approvalFlow) throws JAXRException {
		// Uses the registry service of the flow itself, so the lookup goes through the same
		// service that produced the entry.
		BusinessQueryManager bqm = approvalFlow.getRegistryService().getBusinessQueryManager();
		String approvalFlowKey = approvalFlow.getKey().getId();

		RegistryObject requestApprovalFlow = bqm.getRegistryObject(approvalFlowKey);
		Slot slot = requestApprovalFlow.getSlot(SLOT_KEY_ENTITY_ID);
		if (slot != null) {
			Collection slotValues = slot.getValues();
			if (slotValues != null && !slotValues.isEmpty()) {
				// Only the first slot value is used, and it is cast to String.
				return (String) slotValues.iterator().next();
			}
		}
		return null;
	}

	/**
	 * The slot name is qualified as {namespace}local-name, which is the form getSlot is given
	 * here.
	 */
	private static String SLOT_KEY_ENTITY_ID = "{http://namespaces.SyneNia.com/Schema}entity.id";

}
