/*
 * Stand-in for the registry server's report library (com.synenia.report): the report templates the
 * registry holds. A report template is an extrinsic object whose repository item is a BIRT report
 * design (MIME type application/x-birt-report); it applies to the objects of the object types it
 * is classified by, and is global when it is classified by none.
 */
package com.synenia.report;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.infomodel.SyneNiaClassification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.activation.DataHandler;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class ReportTemplateManager {

    public static final String REPORT_TEMPLATE_MIME_TYPE = "application/x-birt-report";

    private final SyneNiaConnection connection;

    public ReportTemplateManager(SyneNiaConnection connection) {
        this.connection = connection;
    }

    /** The templates classified by none of the object types. */
    public Collection<RegistryObject> getGlobalReportTemplates() throws JAXRException {
        List<RegistryObject> global = new ArrayList<RegistryObject>();
        for (RegistryObject template : templates()) {
            if (template.getClassifications().isEmpty()) {
                global.add(template);
            }
        }
        return global;
    }

    /** The templates classified by the object type of the object. */
    public Collection<RegistryObject> getApplicableReportTemplates(RegistryObject ro) throws JAXRException {
        Concept type = ro.getObjectType();
        List<RegistryObject> applicable = new ArrayList<RegistryObject>();
        for (RegistryObject template : templates()) {
            for (Object c : template.getClassifications()) {
                if (type != null && type.getKey().getId().equals(((SyneNiaClassification) c).getConceptKey())) {
                    applicable.add(template);
                    break;
                }
            }
        }
        return applicable;
    }

    /** Writes the template's report design to the stream (the stand-in keeps one design for all locales). */
    public void obtainSource(RegistryObject template, ByteArrayOutputStream out, Locale locale) throws JAXRException {
        DataHandler item = template instanceof SyneNiaExtrinsicObject ? ((SyneNiaExtrinsicObject) template).getRepositoryItem() : null;
        if (item == null) {
            throw new JAXRException("Not a report template: " + template);
        }
        try {
            item.writeTo(out);
        } catch (IOException e) {
            throw new JAXRException("Cannot read the report template " + template.getKey().getId(), e);
        }
    }

    /** The locale of a name such as en_US (language, country, variant). */
    public static Locale createLocale(String name) {
        if (name == null || name.isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = name.split("[_-]", 3);
        return parts.length == 1 ? new Locale(parts[0]) : parts.length == 2 ? new Locale(parts[0], parts[1])
                : new Locale(parts[0], parts[1], parts[2]);
    }

    private List<RegistryObject> templates() throws JAXRException {
        return ImportSupport.find(connection, "ExtrinsicObject",
                "$ro/cs:mimeType = " + ImportSupport.literal(REPORT_TEMPLATE_MIME_TYPE));
    }
}
