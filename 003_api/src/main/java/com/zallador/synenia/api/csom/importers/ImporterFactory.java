/*
 * Builds the importer that matches an asset type id, and copies remote process documents into
 * local temp files. newInstance maps the id through TypeMapper to an ImporterType, then builds the
 * matching adapter. Each adapter gets the file's URI and credentials and the session's JAXR
 * accessor. All but the BPEL adapter also get a WsdlImportFileTable. Before the XPDL adapter is
 * built, documents served over http are downloaded by getXPDLUri, which uses createXmlFile, into
 * the directory given by getTmpDir. Virtual imports also take a VirtualType that getVirtualType
 * derives from the same id.
 */
package com.zallador.synenia.api.csom.importers;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.FileAccess;
import com.synenia.jaxr.common.URLAccess;
import com.synenia.jaxr.webservice.WsdlImportFileTable;
import com.synenia.jaxr.xmlservice.VirtualType;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.UUID;

public class ImporterFactory {

    /**
     * When para is not null it must be a WsdlImportFileTable, and it is passed to the WSDL, XSD,
     * XPDL and Virtual adapters so that several imports can share one table. When para is null,
     * each call creates a fresh table. For example, the XMLSchema id resolves to XSD and yields an
     * XSDImporterAdapter whose credentials are set after it is built rather than passed to its
     * constructor.
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public static Importer newInstance(SyneNiaSession session, FileAccess file,
            String assetTypeId, Object para) throws Exception {
        WsdlImportFileTable wsdlTable = null;
        Importer importer = null;
        // The session must be a SyneNiaSessionImpl, or this cast throws ClassCastException.
        JAXRAccessor jaxr = ((SyneNiaSessionImpl)session).getJAXRAccessor();
        TypeMapper typeMapper = TypeMapper.lookup(assetTypeId);
        ImporterType importerType = typeMapper.getImporterType();
        switch(importerType) {
        case BPEL:
            importer = new BPELImporterAdapter(file.getFileURI(), jaxr, file.getUser(), file.getPassword());
            ((BPELImporterAdapter)importer).setLocale(session.getOwnerLocale());
            break;
        case WSDL:
            // A table supplied by the caller is cast without a check, so a para of any other type
            // throws ClassCastException.
            wsdlTable = (para == null ? new WsdlImportFileTable(jaxr) : (WsdlImportFileTable) para);
            WSDLImporterAdapter wsdlImporter = new WSDLImporterAdapter(file.getFileURI(), jaxr, wsdlTable, file.getUser(), file.getPassword());
            // This branch serves both ids that map to WSDL, and ServiceUtil decides from the id
            // whether the service is treated as virtual.
            wsdlImporter.setVirtualService(ServiceUtil.isVirtualSoapService(assetTypeId));
            importer = wsdlImporter;
            break;
        case XSD:
            wsdlTable = (para == null ? new WsdlImportFileTable(jaxr) : (WsdlImportFileTable) para);
            importer = new XSDImporterAdapter(file.getFileURI(), jaxr, wsdlTable);
            ((XSDImporterAdapter)importer).setXsdAccessAuthentication(file.getUser(), file.getPassword());
            break;
        case XPDL:
            wsdlTable = (para == null ? new WsdlImportFileTable(jaxr) : (WsdlImportFileTable) para);
            String mainDocumentUri = file.getFileURI();
            // A file: URI is replaced by the original URI held by FileAccess. URIs starting with
            // http, which covers https too, are replaced by the path of a downloaded local copy.
            // Any other scheme passes through unchanged.
            if (file.getFileURI().startsWith("file:/")){
                mainDocumentUri = file.getOrigFileURI();
            } else if (file.getFileURI().startsWith("http")){
                // The connection's SSL properties are passed to URLAccess so the download uses the
                // connection's SSL settings.
                Properties sslProperties = ((SyneNiaConnection)jaxr.getConnection()).getSSLProperties();
                mainDocumentUri = getXPDLUri(mainDocumentUri, file.getUser(), file.getPassword(), sslProperties);
            }
            wsdlTable = (para == null ? new WsdlImportFileTable(jaxr) : (WsdlImportFileTable) para);
            importer = new XPDLImporterAdapter(mainDocumentUri, jaxr, false);
            ((XPDLImporterAdapter)importer).setLocale(session.getOwnerLocale());
            ((XPDLImporterAdapter)importer).setWsdlImportFileTable(wsdlTable);
            break;
        case Virtual:
            VirtualType virtualType = getVirtualType(assetTypeId);
            wsdlTable = (para == null ? new WsdlImportFileTable(jaxr) : (WsdlImportFileTable) para);
            importer = new XMLServiceImporterAdapter(file.getFileURI(), virtualType, wsdlTable, jaxr, file.getUser(), file.getPassword());
            break;
        default:
            throw new Exception("Invalid Type:" + importerType);
        }
        return importer;
    }

    /**
     * Only URIs starting with http are downloaded, and a null or other URI is returned unchanged.
     * createXmlFile returns null on an I/O error, and that null is turned into an IOException
     * here, so callers get either a local path or an exception.
     */
    private static String getXPDLUri(String xpdlUri, String user, String password,
            Properties sslProperties) throws MalformedURLException, IOException, CLLException {
        //always copy http file to local
        if ((xpdlUri != null) && xpdlUri.startsWith("http")){
            URLAccess urlAccess = new URLAccess(new URL(xpdlUri), user, password, sslProperties);
            urlAccess.setCopyHttpResource(true);
            final InputStream inputStream = urlAccess.getInputStream();
            xpdlUri = createXmlFile(inputStream);
            if (xpdlUri == null) {
                throw new IOException("Could not copy the process document to a local file: " + urlAccess);
            }
        }
        return xpdlUri;
    }

