/*
 * String constants naming the kinds of objects and options a collector can be asked for. They are
 * handed to collectors inside a collection, as AssetManagementFactory does with two of them.
 */
package com.zallador.synenia.assetmanagement.api;

/**
 * Qualifiers for object collector.
 */
public interface CollectQualifier {

    /**
     * Paired with WEBDAV_COMPOSITION_COMPONENTS by
     * AssetManagementFactory.getVirtualServiceCollector to limit collection to composition parts
     * in the registry and WebDAV.
     */
    String COMPOSITION_COMPONENTS = "compositionComponents";

    String AGGREGATION_COMPONENTS = "aggregationComponents";

    String WEBDAV_COMPOSITION_COMPONENTS = "webDavCompositionComponents";

    String WEBDAV_AGGREGATION_COMPONENTS = "webDavAggregationComponents";

    String PROPAGATE_PERMISSIONS = "propagatePermissions";

    String PERMISSION_PROPAGATED_OBJECTS = "permissionPropagatedObjects";

    String ASSOCIATIONTYPES_FOR_VERSION_HANDLING = "associationTypesForVersionHandling";

    String DELETED_OBJECTS = "deletedObjects";

    String MOVED_OBJECTS = "movedObjects";

    /**
     * Objects used as keys before for collecting the dependent objects which
     * are from "starting organization".
     */
    String OBJECTS_APPLIED_FOR_MOVE_CONSTRAINTS = "objectsAppliedForMoveConstraints";

    String ALL_VERSIONED_OBJECTS = "allVersionedObjects";

    String ASSET_TYPE_COMPONENTS = "assetTypeComponents";

    String ASSET_TYPE_WEBDAV_OBJECTS = "assetTypeWebDavObjects";

    String ORGANIZATION_OBJECTS = "organizationObjectSets";

    String CHECK_PRIVILEGES = "checkPrivileges";

    String INSTANCE_SET = "instanceSet";
}
