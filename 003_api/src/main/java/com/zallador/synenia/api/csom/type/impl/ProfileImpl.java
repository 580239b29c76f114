/*
 * Wraps a registry entry that defines one profile of an object type and answers read-only
 * questions about it: which attributes it shows, which are mandatory, which profiles nest under
 * it, its template and its localized name. Attribute names come from the entry's attributes slot
 * and are resolved on the object type given to the constructor. Nested profiles are found through
 * composite associations, topped up with those inherited from the profile with the same id on each
 * base type, then sorted by the type's profile sequence. Every setter, save, delete and several
 * getters always throw INMCLE0075, and JAXR failures are rethrown as CLLException with a code per
 * operation.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.assettype.ProfileManager;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.type.CSROProfile;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.csom.util.SyneNiaProfileUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.cst.util.base.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

public class ProfileImpl extends SyneNiaRegistryObjectImpl implements Profile {

  private final static Logger logger = Logger.getLogger(ProfileImpl.class);

  /**
   * Property key handed to loadProfileTemplateClass when the computed profile class is loaded.
   */
  private static final String BUI_PROFILE = "com.zallador.synenia.computed.profile.bui.impl.class";

  /**
   * Slot read by isVisibleInBuiTM; its values are matched against PROFILE_FILTER by prefix.
   */
  private static final String QNAME_RENDERING_CLASS = "{http://namespaces.SyneNia.com/Schema}renderingClass";

  /**
   * Slot whose values are attribute names; getAttributes keeps their order, and isAttributeProfile
   * checks them for a zero-length entry.
   */
  private static final String QNAME_ATTRIBUTES = "{http://namespaces.SyneNia.com/Schema}attributes";

  private static final String PROFILE_FILTER = "com.synenia.control.registry.details";

  /**
   * The same entry passed to the superclass, kept with its SyneNia type so slots, keys,
   * associations and file values can be read directly. isComputed, getNestedProfiles and
   * isCustomRender return their defaults when it is null.
   */
  private SyneNiaRegistryEntry profile = null;

  /**
   * Created per instance in the constructor; reads the profile id, computed flag and template data
   * from the entry.
   */
  private SyneNiaProfileUtils syneNiaProfileUtils;
  /**
   * The constructor casts to this class, so only SyneNiaRegistryObjectTypeImpl instances may be
   * passed as the object type. Attributes and profile order are resolved against this type.
   */
  private SyneNiaRegistryObjectTypeImpl syneNiaObjectType;

  /**
   * Nested and generic profiles built by this class get the same object type, so their attributes
   * resolve against the same type.
   */
  public ProfileImpl(SyneNiaSession session, SyneNiaRegistryEntry profile,
      SyneNiaRegistryObjectType syneNiaObjectType) throws CLLException {
    super(session, profile);
    this.profile = profile;
    this.syneNiaObjectType = (SyneNiaRegistryObjectTypeImpl) syneNiaObjectType;
    syneNiaProfileUtils = new SyneNiaProfileUtils();
  }

  @Override
  public boolean isComputed() throws CLLException {
    // Stays false when there is no profile entry, without consulting the utilities.
    boolean isComputed = false;
    if (profile != null) {
      try {
        isComputed = syneNiaProfileUtils.isComputed(profile);
      } catch (JAXRException e) {
        throw CLLException.createCLLException("INMCLE0119", e, new Object[] { getName() });
      }
    }
    return isComputed;
  }

  @Override
  public List<SyneNiaObjectAttribute> getAttributes() throws CLLException {
    List<SyneNiaObjectAttribute> attributes = new ArrayList<SyneNiaObjectAttribute>();
    try {
      // The result follows the slot's value order; blank names are skipped and names the type does
      // not define are dropped.
      Collection<String> attributeNames = profile.getSlot(QNAME_ATTRIBUTES).getValues();
      if (attributeNames != null) {
        for (String attributeName : attributeNames) {
          if (StringUtil.isNonEmpty(attributeName)) {
            SyneNiaObjectAttribute attribute = null;
            // Only when all three match (this attribute name, this object type id and this profile
            // key) is the userId attribute shown in place of name; any other combination resolves
            // the name as written.
            if (attributeName.equals("{http://namespaces.SyneNia.com/Schema/jaxr}name")
                && syneNiaObjectType.getId().equals("uddi:6758ba09-aa38-f064-86bf-aa78e040f316")
                && "uddi:0c869fb9-abf6-11e2-915e-ec1edd6970c3".equals(profile.getKey().getId())) {
              attribute = syneNiaObjectType.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}userId");
            } else {
              attribute = syneNiaObjectType.getAttribute(attributeName);
            }
            if (attribute != null) {
              attributes.add(attribute);
            }
            // Technical Details profile of XML REST API Descriptor and virtual
            // XML REST assets
            boolean isTechnicalDetailsProfile = (ServiceUtil.isXmlRestService(syneNiaObjectType.getId())
                || ServiceUtil.isVirtualXmlRestService(syneNiaObjectType.getId()))
                && getId().equals("uddi:ba067695-1bbc-11df-9255-d6f607b7ea12");

            // HTTPMethods is inserted right at the Endpoint position, so slot values [A, Endpoint,
            // B] give [A, Endpoint, HTTPMethods, B] when all resolve; it is added even when
            // Endpoint itself did not resolve.
            if (isTechnicalDetailsProfile && attributeName.equals("Endpoint")) {
              SyneNiaObjectAttribute httpMethodsAttribute = syneNiaObjectType.getAttribute("HTTPMethods");
              attributes.add(httpMethodsAttribute);
            }
          }
        }
      }
      // add user(member) parent attribute to the end user Basic Info profile
      if ("uddi:0c987a09-abf6-11e2-915e-f5beea2dd3d8".equals(profile.getKey().getId())
          && syneNiaObjectType.getId().equals("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03")) {
        // Appended after every slot attribute and before filtering, and only for this one profile
        // key on this one object type.
        SyneNiaObjectAttribute parentOrgAttribute = syneNiaObjectType
            .getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}parent");
        if (parentOrgAttribute != null) {
          attributes.add(parentOrgAttribute);
        }
      }

      // The filter runs last, so it sees the attributes added by both special cases; the same list
      // object is returned afterwards, so any change the filter makes to it is what callers get.
      AttributeFilter attributeFilter = new Guest_BasicInfoFilter(session, profile);
      attributeFilter.filter(attributes);

    } catch (JAXRException e) {
      // The profile's name is passed as the message argument.
      throw CLLException.createCLLException("INMCLE0064", e, new Object[] { getName() });
    }
    return attributes;
  }

  @Override
  public List<Profile> getNestedProfiles() throws CLLException {
    List<Profile> orderedNestedProfiles = new ArrayList<Profile>();

    try {
      if (profile != null) {

        // Collects the ids of the profiles found directly here; getNestedProfilesFromParent reads
        // and extends this same set to skip inherited profiles with an id already present.
        final Set<Integer> profileIDs = new HashSet<Integer>();
        final List<Profile> nestedProfiles = new ArrayList<Profile>();

        Collection<SyneNiaAssociation> associations = profile.getAssociations();
        // Only associations of the composite type that are also classified with the given concept
        // count as nesting; either test alone is not enough.
        for (SyneNiaAssociation association : associations) {
          Concept associationType = association.getAssociationType();
          // A profile may have many nested profiles, which are related to the
          // profile via composite relationship
          if (associationType.getKey().getId().equals("uddi:c2674784-e513-11dc-8884-c7dadbe99a0d")
              && association.isClassifiedWith("uddi:6e9ac58b-b3a8-11e1-a5d1-e08bddce8055")) {
            final SyneNiaRegistryEntry targetObject = (SyneNiaRegistryEntry) association.getTargetObject();
            // Target entries are wrapped without filtering, and their own ids go into profileIDs
            // right away.
            final Profile nestedProfile = new ProfileImpl(session, targetObject, syneNiaObjectType);
            nestedProfiles.add(nestedProfile);
            profileIDs.add(nestedProfile.getProfileId());
          }
        }

        // Get the nested profiles from the parent object and add them only in
        // case if they don't already exist. The parent profile can be
        // overriden by child object type.
        nestedProfiles.addAll(getNestedProfilesFromParent(getProfileId(), profileIDs));

        // Sort the nested profiles if the sequence of profiles has been changed
        // by admin
        orderedNestedProfiles = syneNiaObjectType.orderProfilesBySequence(nestedProfiles);
      }
    } catch (JAXRException e) {
      // Any JAXR failure, including one while sorting, is reported with this code and the
      // profile's name.
      throw CLLException.createCLLException("INMCLE0118", e, new Object[] { getName() });
    }
    return orderedNestedProfiles;
  }

  /**
   * Returns the list of BUI profiles with rendering class
   * 'com.synenia.control.registry.details..' for TM
   */
  @Override
  public List<Profile> getBuiProfilesForTM() throws CLLException {

    // getNestedProfiles already returns sorted profiles; the filtered subset is sorted again by
    // the same sequence.
    List<Profile> orderedNestedProfiles = new ArrayList<Profile>();
    List<Profile> buiProfilesTM = new ArrayList<Profile>();
    try {
      for (Profile nestedProfile : getNestedProfiles()) {
        if (isVisibleInBuiTM(nestedProfile)) {
          buiProfilesTM.add(nestedProfile);
        }
      }
      orderedNestedProfiles = syneNiaObjectType.orderProfilesBySequence(buiProfilesTM);
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0118", e, new Object[] { getName() });
    }
    return orderedNestedProfiles;
  }

  /**
   * A profile is hidden only when some renderingClass value starts with PROFILE_FILTER and the
   * profile also has a zero-length attribute name; for example, a details renderer with attribute
   * names [a, b] stays visible, while one with [a, ""] is hidden.
   */
  private boolean isVisibleInBuiTM(Profile profile) throws JAXRException, CLLException {

    boolean visible = Boolean.TRUE;
    RegistryEntry jaxrProfile = (RegistryEntry) profile.getRegistryObject();

    // The renderingClass slot must exist on every nested profile, since its values are read
    // without a null check.
    Slot rendererClass = jaxrProfile.getSlot(QNAME_RENDERING_CLASS);
    Collection values = rendererClass.getValues();
    if (values != null && !values.isEmpty()) {
      for (Object value : values) {
        String strValue = (String) value;
        if (strValue.startsWith(PROFILE_FILTER) && isAttributeProfile(jaxrProfile)) {
          visible = Boolean.FALSE;
        }
      }
    }
    return visible;
  }

  /**
   * Returns true as soon as any value of the attributes slot is zero-length; null or empty value
   * collections give false.
   */
  private boolean isAttributeProfile(RegistryEntry profile) throws JAXRException {
    boolean bRet = Boolean.FALSE;

    Slot attributes = profile.getSlot(QNAME_ATTRIBUTES);
    final Collection<Object> attrValues = attributes.getValues();
    if (attrValues != null && !attrValues.isEmpty()) {
      for (Object attrValue : attrValues) {
        final String strAttrValue = (String) attrValue;
        if (strAttrValue.isEmpty()) {
          bRet = Boolean.TRUE;
        }
      }
    }
    return bRet;
  }

  /**
   * Walks the base type chain from the immediate base up to the root. On each base that has a BUI
   * profile with the same id, that profile's nested profiles are added when their id is not yet in
   * profileIDs, so nearer bases win. Example: own nested ids {1,2}, parent nested {2,3},
   * grandparent nested {3,4} gives inherited 3 from the parent and 4 from the grandparent.
   */
  private List<Profile> getNestedProfilesFromParent(final Integer profileID, final Set<Integer> profileIDs)
      throws CLLException {

    final List<Profile> inheritedProfiles4mParent = new ArrayList<Profile>();

    // When the type does not inherit profiles, the list stays empty and only the directly nested
    // profiles are used.
    if (syneNiaObjectType.inheritsProfiles()) {

      SyneNiaRegistryObjectTypeImpl parentType = (SyneNiaRegistryObjectTypeImpl) syneNiaObjectType
          .getBaseType();
      while (parentType != null) {

        // find matching parentProfile
        SyneNiaRegistryEntry matchingParentProfile_RE = (SyneNiaRegistryEntry) matchingParentProfile(profileID,
            parentType);

        // GetNestedProfiles from parentProfile
        // if matchingParentProfile found
        if (matchingParentProfile_RE != null) {
          // Built with the base type, so its nested profiles resolve against that type and include
          // what that type itself inherits.
          Profile matchingParentProfile = new ProfileImpl(session, matchingParentProfile_RE, parentType);
          // GetNestedProfiles from
          // matchingParentProfile_RE
          for (Profile nestedProifle : matchingParentProfile.getNestedProfiles()) {
            // check id nested profile ID
            // doesn't exists in profileIDs
            final int nestedProfileID = nestedProifle.getProfileId();
            // Adding to profileIDs also changes the caller's set, which keeps later, more distant
            // bases from adding the same id again.
            if (!profileIDs.contains(nestedProfileID)) {
              // add to result
              inheritedProfiles4mParent.add(nestedProifle);
              // add profileID to profileIDs
              profileIDs.add(nestedProfileID);
            }
          }
        }
        // The walk ends when a type reports no base type.
        parentType = (SyneNiaRegistryObjectTypeImpl) parentType.getBaseType();
      }
    }
    return inheritedProfiles4mParent;
  }

  // find matching parentProfile
  private RegistryEntry matchingParentProfile(final Integer profileID, final SyneNiaRegistryObjectTypeImpl parentType)
      throws CLLException {

    try {
      // Returns the first BUI profile of the base type whose profile id equals the given one, or
      // null when none does.
      for (RegistryEntry profile : parentType.getBUIProfiles()) {
        if (syneNiaProfileUtils.getProfileID(profile) == profileID) {
          return profile;
        }
      }
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0147", e, new Object[] { getName() });
    }

    return null;
  }

  @Override
  public int getProfileId() throws CLLException {

    try {
      // Reads the id from the wrapped entry on each call; nothing is cached.
      return syneNiaProfileUtils.getProfileID(profile);
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0147", e, new Object[] { getName() });
    }
  }

  @Override
  public List<SyneNiaObjectAttribute> getMandatoryAttributes() throws CLLException {

    List<SyneNiaObjectAttribute> mandatoryAttrs = new ArrayList<SyneNiaObjectAttribute>();
    // Built from getAttributes, so the substitutions, the parent attribute and the filter all
    // apply before the required check.
    for (SyneNiaObjectAttribute attr : getAttributes()) {
      if (attr.isRequired()) {
        mandatoryAttrs.add(attr);
      }
    }
    // Adding endpoint for xml rest service technical details profile
    boolean isTechnicalDetailsProfile = (ServiceUtil.isXmlRestService(syneNiaObjectType.getId())
        || ServiceUtil.isVirtualXmlRestService(syneNiaObjectType.getId()))
        && getId().equals("uddi:ba067695-1bbc-11df-9255-d6f607b7ea12");

    // For the technical details profile of the two REST service types, Endpoint and HTTPMethods
    // are appended whether or not they are marked required; Endpoint is added only if the type
    // defines it.
    if (isTechnicalDetailsProfile) {
      SyneNiaObjectAttribute endPoint = syneNiaObjectType.getAttribute("Endpoint");
      if (endPoint != null) {
        mandatoryAttrs.add(endPoint);
      }
      SyneNiaObjectAttribute httpMethods = syneNiaObjectType.getAttribute("HTTPMethods");
      // required should needs to be set in xmlrestservices.xml for the
      // attribute HTTPMethods
      mandatoryAttrs.add(httpMethods);
    }

    return mandatoryAttrs;
  }

  @Override
  public boolean equals(Object profile) {
    // Two wrappers are equal when their registry ids match, whatever object type they were built
    // with; a failure reading either id makes them unequal.
    boolean isEquals = false;
    if (this == profile) {
      return true;
    } else if (profile instanceof Profile) {
      try {
        isEquals = ((Profile) profile).getId().equals(getId());
      } catch (CLLException e) {
        logger.warn("Ignoring the exception in equals() of SyneNiaObjectTypeImpl. "
            + "This method will now return false", e);
      }
    }
    return isEquals;
  }

  @Override
  public int hashCode() {
    // Uses only the id, which keeps it consistent with equals; if the id cannot be read, the hash
    // is the starting value 41, and a null id gives 47 * 41 = 1927.
    int hash = 41;
    try {
      final String id = getId();
      hash = 47 * hash + (null == id ? 0 : id.hashCode());
    } catch (CLLException e) {
      logger.warn("Ignoring the exception in hashCode() of SyneNiaObjectTypeImpl.", e);
    }
    return hash;
  }

  /**
   * The session must be a SyneNiaSessionImpl. The class is loaded under the BUI_PROFILE key,
   * with the connection's SSL properties when it has any. Any exception is wrapped as INMCLE0242.
   */
  @Override
  public Class<?> getComputedProfileClass() throws CLLException {
    Class<?> computedProfileClass = null;

    try {

      // Assumes the session is a SyneNiaSessionImpl; the query manager URL of its connection is
      // passed as the database URL.
      String dbURL = ((SyneNiaSessionImpl) session).getConnection().getQueryManagerURL();
      ProfileManager profileManager = ((SyneNiaSessionImpl) session).getProfileManager();
      Properties sslProperites = ((SyneNiaSessionImpl) session).getConnection().getSSLProperties();
      // The overload with SSL properties is used only when the connection returns some.
      if (sslProperites != null) {
        computedProfileClass = profileManager.loadProfileTemplateClass(profile, dbURL, BUI_PROFILE, sslProperites);
      } else {
        computedProfileClass = profileManager.loadProfileTemplateClass(profile, dbURL, BUI_PROFILE);
      }
    } catch (Exception e) {
      throw CLLException.createCLLException("INMCLE0242", e, new Object[0]);
    }

    return computedProfileClass;
  }

  @Override
  public String getProfileTemplateWebDavPath() throws CLLException {
    // Stays null when the type has no ProfileContainer file attribute or the profile has no value
    // for it.
    String webDavPath = null;
    try {
      // The type description is looked up by the value of the profile's own object type.
      SyneNiaTypeDescription ctd = ((SyneNiaQueryManager) ((SyneNiaSessionImpl) session)
          .getBusinessQueryManager()).getTypeDescription(profile.getObjectType().getValue());

      SyneNiaFileAttribute extractedFolderAttr = null;
      for (SyneNiaFileAttribute fileAttribute : ctd.getFileAttributes()) {
        if (fileAttribute.getName().equals("ProfileContainer")) {
          extractedFolderAttr = fileAttribute;
          break;
        }
      }
      if (extractedFolderAttr != null) {
        Collection<String> attrVal = profile.getFileValue(extractedFolderAttr);
        if (RegistryUtil.isNotEmpty(attrVal)) {
          // Only the first value is returned when the attribute holds several.
          webDavPath = attrVal.iterator().next();
        }
      }

    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0241", e, new Object[0]);
    }
    return webDavPath;

  }

  /**
   * Returns null when the utilities find no template for the profile.
   */
  public SyneNiaRegistryObject getProfileTemplate() throws CLLException {
    SyneNiaRegistryObject exObj = null;
    try {
      RegistryObject policyTemplate = syneNiaProfileUtils.getProfileTemplate(profile);
      exObj = policyTemplate != null ? new SyneNiaRegistryObjectImpl(session, policyTemplate) : null;
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0241", e, new Object[0]);
    }
    return exObj;
  }

  /**
   * Returns null when the utilities find no template type for the profile.
   */
  public SyneNiaRegistryObject getProfileTemplateType() throws CLLException {
    SyneNiaRegistryObject exObj = null;
    try {
      RegistryObject policyTemplateType = syneNiaProfileUtils.getProfileTemplateType(profile);
      exObj = policyTemplateType != null ? new SyneNiaRegistryObjectImpl(session, policyTemplateType) : null;
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0241", e, new Object[0]);
    }
    return exObj;
  }

  /**
   * Passes through whatever URI the utilities derive from the entry, null included.
   */
  public String getProfileTemplateUri() throws CLLException {
    String templateUri = null;
    try {
      templateUri = syneNiaProfileUtils.getProfileTemplateUri(profile);
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0241", e, new Object[0]);
    }
    return templateUri;
  }

  /**
   * Returns the national language specific name of the SyneNiaRegistryObject
   * if available.
   */
  @Override
  public String getName(Locale locale) throws CLLException {

    try {
      // Reads the superclass's registry object; the first matching association wins.
      Collection associations = super.registryObject.getAssociations();
      for (Iterator iterator = associations.iterator(); iterator.hasNext();) {
        Association association = (Association) iterator.next();
        // Check whether the profile has any 'NationalName' association. If
        // available, then get the most appropriate national language specific
        // name based on the given locale and return.
        if (association.getAssociationType().getKey().getId().equals("uddi:0b8f18f2-e2a4-514f-3b8b-9551b933b4d3")) {
          // The target must share the profile's object type before its localized name is used for
          // the given locale.
          if (association.getTargetObject().getObjectType().equals(super.registryObject.getObjectType())) {
            final RegistryObject targetObject = association.getTargetObject();
            return ((SyneNiaInternationalString) targetObject.getName()).getLocalStringValue(locale);
          }
        }
      }
    } catch (JAXRException jaxrException) {
      // A failure is only logged, and the call falls back to the superclass name for the locale.
      logger.error(jaxrException);
    }

    return super.getName(locale);
  }

  @Override
  public void setName(String name) throws CLLException {
    // Profiles are read-only here; each modifying or unsupported operation fails with INMCLE0075
    // and no cause.
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setName(String name, Locale locale) throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setDescription(String description) throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setDescription(String description, Locale locale) throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setUserVersion(String userVersion) throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setDisplayVersion(String userVersion) throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setOwner(User user) throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setOrganization(Organization organization) throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public java.util.List<CSROProfile> getVisiblePrimaryProfiles() throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public java.util.Collection<User> getSubscribers() throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public java.util.Collection<SyneNiaObject> getConsumers() throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public SyneNiaRegistryObjectType getType() throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setAttributeValue(String name, java.util.Collection<Object> values) throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setAttributeValue(QName name, java.util.Collection<Object> values)
      throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void setAttributeValue(SyneNiaObjectAttribute attribute, java.util.Collection<Object> values)
      throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void save() throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  @Override
  public void delete() throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", (Throwable) null, new Object[0]);
  }

  /**
   * Uses the same association type as getName(Locale), but without the object type check, and
   * returns the first target as a profile bound to this object type.
   */
  public Profile getGenericProfile() throws CLLException {

    RegistryObject genericProfile;
    try {
      Collection associations = registryObject.getAssociations();

      for (Iterator iterator = associations.iterator(); iterator.hasNext();) {
        SyneNiaAssociation association = (SyneNiaAssociation) iterator.next();
        Concept associationType = association.getAssociationType();
        if (associationType.getKey().getId().equals("uddi:0b8f18f2-e2a4-514f-3b8b-9551b933b4d3")) {
          genericProfile = association.getTargetObject();
          return new ProfileImpl(session, (SyneNiaRegistryEntry) genericProfile, syneNiaObjectType);
        }
      }
    } catch (JAXRException e) {
      // Unlike the other error paths, this one passes the session owner's locale and a fixed
      // description as the message argument.
      throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
          new Object[] { "generic profile" });
    }
    // Null when no association of that type exists.
    return null;
  }

  /**
   * Checks whether the attribute profile is rendered with a custom renderer,
   * based on its customRendering slot. Returns true if customRendering is set
   * to true, otherwise false.
   */
  @Override
  public boolean isCustomRender() throws CLLException {
    boolean isCustomRender = false;

    if (profile != null) {
      try {
        // Only the first slot value is read; Boolean.parseBoolean gives true only for "true" in
        // any case, so any other value gives false.
        Slot pathSlot = profile.getSlot("{http://namespaces.SyneNia.com/Schema}customRendering");
        if (pathSlot != null) {
          String value = (String) pathSlot.getValues().iterator().next();
          isCustomRender = Boolean.parseBoolean(value);
        }
      } catch (JAXRException e) {
        throw CLLException.createCLLException("INMCLE0119", e, new Object[] { getName() });
      }
    }
    return isCustomRender;
  }
}
