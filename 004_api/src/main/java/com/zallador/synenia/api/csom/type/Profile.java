package com.zallador.synenia.api.csom.type;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.List;

/**
 * It contains the operations to retrieve the attribute values of all kind of
 * attributes
 * 
 *
 */
public interface Profile extends SyneNiaRegistryObject {

    /**
     * A profile is <b>computed</b> if it is either<br>
     * 1. {@link ComputedProfile} or<br>
     * 2. {@link Profile#isCustomRender()}
     * 
     * @return true if this profile is computed, otherwise false.
     */
    boolean isComputed() throws CLLException;
    
    /**
     * Unlike ComputedProfile.getAttributes, this is not documented to include attributes added
     * dynamically. getMandatoryAttributes narrows the result to mandatory attributes only.
     */
    List<SyneNiaObjectAttribute> getAttributes() throws CLLException;
    
    /**
     * Returns only the mandatory attributes for this profile.
     * 
     * @return List of {@link SyneNiaObjectAttribute} objects
     * 
     * @throws CLLException
     */
    List<SyneNiaObjectAttribute> getMandatoryAttributes() throws CLLException;
   
    /**
     * Returns Profile, whereas CSROProfile.getNestedProfiles returns CSROProfile. There is no
     * boolean variant to limit the result to directly associated profiles.
     */
    List<Profile> getNestedProfiles() throws CLLException;
    
    /**
     * Same int signature as CSROProfile.getProfileId, and it may also fail with CLLException.
     */
    int getProfileId() throws CLLException;
    
    /**
     * Returns the computed profile class if this profile is computed; otherwise <b>null</b>.
     * <br>
     */
    Class<?> getComputedProfileClass() throws CLLException;
    
    /**
     * Returns the web dav path of the template used by this profile(only rendered profile).
     * 
     * @return String object.
     * @throws CLLException
     */
    String getProfileTemplateWebDavPath() throws CLLException;
    
	/**
	 * Returns the template used by this profile(only rendered profile).
	 * <p>
	 * User have to check the type of the returned object and type cast to the appropriate
	 * SyneNiaRegistryObject type.
	 * 
	 * @return {@link SyneNiaRegistryObject} object.
	 * @throws CLLException
	 */
	SyneNiaRegistryObject getProfileTemplate() throws CLLException;
    
	/**
	 * Returns the ObjectType used by this profile, which would be a SOAProfileTemplate
	 * or RenderedProfileTemplate.
	 * 
	 * @return {@link SyneNiaRegistryObject} object.
	 * @throws CLLException
	 */
	SyneNiaRegistryObject getProfileTemplateType() throws CLLException;
	
	/**
	 * Returns the unique resource identifier (URI) of the template used by this profile(only rendered profile).
	 * 
	 * @return String object that represents the URI of the template
	 * @throws CLLException
	 */
	String getProfileTemplateUri() throws CLLException;
	
	/**
	 * Returns the built-in profiles for type mapper.
	 * 
	 * @return the SyneNia built-in profiles which are applicable for Type mapper.
	 * @throws CLLException
	 */
	List<Profile> getBuiProfilesForTM() throws CLLException ;
	
    /** 
     * Returns the generic profile of the profile.
     * <p><B>Usage:</B><PRE>
     * if this is an user-defined profile, returns this.
     * if Service Information Profile, returns Native Service Profile.
     * </PRE>
     */
    Profile getGenericProfile() throws CLLException ;
    
    /**
     * Returns the custom render flag of the profile.
     */
    boolean isCustomRender() throws CLLException;
}
