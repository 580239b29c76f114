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

/**
 * Document type holding the element <em>Name</em>. It can be used to retrieve
 * & set the element <em>Name</em>.
 */
public abstract interface NameDocument extends XmlObject {

	/**
	 * Returns the content of element <em>Name</em>
	 */
	public abstract com.zallador.synenia.policy.log.NameDocument.Name getName();

	/**
	 * Sets element <em>Name</em> with specified value
	 */
	public abstract void setName(com.zallador.synenia.policy.log.NameDocument.Name name);

	/**
	 * Returns new, empty object of type referred to by element <em>Name</em>
	 */
	public abstract com.zallador.synenia.policy.log.NameDocument.Name addNewName();

	// schema type of this document
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			NameDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE")
			.resolveHandle("name1617doctype");

	/**
	 * A nested value object for <em>name.06db</em> type.
	 */
	public static interface Name extends XmlObject {

		/**
		 * Returns array of type <em>localStringType.788b</em> elements inside
		 * this value
		 */
		public abstract com.zallador.synenia.policy.log.LocalStringType[] getLocalStringArray();

		/**
		 * Returns element of type <em>localStringType.788b</em> at specified
		 * index inside this value
		 */
		public abstract com.zallador.synenia.policy.log.LocalStringType getLocalStringArray(int i);

		/**
		 * Returns number of elements of type <em>localStringType.788b</em>
		 * inside this value
		 */
		public abstract int sizeOfLocalStringArray();

		/**
		 * Sets array of elements of type <em>localStringType.788b</em> in this
		 * value
		 */
		public abstract void setLocalStringArray(com.zallador.synenia.policy.log.LocalStringType[] localStringArray);

		/**
		 * Sets element of type <em>localStringType.788b</em> at specified index
		 * inside this value
		 */
		public abstract void setLocalStringArray(int i,
				com.zallador.synenia.policy.log.LocalStringType localString);

		/**
		 * Inserts new empty element of type <em>localStringType.788b</em> at
		 * specified index inside this value
		 */
		public abstract com.zallador.synenia.policy.log.LocalStringType insertNewLocalString(int i);

		/**
		 * Adds new empty element of type <em>localStringType.788b</em> to end
		 * inside this value
		 */
		public abstract com.zallador.synenia.policy.log.LocalStringType addNewLocalString();

		/**
		 * Removes element of type <em>localStringType.788b</em> at specified
		 * index inside this value
		 */
		public abstract void removeLocalString(int i);

		// schema type of this nested value object
		public static final SchemaType type = (SchemaType) XmlBeans
				.typeSystemForClassLoader(Name.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE")
				.resolveHandle("name49feelemtype");

		/**
		 * Factory class provides static methods for getting new empty nested
		 * value objects
		 */
		public static final class Factory {

			/**
			 * Returns new, empty nested value object for type <em>name.06db</em>
			 */
			public static com.zallador.synenia.policy.log.NameDocument.Name newInstance() {
				// Name.type is the element's nested type, not a document type, so this yields a
				// bare value without an enclosing Name element. NameDocument.addNewName creates
				// one already in place under the document.
				return (com.zallador.synenia.policy.log.NameDocument.Name) XmlBeans.getContextTypeLoader()
						.newInstance(com.zallador.synenia.policy.log.NameDocument.Name.type, null);
			}

			/**
			 * Returns new, empty nested value object (which is configured with
			 * specified options) for type <em>name.06db</em>
			 */
			public static com.zallador.synenia.policy.log.NameDocument.Name newInstance(XmlOptions options) {
				// Null options, as in the overload above, means library defaults.
				return (com.zallador.synenia.policy.log.NameDocument.Name) XmlBeans.getContextTypeLoader()
						.newInstance(com.zallador.synenia.policy.log.NameDocument.Name.type, options);
			}

			/**
			 * This factory offers no parse methods. Name values come only from newInstance here or
			 * through NameDocument.
			 */
			private Factory() {
			} // No instance of this class allowed
		}
	}

	/**
	 * Factory class provides static methods for getting new empty/parsing
	 * document types.
	 */
	public static final class Factory {

