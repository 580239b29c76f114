/*
 * Builds a CSOReportSearch from an XML definition string. createSearch parses the text as UTF-8
 * into a DOM tree and hands the root element to private readers, each of which pulls one part out
 * of it. The Expression element gives the XQuery function namespace and name, and Params children
 * become CSOParameterImpl objects. ResultAttributes children become CSOReportAttribute objects
 * with optional link definitions, and a root attribute gives the internal flag. Parse, I/O and
 * parser-setup failures become CLLException, while a CLLException from the helpers passes through
 * unchanged.
 */
package com.zallador.synenia.api.csom.search.reportsearch.reader;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOParameter;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.persistence.CSOSearchReader;
import com.zallador.synenia.api.csom.search.persistence.Tag;
import com.zallador.synenia.api.csom.search.reportsearch.CSOParameterImpl;
import com.zallador.synenia.api.csom.search.reportsearch.CSOReportAttribute;
import com.zallador.synenia.api.csom.search.reportsearch.CSOReportSearch;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CSOReportSearchReader extends CSOSearchReader {

    /**
     * Passed to every parameter and result attribute built from the XML, so they share the session
     * the search was created with.
     */
    private SyneNiaSession session;
    private static final Logger LOGGER = Logger.getLogger(CSOReportSearchReader.class);

    public CSOReportSearchReader(SyneNiaSession session) throws CLLException {
        super(session);
        this.session = session;
    }

    /**
     * The search object is created first so the helpers can fill it in, expression first. If any
     * step throws, the method throws instead of returning a partly built search.
     */
    @Override
    public CSOSearch createSearch(String xmlContent) throws CLLException {
        ByteArrayInputStream inputStream = null;
        CSOSearch csoSearch = null;
        try {
            SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
            csoSearch = new CSOReportSearch(objectManager, session);

            // Naming UTF-8 explicitly keeps the bytes independent of the platform default; an
            // unsupported encoding would be an IOException and so map to INMCLE0097.
            inputStream = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Disable resolution of external entities.
            dbf.setAttribute("http://xml.org/sax/features/external-general-entities", false);
            dbf.setAttribute("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = dbf.newDocumentBuilder().parse(inputStream);
            Element rootElement = doc.getDocumentElement();

            setReportSearchExpression(rootElement, csoSearch);
            Collection<CSOParameter> parameters = getReportSearchParameters(rootElement);
            ((CSOReportSearch) csoSearch).setParameters(parameters);
            Collection<SyneNiaObjectAttribute> resultAttributes = getResultAttributes(rootElement);
            csoSearch.setResultAttributes(resultAttributes);
            ((CSOReportSearch) csoSearch).setIDAttribute(getIDAttribute(rootElement));
            ((CSOReportSearch) csoSearch).setInternal(isInternal(rootElement));
        } catch (SAXException e) {
            // The whole XML text is the message argument, so the resulting exception names the
            // input that failed to parse.
            throw CLLException.createCLLException("INMCLE0096", e, new Object[] {xmlContent});
        } catch (IOException e) {
            throw CLLException.createCLLException("INMCLE0097", e, new Object[] {xmlContent});
        } catch (ParserConfigurationException e) {
            throw CLLException.createCLLException("INMCLE0099", e, new Object[] {});
        } finally {
            if (inputStream != null) {
                try {
                    // The stream is in-memory, so closing it has no real effect.
                    inputStream.close();
                } catch (IOException e) {
                    LOGGER.error("Failed to close the inputstream", e);
                }
            }
        }
        return csoSearch;
    }

    /**
     * Boolean.parseBoolean is true only for the text true in any letter case, so a missing
     * attribute or any other value reads as false.
     */
    private boolean isInternal(Element rootElement) {
        return Boolean.parseBoolean(rootElement.getAttribute(ReportSearchXMLAttributeTags.internal.toString()));
    }

    /**
     * The collection keeps the order of the nodes returned by getChildsByName, each converted by
     * getReportSearchResultAttribute; with no nodes it is empty rather than null.
     */
    private Collection<SyneNiaObjectAttribute> getResultAttributes(Element rootElement) throws CLLException {
        Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
        List<Node> attributeNodes = getChildsByName(rootElement, Tag.ResultAttributes, Tag.Attribute);
        for (Node attributeNode : attributeNodes) {
            SyneNiaObjectAttribute resultAttribute = getReportSearchResultAttribute(attributeNode);
            resultAttributes.add(resultAttribute);
        }

        return resultAttributes;
    }

    /**
     * Only the first Id node under ResultAttributes is used and any further ones are ignored; null
     * is returned when there is none.
     */
    private String getIDAttribute(Element rootElement) throws CLLException {
        List<Node> attributeNodes = getChildsByName(rootElement, Tag.ResultAttributes, Tag.Id);
        if (!attributeNodes.isEmpty()) {
            return attributeNodes.get(0).getTextContent();
        }

        return null;
    }

    /**
     * Each Param node gives one parameter: its text content is the name, and type and displayName
     * come from XML attributes, null when absent. isMultiValued is false unless its attribute
     * reads true, because parseBoolean of null or of other text is false.
     */
    private Collection<CSOParameter> getReportSearchParameters(Element rootElement) throws CLLException {

        Collection<CSOParameter> reportInputParams = new ArrayList<CSOParameter>();
        List<Node> parameterNodes = getChildsByName(rootElement, Tag.Params, Tag.Param);
        for (Node parameterNode : parameterNodes) {
            NamedNodeMap xmlAttributes = parameterNode.getAttributes();
            String parameterName = parameterNode.getTextContent();
            String parameterType = getXMLAttribute(xmlAttributes, ReportSearchXMLAttributeTags.type.toString());
            String parameterDisplayName = getXMLAttribute(xmlAttributes, ReportSearchXMLAttributeTags.displayName.toString());
            Boolean isMultiValued = Boolean.parseBoolean(getXMLAttribute(xmlAttributes,
                            ReportSearchXMLAttributeTags.isMultiValued.toString()));
            CSOParameter reportParam =
                    new CSOParameterImpl(session, parameterName, parameterDisplayName, parameterType, isMultiValued);
            reportInputParams.add(reportParam);
        }

        return reportInputParams;
    }

    /**
     * getElementsByTagName searches all descendants, so the first Expression element in document
     * order is used wherever it sits. Its namespace and name attributes become the XQuery function
     * namespace and name.
     */
    private void setReportSearchExpression(Element rootElement, CSOSearch search) throws CLLException {
        NodeList expressionNodeList = rootElement.getElementsByTagName(Tag.Expression.getName());
        Node expressionNode = expressionNodeList.item(0);

        NamedNodeMap xmlAttributes = expressionNode.getAttributes();
        String nameSpace = getXMLAttribute(xmlAttributes, ReportSearchXMLAttributeTags.namespace.toString());
        String name = getXMLAttribute(xmlAttributes, ReportSearchXMLAttributeTags.name.toString());
        ((CSOReportSearch) search).setxQueryFnNamespace(nameSpace);
        ((CSOReportSearch) search).setxQueryFnName(name);
    }
    
    /**
     * Returns null when the named attribute is not present, so callers can pass absent values
     * straight to setters.
     */
    private String getXMLAttribute(NamedNodeMap attributes, String attrName) {
        Node attributeNode = attributes.getNamedItem(attrName);
        if (attributeNode != null) {
            return attributeNode.getNodeValue();
        }

        return null;
    }

    /**
     * Only direct children are examined, matched by exact node name, so other nodes such as
     * whitespace text are skipped. Children are handled in document order, so a repeated tag calls
     * its setter again for each occurrence.
     */
    private SyneNiaObjectAttribute getReportSearchResultAttribute(Node attributeNode) throws CLLException {
        NodeList attributeChilds = attributeNode.getChildNodes();
        CSOReportAttribute attribute = new CSOReportAttribute(session);
        String dType = getXMLAttribute(attributeNode.getAttributes(), ReportSearchXMLAttributeTags.type.toString());
        attribute.setDataType(dType);

        for (int i = 0; i < attributeChilds.getLength(); i++) {
            Node node = attributeChilds.item(i);
            if (node.getNodeName().equals(Tag.Name.getName())) {
                String attributeName = node.getTextContent();
                attribute.setName(attributeName);

            } else if (node.getNodeName().equals(Tag.DisplayName.getName())) {
                String displayName = node.getTextContent();
                attribute.setDisplayName(displayName);
            } else if (node.getNodeName().equals(Tag.Link.getName())) {
                // A new Link is built for each Link child and passed to setLinkDefinition. Only
                // its direct Param children become link parameters, taking the name from the name
                // attribute and the value from the text. Example: a Param with name attribute id
                // and text 42 gives parameter id with value 42.
                CSOReportAttribute.Link link = new CSOReportAttribute.Link();
                String name = getXMLAttribute(node.getAttributes(), ReportSearchXMLAttributeTags.name.toString());
                String type = getXMLAttribute(node.getAttributes(), ReportSearchXMLAttributeTags.type.toString());
                link.setName(name);
                link.setType(type);

                // extract the parameters from the link
                NodeList parameterNodes = node.getChildNodes();
                for (int j = 0; j < parameterNodes.getLength(); j++) {
                    Node parm = parameterNodes.item(j);
                    if (parm.getNodeName().equals(Tag.Param.getName())) {
                        CSOReportAttribute.Parameter linkParm = new CSOReportAttribute.Parameter();
                        String parmname = getXMLAttribute(parm.getAttributes(), ReportSearchXMLAttributeTags.name.toString());
                        String value = parm.getTextContent();
                        linkParm.setName(parmname);
                        linkParm.setValue(value);
                        link.addParameter(linkParm);
                    }
                }
                attribute.setLinkDefinition(link);
            }
        }

        return attribute;
    }
}
