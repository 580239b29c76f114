/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): the key of
 * a registry object. Two keys are equal when their ids are.
 */
package com.synenia.jaxr.infomodel;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.registry.infomodel.Key;

public class SyneNiaKey implements Key, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public SyneNiaKey(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && Objects.equals(id, idOf((Key) other));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return id;
    }

    private static String idOf(Key key) {
        try {
            return key.getId();
        } catch (javax.xml.registry.JAXRException e) {
            return null;
        }
    }
}
