/*
 * Reads a fixed-registry-objects XML document into a FixedRegistryObjectCollection. The file and
 * URL entry points open a stream, set its system id for error positions and hand it to the
 * InputSource entry point, which builds a DOM through ParsedXMLDocumentCreator and walks it from
 * the root. The root may hold taxonomy, objectType and associationType elements. Taxonomies nest
 * concept elements recursively, and a taxonomy or concept may carry a cache element. An unexpected
 * element, a missing or blank attribute, a duplicate name or an unknown cache strategy stops
 * parsing with a CSAppFrameworkParserException located at the offending node.
 */
package com.zallador.synenia.appl.framework.parser;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.data.CSAppAssociationTypeRef;
import com.zallador.synenia.appl.framework.data.CSAppConceptRef;
import com.zallador.synenia.appl.framework.data.CSAppObjectTypeRef;
import com.zallador.synenia.appl.framework.data.CSAppTaxonomyRef;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.synenia.appl.framework.util.Strings;
import com.zallador.util.messages.I18NString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class FixedRegistryObjectParser {
    private static final Logger logger = Logger.getLogger(FixedRegistryObjectParser.class);

	public static final String NS_FIXED_REGISTRY_OBJECTS = "http://namespaces.zallador.com/synenia/appl/framework/fixedRegistryObjects";

	private static final QName QNAME_FIXED_REGISTRY_OBJECTS = new QName( NS_FIXED_REGISTRY_OBJECTS, "fixedRegistryObjects" );
	private static final QName QNAME_TAXONOMY = new QName( NS_FIXED_REGISTRY_OBJECTS, "taxonomy" );
	private static final QName QNAME_CONCEPT = new QName( NS_FIXED_REGISTRY_OBJECTS, "concept" );
	private static final QName QNAME_CACHE = new QName( NS_FIXED_REGISTRY_OBJECTS, "cache" );
	private static final QName QNAME_ASSOCIATION_TYPE = new QName( NS_FIXED_REGISTRY_OBJECTS, "associationType" );
	private static final QName QNAME_OBJECT_TYPE = new QName( NS_FIXED_REGISTRY_OBJECTS, "objectType" );

	public FixedRegistryObjectParser() {}

	public FixedRegistryObjectCollection parse(File pFile)
		throws IOException, SAXException, ParserConfigurationException, CSAppFrameworkException
	{
		// On success the stream is closed explicitly, so a close failure surfaces as an
		// IOException. Setting it to null then keeps the finally block from closing it again. On
		// any other failure the finally block closes it and only logs a close error, so the
		// original exception is the one thrown.
		InputStream stream = new FileInputStream(pFile);
		try {
			final InputSource isource = new InputSource(stream);
			// The file path becomes the system id, which error messages show as the location.
			isource.setSystemId(pFile.getPath());
			final FixedRegistryObjectCollection result = parse(isource);
			stream.close();
			stream = null;
			return result;
		} finally {
			if (stream != null) { try { stream.close(); } catch ( Throwable t ) { logger.error(t); } }
		}
	}

	public FixedRegistryObjectCollection parse(URL pURL)
		throws IOException, SAXException, ParserConfigurationException, CSAppFrameworkException
	{
		// Handles the stream the same way as the File variant, using the URL's external form as
		// the system id.
		InputStream stream = pURL.openStream();
		try {
			final InputSource isource = new InputSource(stream);
			isource.setSystemId(pURL.toExternalForm());
			final FixedRegistryObjectCollection result = parse(isource);
			stream.close();
			stream = null;
			return result;
		} finally {
			if (stream != null) { try { stream.close(); } catch ( Throwable t ) { logger.error(t); } }
		}
	}

	public FixedRegistryObjectCollection parse(InputSource pSource)
		throws IOException, SAXException, ParserConfigurationException, CSAppFrameworkException
	{
		ParsedXMLDocument parsedXMLDocument;
		// Only SAXParseException is wrapped, keeping its position and text. Other SAXExceptions
		// and IO or configuration errors propagate unchanged.
		try {
			parsedXMLDocument = new ParsedXMLDocumentCreator().parse(pSource);
		} catch (SAXParseException e) {
			throw new CSAppFrameworkParserException(CSAppFrameworkParserException.asLocator(e), e.getMessage(), e);
		}
		return parse(parsedXMLDocument.getDocument().getDocumentElement(), parsedXMLDocument);
	}

	private FixedRegistryObjectCollection parse( Node pNode, ParsedXMLDocument pDocument )
		throws CSAppFrameworkException
	{
		final FixedRegistryObjectCollection result = new FixedRegistryObjectCollection();
		parse(pNode, pDocument, result);
		return result;
	}

	/**
	 * Visits only element children of the root, skipping text, comments and other node kinds.
	 * Children are handled in document order, so a duplicate is reported at its second occurrence.
	 */
	private void parse(Node pNode, ParsedXMLDocument pNodeInfo, FixedRegistryObjectCollection pCollection)
		throws CSAppFrameworkException
	{
		pNodeInfo.checkElement(pNode, QNAME_FIXED_REGISTRY_OBJECTS);
		for (Node child = pNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if ( pNodeInfo.isElement(child, QNAME_TAXONOMY) ) {
					parseTaxonomy((Element) child, pNodeInfo, pCollection);
				} else if ( pNodeInfo.isElement(child, QNAME_OBJECT_TYPE) ) {
					parseObjectType((Element) child, pNodeInfo, pCollection);
				} else if ( pNodeInfo.isElement(child, QNAME_ASSOCIATION_TYPE) ) {
					parseAssociationType((Element) child, pNodeInfo, pCollection);
				} else {
					// The arguments are the found element's name and the accepted names, written
					// as {namespace}taxonomy|objectType|associationType.
					throw new CSAppFrameworkParserException(
						pNodeInfo.getLocator(child),
						new I18NString(
							"INMAFE0021",
							new Object[] {
								pNodeInfo.newQName(child.getNamespaceURI(), child.getLocalName()),
								"{" + NS_FIXED_REGISTRY_OBJECTS + "}" + QNAME_TAXONOMY.getLocalPart() + "|" + QNAME_OBJECT_TYPE.getLocalPart() + "|" + QNAME_ASSOCIATION_TYPE.getLocalPart() }
					).getMessage(LocaleProvider.getInstance().getLocale()));
				}
			}
		}
	}

	/**
	 * Returns the attribute value untrimmed. An absent attribute is reported at the element, while
	 * one that is empty or only whitespace is reported at the attribute node itself.
	 */
	private String getMandatoryStringAttribute( Element pElement, String pAttr, ParsedXMLDocument pNodeInfo )
		throws CSAppFrameworkException
	{
		final Attr attr = pElement.getAttributeNode(pAttr);
		if (attr == null) {
			throw new CSAppFrameworkParserException(
				pNodeInfo.getLocator(pElement),
				new I18NString(
					"INMAFE0023",
					new Object[] { pNodeInfo.newQName(pElement) + "/@" + pAttr }
				).getMessage(LocaleProvider.getInstance().getLocale())
			);
		}
		final String value = attr.getValue();
		if ( Strings.isTrimmedEmpty(value) ) {
			throw new CSAppFrameworkParserException(
				pNodeInfo.getLocator(attr),
				new I18NString(
					"INMAFE0024",
					new Object[] { pNodeInfo.newQName(pElement) + "/@" + pAttr }
				).getMessage(LocaleProvider.getInstance().getLocale())
			);
		}
		return attr.getValue();
	}

	/**
	 * Object types carry only a qualified name. A name repeated across objectType elements fails,
	 * and the name appears in the message.
	 */
	private void parseObjectType(Element pElement, ParsedXMLDocument pNodeInfo, FixedRegistryObjectCollection pCollection)
		throws CSAppFrameworkException
	{
		final QName name = pNodeInfo.getMandatoryQNameAttribute(pElement, "name");
		final CSAppObjectTypeRef objectTypeRef = new CSAppObjectTypeRef(name);
		final CSAppObjectTypeRefInfo objectTypeRefInfo = new CSAppObjectTypeRefInfo(objectTypeRef);
		if ( !pCollection.add(objectTypeRefInfo) ) {
			throw new CSAppFrameworkParserException(
				pNodeInfo.getLocator(pElement),
				new I18NString( "INMAFE0025", new Object[] { name }
			).getMessage(LocaleProvider.getInstance().getLocale()));
		}
	}

	/**
	 * Works like parseObjectType, but for association types and with its own duplicate message.
	 */
	private void parseAssociationType(Element pElement, ParsedXMLDocument pNodeInfo, FixedRegistryObjectCollection pCollection)
		throws CSAppFrameworkException
	{
		final QName name = pNodeInfo.getMandatoryQNameAttribute(pElement, "name");
		final CSAppAssociationTypeRef associationTypeRef = new CSAppAssociationTypeRef(name);
		final CSAppAssociationTypeRefInfo associationTypeRefInfo = new CSAppAssociationTypeRefInfo(associationTypeRef);
		if ( !pCollection.add(associationTypeRefInfo) ) {
			throw new CSAppFrameworkParserException(
				pNodeInfo.getLocator(pElement),
				new I18NString( "INMAFE0026", new Object[] { name }
			).getMessage(LocaleProvider.getInstance().getLocale()));
		}
	}

	/**
	 * The taxonomy is registered before its concepts are read, so a duplicate taxonomy name fails
	 * before any of its children are examined.
	 */
	private void parseTaxonomy(Element pElement, ParsedXMLDocument pNodeInfo, FixedRegistryObjectCollection pCollection)
		throws CSAppFrameworkException
	{
		final QName name = pNodeInfo.getMandatoryQNameAttribute(pElement, "name");
		final CSAppTaxonomyRef taxonomyRef = new CSAppTaxonomyRef(name);
		final CSAppTaxonomyRefInfo taxonomyRefInfo = new CSAppTaxonomyRefInfo(taxonomyRef);
		if ( !pCollection.add(taxonomyRefInfo) ) {
			throw new CSAppFrameworkParserException(
				pNodeInfo.getLocator(pElement),
				new I18NString( "INMAFE0027", new Object[] { name }
			).getMessage(LocaleProvider.getInstance().getLocale()));
		}
		// Concepts attach to the same taxonomyRefInfo instance that was stored in the collection,
		// which is how they reach the result.
		parseConceptContainer(pElement, pNodeInfo, taxonomyRefInfo);
	}

	/**
	 * Walks the element children of a taxonomy or concept. Concept elements recurse through
	 * parseConcept, and a cache element sets the caching flag on the parent. pParent is typed
	 * Object so the same loop serves both levels, and parseConcept decides which kind it is.
	 */
	private void parseConceptContainer(Node pNode, ParsedXMLDocument pNodeInfo, Object pParent)
		throws CSAppFrameworkException
	{
		for (Node node = pNode.getFirstChild();  node != null;  node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if ( pNodeInfo.isElement(node, QNAME_CONCEPT) ) {
					parseConcept((Element) node, pNodeInfo, pParent);
				} else {
					// Any other element, or a cache element under a parent that is not a concept
					// collection, is rejected with concept named as the expected element.
					if ( !pNodeInfo.isElement(node, QNAME_CACHE)  ||  !(pParent instanceof CSAppConceptCollectionRefInfo) ) {
						throw new CSAppFrameworkParserException(
							pNodeInfo.getLocator(node),
							new I18NString(
								"INMAFE0029",
								new Object[] { pNodeInfo.newQName(node.getNamespaceURI(), node.getLocalName()), QNAME_CONCEPT }
						).getMessage(LocaleProvider.getInstance().getLocale()));
					}
					final CSAppConceptCollectionRefInfo concept = (CSAppConceptCollectionRefInfo) pParent;
					// Only the exact, case-sensitive value "childs" is accepted. Because the value
					// is not trimmed, " childs" fails too. A repeated cache element just sets the
					// flag again.
					final String strategy = getMandatoryStringAttribute((Element) node, "strategy", pNodeInfo);
					if ( "childs".equals(strategy) ) {
						concept.setCachingChilds(true);
					} else {
						throw new CSAppFrameworkParserException(
							pNodeInfo.getLocator(node),
							new I18NString(
								"INMAFE0028",
								new Object[] { pNodeInfo.newQName(node) + "/@strategy: " + strategy }
						).getMessage(LocaleProvider.getInstance().getLocale()));
					}
				}
			}
		}
	}

	/**
	 * Derives the new concept reference from its parent: under a taxonomy, from the taxonomy
	 * reference and the value; under a concept, from that concept's reference, which nests the
	 * paths. Duplicate values are checked only among siblings of the same parent, so one value may
	 * recur at different levels.
	 */
	private void parseConcept( Element pElement, ParsedXMLDocument pNodeInfo, Object pParent )
		throws CSAppFrameworkException
	{
		final String value = getMandatoryStringAttribute(pElement, "value", pNodeInfo);
		final CSAppConceptRefInfo conceptRefInfo;
		if ( pParent instanceof CSAppTaxonomyRefInfo ) {
			final CSAppTaxonomyRefInfo parent = (CSAppTaxonomyRefInfo) pParent;
			final CSAppConceptRef conceptRef = new CSAppConceptRef(parent.getTaxonomyRef(), value);
			conceptRefInfo = new CSAppConceptRefInfo(conceptRef);
			if ( !parent.add(conceptRefInfo) ) {
				throw new CSAppFrameworkParserException(
					pNodeInfo.getLocator(pElement),
					new I18NString( "INMAFE0031", new Object[] { parent.getTaxonomyRef().getName() }
				).getMessage(LocaleProvider.getInstance().getLocale()));
			}
		} else if ( pParent instanceof CSAppConceptRefInfo ) {
			final CSAppConceptRefInfo parent = (CSAppConceptRefInfo) pParent;
			final CSAppConceptRef conceptRef = new CSAppConceptRef(parent.getConceptRef(), value);
			conceptRefInfo = new CSAppConceptRefInfo(conceptRef);
			if ( !parent.add(conceptRefInfo) ) {
				throw new CSAppFrameworkParserException(
					pNodeInfo.getLocator(pElement),
					new I18NString( "INMAFE0032", new Object[] { parent.getConceptRef().getPath() }
				).getMessage(LocaleProvider.getInstance().getLocale()));
			}
		} else {
			// Reached only if a caller passes a parent of another type. The callers in this class
			// pass either a taxonomy entry or a concept entry.
			throw new IllegalStateException(
				new I18NString( "INMAFE0033", new Object[] { pParent.getClass().getName() }
			).getMessage(LocaleProvider.getInstance().getLocale()));
		}
		// Recursion depth follows the nesting depth of concept elements in the document.
		parseConceptContainer(pElement, pNodeInfo, conceptRefInfo);
	}
}
