/*
 * Turns a minimal VSD XML string from a RuleInput into a complete deployable VSD DOM, and returns
 * null when the input has no minimal VSD. generatorVSD optionally validates the input, loads a
 * fresh RuleDefinition, and reformats and reparses the minimal VSD. It then fills the resources
 * element with missing resource children and injects custom action fragments into the definition's
 * sequences. Every XML string is parsed on its own by appendXmlFragment and imported into the VSD
 * document. Each call overwrites the instance fields ruleInput, ruleDefinition and
 * listOfCustomActionsMap, which the helper methods read, so one instance must not serve concurrent
 * calls.
 */
package com.zallador.synenia.soalink.effectivepolicyrule;

import com.synenia.jaxr.xml.XMLDomBuilder;
import com.zallador.synenia.soalink.effectivepolicyrule.util.EffectivePolicyException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class VSDGenerator {

	private static final Logger logger_ = Logger.getLogger(VSDGenerator.class);
	/**
	 * Evaluated once when the class loads, so a later change to the logger level does not switch
	 * the debug output in this class on or off.
	 */
	private static final boolean isDebug = logger_.isDebugEnabled();

	private static final String ATTR_ID = "id";
	private static final String WS_SECURITY_POLICY = "WSSecurityPolicy";
	private static final String OUTBOUND_SECURITY = "outbound-security";
	private static final String RESOURCES_ELEMENT = "resources";
	private static final String WSDL_ELEMENT = "wsdl";
	private static final String POLICY_ELEMENT = "policy";
	private static final String XSLT_ELEMENT = "xslt";
	private static final String EDMX_ELEMENT = "edmx";
	private static final String SERVICE_DOCUMENT_ELEMENT = "serviceDocument";
	private static final String SERVICE_DESCRIPTION_ELEMENT = "serviceDescription";
	private static final String SWAGGER_DOCUMENT_ELEMENT = "swaggerDocument";
	private static final String IN_SEQUENCE_ELEMENT = "inSequence";
	private static final String MONITORING_ELEMENT = "monitorPolicies";
	private static final String OUT_SEQUENCE_ELEMENT = "outSequence";
	private static final String DEFINITION_ELEMENT = "definition";
	private static final String FAULT_SEQUENCE_ELEMENT = "faultSequence";
	private static final String FAULT_CRITERIA_ANY_ELEMENT = "fault-criteria-any";

	/**
	 * Maps an action name to the XML fragments for that action; createChildNode looks names up
	 * here, using the keys of the rule definition map for the current sequence.
	 */
	private HashMap<String, List<String>> listOfCustomActionsMap = new HashMap<String, List<String>>();

	RuleDefinition ruleDefinition;
	RuleInput ruleInput;
	/**
	 * @param ruleInput
	 *            a <code>RuleInput</code>, which captures the input for the
	 *            construction of VSD.
	 * @param runtimeEnfocementEnabled
	 *            whether the rule input is validated first.
	 *                   
	 * @return complete VSD document, or null if there is no minimal deployable VSD
	 * 
	 * @throws EffectivePolicyException
	 *             throws if any error happens in the construction of vsd.
	 */
	public Document generatorVSD(RuleInput ruleInput, boolean runtimeEnfocementEnabled) throws EffectivePolicyException {

		// Stored before anything else because the helper methods read ruleInput from the field,
		// not from a parameter.
		this.ruleInput = ruleInput;
		Document vsdDocument = null;

		if (runtimeEnfocementEnabled) {
			RuleValidator ruleValidator = new RuleValidator(this.ruleInput);
			ruleValidator.validateEffectivePolicyRule();
		}

		// Loaded on every call and before construction, because constructNewNode reads the
		// per-sequence action maps from this field.
		ruleDefinition = new RuleDefinition();
		ruleDefinition.loadRuleDefinition();

		String minimalDeployableVsd = this.ruleInput.getMinimalDeployableVsd();

		if (isDebug) {
			logger_.debug("generatorVSD: minimal document:\n" + minimalDeployableVsd);
		}

		/*
		 * if minimal VSD is null, it cant be converted into an executable
		 * deployable VSD. So null is returned.
		 */
		if (minimalDeployableVsd != null) {
			// Must be set before constructVSDRuleDefintionAction runs, since createChildNode reads
			// the fragments for each action from this map.
			listOfCustomActionsMap = this.ruleInput.getListOfCustomActionsMap();

			Document	semiVsdDocument = getVsdAsDocument(minimalDeployableVsd);
			vsdDocument = constructVSDRuleDefintionAction(semiVsdDocument);
		}

		if (isDebug) {
			logger_.debug("generatorVSD: end");
		}
		return vsdDocument;
	}

	private Document constructVSDRuleDefintionAction(Document vsdDocument) throws EffectivePolicyException {

		if (isDebug) {
			logger_.debug("ConstructVSDRuleDefintionAction(Document document)");
		}

		final String NAMESPACE_URI = "http://mediator.zallador.com/custom";
		final String NAMESPACE_PREFIX = "xmlns:mx";

		Element vsdElement = vsdDocument.getDocumentElement();

		// Declares the mx prefix on the root element, so that injected fragments using that prefix
		// serialize under the declared namespace.
		vsdElement.setAttribute(NAMESPACE_PREFIX, NAMESPACE_URI);

		// Constructing the resource node
		Element resourcesElementNode = getElementNode(vsdElement, RESOURCES_ELEMENT);

		// Runs only if a resources element exists; getElementNode returns null otherwise, and
		// constructResourceChildElements then does nothing.
		constructResourceChildElements(resourcesElementNode);

		// Constructing the definition node
		Element definitionElementNode = getElementNode(vsdElement, DEFINITION_ELEMENT);

		constructDefinitionChildElement(definitionElementNode);

		return vsdDocument;


	}

	private void constructDefinitionChildElement(Element definitionElementNode) throws EffectivePolicyException {
		// getElementNode fills the found element with its actions
		if (definitionElementNode != null){
			getElementNode(definitionElementNode, MONITORING_ELEMENT);
		}

		if (definitionElementNode != null) {
			getElementNode(definitionElementNode, IN_SEQUENCE_ELEMENT);
		}

		if (definitionElementNode != null) {
			getElementNode(definitionElementNode, OUT_SEQUENCE_ELEMENT);
		}

		if (definitionElementNode != null) {
			List<String> allXmls = ruleInput.getFaultCriteriaAllXmls();
			// check if there are any fault rules
			if (allXmls != null){
				Element faultSequence = getResourceElementNode (definitionElementNode, FAULT_SEQUENCE_ELEMENT);
				if (faultSequence != null) {
					Element  criteriaNode = getResourceElementNode (faultSequence, FAULT_CRITERIA_ANY_ELEMENT);
					if (criteriaNode == null){ // check if constructing new faultCriteria is required
						criteriaNode = createFaultCriteriaElementNode (allXmls, faultSequence, FAULT_CRITERIA_ANY_ELEMENT);
						// createFaultCriteriaElementNode has already appended the element as the
						// last child; insertBefore moves it, so children [A, B] become [A, B, F]
						// and then [F, A, B]. Because the VSD is indented, the first child may be
						// a whitespace text node.
						faultSequence.insertBefore(criteriaNode, (faultSequence.getFirstChild()));
					}
				}
			}
		}
	}

	private Element createFaultCriteriaElementNode(List<String> allXmls, Element faultSequenceElement,
			String faultCriteriaAnyElementName) throws EffectivePolicyException {

		if (faultSequenceElement != null) {
			Document faultCriteriaAnyDocument = faultSequenceElement.getOwnerDocument();

			Element faultCriteriaAnyElement = faultCriteriaAnyDocument.createElement(faultCriteriaAnyElementName);

			constructFaultCriteriaAllNode (allXmls, faultCriteriaAnyElement, faultSequenceElement);

			return faultCriteriaAnyElement;
		}
		return null;
	}
	/**
	 * Adds each resource kind only when the resources element has no such descendant yet, so
	 * resources already in the minimal VSD are never duplicated.
	 */
	private void constructResourceChildElements(Element resourcesElementNode) throws EffectivePolicyException {
		if (resourcesElementNode != null) {
			checkConstructResourceChildElement(resourcesElementNode, WSDL_ELEMENT);
			checkConstructResourceChildElement(resourcesElementNode, POLICY_ELEMENT);
			checkConstructResourceChildElement(resourcesElementNode, XSLT_ELEMENT);
			checkConstructResourceChildElement(resourcesElementNode, EDMX_ELEMENT);
			checkConstructResourceChildElement(resourcesElementNode, SERVICE_DOCUMENT_ELEMENT);
			checkConstructResourceChildElement(resourcesElementNode, SERVICE_DESCRIPTION_ELEMENT);
			checkConstructResourceChildElement(resourcesElementNode, SWAGGER_DOCUMENT_ELEMENT);
			checkConstructResourceChildElement(resourcesElementNode, OUTBOUND_SECURITY);

		}
	}

	private void checkConstructResourceChildElement(Element resourcesElementNode, String elementName)
			throws EffectivePolicyException {

		if (getResourceElementNode(resourcesElementNode, elementName) == null) {
			createResourceElementNode(resourcesElementNode, elementName);
		}
	}


	private void createResourceElementNode(Element resourcesElementNode, String elementName)
			throws EffectivePolicyException {

		Document ownerDocument = resourcesElementNode.getOwnerDocument();

		// This element is filled and attached only by the wsdl and policy branches; the other
		// branches create their own elements or append imported fragments directly.
		Element resourceElement = ownerDocument.createElement(elementName);

		if (elementName.equals(WSDL_ELEMENT)) {
			constructWsdlNode(resourceElement, resourcesElementNode);
		} else if (elementName.equals(POLICY_ELEMENT)) {
			constructWssecPolicyNode(resourceElement, resourcesElementNode);
		} else if (elementName.equals(XSLT_ELEMENT)) {
			constructXsltNode(elementName, resourcesElementNode);
		} else if (elementName.equals(EDMX_ELEMENT)) {
			constructEdmxNode( resourcesElementNode);
		} else if (elementName.equals(SERVICE_DOCUMENT_ELEMENT)) {
			constructServiceDocumentNode(resourcesElementNode);
		} else if (elementName.equals(SERVICE_DESCRIPTION_ELEMENT)) {
			constructServiceDescriptionNode(elementName, resourcesElementNode);
		} else if (elementName.equals(SWAGGER_DOCUMENT_ELEMENT)) {
			constructSwaggerDocumentNode(resourcesElementNode);
		}
	}

	/**
	 * Finds the first descendant in document order whose tag name equals nodeName; unlike
	 * getElementNode it has no side effects.
	 */
	private Element getResourceElementNode (Element resourcesElementNode, String nodeName)
			throws EffectivePolicyException {
		if (isDebug) {
			logger_.debug("getResourceElementNode, Element: " + resourcesElementNode + ", nodeName: " + nodeName);
		}

		if (resourcesElementNode != null && nodeName != null) {

			// getElementsByTagName matches the qualified tag name at any depth, so a prefixed
			// element such as x:wsdl is not found. The local-name check also drops nodes with no
			// local name.
			NodeList nodeList = resourcesElementNode.getElementsByTagName(nodeName);

			for (int i = 0; i < nodeList.getLength(); i++) {

				Node nNode = nodeList.item(i);
				String localName = nNode.getLocalName();
				if (localName != null && (localName.equals(nodeName))) {
					return (Element) nNode; // element node
				}
			}
		}
		return null;
	}

	private void constructServiceDocumentNode(Element resourcesElementNode) throws EffectivePolicyException {

		Collection<String> serviceDocuments = ruleInput.getOdataServiceDocuments();
		// Each service document is imported as its own root element directly under resources, with
		// no wrapping element.
		for (String serviceDocument : serviceDocuments) {
			Document ownerDocument = resourcesElementNode.getOwnerDocument();
			resourcesElementNode.appendChild(appendXmlFragment(serviceDocument, ownerDocument));
		}
	}
	
	private void constructServiceDescriptionNode(String elementName, Element resourcesElementNode) throws EffectivePolicyException {

		String serviceDescription = ruleInput.getServiceDescription();
		if(!serviceDescription.isEmpty()) {
			Document ownerDocument = resourcesElementNode.getOwnerDocument();
			Element resourceElement = ownerDocument.createElement(elementName);
			// Set as text content, so the description is escaped as character data instead of
			// being parsed as XML.
			resourceElement.setTextContent(serviceDescription);
			resourcesElementNode.appendChild(resourceElement);
		}
	}

	private void constructSwaggerDocumentNode(Element resourcesElementNode) throws EffectivePolicyException {

		String swaggerDocument = ruleInput.getSwaggerContent();
		if (swaggerDocument != null) {
			Document ownerDocument = resourcesElementNode.getOwnerDocument();
			resourcesElementNode.appendChild(appendXmlFragment(swaggerDocument, ownerDocument));
		}

	}

	private void constructEdmxNode ( Element resourcesElementNode) throws EffectivePolicyException {

		String edmxContent = ruleInput.getEdmxContent();
		if (edmxContent != null) {
			Document ownerDocument = resourcesElementNode.getOwnerDocument();
			resourcesElementNode.appendChild(appendXmlFragment(edmxContent, ownerDocument));
		}
	}

	private void constructXsltNode(String elementName, Element resourcesElementNode) throws EffectivePolicyException {

		// One xslt element is added per map entry, in the map's iteration order. The entry key
		// becomes its id attribute and the parsed value becomes its single child.
		Map<String, String> xsltContentMap = ruleInput.getXsltContent();
		if (xsltContentMap != null && !xsltContentMap.isEmpty()) {
			Document ownerDocument = resourcesElementNode.getOwnerDocument();
			for (Map.Entry<String, String> entry : xsltContentMap.entrySet()) {
				String key = entry.getKey();
				String xsltContent = entry.getValue();

				Element resourceElement = ownerDocument.createElement(elementName);
				Attr xsltId = ownerDocument.createAttribute(ATTR_ID);
				xsltId.setNodeValue(key);
				resourceElement.setAttributeNode(xsltId);

				appendNodeAndElement(resourceElement, resourcesElementNode, xsltContent, ownerDocument);
			}
		}
	}

	private void constructWssecPolicyNode(Element resourceElement, Element resourcesElementNode)
			throws EffectivePolicyException {

		String policyContent = ruleInput.getPolicyContent();
		if (policyContent != null) {
			Document ownerDocument = resourceElement.getOwnerDocument();
			Attr policyId = ownerDocument.createAttribute(ATTR_ID);
			// The id is always WSSecurityPolicy. If the input has no policy content, the element
			// is never attached and no policy resource appears.
			policyId.setNodeValue(WS_SECURITY_POLICY);
			resourceElement.setAttributeNode(policyId);

			appendNodeAndElement(resourceElement, resourcesElementNode, policyContent, ownerDocument);
		}
	}

	private void constructWsdlNode(Element resourceElement, Element resourcesElementNode)
			throws EffectivePolicyException {

		String wsdlContent = ruleInput.getWsdlContent();
		if (wsdlContent != null) {
			Document ownerDocument = resourceElement.getOwnerDocument();

			// The wsdl element gets no id attribute, only the imported WSDL root as its child.
			appendNodeAndElement(resourceElement, resourcesElementNode, wsdlContent, ownerDocument);
		}
	}

	private void constructFaultCriteriaAllNode (List<String> allXmls,
			Element faultCriteriaAnyNode,Element faultSequenceNode) throws EffectivePolicyException {

		Document faultCriteriaDocument = faultCriteriaAnyNode.getOwnerDocument();

		appendNodeToFaultCriteria (faultCriteriaAnyNode, faultSequenceNode, allXmls, faultCriteriaDocument);
	}


	private void appendNodeToFaultCriteria(Element faultCriteriaAnyNode, Element faultSequenceNode,
			List<String> xmls, Document faultCriteriaDocument) throws EffectivePolicyException {

		if (xmls != null) {
			for (String xml : xmls) {
				Node childNode = appendXmlFragment(xml, faultCriteriaDocument);
				faultCriteriaAnyNode.appendChild(childNode);
			}
		}
		// Attaches the criteria element to the end of the fault sequence; the caller then moves it
		// to the front.
		faultSequenceNode.appendChild(faultCriteriaAnyNode);

	}

	private void appendNodeAndElement(Element resourceElement, Element resourcesElementNode, String content,
			Document ownerDocument) throws EffectivePolicyException {
		// The parsed content becomes the single child of resourceElement, which is then appended
		// as the last child of resources.
		Node childNode = appendXmlFragment(content, ownerDocument);
		resourceElement.appendChild(childNode);

		resourcesElementNode.appendChild(resourceElement);
	}

	/**
	 * Returns the first descendant with the given tag name and, as a side effect, injects the
	 * custom actions for that sequence into it through constructNewNode.
	 */
	private Element getElementNode(Element defintionElement, String nodeName) throws EffectivePolicyException {
		if (isDebug) {
			logger_.debug("getElementNode, definitionElement: " + defintionElement + ", nodeName: " + nodeName);
		}
		if (defintionElement != null && nodeName != null) {
			NodeList nodeList = defintionElement.getElementsByTagName(nodeName);

			for (int i = 0; i < nodeList.getLength(); i++) {

				Node nNode = nodeList.item(i);
				String localName = nNode.getLocalName();

				if (localName != null && (localName.equals(nodeName))) {
					Element eElement = (Element) nNode; // element node

					constructNewNode(eElement, nodeName);

					return eElement;
				}
			}
		}
		return null;
	}

	private void constructNewNode(Element definitionElement, String nodeName) throws EffectivePolicyException {
		if (isDebug) {
			logger_.debug("constructNewNode definitionElement: " + definitionElement + ", nodeName: " + nodeName);
		}
		// Any other node name keeps this empty map, so createChildNode inserts nothing.
		HashMap<String, Integer> ruleDefOrdActionMap = new HashMap<String, Integer>();

		if (nodeName.equals(MONITORING_ELEMENT)) {
			ruleDefOrdActionMap = ruleDefinition.getRuleDefinitionMonitorElement();
		} else if (nodeName.equals(IN_SEQUENCE_ELEMENT)) {
			ruleDefOrdActionMap = ruleDefinition.getRuleDefinitionInSequenceElement();
		} else if (nodeName.equals(OUT_SEQUENCE_ELEMENT)) {
			ruleDefOrdActionMap = ruleDefinition.getRuleDefinitionOutSequenceElement();
		} else if (nodeName.equals(FAULT_CRITERIA_ANY_ELEMENT)) {
			ruleDefOrdActionMap = ruleDefinition.getRuleDefinitionFaultSequenceElement();
		}

		createChildNode(definitionElement, ruleDefOrdActionMap, nodeName);

	}

	private void createChildNode(Element definitionElement, HashMap<String, Integer> ruleDefOrdActionMap,
			String nodeName) throws EffectivePolicyException {

		if (isDebug) {
			logger_.debug("createChildNode definitionElement: " + definitionElement + ", nodeName: " + nodeName
					+ ", rulemap: " + ruleDefOrdActionMap);
			logger_.debug("listOfCustomActionsMap: "+listOfCustomActionsMap);
		}
		Document ownerDocument = definitionElement.getOwnerDocument();

		// The insertion anchor is fixed before the loop, so every non-dynamic action lands just
		// before it. Starting from children [X], inserting a and then b gives [a, b, X].
		Node insertBeforeChild = definitionElement.getFirstChild();

		// in the inSequence, actions go after the enforcement-actions element
		if (nodeName.equals(IN_SEQUENCE_ELEMENT)) {

			NodeList nodeList = definitionElement.getElementsByTagName("enforcement-actions");

			if (nodeList != null && nodeList.getLength()>0){
				// Actions in inSequence go after the first enforcement-actions element. If that
				// element is the last child, the anchor is null and insertBefore appends at the
				// end.
				insertBeforeChild = nodeList.item(0).getNextSibling();
			}

		}
		// Only the action names (the keys) are used here; the map is a HashMap, so the order of
		// action groups follows hash iteration, not the Integer values.
		for (String actionName : ruleDefOrdActionMap.keySet()) {

			List<String> listOfActionXmls = listOfCustomActionsMap.get(actionName);

			if (listOfActionXmls != null && !listOfActionXmls.isEmpty()) {

				for (String actionXml : listOfActionXmls) {


					Node childNode = appendXmlFragment(actionXml, ownerDocument);
					// Fragments for the dynamic action are always appended after all existing
					// children instead of being placed at the anchor.
					if (actionName.equals("dynamic")) {
						definitionElement.appendChild(childNode);
					} else {
						definitionElement.insertBefore(childNode, insertBeforeChild);
					}
				}
			}
		}

	}

	/**
	 * Despite its name, this only parses and imports the fragment and returns it unattached;
	 * callers decide where it goes. The string must be one well-formed XML element, otherwise the
	 * parse error is wrapped in EffectivePolicyException.
	 */
	private static Node appendXmlFragment(String actionXml, Document ownerDocument) throws EffectivePolicyException {

		if (isDebug) {
			logger_.debug("appendXmlFragment actionXml: " + actionXml + ", ownerDocument: " + ownerDocument);
		}

		Node fragmentNode;

		DocumentBuilder documentBuilder;
		try {
			// A new builder is built for each fragment, so fragments are parsed independently of
			// each other and of the VSD.
			documentBuilder = new XMLDomBuilder().build();
			fragmentNode = documentBuilder.parse(new InputSource(new StringReader(actionXml))).getDocumentElement();

			// importNode makes a deep copy owned by the VSD document; a node from the fragment's
			// own document could not be appended to the VSD directly.
			fragmentNode = ownerDocument.importNode(fragmentNode, true);

		} catch (SAXException | IOException | ParserConfigurationException e) {
			throw new EffectivePolicyException(e);
		}

		return fragmentNode;
	}

	private static Document getVsdAsDocument(String semiVsd) throws EffectivePolicyException {
		if (logger_.isDebugEnabled())
			logger_.debug("getVSDDocument(String semiVsd)");

		String policyStr;

		// An identity transform re-serializes the minimal VSD with four-space indentation through
		// the Apache indent-amount property and without an XML declaration.
		TransformerFactory tf = TransformerFactory.newInstance();

		Transformer transformer;
		try {
			transformer = tf.newTransformer();

			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

			StringWriter formattedStringWriter = new StringWriter();

			transformer.transform(new StreamSource(new StringReader(semiVsd)), new StreamResult(formattedStringWriter));

			policyStr = formattedStringWriter.toString();

			// The formatted string is reparsed namespace-aware so that getLocalName returns a
			// value. The lookups compare local names and would skip nodes whose local name is
			// null. The indentation adds whitespace text nodes, which is why getFirstChild may
			// return text.
			DocumentBuilder documentBuilder = new XMLDomBuilder().withNamespaceAware(true).build();

			return documentBuilder.parse(new InputSource(new StringReader(policyStr)));
		} catch (TransformerException | ParserConfigurationException | SAXException | IOException e) {
			throw new EffectivePolicyException(e);
		}
	}



}
