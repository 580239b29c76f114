/*
 * Limits the inherited delete action to taxonomies. isAllowed requires the first selected object
 * to be a Taxonomy, and isApplicable requires an owner who is not a guest and can manage
 * taxonomies. Deletion runs through DeleteActionImpl.executeNextStep, which calls this isAllowed
 * override.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.DeleteTaxonomyAction;
import com.zallador.synenia.api.session.SyneNiaSession;

public class DeleteTaxonomyActionImpl extends DeleteActionImpl implements DeleteTaxonomyAction
{
	public DeleteTaxonomyActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException
	{
		super(session, actionItem);
	}
	
	@Override
	public boolean isAllowed() throws CLLException
	{
		if (csObjects != null && !csObjects.isEmpty())
		{
			SyneNiaObject cso = csObjects.iterator().next();
			// Only the first selected object is checked.
			return (cso instanceof Taxonomy);
		}
		// A null or empty selection counts as allowed here.
		return true;
	}
	@Override
	public boolean isApplicable() throws CLLException {
		User owner = session.getOwner();
		if(owner.isGuest())
		{
			return false;
		}
		return owner.canManageTaxonomies();
	}
	
}
