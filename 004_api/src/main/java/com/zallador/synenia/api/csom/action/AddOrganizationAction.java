/*
 * Declares setters for a new organization's name, description, web page, address parts,
 * administrators and parent organization, and a getter for its id.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;

import java.util.Collection;

public interface AddOrganizationAction extends CSOAction {

    void setName(String name);

    void setDescription(String description);

    void setAdministrators(Collection<User> administrators);

    void setWebPage(String webPage);

    void setAddress1(String address1);

    void setAddress2(String address2);

    void setCity(String city);

    void setPostalCode(String postalCode);

    void setCountry(String country);

    void setState(String state);

    /**
     * The parent is passed as an Organization object, not as an id.
     */
    void setParentOrganization(Organization parentOrganization);

    String getOrganizationId();

}
