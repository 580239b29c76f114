package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the authorization step of an inSequence. No caller reads its content, so it maps no child elements or attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authorizationType")
public class AuthorizationType {

}
