package com.zallador.synenia.api.assetnavigatorimpl;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.synenia.lcmapi.LCModel;
import com.zallador.synenia.api.assetnavigator.AssetNavigatorJSON;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.LCMImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.util.messages.I18NString;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Queue;
import java.util.TimeZone;

import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

/**
 * AssetNavigatorDataProviderHelper - This helper class provides the configuration lookups and
 * saved search data used by the Asset Navigator.
 * 
 */
public class AssetNavigatorDataProviderHelper {

	private static final Logger logger = Logger.getLogger(AssetNavigatorDataProviderHelper.class);

	/**
	 * A reference to the current {@link SyneNiaSession}.
	 */
	private SyneNiaSession session;

	/**
	 * The rootQueryId attribute name of the current use case.
	 */
	private static final String ROOT_QUERY = "rootQueryId";

	/**
	 * The childQueries attribute name of the current use case.
	 */
	private static final String CHILD_QUERIES = "childQueries";

	/**
	 * The fillChild name of the current use case.
	 */
	private static final String FILL_CHILD = "fillChild";

	/**
	 * The resource name of the current use case.
	 */
	private static final String RESOURCE = "resource";

	/**
	 * The parameters name of the current use case.
	 */
	private static final String PARAMETERS = "parameters";

	/**
	 * The name truncation limit attribute name of a chart.
	 */
	private static final String TRUNCATON_LIMIT = "nameTruncationLimit";

	/**
	 * The default Icon Url.
	 */
	private static final String DUMMY_ICON_URL = "d3/images/medium dummy.png";

