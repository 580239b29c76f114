/*
 * Presents a taxonomy, fetched by a fixed key, as a message flow, and passes attribute access,
 * save, delete and state queries straight to that taxonomy. Construction loads the taxonomy and
 * then fills two maps: a fixed position for each step key, and the template ids classified under
 * each child category. getMessageFlowSteps builds step objects from the child categories whenever
 * its cache is empty. Each step gets its position, runtime flag and template ids, and the cached
 * list is sorted by position on every call. Step lookup, template applicability and add or replace
 * all work on that shared cached list.
 */
package com.zallador.synenia.api.csom.policy.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectImpl;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VirtualizationServiceImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

/**
 * Message flow backed by the message flow taxonomy. Caches the message flow
 * steps together with the policy action templates classified under each step.
 */
public class MessageFlowImpl extends SyneNiaObjectImpl implements MessageFlow {
	
	private final static Logger logger = Logger.getLogger(MessageFlowImpl.class);
	
	private boolean isRuntimePolicy;
	
	/**
	 * Cache of step objects; it starts empty, and an empty list is what makes getMessageFlowSteps
	 * rebuild it from the taxonomy.
	 */
	private List<MessageFlowStep> messageFlowSteps = new ArrayList<MessageFlowStep>();
	
	// store the workFlow Step and all action Templates beloging to the step
	private Map<String, List<String>> workFlowNodes = new HashMap<String, List<String>>();
	
	// Order of the workFlow Nodes to make sure all workFlow Nodes descriptions in order when they are retrieved with list
	private Map<String, Integer> workFlowStepsOrder = new HashMap<String, Integer>();
	
	
	private SyneNiaSession session;
	
	/**
	 * Taxonomy whose child categories are the flow steps; every attribute, persistence and state
	 * call on this object is forwarded to it.
	 */
	private Taxonomy messageFlow;

	
	/**
	 * init runs at once, so a failed lookup or classification query surfaces as CLLException from
	 * the constructor.
	 */
	public MessageFlowImpl(SyneNiaSession session) throws CLLException{
		this.session = session;
		init();
	}

