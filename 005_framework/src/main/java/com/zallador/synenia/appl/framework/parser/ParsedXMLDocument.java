package com.zallador.synenia.appl.framework.parser;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.synenia.appl.framework.util.Strings;
import com.zallador.util.messages.I18NString;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Locator;
import org.xml.sax.ext.Locator2;
import org.xml.sax.ext.Locator2Impl;

/**
 * An XML document, which has additional mapping to JAXP SAX elements and
 * can retrieve the corresponding {@linkplain Locator} to any DOM node.
 */
public class ParsedXMLDocument implements NodeInfo {

  /**
   * A registered DOM node.
   * This node knows the corresponding {@linkplain Locator}
   * and has access to the namespace prefixes in that node.
   */
  private static class RegisteredNode implements PrefixLookup {
    /**
     * Snapshot of the position, shared by all nodes that were registered one after another at the
     * same place.
     */
    private final Locator locator;
    /** Provides access to namespace prefixes. */
    private final PrefixLookup lookup;
    
    /** Creates a new registered DOM node.
     *  @param pLocator The corresponding locator. (NotNull, Locator)
     *  @param pLookup Namespace prefix lookup. (NotNull, PrefixLookup)
     */
    RegisteredNode (final Locator pLocator, final PrefixLookup pLookup) {
      locator = pLocator;
      lookup  = pLookup;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.parser.ParsedXMLDocument.PrefixLookup#getURI(java.lang.String)
     */
    @Override
    public String getURI (final String pPrefix) {
      return lookup.getURI (pPrefix);
    }

    /** (NotNull, Locator) */
    Locator getLocator () {
      return locator;
    }
  }
  
  /** Provides access to namespace prefixes. */
  interface PrefixLookup {
    /** Returns the URI for the given namespace prefix.
     *  @param pPrefix The prefix, possibly <code>null</code>
     *  @return The corresponding URI, possibly <code>null</code>
     */
    String getURI (String pPrefix);
  }

  
  /**
   * Nodes registered with a null locator never get an entry here.
   */
  private final Map<Node, RegisteredNode> locatorsByNode = new HashMap<Node, ParsedXMLDocument.RegisteredNode>();
  
  /** (NotNull, Document) */
  private final Document document;
  
  /** Could be <code>null</code>. */
  private Locator previousLocator;
  /** Could be <code>null</code>. */
  private PrefixLookup previousLookup;
  /** Could be <code>null</code>. */
  private RegisteredNode previousRegisteredNode;

  // =====================================
  //      constructor
  // =====================================

  /** Creates a parsed XML document wrapper.
   * @param pDocument The XML document. (NotNull, Document)
   */
  public ParsedXMLDocument (final Document pDocument) {
    super ();

    if (pDocument == null) {
      throw new IllegalArgumentException (new I18NString ("INMAFE0046").getMessage (LocaleProvider.getInstance ().getLocale ()));
    }
    
    document = pDocument;
  }
  
  /** Registers a DOM node for later lookup of the locator.
   *  Note that multiple nodes may refer to the same locator
   *  next to each other (e.g. in <code>locatorsByNode</code>).
   *  This method recognizes this condition and reuses the same
   *  registered node (and thus locator) for those nodes.
   *  @param pNode The registered node. (NotNull, Node)
   *  @param pLocator The corresponding locator. (Nullable, Locator)
   *  @param pPrefixLookup Lookup of namespace prefixes. (NotNull, PrefixLookup)
   */
  public void registerNode (final Node pNode, final Locator pLocator, final PrefixLookup pPrefixLookup) {
    // Without a locator nothing is stored, so getLocator must not later be asked for this node.
    if (pLocator == null) {
      return;
    }
    
    // Optimize locator reference
    boolean change = false;
    final Locator loc;
    // SAX parsers normally pass the same mutable Locator object every time, so locators are
    // compared by content. A Locator2Impl copy is kept because the original keeps moving as
    // parsing goes on. Storing pLocator itself would leave every node at the last position.
    if ((previousLocator != null) && isSameLocator (previousLocator, pLocator)) {
      loc = previousLocator;
    }
    else {
      previousLocator = loc = new Locator2Impl (pLocator);
      change = true;
    }

    // Optimize prefix lookup
    final PrefixLookup prefixLookup;
    // Compared by reference. SAXHandler keeps one lookup instance until a prefix mapping changes,
    // so consecutive nodes normally pass the same object.
    if ((previousLookup != null) && (previousLookup == pPrefixLookup)) {
      prefixLookup = previousLookup;
    }
    else {
      prefixLookup = pPrefixLookup;
      previousLookup = pPrefixLookup;
      change = true;
    }

    // Optimize registered node
    final RegisteredNode registeredNode;
    // A new RegisteredNode is needed whenever the locator or the lookup changed. Otherwise the
    // previous one is shared, so a run of nodes at one position costs a single object.
    if ((previousRegisteredNode != null) && !change) {
      registeredNode = previousRegisteredNode;
    }
    else {
      registeredNode = new RegisteredNode (loc, prefixLookup);
      previousRegisteredNode = registeredNode;
    }

    locatorsByNode.put (pNode, registeredNode);
  }
  
