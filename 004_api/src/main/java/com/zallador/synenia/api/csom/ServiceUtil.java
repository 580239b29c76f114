package com.zallador.synenia.api.csom;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * A utility class specific to handling Asset Types of Services. It provides a method to determine whether a given Asset Type is a virtual service, 
 * nonvirtual service or any service, and will also convert an asset type of a virtual service into its nonvirtual counterpart, or vice versa
 */
public final class ServiceUtil {
	
	/**
	 * @param assetType
	 * 
	 * @return Whether the specified assetType is any type of SOAP Service (native or virtual).
	 */
	public static boolean isAnySoapService(String assetType) {
		// A null or unknown assetType gives false, because equals is called on the literal. This
		// literal is the first entry of getAllNativeServiceIds, and getVirtualCounterpart maps it
		// to the id that isVirtualSoapService checks.
		return "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c".equals(assetType) ||
			   ServiceUtil.isVirtualSoapService(assetType);
	}
	
	/**
	 * @param assetType
	 * 
	 * @return Whether the specified assetType is a Native REST, XML, or OData Service or a Swagger Service.
	 */
	public static boolean isXmlRestService(String assetType) {
		// These three literals must stay the same set as getNativeXmlRestServiceIds and the
		// RegistryObject overload below, or the two ways of asking will disagree.
		return "uddi:4bfe8ff6-5748-11df-8f93-e10301966579".equals(assetType) ||
			   "uddi:54907c75-1bad-11df-9255-da71f3be2ece".equals(assetType) ||
			   "uddi:996f3d47-f328-11e4-80ed-a99250974dda".equals(assetType);
	}

	/**
	 * @param registryObject
	 * 
	 * @return Whether the specified RegistryObject is classified with a Native REST, XML, or OData Service or a Swagger Service.
	 * @throws JAXRException
	 */
	public static boolean isXmlRestService(RegistryObject registryObject) throws JAXRException {
		// The cast throws ClassCastException for any object that is not a
		// com.synenia.jaxr.infomodel.SyneNiaRegistryObject.
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject;
		// There is no null check here, so a null registryObject passes the cast and then throws
		// NullPointerException. The checks stop at the first matching classification.
		return csro.isClassifiedWith("uddi:54907c75-1bad-11df-9255-da71f3be2ece") ||
			   csro.isClassifiedWith("uddi:996f3d47-f328-11e4-80ed-a99250974dda") ||
			   csro.isClassifiedWith("uddi:4bfe8ff6-5748-11df-8f93-e10301966579");
	}
	
	/**
	 * @param assetType
	 * 
	 * @return Whether the specified assetType is a Virtual REST, XML, or OData Service or a Swagger Service.
	 */
	public static boolean isVirtualXmlRestService(String assetType) {
		// Each literal here is what getVirtualCounterpart returns for one of the ids in
		// isXmlRestService, so the two lists must change together.
		return "uddi:23df1bc6-5748-11df-8f93-97814ee36e05".equals(assetType) ||
			   "uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf".equals(assetType) ||
			   "uddi:b4924319-5866-11e5-97c6-9af033c02a50".equals(assetType);
	}
	
	/**
	 * @param registryObject
	 * 
	 * @return Whether the specified RegistryObject is classified with a Virtual REST, XML, or OData Service or a Swagger Service.
	 * @throws JAXRException
	 */
	public static boolean isVirtualXmlRestService(RegistryObject registryObject) throws JAXRException {
		// This overload has the same cast and null precondition as the native one. The
		// classifications are checked in a different order, which does not change the result.
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject;
		return csro.isClassifiedWith("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf") ||
			   csro.isClassifiedWith("uddi:b4924319-5866-11e5-97c6-9af033c02a50") ||
			   csro.isClassifiedWith("uddi:23df1bc6-5748-11df-8f93-97814ee36e05");
	}
	
	/**
	 * @param assetType
	 * 
	 * @return Whether the specified assetType is any type of a Service (SOAP, REST, XML, or OData) that is not virtualized, 
	 * 		   i.e., the Asset has a WSDL/JSON/XSD document representing the web service.
	 */
	public static boolean isAnyNativeService(String assetType) {
		// This is equivalent to membership in getAllNativeServiceIds, and it gives false for null.
		return "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c".equals(assetType) ||
			   ServiceUtil.isXmlRestService(assetType);
	}
	
