/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.security): the
 * instance-level permissions of a registry object, a set of entries each giving one principal
 * (user, group or role) one privilege on the object. A registry object holds its set
 * (getInstanceLevelPermissionSet) and saves it with itself; lcm.createObject("InstanceLevelPermissionSet")
 * makes an empty one.
 */
package com.synenia.jaxr.security;

import java.util.LinkedHashSet;

public class InstanceLevelPermissionSet extends LinkedHashSet<InstanceLevelPermissionEntry> {

    private static final long serialVersionUID = 1L;
}
