/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): the
 * objects a WSDL or schema import prepared, and the keys of objects its save replaces (deleted
 * when saved).
 */
package com.synenia.jaxr.webservice;

import com.synenia.jaxr.common.RegisterObjects;

import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.infomodel.Key;

public class WebServiceObjects extends RegisterObjects {

    private final List<Key> obsolete = new ArrayList<Key>();

    public void addObsolete(Key key) {
        if (!obsolete.contains(key)) {
            obsolete.add(key);
        }
    }

    public List<Key> getObsoleteKeys() {
        return obsolete;
    }
}
