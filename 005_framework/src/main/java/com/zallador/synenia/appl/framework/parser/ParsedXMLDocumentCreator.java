package com.zallador.synenia.appl.framework.parser;

import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Creates a {@linkplain ParsedXMLDocument} from an input source.
 * This class builds the corresponding DOM document and registers the
 * known locator to the DOM nodes.
 */
public class ParsedXMLDocumentCreator {

  /** Provides access to namespace prefixes. */
  private static class PrefixLookupImpl implements ParsedXMLDocument.PrefixLookup {

    /** An array of pairs (prefix/uri). */
    private final String[] prefixes;
    /**
     * True if any pair binds the empty default prefix. This decides what an unbound default prefix
     * resolves to.
     */
    private boolean hasDefaultPrefix;

    /** Creates a new lookup.
     *  @param pPrefixes A list of namespace prefixes and the corresponding URIs. (NotNull, String[])
     */
    PrefixLookupImpl (final String... pPrefixes) {
      super ();

      // Flat pairs: a prefix at each even index, its URI at the next odd index. The array is kept
      // as given.
      prefixes = pPrefixes;
      hasDefaultPrefix = checkDefaultPrefix ();
    }

    /** Scans the prefix list for the default namespace prefix
     *  (<emph>empty string</emph>).
     *  @return <code>true</code> if the default namespace prefix has been found.
     */
    private boolean checkDefaultPrefix () {
      // Steps by 2 from the last prefix index down, which assumes an even length.
      for (int i = prefixes.length - 2; i >= 0; i -= 2) {
        if (prefixes[i].length () == 0) {
          return true;
        }
      }

      return false;
    }

    @Override
    public String getURI (final String pPrefix) {
      final String prefix = (pPrefix == null) ? "" : pPrefix;

      // Searching backwards makes the latest binding win. For {"a","urn:1","a","urn:2"}, "a"
      // resolves to "urn:2", the inner declaration.
      for (int i = prefixes.length - 2; i >= 0; i -= 2) {
        if (prefixes[i].equals (prefix)) {
          return prefixes[i + 1];
        }
      }

      // An unbound default prefix means no namespace (""), but any other unbound prefix is
      // unresolvable (null). When the default prefix is bound, including to "", the loop has
      // already returned.
      return ((prefix.length () == 0) && !hasDefaultPrefix)
             // Return the neutral namespace.
             ? ""
             // The namespace is unknown.
             : null;
    }

  }


  /** Handler for SAX2 events, which creates the corresponding DOM document.
   *  This handler remembers the active locator and assigns it to every
   *  new DOM node created.
   */
  private static class SAXHandler implements ContentHandler {
    /** (NotNull, List of Node) */
    private final List<Node> stack = new ArrayList<Node> ();
    /** (NotNull, List of String) */
    private final List<String> prefixes = new ArrayList<String> ();
    /** The parent parsed XML document. */
    private final ParsedXMLDocument parsedXMLDocument;
    /** (NotNull, Document) */
    private final Document document;

    /**
     * Cached lookup over the current prefixes. It is reset on every mapping change and rebuilt
     * lazily by register. Keeping one instance between changes lets ParsedXMLDocument share
     * registered nodes.
     */
    private ParsedXMLDocument.PrefixLookup prefixLookup;
    /** (Nullable, Node) */
    private Node currentNode;
    /** The active locator. (Nullable, Locator) */
    private Locator locator;

    /** Creates a new SAX2 handler.
     *  @param pParsedXMLDocument Parent XML document. (NotNull, ParsedXMLDocument)
     *  @param pDocument The document to create nodes for. (NotNull, Document)
     */
    SAXHandler (final ParsedXMLDocument pParsedXMLDocument, final Document pDocument) {
      super ();

      parsedXMLDocument = pParsedXMLDocument;
      document = pDocument;
    }

    /** Registers the given node as having the current location.
     *  @param pNode The node to register. (NotNull, Node)
     */
    private void register (final Node pNode) {
      if (prefixLookup == null) {
        // The lookup gets its own array of the current bindings, so later pushes and pops do not
        // change what earlier nodes resolve.
        prefixLookup = new PrefixLookupImpl (prefixes.toArray (new String[prefixes.size ()]));
      }
      parsedXMLDocument.registerNode (pNode, locator, prefixLookup);
    }

    @Override
    public void characters (final char[] pCh, final int pStart, final int pLength) throws SAXException {
      final Text text = document.createTextNode (new String (pCh, pStart, pLength));
      register (text);

      // Each call becomes its own Text node with its own location. The parser may split one text
      // run into several calls, and these are not merged.
      currentNode.appendChild (text);
    }

    @Override
    public void endDocument () throws SAXException {
      if (!stack.isEmpty ()) {
        throw new SAXException (new I18NString ("INMAFE0165").getMessage (LocaleProvider.getInstance ().getLocale ()));
      }
    }

    @Override
    public void endElement (final String pUri, final String pLocalName, final String pName) throws SAXException {
      if (stack.isEmpty ()) {
        throw new SAXException ("Expected non-empty stack");
      }
      // The stack holds parents, not the element itself, so popping returns to the element's
      // parent.
      currentNode = stack.remove (stack.size () - 1);
    }

