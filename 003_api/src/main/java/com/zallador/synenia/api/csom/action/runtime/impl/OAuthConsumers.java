/*
 * Narrows MyConsumers to OAuth2 clients. filter excludes any association source whose virtual type
 * is not one fixed OAuth2 type key, and among OAuth2 clients it excludes those isRevoked reports.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.session.SyneNiaSession;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;

public class OAuthConsumers extends MyConsumers {

  public OAuthConsumers(final SyneNiaSession session, final SyneNiaRegistryObject service)
      throws CLLException, JAXRException {
    super(session, service);
  }

  /**
   * Compares the object's virtual type id with one fixed key; any other type gives false.
   */
  private boolean isOAuth2instance(final com.synenia.jaxr.infomodel.SyneNiaRegistryObject obj)
      throws JAXRException {
    return "uddi:cb7b53f7-3a18-11e3-b3b9-c5dec021d1c7".equals(TypeUtils.getVirtualTypeId(obj));
  }

  @Override
  public boolean filter(final Association ass) throws JAXRException, CLLException {
    final com.synenia.jaxr.infomodel.SyneNiaRegistryObject oAuth2ClientRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ass
        .getSourceObject();

    // Example: a non-revoked OAuth2 client returns false and is kept, while a revoked client or
    // any other type returns true and is dropped.
    if (isOAuth2instance(oAuth2ClientRO)) {
      return isRevoked(oAuth2ClientRO);
    }

    return true;
  }
}
