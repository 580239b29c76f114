/*
 * Registry object for an OAuth2 client that is tied to a virtual service and can be revoked from
 * either the consumer side or the provider side.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

public interface OAuth2Client extends SyneNiaRegistryObject {
    public void revokeAsConsumer() throws CLLException;
    public void revokeAsProvider() throws CLLException;
    /**
     * Checks revocation rights for a given User and, unlike the revoke methods, declares no
     * CLLException.
     */
    public boolean canBeRevokedAsProvider(final User usr);
    public String getConsumer();
    public String getTokenRefreshInterval() throws CLLException;
    public Service getVirtualService() throws CLLException;
}
