package com.zallador.synenia.api.assetnavigatorimpl;

import com.zallador.synenia.api.assetnavigator.AssetNavigatorDataProvider;
import com.zallador.synenia.api.assetnavigator.AssetNavigatorJSON;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class is used to populate asset Navigator 
 */
public class AssetNavigatorDataProviderImpl implements AssetNavigatorDataProvider {
	/**
	 * Prefix for the root node id; generateNodeId pairs it with the root query id or, for an
	 * asset-specific root, with the asset id.
	 */
	private static final Logger logger = Logger.getLogger(AssetNavigatorDataProviderImpl.class);
	private static final  String NAME = "Name";
	private static final String ROOT = "ROOT";
	// synenia session instance
	private SyneNiaSession session;
	// data provide helper to fetch the Data for Asset navigator views
	private AssetNavigatorDataProviderHelper helper;
	// list stores the expanded node list of root
	private List<String> expandedNodesList = new ArrayList<String>();

	/**
	 * The helper is bound to the same session, so every configuration lookup and saved search runs
	 * as that session's owner.
	 */
	public AssetNavigatorDataProviderImpl(SyneNiaSession session) {
		super();
		this.session = session;
		this.helper = new AssetNavigatorDataProviderHelper(session);
	}

	/**
	 * This API creates root Data for asset navigator visualization
	 * @parameter inputParameterJSON
	 * @return rootJSON
	 */
	public AssetNavigatorJSON getRootData(AssetNavigatorJSON inputParameterJSON)
			throws CLLException {
		if (logger.isDebugEnabled()) {
			logger.info("Getting root Data for usecase : "
					+ inputParameterJSON.getUseCase());
		}
		// The root is built as a fresh object; the input only supplies the use case, chart type
		// and root asset id.
		AssetNavigatorJSON jsonData = new AssetNavigatorJSON();
		// get usecaseId
		String useCaseId = helper.getUseCaseId(inputParameterJSON);
		// get rootQueryId for the given usecaseId
		String rootQueryId = helper.getRootQueryIdForUseCase(useCaseId);
		// If rootqueryId for usercase is empty, check for assetspecific root
		if (rootQueryId == null || rootQueryId.isEmpty()){
			 // A use case without its own root query falls back to the asset-specific root query
			 // configured for the same id.
			 rootQueryId = helper.getRootQueryIdForAssetSpecificUseCase(useCaseId);
		}
		//get child queries with delimiter , eg. selfReference_mem
		String rootChildQueryWithDelim = helper.getChildQueryDelimWithComma(rootQueryId,useCaseId);
		// set rootQuery json properties
		jsonData.setChildQueriesWithDelim(rootChildQueryWithDelim);
		// The raw label is kept, not only its message, because a label starting with "${" marks an
		// asset-specific root.
		String rootName = helper.getLabelForNode(rootQueryId, useCaseId);
		jsonData.setName(helper.getMessage(rootName,inputParameterJSON.getRootNodeAssetId()));
		// This id can be replaced by ROOT plus the asset id when the asset-specific root is
		// populated.
		jsonData.setNodeId(helper.generateNodeId(ROOT, rootQueryId));
		jsonData.setUseCase(inputParameterJSON.getUseCase());
		jsonData.setTruncationLimit(helper.getTruncationLimit(inputParameterJSON.getChartType()));
		jsonData.setImgSrc(helper.getImageSource(rootQueryId));
		jsonData.setChartType(inputParameterJSON.getChartType());
		// The root is always layer 0, matching the addLayerInfo call below.
		jsonData.setLayer(0);
		// Asset id, root asset id and last valid parent all start as the root asset id, so
		// children have a parent asset even when the root stays a dummy.
		jsonData.setRootNodeAssetId(inputParameterJSON.getRootNodeAssetId());
		jsonData.setAssetId(inputParameterJSON.getRootNodeAssetId());
		jsonData.setLastValidParentNodeAssetId(inputParameterJSON.getRootNodeAssetId());
		// set dummy as true initially
		jsonData.setDummyNode(true);
		/*
		 *  If rootName starts with ${, it hits asset specific root,
		 *  then the root node is populated with the asset specific info.
		 */
		
		if (rootName != null && rootName.startsWith("${")) {
			// Replaces name, node id, asset id and URL only when the asset exists and has a "Name"
			// attribute; otherwise the root stays a dummy label node.
			this.populateAssetSpecificRootNode(inputParameterJSON.getRootNodeAssetId(), jsonData,rootQueryId);
		}
		// root has children only when child queries are defined
		if(rootChildQueryWithDelim != null)
		{
			// hasChild comes from the configuration alone; filling children below can still set it
			// to false.
			jsonData.setHasChild(true);
		}
		else
			jsonData.setHasChild(false);
		// if chartType is sunburst/icicle, then go & get all child node info recursively
		if(inputParameterJSON.getChartType().equals("SunBurst") || inputParameterJSON.getChartType().equals("Icicle") || helper.canFillChildNodes(useCaseId))
		{
			// The chart type must be non-null, since equals is called on it. Only SunBurst, Icicle
			// or use cases allowed by the helper get the whole tree built here; others return the
			// root alone.
			this.fillChildData(jsonData);
		}
		// after completion of fill all child data, add layerInfo
		helper.addLayerInfo(jsonData, 0);
		return jsonData;
	}
	
