/*
 * Collects the registry objects that consume a given service. fetch asks the business query
 * manager for associations of the hasParent type whose target is the service. It lets the
 * subclass's filter drop unwanted ones and resolves each remaining association's source object
 * through the object manager. The constructor caches the query manager, object manager and
 * hasParent concept that fetch relies on, and the session must be a SyneNiaSessionImpl for its
 * cast.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;

public abstract class MyConsumers {
  private SyneNiaRegistryObject service;
  protected SyneNiaObjectManager syneNiaObjectManager;
  private Concept hasParent;
  private BusinessQueryManager bqm;

  public MyConsumers(final SyneNiaSession session, final SyneNiaRegistryObject service)
      throws CLLException, JAXRException {
    this.service = service;
    this.bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
    this.syneNiaObjectManager = session.getSyneNiaObjectManager();
    // Looked up once by its fixed key and reused as the only association type in every fetch call.
    this.hasParent = (Concept) this.bqm.getRegistryObject("uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816");
  }

  public Collection<SyneNiaRegistryObject> fetch() throws JAXRException, CLLException {
    final List<SyneNiaRegistryObject> consumers = new ArrayList<SyneNiaRegistryObject>();
    // The source id is null, so any source matches; only the target (this service) and the
    // association type narrow the search.
    final BulkResponse br = this.bqm.findAssociations(SyneNiaQueryManager.NO_SORT_QUALIFIER, null,
        this.service.getId(), Arrays.asList(new Concept[] { this.hasParent }));
    Collection associationCollection = br.getCollection();

    Iterator<Association> itr = associationCollection.iterator();
    while (itr.hasNext()) {
      Association association = itr.next();
      // filter returns true to exclude, so an association's source is kept only when filter
      // returns false.
      if (!filter(association)) {
        consumers.add((SyneNiaRegistryObject) this.syneNiaObjectManager
            .getObject(association.getSourceObject().getKey().getId()));
      }
    }
    return consumers;
  }

  /**
   * Subclasses decide per association; returning true leaves that association's source out of
   * fetch's result.
   */
  public abstract boolean filter(final Association ass) throws JAXRException, CLLException;

  /**
   * True when the object is classified with one fixed concept key; subclass filters use it to drop
   * such objects.
   */
  protected boolean isRevoked(final com.synenia.jaxr.infomodel.SyneNiaRegistryObject obj)
      throws CLLException, JAXRException {
    return obj.isClassifiedWith("uddi:d02be3a9-52b4-11e3-b74e-ddc20a2d7820");
  }
}