    @Override
    public void endPrefixMapping (final String pPrefix) throws SAXException {
      final String prefix = (pPrefix == null) ? "" : pPrefix;

      // Removes only the innermost binding of the prefix, which restores any outer binding of the
      // same prefix.
      for (int i = prefixes.size () - 2; i >= 0; i -= 2) {
        if (prefixes.get (i).equals (prefix)) {
          prefixes.remove (i); // Prefix
          prefixes.remove (i); // URI
          prefixLookup = null;
          return;
        }
      }

      // An end without a matching start is reported with the current location.
      throw new SAXParseException (new I18NString ("INMAFE0163", new Object[] {prefix}).getMessage (LocaleProvider.getInstance ().getLocale ()), locator);
    }

    @Override
    public void ignorableWhitespace (final char[] pCh, final int pStart, final int pLength) throws SAXException {
      final Text text = document.createTextNode (new String (pCh, pStart, pLength));
      register (text);

      currentNode.appendChild (text);
    }

    @Override
    public void processingInstruction (final String pTarget, final String pData) throws SAXException {
      final ProcessingInstruction pi = document.createProcessingInstruction (pTarget, pData);
      register (pi);

      currentNode.appendChild (pi);
    }

    @Override
    public void setDocumentLocator (final Locator pLocator) {
      locator = pLocator;
    }

    @Override
    public void skippedEntity (final String pName) throws SAXException {
      throw new SAXException (new I18NString ("INMAFE0164", new Object[] {pName}).getMessage (LocaleProvider.getInstance ().getLocale ()));
    }

    @Override
    public void startDocument () throws SAXException {
      stack.clear ();
      currentNode = document;
    }

    @Override
    public void startElement (final String pUri, final String pLocalName, final String pName, final Attributes pAtts) throws SAXException {
      // SAX delivers startPrefixMapping before startElement, so the element's own declarations are
      // already in the lookup it is registered with.
      final Element e = document.createElementNS (pUri, pName);
      currentNode.appendChild (e);
      // Push the parent before descending; endElement pops it back.
      stack.add (currentNode);
      register (e);

      currentNode = e;

      for (int i = 0; i < pAtts.getLength (); i++) {
        final Attr attr = document.createAttributeNS (pAtts.getURI (i), pAtts.getQName (i));
        attr.setValue (pAtts.getValue (i));
        register (attr);

        e.setAttributeNodeNS (attr);
      }
    }

    @Override
    public void startPrefixMapping (final String pPrefix, final String pUri) throws SAXException {
      final String prefix = (pPrefix == null) ? "" : pPrefix;
      final String uri    = (pUri    == null) ? "" : pUri;

      prefixes.add (prefix);
      prefixes.add (uri);
      // Drop the cached lookup so the next registered node sees the new binding.
      prefixLookup = null;
    }
  }

  // ====================================
  //    constructor
  // ====================================

  /** Creates a new parsed XML document creator. */
  public ParsedXMLDocumentCreator () {
    super ();
  }

  // ====================================
  //    implementation
  // ====================================

  /** Parses the given input source and creates a {@linkplain ParsedXMLDocument}.
   *  @param pSource The input source to parse. (NotNull, InputSource)
   *  @return The corresponding parsed XML document. (NotNull, ParsedXMLDocument)
   *  @throws SAXException Error while parsing the document.
   *  @throws IOException Error reading the input source.
   *  @throws ParserConfigurationException The XML parser could not be configured.
   */
  public ParsedXMLDocument parse (final InputSource pSource) throws IOException, SAXException, ParserConfigurationException {
    // Create the DOM document
    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();
    dbf.setValidating (true);
    dbf.setNamespaceAware (true);
    dbf.setAttribute ("http://xml.org/sax/features/external-general-entities",   false);
    dbf.setAttribute ("http://xml.org/sax/features/external-parameter-entities", false);

    // Only an empty document is taken from the DOM side. The SAX reader does the parsing and
    // SAXHandler fills this document.
    final Document doc = dbf.newDocumentBuilder ().newDocument ();

    final ParsedXMLDocument result = new ParsedXMLDocument (doc);

    // Create a SAX2 handler to create the DOM nodes
    final SAXParserFactory spf = SAXParserFactory.newInstance();
    // Factory features are best effort, and any failure to set them is ignored.
    try {
      spf.setFeature ("http://xml.org/sax/features/external-general-entities",   false);
      spf.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
    }
    // Features unsupported by the factory are ignored here.
    catch (SAXNotRecognizedException e) {}
    catch (SAXNotSupportedException e) {}
    catch (ParserConfigurationException e) {}
    spf.setNamespaceAware (true);
    // The reader does not validate against a DTD.
    spf.setValidating (false);
    final XMLReader xr = spf.newSAXParser().getXMLReader ();
    // Unlike the factory settings above, failures here propagate, so parse fails when the reader
    // cannot switch external entities off.
    xr.setFeature ("http://xml.org/sax/features/external-general-entities", false);
    xr.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
    xr.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    xr.setContentHandler (new SAXHandler (result, doc));

    xr.parse (pSource);

    // The document is complete only once parse returned without an exception; endDocument rejects
    // unclosed elements.
    return result;
  }

}
