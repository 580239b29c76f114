/*
 * JUnit 3 tests that call each of the five DeploymentSupportStub operations twice: once as a
 * blocking call whose response must be non-null, and once through the start-prefixed asynchronous
 * call with a callback. Every request comes from getTestObject, which runs the type's no-argument
 * constructor, so each request is sent with its fields unset. Each callback subclass overrides
 * only the result and error methods for its own operation. The error method calls fail(), and the
 * result method accepts any response. Each test builds a fresh stub with the no-argument
 * constructor and shares no state with the other tests.
 */
package com.zallador.synenia.soalink.deployment.client;

import junit.framework.TestCase;

/**
 * DeploymentSupportTest Junit test case
 */

public class DeploymentSupportTest extends TestCase{

    
    /**
     * The assertion passes for any non-null PingResponseType, whatever its content. A
     * RemoteException or other exception from the call escapes through the throws clause, and
     * JUnit reports it as an error rather than an assertion failure.
     */
    public void testping() throws Exception{
        //Stub creation for testing
        DeploymentSupportStub stub = new DeploymentSupportStub();
        // The cast is needed because getTestObject returns Object. The class literal and the cast
        // must name the same type, or a ClassCastException is thrown before any call is made.
        com.zallador.synenia.soalink.deployment.model.PingRequestType  ping30 = (com.zallador.synenia.soalink.deployment.model.PingRequestType )getTestObject(com.zallador.synenia.soalink.deployment.model.PingRequestType.class);
        // TODO : Fill in the ping30 here
        assertNotNull(stub.ping(
        ping30)
    );
        
    }

    
    /**
     * Nothing here waits for the callback. The test therefore ends as soon as startping returns
     * without throwing, whether or not receiveResultping or receiveErrorping has run by then.
     */
    public void testStartping() throws Exception{
                //Stub creation for testing
                DeploymentSupportStub stub = new DeploymentSupportStub();
                com.zallador.synenia.soalink.deployment.model.PingRequestType  ping30 = (com.zallador.synenia.soalink.deployment.model.PingRequestType )getTestObject(com.zallador.synenia.soalink.deployment.model.PingRequestType.class);
                // TODO : Fill in the ping30 here
        stub.startping(
			 ping30,
			new tempCallbackN65548()
		);
        

    }

    /**
     * This is a non-static inner class, so each instance also holds a reference to the enclosing
     * test object. It overrides only the ping pair of handler methods, and the other operations
     * keep the base class's empty bodies.
     */
    private class tempCallbackN65548 extends  DeploymentSupportCallbackHandler  {
                public tempCallbackN65548(){
                    // Passing null has the same effect as the base class's no-argument
                    // constructor: getClientData returns null.
                    super(null);
                }

           /**
            * An empty body means that any response, including one with no content, counts as
            * success.
            */
           public void receiveResultping(
                com.zallador.synenia.soalink.deployment.model.PingResponseType result
                    ) {
           }
          public void receiveErrorping(java.lang.Exception e) {
               // fail() throws AssertionFailedError, so any error reported for ping marks the test
               // as failed if this runs while the test is still active.
               fail();
           }
            
          }
        
    
    /**
     * This follows the same pattern as testping. The request type is FetchOAuth2Client, and the
     * response must be non-null.
     */
    public void testfetchOAuth2Client() throws Exception{
        //Stub creation for testing
        DeploymentSupportStub stub = new DeploymentSupportStub();
        com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client  fetchOAuth2Client32 = (com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client )getTestObject(com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client.class);
        // TODO : Fill in the fetchOAuth2Client32 here
        assertNotNull(stub.fetchOAuth2Client(
        fetchOAuth2Client32)
    );
        
    }

    
    /**
     * This follows the same pattern as testStartping. The callback used is tempCallbackN65589,
     * whose error method calls fail().
     */
    public void testStartfetchOAuth2Client() throws Exception{
                //Stub creation for testing
                DeploymentSupportStub stub = new DeploymentSupportStub();
                com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client  fetchOAuth2Client32 = (com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client )getTestObject(com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client.class);
                // TODO : Fill in the fetchOAuth2Client32 here
        stub.startfetchOAuth2Client(
			 fetchOAuth2Client32,
			new tempCallbackN65589()
		);
        

    }

    private class tempCallbackN65589 extends  DeploymentSupportCallbackHandler  {
                public tempCallbackN65589(){
                    super(null);
                }

