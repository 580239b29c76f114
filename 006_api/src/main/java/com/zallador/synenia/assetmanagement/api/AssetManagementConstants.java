package com.zallador.synenia.assetmanagement.api;

/***
 * System property and context keys used by asset management, including the
 * one needed for {@link AssetManagementFactory} implementation lookup.
 */
public abstract interface AssetManagementConstants {

    static final String COLLECT_QUALIFIERS = "collectQualifiers";

    /**
     * Interface fields are implicitly public static final, so implementers such as
     * AssetManagementFactory use these names unqualified.
     */
    static final String CONTEXT_KEY_MESSAGES = "messages";

    /**
     * A key for JVM system property containing asset management factory
     * implementation class name. Should resolve to an
     * {@link AssetManagementFactory} subclass name.
     */
    static final String ASSET_MANAGEMENT_FACTORY_CLASS_KEY = "com.zallador.synenia.assetmanagement.api.AssetManagementFactoryClass";

    /**
     * The name of the standard asset management factory implementation class
     * for the {@link #ASSET_MANAGEMENT_FACTORY_CLASS_KEY} key.
     */
    static final String ASSET_MANAGEMENT_FACTORY_CLASS_VALUE = "com.zallador.synenia.assetmanagement.impl.AssetManagementFactoryImpl";
}
