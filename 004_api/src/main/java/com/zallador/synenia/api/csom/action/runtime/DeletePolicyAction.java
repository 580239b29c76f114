package com.zallador.synenia.api.csom.action.runtime;

/**
 * This <code>DeletePolicyAction</code> interface provides methods used when deleting a run
 * time policy.
 *
 */
public interface DeletePolicyAction {


		/**
         * Retrieves the API portal names that are registered with the SyneNia instance.
	     * If the combination of a portal name, host name and port are the same, then the duplicate portal
         * name is skipped.
	     *
	     * @return the semicolon separated string containing all API portal names, One of form:
	     *  name[1]; name[2]; ...; name[n],and 'null' in case policy is not used by any of registered API portal.
	     */
		String getRegisteredAPIPortalNames();
}
