/*
 * Works out which import options a registry object type allows, separately for adding an asset and
 * for attaching a document. Both public paths copy the three defaults from getALLSupportedOptions
 * into a new list. They then match the type key against fixed strings to remove options, replace
 * the list with an empty one, or add INTERACTIVE and REUSE. A key that matches none of the strings
 * keeps all three defaults. The attach path can also drop NEW_VERSION when the object is not its
 * latest version.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public enum AssetSupportedOption {	
	
	NEW_ASSET,
	
	NEW_VERSION,
	
	OVERWRITE,
	
	INTERACTIVE,
	
	REUSE;
	

	public static Collection<AssetSupportedOption> getOptionsForAsset(String typeId) throws CLLException {
		List<AssetSupportedOption> supportedOptions = new ArrayList<AssetSupportedOption>();
		// Copying is needed because Arrays.asList is fixed-size, so removeAll or add on it would
		// throw UnsupportedOperationException; a null typeId throws NullPointerException at the
		// first equals below.
		supportedOptions.addAll(getALLSupportedOptions());
		if(typeId.equals("uddi:fa8f3bb0-4305-11db-b6dd-927fc684ea80")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET, NEW_VERSION));
		} else if(typeId.equals("uddi:1e494340-e8fd-11dc-9738-fd9882af14c3")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET));
		} else if(typeId.equals("uddi:a2031423-c261-11dd-a7a4-86e32315f487")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET));
		} else if(typeId.equals("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET));
		} else if(typeId.equals("uddi:4bfe8ff6-5748-11df-8f93-e10301966579")) {
			// A fresh empty list means no option at all is offered for this key; this asset path
			// never adds INTERACTIVE or REUSE for any key.
			supportedOptions = new ArrayList<AssetSupportedOption>();
		} else if(typeId.equals("uddi:996f3d47-f328-11e4-80ed-a99250974dda")) {
			supportedOptions = new ArrayList<AssetSupportedOption>();
		} else if(typeId.equals("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf")) {
			supportedOptions = new ArrayList<AssetSupportedOption>();
		} else if(typeId.equals("uddi:54907c75-1bad-11df-9255-da71f3be2ece")) {
			supportedOptions = new ArrayList<AssetSupportedOption>();
		} else if(typeId.equals("uddi:23df1bc6-5748-11df-8f93-97814ee36e05")) {
			supportedOptions = new ArrayList<AssetSupportedOption>();
		}
		return supportedOptions;
	}
	
	public static Collection<AssetSupportedOption> getOptionsForAttach(String typeId) throws CLLException {
		// Treats the object as its latest version, so NEW_VERSION is kept wherever the type key
		// allows it.
		return getOptionsForAttach(typeId, true);
	}
	
	public static Collection<AssetSupportedOption> getOptionsForAttach(String typeId, boolean isLatestVersionObject) throws CLLException {
		List<AssetSupportedOption> supportedOptions = new ArrayList<AssetSupportedOption>();
		supportedOptions.addAll(getALLSupportedOptions());
		if(typeId.equals("uddi:fa8f3bb0-4305-11db-b6dd-927fc684ea80")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET, NEW_VERSION));
		} else if(typeId.equals("uddi:1e494340-e8fd-11dc-9738-fd9882af14c3")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET));
		} else if(typeId.equals("uddi:a2031423-c261-11dd-a7a4-86e32315f487")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET));
		} else if(typeId.equals("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET));
			// Appended after the remaining defaults, so for this key the result is [NEW_VERSION,
			// OVERWRITE, INTERACTIVE, REUSE].
			supportedOptions.add(INTERACTIVE);
			supportedOptions.add(REUSE);
		} else if(typeId.equals("uddi:4bfe8ff6-5748-11df-8f93-e10301966579")) {
			supportedOptions = new ArrayList<AssetSupportedOption>();
		} else if(typeId.equals("uddi:996f3d47-f328-11e4-80ed-a99250974dda")) {
			// Unlike getOptionsForAsset, which empties the list for this key, attach keeps
			// NEW_VERSION and OVERWRITE.
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET));
		} else if(typeId.equals("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf")) {
			supportedOptions = new ArrayList<AssetSupportedOption>();
		} else if(typeId.equals("uddi:54907c75-1bad-11df-9255-da71f3be2ece")) {
			supportedOptions = new ArrayList<AssetSupportedOption>();
		} else if(typeId.equals("uddi:23df1bc6-5748-11df-8f93-97814ee36e05")) {
			supportedOptions = new ArrayList<AssetSupportedOption>();
		} else if(typeId.equals("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c")) {
			supportedOptions.removeAll(Arrays.asList(NEW_ASSET));
			supportedOptions.add(INTERACTIVE);
			supportedOptions.add(REUSE);
		}
		
		// Runs after the type rules: with the last key and false, [NEW_VERSION, OVERWRITE,
		// INTERACTIVE, REUSE] becomes [OVERWRITE, INTERACTIVE, REUSE], and on an emptied list it
		// changes nothing.
		if(!isLatestVersionObject) {
			supportedOptions.remove(AssetSupportedOption.NEW_VERSION);
		}
		
		return supportedOptions;
	}
	
	
	private static List<AssetSupportedOption> getALLSupportedOptions() {
		return Arrays.asList(NEW_ASSET, NEW_VERSION, OVERWRITE);
	}
}
