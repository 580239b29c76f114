/*
 * Stand-in for the registry server's query library (com.synenia.jaxr.query.predicates): selects
 * the objects of a business query that a user owns.
 */
package com.synenia.jaxr.query.predicates;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.common.ImportSupport;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.User;

public class OwnerPredicate {

    private User owner;

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void addTo(SyneNiaBusinessQuery query) throws JAXRException {
        query.addPredicate("$ro/cs:owner = " + ImportSupport.literal(owner.getKey().getId()));
    }
}
