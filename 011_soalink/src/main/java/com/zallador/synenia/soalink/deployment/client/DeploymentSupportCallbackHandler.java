package com.zallador.synenia.soalink.deployment.client;

/**
 *  DeploymentSupportCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class DeploymentSupportCallbackHandler{



    /**
     * Every receiveResult and receiveError method below is an empty default. A subclass that
     * overrides only the operation it starts therefore silently drops results and errors of any
     * other operation. The field is protected, so subclasses can read or replace it directly, and
     * it may be null.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public DeploymentSupportCallbackHandler(Object clientData){
        // Stored as given, with no copy and no null check. The same reference comes back from
        // getClientData.
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public DeploymentSupportCallbackHandler(){
        // Same effect as passing null to the other constructor.
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        // Returns the held reference itself, so changes made to a mutable object through it are
        // seen by every holder.
        return clientData;
     }

        
           /**
            * auto generated Axis2 call back method for ping method
            * override this method for handling normal response from ping operation
            */
           public void receiveResultping(
                    com.zallador.synenia.soalink.deployment.model.PingResponseType result
                        ) {
           }

          /**
           * auto generated Axis2 Error handler
           * override this method for handling error response from
           * ping operation
           */
            public void receiveErrorping(java.lang.Exception e) {
            }
                
           /**
            * auto generated Axis2 call back method for fetchOAuth2Client method
            * override this method for handling normal response from fetchOAuth2Client operation
            */
           public void receiveResultfetchOAuth2Client(
                    com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse result
                        ) {
           }

          /**
           * auto generated Axis2 Error handler
           * override this method for handling error response from
           * fetchOAuth2Client operation
           */
            public void receiveErrorfetchOAuth2Client(java.lang.Exception e) {
            }
                
           /**
            * auto generated Axis2 call back method for replace method
            * override this method for handling normal response from replace operation
            */
           public void receiveResultreplace(
                    com.zallador.synenia.soalink.deployment.model.ReplaceResponse result
                        ) {
           }

          /**
           * auto generated Axis2 Error handler
           * override this method for handling error response from
           * replace operation
           */
            public void receiveErrorreplace(java.lang.Exception e) {
            }
                
           /**
            * auto generated Axis2 call back method for update method
            * override this method for handling normal response from update operation
            */
           public void receiveResultupdate(
                    com.zallador.synenia.soalink.deployment.model.UpdateResponse result
                        ) {
           }

          /**
           * auto generated Axis2 Error handler
           * override this method for handling error response from
           * update operation
           */
            public void receiveErrorupdate(java.lang.Exception e) {
            }
                
           /**
            * auto generated Axis2 call back method for remove method
            * override this method for handling normal response from remove operation
            */
           public void receiveResultremove(
                    com.zallador.synenia.soalink.deployment.model.RemoveResponse result
                        ) {
           }

          /**
           * auto generated Axis2 Error handler
           * override this method for handling error response from
           * remove operation
           */
            public void receiveErrorremove(java.lang.Exception e) {
            }
                


}