  /** Returns the given argument or <emph>empty string</emph> if the argument is <code>null</code>.
   *  @param pValue Possibly <code>null</code>.
   *  @return Not <code>null</code>.
   */
  private String asString (final String pValue) {
    return (pValue == null) ? "" : pValue;
  }
  
  /** Returns <code>true</code> if the two given locators are the same.
   *  Two locators are the same, if all properties contain the same data.
   *  @param pLoc1 Not <code>null</code>.
   *  @param pLoc2 Not <code>null</code>.
   */
  private boolean isSameLocator (final Locator pLoc1, final Locator pLoc2) {
    boolean result;
    
    // Null public or system IDs compare equal to empty ones.
    if (asString (pLoc1.getPublicId ()).equals (asString (pLoc2.getPublicId ()))
     && asString (pLoc1.getSystemId ()).equals (asString (pLoc2.getSystemId ()))
     && (pLoc1.getLineNumber () == pLoc2.getLineNumber ())
     && (pLoc1.getColumnNumber () == pLoc2.getColumnNumber ())) {

      // A plain Locator never matches a Locator2, even at an equal position.
      Locator2 locator2One = (pLoc1 instanceof Locator2) ? (Locator2) pLoc1 : null;
      Locator2 locator2Two = (pLoc2 instanceof Locator2) ? (Locator2) pLoc2 : null;
      
      if ((locator2One == null) && (locator2Two == null)) {
        result = true;
      }
      else if ((locator2One != null) && (locator2Two != null)) {
        result = asString (locator2One.getXMLVersion ()).equals (locator2Two.getXMLVersion ())
              && asString (locator2One.getEncoding  ()).equals (locator2Two.getEncoding  ());
      }
      else {
        result = false;
      }
    }
    else {
      result = false;
    }
    
    return result;
  }
  

  // =====================================
  //      NodeInfo
  // =====================================

  /** Returns the DOM document.
   *  @return Never <code>null</code>.
   */
  public Document getDocument () {
    return document;
  }

  @Override
  public Locator getLocator (final Node pNode) {
    // pNode must have been registered with a non-null locator; unknown nodes have no fallback.
    return locatorsByNode.get (pNode).getLocator ();
  }

  @Override
  public QName getQName (final Node pNode, final String pValue) {
    final String uri, localName;
    // Two forms are accepted. "{urn:a}b" gives URI "urn:a" and local part "b" without consulting
    // any prefixes, and "{}b" gives the empty URI.
    if ((pValue.length () > 0) && (pValue.charAt (0) == '{')) {
      // {ns}localName
      final int offset = pValue.indexOf ('}');
      // A "{" with no closing "}" is reported as IllegalArgumentException, not as null.
      if (offset == -1) {
        throw new IllegalArgumentException (new I18NString ("INMAFE0047", new Object[] {pValue}).getMessage (LocaleProvider.getInstance ().getLocale ()));
      }
      uri       = pValue.substring (1, offset);
      localName = pValue.substring (offset + 1);
    }
    else {
      // prefix:localName
      final String prefix;
      // Only the first colon splits, so "x:y:z" gives prefix "x" and local part "y:z". A value
      // without a colon uses the default prefix. An empty value ends up with an empty local part.
      final int offset = pValue.indexOf (':');
      if (offset == -1) {
        prefix    = "";
        localName = pValue;
      }
      else {
        prefix    = pValue.substring (0, offset);
        localName = pValue.substring (offset + 1);
      }
      
      final RegisteredNode registeredNode = locatorsByNode.get (pNode);
      if (registeredNode != null) {
        uri = registeredNode.getURI (prefix);
      }
      else {
        uri = null;
      }

      // Not resolvable namespace
      if (uri == null) {
        return null;
      }

      return new QName (uri, localName, prefix);
    }
    
    return new QName (uri, localName);
  }
  
