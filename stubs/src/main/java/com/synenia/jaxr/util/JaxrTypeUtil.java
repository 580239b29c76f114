/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.util): tells the object
 * types of the JAXR information model from the asset types.
 */
package com.synenia.jaxr.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class JaxrTypeUtil {

    private static final Set<String> JAXR_TYPES = new HashSet<String>(Arrays.asList("Association", "AuditableEvent",
            "Classification", "ClassificationScheme", "Concept", "ExternalIdentifier", "ExternalLink", "ExtrinsicObject",
            "Organization", "Package", "RegistryEntry", "RegistryPackage", "Service", "ServiceBinding",
            "SpecificationLink", "User"));

    private JaxrTypeUtil() {
    }

    /** True for the name of an object type of the JAXR information model. */
    public static boolean isPredefinedJaxrType(String typeName) {
        return JAXR_TYPES.contains(typeName);
    }
}
