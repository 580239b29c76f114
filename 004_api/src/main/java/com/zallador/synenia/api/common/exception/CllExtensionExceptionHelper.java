package com.zallador.synenia.api.common.exception;

import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.commons.util.RegistryUtil;

/**
 * 
 * Implements the classic helper pattern. Shortens the creation of a CLLException
 * if an extension point implementation cannot perform the requested operation.
 */
public class CllExtensionExceptionHelper 
{
    /**
     * Used to mark an attribute as not available
     */
    private  static final String NOT_AVAILABLE = "N/A";

    /**
     * The exception the helper creates
     */
    private CLLException exception;


    /**
     * Initializes the helper.
     * 
     * @param message Specifies the error message
     * @param explanation Specifies the explanation
     * @param action Specifies the recommended action after the error occurred 
     */
    public CllExtensionExceptionHelper(String message, String explanation, String action)
    {
        // The exception is built once here, and getCLLException returns this same instance on
        // every call.
        exception = new CLLException(createCLLMessage(message, explanation, action));
    }    
    
    /**
     * Initializes the helper.
     * 
     * @param message Specifies the error message
     * @param explanation Specifies the explanation
     * @param action Specifies the recommended action after the error occurred 
     * @param cause Specifies cause of the exception 
     */
    public CllExtensionExceptionHelper(String message, String explanation, String action, Throwable cause){
        exception = new CLLException(createCLLMessage(message, explanation, action), cause);
    }

    /**
     * Utility method for the constructor
     * @param message Specifies the error message
     * @param explanation Specifies the explanation
     * @param action Specifies the recommended action after the error occurred
     * @return the message object
     */
    private CLLMessage createCLLMessage(String message, String explanation, String action) {
        // Arguments that RegistryUtil reports as empty become NOT_AVAILABLE. This keeps all three
        // positional parameters filled. CLLMessage drops null parameters, so a null here would
        // shift explanation and action one position left.
        if (RegistryUtil.isEmpty(message)) 
        	message = NOT_AVAILABLE;
        
        if (RegistryUtil.isEmpty(explanation))
        	explanation = NOT_AVAILABLE;
        
        if (RegistryUtil.isEmpty(action)) 
        	action= NOT_AVAILABLE;
        
        // The caller's texts are passed as parameters of one fixed message id, in the order
        // message, explanation, action. No locale is given, so the default locale applies.
        return new CLLMessage("INMCLE0436", null, message, explanation, action);
    }
    	

    /**
     * Return the exception the helper encapsulates.
     * @return the CLLException
     */
    public CLLException getCLLException()
    {
        return exception;
    }
}
