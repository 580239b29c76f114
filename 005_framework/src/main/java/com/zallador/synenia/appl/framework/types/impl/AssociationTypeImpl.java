package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.types.AssociationType;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Represents an association type.
 *
 */
public class AssociationTypeImpl implements AssociationType {

	/** Logger for this class */
	private static Logger s_logger = Logger.getLogger(AssociationTypeImpl.class);

	/** JAXR life cycle manager */
	private SyneNiaLifeCycleManager m_lcm;

	/** JAXR query manager */
	private SyneNiaQueryManager m_cqm;

	/** Backing concept object */
	private Concept m_assocType;

	/** Forward label */
	private Concept m_forwardLabel;

	/** Backward label */
	private Concept m_backwardLabel;

	/** Marked for deletion flag */
	private boolean m_deleted = false;

	/**
	 * Creates a new association type.
	 *
	 * @param connection JAXR connection
	 * @param value the value (key) of the association type.  Value <B>cannot</B> be NULL.
	 * @param name the (locale-specific) name of the association type.  If
	 * 		  <CODE>NULL</CODE>, then the name is same as value.
	 * @param forwardLabel the forward label.  <B>This can not be NULL</B>.
	 * @param backwardLabel the backward label.
	 * @param locale the locale for the above names.
	 * @throws CSAppFrameworkException
	 * 		<UL>
	 * 		<LI>If value or forward label is NULL</LI>
	 * 		<LI>If a JAXR error occurred</LI>
	 * 		</UL>
	 */
	AssociationTypeImpl(Connection connection, String value, String name, String forwardLabel, String backwardLabel,
		    Locale locale)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("AssociationTypeImpl(1)");
		}

		// init must run first because every later step, the argument check excepted, uses m_lcm
		// and m_cqm; a connection failure is reported before the arguments are checked.
		try {
			// Init locals
			init(connection);

			// Check args
			if ((value == null) || (forwardLabel == null)) {
				// Only value and forwardLabel are required; a null name falls back to value, and a
				// null backwardLabel just leaves the type without a backward label.
				throw new CSAppFrameworkException((new I18NString("INMAFE0203"))
						.getMessage(LocaleProvider.getInstance().getLocale()));
			}

			// Use value for name if needed
			if (name == null) {
				name = value;
			}

			// Use the user's preferred locale if the locale passed in is NULL.
			// Note that locale cannot be NULL after this.
			if (locale == null) {
				// The connection's registry service must be a SyneNiaRegistryService for this
				// fallback; otherwise the cast fails with ClassCastException.
				SyneNiaRegistryService rs = (SyneNiaRegistryService) connection.getRegistryService();
				locale = rs.getUserAccountLocale();
			}

			// Get association type scheme
			ClassificationScheme atTax = (ClassificationScheme) m_cqm
			    .getRegistryObject("uddi:d612efe1-f11f-3bf2-f899-e0e21e952a87");

			// Create the new association type
			InternationalString iName = m_lcm.createInternationalString(locale, name);
			// The concept's value is the key passed in, while its name is localized, e.g. value
			// "uses" with name "Uses" in Locale.ENGLISH.
			m_assocType = m_lcm.createConcept(atTax, iName, value);

			// Find/create forward label
			m_forwardLabel = findConcept(m_cqm, forwardLabel, "uddi:e3105ca4-8659-11de-bcfb-c46151519f95");
			// An existing label concept with exactly this name under the forward label parent is
			// reused; a new one is created only when none is found, so types with equal label text
			// share one concept.
			if (m_forwardLabel == null) {
				m_forwardLabel = createLabel(forwardLabel, "uddi:e3105ca4-8659-11de-bcfb-c46151519f95",
				    locale);
			}

			// Find/create backward label
			if (backwardLabel != null) {
				// The backward label uses the same reuse rule, under the backward label parent
				// key.
				m_backwardLabel = findConcept(m_cqm, backwardLabel,
				    "uddi:e3236f74-8659-11de-bcfb-818d88fd3392");
				if (m_backwardLabel == null) {
					m_backwardLabel = createLabel(backwardLabel, "uddi:e3236f74-8659-11de-bcfb-818d88fd3392",
					    locale);
				}
			}

			// Classify
			m_assocType.addClassification(m_lcm.createClassification(m_forwardLabel));
			// A backward label classification is added only when a backward label was given.
			if (m_backwardLabel != null) {
				m_assocType.addClassification(m_lcm.createClassification(m_backwardLabel));
			}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Creates a new association type object from the given concept.
	 *
	 * @param connection JAXR connection
	 * @param assocType the backing concept
	 * @throws CSAppFrameworkException If a JAXR error occurred
	 */
	AssociationTypeImpl(Connection connection, Concept assocType)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("AssociationTypeImpl(2)");
		}

		try {
			// Init locals
			init(connection);

			// Set backing concept
			m_assocType = assocType;

			// Set forward and backward labels from the internal classifications
			for (Classification cl : (Collection<Classification>) m_assocType.getClassifications()) {
				// Labels are recognised by the parent key of an internal classification; these
				// keys must stay the same as the ones used when creating labels. External
				// classifications are skipped.
				if (!cl.isExternal()) {
					Concept con = cl.getConcept();
					if (con.getParent().getKey().getId().equals("uddi:e3105ca4-8659-11de-bcfb-c46151519f95")) {
						m_forwardLabel = con;
					} else if (con.getParent().getKey().getId().equals(
						    "uddi:e3236f74-8659-11de-bcfb-818d88fd3392"))
					{
						// If several classifications match the same parent, the last one seen
						// wins; if none match, the field stays null.
						m_backwardLabel = con;
					}
				}
			}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Initializes the locals obtained from the given connection.
	 *
	 * @param connection JAXR connection
	 * @throws CSAppFrameworkException on JAXR error occurred
	 */
	private void init(Connection connection)
		throws CSAppFrameworkException
	{
		try {
			// Both managers come from the same registry service and must be the SyneNia
			// implementations for these casts to succeed.
			m_lcm = (SyneNiaLifeCycleManager) connection.getRegistryService()
			    .getBusinessLifeCycleManager();
			m_cqm = (SyneNiaQueryManager) connection.getRegistryService()
			    .getBusinessQueryManager();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Gets the value of the association type.
	 *
	 * @return String the value of the association type
	 * @throws CSAppFrameworkException on JAXR errors occurred
	 */
	@Override
	public String getValue()
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getValue()");
		}

		try {
			return m_assocType.getValue();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Sets the name of the association type.
	 *
	 * @param name the new name for the association type
	 * @param locale the locale for the name
	 * @throws CSAppFrameworkException on JAXR errors occurred
	 */
	@Override
	public void setName(String name, Locale locale)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("setName()");
		}

		// The name is added to the backing concept in the given locale.
		setName(m_assocType, name, locale);
	}

	/**
	 * Returns the name of the association type for the given locale (if exists)
	 *
	 * @param locale the locale for the name
	 * @return String The name of the type
	 * @throws CSAppFrameworkException on JAXR errors occurred
	 */
	@Override
	public String getName(Locale locale)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getName()");
		}

		try {
			// Returns the name's value for exactly this locale, as the SyneNia international
			// string gives it.
			SyneNiaInternationalString is = (SyneNiaInternationalString) m_assocType.getName();
			return is.getLocalStringValue(locale);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Sets the backward label of the association type.
	 *
	 * @param backwardLabel the new backward label fo the association type
	 * @param locale the locale for the backward label
	 * @throws CSAppFrameworkException on JAXR errors occurred
	 */
	@Override
	public void setBackwardLabel(String backwardLabel, Locale locale)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("setBackwardLabel()");
		}

		try {
			// A null label leaves the backward label unchanged. When no backward label exists yet,
			// a new concept is created under the backward label parent without first searching for
			// an existing one.
			if (backwardLabel != null) {
				if (m_backwardLabel == null) {
					m_backwardLabel = createLabel(backwardLabel,
					    "uddi:e3236f74-8659-11de-bcfb-818d88fd3392", locale);
					m_assocType.addClassification(m_lcm.createClassification(m_backwardLabel));
				} else {
					// Label concepts can be shared between types (see the constructor), so
					// renaming one here also renames it for every type that uses it.
					setName(m_backwardLabel, backwardLabel, locale);
				}
			}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Returns the backward label (if exists) of the association type for the
	 * given locale.
	 *
	 * @param locale the locale for the association type
	 * @return String the backward label (if exists) or <CODE>NULL</CODE>
	 * 		   otherwise
	 * @throws CSAppFrameworkException on JAXR errors occurred
	 */
	@Override
	public String getBackwardLabel(Locale locale)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getBackwardLabel()");
		}

		// The backward label is optional, so a type without one yields null instead of an
		// exception.
		if (m_backwardLabel == null) {
			return null;
		}

		try {
			SyneNiaInternationalString is = (SyneNiaInternationalString) m_backwardLabel.getName();
			return is.getLocalStringValue(locale);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Sets the forward label of the association type.
	 *
	 * @param forwardLabel the new forward label fo the association type
	 * @param locale the locale for the forward label
	 * @throws CSAppFrameworkException on JAXR errors occurred
	 */
	@Override
	public void setForwardLabel(String forwardLabel, Locale locale)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("setForwardLabel()");
		}

		// A null label leaves the forward label unchanged. As with the backward label, the concept
		// may be shared by other types.
		if (forwardLabel != null) {
			setName(m_forwardLabel, forwardLabel, locale);
		}
	}

	/**
	 * Returns the forward label of the association type for the given locale.
	 *
	 * @param locale the locale for the association type
	 * @return String the forward label
	 * @throws CSAppFrameworkException on JAXR errors occurred
	 */
	@Override
	public String getForwardLabel(Locale locale)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getForwardLabel()");
		}

		try {
			SyneNiaInternationalString is = (SyneNiaInternationalString) m_forwardLabel.getName();
			return is.getLocalStringValue(locale);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Checks if this type is deleted of not.
	 *
	 * @return boolean <CODE>TRUE</CODE> is deleted or <CODE>FALSE</CODE>
	 * 		   otherwise
	 * @throws CSAppFrameworkException declared for callers
	 */
	boolean isDeleted()
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("isDeleted() = " + m_deleted);
		}
		return m_deleted;
	}

	/**
	 * Marks this association type as deleted.
	 *
	 * @throws CSAppFrameworkException declared for callers
	 */
	void setDeleted()
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("setDeleted()");
		}
		// This only sets the in-memory flag; nothing is removed from the registry here.
		m_deleted = true;
	}

	/**
	 * Returns the backing concept.
	 *
	 * @return Concept backing concept
	 * @throws CSAppFrameworkException declared for callers
	 */
	Concept getAssociationTypeConcept()
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getAssociationTypeConcept()");
		}
		return m_assocType;
	}

	/**
	 * Returns the forward label concept.
	 *
	 * @return Concept forward label concept
	 * @throws CSAppFrameworkException declared for callers
	 */
	Concept getForwardLabelConcept()
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getForwardLabelConcept()");
		}
		return m_forwardLabel;
	}

	/**
	 * Returns the backward label concept.
	 *
	 * @return Concept backward label concept
	 * @throws CSAppFrameworkException declared for callers
	 */
	Concept getBackwardLabelConcept()
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("getBackwardLabelConcept()");
		}
		return m_backwardLabel;
	}

	/**
	 * Finds a concept with the given name in the given parent.
	 *
	 * @param cqm JAXR query mgr
	 * @param name the name of the concept
	 * @param parentKey key of the parent
	 * @return Concept the first matching concept or <CODE>NULL</CODE> if none found
	 * @throws CSAppFrameworkException If a JAXR error occurred
	 */
	static Concept findConcept(SyneNiaQueryManager cqm, String name, String parentKey)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("findConcept()");
		}

		try {
			// exactNameMatch means a label "Uses" does not match "Uses by". With implicit sorting
			// turned off, "first" is just the order in which the server returns results.
			ArrayList<String> findQualifiers = new ArrayList<String>();
			findQualifiers.add("exactNameMatch");
			findQualifiers.add("noImplicitSortByName");
			findQualifiers.add("noImplicitSortByDate");
			SyneNiaBusinessQuery bq = cqm.createSyneNiaBusinessQuery("Concept", findQualifiers);
			// The name is matched against the concept name's localized strings, and the search is
			// limited to direct children of parentKey.
			bq.addComparison("cs:name/cs:localString", name);
			bq.addComparison("cs:parent", parentKey);
			BulkResponse br = bq.execute();
			Collection<Concept> result = br.getCollection();
			// No match returns null; with several matches, only the first is returned.
			return (result.isEmpty() ? null : result.iterator().next());
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Creates a new label under the given parent.
	 *
	 * @param label the label
	 * @param labelParentKey the parent key
	 * @param locale the locale for the label
	 * @return Concept the new label concept
	 * @throws JAXRException on JAXR errors occurred
	 */
	private Concept createLabel(String label, String labelParentKey, Locale locale)
		throws JAXRException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("createLabel()");
		}

		// The new label's value and its name in the given locale are both the label text.
		Concept labelParent = (Concept) m_cqm.getRegistryObject(labelParentKey);
		InternationalString iName = m_lcm.createInternationalString(locale, label);
		return m_lcm.createConcept(labelParent, iName, label);
	}

	/**
	 * Sets the name of the given object.
	 *
	 * @param ro the JAXR registry object
	 * @param newName the new name
	 * @param locale the locale for the name
	 * @throws CSAppFrameworkException on JAXR errors occurred
	 */
	private void setName(RegistryObject ro, String newName, Locale locale)
		throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("setName(1)");
		}

		try {
			// The new localized string is added to the object's existing name; names in other
			// locales are kept.
			LocalizedString ls = m_lcm.createLocalizedString(locale, newName);
			ro.getName().addLocalizedString(ls);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
}
