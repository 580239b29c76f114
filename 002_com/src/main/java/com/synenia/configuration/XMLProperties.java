package com.synenia.configuration;

import com.zallador.util.messages.ErrorMessage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLProperties {

	public static final String XML_HEADER="<?xml version='1.0' encoding='UTF-8'?>\n";
	public static final String PARAM_DELIMITER = "$$";

	private boolean modified=false;

	private ReadWriteLock lock = new ReentrantReadWriteLock();


	// The hashmap is a map of property paths. Each property may be present multiple times, i.e.
	// may have multiple values associated with it.  Therefore, each value of the map is an
	// ArrayList, in order that it can represent the list of values associated with the property
	// name.  Each of these values is a PropertyValue object, which pairs
	// a java String 'value' with a map of additional attributes for that 'value'
	//
	// For example:

	// /myProps/p -> [ PropertyValue(["value1", {...attributes1...}]), PropertyValue(["value2", {...attributes2...}]) ]

	// so this is an HashMap whose values are ArrayList<PropertyValue>

	private HashMap<String,ArrayList<PropertyValue>> properties;

	public XMLProperties() {
		properties = new HashMap<String,ArrayList<PropertyValue>>();
	}

	public XMLProperties(File propertyFile) throws IOException, SAXException, ParserConfigurationException {
		this();
		initialize(new FileInputStream(propertyFile), true);
	}

	public XMLProperties(URL propertyURL) throws IOException, SAXException, ParserConfigurationException {
		this();
		initialize(propertyURL.openStream(), true);
	}

	public XMLProperties(InputStream xmlStream) throws IOException, SAXException, ParserConfigurationException {
		this();
		initialize(xmlStream, false);
	}

	public XMLProperties(String xmlString) throws IOException, SAXException, ParserConfigurationException {
		this();
		initialize(new ByteArrayInputStream(xmlString.getBytes("UTF-8")),true);
	}


	/**
	 * Common SAX2.0 initialization method: replaces all properties with those parsed from the stream.
	 *
	 * @throws IOException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 */
	private void initialize(InputStream xmlStream, boolean closeStream) throws IOException, SAXException, ParserConfigurationException {		

		lock.writeLock().lock();
		try {
			// clear all properties
			properties.clear();		

			// initialize properties hash map from xml stream	
			SAXParserFactory spf = SAXParserFactory.newInstance();  

			// Set various features on the parser factory.     
			try
			{
				// Disable external general entities
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// Disable external parameter entities
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXNotRecognizedException e) {}
			catch (SAXNotSupportedException e) {}
			catch(ParserConfigurationException e) {}
			// Namespace awareness makes SAX fill localName and uri. Paths are built from
			// localName, and startElement uses uri to reject namespaced elements.
			spf.setNamespaceAware(true);     
			SAXParser sp = spf.newSAXParser();

			// The handler calls setProperty, which takes the write lock again. This works because
			// the lock is reentrant. setProperty also sets modified, so the flag is cleared after
			// the parse.
			XMLPropertyParser xpp = new XMLPropertyParser(this);
			sp.parse(xmlStream,xpp); 	
			modified=false;
		} finally {
			lock.writeLock().unlock();
			// The caller keeps ownership of streams passed to setInputStream or the InputStream
			// constructor, so only streams opened here are closed.
			if(closeStream) xmlStream.close();
		}

	}

	/**
	 * Have the properties been modified since they were loaded or saved?
	 * @return true if the properties have been modified
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * Reloads the properties from the given URL.
	 * @param propertyURL
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public void setURL(URL propertyURL) throws IOException, SAXException, ParserConfigurationException {
		initialize(propertyURL.openStream(), true);
	}

	/**
	 * Reloads the properties from the given stream; the stream is not closed.
	 * @param xmlStream
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public void setInputStream(InputStream xmlStream) throws IOException, SAXException, ParserConfigurationException {
		initialize(xmlStream, false);
	}

	/**
	 * Returns the number of values for this propertyName
	 * @param propertyName - the property to query.  Must begin with '/' and have more than one '/'
	 *                      in the string.  For example "/myProps/p"
	 * @return the number of values for this property name (0 if none)
	 */
	public int getPropertyCount(String propertyName) {
		// The name must start with '/' and contain a second '/'. "/myProps/p" passes, and
		// "/myProps" throws. An empty string fails at charAt(0).
		if(propertyName.charAt(0)!='/' || propertyName.indexOf('/')==propertyName.lastIndexOf('/'))
			throw new RuntimeException(new ErrorMessage("INMUTE0008",propertyName).getMessage());

		lock.readLock().lock();
		try {
			ArrayList<PropertyValue> pi = properties.get(propertyName);
			return pi==null ? 0 : pi.size();
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * gets the first instance of the given property
	 */
	public String getProperty(String propertyName) {
		return getProperty(propertyName, 0);
	}


	/**
	 * Gets the value of the given instance of a property.
	 * @param propertyName - the property to get 
	 * @param pos - the instance position.  This is the zero-offset instance of this property name
	 * @return the string value of the property, null if none
	 */
	public String getProperty(String propertyName, int pos) {
		if(propertyName.charAt(0)!='/' || propertyName.indexOf('/')==propertyName.lastIndexOf('/'))
			throw new RuntimeException(new ErrorMessage("INMUTE0008",propertyName).getMessage());
		lock.readLock().lock();
		try {
			ArrayList<PropertyValue> pi = properties.get(propertyName);
			if(pi==null || pos<0 || pos>=pi.size()) return null;
			PropertyValue pv = pi.get(pos);
			return makeValue(pv.getTextValue());
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * Gets the value for an attribute for a given property.
	 * 
	 * @param propertyName property to query
	 * @param pos ordinal of instance of property
	 * @param attribute the attribute name
	 * @return the value of that attribute and property in the XML stream, null if none
	 */
	public String getPropertyAttribute(String propertyName, int pos, String attribute) {
		if(propertyName.charAt(0)!='/' || propertyName.indexOf('/')==propertyName.lastIndexOf('/'))
			throw new RuntimeException(new ErrorMessage("INMUTE0008",propertyName).getMessage());
		lock.readLock().lock();
		try {
			ArrayList<PropertyValue> pi = properties.get(propertyName);
			if(pi==null || pos<0 || pos>=pi.size()) return null;
			PropertyValue pv = pi.get(pos);
			Map<String,String> attrs = pv.getAttributes();
			return attrs==null ? null : attrs.get(attribute);
		} finally {
			lock.readLock().unlock();
		}

	}

	public Map<String, String> getPropertyAttribute(String propertyName, int pos) {
		if(propertyName.charAt(0)!='/' || propertyName.indexOf('/')==propertyName.lastIndexOf('/'))
			throw new RuntimeException(new ErrorMessage("INMUTE0008",propertyName).getMessage());
		lock.readLock().lock();
		try {
			ArrayList<PropertyValue> pi = properties.get(propertyName);
			if(pi==null || pos<0 || pos>=pi.size()) return null;
			PropertyValue pv = pi.get(pos);
			// This returns the map held by the property, not a copy, and it may be null for values
			// added without attributes.
			return pv.getAttributes();
		} finally {
			lock.readLock().unlock();
		}

	}

	/**
	 * Adds another property name/value pair to the properties list.
	 * 
	 * @param propertyName to get
	 * @param value the property value
	 */
	public void setProperty(String propertyName, String value) {
		setProperty(propertyName, value, null);
	}

	/**
	 * Sets a property value with the given attributes.
	 * 
	 * @param propertyName
	 * @param value
	 * @param attrs
	 */
	public void setProperty(String propertyName, String value, Map<String,String> attrs) {
		lock.writeLock().lock();
		try{
			ArrayList<PropertyValue> pi = properties.get(propertyName);
			if(pi==null) properties.put(propertyName,(pi=new ArrayList<PropertyValue>()));
			// The value is trimmed and must not be null. Calling setProperty again adds another
			// instance rather than replacing the existing one.
			pi.add(new PropertyValue(attrs,value.trim()));
			modified=true;
		} finally {
			lock.writeLock().unlock();
		}
	}


	/**
	 * Only the first instance is changed, and the value is not trimmed. The name must already
	 * exist, or INMUTE0009 is thrown. modified is set only when the text actually changes.
	 */
	public void replaceProperty(String propertyName, String value) {
		lock.writeLock().lock();
		try{
			ArrayList<PropertyValue> pi = properties.get(propertyName);
			if(pi==null) throw new RuntimeException(new ErrorMessage("INMUTE0009",propertyName).getMessage());
			// A key is never mapped to an empty list, because removal drops the whole key.
			PropertyValue pv = pi.get(0);
			if(pv.getTextValue()==null || !pv.getTextValue().equals(value)) {
				pv.setTextValue(value);
				modified=true;
			}
		} finally {
			lock.writeLock().unlock();
		}
	}
	

	/**
	 * Removes this property name from the list
	 * @param propertyName to remove
	 */
	public void removeProperty(String propertyName) {		
		lock.writeLock().lock();
		try {
			// getPropertyCount takes the read lock while the write lock is held, which
			// ReentrantReadWriteLock allows. It also throws for a name without a second '/'.
			if(getPropertyCount(propertyName)>0) {		
				properties.remove(propertyName);
				modified=true;
			}
		} finally {
			lock.writeLock().unlock();
		}		
	}

	/**
	 * Retrieve an iterator from the HashMap property of property name strings
	 * @return an iterator for this Hashmap of property names
	 */
	public Iterator<String> keyIterator() {
		lock.readLock().lock();
		try {
			return new ArrayList<String>(properties.keySet()).iterator();
		} finally {
			lock.readLock().unlock();
		}

	}

	/**
	 * Replaces each $$propertyName$$ reference in the value with the value of that property.
	 */
	private String makeValue(String value) {
		if(value==null) return null;
		int startPos=value.indexOf(PARAM_DELIMITER);
		// Each substitution rescans from the start, so references inside substituted values are
		// expanded too. For example, "x$$/a/c$$y" with /a/c = "1" becomes "x1y". An empty name
		// ("$$$$") or an unclosed delimiter throws INMUTE0001, and an unknown name throws
		// INMUTE0002.
		while(startPos>=0) {
			int endPos=value.indexOf(PARAM_DELIMITER,startPos+PARAM_DELIMITER.length());
			if(endPos<=startPos+PARAM_DELIMITER.length())
				throw new RuntimeException(new ErrorMessage("INMUTE0001").getMessage());
			String parmName=value.substring(startPos+PARAM_DELIMITER.length(),endPos);
			String parmValue=getProperty(parmName);
			if(parmValue==null)
				throw new RuntimeException(new ErrorMessage("INMUTE0002",parmName).getMessage());
			value=value.substring(0,startPos)+parmValue+value.substring(endPos+PARAM_DELIMITER.length());
			startPos=value.indexOf(PARAM_DELIMITER);
		}
		return value;
	}

	private Map<String, String> getPropertyAttributes(String propertyName, int pos) {
		lock.readLock().lock();
		try{
			ArrayList<PropertyValue> pi = properties.get(propertyName);
			if(pi==null || pos<0 || pos>=pi.size()) return null;
			PropertyValue pv = pi.get(pos);
			return pv.getAttributes();
		} finally {
			lock.readLock().unlock();
		}
	}


	/**
	 * Sets the attributes of each property value to the given map
	 * @param attributes - map of attributes (name/value pairs)
	 */
	public void setPropertyAttributesToAll(Map<String,String> attributes) {
		lock.writeLock().lock();
		try {
			for(Object ps: properties.keySet()) {
				ArrayList<PropertyValue> pinstance=properties.get(ps);
				for(PropertyValue pValue: pinstance) {
					if(pValue.attributes==null) pValue.attributes=new HashMap<String,String>();
					for(Entry<String,String> entry: attributes.entrySet()) 
						pValue.getAttributes().put(entry.getKey(),entry.getValue());
				}
			}
			// modified is set even when there are no properties. Attributes of the same name are
			// overwritten.
			modified=true;
		} finally {
			lock.writeLock().unlock();
		}

	}

	/**
	 * Returns a map of all properties, where the map key is the property name and 
	 * the map value is the number of instances of that property found in the
	 * XML stream
	 */
	public Map<String,Integer> getAllProperties() {
		// The result is filled under the read lock and is independent of the property map
		// afterwards.
		Map<String,Integer> result = new HashMap<String,Integer>();
		lock.readLock().lock();
		try {
			for(Entry<String,ArrayList<PropertyValue>> entry: properties.entrySet()) 
				result.put(entry.getKey(), entry.getValue().size());
		} finally {
			lock.readLock().unlock();
		}
		return result;
	}


	private static class PropertyValue {
		private Map<String,String> attributes;
		private String textValue;

		PropertyValue(Map<String, String> attributes, String textValue) {
			this.attributes=attributes;
			this.textValue=textValue;
		}

		public Map<String, String> getAttributes() {
			return attributes;
		}

		public String getTextValue() {
			return textValue;
		}

		public void setTextValue(String textValue) {
			this.textValue=textValue;
		}
	}


	private static class ElementDescriptor {

		private ElementDescriptor(String name, HashMap<String,String> attributes, int flags) {
			name_=name;
			attributes_=attributes;
			textContent_="";
			flags_=flags;
		}

		private String name_;

		private HashMap<String,String> attributes_;

		private String textContent_;

		private int flags_;

	}


	private static class XMLPropertyParser extends DefaultHandler {

		private static final int NONE=0;
		private static final int HAS_CHILDREN=1;
		private static final int HAS_TEXT=2;
		private static final int HAS_ATTRIBUTES=4;
		private static final int HAS_CONTENT=HAS_TEXT+HAS_ATTRIBUTES;

		private Stack<ElementDescriptor> stack = new Stack<ElementDescriptor>();

		private XMLProperties props;


		public XMLPropertyParser(XMLProperties props) {
			this.props=props;		
		}


		/**
		 * Constructs the current XML path from the element stack
		 */
		public String getCurrentPath() {

			// The stack is walked from bottom to top, so the root comes first. A stack holding
			// [myProps, p] gives "/myProps/p".
			StringBuilder path = new StringBuilder();

			for(int i=0;i<stack.size();i++) {
				ElementDescriptor pd=stack.elementAt(i);
				path.append("/"+pd.name_);				
			}
			return path.toString();
		}

		// SAX start element handler - collects the attributes and pushes the element onto the stack.
		// Elements with a namespace are rejected.
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if(uri!=null && uri.length()>0)
				parseError(new ErrorMessage("INMUTE0004").getMessage());

			HashMap<String,String> attrs = new HashMap<String,String>();

			// fill up the attributes from the XML stream	     
			for(int i=0;i<attributes.getLength();i++)
				attrs.put(attributes.getLocalName(i),attributes.getValue(i));

			// push the new element onto the stack				
			push(localName,attrs);
		}

		// if we have attributes or have text content, take the text, properties and attributes, and add them to the
		// main list of properties.
		@Override
		public void endElement(String namespaceURI, String localName, String qName) {
			int flags = currentFlags();

			// Only elements with text or attributes become properties. An element that has only
			// children, or that is empty, like <p/>, is not stored.
			if((flags&HAS_CONTENT)!=0) {				
				// The path must be built before pop(), because it includes the element being
				// closed.
				String currentPath = getCurrentPath();
				ElementDescriptor desc = peek();				
				props.setProperty(currentPath,desc.textContent_,desc.attributes_);
			}
			pop();
		}

		// SAX characters handler - add to previous character data read;
		// text is only kept for leaf elements below the root element.
		@Override
		public void characters(char[] chars, int start, int len) {		
			int flags = currentFlags();

			// Text is dropped once the element has a child, and also for the root itself (stack
			// depth 1). Only leaf elements below the root keep text.
			if((flags&HAS_CHILDREN)!=0  || elementIndex()==1) return;

			ElementDescriptor desc = peek();

			if(desc==null) return;

			// SAX may deliver one text node in several chunks, so the chunks are appended.
			// Whitespace alone still sets HAS_TEXT, so it stores the element with an empty trimmed
			// value.
			desc.textContent_+=new String(chars.clone(),start,len);		

			desc.flags_|=HAS_TEXT;
		}

		private void push(String localName, HashMap<String,String> attributes) {
			// Marks the parent before the child is pushed, so that later text of the parent is
			// ignored.
			setFlags(HAS_CHILDREN);
			int flags=attributes.isEmpty()? NONE : HAS_ATTRIBUTES;			
			stack.push(new ElementDescriptor(localName,attributes,flags));
		}

		private ElementDescriptor peek() {		
			return stack.peek();
		}

		private void pop() {
			stack.pop();
		}

		private int currentFlags() {
			if(stack.empty()) return NONE;		
			return peek().flags_;
		}

		private void setFlags(int flagsToSet) {
			if(stack.empty()) return;
			ElementDescriptor descriptor = peek();
			descriptor.flags_|=flagsToSet;
		}

		private int elementIndex() {
			return stack.size();
		}

		private void parseError(String msg) throws SAXException {
			throw new SAXException(new ErrorMessage("INMUTE0005",msg).getMessage());
		}

	}


	/**
	 * Convert attributes (list of name/value pairs) to a string.  If
	 * there are no attributes, this method returns empty string.
	 * 
	 * @param attrs - list of attributes (name/value pairs).
	 * @return string of attrs in the form " name='value'" (note leading space).  If no attrs, returns empty string
	 */
	private String attributesToString(Map<String,String> attrs) {
		if(attrs==null || attrs.isEmpty())
			return "";
		else {
			StringBuffer sb = new StringBuffer();
			Set<Entry<String,String>> entrySet = attrs.entrySet();
			for(Entry<String,String> entry: entrySet) {
				sb.append(' ');
				sb.append(entry.getKey());
				sb.append("='");
				// Only the values are escaped; keys are written as they are.
				sb.append(StringEscapeUtils.escapeXml(entry.getValue()));
				sb.append('\'');
			}
			return sb.toString();
		}
	}

	private String openElement(List<String> elementNames, String name, boolean isRoot, Map<String,String> attributes) {
		if(!isRoot) 
			elementNames.add(name);
		return "<"+name+attributesToString(attributes)+">"; // no space between name and attributes, because attributes has leading blank
	}

	private String closeElement(List<String> elementNames, String name, boolean isRoot) {
		// The name argument is ignored for non-root elements; the most recently opened name is
		// closed.
		if(!isRoot) name = elementNames.remove(elementNames.size()-1);
		return "</"+name+">";
	}

	/**
	 * Gives depth+1 levels of four spaces. Callers call it after closeElement removes a name and
	 * before openElement adds one, so an element's open and close tags line up.
	 */
	private String indent(List<String> elementNames) {
		StringBuffer sb = new StringBuffer("    ");
		for(int i=0; i<elementNames.size(); i++) sb.append("    ");
		return sb.toString();
	}

	/**
	 * Returns the length of the common prefix. For example, [a,b,c] against [a,x] gives 1.
	 */
	private int compareElementNameLists(List<String> elementNames, List<String> list) {
		int numEqual = 0;
		int len = (elementNames.size()>list.size())? list.size():elementNames.size();
		for(int i=0; i<len; i++) {
			if(!list.get(i).equals(elementNames.get(i))) break;
			numEqual++;
		}
		return numEqual;
	}


	/**
	 * elementNames holds the elements currently open below the root. This closes those not shared
	 * with the new path, opens the missing ones (attributes go only on the last), then writes the
	 * value. For example, with [a,b] open and elems [a,c], b is closed and c is opened.
	 */
	private String elementValue(List<String> elementNames, String[] elems, String value, Map<String,String> attributes) {
		StringBuffer sb = new StringBuffer();
		List<String> list = Arrays.asList(elems);

		int numEqual = compareElementNameLists(elementNames, list); // returns amount that matches between the two lists

		if(numEqual < elementNames.size()) {
			int numDiff = elementNames.size() - numEqual;
			for(int i=0; i<numDiff; i++) {
				String closeTag = closeElement(elementNames, "?", false);
				sb.append(indent(elementNames));
				sb.append(closeTag);
				sb.append('\n');
			}
		}

		int numDiff = elems.length - numEqual;
		for(int i=0; i<numDiff; i++) {
			sb.append(indent(elementNames));
			sb.append(openElement(elementNames, elems[numEqual+i], false, (i==numDiff-1)? attributes : null));
			sb.append('\n');
		}

		// The path equals the open path, so this is another instance of the same property. The
		// leaf is closed and reopened so that each instance becomes its own element.
		if(numEqual==elementNames.size()&&numDiff==0) {
			String closeTag = closeElement(elementNames, "?", false);
			sb.append(indent(elementNames));
			sb.append(closeTag);
			sb.append('\n');
			sb.append(indent(elementNames));
			sb.append(openElement(elementNames, elems[elems.length-1], false, attributes));
			sb.append('\n');
		}

		if(value.length()!=0) {
			sb.append(indent(elementNames));
			sb.append(StringEscapeUtils.escapeXml(value));
			sb.append('\n');
		}

		return sb.toString();
	}

	/**
	 * Converts the properties to an XML string
	 * @return an XML equivalent of the properties map
	 */
	private String toXmlString() {
		if(properties.keySet().isEmpty()) return "";

		// collect the keys from the map and sort them
		ArrayList<String> keyList = new ArrayList<String>(properties.keySet());
		Collections.sort(keyList);      	
		String[] keys = keyList.toArray(new String[keyList.size()]);
		// The root element name comes from the first sorted key, and postSlash is reused for every
		// key, so all keys are assumed to share that same first segment. For example,
		// "/myProps/a/b" gives docName "myProps", postSlash 9 and elems ["a","b"]. A first key
		// with only one '/' makes indexOf return -1, and substring then throws.
		int index = keys[0].indexOf('/',1);
		String docName = keys[0].substring(1,index);
		int postSlash = index+1;
		StringBuffer sb = new StringBuffer();
		List<String> elementNames = new ArrayList<String>();
		sb.append(openElement(elementNames, docName,true,null));
		sb.append('\n');
		for(int i=0; i<keys.length; i++){
			// getProperty expands $$ references, so the saved XML holds the resolved values and
			// not the references.
			String[] elems = keys[i].substring(postSlash).split("/");
			for(int n=0; n<getPropertyCount(keys[i]); n++) {				
				sb.append(elementValue(elementNames, elems, getProperty(keys[i],n),
						               getPropertyAttributes(keys[i],n)));
			}
		}
		while(!elementNames.isEmpty()) {
			String closeTag = closeElement(elementNames, "?", false);
			sb.append(indent(elementNames));
			sb.append(closeTag);
			sb.append('\n');
		}
		sb.append(closeElement(elementNames,docName,true));
		sb.append('\n');
		return sb.toString();
	}

	/**
	 * Saves the XML stream to a file
	 * @param propertyFile - the file to write
	 * @throws IOException if error in writing
	 */
	public void saveProperties(File propertyFile) throws IOException {

		FileOutputStream outputStream = new FileOutputStream(propertyFile);

		// The other overload closes the stream it is given.
		saveProperties(outputStream);

	}

	/**
	 * Saves the XML stream to an OutputStream
	 * @param outputStream - the output stream
	 * @throws IOException if error in writing
	 */
	public void saveProperties(OutputStream outputStream) throws IOException {

		// The write lock is held for the whole save. toXmlString reads through getProperty, which
		// re-enters the lock as a read lock.
		lock.writeLock().lock();

		try {
			// An empty property set writes nothing at all, not even the header, but the stream is
			// still closed.
			try {
				if(!properties.isEmpty()) {
					outputStream.write(XML_HEADER.getBytes("UTF-8"));
					outputStream.write(toXmlString().getBytes("UTF-8"));
				}
			} finally {
				outputStream.close();
			}
			modified=false;
		} finally {
			lock.writeLock().unlock();
		}
	}


	/**
	 * This lets subclasses group several calls under the same lock.
	 */
	protected ReadWriteLock getLock() {
		return lock;
	}


}