	/**
	 * This API populates the root node of the json tree with asset specific information
	 * @param rootNodeAssetId
	 * @param nodeJson
	 * @param rootQueryId
	 * @throws CLLException
	 */
	private void populateAssetSpecificRootNode(String rootNodeAssetId, AssetNavigatorJSON nodeJson,String rootQueryId) throws CLLException {
		// A null or empty asset id leaves the node exactly as getRootData built it.
		if(rootNodeAssetId != null && !rootNodeAssetId.isEmpty())
		{
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject)session.getSyneNiaObjectManager().getObject(rootNodeAssetId);
			if(csro!=null){
				StringBuffer description = new StringBuffer();
				
				Map<String, String> attributesMap = CLLUtil.getAllCommonAttributes();
				// The jaxr name attribute is used only to get the link URI for the node URL.
				SyneNiaObjectAttribute attribute = csro.getType().getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name");
		        
				Iterator<?> attributesIterator = attributesMap.entrySet().iterator();
				
				while (attributesIterator.hasNext()) 
				{
					// Keys are message keys for the display label, values are the attribute QNames
					// read from the object.
					Map.Entry<String, String> pair = (Map.Entry<String, String>) attributesIterator.next();
					String attrName = helper.getMessage(pair.getKey(), rootNodeAssetId);
					String attrQName = pair.getValue();
					Collection<Object> attributeValueCollection = csro.getAttributeValue(attrQName);
					Object attributeValueObj = RegistryUtil.getFromCollection(attributeValueCollection);
					String attributeValueString = helper.getCommonAttributeValue(attributeValueObj);
					String iconURL = helper.getRepositoryIconURL(csro);
					// Matching uses the localized label, ignoring case, so the node is only marked
					// as an asset when the "Name" key resolves to "Name".
					if (attrName.equalsIgnoreCase(NAME)) {
						nodeJson.setName(attributeValueString);
						nodeJson.setNodeId(helper.generateNodeId(ROOT, csro.getId()));
						nodeJson.setAssetId(csro.getId());
						nodeJson.setUrl(csro.getAttributeLink(attribute).getURI());
						nodeJson.setRootNodeAssetId(rootNodeAssetId);
						nodeJson.setDummyNode(false);
						// set last valid asset id to rootNodeAssetId
						nodeJson.setLastValidParentNodeAssetId(rootNodeAssetId);
						// set assetSpecific to true
						nodeJson.setAssetSpecific(true);
						// An image configured for the root query wins; the repository icon is used
						// only when none is set.
						if(nodeJson.getImgSrc() == null || nodeJson.getImgSrc().isEmpty())
						{
							nodeJson.setImgSrc(iconURL);
							
						}
					}
					//Separate description with comma ",".
					if (!attributeValueString.isEmpty()) {
						// Each non-empty attribute adds "label:value," with a trailing comma, e.g.
						// "Name:A,Owner:B,".
						description.append(attrName + ":" + attributeValueString+",");
					}
				}
				//Set description
				nodeJson.setDescription(description.toString());
			}
		}
	}
	
	/**
	 * This API fetches/fill data for all the child nodes recursively 
	 * @param parentJson
	 * @throws CLLException
	 */
	public  void fillChildData(AssetNavigatorJSON parentJson) throws CLLException {
		// A null query list means the node has no configured children, so the node is left
		// untouched.
		List<String> childQueryIdList = parentJson.getChildQueryList();
		String useCaseId = helper.getUseCaseId(parentJson);
		List<AssetNavigatorJSON> childJsonList = null;
		if(childQueryIdList == null)
			return;
		for (String childQueryId : childQueryIdList) {
			// get the resource defined for the child query
			String resource = helper.getResource(childQueryId,useCaseId);
			// get resource parameter
			List<String> parameters = helper.getParameters(childQueryId,useCaseId);
			// get data based on saved search
			// for resource, call savedSearch API, otherwise fill a dummy label node
			if (resource != null) {
				childJsonList = helper.getSavedSearchData(resource, parameters, parentJson, childQueryId);
			}
			else {
				// With no resource, one dummy label node stands for the query; its id is the
				// parent node id combined with the query id, and it carries the parent's asset id.
				childJsonList = new ArrayList<AssetNavigatorJSON>();
				AssetNavigatorJSON value = new AssetNavigatorJSON();
				
				String labelName = helper.getLabelForNode(childQueryId, useCaseId);
				value.setName(helper.getMessage(labelName,
						parentJson.getRootNodeAssetId()));
				value.setNodeId(helper.generateNodeId(parentJson.getNodeId(), childQueryId));
				value.setUseCase(parentJson.getUseCase());
				value.setAssetId(parentJson.getAssetId());
				value.setTruncationLimit(parentJson.getTruncationLimit());
				value.setImgSrc(helper.getImageSource(childQueryId));
				value.setChartType(parentJson.getChartType());
				// set dummy node true, because we want to show only the node label
				value.setDummyNode(true);
				childJsonList.add(value);
			}
			// loop through the child list of each nodes, and get children recursively
			for (AssetNavigatorJSON childJson : childJsonList) {
				childJson.setUseCase(parentJson.getUseCase());
				// get all child query of the label, separate with delim and add it to json
				String childQueryDelimWithComma = helper.getChildQueryDelimWithComma(childQueryId, useCaseId);
				// The child is attached before its own children are filled, so children from all
				// child queries add up on one parent.
				parentJson.getChildren().add(childJson);
				childJson.setTruncationLimit(parentJson.getTruncationLimit());
				childJson.setChartType(parentJson.getChartType());
				// Because label nodes copy their parent's asset id, the last valid parent asset
				// passes through them unchanged.
				if (parentJson.getAssetId() != null) {
					// remember the parent's asset id as last valid parent
					childJson.setLastValidParentNodeAssetId(parentJson.getAssetId());
				}
				if(childQueryDelimWithComma != null)
				{
					// if child exists, set hasChild to true, further process the child element linked with this current node child
					childJson.setChildQueriesWithDelim(childQueryDelimWithComma);
					childJson.setHasChild(true);
					// Recursion stops only where a query has no child queries or a saved search
					// returns no nodes.
					this.fillChildData(childJson);
				}
				else
					childJson.setHasChild(false);
				
			}
			if(parentJson.getChildren().isEmpty())
			{
				parentJson.setHasChild(false);
			}
		}
	}

	/**
	 * This API populates all the child nodes Data for Asset Navigator 
	 * @param inputParameterJSON
	 * @return childrenList
	 * @throws CLLException
	 */
	public AssetNavigatorJSON getChildData(AssetNavigatorJSON inputParameterJSON) throws CLLException {
		if (logger.isDebugEnabled()) {
			logger.info("Getting child Data for usecase : "
					+ inputParameterJSON.getUseCase());
		}
		// Builds a single level only; unlike fillChildData it never recurses.
		AssetNavigatorJSON childrenList = this.buildChildData(inputParameterJSON);
		//add layerInfo json
		helper.addLayerInfo(childrenList, inputParameterJSON.getLayer());
		return childrenList;
	}
	
	/**
	 * This is a helper API, to construct child data for asset navigator
	 * @param inputParameterJSON
	 * @return childJSONData
	 * @throws CLLException
	 */
	public AssetNavigatorJSON buildChildData(AssetNavigatorJSON inputParameterJSON) throws CLLException {
		if (logger.isDebugEnabled()) {
			logger.info("Getting child Data for usecase : "
					+ inputParameterJSON.getUseCase());
		}
		String useCaseId = helper.getUseCaseId(inputParameterJSON);
		// Works on a copy, so the input node itself is never changed.
		AssetNavigatorJSON childJSONData = new AssetNavigatorJSON();

		// set all the required data for childJSON data
		childJSONData.setName(inputParameterJSON.getName());
		childJSONData.setNodeId(inputParameterJSON.getNodeId());
		childJSONData.setAssetId(inputParameterJSON.getAssetId());
		childJSONData.setChildQueriesWithDelim(inputParameterJSON.getChildQueriesWithDelim());		
		// The truncation limit is worked out again from the chart type, not copied from the input.
		childJSONData.setTruncationLimit(helper.getTruncationLimit(inputParameterJSON.getChartType()));
		childJSONData.setImgSrc(inputParameterJSON.getImgSrc());
		childJSONData.setChartType(inputParameterJSON.getChartType());
		childJSONData.setUseCase(inputParameterJSON.getUseCase());
		childJSONData.setRootNodeAssetId(inputParameterJSON.getRootNodeAssetId());
		childJSONData.setLastValidParentNodeAssetId(inputParameterJSON.getLastValidParentNodeAssetId());
		// node has children only when child queries are defined
		if(inputParameterJSON.getChildQueriesWithDelim() != null)
		{
			childJSONData.setHasChild(true);
		}
		else
			childJSONData.setHasChild(false);
		// Fetch list of child query
		List<String> childQueryIdList = inputParameterJSON.getChildQueryList();
		List<AssetNavigatorJSON> nodeNames = null;
		if(childQueryIdList != null)
		{
			for (String childQueryId : childQueryIdList) {
				// get whether resource is defined for these label
				String resource = helper.getResource(childQueryId,useCaseId);
				// get resource parameter
				List<String> parameters = helper.getParameters(childQueryId,useCaseId);
				// get data based on saved search
				// for resource, call savedSearch API, otherwise fill a dummy label node
				if (resource != null) {
					// The saved search gets the copy as its parent, so the results are built
					// against the copied ids.
					nodeNames = helper.getSavedSearchData(resource, parameters, childJSONData, childQueryId);
				}
				else {
					// Do this if resource is null
					nodeNames = new ArrayList<AssetNavigatorJSON>();
					AssetNavigatorJSON value = new AssetNavigatorJSON();
					String labelName = helper.getLabelForNode(childQueryId, useCaseId);
					value.setName(helper.getMessage(labelName,
							childJSONData.getRootNodeAssetId()));
					value.setNodeId(helper.generateNodeId(childJSONData.getNodeId(), childQueryId));
					value.setAssetId(childJSONData.getAssetId());
					value.setUseCase(childJSONData.getUseCase());
					value.setTruncationLimit(childJSONData.getTruncationLimit());
					value.setImgSrc(helper.getImageSource(childQueryId));
					// set dummy true, because we want only to show label.
					value.setDummyNode(true);
					nodeNames.add(value);
					value.setChartType(inputParameterJSON.getChartType());
				}
				// add childQueryDelimWithComma and add to childJSONData
				for (AssetNavigatorJSON node : nodeNames) {
					String childQueryDelimWithComma = helper.getChildQueryDelimWithComma(childQueryId, useCaseId);
					// if child exists, set hasChild to true
					if(childQueryDelimWithComma != null){
						node.setChildQueriesWithDelim(childQueryDelimWithComma);
						node.setHasChild(true);
					}
					else
						node.setHasChild(false);
					node.setUseCase(childJSONData.getUseCase());
					node.setTruncationLimit(childJSONData.getTruncationLimit());
					node.setChartType(inputParameterJSON.getChartType());
					// Without an input asset id, the nodes keep whatever last valid parent the
					// saved search set.
					if (inputParameterJSON.getAssetId() != null) {
						node.setLastValidParentNodeAssetId(inputParameterJSON.getAssetId());
					}
					childJSONData.getChildren().add(node);
				}
				if(childJSONData.getChildren().isEmpty())
				{
					childJSONData.setHasChild(false);
				}
			}
		}
		return childJSONData;
	}

	/**
	 * This API returns the updated Data for the tree structure which has to be refreshed
	 * @param sessionStorageJsonData
	 * @return newJsonData
	 * @throws CLLException
	 */
	public AssetNavigatorJSON getRefreshedData(AssetNavigatorJSON sessionStorageJsonData) throws CLLException {
		// find the expanded nodes from the sessionStorage
		this.createExpandedNodeList(sessionStorageJsonData, expandedNodesList);
		// get root Data
		AssetNavigatorJSON newJsonData = this.getRootData(sessionStorageJsonData);
		AssetNavigatorJSON tempJsonData = this.getRootData(sessionStorageJsonData);
		// build refreshed children for the expanded nodes
		this.buildRefreshedChild(newJsonData, tempJsonData);
		// Expanded nodes are matched by node id, so ids must come out the same on every fetch for
		// a refresh to reopen them.
		return newJsonData;
	}

	/** 
	 * Helper API, which builds refreshed child recursively 
	 * @param newJsonData
	 * @param parentJsonData
	 * @throws CLLException
	 */
	private void buildRefreshedChild(AssetNavigatorJSON newJsonData, AssetNavigatorJSON parentJsonData) throws CLLException {
		// A node that is not expanded keeps this empty object, so it adds no children.
		AssetNavigatorJSON currentJson = new AssetNavigatorJSON();
		String nodeId = newJsonData.getNodeId();
		// if expanded node id contains the nodeId, then its child has to be generated and the o/p will be added to newJsonData
		if (expandedNodesList.contains(nodeId)) {
			// get child Data for newJsonData using current json
			currentJson = this.getChildData(newJsonData);
		}
		// Each child's expanded descendants are fetched before the child is attached to the new
		// tree.
		if (currentJson.getChildren() != null) {
			// loop through children
			for (AssetNavigatorJSON childJson : currentJson.getChildren()) {
				// build refreshed children of each child recursively
				this.buildRefreshedChild(childJson, newJsonData);
			}
			newJsonData.getChildren().addAll(currentJson.getChildren());
		}

	}
	/** 
	 * This method creates the list of expanded node
	 * @param sessionStorageJsonData
	 * @param expandedNodes
	 */
	private void createExpandedNodeList(AssetNavigatorJSON sessionStorageJsonData, List<String> expandedNodes) {
		// if root node has children, then add it to expandedNodes list
		if (sessionStorageJsonData.getChildren().size() > 0) {
			// A node counts as expanded when it has any children in the stored tree; leaves are
			// never listed.
			expandedNodes.add(sessionStorageJsonData.getNodeId());
		}
		// for each child of root, look for its own child
		for (AssetNavigatorJSON childJson : sessionStorageJsonData.getChildren()) {
			this.createExpandedNodeList(childJson, expandedNodes);
		}
	}
}
