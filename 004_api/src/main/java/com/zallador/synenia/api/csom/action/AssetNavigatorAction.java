package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

/**
 * The Interface AssetNavigatorAction.
 */
public interface AssetNavigatorAction{

    /**
     * Gets the applicable useCases.
     *
     * @return - List of applicable Asset UseCases
     * @throws CLLException the cLL exception
     */
    List<String> getApplicableUseCases() throws CLLException;
    
    /**
     * Sets the selected useCase.
     *
     * @param selectedUseCase the new selected useCase
     */
    void setSelectedUseCase(String selectedUseCase);
    
    /**
     * Gets the selected useCase.
     *
     * @return - Selected Asset UseCase
     * @throws CLLException the cLL exception
     */
    String getSelectedUseCase() throws CLLException;


}
