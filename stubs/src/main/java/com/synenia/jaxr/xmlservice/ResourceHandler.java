/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): the
 * properties of an XML service's resources, kept in slots (HTTPMethods, ContentTypes,
 * QueryStrings), and their schemas ("Uses" associations to XMLSchema assets).
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.common.ImportSupport;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public class ResourceHandler {

    public static final String HTTP_METHODS_SLOT = "HTTPMethods";
    public static final String CONTENT_TYPES_SLOT = "ContentTypes";
    public static final String QUERY_STRINGS_SLOT = "QueryStrings";
    static final String SCHEMA_TYPE = "{" + ImportSupport.SCHEMA_NS + "}XMLSchema";

    private final Connection connection;

    public ResourceHandler(Connection connection) {
        this.connection = connection;
    }

    public void setHttpMethods(RegistryEntry resource, Set<HttpMethods> methods) throws JAXRException {
        Set<String> names = new LinkedHashSet<String>();
        for (HttpMethods method : methods) {
            names.add(method.getStringValue());
        }
        setValues(connection, resource, HTTP_METHODS_SLOT, names);
    }

    public Set<HttpMethods> getHttpMethods(RegistryEntry resource) throws JAXRException {
        Set<HttpMethods> methods = new LinkedHashSet<HttpMethods>();
        for (String name : values(resource, HTTP_METHODS_SLOT)) {
            for (HttpMethods method : HttpMethods.values()) {
                if (method.getStringValue().equals(name)) {
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    public void setContentTypes(RegistryEntry resource, Set<String> contentTypes) throws JAXRException {
        setValues(connection, resource, CONTENT_TYPES_SLOT, contentTypes);
    }

    public Set<String> getContentTypes(RegistryEntry resource) throws JAXRException {
        return values(resource, CONTENT_TYPES_SLOT);
    }

    public void setQueryStrings(RegistryEntry resource, Set<String> queryStrings) throws JAXRException {
        setValues(connection, resource, QUERY_STRINGS_SLOT, queryStrings);
    }

    public Set<String> getQueryStrings(RegistryEntry resource) throws JAXRException {
        return values(resource, QUERY_STRINGS_SLOT);
    }

    /** The schemas the resource uses. */
    public static List<RegistryObject> getSchemas(RegistryEntry resource) throws JAXRException {
        return ImportSupport.targets(resource, SCHEMA_TYPE);
    }

    /** The schemas a schema imports or includes. */
    public static List<RegistryObject> getReferencedSchemas(RegistryObject schema) throws JAXRException {
        return ImportSupport.targets(schema, SCHEMA_TYPE);
    }

    /** The link to the schema's document (its first external link), or null. */
    public static ExternalLink getSchemaExternalLink(RegistryObject schema) throws JAXRException {
        Collection<?> links = schema.getExternalLinks();
        return links.isEmpty() ? null : (ExternalLink) links.iterator().next();
    }

    static Set<String> values(RegistryObject ro, String slotName) throws JAXRException {
        Set<String> values = new LinkedHashSet<String>();
        Slot slot = ro.getSlot(slotName);
        if (slot != null) {
            for (Object value : slot.getValues()) {
                values.add(String.valueOf(value));
            }
        }
        return values;
    }

    static void setValues(Connection connection, RegistryObject ro, String slotName, Collection<String> values) throws JAXRException {
        ro.removeSlot(slotName);
        if (values != null && !values.isEmpty()) {
            ro.addSlot(connection.getRegistryService().getBusinessLifeCycleManager().createSlot(slotName, values, null));
        }
    }
}
