package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttributeDataType;

/**
 * This class represents set of possible data types for search parameters.
 * 
 * @see CSOParameter
 * 
 *
 */
public class CSOParameterType extends SyneNiaObjectAttributeDataType {

	/**
	 * The data type for defining parameter for LCModel filter control
	 */
	public static final String LCModel = "LCModel";
	/**
	 * The data type for defining parameter for AssetTypes filter control
	 */
	public static final String AssetTypes = "AssetTypes";

}
