package com.zallador.synenia.policy.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * A context object used to collate the objects and WebDAV-based files to be
 * exported from the registry.
 */
public class PolicyExportHandlerResult {

	/**
	 * Name used to access the object in an export context.
	 */
	public final static String CONTEXT_QUALIFIER = "exportResult";

	private Collection<RegistryObject> nonShared;

	private Collection<RegistryObject> shared;

	private Collection<RegistryObject> required;

	private Collection<RegistryObject> assetTypes;

	private Collection<String> webdavNonShared;

	private Collection<String> webdavShared;

	private Collection<String> webdavRequired;

	private Collection<String> webdavAssetTypes;

	private Collection<OrgSet> organizationSets;

	private Collection<ObjectSet> instanceSets;

	/**
	 * Create a new object holder for an export.
	 */
	public PolicyExportHandlerResult() {

		// Hash sets collapse duplicate objects and paths across repeated add calls, so the
		// toString order is not defined.
		nonShared = new HashSet<RegistryObject>();
		shared = new HashSet<RegistryObject>();
		required = new HashSet<RegistryObject>();
		assetTypes = new HashSet<RegistryObject>();

		webdavNonShared = new HashSet<String>();
		webdavShared = new HashSet<String>();
		webdavRequired = new HashSet<String>();
		webdavAssetTypes = new HashSet<String>();

		organizationSets = new HashSet<OrgSet>();
		instanceSets = new HashSet<ObjectSet>();
	}

	/**
	 * Returns the internal set itself, so changes by the caller alter this result.
	 */
	public Collection<RegistryObject> getNonShared() {
		return nonShared;
	}

	/**
	 * Add objects to the list of non-shared assets to export.
	 * 
	 * @param nonShared
	 *            Non-shared RegistryObjects.
	 */
	public void addNonShared(Collection<RegistryObject> nonShared) {
		// A null collection is ignored. Every add method of this class follows the same rule.
		if (nonShared != null) {
			this.nonShared.addAll(nonShared);
		}
	}

	public Collection<RegistryObject> getShared() {
		return shared;
	}

	/**
	 * Add objects to the list of shared assets to export.
	 * 
	 * @param shared
	 *            Shared RegistryObjects.
	 */
	public void addShared(Collection<RegistryObject> shared) {
		if (shared != null) {
			this.shared.addAll(shared);
		}
	}

	public Collection<RegistryObject> getRequired() {
		return required;
	}

	/**
	 * Add objects to the list of required assets.
	 * 
	 * @param required
	 *            Required RegistryObjects.
	 */
	public void addRequired(Collection<RegistryObject> required) {
		if (required != null) {
			this.required.addAll(required);
		}
	}

	public Collection<RegistryObject> getAssetTypes() {
		return assetTypes;
	}

	/**
	 * Add objects to the list of asset types used by the instance objects being
	 * exported.
	 * 
	 * @param assetTypes
	 *            Asset types used by Registry Objects.
	 */
	public void addAssetTypes(Collection<RegistryObject> assetTypes) {
		if (assetTypes != null) {
			this.assetTypes.addAll(assetTypes);
		}
	}

	public Collection<String> getWebdavNonShared() {
		return webdavNonShared;
	}

	/**
	 * Add WebDAV-based files to the list of non-shared assets.
	 * 
	 * @param webdavNonShared
	 *            Relative path URLs for WebDAV-based files.
	 */
	public void addWebdavNonShared(Collection<String> webdavNonShared) {
		if (webdavNonShared != null) {
			this.webdavNonShared.addAll(webdavNonShared);
		}
	}

	public Collection<String> getWebdavShared() {
		return webdavShared;
	}

	/**
	 * Add WebDAV-based files to the list of shared assets.
	 * 
	 * @param webdavShared
	 *            Relative path URLs for WebDAV-based files.
	 */
	public void addWebdavShared(Collection<String> webdavShared) {
		if (webdavShared != null) {
			this.webdavShared.addAll(webdavShared);
		}
	}

