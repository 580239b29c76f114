package com.zallador.synenia.soalink.deployment.server;

import com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse;
import com.zallador.synenia.soalink.deployment.model.PingRequestType;
import com.zallador.synenia.soalink.deployment.model.PingResponseType;
import com.zallador.synenia.soalink.deployment.model.Remove;
import com.zallador.synenia.soalink.deployment.model.RemoveResponse;
import com.zallador.synenia.soalink.deployment.model.Replace;
import com.zallador.synenia.soalink.deployment.model.ReplaceResponse;
import com.zallador.synenia.soalink.deployment.model.Update;
import com.zallador.synenia.soalink.deployment.model.UpdateResponse;

/**
 * DeploymentSupportSkeletonInterface java skeleton interface
 */
public interface DeploymentSupportSkeletonInterface{

    /**
         * Auto generated method signature.
         *
         * @param ping
         */
    public  PingResponseType ping(PingRequestType ping);
    /**
     * Auto generated method signature.
     *
     * @param fetchOAuth2Client
     */
    public FetchOAuth2ClientResponse fetchOAuth2Client(FetchOAuth2Client fetchOAuth2Client);

    /**
     * Auto generate method signature for Replace
     *
     * @param replace
     */
    public ReplaceResponse replace(Replace replace );

    /**
     * Auto generate method signature for Update
     *
     * @param update
     */
    public UpdateResponse update(Update update );

    /**
     * Auto generate method signature for Remove
     *
     * @param remove
     */
    public RemoveResponse remove(Remove remove );
}
