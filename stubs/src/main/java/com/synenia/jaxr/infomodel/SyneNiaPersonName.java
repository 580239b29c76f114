/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): the name of
 * a person (a user). The full name is the first, middle and last names joined by blanks unless one
 * was set.
 */
package com.synenia.jaxr.infomodel;

import java.io.Serializable;

import javax.xml.registry.infomodel.PersonName;

public class SyneNiaPersonName implements PersonName, Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String middleName;
    private String lastName;
    private String fullName;

    public SyneNiaPersonName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        if (fullName != null && !fullName.isEmpty()) {
            return fullName;
        }
        StringBuilder name = new StringBuilder();
        for (String part : new String[] {firstName, middleName, lastName}) {
            if (part != null && !part.isEmpty()) {
                name.append(name.length() > 0 ? " " : "").append(part);
            }
        }
        return name.toString();
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
