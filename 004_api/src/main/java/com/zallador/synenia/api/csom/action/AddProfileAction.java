/*
 * Declares a getter and a setter for a profile's name and URL and for its computed flag, plus a
 * getter for its id.
 */
package com.zallador.synenia.api.csom.action;

/**
 * State of the AddProfile wizard.
 */
public interface AddProfileAction extends CSOAction {

    String getProfileId();

    String getProfileName();

    void setProfileName(String profileName);

    void setProfileUrl(String profileUrl);

    String getProfileUrl();

    boolean isProfileComputed();

    void setProfileComputed(boolean profileComputed);
}
