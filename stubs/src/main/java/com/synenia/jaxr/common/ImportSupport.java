/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): what the
 * server's importers share: objects of asset types, classifications by scheme or concept key,
 * associations by type key, and the copies of imported documents the repository keeps (under
 * /uddi/<key of the object>/<file name>). A scheme, concept or association type the registry does
 * not hold is referred to by its key alone (as the registry does for the UDDI standard schemes).
 */
package com.synenia.jaxr.common;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaKey;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.wvcm.WvcmException;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.wvcm.ProviderImpl;

public final class ImportSupport {

    /** Namespace of the registry's asset types. */
    public static final String SCHEMA_NS = "http://namespaces.SyneNia.com/Schema";
    /** The UDDI scheme of XML namespaces and of local names. */
    public static final String NAMESPACE_SCHEME = "uddi:uddi.org:xml:namespace";
    public static final String LOCALNAME_SCHEME = "uddi:uddi.org:xml:localname";
    /** Association types (predefined in the registry). */
    public static final String HAS_PARENT = "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816";

    private ImportSupport() {
    }

    /** A new registry entry of the asset type {SCHEMA_NS}localType, also classified by its type concept when the registry holds it. */
    public static RegistryEntry createAsset(Connection connection, String localType, String typeKey) throws JAXRException {
        LifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
        RegistryEntry entry = (RegistryEntry) lcm.createObject("{" + SCHEMA_NS + "}" + localType);
        RegistryObject type = typeKey == null ? null : connection.getRegistryService().getBusinessQueryManager().getRegistryObject(typeKey);
        if (type instanceof Concept) {
            entry.addClassification(lcm.createClassification((Concept) type));
        }
        return entry;
    }

    public static Classification classifyUnderScheme(Connection connection, RegistryObject ro, String schemeKey, String name,
            String value) throws JAXRException {
        LifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
        RegistryObject scheme = connection.getRegistryService().getBusinessQueryManager().getRegistryObject(schemeKey);
        if (!(scheme instanceof ClassificationScheme)) {
            scheme = new SyneNiaClassificationScheme((SyneNiaLifeCycleManager) lcm);
            scheme.setKey(new SyneNiaKey(schemeKey));
        }
        Classification classification = ((javax.xml.registry.BusinessLifeCycleManager) lcm)
                .createClassification((ClassificationScheme) scheme, name == null ? "" : name, value);
        ro.addClassification(classification);
        return classification;
    }

    public static Classification classifyUnderConcept(Connection connection, RegistryObject ro, String conceptKey, String name)
            throws JAXRException {
        LifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
        Classification classification = ((javax.xml.registry.BusinessLifeCycleManager) lcm)
                .createClassification(concept(connection, conceptKey));
        if (name != null) {
            classification.setName(lcm.createInternationalString(name));
        }
        ro.addClassification(classification);
        return classification;
    }

    /** The concept of the key as the registry holds it, or one known by its key only. */
    public static Concept concept(Connection connection, String conceptKey) throws JAXRException {
        RegistryObject concept = connection.getRegistryService().getBusinessQueryManager().getRegistryObject(conceptKey);
        if (!(concept instanceof Concept)) {
            concept = new SyneNiaConcept((SyneNiaLifeCycleManager) connection.getRegistryService().getBusinessLifeCycleManager());
            concept.setKey(new SyneNiaKey(conceptKey));
        }
        return (Concept) concept;
    }

    public static Classification findSchemeClassification(RegistryObject ro, String schemeKey) throws JAXRException {
        for (Object c : ro.getClassifications()) {
            if (schemeKey.equals(((SyneNiaClassification) c).getClassificationSchemeKey())) {
                return (Classification) c;
            }
        }
        return null;
    }

    public static Classification findConceptClassification(RegistryObject ro, String conceptKey) throws JAXRException {
        for (Object c : ro.getClassifications()) {
            if (conceptKey.equals(((SyneNiaClassification) c).getConceptKey())) {
                return (Classification) c;
            }
        }
        return null;
    }

    /** The value of the object's classification under the scheme, or null. */
    public static String schemeValue(RegistryObject ro, String schemeKey) throws JAXRException {
        Classification c = findSchemeClassification(ro, schemeKey);
        return c == null ? null : c.getValue();
    }

