/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.resources):
 * a permission held by the registry, as the permission managers hand it out. Members are added as
 * callers need them.
 */
package com.synenia.resourceaccess.resources;

public class SyneNiaPermission {
}
