/*
 * Stand-in for the registry server's key settings service (activating API keys:
 * PrivilegeService/ConfigureKeySettings). Its work needs the policy managers of 010_policy, which
 * stubs/ main cannot see, so it is written in stubs/src/policyclient/java (compiled with 010) and
 * RegistryServicesServer finds it by its class name.
 */
package com.synenia.server;

import javax.xml.registry.Connection;

public interface KeySettingsService {

    String CLASS_NAME = "com.zallador.synenia.jaxr.policy.KeySettings";

    /** Applies the key settings (the JSON of an API key configuration) to the API they name; gives the answer (JSON). */
    String configure(Connection connection, String body) throws Exception;
}
