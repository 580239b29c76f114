package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The plain alias element of AliasDetailsInputType; the alias itself is described by the key,
 * type, description and name of AliasDetailsInputType, so this type carries no content of its
 * own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aliasType")
public class AliasType {

}
