/*
 * Decides whether a policy applies to a registry object, and checks uploaded rule artifacts before
 * they are used. isPolicyApplicableForRO chains three tests: the object is not the policy's own
 * JAXR object, the organization scoping holds, and the policy's condition list passes under AND or
 * OR over classification, name and description matches. verifyActionRule picks a check from the
 * rule type concept's key: a file-name suffix check for one key, and for another a scan of the
 * rule's repository item as a zip. That scan indexes its files, including files inside bundled
 * jars, reads the executable class name from a properties file and requires the matching .class
 * entry. Failures become PolicyException with messages localized to the connection's error-message
 * locale.
 */
package com.zallador.synenia.policy;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyCondition;
import com.zallador.synenia.policy.model.Condition;
import com.zallador.synenia.policy.model.ConditionOperator;
import com.zallador.util.messages.ErrorMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.activation.DataHandler;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class PolicyVerifier {

	/**
	 * Used only when the action properties file is absent from the archive.
	 */
	private static final String RULE_ASSERTION_PROPERTIES_FILE_NAME = "META-INF/assertion.properties";

	private static final String RULE_ACTION_PROPERTIES_FILE_NAME = "META-INF/action.properties";

	/**
	 * Property whose value is the fully qualified executable class name; it is later turned into a
	 * zip entry path.
	 */
	private static final String RULE_JAVA_CLASS_KEY_NAME = "com.zallador.synenia.policy.rule.class";

	private static final String GROOVY_EXTENSION = ".groovy";

	private static final String STR_JAR_EXTENSION = ".jar";
	
	/**
	 * Matched with a plain startsWith, so any entry path beginning with these letters qualifies,
	 * e.g. both "lib/x.jar" and "library/x.jar".
	 */
	private static final String STR_LIB = "lib";

	private static final Logger logger = Logger.getLogger(PolicyVerifier.class);

	public static boolean isPolicyApplicableForRO(Policy policy,
			RegistryObject regObj) throws JAXRException, PolicyException {

		// Uses reference inequality, so a policy is never applied to its own JAXR object. Because
		// && short-circuits, condition evaluation only runs after the organization scoping has
		// passed.
		return (policy.getJAXRObject() != regObj
				&& doesPolicySatisfyOrgScoping(policy, regObj) && doesROSatisfyPolicyCondition(
					policy.getApplicableCondition(), regObj));

	}

	private static boolean doesPolicySatisfyOrgScoping(Policy policy,
			RegistryObject regObj) throws JAXRException {

		Organization appliedObjectSubmittingOrg = regObj.getSubmittingOrganization();

		Organization policySubmittingOrg = policy.getJAXRObject()
				.getSubmittingOrganization();

		// Global policies skip the organization test. Otherwise both submitting organizations must
		// be non-null and equal, so an object with no submitting organization only matches global
		// policies.
		return (policy.isGlobal() || (policySubmittingOrg != null
				&& appliedObjectSubmittingOrg != null && appliedObjectSubmittingOrg.equals(policySubmittingOrg)));

	}

	private static boolean doesROSatisfyPolicyCondition(
			PolicyCondition applicableCondition, RegistryObject regObj)
			throws JAXRException, PolicyException {

		if (applicableCondition != null) {
			List<Condition> conditions = applicableCondition.getConditions();
			// The flag on the condition decides whether every listed condition must hold or any
			// one is enough.
			if (applicableCondition.usesAndOperator()) {
				return doesSatisfyAnd(regObj, conditions);
			} else {
				return doesSatisfyOr(regObj, conditions);
			}
		}
		// If there is no applicable condition then a policy is applicable for
		// all the objects.
		return true;

	}

	/**
	 * Returns true at the first satisfied condition. Element names other than Classification, Name
	 * and Description are skipped, so an empty list, or one holding only such names, yields false.
	 */
	private static boolean doesSatisfyOr(RegistryObject regObj,
			List<Condition> conditions) throws JAXRException {

		for (Condition condition : conditions) {

			if ("Classification".equals(condition.getElementName())) {

				boolean isConditionSatisfied = doesROSatisfyClassificationCondition(
						regObj, condition);
				if (isConditionSatisfied)
					return true;

			} else if ("Name".equals(condition.getElementName())) {

				boolean isNameConditionSatisfied = doesROSatisfyNameDescriptionCondition(
						regObj.getName(), condition);

				if (isNameConditionSatisfied)
					return true;

			} else if ("Description".equals(condition.getElementName())) {

				boolean isDescriptionConditionSatisfied = doesROSatisfyNameDescriptionCondition(
						regObj.getDescription(), condition);

				if (isDescriptionConditionSatisfied)
					return true;

			}
		}
		return false;
	}

	/**
	 * Returns false at the first failed condition. Unrecognized element names are skipped, so an
	 * empty list, or one holding only such names, yields true.
	 */
	private static boolean doesSatisfyAnd(RegistryObject regObj,
			List<Condition> conditions) throws JAXRException {

		for (Condition condition : conditions) {

			if ("Classification".equals(condition.getElementName())) {

				boolean isConditionSatisfied = doesROSatisfyClassificationCondition(
						regObj, condition);
				if (!isConditionSatisfied) {
					return false;
				}

			} else if ("Name".equals(condition.getElementName())) {

				boolean isNameConditionSatisfied = doesROSatisfyNameDescriptionCondition(
						regObj.getName(), condition);

				if (!isNameConditionSatisfied) {
					return false;
				}

			} else if ("Description".equals(condition.getElementName())) {

				boolean isDescriptionConditionSatisfied = doesROSatisfyNameDescriptionCondition(
						regObj.getDescription(), condition);

				if (!isDescriptionConditionSatisfied) {
					return false;
				}

			}
		}

		return true;
	}

	private static boolean doesROSatisfyNameDescriptionCondition(
			InternationalString nameOrDescription, Condition condition)
			throws JAXRException {

		boolean isConditionSatisfied = false;
		// A null name or description never satisfies any operator, not even NOT_EQUALS.
		if (nameOrDescription != null) {
			Collection localizedStrings = nameOrDescription.getLocalizedStrings();

			String value = (String) condition.getValue();
			// Both sides are upper-cased with the default locale, so every comparison below
			// ignores case: "orders" matches a localized value "Orders".
			String valueInUpperCase = value.toUpperCase();
			// The object's string counts as matching if any one of its localized values meets the
			// operator.
			for (Iterator it = localizedStrings.iterator(); it.hasNext();) {
				LocalizedString ls = (LocalizedString) it.next();
				String localStringValue = ls.getValue();
				if (localStringValue != null) {
					String localStringInUpperCase = localStringValue.toUpperCase();
					// An empty condition value makes EQUALS match any non-null localized value:
					// value "" against a name "Orders" gives true.
					if (ConditionOperator.EQUALS.equals(condition.getOperator())
							&& (localStringInUpperCase.equals(valueInUpperCase) || valueInUpperCase.isEmpty())) {
						isConditionSatisfied = true;
						break;
					} else if (ConditionOperator.NOT_EQUALS.equals(condition.getOperator())
							&& !localStringInUpperCase.equals(valueInUpperCase)) {
						isConditionSatisfied = true;
						break;
					} else if (ConditionOperator.CONTAINS.equals(condition.getOperator())
							&& localStringInUpperCase.contains(valueInUpperCase)) {
						isConditionSatisfied = true;
						break;
					} else if (ConditionOperator.STARTS_WITH.equals(condition.getOperator())
							&& localStringInUpperCase.startsWith(valueInUpperCase)) {
						isConditionSatisfied = true;
						break;
					}
				}

			}
		}
		return isConditionSatisfied;
	}

	private static boolean doesROSatisfyClassificationCondition(
			RegistryObject regObj, Condition condition) throws JAXRException {
		Collection classifications = regObj.getClassifications();
		Iterator iter = classifications.iterator();
		while (iter.hasNext()) {
			// The condition's value must be a Classification. The first object classification that
			// is equivalent to it ends the search with true.
			Classification roClassification = (Classification) iter.next();
			Classification classificationFromCondition = (Classification) condition
					.getValue();
			if (areClassificationsEquivalent(roClassification,
					classificationFromCondition)) {
				return true;
			}
		}
		return false;
	}

	private static boolean areClassificationsEquivalent(
			Classification roClassification,
			Classification classificationFromCondition) throws JAXRException {
		// External and internal classifications never match each other. Two external ones match on
		// an equal scheme and an equal value; two internal ones match on an equal concept.
		if (roClassification.isExternal()) {
			if (!classificationFromCondition.isExternal()) {
				return false;
			}
			ClassificationScheme classificationScheme = roClassification
					.getClassificationScheme();
			String value = roClassification.getValue();
			if (classificationScheme != null
					&& classificationScheme.equals(classificationFromCondition
							.getClassificationScheme()) && value != null
					&& value.equals(classificationFromCondition.getValue())) {
				return true;
			}

		} else {

			if (classificationFromCondition.isExternal()) {
				return false;
			}

			Concept concept = roClassification.getConcept();
			if (concept != null
					&& concept.equals(classificationFromCondition.getConcept())) {
				return true;
			}
		}
		return false;
	}

	public static final void verifyActionRule(ExtrinsicObject rule, Concept ruleType)
			throws PolicyException, JAXRException {
		// Rule type keys other than these two return without any check.
		if ("uddi:3ed21178-750a-11dd-b203-806df36d1ef5"
				.equals(ruleType.getKey().getId())) {
			verifyJavaAction(rule);
		} else if ("uddi:461f4518-750a-11dd-b203-8d6cb02617e7"
				.equals(ruleType.getKey().getId())) {
			verifyGroovyAction(rule);
		}
	}

	private static void verifyGroovyAction(ExtrinsicObject rule)
			throws PolicyException, JAXRException {
		String fileName = rule.getName().getValue();
		// The suffix test is case-sensitive, so "rule.GROOVY" is rejected.
		if (!fileName.endsWith(GROOVY_EXTENSION)) {
			throw new PolicyException(
					new ErrorMessage("INMPEE0073", new Object[] { fileName })
							.getMessage(getLoggedInUserLocale(rule)));
		}
	}

	private static void verifyJavaAction(ExtrinsicObject extObj)
			throws PolicyException, JAXRException {
		try {
			// The whole repository item is buffered in memory before unzipping. The stream is
			// closed in finally even when reading fails.
			DataHandler dh = extObj.getRepositoryItem();
			InputStream inputStream = dh.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				readInputStream(inputStream, baos);
			} finally {
				inputStream.close();
			}
			byte[] content = baos.toByteArray();

			Map<String, byte[]> loadeZipFileContents = loadZipFileContents(content);

			/*
			 * Look up the rule properties file action.properties by name, as
			 * the order of entries in a zip file is not fixed. Fall back to
			 * assertion.properties if action.properties is not present.
			 */
			byte[] data = loadeZipFileContents
					.get(RULE_ACTION_PROPERTIES_FILE_NAME);
			if (data == null) {
				data = loadeZipFileContents
						.get(RULE_ASSERTION_PROPERTIES_FILE_NAME);
			}

			if (logger.isDebugEnabled()) {
				logger.debug("Searching for assertion.props file ....");
			}

			// Throws when neither properties file was found, so props.load never receives null.
			handleMissingRulePropertyFile(extObj, data);

			Properties props = new Properties();
			try {
				props.load(new ByteArrayInputStream(data));
			} catch (IOException e) {
				throw new PolicyException(e);
			}

			String executableClassName = props
					.getProperty(RULE_JAVA_CLASS_KEY_NAME);

			if (logger.isDebugEnabled()) {
				logger.debug("Loading executable classname ...."
						+ executableClassName);
			}

			// A properties file without the class key yields the same message code as a missing
			// properties file.
			handleInvalidJavaZipFile(extObj, executableClassName);

			// For example "a.b.MyRule" becomes "a/b/MyRule.class". It is looked up in the merged
			// map, so the class may sit in the archive itself or inside a bundled jar.
			String className = executableClassName.replace(".", "/");
			className = className.concat(".class");

			if (logger.isDebugEnabled()) {
				logger.debug("Searching for executable class ...."
						+ executableClassName);
			}

			byte[] classContent = loadeZipFileContents.get(className);

			handleMissingJavaExecutorClass(extObj, executableClassName,
					classContent);

		} catch (IOException ioe) {
			throw new PolicyException(ioe);
		}
	}

	private static void handleMissingJavaExecutorClass(ExtrinsicObject extObj,
			String executableClassName, byte[] classContent)
			throws JAXRException, PolicyException {
		if (classContent == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Executable class ...." + executableClassName
						+ "   not found!!!");
			}
			Locale loggedInUserLocale = getLoggedInUserLocale(extObj);
			String extrinsicObjectName = ((SyneNiaInternationalString) extObj
					.getName()).getLocalStringValue(loggedInUserLocale);

			throw new PolicyException(new ErrorMessage("INMPEE0106",
					new Object[] { executableClassName, extrinsicObjectName })
					.getMessage(loggedInUserLocale));
		}
	}

	private static void handleInvalidJavaZipFile(ExtrinsicObject extObj,
			String executableClassName) throws JAXRException, PolicyException {
		if (executableClassName == null) {
			Locale loggedInUserLocale = getLoggedInUserLocale(extObj);
			String extrinsicObjectName = ((SyneNiaInternationalString) extObj
					.getName()).getLocalStringValue(loggedInUserLocale);
			throw new PolicyException(new ErrorMessage("INMPEE0072",
					new Object[] { extrinsicObjectName })
					.getMessage(loggedInUserLocale));
		}
	}

	private static void handleMissingRulePropertyFile(ExtrinsicObject extObj,
			byte[] data) throws JAXRException, PolicyException {
		if (data == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Props file not found in the archive ....");
			}
			Locale loggedInUserLocale = getLoggedInUserLocale(extObj);
			String name = ((SyneNiaInternationalString) extObj.getName())
					.getLocalStringValue(loggedInUserLocale);
			throw new PolicyException(new ErrorMessage("INMPEE0072",
					new Object[] { name }).getMessage(loggedInUserLocale));
		}
	}

	private static Map<String, byte[]> loadZipFileContents(byte[] content)
			throws IOException, PolicyException {
		ZipInputStream zis = null;

		// Entries are keyed by their path inside the archive that directly contains them.
		Map<String, byte[]> fileContents = new HashMap<String, byte[]>(512);

		try {
			zis = new ZipInputStream(new ByteArrayInputStream(content));

			String zipEntryName = null;

			for (ZipEntry zipEntry = zis.getNextEntry(); zipEntry != null; zipEntry = zis
					.getNextEntry()) {
				// Directory entries carry no content and are skipped.
				if (!zipEntry.isDirectory()) {

					zipEntryName = zipEntry.getName();

					byte[] entryContent = null;

					ByteArrayOutputStream outStream = new ByteArrayOutputStream();

					// ZipInputStream reports end of stream at the end of the current entry, so
					// this copies exactly one entry's bytes.
					readInputStream(zis, outStream);

					entryContent = outStream.toByteArray();

					fileContents.put(zipEntryName, entryContent);
					
					// Also index the entries of jars bundled under lib
					if (zipEntryName.startsWith(STR_LIB) && zipEntryName.endsWith(STR_JAR_EXTENSION)) {
						// A nested jar's entries are unzipped recursively and merged into the same
						// map. A same-named entry overwrites an earlier one, and a later outer
						// entry can overwrite them again. The jar's own bytes also stay under its
						// path.
						fileContents.putAll(loadZipFileContents(entryContent));
					}
				}
			}
		} finally {
			if (zis != null) {
				zis.close();
			}
		}

		return fileContents;
	}

	private static Locale getLoggedInUserLocale(RegistryObject extObj)
			throws JAXRException {
		// Reaches the locale through the object's LifeCycleManager, its registry service and that
		// service's connection. The service is cast to the SyneNia type.
		SyneNiaRegistryService registryService = (SyneNiaRegistryService) extObj
				.getLifeCycleManager().getRegistryService();
		SyneNiaConnection connection = registryService
				.getConnection();
		return connection.getErrorMessageLocale();
	}

	private static final void readInputStream(InputStream inStream,
			OutputStream outStream) throws IOException {
		int l = -1;
		byte[] tmp = new byte[1024];
		// Copies in 1024-byte chunks until read returns -1. It closes neither stream; the callers
		// handle closing.
		while ((l = inStream.read(tmp)) >= 0) {
			outStream.write(tmp, 0, l);
		}
	}
}