  public void checkElement (final Node pNode, final QName pQName) throws CSAppFrameworkException {
    // Non-elements have no namespace name to report, so the node name and numeric type are shown
    // instead.
    if (pNode.getNodeType () != Node.ELEMENT_NODE) {
      throw new CSAppFrameworkParserException (getLocator (pNode), new I18NString ("INMAFE0049", new Object[] {pQName, (pNode.getNodeName () + " (" + pNode.getNodeType () + ")")}).getMessage (LocaleProvider.getInstance ().getLocale ()));
    }
    
    if (!isElement (pNode, pQName)) {
      throw new CSAppFrameworkParserException (getLocator (pNode), new I18NString ("INMAFE0049", new Object[] {pQName, newQName (pNode.getNamespaceURI (), pNode.getLocalName ())}).getMessage (LocaleProvider.getInstance ().getLocale ()));
    }
  }

  public boolean isElement (final Node pNode, final QName pQName) {
    return (pNode.getNodeType () == Node.ELEMENT_NODE)
        && pQName.getNamespaceURI ().equals (Strings.notNull (pNode.getNamespaceURI ()))
        && pQName.getLocalPart ().equals (pNode.getLocalName ());
  }

  public QName newQName (final Node pNode) {
    return newQName (pNode.getNamespaceURI (), pNode.getLocalName ());
  }
  public QName newQName (final String pURI, final String pLocalPart) {
    // QName refuses a null local part, so both nulls become empty strings.
    return new QName ((pURI == null) ? "" : pURI, (pLocalPart == null) ? "" : pLocalPart);
  }
  
  public QName getMandatoryQNameAttribute (final Element pElement, final String pAttr) throws CSAppFrameworkException {
    final Attr attr = pElement.getAttributeNode (pAttr);
    if (attr == null) {
      throw new CSAppFrameworkParserException (getLocator (pElement), new I18NString ("INMAFE0051", new Object[] {(newQName (pElement)) + ": " + pAttr}).getMessage (LocaleProvider.getInstance ().getLocale ()));
    }
    
    final QName qName;
    try {
      qName = getQName (attr, attr.getValue ());
    } catch (IllegalArgumentException e) {
      throw new CSAppFrameworkParserException (getLocator (attr), new I18NString ("INMAFE0052", new Object[] {pAttr, (newQName (pElement)) + ": " + attr.getValue ()}).getMessage (LocaleProvider.getInstance ().getLocale ()), e);
    }
    
    if (qName == null) {
      throw new CSAppFrameworkParserException (getLocator (attr), new I18NString ("INMAFE0054", new Object[] {pAttr, newQName (pElement), attr.getValue ()}).getMessage (LocaleProvider.getInstance ().getLocale ()));
    }
    
    return qName;
  }

  public String getMandatoryStringAttribute (final Element pElement, final String pAttr) throws CSAppFrameworkException {
    final Attr attr = pElement.getAttributeNode (pAttr);
    if (attr == null) {
      throw new CSAppFrameworkParserException (getLocator (pElement), new I18NString ("INMAFE0056", new Object[] {newQName (pElement) + "/@" + pAttr}).getMessage (LocaleProvider.getInstance ().getLocale ()));
    }
    
    final String value = attr.getValue ();
    // Whitespace-only values count as missing, yet the value is returned untrimmed.
    if (Strings.isTrimmedEmpty (value)) {
      throw new CSAppFrameworkParserException (getLocator (attr), new I18NString ("INMAFE0057", new Object[] {newQName (pElement) + "/@" + pAttr}).getMessage (LocaleProvider.getInstance ().getLocale ()));
    }
    
    return attr.getValue ();
  }
  
}
