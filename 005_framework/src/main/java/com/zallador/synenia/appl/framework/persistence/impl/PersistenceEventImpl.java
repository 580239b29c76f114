/*
 * Carries the bean, the JAXR registry objects and the persistence context of one persistence
 * event. The constructor stores the three references as given, and the getters return them
 * unchanged, so the collection is the caller's own instance.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.PersistenceEvent;

import java.util.Collection;

import javax.xml.registry.infomodel.RegistryObject;

public class PersistenceEventImpl implements PersistenceEvent {

    private RegistryBean bean;

    private Collection<RegistryObject> registryObjects;

    private PersistenceContext persistenceContext;


    /**
     * Null arguments are accepted and stored as they are.
     */
    public PersistenceEventImpl(RegistryBean bean, Collection<RegistryObject> ros,
	    PersistenceContext context) {
	this.bean = bean;
	this.registryObjects = ros;
	this.persistenceContext = context;
    }

    public RegistryBean getBean() {
	return bean;
    }

    public Collection<RegistryObject> getRegistryObject() {
	return registryObjects;
    }


    public PersistenceContext getPersistenceContext() {
	return persistenceContext;
    }
}
