package com.zallador.synenia.api.assetnavigator;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * Supplies tree node data for the asset navigator. Each call takes the requesting node and returns
 * the node to render, or throws CLLException.
 */
public interface AssetNavigatorDataProvider {
	
	/**
	 * This method is to get root node for a given asset.
	 * 
	 * @param inputNode
	 * @return
	 * @throws CLLException
	 */
	public AssetNavigatorJSON getRootData(
			AssetNavigatorJSON inputNode) throws CLLException;

	/**
	 * This method is to get child node for a given asset.
	 * 
	 * @param inputNode
	 * @return
	 * @throws CLLException
	 */
	public AssetNavigatorJSON getChildData(
			AssetNavigatorJSON inputNode) throws CLLException;

	/**
	 * This method is to get refreshed node data for a given asset.
	 * 
	 * @param inputNode
	 * @return
	 * @throws CLLException
	 */
	public AssetNavigatorJSON getRefreshedData(
			AssetNavigatorJSON inputNode) throws CLLException;
}
