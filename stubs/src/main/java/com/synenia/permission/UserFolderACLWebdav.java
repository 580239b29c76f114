/*
 * Stand-in for the registry server's permission library (com.synenia.permission): the access
 * control lists of a user's repository folders. The user has every privilege on both; others may
 * read the avatar folder only.
 */
package com.synenia.permission;

import com.synenia.jaxr.JAXRAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.wvcm.AccessControlElement;
import javax.wvcm.Principal;
import javax.wvcm.Provider;
import javax.wvcm.WvcmException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.User;

import org.apache.wvcm.PrincipalImpl;
import org.apache.wvcm.PrivilegeImpl;
import org.apache.wvcm.ProviderImpl;

public class UserFolderACLWebdav {

    private final Provider provider;

    public UserFolderACLWebdav(JAXRAccessor accessor) throws WvcmException {
        this.provider = new ProviderImpl(accessor.getConnection());
    }

    /** The access control list of the user's folder below the users root. */
    public List<AccessControlElement> getUserFolderACL(String usersRoot, User user) throws JAXRException, WvcmException {
        List<AccessControlElement> acl = new ArrayList<AccessControlElement>();
        acl.add(grant(userPrincipal(user), "all"));
        return acl;
    }

    /** The access control list of the user's avatar folder: the user's, and reading for all. */
    public List<AccessControlElement> getAvatarFolderACL(User user) throws JAXRException, WvcmException {
        List<AccessControlElement> acl = getUserFolderACL(null, user);
        acl.add(grant(Principal.ALL, "read"));
        return acl;
    }

    private Principal userPrincipal(User user) throws JAXRException, WvcmException {
        return new PrincipalImpl(provider.location("/ino:user/" + user.getKey().getId()));
    }

    private AccessControlElement grant(Principal principal, String privilege) throws WvcmException {
        return new AccessControlElement(principal, Collections.singletonList(new PrivilegeImpl(provider.location(privilege))), true);
    }
}
