/*
 * Stand-in for the registry server's XQuery module http://namespaces.SyneNia.com/Schema/jaxr: a
 * library module in the registry's repository (/ino:source/SyneNiaJaxr.xquery, where XQuery
 * connections find stored modules) declaring cs:typeDescription($name), the XML form of the type
 * description of that name (SyneNiaTypeDescription.toXML), and cs:getLowerCaseName($ro). The
 * module holds the type descriptions as they are when it is written: whenever one is saved or
 * deleted.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;

import java.nio.charset.StandardCharsets;

import javax.xml.registry.JAXRException;

public final class TypeModule {

    public static final String PATH = "/ino:source/SyneNiaJaxr.xquery";

    private TypeModule() {
    }

    /** Writes the module with the type descriptions the store holds. */
    public static void write(RegistryStore store) throws JAXRException {
        StringBuilder types = new StringBuilder("<cs:types xmlns:cs='" + SyneNiaJaxrAttribute.NAMESPACE + "'>");
        for (Object type : store.getKeptSection(SyneNiaTypeDescription.SECTION).values()) {
            types.append(((SyneNiaTypeDescription) type).toXML(store));
        }
        types.append("</cs:types>");
        String module = "module namespace cs = \"" + SyneNiaJaxrAttribute.NAMESPACE + "\";\n"
                + "declare variable $cs:typeDescriptions := parse-xml(\""
                + types.toString().replace("&", "&amp;").replace("\"", "\"\"") + "\")/*/*;\n"
                + "declare function cs:typeDescription($name as xs:string?) as element()? {\n"
                + "  $cs:typeDescriptions[cs:name = $name][1]\n};\n"
                + "declare function cs:getLowerCaseName($ro as element()) as xs:string {\n"
                + "  lower-case(string(($ro/cs:name/cs:localString)[1]))\n};\n";
        store.putRepositoryItem(PATH, new RegistryStore.RepositoryItem(module.getBytes(StandardCharsets.UTF_8),
                "application/xquery", null));
    }
}
