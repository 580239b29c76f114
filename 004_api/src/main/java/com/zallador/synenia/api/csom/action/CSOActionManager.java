package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

import java.util.Collection;
import java.util.List;

/**
 * Hands out lists of CSOAction grouped by screen or object kind; every getter may throw
 * CLLException.
 */
public interface CSOActionManager {
	
	/**
	 * Gets the {@link CSOAction}s that are applicable to bulk
	 * (multiple) CSOs. This can include exporting, attaching objects etc.
	 * 
	 * @return the list of {@link CSOAction} that can be applied to a
	 *         set of {@link SyneNiaObject}s
	 * @throws CLLException 
	 * 
	 */
	public List<CSOAction> getBulkActions() throws CLLException;

	/**
	 * Takes no SyneNiaObject, unlike the overload below that receives the object.
	 */
	public List<CSOAction> getSingleObjectActions() throws CLLException;

	/**
	 * Gets the {@link CSOAction}s that are applicable to
	 * particular CSOs. This can include getDetails, edit, delete, lock etc.
	 * 
	 * @return the list of {@link CSOAction} that can be applied to the
	 *         given {@link SyneNiaObject}
	 * @throws CLLException 
	 */
	public List<CSOAction> getSingleObjectActions(
			SyneNiaObject csObject) throws CLLException;
	
	/**
	 * Gets the {@link CSOAction} represented by the key.
	 * 
	 * @param id
	 *            id which represents the {@link CSOAction}
	 * @return the {@link CSOAction} which corresponds to the input id.
	 * @throws CLLException 
	 */
	public CSOAction getAction(String id) throws CLLException;
	
	public List<CSOAction> getInboxActions() throws CLLException; 
	
	/**
	 * Each of the following getters returns the actions for one management or detail screen, as
	 * its name indicates, and callers get a new list of CSOAction each time only if the
	 * implementation builds one.
	 */
	public List<CSOAction> getManageOrgsActions() throws CLLException;
	
	public List<CSOAction> getManageTaxonomiesActions() throws CLLException;
	
	/**
	 * Gets list of actions on a taxonomy
	 * @return
	 */
	public List<CSOAction> getEditTaxonomyActions() throws CLLException;
	
	public List<CSOAction> getManageAssetTypesActions() throws CLLException;
	
	public List<CSOAction> getEditAssetTypeActions() throws CLLException;
	
	public List<CSOAction> getOrgDetailActions() throws CLLException;
	
	public List<CSOAction> getUserDetailActions() throws CLLException;
	
	public List<CSOAction> getGroupDetailActions() throws CLLException;
	
	public List<CSOAction> getRoleDetailActions() throws CLLException;
	
	public List<CSOAction> getManageGovernanceRulesActions() throws CLLException;
	
	/**
	 * Return all the actions added for API Portal in policy UI
	 * @return
	 * @throws CLLException
	 */
	public List<CSOAction> getAPIPortalDetailActions() throws CLLException;
	
	/**
	 * Return all the actions added for API Gateway in policy UI
	 * @return
	 * @throws CLLException
	 */
	public List<CSOAction> getAPIGatewayActions() throws CLLException;
	
	
	/**
	 * Returns All actions that can be performed for a lifecycle model.
	 * @return
	 * @throws CLLException
	 */
	public List<CSOAction> getAddLifecycleActions() throws CLLException;
	
	/**
	 * Returns the list of applicable actions on life cycle model object.
	 * @return
	 * @throws CLLException
	 */
	public List<CSOAction> getLifecycleModelDetailActions() throws CLLException;
	
	/**
	 * Returns a Collection rather than a List, so callers cannot rely on index access or a fixed
	 * order.
	 */
	public Collection<CSOAction>getManageDesignTimeGovernanceActions() throws CLLException;
	
	public List<CSOAction> getDesignTimePolicyModifierActions() throws CLLException;
	
	
}
