package com.zallador.synenia.soalink.deployment.client;

/**
 * DeploymentSupport java interface
 */
public interface DeploymentSupport {


    /**
     * Auto generated method signature
     * 
     * @param ping0
     * @throws java.rmi.RemoteException
     */

     public com.zallador.synenia.soalink.deployment.model.PingResponseType ping(

        com.zallador.synenia.soalink.deployment.model.PingRequestType ping0) throws java.rmi.RemoteException;

    /**
     * Auto generated method signature for Asynchronous Invocations
     * 
     * @param ping0
     */
    public void startping(

        com.zallador.synenia.soalink.deployment.model.PingRequestType ping0,

        final com.zallador.synenia.soalink.deployment.client.DeploymentSupportCallbackHandler callback)

        throws java.rmi.RemoteException;

     /**
     * Auto generated method signature
     * 
     * @param fetchOAuth2Client0
     * @throws java.rmi.RemoteException
     */

     public com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse fetchOAuth2Client(

        com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client fetchOAuth2Client0) throws java.rmi.RemoteException;

    /**
     * Auto generated method signature for Asynchronous Invocations
     * 
     * @param fetchOAuth2Client0
     */
    public void startfetchOAuth2Client(

        com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client fetchOAuth2Client0,

        final com.zallador.synenia.soalink.deployment.client.DeploymentSupportCallbackHandler callback)

        throws java.rmi.RemoteException;

     /**
     * Auto generated method signature
     * 
     * @param replace2
     * @throws java.rmi.RemoteException
     */

     public com.zallador.synenia.soalink.deployment.model.ReplaceResponse replace(

        com.zallador.synenia.soalink.deployment.model.Replace replace2) throws java.rmi.RemoteException;

    /**
     * Auto generated method signature for Asynchronous Invocations
     * 
     * @param replace2
     */
    public void startreplace(

        com.zallador.synenia.soalink.deployment.model.Replace replace2,

        final com.zallador.synenia.soalink.deployment.client.DeploymentSupportCallbackHandler callback)

        throws java.rmi.RemoteException;

     /**
     * Auto generated method signature
     * 
     * @param update4
     * @throws java.rmi.RemoteException
     */

     public com.zallador.synenia.soalink.deployment.model.UpdateResponse update(

        com.zallador.synenia.soalink.deployment.model.Update update4) throws java.rmi.RemoteException;

    /**
     * Auto generated method signature for Asynchronous Invocations
     * 
     * @param update4
     */
    public void startupdate(

        com.zallador.synenia.soalink.deployment.model.Update update4,

        final com.zallador.synenia.soalink.deployment.client.DeploymentSupportCallbackHandler callback)

        throws java.rmi.RemoteException;

     /**
     * Auto generated method signature
     * 
     * @param remove6
     * @throws java.rmi.RemoteException
     */

     public com.zallador.synenia.soalink.deployment.model.RemoveResponse remove(

        com.zallador.synenia.soalink.deployment.model.Remove remove6) throws java.rmi.RemoteException;

    /**
     * Auto generated method signature for Asynchronous Invocations
     * 
     * @param remove6
     */
    public void startremove(

        com.zallador.synenia.soalink.deployment.model.Remove remove6,

        final com.zallador.synenia.soalink.deployment.client.DeploymentSupportCallbackHandler callback)

        throws java.rmi.RemoteException;

}