	public Collection<String> getWebdavRequired() {
		return webdavRequired;
	}

	/**
	 * Add WebDAV-based files to the list of required assets.
	 * 
	 * @param webdavRequired
	 *            Relative path URLs for WebDAV-based files.
	 */
	public void addWebdavRequired(Collection<String> webdavRequired) {
		if (webdavRequired != null) {
			this.webdavRequired.addAll(webdavRequired);
		}
	}

	public Collection<String> getWebdavAssetTypes() {
		return webdavAssetTypes;
	}

	/**
	 * Add WebDAV-based files to the list of asset types used by the instance
	 * objects being exported.
	 * 
	 * @param webdavAssetTypes
	 *            Relative path URLs for WebDAV-based files.
	 */
	public void addWebdavAssetType(Collection<String> webdavAssetTypes) {
		if (webdavAssetTypes != null) {
			this.webdavAssetTypes.addAll(webdavAssetTypes);
		}
	}

	public Collection<OrgSet> getOrganizationSets() {
		return organizationSets;
	}

	/**
	 * Add an organization set to the list of organization sets involved with
	 * the assets being exported.
	 * 
	 * @param organizationSets
	 *            Organisation/Asset mappings to export.
	 */
	public void addOrganizationSets(Collection<OrgSet> organizationSets) {
		if (organizationSets != null) {
			this.organizationSets.addAll(organizationSets);
		}
	}

	public Collection<ObjectSet> getInstanceSets() {
		return instanceSets;
	}

	/**
	 * Add instance sets to the list of sets being exported.
	 * 
	 * @param instanceSets
	 *            Instance sets to export.
	 */
	public void addInstanceSets(Collection<ObjectSet> instanceSets) {
		if (instanceSets != null) {
			this.instanceSets.addAll(instanceSets);
		}
	}

	/**
	 * Writes the title, the element count, then one indented line per element. For example,
	 * "shared" with elements a and b gives "shared(2)\n  a\n  b\n". A null list or a null element
	 * throws NullPointerException.
	 */
	private static void putList(StringBuffer sb, String title,
			Collection<? extends Object> list) {

		sb.append(title + "(" + list.size() + ")\n");

		for (Object ro : list) {
			sb.append("  " + ro.toString() + "\n");
		}
	}

	/**
	 * Provide a string represention of the lists in the object.
	 * 
	 * @return String rep.
	 */
	@Override
	public String toString() {
		// The order is the registry-object lists, then the organization and instance sets, then
		// the WebDAV paths.
		StringBuffer sb = new StringBuffer();

		putList(sb, "nonShared", nonShared);
		putList(sb, "shared", shared);
		putList(sb, "required", required);
		putList(sb, "assetTypes", assetTypes);
		putList(sb, "organizationSets", organizationSets);
		putList(sb, "instanceSets", instanceSets);
		putList(sb, "webdavNonShared", webdavNonShared);
		putList(sb, "webdavShared", webdavShared);
		putList(sb, "webdavRequired", webdavRequired);
		putList(sb, "webdavAssetTypes", webdavAssetTypes);

		return sb.toString();
	}

	/**
	 * Mapping of an organization to the assets, associated objects and WebDAV
	 * assets being exported.
	 */
	public static class OrgSet {
		private Organization m_organization;

		private Collection<RegistryObject> m_relatedObjects;

		private Collection<RegistryObject> m_associatedObjects;

		private Collection<ObjectSet> m_orgObjectSets;

		private Collection<String> m_associatedWebdav;

		private Collection<OrgType> m_orgTypes;