	/**
	 * @param assetType
	 * 
	 * @return Whether the specified assetType is a Native OData Service.
	 */
	public static boolean isNativeODataService(String assetType) {
		// The same literal is the third entry of getNativeXmlRestServiceIds, so a native OData id
		// also counts as an XML/REST id.
		return "uddi:996f3d47-f328-11e4-80ed-a99250974dda".equals(assetType);
	}
	
	/**
	 * @param assetType
	 * 
	 * @return Whether the specified assetType is a OData Service.
	 */
	public static boolean isAnyODataService(String assetType) {
		// The second literal is what getVirtualCounterpart returns for the native OData id, so
		// both sides of that one pair are covered.
		return isNativeODataService(assetType) || "uddi:b4924319-5866-11e5-97c6-9af033c02a50".equals(assetType);
	}
	
	/**
	 * @param registryObject
	 * 
	 * @return Whether the specified RegistryObject is classified with an OData Service.
	 * @throws JAXRException 
	 */
	public static boolean isAnyODataService(RegistryObject registryObject) throws JAXRException {
		// Only this overload tolerates null. Casting null succeeds, and the csro != null test
		// returns false before any lookup.
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject;
		return csro != null && (csro.isClassifiedWith("uddi:996f3d47-f328-11e4-80ed-a99250974dda") ||
				   csro.isClassifiedWith("uddi:b4924319-5866-11e5-97c6-9af033c02a50"));
	}
	
	/**
	 * @param assetType
	 * 
	 * @return Whether the specified assetType is a Virtual SOAP Service.
	 */
	public static boolean isVirtualSoapService(String assetType) {
		return "uddi:f903f1d2-378b-11dd-8c54-edf116ef8252".equals(assetType);
	}

	/**
	 * @param registryObject
	 * 
	 * @return Whether the specified RegistryObject is classified with a Virtual SOAP Service.
	 * @throws JAXRException 
	 */
	public static boolean isVirtualSoapService(RegistryObject registryObject) throws JAXRException {
		// The same cast precondition applies, and a null registryObject throws
		// NullPointerException at isClassifiedWith.
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject;
		return csro.isClassifiedWith("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252");
	}
	
	/**
	 * @param assetType
	 * 
	 * @return Whether the specified assetType is a Virtual Service (SOAP, REST, XML, or OData).
	 */
	public static boolean isAnyVirtualService(String assetType) {
		// This is equivalent to membership in getAllVirtualServiceIds, and it gives false for
		// null.
		return isVirtualSoapService(assetType) || isVirtualXmlRestService(assetType);
	}
	
	/**
	 * @param registryObject
	 * 
	 * @return Whether the specified RegistryObject is classified with a Virtual Service (SOAP, REST, XML, or OData).
	 * @throws JAXRException 
	 */
	public static boolean isAnyVirtualService(RegistryObject registryObject) throws JAXRException {
		// A non-SyneNia object fails here with ClassCastException. A null passes the cast and
		// then throws NullPointerException inside isVirtualSoapService.
		com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject;
		return isVirtualSoapService(csro) || isVirtualXmlRestService(csro);
	}
	
	/**
	 * @return A Collection of the built-in ids for native REST, XML, and OData services.
	 */
	public static Collection<String> getNativeXmlRestServiceIds() {
		// A new list is built on every call, so a caller may add or remove entries without
		// changing what later callers get.
		Collection<String> ids = new ArrayList<String>();
		ids.add("uddi:4bfe8ff6-5748-11df-8f93-e10301966579");
		ids.add("uddi:54907c75-1bad-11df-9255-da71f3be2ece");
		ids.add("uddi:996f3d47-f328-11e4-80ed-a99250974dda");
		return ids;
	}
	
	/**
	 * @return A Collection of all built-in ids for all native services and their types (SOAP, REST, XML, and ODATA)
	 */
	public static Collection<String> getAllNativeServiceIds() {
		// The result is the SOAP literal followed by the three XML/REST ids: four entries and no
		// duplicates.
		Collection<String> ids = new ArrayList<String>();
		ids.add("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c");
		ids.addAll(getNativeXmlRestServiceIds());
		return ids;
	}
	
