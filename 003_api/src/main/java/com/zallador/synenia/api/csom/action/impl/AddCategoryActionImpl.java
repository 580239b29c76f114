/*
 * Creates a category under a parent through the session's object manager in one step, then records
 * the new id for getCategoryId. The selection, if any, must start with a Taxonomy or Category, and
 * the owner must be a non-guest with taxonomy management rights. The parent id, name and
 * description must be set before executeNextStep, since they are passed to createCategory exactly
 * as held.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddCategoryAction;
import com.zallador.synenia.api.session.SyneNiaSession;

public class AddCategoryActionImpl extends CSOActionImpl implements AddCategoryAction {

	private String parentId = null;
	private String categoryId = null;
	private String categoryName = null;
	private String categoryDescription = null;

	public AddCategoryActionImpl(SyneNiaSession session, ConfiguratorItem item) throws CLLException {
		super(session, item);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		if (csObjects != null && !csObjects.isEmpty()) {
			SyneNiaObject cso = csObjects.iterator().next();
			// Only the first selected object is checked, and an empty selection passes. The parent
			// used for creation comes from parentId, not from this selection.
			return cso instanceof Taxonomy || cso instanceof Category;
		}
		return true;
	}

	@Override
	public boolean isApplicable() throws CLLException {

		User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}
		return owner.canManageTaxonomies();

	}

	@Override
	public String executeNextStep() throws CLLException {
		// There is no state check, so each permitted call creates one more category. Two calls
		// give two categories, and categoryId holds the later one. When the checks fail, nothing
		// is created and the current state is returned.
		if (isAllowed() && isApplicable()) {
			SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
			Category category = syneNiaObjectManager.createCategory(parentId, categoryName, categoryDescription);
			categoryId = category.getId();

			currentState = ActionStateEnum.COMPLETED;
		}
		return currentState.getValue();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		return null;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
