/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): names the
 * registry gives to its namespaces, built-in object types and predefined concepts.
 */
package com.synenia.jaxr.infomodel;

public interface Constants {

    /** Namespace of the registry's own elements (the "cs" prefix in queries). */
    String JAXR_NAMESPACE = "http://namespaces.SyneNia.com/Schema/jaxr";

    /** Namespace of the asset types and their attributes (the "dt" prefix in queries). */
    String SCHEMA_NAMESPACE = "http://namespaces.SyneNia.com/Schema";

    /** Concept classifying the objects the registry ships with. */
    String CONCEPT_PREDEFINED = "uddi:cefe47f0-77d6-11dc-96bc-ba1a9fac94f5";

    /** Object type concept of users. */
    String OBJECT_TYPE_USER = "uddi:6758ba09-aa38-f064-86bf-aa78e040f316";

    /** Name of the JAXR classification scheme of object types. */
    String SCHEME_OBJECT_TYPE = "ObjectType";

    /** Name of the JAXR classification scheme of association types. */
    String SCHEME_ASSOCIATION_TYPE = "AssociationType";

    // ---- added for the library (003_api): fixed keys its callers name

    /** Object type concept of organizations. */
    String OBJECT_TYPE_ORGANIZATION = "uddi:b0b195f4-cad3-8936-53ca-480ebee74c03";

    /** Association type concept: the source consumes the target. */
    String ASSOCIATION_TYPE_CONSUMES = "uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5";
}