	/**
	 * The QName Name.
	 */
	private static final String QNAME_NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}name";

	/**
	 * The base url string.
	 */
	private static final String BUI_SERVLET_PATH = "/BusinessUI/centrasitebui/csservlet/proxy/?relativePath=";

	/**
	 * The repository path of the SyneNia icons.
	 */
	private static final String SYNENIA_ICONS_URL = "/projects/SyneNia/Icons";

	/**
	 * Constructs an AssetNavigatorDataProviderHelper for the specified SyneNia
	 * session.
	 * 
	 * @param session The SyneNia session to use for executing searches.
	 */
	public AssetNavigatorDataProviderHelper(SyneNiaSession session) {
		this.session = session;
	}

	/**
	 * Returns use case id for the given use case
	 * 
	 * @param  inputParameterJSON the JSON Object having the input parameter values
	 * @return use case id for the given use case
	 */
	protected String getUseCaseId(AssetNavigatorJSON inputParameterJSON) {
		String useCaseId = "";
		try {
			useCaseId = session.getAssetNavigatorManager().getAssetNavigatorUseCaseMap()
					.get(inputParameterJSON.getUseCase());
		} catch (Exception e) {
			// Any failure is logged and the empty string is returned, so callers see a failure the
			// same way as an empty id.
			logger.error("Error while getting usecaseid from usecasemap" + e.getMessage());
		}
		return useCaseId;
	}

	/**
	 * Adds layer info to all the nodes in the graph
	 * 
	 * @param jsonData the JSON Object containing the graph information
	 * @param startValue initial level value for root node
	 */
	protected void addLayerInfo(AssetNavigatorJSON jsonData, int startValue) {
		// Walks the graph breadth-first, one depth level per pass. The root gets startValue, its
		// children startValue + 1, and so on. The children lists must not form a cycle, or the
		// loop never ends. A node reached at several depths keeps the layer of its last visit.
		Queue<AssetNavigatorJSON>	currentLevel	= new LinkedList<>(); // BFS structure
		Queue<AssetNavigatorJSON>	nextLevel		= new LinkedList<>();

		currentLevel.add(jsonData);
		int layer = startValue;
		while (!currentLevel.isEmpty()) {
			Iterator<AssetNavigatorJSON> iter = currentLevel.iterator();
			while (iter.hasNext()) {
				AssetNavigatorJSON currentNode = iter.next();
				if (currentNode.getChildren() != null) {
					nextLevel.addAll(currentNode.getChildren());
				}
				currentNode.setLayer(layer);
			}
			layer++;
			currentLevel = nextLevel;
			nextLevel	 = new LinkedList<>();
		}
	}

	/**
	 * Returns icon url for the repository item
	 * 
	 * @param searchResultItem the search result item of type {@link SyneNiaRegistryObject}
	 * @return url of the icon
	 */
	protected String getRepositoryIconURL(SyneNiaRegistryObject searchResultItem) throws CLLException {
		String iconURL;
		// check for dummy node
		if (searchResultItem instanceof SyneNiaRegistryObjectType) {
			SyneNiaRegistryObjectType csroType = (SyneNiaRegistryObjectType) searchResultItem;
			iconURL = csroType.getLargeIconAccessURL();
		} else {
			iconURL = searchResultItem.getType().getLargeIconAccessURL();
		}

		if (iconURL != null && !iconURL.isEmpty()) {
			String proxyURL = INMConfiguration.getInstance().getExternalTomcatURL() + BUI_SERVLET_PATH;
			// The icon URL must contain the icons repository path, or indexOf returns -1 and
			// substring throws. For example, ".../projects/SyneNia/Icons/a.png" becomes the
			// external Tomcat URL + BUI_SERVLET_PATH + "/projects/SyneNia/Icons/a.png", so the
			// icon is served through the Business UI proxy.
			proxyURL += iconURL.substring(iconURL.indexOf(SYNENIA_ICONS_URL));
			iconURL = proxyURL;
		}

		// Reached only when no icon URL was found, because a proxied URL is never empty.
		if (iconURL == null || iconURL.isEmpty()) {
			iconURL = DUMMY_ICON_URL;
		}
		return iconURL;
	}

	/**
	 * Returns the localized string based on the locale
	 * 
	 * @param  messageId the string name for the message ID
	 * @param  assetId the ID of the asset
	 * @return localized string based on the locale
	 */
	protected String getMessage(String messageId, String assetId) throws CLLException {
		String message	= messageId;
		if (messageId != null) {
			// A "${" prefix marks a placeholder that is replaced by the name of the asset given by
			// assetId, in the display language. Any other id is taken as an i18n key. If the
			// resource is missing, the raw messageId is returned. A null messageId returns null.
			if (messageId.startsWith("${")) {
				SyneNiaRegistryObject csro = (SyneNiaRegistryObject)session.getSyneNiaObjectManager()
						.getObject(assetId);
				message = csro.getName(session.getDisplayLanguage());
			} else {
				try {
					I18NString i18NString = new I18NString(messageId);
					message = i18NString.getMessage(session.getDisplayLanguage());
				} catch (MissingResourceException resourceMissing) {
					logger.error("Error while localizing use case name for AssetNavigator", resourceMissing);
				}
			}
		}
		return message;
	}

	/**
	 * Generates a unique nodeId of a current node
	 * 
	 * @param  parentNodeId the parentNode id of the current node
	 * @param  currentNodeId the ID of the current node
	 * @return a unique ID of the current node
	 */
	protected String generateNodeId(String parentNodeId, String currentNodeId) {
		// Hashing parent id + child id gives the same asset a different node id under each parent.
		// Equal pairs always give equal ids. The result is a 32-bit hash in decimal and may be
		// negative. Distinct pairs can collide.
		String uniqueNodeId = parentNodeId + currentNodeId;
		uniqueNodeId = String.valueOf(uniqueNodeId.hashCode());
		return uniqueNodeId;
	}

	/**
	 * Returns the root query id for the use case
	 * 
	 * @param  useCaseId the use case id of the current node
	 * @return root query id for the use case
	 */
	protected String getRootQueryIdForUseCase(String useCaseId) throws CLLException {
		return CLLUtil.getSpecificAttributeValueFromConfig(useCaseId,
				"/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/UseCases/UseCase", ROOT_QUERY, "");
	}

	/**
     * Returns the root query id for the asset specific use case
     * 
     * @param  useCaseId the use case id of the current node
     * @return root query id for the asset specific use case
     */
	protected String getRootQueryIdForAssetSpecificUseCase(String useCaseId) throws CLLException {
        return CLLUtil.getSpecificAttributeValueFromConfig(useCaseId,
                "/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/AssetSpecificUseCases/UseCase",
                ROOT_QUERY, "");
    }
	/**
	 * Returns true if the child nodes can be filled
	 * 
	 * @param  useCaseId the use case id
	 * @return true if the child nodes can be filled
	 */
	protected boolean canFillChildNodes(String useCaseId) throws CLLException {
		String fillTheChild = CLLUtil.getSpecificAttributeValueFromConfig(useCaseId,
				"/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/UseCases/UseCase", FILL_CHILD, "");
		// Boolean.valueOf gives true only for "true" in any letter case. A null, empty or other
		// value means the children are not filled.
		return Boolean.valueOf(fillTheChild);
	}

	/**
	 * Returns the label for the specified query id
	 * 
	 * @param  queryId the query id
	 * @param  useCaseId the use case id
	 * @return label for the specified query id
	 */
	protected String getLabelForNode(String queryId, String useCaseId) throws CLLException {
		return CLLUtil.getSpecificValueFromConfig(queryId, useCaseId,
				"/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/SavedQueries/SavedQuery");
	}

	/**
	 * Returns the childQueries attribute values (comma separated) for the given query
	 * 
	 * @param  queryId the query id
	 * @param  useCaseId the use case id
	 * @return the childQueries attribute values (comma separated) for the given query
	 */
	protected String getChildQueryDelimWithComma(String queryId, String useCaseId) throws CLLException {
		return CLLUtil.getSpecificAttributeValueFromConfig(queryId,
				"/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/SavedQueries/SavedQuery",
				CHILD_QUERIES, useCaseId);
	}

	/**
	 * Returns the truncation limit for the chart id
	 * 
	 *@param  chartId the chart id
	 *@return the truncation limit for the chart id
	 */
	protected Integer getTruncationLimit(String chartId) throws CLLException {
		String truncationLimit = CLLUtil.getSpecificAttributeValueFromConfig(chartId,
				"/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/ChartTypes/Chart",
				TRUNCATON_LIMIT, "");
		// Throws NumberFormatException, which is unchecked and not a CLLException, when the
		// configured limit is missing or not an integer.
		return Integer.parseInt(truncationLimit);
	}

	/**
	 * Returns the image source for the given query
	 * 
	 * @param  queryId the query id
	 * @return the image source for the given query
	 */
	protected String getImageSource(String queryId) throws CLLException {
		return CLLUtil.getSpecificValueFromConfig("", queryId,
				"/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/Images/Image");
	}

	/**
	 * Returns the resource name for the given query id
	 * 
	 * @param  queryId the query id
	 * @param  useCaseId the use case id
	 * @return resource name for the given query id
	 */
	protected String getResource(String queryId, String useCaseId) throws CLLException {
		return CLLUtil.getSpecificAttributeValueFromConfig(queryId,
				"/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/SavedQueries/SavedQuery", RESOURCE,
				useCaseId);
	}

	/**
	 * Returns the list of input parameters for the given query id and use case
	 * id
	 * 
	 * @param queryId the query id
	 * @param useCaseId the use case id
	 * @return list of input parameters for the given query id
	 */
	protected List<String> getParameters(String queryId, String useCaseId) throws CLLException {
		List<String> inputParameterList = new ArrayList<>();
		String parameters = CLLUtil.getSpecificAttributeValueFromConfig(queryId,
				"/GUIConfiguration/CLLConfigurations/AssetNavigatorConfigurations/SavedQueries/SavedQuery",
				PARAMETERS, useCaseId);
		// A null attribute leaves the list empty, which callers take to mean the query needs no
		// parameters.
		if (parameters != null) {
			// Splits on commas and drops whitespace around them, so "a , b,c" gives [a, b, c]. An
			// empty value gives one empty element, not an empty list.
			inputParameterList.addAll(Arrays.asList(parameters.split("\\s*,\\s*")));
		}
		return inputParameterList;
	}

	/**
	 * Returns the display string of a common attribute value (name, string, formatted date or
	 * current life cycle state)
	 * 
	 * @param attributeValueObj the attribute data
	 * @return the common attributes value
	 */
	protected String getCommonAttributeValue(Object attributeValueObj) throws CLLException {
		String attributeValueString = "";
		// Null or an unrecognised type yields the empty string, never null. Timestamp is checked
		// as itself but formatted as its Date supertype.
		if (attributeValueObj instanceof SyneNiaRegistryObject) {
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject) attributeValueObj;
			attributeValueString = csro.getName();
		} else if (attributeValueObj instanceof String) {
			attributeValueString = (String) attributeValueObj;
		} else if (attributeValueObj instanceof Timestamp) {
			Date date = (Date) attributeValueObj;
			attributeValueString = new AssetNavigatorDateTimeFormatter(
					session).format(date, false);
			// If the locale-aware formatter yields null, a fixed UTC pattern with milliseconds in
			// the owner locale is used instead.
			if (attributeValueString == null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", session.getOwnerLocale());
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				attributeValueString = sdf.format(attributeValueObj);
			}
		} else if (attributeValueObj instanceof LCMStateAssignment) {
			LCMStateAssignment lcmStateAssignment = (LCMStateAssignment) attributeValueObj;
			// Shows only the name of the current state, not the model.
			attributeValueString = lcmStateAssignment.getCurrentState().getName();
		}
		return attributeValueString;
	}

	/**
	 * Returns the saved search data based on the given resource name
	 * 
	 * @param  resource the resource name
	 * @param  parameterList the parameter list
	 * @param  parentJson the JSON object of the parent node
	 * @param  queryID the query id of the query
	 * @return the saved search data based on the given resource name
	 */
	protected List<AssetNavigatorJSON> getSavedSearchData(String resource, List<String> parameterList, AssetNavigatorJSON parentJson, String queryID) throws CLLException {
		CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();
		CSOSearch csoSearch = searchManager.loadSearch(resource);
		// A missing saved search is fatal. The message INMCLE0430 names the resource.
		if (csoSearch == null) {
			logger.error("Error while fetching saved search : " + resource + ".xml");
			CLLMessage msg = new CLLMessage("INMCLE0430", session.getOwnerLocale(), new Object[] {resource});
			throw new CLLException(msg);
		}

		List<AssetNavigatorJSON> nodes = new ArrayList<>();
		csoSearch.setRidOfDefaultSpecifier(true);
		// for life cycle models the state nodes are read from the model itself instead of the saved search
		if (queryID.equals("getStatesForLifeCycleModels")) {
			LCMRuntimeManager		lcmRuntimeManager	= ((SyneNiaSessionImpl) session).getLCMRuntimeManager();
			if (parameterList != null && !parameterList.isEmpty()) {
				try {
					LCModel		jaxrLcmModel= lcmRuntimeManager.getLCModel(parentJson.getAssetId());
					LCM			lcmObject	= new LCMImpl(session, jaxrLcmModel);
					Collection<LCMState> allStates = lcmObject.getAllStates();
					for (LCMState lcmState : allStates) {

						Concept lcStateObject = (Concept) lcmState.getRegistryObject();
						SyneNiaRegistryObject csImpl = new SyneNiaRegistryObjectImpl(session, lcStateObject);

						AssetNavigatorJSON nodeJson = setJsonDataWithSearchResult(csImpl, parentJson, queryID);
						nodes.add(nodeJson);
					}
				} catch (LCMException e) {
					logger.error(e.getMessage());
				}
				return nodes;
			}
		}
		if (parameterList != null && !parameterList.isEmpty()) {
			List<Object> paramValues = new ArrayList<>();
			SyneNiaObject cso = session.getSyneNiaObjectManager().getObject(parentJson.getAssetId());
			paramValues.add(cso);
			// The first configured parameter is bound to the parent node's asset, and the second
			// to the last valid parent node's asset. Any further parameters are ignored. Each
			// value is passed as a single-element list.
			csoSearch.setParameter(parameterList.get(0), paramValues);

			if (parameterList.size() > 1) {
				paramValues = new ArrayList<>();
				cso = session.getSyneNiaObjectManager().getObject(parentJson.getLastValidParentNodeAssetId());
				paramValues.add(cso);
				csoSearch.setParameter(parameterList.get(1), paramValues);
			}
		}

		CSOSearchResult searchResult = csoSearch.execute();
		Iterator<SyneNiaObject> iterator = searchResult.iterator();
		while (iterator.hasNext()) {
			// Every result is assumed to be a registry object. Any other object fails the cast.
			SyneNiaRegistryObject searchResultItem = (SyneNiaRegistryObject) (iterator.next());
			AssetNavigatorJSON	nodeJson = setJsonDataWithSearchResult(searchResultItem, parentJson, queryID);
			nodes.add(nodeJson);
		}
		return nodes;
	}

	/**
	 * Returns the JSON object for the saved search result 
	 * 
	 * @param  searchResultItem each search item
	 * @param  parentJson the JSON object of the parent node
	 * @param  queryID the query id of the query
	 * @return the JSON object for the saved search result
	 */
	private AssetNavigatorJSON setJsonDataWithSearchResult(SyneNiaRegistryObject searchResultItem, AssetNavigatorJSON parentJson, String queryID) throws CLLException {
		// Builds one node from the common attributes. Identity, URL and icon are set only when the
		// name attribute is in the map. Every non-empty value is appended as "label:value,", for
		// example "Name:Foo,Owner:Bar,", with a trailing comma and in map iteration order.
		Map<String, String> attributesMap = CLLUtil.getAllCommonAttributes();
		AssetNavigatorJSON	nodeJson		= new AssetNavigatorJSON();
		StringBuffer description = new StringBuffer();
		
		SyneNiaObjectAttribute attribute = searchResultItem.getType().getAttribute(QNAME_NAME);

		Iterator<?> attributesIterator = attributesMap.entrySet().iterator();
		while (attributesIterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> pair = (Map.Entry<String, String>) attributesIterator.next();
			// Attribute labels that are "${" placeholders resolve against the root node's asset,
			// not the current item.
			String attrName = getMessage(pair.getKey(), parentJson.getRootNodeAssetId());
			String attrQName = pair.getValue();
			Collection<Object>	attributeValueCollection = searchResultItem.getAttributeValue(attrQName);
			Object attributeValueObj = RegistryUtil.getFromCollection(attributeValueCollection);
			String attributeValueString = getCommonAttributeValue(attributeValueObj);

			// The name attribute is matched ignoring case, so QNAME_NAME spelling differences
			// still select it.
			if (attrQName.equalsIgnoreCase(QNAME_NAME)) {
				nodeJson.setName(attributeValueString);

				if (searchResultItem instanceof SyneNiaRegistryObjectType) {
					nodeJson.setDummyNode(true);
				}

				// set attributes manually
				nodeJson.setAssetId(searchResultItem.getId());
				nodeJson.setNodeId(generateNodeId(parentJson.getNodeId(), searchResultItem.getId()));
				nodeJson.setUrl(searchResultItem.getAttributeLink(attribute).getURI());
				nodeJson.setRootNodeAssetId(parentJson.getRootNodeAssetId());

				// custom icon configured for the query, otherwise the repository icon
				String iconURL	= getImageSource(queryID);
				// A query-specific image from the configuration takes precedence over the
				// repository icon.
				if (iconURL != null && !iconURL.isEmpty()) {
					nodeJson.setImgSrc(iconURL);
				} else {
					iconURL = getRepositoryIconURL(searchResultItem);
					nodeJson.setImgSrc(iconURL);
				}
			}

			if (!attributeValueString.isEmpty()) {
				description.append(attrName + ":" + attributeValueString + ",");
			}
		}
		nodeJson.setDescription(description.toString());
		return nodeJson;
    }
}
