package com.zallador.synenia.api.csom.action;

/**
 * State of the assetType being added.
 */
public interface AddAssetTypeAction extends CSOAction {

    /**
     * The asset type id can be both read and set through this interface.
     */
    String getAssetTypeId();

    void setAssetTypeId(String assetTypeId);

}
