/*
 * Declares the typed view of an XML document whose root element holds a ContextInfos value, and
 * gives it static entry points for creating and reading such documents. The content is read with
 * getContextInfos and changed with setContextInfos or addNewContextInfos. Each Factory method
 * passes the shared schema type held in the type field to the XMLBeans context type loader and
 * casts the result to this interface. Each one-argument overload passes null options, so the
 * loader's default behaviour applies. The type field is resolved when the interface is first
 * initialised, before any Factory call can run.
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
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface ContextInfosDocument extends XmlObject {
	/**
	 * Returns the content of the document's root element, typed as the ContextInfos bean from this
	 * package.
	 */
	com.zallador.synenia.policy.log.ContextInfos getContextInfos();

	void setContextInfos(ContextInfos contextInfos);

	/**
	 * Creates a new empty ContextInfos as the root content and returns it, so a caller can fill it
	 * in place instead of building one apart and passing it to setContextInfos.
	 */
	ContextInfos addNewContextInfos();

	/**
	 * Schema type for this document, looked up once through the class loader of this interface in
	 * the named type system and then by handle; every Factory method passes it to the loader so
	 * that what is created or parsed is of this document type.
	 */
	SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			ContextInfosDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE")
			.resolveHandle("contextinfos9d2cdoctype");

	/**
	 * Static entry points only; the private constructor stops it from being instantiated.
	 */
	public static final class Factory {
		/**
		 * Creates an empty document of this type with null options, that is, the loader defaults.
		 */
		public static ContextInfosDocument newInstance() {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().newInstance(ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument newInstance(XmlOptions options) {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().newInstance(ContextInfosDocument.type, options);
		}

		/**
		 * Treats the string as XML text, not as a file name or URL, and parses it as this document
		 * type.
		 */
		public static ContextInfosDocument parse(String s) throws XmlException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(s, ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument parse(String s, XmlOptions options) throws XmlException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(s, ContextInfosDocument.type, options);
		}

		/**
		 * Reads the whole file and parses it as this document type; IOException reports failures
		 * to read it and XmlException reports failures to parse it.
		 */
		public static ContextInfosDocument parse(File file) throws XmlException, IOException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(file, ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument parse(File file, XmlOptions options) throws XmlException, IOException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(file, ContextInfosDocument.type, options);
		}

		public static ContextInfosDocument parse(URL url) throws XmlException, IOException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(url, ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument parse(URL url, XmlOptions options) throws XmlException, IOException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(url, ContextInfosDocument.type, options);
		}

		public static ContextInfosDocument parse(InputStream stream) throws XmlException, IOException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(stream, ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument parse(InputStream stream, XmlOptions options)
				throws XmlException, IOException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(stream, ContextInfosDocument.type,
					options);
		}

		public static ContextInfosDocument parse(Reader reader) throws XmlException, IOException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(reader, ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument parse(Reader reader, XmlOptions options) throws XmlException, IOException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(reader, ContextInfosDocument.type, options);
		}

		/**
		 * Builds the document from the events of a StAX reader, starting from the reader's current
		 * position.
		 */
		public static ContextInfosDocument parse(XMLStreamReader reader) throws XmlException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(reader, ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument parse(XMLStreamReader reader, XmlOptions options)
				throws XmlException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(reader, ContextInfosDocument.type,
					options);
		}

		/**
		 * Builds the document from an existing DOM node instead of from raw text.
		 */
		public static ContextInfosDocument parse(Node node) throws XmlException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(node, ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument parse(Node node, XmlOptions options) throws XmlException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(node, ContextInfosDocument.type, options);
		}

		/**
		 * Older streaming variant, which can also throw XMLStreamException when reading the stream
		 * fails.
		 */
		public static ContextInfosDocument parse(XMLInputStream stream) throws XmlException, XMLStreamException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(stream, ContextInfosDocument.type, null);
		}

		public static ContextInfosDocument parse(XMLInputStream stream, XmlOptions options)
				throws XmlException, XMLStreamException {
			return (ContextInfosDocument) XmlBeans.getContextTypeLoader().parse(stream, ContextInfosDocument.type,
					options);
		}

		/**
		 * Wraps the given stream so that its events are checked against this document type as they
		 * are read, instead of building a document.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream)
				throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream,
					ContextInfosDocument.type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream stream,
				XmlOptions options) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(stream,
					ContextInfosDocument.type, options);
		}

		/**
		 * Private so Factory is never instantiated.
		 */
		private Factory() {
		}
	}
}
