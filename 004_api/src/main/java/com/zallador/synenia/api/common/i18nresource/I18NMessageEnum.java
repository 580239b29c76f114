package com.zallador.synenia.api.common.i18nresource;

/**
 * Contains the unique IDs and resource name to retrieve messages from the respective properties files.
 * The ID and resources are given below. Use the appropriate ID and resource to retrieve
 * messages when instantiating the {@code I18NString} object.
 *
 */
public enum I18NMessageEnum {
    /**
     *  INMBU - Business UI messages
     */
    BUI ("INMBU","com.zallador.synenia.bui.i18n.INMMessages"),
    /**
     *  INMBX - Business UI pre-login messages
     */
    BUI_PRELOGIN ("INMBX","com.zallador.synenia.bui.i18n.prelogin.INMMessages");

    /**
     * Each constant pairs a short id such as "INMBU" with the name of the resource bundle holding
     * its messages.
     */
    private final String msgId;
    private final String msgResource;
    /**
     * Private Constructor.
     * @param ID
     * @param propRes
     */
    private I18NMessageEnum(String ID, String propRes){
        this.msgId = ID;
        this.msgResource = propRes;
    }
    /**
     *
     * @return Unique Resource identifier for the resource bundles
     */
    public String getMessageID() {
        // Returns the short id given to the constant, such as "INMBU" or "INMBX".
        return msgId;
    }
    /**
     * Returns the resource name
     * @return - The resource name for a particular message package
     */
    public String getResource() {
        return msgResource;
    }
}
