/*
 * Presents a Gateway as a Target. The constructor hands the gateway's registry object to the
 * superclass and keeps the gateway, and the endpoint, type, credential and sandbox accessors read
 * from it. Equality and hashing use the superclass id, compared without regard to case. A failed
 * id lookup is logged and yields false or the seed hash.
 */
package com.zallador.synenia.api.csom.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.runtime.Target;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class TargetImpl extends SyneNiaRegistryObjectImpl implements Target {
	
	private static final String DEPLOYMENT_ENDPOINT_PROPERTY = "DeplyomentEndPoint";
	private static final Logger logger = Logger.getLogger(TargetImpl.class);
	
	private Gateway gateway;
	
	public TargetImpl(SyneNiaSession session, Gateway gateway) throws CLLException{
		// The gateway must not be null, since its registry object is read before the field is set.
		super(session, (RegistryObject) gateway.getRegistryObject());
		this.gateway = gateway;
		
	}

	@Override
	public URL getDeploymentEndPoint() throws CLLException{
		try {
			return new URL(gateway.getEndpoint());
		}catch(MalformedURLException me){
			// A malformed endpoint string becomes a CLLException with key INMCLE0050, localized
			// for the session owner.
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), me, new Object[]{DEPLOYMENT_ENDPOINT_PROPERTY});
		}
	}

	@Override
	public String getTargetType() throws CLLException{
		return gateway.getGatewayType();
	}

	@Override
	public String getPassword() throws CLLException{
		return gateway.getPassword();
	}

	@Override
	public String getUser() throws CLLException{
		return gateway.getUser();
	}
	
	@Override
	public boolean equals(Object otherObj) {
		if (otherObj == null) {
			return false;
		}
		if (!(otherObj instanceof Target)) {
			return false;
		}
		if (otherObj == this) {
			return true;
		}
		Target target = (Target) otherObj;
		try {
			return super.getId().equalsIgnoreCase(target.getId());
		}catch(CLLException ex){
			logger.warn(this.getClass().getName() + " object couldn't get the getId(), returing false", ex);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		try {
			String id = super.getId();
			for (int i = 0; i < id.length(); ) {
				int cp = id.codePointAt(i);
				// Folding each code point to lower case keeps hashes consistent with
				// equalsIgnoreCase; the id "A" gives 31*17+97 = 624.
				result = 31 * result + Character.toLowerCase(Character.toUpperCase(cp));
				i += Character.charCount(cp);
			}
		}catch(CLLException ex) {
			// If the id lookup fails before the loop, the hash stays at the seed 17.
			logger.warn(this.getClass().getName() +" class ,hashCode implementattion exception", ex);
		}
		return result;
	}

	@Override
	public Category getTargetSandbox() throws CLLException {
		return gateway.getSandbox();
	}


	
}
