package com.zallador.synenia.api.csom.type;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.List;

/**
 * This is the common interface implemented by {@link Profile} and  {@link ComputedProfile}
 * 
 *
 */
public interface CSROProfile extends SyneNiaRegistryObject {

    /**
     * Profile.isComputed carries the same contract: a profile counts as computed when it is a
     * ComputedProfile or custom-rendered.
     */
    boolean isComputed() throws CLLException;
    
    /**
     * Returns all the attributes that exists for this Profile.
     * <p>
     * Note  : Attributes added dynamically to the type are also returned.
     * 
     * @return List of all the attributes for this Profile
     * 
     * @throws CLLException Any Internal Error. 
     */
    List<SyneNiaObjectAttribute> getAttributes() throws CLLException;
    
    /**
     * Returns <b>all</b> the nested Profiles associated with this Type.<br>
     * It also includes the nesting profiles that have been added dynamically.
     * 
     * @return List of all the nested Profiles.
     * @throws CLLException If any error.
     * 
     * @see #getNestedProfiles(boolean)
     */
    List<CSROProfile> getNestedProfiles() throws CLLException;
    
    /**
     * Returns all the nested Profiles associated with this Type.
     * <p>
     * If the argument is set to true it returns Profiles associated <b>directly</b> to this Type.
     * <br>If it is set to false, then also profiles associated to the parents are returned.<br>
     * It also includes the nesting profiles that have been added dynamically.
     * 
     * @param directProfile If a directProfile or not.
     * @return List of Profiles associated. 
     * @throws CLLException
     * 
     * @see #getNestedProfiles()
     */
    List<CSROProfile> getNestedProfiles(boolean directProfile) throws CLLException;
    
    int getProfileId() throws CLLException;
    
    /**
     * ComputedProfile.canRender can be true only when the profile is defined as custom render, so
     * this flag limits that one.
     */
    boolean isCustomRender() throws CLLException;
}
