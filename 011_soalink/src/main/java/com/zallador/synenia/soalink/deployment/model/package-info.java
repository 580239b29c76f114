/**
 * Binds this package's JAXB classes to one XML namespace, and namespace-qualifies their locally
 * declared elements.
 */
@XmlSchema(namespace = "http://integration.mediator", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