           public void receiveResultfetchOAuth2Client(
                com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse result
                    ) {
           }
          public void receiveErrorfetchOAuth2Client(java.lang.Exception e) {
               fail();
           }
            
          }
        
    
    /**
     * This follows the same pattern as testping. It sends an empty Replace and asserts that a
     * ReplaceResponse comes back.
     */
    public void testreplace() throws Exception{
        //Stub creation for testing
        DeploymentSupportStub stub = new DeploymentSupportStub();
        com.zallador.synenia.soalink.deployment.model.Replace  replace34 = (com.zallador.synenia.soalink.deployment.model.Replace )getTestObject(com.zallador.synenia.soalink.deployment.model.Replace.class);
        // TODO : Fill in the replace34 here
        assertNotNull(stub.replace(
        replace34)
    );
        
    }

    
    public void testStartreplace() throws Exception{
                //Stub creation for testing
                DeploymentSupportStub stub = new DeploymentSupportStub();
                com.zallador.synenia.soalink.deployment.model.Replace  replace34 = (com.zallador.synenia.soalink.deployment.model.Replace )getTestObject(com.zallador.synenia.soalink.deployment.model.Replace.class);
                // TODO : Fill in the replace34 here
        stub.startreplace(
			 replace34,
			new tempCallbackN65630()
		);
        

    }

    private class tempCallbackN65630 extends  DeploymentSupportCallbackHandler  {
                public tempCallbackN65630(){
                    super(null);
                }

           public void receiveResultreplace(
                com.zallador.synenia.soalink.deployment.model.ReplaceResponse result
                    ) {
           }
          public void receiveErrorreplace(java.lang.Exception e) {
               fail();
           }
            
          }
        
    
    /**
     * This follows the same pattern as testping. It sends an empty Update and asserts that an
     * UpdateResponse comes back.
     */
    public void testupdate() throws Exception{
        //Stub creation for testing
        DeploymentSupportStub stub = new DeploymentSupportStub();
        com.zallador.synenia.soalink.deployment.model.Update  update36 = (com.zallador.synenia.soalink.deployment.model.Update )getTestObject(com.zallador.synenia.soalink.deployment.model.Update.class);
        // TODO : Fill in the update36 here
        assertNotNull(stub.update(
        update36)
    );
        
    }

    
    public void testStartupdate() throws Exception{
                //Stub creation for testing
                DeploymentSupportStub stub = new DeploymentSupportStub();
                com.zallador.synenia.soalink.deployment.model.Update  update36 = (com.zallador.synenia.soalink.deployment.model.Update )getTestObject(com.zallador.synenia.soalink.deployment.model.Update.class);
                // TODO : Fill in the update36 here
        stub.startupdate(
			 update36,
			new tempCallbackN65671()
		);
        

    }

    private class tempCallbackN65671 extends  DeploymentSupportCallbackHandler  {
                public tempCallbackN65671(){
                    super(null);
                }

           public void receiveResultupdate(
                com.zallador.synenia.soalink.deployment.model.UpdateResponse result
                    ) {
           }
          public void receiveErrorupdate(java.lang.Exception e) {
               fail();
           }
            
          }
        
    
    /**
     * This follows the same pattern as testping. It sends an empty Remove and asserts that a
     * RemoveResponse comes back.
     */
    public void testremove() throws Exception{
        //Stub creation for testing
        DeploymentSupportStub stub = new DeploymentSupportStub();
        com.zallador.synenia.soalink.deployment.model.Remove  remove38 = (com.zallador.synenia.soalink.deployment.model.Remove )getTestObject(com.zallador.synenia.soalink.deployment.model.Remove.class);
        // TODO : Fill in the remove38 here
        assertNotNull(stub.remove(
        remove38)
    );
        
    }

    
    /**
     * This follows the same pattern as testStartping. The callback used is tempCallbackN65712,
     * which handles only the remove pair.
     */
    public void testStartremove() throws Exception{
                //Stub creation for testing
                DeploymentSupportStub stub = new DeploymentSupportStub();
                com.zallador.synenia.soalink.deployment.model.Remove  remove38 = (com.zallador.synenia.soalink.deployment.model.Remove )getTestObject(com.zallador.synenia.soalink.deployment.model.Remove.class);
                // TODO : Fill in the remove38 here
        stub.startremove(
			 remove38,
			new tempCallbackN65712()
		);
        

    }

    private class tempCallbackN65712 extends  DeploymentSupportCallbackHandler  {
                public tempCallbackN65712(){
                    super(null);
                }

           public void receiveResultremove(
                com.zallador.synenia.soalink.deployment.model.RemoveResponse result
                    ) {
           }
          public void receiveErrorremove(java.lang.Exception e) {
               fail();
           }
            
          }
        
    
    //Create an instance of the given type and provide it as the test object
    public Object getTestObject(Class type) throws Exception{
        // Class.newInstance needs an accessible no-argument constructor. If there is none, it
        // throws InstantiationException or IllegalAccessException, and the calling test reports
        // that as an error. The result is a bare instance, for example a Remove with every
        // property null.
        return type.newInstance();
    }
    
}
