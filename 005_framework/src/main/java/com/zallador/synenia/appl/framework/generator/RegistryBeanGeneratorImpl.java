/*
 * Produces Java source text for a registry object type by running an XQuery on the registry's
 * read-only XQuery connection. generate binds the type name, both package names and a list of
 * method names to skip, then reads the query's single XML result. In that result, each source
 * element carries a type, name and package and holds the code as its text. getSkippedMethods
 * builds that skip list from the annotated getters of a predefined standard bean class, after
 * resolving a virtual type to its base type. Every failure is logged and rethrown as
 * CSAppFrameworkException, and a result without a base interface name is rejected.
 */
package com.zallador.synenia.appl.framework.generator;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;
import com.synenia.jaxr.util.JaxrTypeUtil;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Classification;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.FileAttribute;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Relationship;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;
import com.zallador.util.messages.ErrorMessage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;
import javax.xml.xquery.XQConnection;
import javax.xml.xquery.XQExpression;
import javax.xml.xquery.XQItem;
import javax.xml.xquery.XQResultSequence;
import javax.xml.xquery.XQSequence;

import org.apache.log4j.Logger;

public class RegistryBeanGeneratorImpl implements RegistryBeanGenerator {

	private static Logger logger = Logger
			.getLogger(RegistryBeanGeneratorImpl.class);

	/**
	 * Ends with a dot so that appending a simple type name gives a fully qualified class name,
	 * such as "...standard.Service".
	 */
	private static final String STANDARD_PACKAGE = "com.zallador.synenia.appl.framework.beans.standard.";

	private final SyneNiaConnection connection;

	public RegistryBeanGeneratorImpl(SyneNiaConnection connection) {
		this.connection = connection;
	}

	@Override
	public Map<ResultType, String> generate(String objectType,
			String interfacePackage, String implementationPackage)
			throws CSAppFrameworkException {

		if (logger.isDebugEnabled()) {
			logger.debug("RegistryBeanGeneratorImpl.generate() objectType = "
					+ objectType + " , interfacePackage = " + interfacePackage
					+ " , implementationPackage = " + implementationPackage);
		}

		Map<ResultType, String> generatorResult = new HashMap<ResultType, String>();
		try {

			// The query text must declare the external variables object-type, interface-package,
			// implementation-package and skip-methods bound below.
			String query = com.zallador.synenia.appl.framework.generator.Queries
					.get();

			XQConnection readonlyXQConnection = connection
					.getReadonlyXQConnection();

			XQExpression expression = readonlyXQConnection.createExpression();
			XQSequence skipMethods = null;
			XQResultSequence queryResult = null;
			try {

			expression.bindString(new QName("object-type"), objectType, null);
			expression.bindString(new QName("interface-package"),
					interfacePackage, null);
			expression.bindString(new QName("implementation-package"),
					implementationPackage, null);

			ArrayList<XQItem> items = new ArrayList<XQItem>();

			// Each skipped name becomes one XQuery string item; for a type that is not predefined
			// the list is empty and the sequence has no items.
			for (String methodName : getSkippedMethods(objectType)) {
				items.add(readonlyXQConnection.createItemFromString(methodName,
						null));
			}

			skipMethods = readonlyXQConnection
					.createSequence(items.iterator());
			// Puts the sequence cursor before its first item so the binding starts from the
			// beginning.
			skipMethods.beforeFirst(); // Reset the iterator on skipMethods
			expression.bindSequence(new QName("skip-methods"), skipMethods);

			queryResult = expression.executeQuery(query);

			if (queryResult.next()) {
				XMLStreamReader xmlr = queryResult.getItemAsStream();
				// The result must start at a "java" element; otherwise require throws and the
				// whole call fails as CSAppFrameworkException.
				xmlr.require(XMLStreamConstants.START_ELEMENT, null, "java");
				// Loops while the cursor sits on a start element; the closing "java" tag ends it.
				for (int eventType = xmlr.next(); eventType == XMLStreamConstants.START_ELEMENT; eventType = xmlr
						.nextTag()) {
					xmlr.require(XMLStreamConstants.START_ELEMENT, null,
							"source");

					String type = xmlr.getAttributeValue(null, "type");
					String name = xmlr.getAttributeValue(null, "name");
					String pack = xmlr.getAttributeValue(null, "package");

					// getElementText leaves the cursor on the source end tag, and nextTag then
					// moves past whitespace to the next source or to the end of "java".
					String code = xmlr.getElementText();

					// Only the two base entries record a package; package attributes on virtual
					// entries are ignored, and unknown type values are dropped. A repeated type
					// overwrites its earlier entry.
					if (type.equals("BASE_TYPE_INTERFACE")) {
						logCode(ResultType.BASE_TYPE_INTERFACE, code);
						generatorResult.put(ResultType.BASE_TYPE_INTERFACE,
								code);
						generatorResult.put(
								ResultType.BASE_TYPE_INTERFACE_NAME, name);
						generatorResult.put(ResultType.INTERFACE_PACKAGE, pack);
					} else if (type.equals("BASE_TYPE_IMPLEMENTATION")) {
						logCode(ResultType.BASE_TYPE_IMPLEMENTATION, code);
						generatorResult.put(
								ResultType.BASE_TYPE_IMPLEMENTATION, code);
						generatorResult.put(
								ResultType.BASE_TYPE_IMPLEMENTATION_NAME, name);
						generatorResult.put(
								ResultType.IMPLEMENTATION_PACKAGE, pack);
					} else if (type.equals("VIRTUAL_TYPE_INTERFACE")) {
						logCode(ResultType.VIRTUAL_TYPE_INTERFACE, code);
						generatorResult.put(ResultType.VIRTUAL_TYPE_INTERFACE,
								code);
						generatorResult.put(
								ResultType.VIRTUAL_TYPE_INTERFACE_NAME, name);
					} else if (type.equals("VIRTUAL_TYPE_IMPLEMENTATION")) {
						logCode(ResultType.VIRTUAL_TYPE_IMPLEMENTATION, code);
						generatorResult.put(
								ResultType.VIRTUAL_TYPE_IMPLEMENTATION, code);
						generatorResult.put(
								ResultType.VIRTUAL_TYPE_IMPLEMENTATION_NAME,
								name);
					}

				}
			}

			} finally {
				// Closed in reverse order of creation; the read-only XQConnection itself stays
				// open.
				if (queryResult != null)
					queryResult.close();
				if (skipMethods != null)
					skipMethods.close();
				expression.close();
			}
		} catch (Exception e) {
			// Catches every failure, including a missing standard bean class and XML stream
			// errors, and keeps it as the cause.
			logger.error("Error while generating source code artifacts.", e);
			throw new CSAppFrameworkException(e.getMessage(), e);
		}

		// checking
		if (generatorResult.get(ResultType.BASE_TYPE_INTERFACE_NAME) == null)
			throw new CSAppFrameworkException(new ErrorMessage(
					"INMAFE0204", new Object[] {objectType}).
					getMessage(this.connection.getErrorMessageLocale()));

		// The check above runs outside the try, so an empty query result gives INMAFE0204 in the
		// connection's error locale instead of a wrapped exception.
		return generatorResult;
	}

