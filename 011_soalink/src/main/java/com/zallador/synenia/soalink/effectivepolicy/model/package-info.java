/**
 * Gives this package's JAXB elements one default namespace and makes them namespace-qualified.
 */
@XmlSchema(namespace = "http://ws.apache.org/ns/synapse", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
