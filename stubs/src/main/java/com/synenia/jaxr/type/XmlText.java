/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): writes the text
 * elements of the XML forms of type descriptions and their attributes.
 */
package com.synenia.jaxr.type;

final class XmlText {

    private XmlText() {
    }

    static void element(StringBuilder xml, String name, String value) {
        if (value != null) {
            xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
        }
    }

    static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
