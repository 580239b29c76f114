package com.zallador.synenia.api.csom.type;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.Collection;
import java.util.List;

/**
 * Represents a computed profile associated to a Computed Type. A computing
 * profile gets the user input and processes it before storing or send it back
 * to the UI.
 * <p>
 * Note that an object of this type can only come from a ComputedType object.
 * 
 * 
 */
public interface ComputedProfile extends CSROProfile {

    /**
     * Retrieves if this profile is responsible of rendering the UI. This is
     * possible only if the profile is defined as custom render and interested
     * to take the control of the UI.
     * 
     * @return true, if can render; otherwise false.
     * @throws CLLException
     */
    boolean canRender() throws CLLException;

    /**
     * Returns all the attributes that exists for this Profile.
     * <p>
     * Note: Attributes added dynamically to the type are also returned.
     */
    @Override
    List<SyneNiaObjectAttribute> getAttributes() throws CLLException;

    /**
     * Returns the UI url to get the data for this computed profile. The url is
     * of servlet name ProfileServlet with the required parameters.
     * 
     * @return string
     * @throws CLLException
     */
    String getEditPageURL() throws CLLException;

    /**
     * Returns the UI url to get the data for this computed profile. The url is
     * of servlet name ProfileServlet with the required parameters.
     * 
     * @return string
     * @throws CLLException
     */
    String getViewPageURL() throws CLLException;

    /**
     * Returns the json that is to be rendered by this profile
     * 
     * @return string
     * @throws CLLException
     */
    String getProfileDataAsJson() throws CLLException;

    /**
     * Compute will be called when particular profile is updated.
     * 
     * @param profileKey
     *            Profile Key of this ComputedProfile.
     * 
     * @return Collection of SyneNiaRegistryObjects (CSROs).
     * 
     */
    Collection<SyneNiaRegistryObject> computeProfileData(String profileKey) throws CLLException;

}
