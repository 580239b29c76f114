package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

/**
 * A taxonomy specifies a logical classification hierarchy and it is represented in SyneNia by an unordered folder. 
 * SyneNia allows creating multiple, independent taxonomy trees to organize categories and endorse content. The 
 * root folder of a taxonomy hierarchy is assigned to a taxonomy named container. The taxonomy can be used to create 
 * a new categorization scheme dynamically by assigning a name-only category definition to the taxonomy as its top 
 * level category container. The taxonomy container is then used to attach additional descendant categories to 
 * further refine the category hierarchy tree.
 */
public interface Taxonomy extends SyneNiaRegistryObject {
	
	/**
	 * @return The number of child categories (i.e., only the child level).
	 * 
	 * @throws CLLException
	 */
	public int getChildCategoryCount() throws CLLException;
	
	/**
	 * @return All child categories (i.e., only the child level). Returns an empty Collection object if no such Categories exist.
	 * 
	 * @throws CLLException
	 */
	public Collection<Category> getChildCategories() throws CLLException;

	/**
	 * @return All descendant categories recursively. Returns an empty Collection object if no such 
	 * 		   Categories exist.
	 * 
	 * @throws CLLException
	 */
	public Collection<Category> getDescendantCategories() throws CLLException;
	
	/**
	 * @return Whether the Taxonomy is external.
	 * @throws CLLException
	 */
	public boolean isExternal() throws CLLException;
	
	/**
	 * @return whether the taxonomy is browsable.
	 * @throws CLLException
	 */
	public boolean isBrowsable() throws CLLException;
	
	/**
	 * @param browsable Whether the taxonomy should be browsable.
	 * @throws CLLException
	 */
	public void setBrowsable(boolean browsable) throws CLLException;
}
