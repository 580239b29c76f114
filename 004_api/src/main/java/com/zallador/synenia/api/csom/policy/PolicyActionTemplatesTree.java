package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.policy.api.PolicyActionTemplate;

import java.util.Collection;

/**
 * {@link PolicyActionTemplatesTree} represents hierarchial structure of policy action templates.
 * 
 */
public interface PolicyActionTemplatesTree {

	/**
	 * Returns all chapters of the tree. Here Category denotes a chapter object
	 * 
	 * @return collection of chapters 
	 */
	public Collection<Category> getChapters();

	/**
	 * Returns all the sections of a chapter. Here Category denotes a section
	 * object
	 * 
	 * @param chapter
	 * @return collection of sections
	 */
	public Collection<Category> getSections(Category chapter);

	/**
	 * Returns all the policy action templates of a section
	 * 
	 * @param section
	 * @return collection of policy action templates 
	 */
	public Collection<PolicyActionTemplate> getPoilcyActionTemplates(
			Category section);
}
