/*
 * Constant names double as the XML attribute names the reader looks up through toString().
 */
package com.zallador.synenia.api.csom.search.reportsearch.reader;

public enum ReportSearchXMLAttributeTags {
    displayName, type, isMultiValued, internal, namespace, name
}