    /**
     * Copies the stream into a new .xml file in the temp directory, closes the stream in every
     * case, and returns the file path. I/O errors are printed, not thrown, and null is returned.
     */
    public static String createXmlFile(InputStream in) {
        FileOutputStream fileOutPut = null;
        String filePath = null;
        try {
            int i;
            byte[] bytes = new byte[4096];
            // The path is set before any stream I/O and is cleared after an IOException, so a
            // missing or partial file is never returned. The random UUID keeps concurrent downloads
            // from sharing a file.
            filePath = getTmpDir() + UUID.randomUUID() + ".xml";
            fileOutPut = new FileOutputStream(filePath);
            // read returns -1 at end of stream. Only the first i bytes of each 4096-byte chunk are
            // written, so a last partial buffer adds no stale bytes.
            while ((i = in.read(bytes)) != -1) {
                fileOutPut.write(bytes, 0, i);
                fileOutPut.flush();
            }
            fileOutPut.flush();
            fileOutPut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            filePath = null;
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        } finally {
            // These closes cover the paths where the try block failed before its own close.
            // Closing a FileOutputStream that is already closed has no effect.
            try {
                if (fileOutPut != null)
                    fileOutPut.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return filePath;
    }

    /**
     * The result is joined directly to a file name, so it must end in a separator. When os.name
     * does not contain Windows a separator is appended; on Windows the property is returned
     * unchanged.
     */
    public static String getTmpDir() {
        String os = System.getProperty("os.name");
        if (os.contains("Windows"))
            return System.getProperty("java.io.tmpdir");
        else
            return System.getProperty("java.io.tmpdir") + File.separatorChar;
    }

    /**
     * Maps the four ids that TypeMapper routes to ImporterType.Virtual. The VirtualXMLService and
     * VirtualRestService ids both give VIRTUAL_XML_SERVICE, and any other id gives null.
     */
    private static VirtualType getVirtualType(String assetTypeId) {
        VirtualType virtualType = null;
        if ("uddi:4bfe8ff6-5748-11df-8f93-e10301966579".equals(assetTypeId)) {
            virtualType = VirtualType.REST_SERVICE;
        } else if ("uddi:54907c75-1bad-11df-9255-da71f3be2ece".equals(assetTypeId)) {
            virtualType = VirtualType.XML_SERVICE;
        } else if ("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf".equals(assetTypeId)) {
            virtualType = VirtualType.VIRTUAL_XML_SERVICE;
        } else if ("uddi:23df1bc6-5748-11df-8f93-97814ee36e05".equals(assetTypeId)) {
            virtualType = VirtualType.VIRTUAL_XML_SERVICE;
        }
        return virtualType;
    }

    /**
     * Table from asset type id to importer kind. Two ids lead to WSDL, two to XSD, and four to
     * Virtual; those four must stay in step with getVirtualType.
     */
    enum TypeMapper {
        Service("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c", ImporterType.WSDL),
        XMLSchema("uddi:1e494340-e8fd-11dc-9738-fd9882af14c3", ImporterType.XSD),
        BPMProcess("uddi:a2031423-c261-11dd-a7a4-86e32315f487", ImporterType.XPDL),
        VirtaulService("uddi:f903f1d2-378b-11dd-8c54-edf116ef8252", ImporterType.WSDL),
        RestService("uddi:4bfe8ff6-5748-11df-8f93-e10301966579", ImporterType.Virtual),
        XMLService("uddi:54907c75-1bad-11df-9255-da71f3be2ece", ImporterType.Virtual),
        VirtualXMLService("uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf", ImporterType.Virtual),
        VirtualRestService("uddi:23df1bc6-5748-11df-8f93-97814ee36e05", ImporterType.Virtual),
        BPELProcess("uddi:fa8f3bb0-4305-11db-b6dd-927fc684ea80", ImporterType.BPEL),
        Operation("uddi:7a2f2d60-c67f-11db-9389-a277beba6281", ImporterType.XSD);

        private String objectTypName;
        private ImporterType importerType;
        TypeMapper(String objectTypName, ImporterType importType) {
            this.objectTypName = objectTypName;
            this.importerType = importType;
        }
        
        /**
         * Scans every constant without stopping at a match; the ids are distinct, so at most one
         * matches. A null or unknown id returns null, because String.equals(null) is false.
         */
        public static TypeMapper lookup(String objectTyp) {
            TypeMapper newInstance = null;
            for (TypeMapper type : TypeMapper.values()) {
                if (type.getObjectTypName().equals(objectTyp)) {
                    newInstance = type;
                }
            }
            return newInstance;
        }
        
        public ImporterType getImporterType() {
            return importerType;
        }

        public String getObjectTypName() {
            return objectTypName;
        }
    }
}
