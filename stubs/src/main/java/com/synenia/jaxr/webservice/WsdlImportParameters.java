/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): the
 * settings of an import run and the caller's answers to its questions, by imported document
 * (import path): read it from another URI, reuse a registry object, overwrite or version the one
 * the registry holds, or go without it.
 */
package com.synenia.jaxr.webservice;

import com.synenia.jaxr.JAXRAccessor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.infomodel.RegistryObject;

public class WsdlImportParameters extends WsdlImportFileTable {

    /** What the caller answered for one imported document. */
    public static final class Resolution {
        public final String uri;
        public final String user;
        public final String password;
        public final String originalName;
        public final RegistryObject reuseObject;
        public final boolean overwrite;
        public final boolean createVersion;

        Resolution(String uri, String user, String password, String originalName, RegistryObject reuseObject,
                boolean overwrite, boolean createVersion) {
            this.uri = uri;
            this.user = user;
            this.password = password;
            this.originalName = originalName;
            this.reuseObject = reuseObject;
            this.overwrite = overwrite;
            this.createVersion = createVersion;
        }
    }

    private boolean interactiveResolution;
    private boolean removeAllPorts;
    private final Set<String> missing = new HashSet<String>();
    private final Map<String, Resolution> resolutions = new HashMap<String, Resolution>();

    public WsdlImportParameters(JAXRAccessor jaxr) {
        super(jaxr);
    }

    /** Whether questions go to the caller (WSDLCallbackException) rather than being decided here. */
    public boolean isInteractiveResolution() {
        return interactiveResolution;
    }

    public void setInteractiveResolution(boolean interactiveResolution) {
        this.interactiveResolution = interactiveResolution;
    }

    /** Whether services are registered without their ports (as a virtual service is). */
    public boolean isRemoveAllPorts() {
        return removeAllPorts;
    }

    public void setRemoveAllPorts(boolean removeAllPorts) {
        this.removeAllPorts = removeAllPorts;
    }

    public void addMissingWsdlName(WSDLCallbackParameters parameters, String name) {
        missing.add(parameters.getImportPath());
        missing.add(name);
    }

    public boolean isMissing(String importPath) {
        return missing.contains(importPath) || missing.contains(WebServiceFileUtils.getLocalFilename(importPath));
    }

    public void addRevectored(WSDLCallbackParameters parameters, String uri, String user, String password, String originalName) {
        resolutions.put(parameters.getImportPath(), new Resolution(uri, user, password, originalName, null, false, false));
    }

    public void addReuseFileCreateVersion(WSDLCallbackParameters parameters, String uri, String user, String password) {
        resolutions.put(parameters.getImportPath(), new Resolution(uri, user, password, null, null, false, true));
    }

    public void addReuseFileOverwrite(WSDLCallbackParameters parameters, String uri, String user, String password) {
        resolutions.put(parameters.getImportPath(), new Resolution(uri, user, password, null, null, true, false));
    }

    public void addReuseFileObject(WSDLCallbackParameters parameters, RegistryObject reuseObject) {
        resolutions.put(parameters.getImportPath(), new Resolution(null, null, null, null, reuseObject, false, false));
    }

    public void addReuseFileAttach(WSDLCallbackParameters parameters, String uri, String originalName, boolean createVersion,
            String user, String password) {
        resolutions.put(parameters.getImportPath(), new Resolution(uri, user, password, originalName, null, !createVersion, createVersion));
    }

    /** The caller's answer for the imported document, or null. */
    public Resolution getResolution(String importPath) {
        return resolutions.get(importPath);
    }
}
