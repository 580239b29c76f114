package com.zallador.synenia.api.csom.search.impl;

/**
 * Enumeration of data types used in different SyneNia classes.
 */
enum DataType {
    /**
     * Package-private enum; declaration order fixes each constant's ordinal.
     */
    Integer,
    String,
    Boolean,
    Date,
    Duration,
    SyneNiaObject,
    Unknown
}
