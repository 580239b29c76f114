/*
 * Stand-in for the registry server's archive import/export (com.synenia.importexport): writes the
 * objects it is given, with what they depend on, to an archive (see ImportArchiveContent): their
 * associations, the parts of services (interfaces with their operations, binding concepts), the
 * children of objects (HasParent), the concepts of taxonomies, the external links the registry
 * holds, and the repository files the links name. Options add the targets of associations
 * (referenced assets) and the objects classified by an exported taxonomy or of an exported object
 * type (instances). The registry holds no organizations, users' groups or audit trail, so the
 * organization options change nothing. Predefined objects are never written.
 */
package com.synenia.importexport;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.common.WebDAVFolderBasics;
import com.synenia.jaxr.importexport.ExportException;
import com.synenia.jaxr.importexport.IEventCallback;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.wvcm.ControllableResource;
import javax.wvcm.Provider;
import javax.wvcm.WvcmException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

import org.apache.wvcm.ProviderImpl;

public class ExportOperation {

    /** What an organization brings into the archive. */
    public enum ExportOrganizationMode {
        PLAIN, OBJECTS, OBJECTS_WITH_LCM
    }

    private final SyneNiaConnection connection;
    private final OutputStream out;
    private final List<RegistryObject> mainObjects = new ArrayList<RegistryObject>();
    private final Set<String> excluded = new HashSet<String>();
    private IEventCallback callback;
    private boolean includeReferencedAssets;
    private boolean includeInstances;

    public ExportOperation(SyneNiaConnection connection, OutputStream out) {
        this.connection = connection;
        this.out = out;
    }

    public void addExportObject(RegistryObject ro) throws JAXRException {
        excluded.remove(ro.getKey().getId());
        if (!mainObjects.contains(ro)) {
            mainObjects.add(ro);
        }
    }

    /** Leaves the object out of the archive, as a main object or as another's dependency. */
    public void removeExportObject(RegistryObject ro) throws JAXRException {
        mainObjects.remove(ro);
        excluded.add(ro.getKey().getId());
    }

    public Collection<RegistryObject> getMainObjectsToExport() {
        return new ArrayList<RegistryObject>(mainObjects);
    }

    /** Each main object with the objects written for it (dependencies of earlier ones are not repeated). */
    public Map<RegistryObject, Collection<RegistryObject>> getMainObjectsToExportMap() throws JAXRException {
        Map<RegistryObject, Collection<RegistryObject>> map = new LinkedHashMap<RegistryObject, Collection<RegistryObject>>();
        Set<RegistryObject> seen = new HashSet<RegistryObject>(mainObjects);
        for (RegistryObject main : mainObjects) {
            List<RegistryObject> dependents = new ArrayList<RegistryObject>();
            for (RegistryObject ro : dependents(main)) {
                if (seen.add(ro)) {
                    dependents.add(ro);
                }
            }
            map.put(main, dependents);
        }
        return map;
    }

    public int getExportObjectCount() throws JAXRException {
        int count = 0;
        for (Map.Entry<RegistryObject, Collection<RegistryObject>> entry : getMainObjectsToExportMap().entrySet()) {
            count += 1 + entry.getValue().size();
        }
        return count;
    }

    public void setEventCallback(IEventCallback callback) {
        this.callback = callback;
    }

    public void setIncludeReferencedAssets(boolean includeReferencedAssets) {
        this.includeReferencedAssets = includeReferencedAssets;
    }

    public void setIncludeInstances(boolean includeInstances) {
        this.includeInstances = includeInstances;
    }

    /** No effect: the registry holds no organizations. */
    public void setExportOrganizationMode(ExportOrganizationMode mode) {
    }

    /** No effect: the registry holds no organizations. */
    public void setIncludeChildOrganizations(boolean includeChildOrganizations) {
    }

    /** No effect: the registry holds no organizations. */
    public void setOrgWithAssets(boolean orgWithAssets) {
    }

    /** No effect: the registry keeps no audit trail. */
    public void setMinimizeAuditableEvents(boolean minimizeAuditableEvents) {
    }

