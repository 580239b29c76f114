/*
 * Stand-in for the registry server's asset type plug-in API (com.zallador.synenia.jaxr.assettype):
 * the class of a computed profile, loaded from the profile's template archive. init gives it its
 * input (the asset and more) and the user's locale; updateAsset gives the registry objects to save.
 */
package com.zallador.synenia.jaxr.assettype;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.Collection;
import java.util.Locale;

public interface ComputedProfile {

    void init(Collection<Object> input, Locale locale);

    boolean canRenderUI();

    Collection<ProfileAttribute> getProfileAttributes();

    Collection<SyneNiaRegistryObject> updateAsset();
}