	private Collection<String> getSkippedMethods(String objectType)
			throws Exception {

		if (logger.isDebugEnabled())
			logger.debug("RegistryBeanGeneratorImpl.getSkippedMessages("
					+ objectType + ")");

		SyneNiaQueryManager cqm = (SyneNiaQueryManager) connection
				.getRegistryService().getBusinessQueryManager();

		// td can be null; then the name is used as given.
		SyneNiaTypeDescription td = cqm.getTypeDescription(objectType);

		if (td != null && td.isVirtualType())
			objectType = ((SyneNiaVirtualTypeDescription) td).getBaseType()
					.getConcept().getValue();

		ArrayList<String> result = new ArrayList<String>();

		// Only predefined JAXR types have a standard bean class; for any other type nothing is
		// skipped.
		if (JaxrTypeUtil.isPredefinedJaxrType(objectType)) {
			if ("Package".equals(objectType))
				// the JAXR type Package corresponds to the
				// SyneNia object type RegistryPackage
				objectType = "RegistryPackage";

			// A missing class throws ClassNotFoundException, which generate wraps.
			Class<?> clazz = Class.forName(STANDARD_PACKAGE + objectType);
			for (Method m : clazz.getMethods()) {
				String methodName = m.getName();

				// getMethods also returns inherited public methods, so annotated getters of
				// superclasses count too.
				if ((m.isAnnotationPresent(Slot.class)
						|| m.isAnnotationPresent(Relationship.class)
						|| m.isAnnotationPresent(Classification.class) || m
							.isAnnotationPresent(FileAttribute.class))
						&& methodName.startsWith("get")) {

					// Drops the "get" prefix: getName becomes "Name".
					result.add(methodName.substring(3));
				}
			}
			// Service also skips "Key", which needs no annotated getter.
			if ("Service".equals(objectType))
				result.add("Key");
		}

		return (result);
	}

	/**
	 * Builds and writes nothing unless debug logging is on.
	 */
	private void logCode(ResultType resultType, String code) {
		if (logger.isDebugEnabled()) {
			logger.debug("Generated " + resultType + ":");
			logger.debug(code);
		}
	}
}
