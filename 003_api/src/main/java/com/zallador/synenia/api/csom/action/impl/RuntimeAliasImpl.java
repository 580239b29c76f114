/*
 * Wraps a registry object as a runtime alias and exposes the alias's type and gateways. The
 * constructor loads the matching Alias through an aliases manager, which is chosen by the virtual
 * object type's key id. Gateway methods turn each registry entry the alias returns into a session
 * Gateway through the session's object manager. JAXR and SOA link errors are rethrown as
 * CLLException with code INMCLE0050. Equality and hash code both depend on the wrapped registry
 * object alone.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.RuntimeAlias;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.soalink.aliases.api.AliasesManager;
import com.zallador.synenia.soalink.aliases.impl.AliasesController;
import com.zallador.synenia.soalink.infomodel.api.Alias;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class RuntimeAliasImpl extends SyneNiaRegistryObjectImpl implements RuntimeAlias{
   private Alias alias;
   public RuntimeAliasImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
        super(session, registryObject);
        // The session must be a SyneNiaSessionImpl, because the connection is only reachable
        // there; any other implementation fails with a ClassCastException.
        SyneNiaConnection connection = ((SyneNiaSessionImpl)session).getConnection();
        try{
            AliasesController ctrl = new AliasesController(connection);
        	// The manager is picked by the key of the virtual object type, so the registry object
        	// must be a SyneNia registry object for this cast to succeed.
        	AliasesManager manager = ctrl.getManager(((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)registryObject).getVirtualObjectType().getKey().getId());
            // The alias is looked up by the registry object's key id; if the manager finds none,
            // alias stays null and the getters return null or empty lists.
            alias = manager.getAlias(registryObject.getKey().getId());
        }catch(JAXRException e){
               // Both exception types map to the same message code, with "aliasesController" as
               // its argument.
               throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "aliasesController" });
        }catch(SOALinkException e){
               throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "aliasesController" });
        }
   }
   /**
    * Returns null when no alias was found at construction.
    */
   public String getAliasType() throws CLLException{
       String type=null;
       if(alias!=null){
           try{
             type  = alias.getAliasType();
           }catch(JAXRException e){
             throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "alias" });
           }
       }
       return type;
   }

   public boolean equals(Object obj)
   {
     // An action whose registry object is null equals nothing, not even itself.
     if ((obj == null) || (this.registryObject == null)) {
       return false;
     }

     if ((obj instanceof RuntimeAlias))
     {
       if (this == obj) {
         return true;
       }
       RuntimeAliasImpl other = (RuntimeAliasImpl)obj;

       // Two wrappers are equal when their registry objects are equal, even if they are different
       // instances.
       if (!this.registryObject.equals(other.registryObject)) {
         return false;
       }
       return true;
     }
     return false;
   }

   public int hashCode()
   {
     int prime = 151;
     int result = 1;
     // With prime 151 and result 1, a null registry object hashes to 151 and any other gives 151
     // plus its hash, so equal registry objects give equal hashes, as equals requires.
     result = prime * result + (this.registryObject == null ? 0 : this.registryObject.hashCode());

     return result;
   }
   public List<Gateway> getDeployableGateways() throws CLLException{
     List<Gateway> allGateways = new ArrayList<Gateway>();
	 SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
	 try{
	 	 // With no alias, an empty collection is used, so the loop is skipped and an empty list is
	 	 // returned.
	 	 Collection<com.synenia.jaxr.infomodel.SyneNiaRegistryObject> allDeployableGateways = alias == null ? new ArrayList<com.synenia.jaxr.infomodel.SyneNiaRegistryObject>() : alias.getAllDeployableGateways();
	 	 for (com.synenia.jaxr.infomodel.SyneNiaRegistryObject gateway : allDeployableGateways) {
	 	 	Gateway gatewayObject = syneNiaObjectManager.getGateway(gateway.getKey().getId());
	 	 	// Entries the object manager cannot resolve are dropped, so the result can be shorter
	 	 	// than the alias's collection.
	 	 	if(gatewayObject!=null){
       			allGateways.add(gatewayObject);
       		}
	 	 }
     }catch(SOALinkException e){
       throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "alias" });
     }catch(JAXRException e){
       throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "alias" });
     }
     return allGateways;
   }
   public List<Gateway> getDeployedGateways() throws CLLException{
     List<Gateway> allGateways = new ArrayList<Gateway>();
	 SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
	 try{
	 	 // Same resolution as for deployable gateways, but from the gateways the alias reports as
	 	 // already deployed.
	 	 Collection<RegistryObject> allDeployableGateways = alias == null ? new ArrayList<RegistryObject>() : alias.getDeployedGateways();
	 	 for (RegistryObject gateway : allDeployableGateways) {
	 	 	Gateway gatewayObject = syneNiaObjectManager.getGateway(gateway.getKey().getId());
	 	 	if(gatewayObject!=null){
       			allGateways.add(gatewayObject);
       		}
	 	 }
     }catch(SOALinkException e){
       throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "alias" });
     }catch(JAXRException e){
       throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "alias" });
     }
     return allGateways;
   }
}
