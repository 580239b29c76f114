/*
 * Stand-in for the registry server's archive import/export (com.synenia.importexport.download):
 * the documents of registry objects, zipped: for each object the repository files its external
 * links name (<object name>/<file name>); without supporting documents (SDL) only its main
 * document, the file of its WSDL link, else of its first link. Objects without documents give an
 * empty result. The Swagger link flag asks the server's Swagger exporter, which the stand-in does
 * not run: REST services are downloaded with the documents they hold.
 */
package com.synenia.importexport.download;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.common.WebDAVFolderBasics;
import com.synenia.jaxr.webservice.WebServiceFileUtils;
import com.synenia.jaxr.webservice.WebServiceRegistrator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.wvcm.ControllableResource;
import javax.wvcm.Resource;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.wvcm.ProviderImpl;

public class DownloadOperation {

    private final SyneNiaConnection connection;
    private final List<RegistryObject> objects = new ArrayList<RegistryObject>();
    private boolean includeSDL;
    private byte[] content;

    public DownloadOperation(SyneNiaConnection connection) {
        this.connection = connection;
    }

    public void setIncludeSDL(boolean includeSDL) {
        this.includeSDL = includeSDL;
    }

    /** See the class comment: the stand-in generates no Swagger documents. */
    public void setCreateSwaggerElink(boolean createSwaggerElink) {
    }

    public void addDownloadObject(RegistryObject ro) {
        if (!objects.contains(ro)) {
            objects.add(ro);
        }
    }

    public void execute() throws Exception {
        ProviderImpl provider = new ProviderImpl(connection);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Set<String> names = new HashSet<String>();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            for (RegistryObject ro : objects) {
                for (String path : documents(ro)) {
                    Resource file = provider.contextLocation(path).resource();
                    if (!file.exists()) {
                        continue;
                    }
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    ((ControllableResource) file).doReadContent(null, data);
                    String name = JAXRBasics.getJAXRObjectName(ro).replaceAll("[/\\\\]", "_") + "/" + WebServiceFileUtils.getLocalFilename(path);
                    if (names.add(name)) {
                        zip.putNextEntry(new ZipEntry(name));
                        zip.write(data.toByteArray());
                        zip.closeEntry();
                    }
                }
            }
        }
        content = names.isEmpty() ? new byte[0] : bytes.toByteArray();
    }

    public byte[] getDownloadedContent() {
        return content;
    }

    /** The repository paths of the object's documents. */
    private List<String> documents(RegistryObject ro) throws JAXRException {
        List<String> main = new ArrayList<String>();
        List<String> all = new ArrayList<String>();
        for (Object o : ro.getExternalLinks()) {
            ExternalLink link = (ExternalLink) o;
            String uri = link.getExternalURI();
            if (uri == null || !uri.startsWith(connection.getQueryManagerURL() + WebDAVFolderBasics.WEBDAV_MARK)) {
                continue;
            }
            String path = WebDAVFolderBasics.getRelativeWebDAVName(uri);
            all.add(path);
            if (ImportSupport.findSchemeClassification(link, WebServiceRegistrator.LINK_USE_SCHEME) != null) {
                main.add(0, path);
            }
        }
        if (includeSDL || all.isEmpty()) {
            return all;
        }
        return main.isEmpty() ? all.subList(0, 1) : main.subList(0, 1);
    }
}