		/**
		 * Create an organization set mapping.
		 * 
		 * @param organization
		 *            Organization object.
		 * @param relatedObjects
		 *            Objects related to the organization.
		 */
		public OrgSet(Organization organization,
				Collection<RegistryObject> relatedObjects) {

			this.m_organization = organization;
			// Unlike the other collections, this one is stored as given and not replaced when
			// null. A null value makes toString throw in putList.
			this.m_relatedObjects = relatedObjects;

			this.m_associatedObjects = new HashSet<RegistryObject>();
			this.m_orgObjectSets = new HashSet<ObjectSet>();
			this.m_associatedWebdav = new HashSet<String>();
			this.m_orgTypes = new HashSet<OrgType>();
		}

		public Organization getOrganization() {
			return m_organization;
		}

		public Collection<RegistryObject> getRelatedObjects() {
			return m_relatedObjects;
		}

		public Collection<RegistryObject> getAssociatedObjects() {
			return m_associatedObjects;
		}

		/**
		 * Return the instance object sets involved with the organization.
		 * 
		 * @return Object Set collection.
		 */
		public Collection<ObjectSet> getOrgObjectSets() {
			return m_orgObjectSets;
		}

		/**
		 * Set the list of objects associated with the containing objects.
		 * 
		 * @param associatedObjects
		 *            Objects associated with this object.
		 */
		public void setAssociatedObjects(
				Collection<RegistryObject> associatedObjects) {
			// Replaces the collection by reference, so later addAssociatedObjects calls write into
			// the caller's collection. After this is set to null, adding throws.
			this.m_associatedObjects = associatedObjects;
		}

		/**
		 * Add objects associated with the containing objects.
		 * 
		 * @param associatedObjects
		 *            Objects to associate with this object.
		 */
		public void addAssociatedObjects(
				Collection<RegistryObject> associatedObjects) {
			// A null argument is not skipped as it is in the outer class's add methods. addAll
			// throws NullPointerException on it.
			this.m_associatedObjects.addAll(associatedObjects);
		}

		/**
		 * Add an object set to the list of sets involved with the organization.
		 * 
		 * @param objectSet
		 *            Object set containing other objects associated with the
		 *            organization.
		 */
		public void addOrgObjectSet(ObjectSet objectSet) {
			if (objectSet != null) {
				this.m_orgObjectSets.add(objectSet);
			}
		}

		/**
		 * Get the list of WebDAV assets associated with the objects.
		 * 
		 * @return Webdav-based assets (relative URLs).
		 */
		public Collection<String> getAssociatedWebdav() {
			return m_associatedWebdav;
		}

		/**
		 * Set the list of WebDAV assets associated with the objects.
		 * 
		 * @param associatedWebdav
		 *            Webdav-based assets (relative URLs).
		 */
		public void setAssociatedWebdav(Collection<String> associatedWebdav) {
			this.m_associatedWebdav = associatedWebdav;
		}

		/**
		 * Add assets to the list of WebDAV assets associated with the objects.
		 * 
		 * @param associatedWebdav
		 *            Webdav-based assets (relative URLs).
		 */
		public void addAssociatedWebdav(Collection<String> associatedWebdav) {
			// Same rule as addAssociatedObjects: the argument must not be null.
			this.m_associatedWebdav.addAll(associatedWebdav);
		}

		/**
		 * Add an object type containing object sets to export for the
		 * organization.
		 * 
		 * @param orgType
		 *            Object set associated with an object type.
		 */
		public void addOrgType(OrgType orgType) {
			m_orgTypes.add(orgType);
		}

		/**
		 * @return Object type mappings to export.
		 */
		public Collection<OrgType> getOrgTypes() {
			return m_orgTypes;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof OrgSet)) {
				return false;
			}

			OrgSet os = (OrgSet) obj;

