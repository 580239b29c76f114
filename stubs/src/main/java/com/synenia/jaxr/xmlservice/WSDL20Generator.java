/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): writes
 * the WSDL 2.0 description of an XML service (an interface with an in-out operation per resource and
 * HTTP method, an HTTP binding giving each operation's method and location, and the service's
 * endpoints), keeps it in the repository (/uddi/<service key>/<service name>.wsdl) and points the
 * service's WSDL link to it. The service itself is saved by the caller.
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.webservice.WebServiceRegistrator;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WSDL20Generator {

    private static final String WSDL = "http://www.w3.org/ns/wsdl";
    private static final String WHTTP = "http://www.w3.org/ns/wsdl/http";

    private final Connection connection;

    public WSDL20Generator(Connection connection) {
        this.connection = connection;
    }

    /** The WSDL 2.0 document of the service; its repository URL. */
    public String generateAndStoreWSDL20ToWebDAV(Service service) throws Exception {
        String name = ncName(XMLServiceUtil.getStringValue(service.getName()));
        String namespace = new XMLServiceFinder(connection).findNamespace(service);
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element description = element(doc, doc, "description");
        description.setAttribute("targetNamespace", namespace);
        description.setAttribute("xmlns:tns", namespace);
        description.setAttribute("xmlns:whttp", WHTTP);
        Element iface = element(doc, description, "interface");
        iface.setAttribute("name", name + "_interface");
        Element binding = element(doc, description, "binding");
        binding.setAttribute("name", name + "_binding");
        binding.setAttribute("interface", "tns:" + name + "_interface");
        binding.setAttribute("type", WHTTP);
        ResourceHandler resources = new ResourceHandler(connection);
        for (RegistryEntry resource : ServiceHandler.getResources(service)) {
            String path = XMLServiceUtil.getStringValue(resource.getName());
            for (HttpMethods method : resources.getHttpMethods(resource)) {
                String operation = ncName(path + "_" + method.getStringValue());
                Element op = element(doc, iface, "operation");
                op.setAttribute("name", operation);
                op.setAttribute("pattern", "http://www.w3.org/ns/wsdl/in-out");
                Element bop = element(doc, binding, "operation");
                bop.setAttribute("ref", "tns:" + operation);
                bop.setAttributeNS(WHTTP, "whttp:method", method.getStringValue());
                bop.setAttributeNS(WHTTP, "whttp:location", path);
            }
        }
        Element svc = element(doc, description, "service");
        svc.setAttribute("name", name);
        svc.setAttribute("interface", "tns:" + name + "_interface");
        for (ServiceBinding endpoint : ServiceHandler.getEndpointBindings(service)) {
            Element e = element(doc, svc, "endpoint");
            e.setAttribute("name", ncName(XMLServiceUtil.getStringValue(endpoint.getName())));
            e.setAttribute("binding", "tns:" + name + "_binding");
            e.setAttribute("address", endpoint.getAccessURI() == null ? "" : endpoint.getAccessURI());
        }
        StringWriter xml = new StringWriter();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(xml));
        String url = ImportSupport.storeDocument(new JAXRAccessor((SyneNiaConnection) connection), service.getKey().getId(),
                name + ".wsdl", xml.toString().getBytes(StandardCharsets.UTF_8), "text/xml");
        link(service).setExternalURI(url);
        return url;
    }

    private ExternalLink link(Service service) throws JAXRException {
        ExternalLink link = ServiceHandler.getWSDL20ExternalLink(service);
        if (link == null) {
            link = ImportSupport.createExternalLink(connection, "", "wsdl file:", "W3C Web Service Description Language document");
            ImportSupport.classifyUnderScheme(connection, link, WebServiceRegistrator.LINK_USE_SCHEME, "wsdlInterface", "wsdlInterface");
            ImportSupport.classifyUnderConcept(connection, link, WebServiceRegistrator.LINK_WSDL_CONCEPT, null);
            service.addExternalLink(link);
        }
        return link;
    }

    private static Element element(Document doc, org.w3c.dom.Node parent, String name) {
        Element e = doc.createElementNS(WSDL, name);
        parent.appendChild(e);
        return e;
    }

    private static String ncName(String s) {
        String name = s.replaceAll("[^A-Za-z0-9_.\\-]", "_");
        return name.isEmpty() || !Character.isLetter(name.charAt(0)) && name.charAt(0) != '_' ? "_" + name : name;
    }
}
