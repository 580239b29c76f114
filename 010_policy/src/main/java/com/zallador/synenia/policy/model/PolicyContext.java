/*
 * Carries the state a policy run needs: the registry object it applies to and that object's key
 * id, the session, user, policy, triggering event concept, creation time and two open key-value
 * maps, plus optional lists of further target objects and event callbacks. The constructor sets
 * the time, the id and the context map. Other fields are filled afterwards through setters, and
 * the two lists stay null until they are set.
 */
package com.zallador.synenia.policy.model;

import com.synenia.jaxr.importexport.IEventCallback;
import com.zallador.synenia.policy.api.Policy;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

public class PolicyContext {
	private RegistryObject appliedObject;
	private String appliedObjectId;
	private String sessionId;
	private User user;
	private Policy policy;
	private Map<String, Object> contextInfo;
	private Concept eventType;
	private Date executionDate;
	/**
	 * Created empty here, unlike appliedObjects and policyCallbackList, which stay null until
	 * their setters run, so callers of those getters must expect null.
	 */
	private Map<String,Object> additionalInfo = new HashMap<String,Object>();
	//if we need to apply the same policy for more than one object
	List<RegistryObject> appliedObjects = null;
	
	//callbacks for policies
	List<IEventCallback> policyCallbackList;

	
	/**
	 * regObject must be non-null because its key is read at once; if reading the key id throws
	 * JAXRException, the stack trace is printed and appliedObjectId stays null.
	 */
	public PolicyContext(RegistryObject regObject){
		this.executionDate = new Date();
		this.contextInfo = new HashMap<String, Object>(32);
		this.appliedObject = regObject;
		try{
			this.appliedObjectId = this.appliedObject.getKey().getId();
		}catch(JAXRException ex){
			ex.printStackTrace();
		}
	}
	
	public RegistryObject getAppliedObject() {
		return appliedObject;
	}
	/**
	 * Only the object is replaced; appliedObjectId keeps the id taken in the constructor.
	 */
	public void setAppliedObject(RegistryObject appliedObject) {
		this.appliedObject = appliedObject;
	}
	public String getAppliedObjectId() {
		return appliedObjectId;
	}	
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Policy getPolicy() {
		return policy;
	}
	public void setPolicy(Policy policy) {
		this.policy = policy;
	}
	public Map<String, Object> getContextInfo() {
		return contextInfo;
	}
	
	public Object getContextInfo(String key) {
		return this.contextInfo.get(key);
	}

	/**
	 * Returns the value previously stored under key, or null if there was none, as Map.put does.
	 */
	public Object addContextInfo(String key,Object value) {
		return this.contextInfo.put(key, value);
	}

	public void setContextInfo(Map<String, Object> contextInfo) {
		this.contextInfo = contextInfo;
	}
	public Concept getEventType() {
		return eventType;
	}
	public void setEventType(Concept eventType) {
		this.eventType = eventType;
	}

	@Override
	public String toString() {
		return "PolicyContext{" +
				"appliedObject=" + appliedObject +
				", appliedObjectId='" + appliedObjectId + '\'' +
				", sessionId='" + sessionId + '\'' +
				", user='" + user + '\'' +
				", policy='" + policy + '\'' +
				", contextInfo=" + contextInfo +
				", eventType=" + eventType +
				", executionDate=" + executionDate +
				'}';
	}

	public Date getExecutionDate() {
		// A copy is handed out so callers cannot change the recorded start time by mutating the
		// returned Date.
		return  (Date)this.executionDate.clone();
	}

	public Map<String,Object> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(Map<String,Object> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setAppliedObjects(List<RegistryObject> appliedObjects){
		this.appliedObjects = appliedObjects;
	}
	public List<RegistryObject> getAppliedObjects(){
		return 	this.appliedObjects;
	}

	public List<IEventCallback> getPolicyCallbackList() {
		return policyCallbackList;
	}

	public void setPolicyCallbackList(List<IEventCallback> policyCallbackList) {
		this.policyCallbackList = policyCallbackList;
	}
}
