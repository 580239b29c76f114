/*
 * Holds one node of the asset navigator tree as a plain bean, where the children list nests
 * further nodes so a whole subtree travels as one object. A new node starts with an empty child
 * list and size 1000; the other object fields start null and both boolean flags false. Child
 * queries are stored as one comma-separated string and split into a list when read.
 */
package com.zallador.synenia.api.assetnavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetNavigatorJSON {
	private String name;
	private Integer size;
	private String url;
	private List<AssetNavigatorJSON> children;
	private String nodeId;
	private String assetId;
	private String type;
	private String description;
	private boolean hasChild;
	/**
	 * Written only by getChildQueryList from childQueriesWithDelim; no setter touches it, so it
	 * stays null until a delimited string has been set and then read.
	 */
	private List<String> childQueryList;
	private String useCase;
	private String childQueriesWithDelim;
	private Integer truncationLimit;
	private String imgSrc;
	private String chartType;
	private Integer layer;
	private String rootNodeAssetId;
	private String lastValidParentNodeAssetId;
	private boolean isDummyNode = false; 
	private boolean isAssetSpecific = false; 
	
	public AssetNavigatorJSON() {
		// Starts as an empty list rather than null, so children can be added at once; setChildren
		// can still replace it with any list or null.
		children = new ArrayList<AssetNavigatorJSON>();
		size = 1000;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<AssetNavigatorJSON> getChildren() {
		return children;
	}

	public void setChildren(List<AssetNavigatorJSON> children) {
		this.children = children;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String id) {
		this.nodeId = id;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public String getUseCase() {
		return useCase;
	}

	public void setUseCase(String useCase) {
		this.useCase = useCase;
	}

	public List<String> getChildQueryList() {
		// Re-splits on every call while a delimited string is set, so the result follows the
		// latest setChildQueriesWithDelim value; while it is null, the last split list, or null,
		// comes back. Example: "a,b" gives [a, b], "a,,b" gives [a, , b] with an empty middle
		// entry, and String.split drops trailing empty entries, so "a,b," also gives [a, b].
		if (childQueriesWithDelim != null) {
			// Arrays.asList returns a fixed-size list, so add or remove on the result throws
			// UnsupportedOperationException.
			childQueryList = Arrays.asList(childQueriesWithDelim.split(","));
		}
		return childQueryList;
	}

	public String getChildQueriesWithDelim() {
		return childQueriesWithDelim;
	}

	public void setChildQueriesWithDelim(String childQueriesWithDelim) {
		this.childQueriesWithDelim = childQueriesWithDelim;
	}

	public Integer getTruncationLimit() {
		return truncationLimit;
	}

	public void setTruncationLimit(Integer truncationLimit) {
		this.truncationLimit = truncationLimit;
	}
	
	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getChartType() {
		return chartType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public Integer getLayer() {
		return layer;
	}

	public void setLayer(Integer layer) {
		this.layer = layer;
	}

	public String getRootNodeAssetId() {
		return rootNodeAssetId;
	}

	public void setRootNodeAssetId(String rootNodeAssetId) {
		this.rootNodeAssetId = rootNodeAssetId;
	}

	public String getLastValidParentNodeAssetId() {
		return lastValidParentNodeAssetId;
	}

	public void setLastValidParentNodeAssetId(String lastValidParentNodeAssetId) {
		this.lastValidParentNodeAssetId = lastValidParentNodeAssetId;
	}

	public boolean isDummyNode() {
		return isDummyNode;
	}

	public void setDummyNode(boolean isDummyNode) {
		this.isDummyNode = isDummyNode;
	}

	public boolean isAssetSpecific() {
		return isAssetSpecific;
	}

	public void setAssetSpecific(boolean isAssetSpecific) {
		this.isAssetSpecific = isAssetSpecific;
	}
	
}
