/*
 * Parser error that carries an optional XML source position and exposes it through the Locator2
 * getters, each answering null or -1 when no locator was given. getMessage puts the location built
 * by asLocation in front of the text, so callers never format positions themselves.
 */
package com.zallador.synenia.appl.framework.parser;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.Locator2;
import org.xml.sax.ext.Locator2Impl;

public class CSAppFrameworkParserException extends CSAppFrameworkException implements Locator2 {
	private static final long serialVersionUID = 9200823172074634266L;

	/**
	 * Copies the position fields of a SAX parse error into a new locator. Any other SAXException
	 * yields null, which the constructors accept as "no position".
	 */
	public static Locator asLocator( SAXException pSAXException ) {
		if ( pSAXException instanceof SAXParseException ) {
			final SAXParseException spe = (SAXParseException) pSAXException;
			final Locator2Impl loc = new Locator2Impl();
			loc.setPublicId( spe.getPublicId() );
			loc.setSystemId( spe.getSystemId() );
			loc.setLineNumber( spe.getLineNumber() );
			loc.setColumnNumber( spe.getColumnNumber() );
			return loc;
		} else {
			return null;
		}
	}

	public static String asLocation( Locator pLocator ) {
		final StringBuilder sb = new StringBuilder();
		final String systemId = pLocator.getSystemId();
		String sep = "At ";
		if ( systemId != null ) {
			sb.append( sep );
			sep = ", ";
			sb.append( systemId );
		}
		final int line = pLocator.getLineNumber();
		if (line != -1) {
			sb.append( sep );
			sep = ", ";
			sb.append( "line " );
			sb.append( String.valueOf( line ) );
		}
		final int col = pLocator.getColumnNumber();
		if (col != -1) {
			sb.append( sep );
			sep = ", ";
			sb.append( "column " );
			sb.append( String.valueOf( col ) );
		}
		return sb.toString();
	}

	/**
	 * Transient, so after serialization this is null and the getters answer as if no position had
	 * been given.
	 */
	private final transient Locator locator;

	public CSAppFrameworkParserException(Locator pLocator, String pMessage, Throwable pCause) {
		super(pMessage, pCause);
		locator = pLocator;
	}

	public CSAppFrameworkParserException(Locator pLocator, String pMessage) {
		this(pLocator, pMessage, null);
	}

	public CSAppFrameworkParserException(Locator pLocator, Throwable pCause) {
		this(pLocator, null, pCause);
	}

	public Locator getLocator() { return locator; }
	public String getEncoding() { return locator != null  &&  locator instanceof Locator2 ? ((Locator2) locator).getEncoding() : null; }
	public String getXMLVersion() { return locator != null  &&  locator instanceof Locator2 ? ((Locator2) locator).getXMLVersion() : null; }
	public int getColumnNumber() { return locator != null ? locator.getColumnNumber() : -1; }
	public int getLineNumber() { return locator != null ? locator.getLineNumber() : -1; }
	public String getPublicId() { return locator != null ? locator.getPublicId() : null; }
	public String getSystemId() { return locator != null ? locator.getSystemId() : null; }

	/**
	 * Passes this exception itself as the locator. An empty location leaves the message unchanged.
	 */
	@Override
	public String getMessage() {
		final String loc = asLocation(this);
		return loc.length() == 0 ? super.getMessage() : loc + ": " + super.getMessage();
	}
}
