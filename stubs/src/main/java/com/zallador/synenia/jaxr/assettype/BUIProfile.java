/*
 * Stand-in for the registry server's asset type plug-in API (com.zallador.synenia.jaxr.assettype):
 * a computed profile with its own pages in the business UI.
 */
package com.zallador.synenia.jaxr.assettype;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.Collection;

public interface BUIProfile extends ComputedProfile {

    String getEditPageURL();

    String getViewPageURL();

    String getProfileDataAsJson() throws Exception;

    Collection<SyneNiaRegistryObject> computeProfileData(String userInputsAsJson) throws Exception;
}
