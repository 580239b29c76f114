/*
 * Adapts the registry's WSDL registrator to the Importer interface by turning asset id, name,
 * organization and versioning settings into calls on its setters. getImporterObjects wraps the
 * gathered objects, and saveAndCleanup later takes them back and expects that same
 * WebServiceObjects container. When a new version of an existing asset is requested, the registry
 * is asked whether a file is attached before versioning is kept.
 */
package com.zallador.synenia.api.csom.importers;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.webservice.WebServiceFinder;
import com.synenia.jaxr.webservice.WebServiceObjects;
import com.synenia.jaxr.webservice.WebServiceRegistrator;
import com.synenia.jaxr.webservice.WsdlImportFileTable;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;

import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Service;

import org.apache.log4j.Logger;

public class WSDLImporterAdapter extends WebServiceRegistrator implements Importer {

    private static final Logger LOGGER = Logger.getLogger(WSDLImporterAdapter.class);

    private String serviceId = null;

    private JAXRAccessor jaxr;

    private WsdlImportFileTable wsdlImportFileTable;

    public WSDLImporterAdapter(String wsdlFilePath, JAXRAccessor jaxr, WsdlImportFileTable wsdlImportFileTable, String wsdlAccessUser, String wsdlAccessPassword) throws Exception {
        super(wsdlFilePath, jaxr, wsdlImportFileTable, wsdlAccessUser, wsdlAccessPassword);
        this.wsdlImportFileTable = wsdlImportFileTable;
        this.jaxr = jaxr;
    }

    @Override
    public ImporterObjects getImporterObjects() throws Exception{
        return new ImporterObjects(super.getObjects());
    }

    @Override
    public void saveAndCleanup(ImporterObjects IobjectsContainer) throws Exception {
        // The cast needs a container made by an adapter of this kind; a container built from other
        // RegisterObjects throws ClassCastException.
        super.saveAndCleanup((WebServiceObjects) IobjectsContainer.getObjectContainer());
    }

    @Override
    public void setAssetId(String id) {
        this.serviceId = id;
        super.setAttachServiceID(this.serviceId);
    }

    @Override
    public void setOrganization(Organization orgObj) throws CLLException {
        javax.xml.registry.infomodel.Organization orgRegObj = (javax.xml.registry.infomodel.Organization)orgObj.getRegistryObject();
        super.setOrganization(orgRegObj);
    }

    @Override
    public void setAssetName(String importAssetName) {
        super.setServiceName(importAssetName);
    }

    /**
     * setAssetId must run first for the attachment check to apply. forceNew is reset to false
     * here, so setCreateNewAsset must be called after this method to take effect. Example: with an
     * asset id set and no file attached, a request for a new version ends with versioning turned
     * off.
     */
    @Override
    public void setCreateNewVersion(boolean importAsNewVersion) {
        super.setCreateVersion(importAsNewVersion);
        super.setForceNew(false);
        if (this.serviceId != null){
           boolean isFileAttached = isFileAttached();
           if (!isFileAttached){
               super.setCreateVersion(false);
           }
       }
    }

    /**
     * A JAXRException is logged and treated as no attachment, which makes setCreateNewVersion turn
     * versioning off.
     */
    private boolean isFileAttached(){
        boolean isFileAttached = false;
        if (this.serviceId != null){
            WebServiceFinder wsf = new WebServiceFinder(jaxr.getQMgr());
            try {
                return wsf.isFileAttached(this.serviceId);
            } catch (JAXRException e) {
                LOGGER.error(e.getMessage());
            }
        }

        return isFileAttached;
    }

    @Override
    public void setCreateNewAsset(boolean importAsNewAsset) {
        super.setForceNew(importAsNewAsset);

    }

    @Override
    public void setOverwrite(boolean overwriteFile) {
         // With no table, the overwrite setting is ignored.
         if (wsdlImportFileTable != null){
             wsdlImportFileTable.setOverwriteImports(overwriteFile);
         }
    }

    @Override
    public String getMainObjectName() {
        // Returns the name of the first registered service in iteration order, or an empty string
        // when none are registered.
        Collection<Service> nameCollection = super.getRegisteredServiceObjects();
        String name = "";
        if (!nameCollection.isEmpty()){
            Iterator<Service> itr = nameCollection.iterator();
            Service service = itr.next();
            name = JAXRBasics.getJAXRObjectName(service);
        }
        return name;
    }
}
