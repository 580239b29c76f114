/*
 * Looks up a DOM node's source position and turns a string value found at a node into a QName.
 */
package com.zallador.synenia.appl.framework.parser;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;
import org.xml.sax.Locator;

public interface NodeInfo {
	Locator getLocator(Node pNode);
	QName getQName(Node pNode, String pValue);
}