	/**
	 * @return A Collection of the built-in ids for virtual REST, XML, and OData services.
	 */
	public static Collection<String> getVirtualXmlRestServiceIds() {
		Collection<String> ids = new ArrayList<String>();
		ids.add("uddi:23df1bc6-5748-11df-8f93-97814ee36e05");
		ids.add("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf");
		ids.add("uddi:b4924319-5866-11e5-97c6-9af033c02a50");
		return ids;
	}
	
	/**
	 * @return A Collection of all built-in ids for all virtual services and their types (SOAP, REST, XML, and ODATA)
	 */
	public static Collection<String> getAllVirtualServiceIds() {
		// Entry i here is the value getVirtualCounterpart returns for entry i of
		// getAllNativeServiceIds.
		Collection<String> ids = new ArrayList<String>();
		ids.add("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252");
		ids.addAll(getVirtualXmlRestServiceIds());
		return ids;
	}
	
	/**
	 * Get the virtual asset type Id for the passed in non-virtual Id. 
	 * @param nativeAssetType  Non-virtual Asset Type Id
	 * @return the corresponding virtual service ID. null will be returned if the corresponding ID is not found.
	 */
	public static String getVirtualCounterpart(String nativeAssetType) {
		// This method and getNativeCounterpart are exact inverses over four pairs, so a change to
		// one must be made in the other. The keys here are getAllNativeServiceIds and the values
		// are getAllVirtualServiceIds.
		if ("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c".equals(nativeAssetType)) {
			return "uddi:f903f1d2-378b-11dd-8c54-edf116ef8252";
		} else if ("uddi:54907c75-1bad-11df-9255-da71f3be2ece".equals(nativeAssetType)) {
			return "uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf";
		} else if ("uddi:4bfe8ff6-5748-11df-8f93-e10301966579".equals(nativeAssetType)) {
			return "uddi:23df1bc6-5748-11df-8f93-97814ee36e05";
		} else if ("uddi:996f3d47-f328-11e4-80ed-a99250974dda".equals(nativeAssetType)) {
			return "uddi:b4924319-5866-11e5-97c6-9af033c02a50";
		}
		// The result is null for a virtual id, an unknown id or a null input. getAnyCounterpart
		// relies on this null to try the other direction.
		return null;
	}
	
	/**
	 * Get the non-virtual asset type Id for the passed in virtual Id. 
	 * @param virtualAssetType  Virtual Asset Type Id
	 * @return the corresponding non-virtual service ID. null will be returned if the corresponding ID is not found.
	 */
	public static String getNativeCounterpart(String virtualAssetType) {
		if ("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252".equals(virtualAssetType)) {
			return "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c";
		} else if ("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf".equals(virtualAssetType)) {
			return "uddi:54907c75-1bad-11df-9255-da71f3be2ece";
		} else if ("uddi:23df1bc6-5748-11df-8f93-97814ee36e05".equals(virtualAssetType)) {
			return "uddi:4bfe8ff6-5748-11df-8f93-e10301966579";
		} else if ("uddi:b4924319-5866-11e5-97c6-9af033c02a50".equals(virtualAssetType)) {
			return "uddi:996f3d47-f328-11e4-80ed-a99250974dda";
		}
		return null;
	}
	
	/**
	 * Attempts to get the virtual counterpart if assetType is native, otherwise returns the nonvirtual counterpart
	 * if it's a virtual service.  If a counterpart cannot be found, returns null.
	 * 
	 * @param assetType A virtual or native service asset type.
	 * 
	 * @return A virtual or native counterpart to the specified asset type id
	 */
	public static String getAnyCounterpart(String assetType) {
		// The virtual lookup runs first. No id is a key in both mappings, so the order never
		// changes the result: the native OData id gives its virtual id, and that virtual id gives
		// back the native one.
		String counterpart = getVirtualCounterpart(assetType);
		if (counterpart != null) {
			return counterpart;
		}
		
		// The result is null when assetType is null or appears in neither mapping.
		return getNativeCounterpart(assetType);
	}

}
