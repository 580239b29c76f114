package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;
import java.util.List;

/**
* Category represents a category object in the SyneNia which has taxonomy linked to it.
* @see com.zallador.synenia.api.csom.SyneNiaRegistryObject
*/
public interface Category extends SyneNiaRegistryObject {

    /**
     * Retrieves a count of sub categories for the current category
     * 
     * @return count of sub categories
	 * @throws com.zallador.synenia.api.common.exception.CLLException 
     */
    int getChildCategoryCount() throws CLLException;

    /**
     * Gets a collection of sub categories for the current category
     * 
     * @return Collection of category objects
	 * @throws com.zallador.synenia.api.common.exception.CLLException 
     */
    Collection<Category> getChildCategories() throws CLLException;

    /**
    *Returns the list of all descendant categories under this category
    *return Collection of category objects
	* @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    public Collection<Category> getDescendantCategories() throws CLLException;

    /**
    * Returns the taxonomy for a category
    *@return taxonomy object
	* @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    Taxonomy getTaxonomy() throws CLLException;

    /**
    * @return The objects on the path of this category.
	* @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    public List<SyneNiaRegistryObject> getPathObjects() throws com.zallador.synenia.api.common.exception.CLLException;
    
    /*
     * Returns the canonical path of the Category
     * @return canonical path
     * @throws CLLException
     */
    public String getCanonicalPath() throws CLLException;

    /**
     * Declared as SyneNiaRegistryObject rather than Category, so callers need an instanceof
     * check before treating the parent as a Category. getPathObjects returns the same broad type
     * for each step of the path.
     */
    SyneNiaRegistryObject getParent() throws CLLException;

    /**
     * Gets the Value of Public identifier of Category
     * @return Value of Public Identifier of Category
     * @throws CLLException
     */
    public String getValue() throws CLLException;
}
