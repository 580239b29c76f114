/*
 * Stand-in for the registry server's archive import/export (com.synenia.importexport): imports an
 * archive written by ExportOperation: its objects (all, or the chosen top objects with the objects
 * exported with them) keep their keys and are bound to this connection; an object the registry
 * already holds is replaced when asked (replace), else left as it is (a warning). The owner is kept
 * or becomes the new owner. With skipObjectPersistence the objects are only prepared
 * (getImportedObjectsToSave) and completeSaveForSkippedObjects saves them; the archive's repository
 * files are written when the objects are saved. The registry holds no organizations, groups, API
 * keys or life cycle states, so those options change nothing.
 */
package com.synenia.importexport;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.importexport.ExportException;
import com.synenia.jaxr.importexport.IEventCallback;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wvcm.WvcmException;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

import org.apache.wvcm.ProviderImpl;

public class ImportOperation {

    private final SyneNiaConnection connection;
    private final ImportArchiveContent archive;
    private final Set<String> importKeys = new LinkedHashSet<String>();
    private IEventCallback callback;
    private boolean skipObjectPersistence;
    private boolean keepOwner = true;
    private User newOwner;
    private boolean replace;
    private final List<RegistryObject> imported = new ArrayList<RegistryObject>();
    private boolean filesWritten;

    public ImportOperation(Connection connection, String zipFile) throws ExportException {
        this.connection = (SyneNiaConnection) connection;
        this.archive = new ImportArchiveContent(zipFile);
    }

    public void setSkipObjectPersistence(boolean skipObjectPersistence) {
        this.skipObjectPersistence = skipObjectPersistence;
    }

    public void setKeepOwner(boolean keepOwner) {
        this.keepOwner = keepOwner;
    }

    public void setNewOwner(User newOwner) {
        this.newOwner = newOwner;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    /** No effect: the registry holds no organizations. */
    public void setKeepOrganization(boolean keepOrganization) {
    }

    /** No effect: the registry holds no organizations. */
    public void setImportOrganizationKey(String organizationKey) {
    }

    /** No effect: the registry holds no groups. */
    public void setImportGroup(boolean importGroup) {
    }

    /** No effect: the registry holds no life cycle states. */
    public void setKeepLCMState(boolean keepLCMState) {
    }

    /** No effect: the registry holds no API keys. */
    public void setIgnoreApikey(boolean ignoreApikey) {
    }

    /** Imports only these top objects (with what was exported with them); a key not in the archive is refused. */
    public void addImportKeys(Collection<String> keys) throws ExportException {
        for (String key : keys) {
            boolean known = false;
            for (ImportArchiveContent.FilenameInfo info : archive.getTopObjectsInfos()) {
                known |= info.getUddiKey().equals(key);
            }
            if (!known) {
                throw new ExportException("The archive has no top object " + key);
            }
            importKeys.add(key);
        }
    }

    public void setEventCallback(IEventCallback callback) {
        this.callback = callback;
    }

    public void execute() throws ExportException {
        List<ImportArchiveContent.FilenameInfo> infos = selected();
        if (callback != null) {
            callback.setSteps(infos.size());
            callback.start();
        }
        imported.clear();
        for (ImportArchiveContent.FilenameInfo info : infos) {
            SyneNiaRegistryObject ro = read(info);
            try {
                boolean held = connection.getRegistryService().getBusinessQueryManager().getRegistryObject(ro.getId()) != null;
                if (held && !replace) {
                    if (callback != null) {
                        callback.warning(ro, new ExportException("Kept as the registry holds it: " + info.getUddiKey()));
                    }
                    continue;
                }
                if (!keepOwner && newOwner != null) {
                    ro.setOwnerKey(newOwner.getKey().getId());
                }
                imported.add(ro);
                if (callback != null) {
                    callback.accept(ro);
                }
            } catch (JAXRException e) {
                throw new ExportException("Cannot import " + info.getUddiKey() + ": " + e.getMessage(), e);
            }
            if (callback != null) {
                callback.incStep();
            }
        }
        if (!skipObjectPersistence) {
            completeSaveForSkippedObjects(imported);
        }
        if (callback != null) {
            callback.end();
        }
    }

    /** The objects prepared for saving. */
    public Collection<RegistryObject> getImportedObjectsToSave() {
        return new ArrayList<RegistryObject>(imported);
    }

    /** The type names of the prepared objects. */
    public Collection<String> getImportedObjectTypeNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (RegistryObject ro : imported) {
            names.add(((SyneNiaRegistryObject) ro).getTypeName());
        }
        return names;
    }

    /** Saves the objects and writes the archive's repository files. */
    public void completeSaveForSkippedObjects(Collection<RegistryObject> objects) throws ExportException {
        try {
            connection.getRegistryService().getBusinessLifeCycleManager().saveObjects(new ArrayList<RegistryObject>(objects));
            if (!filesWritten) {
                ProviderImpl provider = new ProviderImpl(connection);
                for (Map.Entry<String, String> file : archive.getFiles().entrySet()) {
                    provider.contextLocation(file.getKey()).controllableResource()
                            .doWriteContent(new ByteArrayInputStream(archive.read(file.getValue())), null);
                    if (callback != null) {
                        callback.accept(file.getKey());
                    }
                }
                filesWritten = true;
            }
        } catch (JAXRException | WvcmException e) {
            throw new ExportException("Cannot save the imported objects: " + e.getMessage(), e);
        }
    }

    public void close() throws ExportException {
        imported.clear();
    }

    /** The archive's objects to import: all, or the chosen top objects and what was exported with them. */
    private List<ImportArchiveContent.FilenameInfo> selected() {
        List<ImportArchiveContent.FilenameInfo> selected = new ArrayList<ImportArchiveContent.FilenameInfo>();
        boolean take = importKeys.isEmpty();
        for (ImportArchiveContent.FilenameInfo info : archive.getObjectInfos()) {
            if (info.isTop()) {
                take = importKeys.isEmpty() || importKeys.contains(info.getUddiKey());
            }
            if (take) {
                selected.add(info);
            }
        }
        return selected;
    }

    private SyneNiaRegistryObject read(ImportArchiveContent.FilenameInfo info) throws ExportException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(archive.read(info.getEntry())))) {
            SyneNiaRegistryObject ro = (SyneNiaRegistryObject) in.readObject();
            ro.attach(connection.getRegistryService().getBusinessLifeCycleManager());
            return ro;
        } catch (IOException | ClassNotFoundException | JAXRException e) {
            throw new ExportException("Cannot read " + info.getUddiKey() + " from the archive", e);
        }
    }
}