    /** Gives the source an association of the type (by key) to the target. */
    public static Association associate(Connection connection, RegistryObject source, RegistryObject target, String typeKey)
            throws JAXRException {
        Association association = connection.getRegistryService()
                .getBusinessLifeCycleManager().createAssociation(target, concept(connection, typeKey));
        source.addAssociation(association);
        return association;
    }

    /** The targets of the object's associations whose target has the type ({namespace}local, local part or name). */
    public static java.util.List<RegistryObject> targets(RegistryObject source, String typeName) throws JAXRException {
        java.util.List<RegistryObject> targets = new java.util.ArrayList<RegistryObject>();
        for (Object a : source.getAssociations()) {
            RegistryObject target = ((Association) a).getTargetObject();
            if (target != null && (typeName == null || JAXRBasics.isOfType(target, typeName)) && !targets.contains(target)) {
                targets.add(target);
            }
        }
        return targets;
    }

    public static ExternalLink createExternalLink(Connection connection, String uri, String name, String description)
            throws JAXRException {
        javax.xml.registry.BusinessLifeCycleManager lcm = connection
                .getRegistryService().getBusinessLifeCycleManager();
        ExternalLink link = lcm.createExternalLink(uri, description == null ? "" : description);
        link.setName(lcm.createInternationalString(name));
        return link;
    }

    /** Reads a document (URL, local path or repository URL) with the user and password. */
    public static byte[] read(JAXRAccessor jaxr, String uri, String user, String password) throws IOException {
        URL url = FileUtils.getURLFromPath(uri);
        try (InputStream in = (WebDAVFolderBasics.isWebDAVAddress(url.toString()) && user == null && jaxr != null
                ? new URLAccess(url, jaxr) : new URLAccess(url, user, password)).getInputStream()) {
            return in.readAllBytes();
        } catch (JAXRException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /** Stores a copy of an imported document for the object; its repository URL. */
    public static String storeDocument(JAXRAccessor jaxr, String objectKey, String fileName, byte[] content,
            String contentType) throws JAXRException {
        String path = "/uddi/" + objectKey + "/" + fileName;
        try {
            new ProviderImpl(jaxr.getConnection()).contextLocation(path).controllableResource()
                    .doWriteContent(new ByteArrayInputStream(content), contentType);
        } catch (WvcmException e) {
            throw new JAXRException("Cannot store " + path + ": " + e.getMessage(), e);
        }
        return (jaxr.getConnection()).getQueryManagerURL() + WebDAVFolderBasics.WEBDAV_MARK + path;
    }

    /** The business query manager of a connection. */
    public static BusinessQueryManager bqm(Connection connection) throws JAXRException {
        return connection.getRegistryService().getBusinessQueryManager();
    }

    /** The objects of the type name whose XML form ($ro) meets all the XQuery conditions. */
    public static java.util.List<RegistryObject> find(Connection connection, String typeName, String... conditions)
            throws JAXRException {
        com.synenia.jaxr.SyneNiaBusinessQuery query = ((com.synenia.jaxr.SyneNiaQueryManager) bqm(connection))
                .createSyneNiaBusinessQuery(typeName == null ? null : java.util.Collections.singletonList(typeName), null);
        for (String condition : conditions) {
            query.addPredicate(condition);
        }
        java.util.List<RegistryObject> found = new java.util.ArrayList<RegistryObject>();
        for (Object ro : query.execute().getCollection()) {
            found.add((RegistryObject) ro);
        }
        return found;
    }

    /** The condition "the object has this (default locale or any) name". */
    public static String nameIs(String name) {
        return "$ro/cs:name/cs:localString = " + literal(name);
    }

    /** The condition "the object is classified under the scheme with this value". */
    public static String schemeValueIs(String schemeKey, String value) {
        return "$ro/cs:classifications/cs:classification[cs:classificationScheme = " + literal(schemeKey)
                + "]/string(cs:value) = " + literal(value == null ? "" : value);
    }

    /** An XQuery string literal. */
    public static String literal(String value) {
        return '"' + value.replace("&", "&amp;").replace("\"", "\"\"") + '"';
    }
}