    /** Writes the archive. */
    public void execute() throws Exception {
        Map<RegistryObject, Collection<RegistryObject>> map = getMainObjectsToExportMap();
        List<RegistryObject> all = new ArrayList<RegistryObject>();
        for (Map.Entry<RegistryObject, Collection<RegistryObject>> entry : map.entrySet()) {
            all.add(entry.getKey());
            all.addAll(entry.getValue());
        }
        Set<String> paths = new LinkedHashSet<String>();
        for (RegistryObject ro : all) {
            for (Object link : ro.getExternalLinks()) {
                String uri = ((ExternalLink) link).getExternalURI();
                if (uri != null && uri.startsWith(connection.getQueryManagerURL() + WebDAVFolderBasics.WEBDAV_MARK)) {
                    paths.add(WebDAVFolderBasics.getRelativeWebDAVName(uri));
                }
            }
        }
        if (callback != null) {
            callback.setSteps(all.size() + paths.size());
            callback.accept((Object) new HashSet<RegistryObject>(all));
            callback.start();
        }
        ZipOutputStream zip = new ZipOutputStream(out, StandardCharsets.UTF_8);
        StringBuilder index = new StringBuilder("<archive registry=\"").append(escape(connection.getQueryManagerURL())).append("\">");
        int n = 0;
        for (RegistryObject ro : all) {
            n++;
            String entry = "objects/" + n;
            put(zip, entry + ".ser", serialize(ro));
            put(zip, entry + ".xml", ((SyneNiaRegistryObject) ro).toXML().getBytes(StandardCharsets.UTF_8));
            index.append("<object key=\"").append(escape(ro.getKey().getId())).append("\" type=\"")
                    .append(escape(((SyneNiaRegistryObject) ro).getTypeName())).append("\" name=\"")
                    .append(escape(JAXRBasics.getJAXRObjectName(ro))).append("\" top=\"").append(map.containsKey(ro))
                    .append("\" entry=\"").append(entry).append(".ser\"/>");
            if (callback != null) {
                callback.accept(ro);
                callback.incStep();
            }
        }
        Provider provider = new ProviderImpl(connection);
        for (String path : paths) {
            try {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                ((ControllableResource) provider.contextLocation(path).resource()).doReadContent(null, content);
                put(zip, "files" + path, content.toByteArray());
                index.append("<file path=\"").append(escape(path)).append("\" entry=\"files").append(escape(path)).append("\"/>");
                if (callback != null) {
                    callback.accept(path);
                }
            } catch (WvcmException e) {
                if (callback != null) {
                    callback.warning(path, new ExportException("The repository has no file " + path, e));
                }
            }
            if (callback != null) {
                callback.incStep();
            }
        }
        put(zip, ImportArchiveContent.INDEX, index.append("</archive>").toString().getBytes(StandardCharsets.UTF_8));
        zip.finish();
        out.flush();
        if (callback != null) {
            callback.end();
        }
    }

    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }

    /** The objects written with the main object. */
    private Collection<RegistryObject> dependents(RegistryObject main) throws JAXRException {
        Set<RegistryObject> found = new LinkedHashSet<RegistryObject>();
        List<RegistryObject> pending = new ArrayList<RegistryObject>();
        pending.add(main);
        for (int i = 0; i < pending.size(); i++) {
            RegistryObject ro = pending.get(i);
            List<RegistryObject> next = new ArrayList<RegistryObject>();
            for (Object a : ro.getAssociations()) {
                next.add((Association) a);
                if (includeReferencedAssets && i == 0) {
                    next.add(((Association) a).getTargetObject());
                }
            }
            for (Object a : ImportSupport.bqm(connection).findAssociations(null, null, ro.getKey().getId(),
                    java.util.Collections.singletonList(ImportSupport.HAS_PARENT)).getCollection()) {
                next.add((Association) a);
                next.add(((Association) a).getSourceObject());
            }
            for (Object link : ro.getExternalLinks()) {
                next.add(ImportSupport.bqm(connection).getRegistryObject(((ExternalLink) link).getKey().getId()));
            }
            if (ro instanceof Service) {
                for (Object b : ((Service) ro).getServiceBindings()) {
                    for (Object l : ((ServiceBinding) b).getSpecificationLinks()) {
                        next.add(((SpecificationLink) l).getSpecificationObject());
                    }
                }
            }
            if (ro instanceof Concept || ro instanceof ClassificationScheme) {
                Collection<?> descendants = ro instanceof Concept ? ((Concept) ro).getDescendantConcepts()
                        : ((ClassificationScheme) ro).getDescendantConcepts();
                for (Object c : descendants) {
                    next.add((RegistryObject) c);
                }
                if (includeInstances && i == 0) {
                    next.addAll(instances(ro, descendants));
                }
            }
            for (RegistryObject d : next) {
                if (d != null && !d.equals(main) && !excluded.contains(d.getKey().getId())
                        && !((SyneNiaRegistryObject) d).isPredefined() && found.add(d)) {
                    pending.add(d);
                }
            }
        }
        return found;
    }

    /** The objects classified by the taxonomy's concepts, or of the object type the concept names. */
    private List<RegistryObject> instances(RegistryObject taxonomy, Collection<?> descendants) throws JAXRException {
        List<String> keys = new ArrayList<String>();
        keys.add(ImportSupport.literal(taxonomy.getKey().getId()));
        for (Object c : descendants) {
            keys.add(ImportSupport.literal(((RegistryObject) c).getKey().getId()));
        }
        String condition = "$ro/cs:classifications/cs:classification/cs:concept = (" + String.join(", ", keys) + ")";
        if (taxonomy instanceof Concept && ((Concept) taxonomy).getValue() != null) {
            condition += " or $ro/cs:objectType = " + ImportSupport.literal(((Concept) taxonomy).getValue());
        }
        return ImportSupport.find(connection, null, condition);
    }

    private static byte[] serialize(RegistryObject ro) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream o = new ObjectOutputStream(bytes)) {
            o.writeObject(ro);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
