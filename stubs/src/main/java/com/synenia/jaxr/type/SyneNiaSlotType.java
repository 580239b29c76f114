/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): the type an
 * attribute (slot) data type description implements. The project calls no member of it.
 */
package com.synenia.jaxr.type;

public interface SyneNiaSlotType {
}