			// Organization sets are equal by organization alone, so adding a second OrgSet for the
			// same organization to a HashSet is ignored, whatever objects it holds. A null
			// organization makes equals and hashCode throw.
			return m_organization.equals(os.getOrganization());
		}

		@Override
		public int hashCode() {
			return m_organization.hashCode();
		}

		/**
		 * Represent the OrgSet as a string.
		 * 
		 * @return String rep.
		 */
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();

			sb.append("Organization: " + m_organization + "\n");

			putList(sb, "relatedObjects", m_relatedObjects);
			putList(sb, "associatedObjects", m_associatedObjects);
			putList(sb, "associatedWebdav", m_associatedWebdav);
			// The org types are not part of this string.
			putList(sb, "orgObjectSets", m_orgObjectSets);

			return sb.toString();
		}
	}

	/**
	 * Used to hold an instance object and all objects/files directly associated
	 * with it.
	 */
	public static class ObjectSet {
		private RegistryObject topObject;

		private Collection<RegistryObject> objects;

		private Collection<String> webdav;

		private boolean isCollected;

		/**
		 * Create an instance object set.
		 * 
		 * @param topObject
		 *            Top-level RegsitryObject.
		 * @param objects
		 *            Non-shared objects associated with the top-level.
		 * @param webdav
		 *            WebDAV-based files associated with the top-level.
		 */
		public ObjectSet(RegistryObject topObject,
				Collection<RegistryObject> objects, Collection<String> webdav) {
			this.topObject = topObject;

			// A null argument becomes an empty list, so getObjects and getWebdav never return
			// null. A non-null collection is kept by reference, so later changes by the caller
			// show through here.
			this.objects = (objects == null) ? new ArrayList<RegistryObject>()
					: objects;
			this.webdav = (webdav == null) ? new ArrayList<String>() : webdav;

			// Computed from the arguments, not the fields, because the fields are never null after
			// the two lines above. An empty but non-null collection still counts as collected.
			this.isCollected = (webdav != null) || (objects != null);
		}

		public RegistryObject getTopObject() {
			return topObject;
		}

		public Collection<RegistryObject> getObjects() {
			return objects;
		}

		public Collection<String> getWebdav() {
			return webdav;
		}

		/**
		 * Were objects or WebDAV files supplied for this set?
		 * 
		 * @return True if the set was created with objects or WebDAV files.
		 */
		public boolean isCollected() {
			return isCollected;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof ObjectSet)) {
				return false;
			}

			ObjectSet os = (ObjectSet) obj;

			// Sets are equal by top object alone, so a HashSet keeps only the first ObjectSet for
			// a given top object and drops later ones with different contents. Because the check
			// is instanceof ObjectSet, an OrgType and a plain ObjectSet with the same top object
			// are also equal. A null top object makes equals and hashCode throw
			// NullPointerException.
			return topObject.equals(os.getTopObject());
		}

		@Override
		public int hashCode() {
			// Must stay consistent with equals, which compares only the top object.
			return topObject.hashCode();
		}

		/**
		 * Create a string describing the instances and their associated objects
		 * and WebDAV elements.
		 * 
		 * @return String rep.
		 */
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();

			sb.append("ObjectSet: " + topObject + "\n");

			// The leading spaces in the title indent it under the ObjectSet line, and its elements
			// get four spaces.
			putList(sb, "  objects", objects);
			putList(sb, "  webdav", webdav);

			return sb.toString();
		}
	}

	/**
	 * An ObjectSet bound to a concept used to identify instance objects to
	 * export.
	 */
	public static class OrgType extends ObjectSet {
		/**
		 * Associate an object type with a list of RegistryObjects. The concept
		 * is the object type, and the objects are those of that type.
		 * 
		 * @param concept
		 *            Concept to associate with the object set.
		 * @param objects
		 *            Non-shared objects associated with the top-level.
		 * @param webdav
		 *            WebDAV-based files associated with the top-level.
		 */
		public OrgType(Concept concept, Collection<RegistryObject> objects,
				Collection<String> webdav) {
			super(concept, objects, webdav);
		}

		/**
		 * @return The concept associated with the object sets.
		 */
		public Concept getConcept() {
			// The cast always succeeds, since the only constructor passes a Concept as the top
			// object and the field is never reassigned.
			return (Concept) getTopObject();
		}
	}
}
