/*
 * Stand-in for the registry server's XML helper com.synenia.jaxr.xml.XMLDomBuilder, which no
 * registry serves: builds a JAXP DocumentBuilder, namespace-aware when asked.
 */
package com.synenia.jaxr.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class XMLDomBuilder {

    private boolean namespaceAware;

    public XMLDomBuilder withNamespaceAware(boolean namespaceAware) {
        this.namespaceAware = namespaceAware;
        return this;
    }

    public DocumentBuilder build() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        return factory.newDocumentBuilder();
    }
}
