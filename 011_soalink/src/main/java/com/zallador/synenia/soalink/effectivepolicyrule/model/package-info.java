/**
 * Gives this package's JAXB classes a default XML namespace and namespace-qualifies their local
 * elements.
 */
@XmlSchema(namespace = "http://zallador.com/wm/deployer/rule", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zallador.synenia.soalink.effectivepolicyrule.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
