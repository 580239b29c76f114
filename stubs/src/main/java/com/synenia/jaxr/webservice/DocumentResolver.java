/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): reads the
 * documents of an import: the main one, and those it imports (by a location relative to the
 * importing document), applying the caller's answers recorded in the run's WsdlImportParameters.
 * A document that cannot be read is asked about (interactive runs) or reported missing.
 */
package com.synenia.jaxr.webservice;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.FileUtils;
import com.synenia.jaxr.common.ImportSupport;

import java.io.IOException;
import java.net.URI;

import javax.xml.registry.infomodel.RegistryObject;

public class DocumentResolver {

    /** A document read for an import. */
    public static final class ImportedDocument {
        public final String importPath;
        public final String location;
        public final String fileName;
        public final byte[] content;
        /** Set when the caller chose a registry object instead of the document. */
        public final RegistryObject reuseObject;
        public final WsdlImportParameters.Resolution resolution;

        ImportedDocument(String importPath, String location, String fileName, byte[] content, RegistryObject reuseObject,
                WsdlImportParameters.Resolution resolution) {
            this.importPath = importPath;
            this.location = location;
            this.fileName = fileName;
            this.content = content;
            this.reuseObject = reuseObject;
            this.resolution = resolution;
        }
    }

    private final JAXRAccessor jaxr;
    private final WsdlImportFileTable table;
    private final String user;
    private final String password;

    public DocumentResolver(JAXRAccessor jaxr, WsdlImportFileTable table, String user, String password) {
        this.jaxr = jaxr;
        this.table = table;
        this.user = user;
        this.password = password;
    }

    public WsdlImportFileTable getTable() {
        return table;
    }

    public JAXRAccessor getJAXRAccessor() {
        return jaxr;
    }

    public ImportedDocument main(String uri, String originalName) throws IOException {
        String location = FileUtils.getURLFromPath(uri).toString();
        String name = originalName != null && !originalName.isEmpty() ? originalName : WebServiceFileUtils.getLocalFilename(location);
        return new ImportedDocument(uri, location, name, ImportSupport.read(jaxr, uri, user, password), null, null);
    }

    /** The imported document, or null when it is recorded as missing. */
    public ImportedDocument imported(String parentLocation, String importPath)
            throws WSDLCallbackException, WSDLMissingDataCallbackException {
        WsdlImportParameters params = table instanceof WsdlImportParameters ? (WsdlImportParameters) table : null;
        WsdlImportParameters.Resolution resolution = params == null ? null : params.getResolution(importPath);
        String location = resolve(parentLocation, importPath);
        if (resolution != null && resolution.reuseObject != null) {
            return new ImportedDocument(importPath, location, WebServiceFileUtils.getLocalFilename(location), null,
                    resolution.reuseObject, resolution);
        }
        if (resolution != null && resolution.uri != null) {
            location = FileUtils.getURLFromPath(resolution.uri).toString();
        }
        if (params != null && params.isMissing(importPath)) {
            return null;
        }
        try {
            byte[] content = ImportSupport.read(jaxr, location, resolution != null ? resolution.user : user,
                    resolution != null ? resolution.password : password);
            String name = resolution != null && resolution.originalName != null ? resolution.originalName
                    : WebServiceFileUtils.getLocalFilename(importPath);
            return new ImportedDocument(importPath, location, name, content, null, resolution);
        } catch (IOException | IllegalArgumentException e) {
            WSDLCallbackParameters question = new WSDLCallbackParameters(importPath, location, null);
            if (params != null && params.isInteractiveResolution()) {
                throw new WSDLCallbackException(WSDLCallbackException.CALLBACK_EVENT_NOTFOUND, question);
            }
            throw new WSDLMissingDataCallbackException(question);
        }
    }

    /** The location of a document named relative to another's (absolute names are kept). */
    public static String resolve(String parentLocation, String path) {
        try {
            URI uri = new URI(path.replace(" ", "%20"));
            if (uri.isAbsolute() || parentLocation == null) {
                return path;
            }
            return new URI(parentLocation.replace(" ", "%20")).resolve(uri).toString().replace("%20", " ");
        } catch (Exception e) {
            return path;
        }
    }
}
