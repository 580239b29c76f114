/*
 * Wraps a JAXR Organization registry object as the API's Organization type, so callers read and
 * change its parent and child organizations, services, users, primary contact, postal address,
 * home page and administrators. Each related JAXR object that is read is turned into an API object
 * by passing its key id to the session's SyneNiaObjectManager. Administrator changes work in two
 * steps: setAdministrators and removeAdministrator change roles and memberships on the SyneNiaUser
 * objects at once, and record each changed user in pending collections that a caller later fetches
 * to store them. save() and delete() on this class always throw. JAXR and security failures on
 * reads become CLLException INMCLE0050, and on writes INMCLE0051.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.resourceaccess.managers.RoleManager;
import com.synenia.resourceaccess.managers.UserManager;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.constants.SyneNiaInputValidationConstants;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.TelephoneNumber;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.OrganizationAttribute;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Final wrapper whose equality and hash come from the registry id, compared without regard to
 * case.
 */
public final class OrganizationImpl extends SyneNiaRegistryObjectImpl
  implements Organization
{
  private static final Logger logger = Logger.getLogger(OrganizationImpl.class);

  /**
   * JAXR view of the same registryObject held by the superclass. It is set only when that object
   * is an Organization, and instanceof proves it non-null too, so an object that was built always
   * has it.
   */
  private javax.xml.registry.infomodel.Organization orgRef = null;

  /**
   * Holds the JAXR address that getPostalAddress read last. setPostalAddress writes through a
   * local variable of the same name and leaves this field as it was.
   */
  private PostalAddress postalAddress = null;

  private static final String EXTERNALLINK_HOME_PAGE = "HomePage";
  /**
   * Same text that getPostalAddressAsSring puts between address parts, so callers can split the
   * string on it.
   */
  public static final String STR_SEPARATOR = "#SEP#";
  private UserManager userManager;
  private RoleManager roleManager;
  /**
   * Pending administrator changes, filled by setAdministrators and removeAdministrator and read by
   * the two ...ToBeSaved getters. They live as long as this object and are never cleared here.
   */
  private Collection<SyneNiaUser> registeredAdministrators = new ArrayList();
  private Collection<SyneNiaUser> unRegisteredAdministrators = new ArrayList();
  private Collection<SyneNiaUser> romovedAdministrators = new ArrayList();

  /**
   * Fails with INMCLE0049 when the registry object is not a JAXR Organization. Otherwise it takes
   * the user and role managers from ram before init(), because the administrator methods need
   * them.
   */
  public OrganizationImpl(SyneNiaSession session, CSOMResourceAccessManager ram, RegistryObject registryObject)
    throws CLLException
  {
    super(session, registryObject);
    logger.debug("Contructing OrganizationImpl");

    if ((this.registryObject instanceof javax.xml.registry.infomodel.Organization)) {
      this.orgRef = ((javax.xml.registry.infomodel.Organization)this.registryObject);
      this.userManager = ram.getUserManager();
      this.roleManager = ram.getRoleManager();
      init();
    } else {
      CLLMessage msg = new CLLMessage("INMCLE0049", session.getOwnerLocale(), new Object[] { "OrganizationImpl" });

      throw new CLLException(msg);
    }
  }

  @Override
  public void setAdministrators(Collection<User> users)
    throws CLLException
  {
    try
    {
      // Read before any changes so that the removal step below sees the administrators as they
      // were before this call.
      Collection<User> exitingAdministrators = getAdministrators();

      if (RegistryUtil.isNotEmpty(users)) {
        for (User user : users) {
          // Each element must be a UserImpl, or the cast throws ClassCastException.
          SyneNiaUser syneNiaUser = ((UserImpl)user).getSyneNiaUser();
          if (exitingAdministrators.contains(user)) {
            continue;
          }
          if (syneNiaUser.isRegistered())
          {
            // The role is looked up again for each user; if the organization has no admin role,
            // null is wrapped and passed to addRoles.
            syneNiaUser.addRoles(RegistryUtil.getAsCollection(getOrgAdministratorRole()));
            this.registeredAdministrators.add(syneNiaUser);
          } else {
            syneNiaUser.setWorkingOrganization(this.orgRef);
            syneNiaUser.addOrganization(this.orgRef);
            this.unRegisteredAdministrators.add(syneNiaUser);
          }

        }

        if (RegistryUtil.isNotEmpty(exitingAdministrators)) {
          for (User orgAdmin : exitingAdministrators) {
            if (!users.contains(orgAdmin)) {
              removeAdministrator(orgAdmin);
            }
          }

        }

      }

    }
    catch (JAXRException jaxre)
    {
      throw CLLException.createCLLException("INMCLE0051", jaxre, new Object[] { "Administrators" });
    }
    catch (SagGeneralSecurityException secExp) {
      throw CLLException.createCLLException("INMCLE0051", secExp, new Object[] { "Administrators" });
    }
  }

  /**
   * Takes the org-admin role from a registered user and queues the user in romovedAdministrators.
   * A null user or an unregistered user is ignored without any error.
   */
  public void removeAdministrator(User user)
    throws CLLException
  {
    try
    {
      if (user != null) {
        SyneNiaUser syneNiaUser = ((UserImpl)user).getSyneNiaUser();
        if (syneNiaUser.isRegistered()) {
          syneNiaUser.removeRoles(RegistryUtil.getAsCollection(getOrgAdministratorRole()));
          this.romovedAdministrators.add(syneNiaUser);
        }
      }
    }
    catch (JAXRException jaxre) {
      throw CLLException.createCLLException("INMCLE0051", jaxre, new Object[] { "Administrators" });
    }
    catch (SagGeneralSecurityException secExp) {
      throw CLLException.createCLLException("INMCLE0051", secExp, new Object[] { "Administrators" });
    }
  }

  /**
   * Merges the unregistered users into registeredAdministrators and returns that same live
   * collection, not a copy. Calling it again adds the unregistered users again.
   */
  public Collection<SyneNiaUser> getAdministratorsToBeSaved()
  {
    this.registeredAdministrators.addAll(this.unRegisteredAdministrators);
    return this.registeredAdministrators;
  }

  public Collection<SyneNiaUser> getRemovedAdministratorsToBeSaved() {
    return this.romovedAdministrators;
  }

  /**
   * Returns the first user of the organization, in the order getUsers gives them, that holds any
   * role marked as organization administrator. Returns null if there is no such user.
   */
  public User getAdministrator()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getAdministrator()");

    User admin = null;
    if (this.orgRef != null) {
      try {
        Collection users = this.orgRef.getUsers();
        SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();

        Iterator iterator = users.iterator();
        while (iterator.hasNext()) {
          javax.xml.registry.infomodel.User user = (javax.xml.registry.infomodel.User)iterator.next();
          // The JAXR user is mapped to its SyneNiaUser so its roles can be read. The result is
          // then re-read through the object manager by key id to get the API User.
          SyneNiaUser csUser = this.userManager.getUser(user);
          boolean isAdminUser = checkIfAdminUser(csUser);
          if (isAdminUser) {
            admin = (User)syneNiaObjectManager.getObject(user.getKey().getId());
            break;
          }
        }
      } catch (JAXRException e) {
        throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Administrator" });
      } catch (SagGeneralSecurityException e) {
        throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Administrator" });
      }
    }
    return admin;
  }

  /**
   * Finds administrators from the other direction: it reads the associations of the organization's
   * admin role, not each user's roles. Returns an empty list when the organization has no such
   * role.
   */
  public Collection<User> getAdministrators()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getAdministrators()");

    Collection<User> orgAdmins = new ArrayList();
    if (this.orgRef != null)
    {
      try
      {
        SyneNiaRole orgAdministratorRole = getOrgAdministratorRole();
        if (orgAdministratorRole != null) {
          SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();

          Collection<Association> associations = orgAdministratorRole.getAssociations();

          for (Association association : associations) {
            RegistryObject targetObject = association.getTargetObject();

            // only targets of the user object type are administrators
            if ("uddi:6758ba09-aa38-f064-86bf-aa78e040f316".equals(targetObject.getObjectType().getKey().getId()))
            {
              orgAdmins.add((User)syneNiaObjectManager.getObject(targetObject.getKey().getId()));
            }

          }

        }

        return orgAdmins;
      }
      catch (JAXRException e)
      {
        throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Administrators" });
      }
      catch (SagGeneralSecurityException e) {
        throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Administrators" });
      }
    }

    return null;
  }

  /**
   * Returns the first role that roleManager lists for this organization and that reports
   * isOrganizationAdministrator. Returns null if there is none. Security and JAXR errors are left
   * to the caller to wrap.
   */
  public SyneNiaRole getOrgAdministratorRole()
    throws SagGeneralSecurityException, JAXRException
  {
    Collection<SyneNiaRole> roles = this.roleManager.getRoles(this.orgRef);
    for (SyneNiaRole syneNiaRole : roles) {
      if (syneNiaRole.isOrganizationAdministrator()) {
        return syneNiaRole;
      }
    }
    return null;
  }

  /**
   * Returns 0 when there is no JAXR organization. Otherwise it returns the count that JAXR
   * reports.
   */
  public int getChildOrganizationCount()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getChildOrganizationCount()");
    int orgCount = 0;
    try {
      if (this.orgRef != null) {
        orgCount = this.orgRef.getChildOrganizationCount();
      }
    } catch (JAXRException jaxrE) {
      throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ChildOrgnaizationCount" });
    }

    return orgCount;
  }

  /**
   * Returns null when there is no JAXR organization, and an empty list when it has no children.
   */
  public Collection<Organization> getChildOrganizations()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getChildOrganizations()");

    Collection<Organization> childOrganizations = null;

    try {
      if (this.orgRef != null) {
        Collection<javax.xml.registry.infomodel.Organization> jaxrChildOrganizations = this.orgRef.getChildOrganizations();
        childOrganizations = new ArrayList();
        SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();
        for (javax.xml.registry.infomodel.Organization jaxrOrganization : jaxrChildOrganizations) {
          Organization organization = (Organization)syneNiaObjectManager.getObject(jaxrOrganization.getKey()
            .getId());
          childOrganizations.add(organization);
        }
      }
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "ChildOrgnaizations" });
    }

    return childOrganizations;
  }

  @Override
  public void addChildOrganization(Organization childOrganization) throws CLLException
  {
    logger.debug("OrganizationImpl.addChildOrganization()");
    if (this.orgRef != null) {
      javax.xml.registry.infomodel.Organization jaxrChildOrganization = (javax.xml.registry.infomodel.Organization)((OrganizationImpl)childOrganization).registryObject;
      try
      {
        this.orgRef.addChildOrganization(jaxrChildOrganization);
      } catch (JAXRException e) {
        throw CLLException.createCLLException("INMCLE0051", e, new Object[] { "ChildOrganization" });
      }
    }
  }

  @Override
  public Organization getParentOrganization()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getParentOrganization()");
    try {
      Organization parentOrg = null;
      if (this.orgRef != null) {
        javax.xml.registry.infomodel.Organization parentRO = this.orgRef.getParentOrganization();
        SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();
        if (parentRO != null) {
          parentOrg = (Organization)syneNiaObjectManager.getObject(parentRO.getKey().getId());
        }
      }
      return parentOrg;
    } catch (JAXRException jaxrE) {
      throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ParentOrganization" });
    }
  }

  @Override
  public void setPrimaryContact(User user)
    throws CLLException
  {
    try
    {
      if (this.orgRef != null) {
        javax.xml.registry.infomodel.User jaxrUser = (javax.xml.registry.infomodel.User)((UserImpl)user).registryObject;

        this.orgRef.setPrimaryContact(jaxrUser);
      }
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0051", e, new Object[] { "PrimaryContact" });
    }
  }

  @Override
  public User getPrimaryContact()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getPrimaryContact()");

    User primaryContact = null;
    if (this.orgRef != null) {
      try {
        javax.xml.registry.infomodel.User jaxrPrimaryContact = this.orgRef.getPrimaryContact();
        SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();
        if (jaxrPrimaryContact == null) {
          return null;
        }
        primaryContact = (User)syneNiaObjectManager.getObject(jaxrPrimaryContact.getKey().getId());
      } catch (JAXRException e) {
        throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "PrimaryContact" });
      }
    }
    return primaryContact;
  }

  /**
   * Resolves the top organization of the hierarchy through JAXR. Returns null when JAXR reports no
   * root.
   */
  public Organization getRootOrganziation()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getRootOrganization()");
    try {
      Organization rootOrganization = null;
      if (this.orgRef == null) {
        return null;
      }
      javax.xml.registry.infomodel.Organization jaxrRootOrganization = this.orgRef.getRootOrganization();
      if (jaxrRootOrganization == null) {
        return null;
      }
      String orgID = jaxrRootOrganization.getKey().getId();
      SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();
      rootOrganization = (Organization)syneNiaObjectManager.getObject(orgID);

      return rootOrganization;
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "RootOrganization" });
    }
  }

  public Collection<Service> getServices()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getServices()");
    try {
      Collection<Service> services = null;
      if (this.orgRef == null) {
        return null;
      }
      Collection<javax.xml.registry.infomodel.Service> jaxrServices = this.orgRef.getServices();

      services = new ArrayList();
      SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();
      for (javax.xml.registry.infomodel.Service jaxrService : jaxrServices) {
        Service service = (Service)syneNiaObjectManager.getObject(jaxrService.getKey().getId());

        services.add(service);
      }

      return services;
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Services" });
    }
  }

  /**
   * phoneTypeId is the id of a Category. That category's value is the phone type passed to JAXR.
   * An id that resolves to nothing throws INMCLE0050 with a message naming the id.
   */
  public Collection<TelephoneNumber> getTelephoneNumbers(String phoneTypeId)
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getTelephoneNumbers()");

    Collection<TelephoneNumber> telephoneNumbers = null;
    try {
      if (this.orgRef == null) {
        return null;
      }

      Category phoneTypeCategory = (Category)this.session.getSyneNiaObjectManager().getObject(phoneTypeId);

      if (phoneTypeCategory == null) {
        throw CLLException.createCLLException("INMCLE0050", new Exception("Invalid phoneType category :" + phoneTypeId), new Object[] { "TelephoneNumbers" });
      }

      Collection<javax.xml.registry.infomodel.TelephoneNumber> jaxrTelephoneNumbers = this.orgRef.getTelephoneNumbers(phoneTypeCategory.getValue());

      telephoneNumbers = new ArrayList();
      for (javax.xml.registry.infomodel.TelephoneNumber telephoneNumber : jaxrTelephoneNumbers) {
        // Only area code, country code, number and extension are copied into each API
        // TelephoneNumber.
        TelephoneNumber tn = new TelephoneNumber();
        tn.setAreaCode(telephoneNumber.getAreaCode());
        tn.setCountryCode(telephoneNumber.getCountryCode());
        tn.setNumber(telephoneNumber.getNumber());
        tn.setExtension(telephoneNumber.getExtension());
        telephoneNumbers.add(tn);
      }

      return telephoneNumbers;
    } catch (JAXRException jaxrE) {
      throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "TelephoneNumbers" });
    }
  }

  @Override
  public void setPostalAddress(com.zallador.synenia.api.csom.PostalAddress csoPostalAddress)
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.setPostalAddress");
    try
    {
      if (this.orgRef != null) {
        PostalAddress postalAddress = this.orgRef.getPostalAddress();
        if (postalAddress == null) {
          postalAddress = (PostalAddress)((SyneNiaSessionImpl)this.session).getBusinessLifeCycleManager()
            .createObject("PostalAddress");
        }
        postalAddress.setCountry(csoPostalAddress.getCountry());
        postalAddress.setCity(csoPostalAddress.getCity());
        postalAddress.setPostalCode(csoPostalAddress.getPostalCode());
        postalAddress.setStateOrProvince(csoPostalAddress.getStateOrProvince());
        postalAddress.setStreet(csoPostalAddress.getStreet());
        postalAddress.setStreetNumber(csoPostalAddress.getStreetNumber());
        postalAddress.setType(csoPostalAddress.getType());
        this.orgRef.setPostalAddress(postalAddress);
      }
    } catch (JAXRException jaxrE) {
      throw CLLException.createCLLException("INMCLE0051", jaxrE, new Object[] { "CSOPostalAddress" });
    }
  }

  @Override
  public com.zallador.synenia.api.csom.PostalAddress getPostalAddress()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getCSOPostalAddress");
    com.zallador.synenia.api.csom.PostalAddress csoPostalAddress = null;
    try {
      if (this.orgRef == null) {
        return null;
      }
      this.postalAddress = this.orgRef.getPostalAddress();
      if (this.postalAddress == null) {
        return null;
      }
      csoPostalAddress = new com.zallador.synenia.api.csom.PostalAddress();
      csoPostalAddress.setCountry(this.postalAddress.getCountry());
      csoPostalAddress.setCity(this.postalAddress.getCity());
      csoPostalAddress.setPostalCode(this.postalAddress.getPostalCode());
      csoPostalAddress.setStateOrProvince(this.postalAddress.getStateOrProvince());

      csoPostalAddress.setStreet(this.postalAddress.getStreet());
      csoPostalAddress.setStreetNumber(this.postalAddress.getStreetNumber());
      csoPostalAddress.setType(this.postalAddress.getType());
      return csoPostalAddress;
    } catch (JAXRException jaxrE) {
      throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "CSOPostalAddress" });
    }
  }

  @Override
  public Collection<User> getUsers()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getUsers()");

    Collection<User> users = null;
    try {
      if (this.orgRef == null) {
        return null;
      }
      Collection<javax.xml.registry.infomodel.User> jaxrUsers = this.orgRef.getUsers();

      users = new ArrayList();
      SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();
      for (javax.xml.registry.infomodel.User jaxrUser : jaxrUsers) {
        String userID = jaxrUser.getKey().getId();
        User user = (User)syneNiaObjectManager.getObject(userID);
        users.add(user);
      }

      return users;
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Users" });
    }
  }

  @Override
  public void setWebPage(String webPage)
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.setWebPage(String)");

    if ((webPage != null) && (webPage.length() != 0)) {
      Matcher urlMatcher = SyneNiaInputValidationConstants.URL_PATTERN.matcher(webPage);
      if (!urlMatcher.matches()) {
        CLLMessage cllMessage = new CLLMessage("INMCLE0512", this.session.getOwnerLocale(), new Object[] { "Web Page" });
        throw new CLLException(cllMessage);
      }
    }
    try
    {
      if (this.orgRef != null) {
        // At most one home-page link is kept. An existing one has its URI replaced, and otherwise
        // a new link is made whose description is HomePage.
        ExternalLink existingWebPageLink = getWebPageExternalLink(this.orgRef);
        if (existingWebPageLink != null) {
          existingWebPageLink.setExternalURI(webPage);
        } else {
          ExternalLink webPageELink = ((SyneNiaSessionImpl)this.session).getBusinessLifeCycleManager()
            .createExternalLink(webPage, "HomePage");

          this.orgRef.addExternalLink(webPageELink);
        }

      }

    }
    catch (JAXRException e)
    {
      throw CLLException.createCLLException("INMCLE0051", e, new Object[] { "WebPage" });
    }
  }

  /**
   * Finds the first link whose description, read as the local string for a null locale, is exactly
   * HomePage. This is the description that setWebPage gives to new links. Null links are skipped.
   */
  private ExternalLink getWebPageExternalLink(javax.xml.registry.infomodel.Organization org)
    throws JAXRException
  {
    Collection<ExternalLink> externalLinks = org.getExternalLinks();

    if (externalLinks != null) {
      for (ExternalLink link : externalLinks) {
        if (link != null) {
          String homePage = ((SyneNiaInternationalString)link.getDescription()).getLocalStringValue(null);

          if ("HomePage".equals(homePage)) {
            return link;
          }
        }
      }
    }
    return null;
  }

  @Override
  public String getWebPage()
    throws CLLException
  {
    logger.debug("Entering OrganizationImpl.getWebPage()");

    String webPage = null;
    try {
      if (this.orgRef == null) {
        return null;
      }
      ExternalLink webPageExternalLink = getWebPageExternalLink(this.orgRef);
      if (webPageExternalLink == null) {
        return null;
      }
      webPage = webPageExternalLink.getExternalURI();
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "WebPage" });
    }
    return webPage;
  }

  /**
   * Takes the addresses of the primary contact only. Returns null when the organization has no
   * primary contact.
   */
  public Collection<String> getEmailAddresses()
    throws CLLException
  {
    try
    {
      Collection<String> emailAddresses = null;
      if (this.orgRef == null) {
        return null;
      }
      javax.xml.registry.infomodel.User jaxrPrimaryContact = this.orgRef.getPrimaryContact();
      if (jaxrPrimaryContact != null) {
        SyneNiaObjectManager syneNiaObjectManager = this.session.getSyneNiaObjectManager();
        User primaryContact = (User)syneNiaObjectManager.getObject(jaxrPrimaryContact.getKey().getId());
        emailAddresses = primaryContact.getEmailAddresses();
      }
      return emailAddresses;
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "EmailAddresses" });
    }
  }

  /**
   * Always throws INMCLE0075, naming the method and Organization, so this wrapper cannot delete an
   * organization by itself.
   */
  @Override
  public void delete() throws CLLException
  {
    throw CLLException.createCLLException("INMCLE0075", new Object[] { "delete()", "Organization" });
  }

  @Override
  public void save() throws CLLException {
    throw CLLException.createCLLException("INMCLE0075", new Object[] { "save()", "Organization" });
  }

  /**
   * Runs once, from the constructor.
   */
  private void init()
    throws CLLException
  {
    populatePostalAddress();
  }

  private void populatePostalAddress()
    throws CLLException
  {
    try
    {
      // The field is replaced only when it already holds a value, and getPostalAddress reads the
      // address again on each call anyway.
      if ((this.orgRef != null) && 
        (this.postalAddress != null)) {
        this.postalAddress = this.orgRef.getPostalAddress();
      }
    }
    catch (JAXRException jaxrE)
    {
      throw CLLException.createCLLException("INMCLE0049", jaxrE, new Object[] { "UserImpl" });
    }
  }

  /**
   * True as soon as any role of the user reports isOrganizationAdministrator. The role is not
   * compared with this organization's own admin role.
   */
  private boolean checkIfAdminUser(SyneNiaUser csUser) throws JAXRException, SagGeneralSecurityException
  {
    logger.debug("Entering OrganizationImpl.checkIfAdminUser()");
    Collection<SyneNiaRole> roles = csUser.getRoles();
    for (SyneNiaRole role : roles) {
      if (role.isOrganizationAdministrator()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute)
    throws CLLException
  {
    if ((attribute instanceof OrganizationAttribute)) {
      if ("{http://namespaces.SyneNia.com/Schema/jaxr}primaryContact".equals(attribute.getQName().toString()))
        return RegistryUtil.getAsCollection(getPrimaryContact());
      if ("{http://namespaces.SyneNia.com/Schema/jaxr}webpage".equals(attribute.getQName().toString()))
        return RegistryUtil.getAsCollection(getWebPage());
      if ("{http://namespaces.SyneNia.com/Schema/jaxr}parent".equals(attribute.getQName().toString()))
        return RegistryUtil.getAsCollection(getParentOrganization());
      // The address is given as the flat string built by getPostalAddressAsSring, not as an
      // object.
      if ("{http://namespaces.SyneNia.com/Schema/jaxr}postalAddress".equals(attribute.getQName().toString()))
        return RegistryUtil.getAsCollection(getPostalAddressAsSring(getPostalAddress()));
      if ("{http://namespaces.SyneNia.com/Schema/jaxr}administrators".equals(attribute.getQName().toString())) {
        Collection<Object> admins = new ArrayList();
        admins.addAll(getAdministrators());
        return admins;
      }

      return null;
    }

    return super.getAttributeValue(attribute);
  }

  /**
   * Joins address parts as label:value pieces with #SEP# between them. For example, number 12,
   * street Main, city Oslo and code 0150, with no uddi-keyed state or country, gives
   * address1:12#SEP#address2:Main#SEP#city:Oslo#SEP#postalCode:0150#SEP##SEP#. A null part is
   * written as the text null.
   */
  private String getPostalAddressAsSring(com.zallador.synenia.api.csom.PostalAddress postalAddress) throws CLLException
  {
    if (postalAddress != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("address1:");
      sb.append(postalAddress.getStreetNumber());
      sb.append("#SEP#");
      sb.append("address2:");
      sb.append(postalAddress.getStreet());
      sb.append("#SEP#");
      sb.append("city:");
      sb.append(postalAddress.getCity());
      sb.append("#SEP#");
      sb.append("postalCode:");
      sb.append(postalAddress.getPostalCode());
      sb.append("#SEP#");
      String stateOrProvince = postalAddress.getStateOrProvince();
      // State and country are written only when they hold a uddi: key. The key is resolved to its
      // Category, and the category's name in the session owner's locale is used. Any other value
      // leaves that part empty, but its separator stays.
      if ((stateOrProvince != null) && (stateOrProvince.startsWith("uddi:"))) {
        Category stateCategory = (Category)this.session.getSyneNiaObjectManager().getObject(stateOrProvince);
        String stateName = stateCategory.getName(this.session.getOwnerLocale());
        sb.append("stateOrProvince:");
        sb.append(stateName);
      }
      sb.append("#SEP#");
      String country = postalAddress.getCountry();
      if ((country != null) && (country.startsWith("uddi:"))) {
        Category countryCategory = (Category)this.session.getSyneNiaObjectManager().getObject(country);
        String countryName = countryCategory.getName(this.session.getOwnerLocale());
        sb.append("country:");
        sb.append(countryName);
      }
      return sb.toString();
    }
    return null;
  }

  @Override
  public boolean equals(Object otherObj)
  {
    if (otherObj == null) {
      return false;
    }
    if (otherObj == this) {
      return true;
    }
    if (!(otherObj instanceof Organization)) {
      return false;
    }

    Organization orgObj = (Organization)otherObj;

    try {
      // Ids are compared without regard to case, so two wrappers around the same registry object
      // are equal. If the id cannot be read, the error is logged and the result is false.
      return super.getId().equalsIgnoreCase(orgObj.getId());
    } catch (CLLException ex) {
      logger.error(getClass().getName() + " object couldn't get the getId()", ex);
    }
    return false;
  }

  /**
   * The hash is 17 plus the lower-cased id's hash. If the id cannot be read, the error is logged and the hash
   * stays 17.
   */
  @Override
  public int hashCode()
  {
    int result = 17;
    try {
      // The id is lower-cased with Locale.ROOT so that ids differing only in ASCII case, which
      // equals treats as equal, give the same hash.
      result += super.getId().toLowerCase(Locale.ROOT).hashCode();
    } catch (CLLException ex) {
      logger.error(getClass().getName() + " class ,hashCode implementattion error", ex);
    }

    return result;
  }
}
