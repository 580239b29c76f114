package com.zallador.synenia.api.privilege.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for emailType: the kind of an approval email of an API key policy (the approval
 * request, the approved and the rejected notice).
 */
@XmlType(name = "emailType")
@XmlEnum
public enum EmailType {

	@XmlEnumValue("approve")
	APPROVE,
	@XmlEnumValue("approved")
	APPROVED,
	@XmlEnumValue("reject")
	REJECT;

}
