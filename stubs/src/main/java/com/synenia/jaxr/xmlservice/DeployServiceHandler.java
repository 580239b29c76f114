/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): the
 * deployment settings of the registry, read from its repository file
 * /projects/SyneNia/configuration/DeploymentConfiguration.properties (absent: the defaults).
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.SyneNiaConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.wvcm.Resource;
import javax.wvcm.WvcmException;

import org.apache.wvcm.ProviderImpl;

public class DeployServiceHandler {

    public static final String CONFIGURATION_FILE = "/projects/SyneNia/configuration/DeploymentConfiguration.properties";
    /** Whether deploying a virtual service replaces the runtime configuration the gateway holds (default false). */
    public static final String OVERWRITE_RUNTIME_CONFIGURATION = "com.zallador.synenia.runtime.deployment.OverwriteRuntimeConfiguration";

    private final SyneNiaConnection connection;

    public DeployServiceHandler(SyneNiaConnection connection) {
        this.connection = connection;
    }

    public boolean isOverwriteRuntimeConfiguration() {
        return Boolean.parseBoolean(settings().getProperty(OVERWRITE_RUNTIME_CONFIGURATION, "false").trim());
    }

    private Properties settings() {
        Properties properties = new Properties();
        try {
            Resource file = new ProviderImpl(connection).contextLocation(CONFIGURATION_FILE).resource();
            if (file.exists()) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                ((javax.wvcm.ControllableResource) file).doReadContent(null, content);
                properties.load(new ByteArrayInputStream(content.toByteArray()));
            }
        } catch (WvcmException | IOException e) {
            // unreadable settings: the defaults apply
        }
        return properties;
    }
}
