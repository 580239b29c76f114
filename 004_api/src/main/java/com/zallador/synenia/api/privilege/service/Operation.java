package com.zallador.synenia.api.privilege.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Operations: what the privilege service does with a key check policy, following
 * the action selected on the policy (create, edit, delete).
 */
@XmlType(name = "Operations")
@XmlEnum
public enum Operation {

	@XmlEnumValue("create")
	CREATE,
	@XmlEnumValue("edit")
	EDIT,
	@XmlEnumValue("delete")
	DELETE;

}