		/**
		 * Returns new, empty document instance
		 */
		public static com.zallador.synenia.policy.log.NameDocument newInstance() {
			// The loader is looked up on every call from the calling thread's context class
			// loader. The schema resources must be visible there, not only to this class's loader.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().newInstance(
					com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Returns new, empty document instance (which is configured with
		 * specified options)
		 */
		public static com.zallador.synenia.policy.log.NameDocument newInstance(XmlOptions options) {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().newInstance(
					com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Parses document instance inside specified string.
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(String xmlAsString) throws XmlException {
			// The string is XML text, not a file name. Parsing rejects a root element other than
			// Name but does not validate content; call validate() on the result for that.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Parses document instance inside specified string (which is configured
		 * with specified options).
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(String xmlAsString, XmlOptions options)
				throws XmlException {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Parses document instance inside specified file.
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(File file) throws XmlException,
				IOException {
			// IOException reports read failures; XmlException reports malformed XML or a wrong
			// root element.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(file,
					com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Parses document instance inside specified file (which is configured
		 * with specified options).
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(File file, XmlOptions options)
				throws XmlException, IOException {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(file,
					com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Parses document instance inside specified url.
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(URL url) throws XmlException, IOException {
			// Opens the URL and reads it fully before returning, so the call blocks on remote
			// sources.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(url,
					com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Parses document instance inside specified url (which is configured
		 * with specified options).
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(URL url, XmlOptions options)
				throws XmlException, IOException {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(url,
					com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Parses document instance inside specified inputstream.
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(InputStream inputStream)
				throws XmlException, IOException {
			// Bytes are decoded using the XML declaration or byte order mark, as XML parsing
			// requires.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(
					inputStream, com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Parses document instance inside specified inputstream (which is
		 * configured with specified options).
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(InputStream inputStream,
				XmlOptions options) throws XmlException, IOException {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(
					inputStream, com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Parses document instance inside specified reader.
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(Reader reader) throws XmlException,
				IOException {
			// Characters are already decoded here, so any encoding named in the XML declaration
			// has no effect.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(reader,
					com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Parses document instance inside specified reader (which is configured
		 * with specified options).
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(Reader reader, XmlOptions options)
				throws XmlException, IOException {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(reader,
					com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Parses document instance inside specified xmlstreamreader.
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(XMLStreamReader sr)
				throws XmlException {
			// Builds the document from the events the StAX reader delivers.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(sr,
					com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Parses document instance inside specified xmlstreamreader (which is
		 * configured with specified options).
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(XMLStreamReader sr, XmlOptions options)
				throws XmlException {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(sr,
					com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Parses document instance inside specified DOM node.
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(Node node) throws XmlException {
			// The DOM content under the node is read into a new XmlBeans document.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(node,
					com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Parses document instance inside specified DOM node (which is
		 * configured with specified options).
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(Node node, XmlOptions options)
				throws XmlException {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(node,
					com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Parses document instance inside specified xmlinputstream.
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(XMLInputStream sr)
				throws XmlException, XMLStreamException {
			// Uses the XmlBeans stream API; XMLStreamException reports failures of that stream.
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(sr,
					com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Parses document instance inside specified xmlinputstream (which is
		 * configured with specified options).
		 */
		public static com.zallador.synenia.policy.log.NameDocument parse(XMLInputStream sr, XmlOptions options)
				throws XmlException, XMLStreamException {
			return (com.zallador.synenia.policy.log.NameDocument) XmlBeans.getContextTypeLoader().parse(sr,
					com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Returns a stream validating the given XMLInputStream against this
		 * document type.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
				XMLStreamException {
			// Validation happens as events are read from the returned stream, not up front. Errors
			// against NameDocument.type surface during that reading.
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.zallador.synenia.policy.log.NameDocument.type, null);
		}

		/**
		 * Returns a stream validating the given XMLInputStream against this
		 * document type, using the specified options.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
				throws XmlException, XMLStreamException {
			// Options can carry an error listener to collect validation errors while the stream is
			// read.
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.zallador.synenia.policy.log.NameDocument.type, options);
		}

		/**
		 * Only the static methods are meant to be used.
		 */
		private Factory() {
		} // No instance of this class allowed
	}
}
