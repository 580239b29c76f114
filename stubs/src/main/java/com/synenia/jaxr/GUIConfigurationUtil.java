/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): where the Business
 * UI keeps its configuration in the registry's repository. Each user has a folder of their own
 * under the users folder, named by the user's key.
 */
package com.synenia.jaxr;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.User;

public class GUIConfigurationUtil {

    /** Repository folder holding the users' folders. */
    public static final String USERS_FOLDER = "/projects/SyneNia/Control/users";

    /** The repository folder of the user. */
    public String determineUserDirectory(User user) throws JAXRException {
        return USERS_FOLDER + "/" + user.getKey().getId();
    }
}
