package com.zallador.synenia.dynloaderext;

/**
 * represented version is 10.11.0.0
 */
public class DynloaderVersion {
	/**
	 * internal build version
	 */
	public static final String INMJ_BUILD_VERSION = "10.11.0.0.468";
}
