package com.zallador.synenia.appl.framework.lcm;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.util.Collection;
import java.util.List;

/**
 * Admin manager for {@link LCModel}s.
 * 
 *
 */
public interface LCMAdminManager {
	/**
	 * Returns a new instance of a model. This model has to be saved by the
	 * user, to get persistent.
	 * 
	 * @return A new model.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	LCModel createLCModel() throws CSAppFrameworkException;

	/**
	 * Returns the life cycle model for life cycle models.
	 * 
	 * @return The life cycle model for life cycle models.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	LCModel findLCMForLCM() throws CSAppFrameworkException;
	
	/**
	 * Returns the life cycle model for the given name.
	 * 
	 * @param pName
	 *            The name of the model.
	 * @return The life cycle model.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	LCModel getLCModel(final String pName) throws CSAppFrameworkException;
	
	/**
	 * @return All LCModels of the registry.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	Collection<LCModel> findAllModels()
			throws CSAppFrameworkException;

	/**
	 * @return All inactive LCModels of the registry.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	Collection<LCModel> findInactiveModels()
			throws CSAppFrameworkException;

	/**
	 * 
	 * @return The LCModel with the given ID.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	LCModel findLCModel(String pId) throws CSAppFrameworkException;
	
	/**
	 * 
	 * @return All LCModels having the displayName on the default locale as the
	 *             displayName of this model.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	List<LCModel> findLCModelByDisplayName(String pDisplayName,
			boolean pIsSupersededWithDisplayName) throws CSAppFrameworkException;	
		
	/**
	 * Deletes a model. This is only possible, if no object is related to this model.
	 * @param pModel The model, which shall be deleted.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	void deleteLCModel(final LCModel pModel) throws CSAppFrameworkException;
	
	/**
	 * Saves a model.
	 * @param pModel The model, which shall be saved.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	void saveLCModel(final LCModel pModel) throws CSAppFrameworkException;
}
