/*
 * Extends CSOAction with two lookups that may throw CLLException: getApplicableOrganizations
 * returns a list, and getAllAssetTypes returns a collection of registry object types.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;
import java.util.List;

public interface DesignTimePolicyModifierAction extends CSOAction {
	
	public List<Organization> getApplicableOrganizations() throws CLLException;
	
	public Collection<SyneNiaRegistryObjectType> getAllAssetTypes() throws CLLException;
}
