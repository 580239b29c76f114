/*
 * Stand-in for the registry server's archive import/export (com.synenia.importexport): what an
 * archive written by ExportOperation holds. The archive is a zip: archive.xml lists every object
 * (<object key= type= name= top= entry=/>; top marks the objects the export was asked for) and
 * every repository file (<file path= entry=/>); objects/<n>.ser holds an object as the registry
 * stores it (Java serialization), objects/<n>.xml its XML form, files/<path> a repository file.
 */
package com.synenia.importexport;

import com.synenia.jaxr.importexport.ExportException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ImportArchiveContent {

    public static final String INDEX = "archive.xml";

    /** One object of the archive. */
    public static class FilenameInfo {
        private final String uddiKey;
        private final String typeName;
        private final String objectName;
        private final String entry;
        private final boolean top;

        FilenameInfo(String uddiKey, String typeName, String objectName, String entry, boolean top) {
            this.uddiKey = uddiKey;
            this.typeName = typeName;
            this.objectName = objectName;
            this.entry = entry;
            this.top = top;
        }

        public String getUddiKey() {
            return uddiKey;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getEntry() {
            return entry;
        }

        public boolean isTop() {
            return top;
        }
    }

    private final String zipFile;
    private final List<FilenameInfo> objects = new ArrayList<FilenameInfo>();
    /** Entry of each repository file, by path. */
    private final Map<String, String> files = new LinkedHashMap<String, String>();

    public ImportArchiveContent(String zipFile) throws ExportException {
        this.zipFile = zipFile;
        try (ZipFile zip = new ZipFile(zipFile)) {
            ZipEntry index = zip.getEntry(INDEX);
            if (index == null) {
                throw new ExportException("Not an archive of the registry (no " + INDEX + "): " + zipFile);
            }
            Element root;
            try (InputStream in = zip.getInputStream(index)) {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            }
            NodeList list = root.getElementsByTagName("object");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                objects.add(new FilenameInfo(e.getAttribute("key"), e.getAttribute("type"), e.getAttribute("name"),
                        e.getAttribute("entry"), Boolean.parseBoolean(e.getAttribute("top"))));
            }
            list = root.getElementsByTagName("file");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                files.put(e.getAttribute("path"), e.getAttribute("entry"));
            }
        } catch (ExportException e) {
            throw e;
        } catch (Exception e) {
            throw new ExportException("Cannot read the archive " + zipFile + ": " + e.getMessage(), e);
        }
    }

    /** The objects the export was asked for. */
    public Collection<FilenameInfo> getTopObjectsInfos() throws ExportException {
        List<FilenameInfo> top = new ArrayList<FilenameInfo>();
        for (FilenameInfo info : objects) {
            if (info.isTop()) {
                top.add(info);
            }
        }
        return top;
    }

    public List<FilenameInfo> getObjectInfos() {
        return objects;
    }

    public Map<String, String> getFiles() {
        return files;
    }

    /** The bytes of an entry of the archive. */
    public byte[] read(String entry) throws ExportException {
        try (ZipFile zip = new ZipFile(zipFile)) {
            ZipEntry e = zip.getEntry(entry);
            if (e == null) {
                throw new ExportException("The archive has no entry " + entry);
            }
            try (InputStream in = zip.getInputStream(e)) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new ExportException("Cannot read " + entry + " of " + zipFile, e);
        }
    }
}
