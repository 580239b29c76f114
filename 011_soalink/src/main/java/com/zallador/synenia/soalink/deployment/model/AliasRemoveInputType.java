/*
 * JAXB binding for one removal entry, where the key is the only content.
 */
package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An alias to remove, named by its key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AliasRemoveInputType", propOrder = {
    "key"
})
public class AliasRemoveInputType {

    // Marked required in the generated schema; the getter still returns null if no key was set.
    @XmlElement(required = true)
    protected String key;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

}
