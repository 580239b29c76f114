/*
 * Stand-in for the registry server's policy library (com.synenia.policy): helpers of the policy
 * engine: object types in policy scopes, the logged-on user, the server's Tomcat URL and keys
 * made fit for repository paths. An asset type is an object type concept below (or classified by)
 * the AssetType concept; a virtual type is an object type concept below an asset type.
 */
package com.synenia.policy;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public final class PolicyUtil {

    /** The AssetType concept of the object type taxonomy. */
    public static final String ASSET_TYPE_CONCEPT = "uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb";

    private PolicyUtil() {
    }

    public static boolean isAssetType(Concept concept) throws JAXRException {
        Concept parent = concept.getParentConcept();
        return parent != null && ASSET_TYPE_CONCEPT.equals(parent.getKey().getId())
                || concept instanceof SyneNiaRegistryObject && ((SyneNiaRegistryObject) concept).isClassifiedWith(ASSET_TYPE_CONCEPT);
    }

    public static boolean isVirutalType(Concept concept) throws JAXRException {
        Concept parent = concept.getParentConcept();
        return !isAssetType(concept) && parent != null && isAssetType(parent);
    }

    /** The asset types among the object types. */
    public static Collection<Concept> filterAssetTypeForPolicyScope(Collection<Concept> objectTypes) throws JAXRException {
        List<Concept> assetTypes = new ArrayList<Concept>();
        for (Concept type : objectTypes) {
            if (type != null && isAssetType(type)) {
                assetTypes.add(type);
            }
        }
        return assetTypes;
    }

    /** The object types that are neither asset types nor the AssetType concept itself. */
    public static Collection<Concept> filterObjectTypesWithoutAssetTypeForPolicyScope(Collection<Concept> objectTypes)
            throws JAXRException {
        List<Concept> others = new ArrayList<Concept>();
        for (Concept type : objectTypes) {
            if (type != null && !isAssetType(type) && !ASSET_TYPE_CONCEPT.equals(type.getKey().getId())) {
                others.add(type);
            }
        }
        return others;
    }

    /** The login name of the connection's user. */
    public static String getLoggedInUserName(SyneNiaConnection connection) throws JAXRException {
        if (connection.getUser() == null) {
            throw new JAXRException("No user has logged on to this connection");
        }
        return connection.getUser().getName().getValue();
    }

    /** The protocol, host and port of the registry URL: the server's Tomcat. */
    public static String getTomcatURL(String registryUrl) throws MalformedURLException {
        URL url = new URL(registryUrl);
        return new URL(url.getProtocol(), url.getHost(), url.getPort(), "").toString();
    }

    /** The key without its colons ("uddi:abc" gives "uddiabc"), fit for a repository path. */
    public static String removeUUIDColon(String key) {
        return key == null ? null : key.replace(":", "");
    }
}
