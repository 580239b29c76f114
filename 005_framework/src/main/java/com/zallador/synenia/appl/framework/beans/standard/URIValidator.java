package com.zallador.synenia.appl.framework.beans.standard;

/**
 * Validates URIs.
 */
public interface URIValidator {

    /**
     * Get flag indicating whether URIs should be validated.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    boolean getValidateURI();

    /**
     * Set flag indicating whether URIs should be validated.
     *
     * @param b
     *            Flag.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setValidateURI(boolean b);
}
