/*
 * Declares the typed view of an XML string value that carries two optional attributes, lang and
 * charset. The text content is read and written through the string accessors inherited from
 * XmlString. Each attribute has the same six accessors: a plain get and set for Java strings, xget
 * and xset for typed XmlString values, isSet to test whether the attribute is present, and unset
 * to remove it. The nested Factory creates or parses instances by passing the shared type field to
 * the XMLBeans context type loader and casting the result. Its one-argument overloads pass null
 * options.
 */
package com.zallador.synenia.policy.log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Because this extends XmlString, the element's text is a string value, and lang and charset are
 * attributes added to it.
 */
public interface LocalStringType extends XmlString {
	/**
	 * Returns lang as a Java string; use isSetLang to find out whether the attribute is present at
	 * all.
	 */
	String getLang();

	/**
	 * Returns lang as a typed XmlString, for callers that need the schema value and not just its
	 * text.
	 */
	XmlString xgetLang();

	boolean isSetLang();

	void setLang(String lang);

	void xsetLang(XmlString lang);

	/**
	 * Removes the lang attribute, after which isSetLang reports false.
	 */
	void unsetLang();

	/**
	 * Charset uses the same six accessors and rules as lang: get, xget, isSet, set, xset and
	 * unset.
	 */
	String getCharset();

	XmlString xgetCharset();

	boolean isSetCharset();

	void setCharset(String charset);

	void xsetCharset(XmlString charset);

	void unsetCharset();

	/**
	 * Schema type for this value, from the same named type system as ContextInfosDocument but
	 * found under its own handle; it is resolved once when the interface is initialised and is
	 * passed to every Factory call.
	 */
	SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			LocalStringType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE")
			.resolveHandle("localstringtypeb64etype");

	/**
	 * Same pattern as the document factories: static methods only and a private constructor.
	 */
	public static final class Factory {
		public static LocalStringType newInstance() {
			return (LocalStringType) XmlBeans.getContextTypeLoader().newInstance(LocalStringType.type, null);
		}

		public static LocalStringType newInstance(XmlOptions options) {
			return (LocalStringType) XmlBeans.getContextTypeLoader().newInstance(LocalStringType.type, options);
		}

		/**
		 * Parses the string as XML text into a value of this type.
		 */
		public static LocalStringType parse(String s) throws XmlException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(s, LocalStringType.type, null);
		}

		public static LocalStringType parse(String s, XmlOptions options) throws XmlException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(s, LocalStringType.type, options);
		}

		public static LocalStringType parse(File file) throws XmlException, IOException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(file, LocalStringType.type, null);
		}

		public static LocalStringType parse(File file, XmlOptions options) throws XmlException, IOException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(file, LocalStringType.type, options);
		}

		public static LocalStringType parse(URL url) throws XmlException, IOException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(url, LocalStringType.type, null);
		}

		public static LocalStringType parse(URL url, XmlOptions options) throws XmlException, IOException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(url, LocalStringType.type, options);
		}

		/**
		 * Reads the XML from the byte stream; IOException reports failures to read it and
		 * XmlException reports failures to parse it.
		 */
		public static LocalStringType parse(InputStream stream) throws XmlException, IOException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(stream, LocalStringType.type, null);
		}

		public static LocalStringType parse(InputStream stream, XmlOptions options)
				throws XmlException, IOException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(stream, LocalStringType.type,
					options);
		}

		public static LocalStringType parse(Reader reader) throws XmlException, IOException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(reader, LocalStringType.type, null);
		}

		public static LocalStringType parse(Reader reader, XmlOptions options)
				throws XmlException, IOException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(reader, LocalStringType.type, options);
		}

		public static LocalStringType parse(XMLStreamReader reader) throws XmlException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(reader, LocalStringType.type, null);
		}

		public static LocalStringType parse(XMLStreamReader reader, XmlOptions options)
				throws XmlException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(reader, LocalStringType.type,
					options);
		}

		public static LocalStringType parse(Node node) throws XmlException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(node, LocalStringType.type, null);
		}

		public static LocalStringType parse(Node node, XmlOptions options) throws XmlException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(node, LocalStringType.type, options);
		}

		public static LocalStringType parse(XMLInputStream stream) throws XmlException, XMLStreamException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(stream, LocalStringType.type, null);
		}

		public static LocalStringType parse(XMLInputStream stream, XmlOptions options)
				throws XmlException, XMLStreamException {
			return (LocalStringType) XmlBeans.getContextTypeLoader().parse(stream, LocalStringType.type,
					options);
		}

		/**
		 * Returns a wrapper that checks the stream's events against this type as they are read.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream)
				throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream, LocalStringType.type,
					null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream,
				XmlOptions options) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream, LocalStringType.type,
					options);
		}

		/**
		 * Private so Factory is never instantiated.
		 */
		private Factory() {
		}
	}
}
