/*
 * Stand-in for the registry server's version management services: what a new version or copy of
 * an object does with an association of it (or an external link): NONE leaves it out, SHALLOW
 * gives the new object one to the same object, DEEP copies the associated object too, REMOVE
 * moves it from the old object to the new one.
 */
package com.synenia.registry.versionmanagementservices;

public enum VersionCopyMode {
    NONE, SHALLOW, DEEP, REMOVE
}
