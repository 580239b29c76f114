/*
 * Binds the message-config root element, carrying optional Kerberos and username-token credential
 * parts plus the names of the signing and encryption key aliases. InSequenceType embeds it under
 * the same element name.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "kerberos",
    "usernameToken",
    "signKeyAlias",
    "encryptionKeyAlias"
})
@XmlRootElement(name = "message-config")
public class MessageConfig {

    // Unannotated, so it maps to a child element named kerberos; it stays null when that element
    // is absent.
    protected KerberosType kerberos;
    @XmlElement(name = "username-token")
    protected UserNameType usernameToken;
    // Plain element text with no whitespace adapter, so the alias is kept exactly as written,
    // spaces included.
    @XmlElement(name = "sign-key-alias")
    protected String signKeyAlias;
    // Same handling as signKeyAlias; it is null when the element is omitted.
    @XmlElement(name = "encryption-key-alias")
    protected String encryptionKeyAlias;
    public KerberosType getKerberos() {
        return kerberos;
    }
    public void setKerberos(KerberosType value) {
        this.kerberos = value;
    }
    public UserNameType getUsernameToken() {
        return usernameToken;
    }
    public void setUsernameToken(UserNameType value) {
        this.usernameToken = value;
    }
    public String getSignKeyAlias() {
        return signKeyAlias;
    }
    public void setSignKeyAlias(String value) {
        this.signKeyAlias = value;
    }

    public String getEncryptionKeyAlias() {
        return encryptionKeyAlias;
    }

    public void setEncryptionKeyAlias(String value) {
        this.encryptionKeyAlias = value;
    }

}
