/**
 * Sets the default XML namespace for JAXB-bound types in this package.
 */
@XmlSchema(namespace = "http://namespaces.SyneNia.com/services/governance/privilege")
package com.zallador.synenia.api.privilege.service;

import javax.xml.bind.annotation.XmlSchema;
