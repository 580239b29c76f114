/*
 * Stand-in for the registry server's utility library (com.zallador.cst.util.base): the XQuery
 * escaping its callers use.
 */
package com.zallador.cst.util.base;

public final class XmlUtil {

    private XmlUtil() {
    }

    /**
     * Escapes text for use inside an XQuery string literal, whether quoted with ' or ": the
     * ampersand and both quotes become predefined entity references.
     */
    public static String escapeXQueryContent(String content) {
        StringBuilder result = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            switch (c) {
                case '&':
                    result.append("&amp;");
                    break;
                case '\'':
                    result.append("&apos;");
                    break;
                case '"':
                    result.append("&quot;");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }
}