	/**
	 * Order matters: the taxonomy must be loaded before populateWorkFlowNodes reads its child
	 * categories.
	 */
	private void init()throws CLLException{
		this.messageFlow = (Taxonomy) session.getSyneNiaObjectManager().getObject("uddi:a577ec87-fea7-11e2-a8cc-b80a8ecd9d37");
		populateWorkFlowNodes();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.policy.MessageFlow#getMessageFlowSteps()
	 */
	public List<MessageFlowStep> getMessageFlowSteps()throws CLLException{
		// Rebuilds only when the cache is empty, so an empty list passed to setMessageFlowSteps
		// makes the next call reload from the taxonomy.
		if(this.messageFlowSteps== null || this.messageFlowSteps.isEmpty()){
			Collection<Category> flowSteps = this.messageFlow.getChildCategories();
			for (Category category : flowSteps) {
				logger.debug("Message Flow Step Name :" + category.getName());
				logger.debug("Message Flow Step Id:" + category.getId());
				// Position and template ids come from the maps filled in init, keyed by the
				// category id; an id missing from a map yields null.
				MessageFlowStep messageFlowStep = new MessageFlowStepImpl(session, category);
				((MessageFlowStepImpl)messageFlowStep).setRuntimePolicy(this.isRuntimePolicy);
				// set the order
				((MessageFlowStepImpl)messageFlowStep).setOrder(this.workFlowStepsOrder.get(messageFlowStep.getId()));
				// setting actions temlate id's associated to message flow step
				((MessageFlowStepImpl)messageFlowStep).setApplicablePolicyActionTemplates(this.workFlowNodes.get(messageFlowStep.getId()));
				this.messageFlowSteps.add(messageFlowStep);
			}	
		}
		if(this.messageFlowSteps != null){
			// Sorting runs on every call, so a step appended by addMessageFlowStep is moved into
			// its position before callers see the list.
			Collections.sort(this.messageFlowSteps, new MessageFlowStepComparator());
		}
		return messageFlowSteps;
	}
	
	
	/**
	 * Replaces the contents of the cached list, not the list object, so lists returned earlier by
	 * getMessageFlowSteps see the change.
	 */
	public void setMessageFlowSteps(List<MessageFlowStep> messageFlowSteps) {
		this.messageFlowSteps.clear();
		this.messageFlowSteps.addAll(messageFlowSteps);
	}

	/**
	 * Loads the cache first so the new step replaces a cached step with the same id instead of
	 * being lost when an empty cache is rebuilt; the step goes to the end until the next sort, and
	 * null is ignored.
	 */
	public void addMessageFlowStep(MessageFlowStep messageFlowStep) throws CLLException{
		if(messageFlowStep != null){
			this.getMessageFlowSteps();
			for(int i = 0;i < this.messageFlowSteps.size();i++){
				if(this.messageFlowSteps.get(i).getId().equals(messageFlowStep.getId())){
					logger.debug("removing the exisiting message flow step :" + messageFlowStep.getName());
					this.messageFlowSteps.remove(i);
					break;
				}
			}
			this.messageFlowSteps.add(messageFlowStep);
		}
	}
	
	/**
	 * Linear search through the sorted cached steps; returns null when no step has the given id.
	 */
	public MessageFlowStep getMessageFlowStep(String messageFlowStepId) throws CLLException{
		MessageFlowStep requestedStep = null;
		List<MessageFlowStep> messageFlowSteps = this.getMessageFlowSteps();
		for (MessageFlowStep messageFlowStep : messageFlowSteps) {
			if(messageFlowStep.getId().equals(messageFlowStepId)){
				requestedStep = messageFlowStep;
				break;
			}
		}
		return requestedStep;
	}
	
	
	
	public String getId() throws CLLException {
		return this.messageFlow.getId();
	}

	public SyneNiaObjectType getType() throws CLLException {
		return null;
	}

	@Override
	public Collection<Object> getAttributeValue(String name)
			throws CLLException {
		return this.messageFlow.getAttributeValue(name);
	}

	@Override
	public void setAttributeValue(String name, Collection<Object> values)
			throws CLLException {
		this.messageFlow.setAttributeValue(name, values);
	}

	@Override
	public Collection<Object> getAttributeValue(QName name)
			throws CLLException {
		return this.messageFlow.getAttributeValue(name);
	}

	@Override
	public void setAttributeValue(QName name, Collection<Object> values)
			throws CLLException {
		this.messageFlow.setAttributeValue(name, values);
	}

	@Override
	public Collection<Object> getAttributeValue(
			SyneNiaObjectAttribute attribute) throws CLLException {
		return this.messageFlow.getAttributeValue(attribute);
	}

	@Override
	public void setAttributeValue(SyneNiaObjectAttribute attribute,
			Collection<Object> values) throws CLLException {
		this.messageFlow.setAttributeValue(attribute, values);
	}

	@Override
	public void save() throws CLLException {
		this.messageFlow.save();
	}

	@Override
	public void delete() throws CLLException {
		this.messageFlow.delete();
	}

	@Override
	public boolean isReadOnly() {
		return this.messageFlow.isReadOnly();
	}

	@Override
	public boolean isModified() throws CLLException {
		return this.messageFlow.isModified();
	}

	/**
	 * Reads the template ids recorded in init, not the cached step objects, so steps replaced via
	 * addMessageFlowStep do not change the result. An unknown step id gives an empty collection,
	 * and ids the object manager cannot resolve are skipped.
	 */
	public Collection<SyneNiaPolicyActionTemplate> getApplicableActions(
			String messageFlowStepId) throws CLLException{
		SyneNiaObjectManager csom = session.getSyneNiaObjectManager();
		Collection<SyneNiaPolicyActionTemplate> policyActionTemplates = new ArrayList<SyneNiaPolicyActionTemplate>();
		List<String> templateIds = this.workFlowNodes.get(messageFlowStepId);
		if(templateIds != null){
			for (String templateId : templateIds) {
				SyneNiaPolicyActionTemplate template = csom.getPolicyActionTemplate(templateId); 
				if(template != null){
					policyActionTemplates.add(template);
				}
			}
		}
		return policyActionTemplates;
	}

	
	/**
	 * The comparator reads positions from this map, so each step id that gets sorted needs an
	 * entry here.
	 */
	private void populateWorkFlowNodes() throws CLLException{
		this.workFlowStepsOrder.put("uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb", 0);
		this.workFlowStepsOrder.put("uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae", 1);
		this.workFlowStepsOrder.put("uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954", 2);
		this.workFlowStepsOrder.put("uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c", 3);
		
		VirtualizationServiceImpl virtualizationServiceImpl = new VirtualizationServiceImpl(session);

		// Gathers every child category id so the virtualization service is queried once for all
		// steps, and its result is taken as step id to list of template ids.
		Set<String> keySet = new HashSet<String>();

		Collection<Category> flowSteps = this.messageFlow.getChildCategories();
		for (Category messageFlowStep : flowSteps) {
			keySet.add(messageFlowStep.getId());
		}

		this.workFlowNodes.putAll(virtualizationServiceImpl.findClassifiedObjects(keySet));
	}

	
	/**
	 * Orders steps by their fixed position: positions 2 and 0 give 1, so the position-0 step sorts
	 * first; equal positions also give 1.
	 */
	class MessageFlowStepComparator implements Comparator<MessageFlowStep>{
		@Override
		public int compare(MessageFlowStep messageFlowStep0,
				MessageFlowStep messageFlowStep1) {
			try {
				int order0 = MessageFlowImpl.this.workFlowStepsOrder.get(((MessageFlowStepImpl)messageFlowStep0).getId());
				int order1 = MessageFlowImpl.this.workFlowStepsOrder.get(((MessageFlowStepImpl)messageFlowStep1).getId());
				if(order0 < order1){
					return -1;
				}else{
					return 1;
				}
			} catch (CLLException e) {
				e.printStackTrace();
			}
			return 0;
		}
	}

	/**
	 * Asks each sorted step whether the template applies, so ids come back in position order; an
	 * empty list means no step accepts the template.
	 */
	public List<String> getApplicableMessageFlowSteps(
			String policyActionTemplateId) throws CLLException {
		List<String> applicableSteps = new ArrayList<String>();
		List<MessageFlowStep> messageflowSteps = getMessageFlowSteps();
		for (MessageFlowStep messageFlowStep : messageflowSteps) {
			if(messageFlowStep.isApplicable(policyActionTemplateId)){
				applicableSteps.add(messageFlowStep.getId());
			}
		}
		return applicableSteps;
	}

	public boolean isRuntimePolicy() {
		return isRuntimePolicy;
	}

	/**
	 * Affects only steps built after this call, because the flag is copied into each step when the
	 * cache is filled.
	 */
	public void setRuntimePolicy(boolean isRuntimePolicy) {
		this.isRuntimePolicy = isRuntimePolicy;
	}
}
