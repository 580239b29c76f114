/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): what an
 * import asks its caller about: the document it imports (importPath, as the importing document
 * names it), where it looked for it (location), and the registry objects that already hold it.
 */
package com.synenia.jaxr.webservice;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.infomodel.RegistryObject;

public class WSDLCallbackParameters {

    private final String importPath;
    private final String location;
    private final Collection<RegistryObject> usedVersionObjects;

    public WSDLCallbackParameters(String importPath, String location, Collection<RegistryObject> usedVersionObjects) {
        this.importPath = importPath;
        this.location = location;
        this.usedVersionObjects = usedVersionObjects == null ? new ArrayList<RegistryObject>() : usedVersionObjects;
    }

    public String getImportPath() {
        return importPath;
    }

    public String getLocation() {
        return location;
    }

    public Collection<RegistryObject> getUsedVersionObjects() {
        return usedVersionObjects;
    }

    /** The object reused unless the caller chooses another: the first of them. */
    public RegistryObject getDefaultUsedObject() {
        return usedVersionObjects.isEmpty() ? null : usedVersionObjects.iterator().next();
    }

    @Override
    public String toString() {
        return "import " + importPath + " at " + location + ", held by " + usedVersionObjects;
    }
}
