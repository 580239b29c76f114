/*
 * Builds a three-level browse view over a registry taxonomy: chapters under a fixed root category,
 * sections under each chapter, and policy action templates classified under either. The
 * constructor loads the root taxonomy and then, in one batch query, a map from every chapter and
 * section id to the ids of the templates classified there. getPolicyActionTemplates later resolves
 * those ids to template objects, drops the ones the template filter excludes for the current
 * object types, and can keep only runtime actions. setObjectTypes must be called before templates
 * are listed for a node that has any, and runtime-only mode reads the id list that
 * setShowOnlyRuntimePolicyActions builds.
 */
package com.zallador.synenia.api.csom.policy.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;
import com.zallador.synenia.api.csom.policy.PolicyActionTree;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.SyneNiaPolicyActionTemplateFilter;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VirtualizationServiceImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.PolicyActionCategory;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.JAXRException;

/**
 * Implementation of the policy actions tree navigator that allows
 * navigation through the policy actions defined in the SyneNia registry.
 *
 */

public class PolicyActionsTreeImpl implements PolicyActionTree {
	private boolean showOnlyRuntimePolicyActions; 
	private Collection<String> globalRuntimePolicies; 
	/**
	 * Chapter or section id mapped to the ids of templates classified under it; filled once during
	 * construction and only read afterwards, so a node with no entry gives an empty template list.
	 */
	private Map<String, List<String>> policyActionTreeNodes = new HashMap<String, List<String>>(); 
	private Taxonomy policyActionTree;
	private SyneNiaSession session;
	private Collection<SyneNiaObjectType> objectTypes;
	/**
	 * Display rank per chapter id, read by PolicyActionTreeComparator; a lower rank sorts first.
	 */
	private Map <String, Integer> chaptersOrder = new HashMap<String, Integer>();
	private SyneNiaPolicyActionTemplateFilter policyActionTemplateFilter;

	public PolicyActionsTreeImpl(SyneNiaSession session) throws CLLException {
		this.session = session;
		init();
	}

	private void init() throws CLLException {
		// get the policy action tree top node
		policyActionTree = (Taxonomy)session.getSyneNiaObjectManager().getObject("uddi:f3da497e-fea4-11e2-9d8a-d37def00db51");
		// The root taxonomy has to be loaded first, because populatePolicyActionTreeNodes calls
		// getChapters, which reads policyActionTree.
		populatePolicyActionTreeNodes();
		policyActionTemplateFilter = new SyneNiaPolicyActionTemplateFilter(); 
	}

	public Collection<Category> getChapters() throws CLLException {
		Collection<Category> chapters = policyActionTree.getChildCategories();
		// Sorts the category list in place rather than a copy; the cast relies on
		// getChildCategories returning a List.
		Collections.sort((List<Category>)chapters, new PolicyActionTreeComparator());
		return chapters;
	}

	public Collection<Category> getSections(Category chapter) throws CLLException {
		return chapter.getChildCategories();
	}

	public Collection<SyneNiaPolicyActionTemplate> getPolicyActionTemplates(Category chapterOrSection) throws CLLException {
		SyneNiaObjectManager csom = session.getSyneNiaObjectManager();
		Collection<SyneNiaPolicyActionTemplate> policyActionTemplates = new ArrayList<SyneNiaPolicyActionTemplate>();		
		//List of template Ids
		List<String> templateIds = policyActionTreeNodes.get(chapterOrSection.getId());
		if(templateIds != null) {
			for(String templateId : templateIds ) {
				SyneNiaPolicyActionTemplate template = csom.getPolicyActionTemplate(templateId);
				if(template != null) {
				// A template is dropped if, for any object type, the filter flags it for that type
				// or flags it regardless of type, and the loop stops at the first hit. Example:
				// with types A and B and a template flagged only for B, the pass for A gives
				// false, the pass for B gives true, and the template is excluded.
				boolean isInFilterList = false;
				   for (SyneNiaObjectType objectType : objectTypes) {				   
				        isInFilterList = policyActionTemplateFilter.canFilterAction(objectType.getId(), templateId);	
				        isInFilterList = isInFilterList || policyActionTemplateFilter.canFilterAction(templateId);
				   	    if(isInFilterList) break;  	
				   }	
					if(!isInFilterList) {
						// With exactly one object type each kept template is tagged with that
						// type; with several types the template is left untagged.
						if(objectTypes.size() == 1) {
							((SyneNiaPolicyActionTemplateImpl)template).setAssetType(objectTypes.iterator().next());
						}
						// In runtime-only mode this needs globalRuntimePolicies to be built
						// already, which happens when setShowOnlyRuntimePolicyActions turns the
						// flag on.
						if(!isShowOnlyRuntimePolicyActions()) {
							policyActionTemplates.add(template);
						} else if(globalRuntimePolicies.contains(template.getId())) {
							policyActionTemplates.add(template);
						}						
					}	
				}
			}
		}
		return policyActionTemplates;
	}

	@Override
	public void setObjectTypes(Collection<SyneNiaObjectType> objectTypes) {		
		this.objectTypes = objectTypes; 
	}		
	
	private void populatePolicyActionTreeNodes() throws CLLException {
		// fixed display order of the chapters
		chaptersOrder.put("uddi:f3df2b7e-fea4-11e2-9d8a-c3cd66d2b316", 0);
		chaptersOrder.put("uddi:f3df799e-fea4-11e2-9d8a-82644862fb50", 1);
		chaptersOrder.put("uddi:0ed74530-5e4c-11e3-9959-85056d8877e7", 2);
		chaptersOrder.put("uddi:f3e1003e-fea4-11e2-9d8a-8e608795001b", 3);
		chaptersOrder.put("uddi:f3e6576e-fea4-11e2-9d8a-c77e121ec2fb", 4);
		chaptersOrder.put("uddi:f3e6a58e-fea4-11e2-9d8a-82c6d9119f03", 5);
		
		VirtualizationServiceImpl virtualizationServiceImpl = new VirtualizationServiceImpl(session);
		// Collects the ids of all chapters and their direct sections into one set, so a single
		// findClassifiedObjects call covers every node; categories below sections are not
		// collected.
		Set<String> keySet = new HashSet<String>();
		for(Category chapter : getChapters()) {
			keySet.add(chapter.getId());
			for(Category section : chapter.getChildCategories()) {
				keySet.add(section.getId());
			}
		}		
		policyActionTreeNodes.putAll(virtualizationServiceImpl.findClassifiedObjects(keySet));
	}
	
	class PolicyActionTreeComparator implements Comparator<Category>{
		@Override
		public int compare(Category chapter0, Category chapter1) {
			try {
				int order0 = chaptersOrder.get(chapter0.getId());
				int order1 = chaptersOrder.get(chapter1.getId());
				// Orders by ascending rank from chaptersOrder; for example, ranks 0 and 3 give -1,
				// so the rank-0 chapter is placed first.
				if(order0 < order1) return -1; else return 1;
			} catch (CLLException e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

	public boolean isShowOnlyRuntimePolicyActions() {
		return showOnlyRuntimePolicyActions;
	}

	/**
	 * The runtime id list is built only when the flag turns on while the list is still empty;
	 * later calls reuse it. If the query fails, the list is cleared so a later call rebuilds it,
	 * and a CLLException carrying the cause is thrown.
	 */
	public void setShowOnlyRuntimePolicyActions(boolean showOnlyRuntimePolicyActions) throws CLLException {
		this.showOnlyRuntimePolicyActions = showOnlyRuntimePolicyActions;	
		if(this.showOnlyRuntimePolicyActions && RegistryUtil.isEmpty(globalRuntimePolicies)) {
			// populate the set of actions supplied by the runtime action categories
			globalRuntimePolicies = new ArrayList<String>();
			PolicyQueryManager policy_qm = null;
			try{
				// The session must be a SyneNiaSessionImpl for this cast.
				policy_qm = PolicyManagerFactory.getPolicyQueryManager(((SyneNiaSessionImpl)session).getConnection());

			// Only categories of the RUN_TIME policy type are queried, and the key id of every
			// template in each of them is collected.
			Collection<PolicyActionCategory> actionCategories = policy_qm.getActionCategories(PolicyType.RUN_TIME);

				for(PolicyActionCategory policyActionCategory : actionCategories){
		     	Collection<PolicyActionTemplate> actionTemplates =policyActionCategory.getActionTemplates();
					for(PolicyActionTemplate template : actionTemplates){
						globalRuntimePolicies.add(template.getKey().getId());
					}
				}
								
				// This id is removed only after the collected ids are in the list, and the fixed
				// ids below are added afterwards, so the removal cannot undo those additions.
				globalRuntimePolicies.remove("uddi:e22cb6d8-6e6d-11e5-a2b5-ec80550c3582");

				// further actions that count as runtime actions
				globalRuntimePolicies.add("uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837");
				globalRuntimePolicies.add("uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9");
				globalRuntimePolicies.add("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c");
				globalRuntimePolicies.add("uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22");
				globalRuntimePolicies.add("uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52");
				globalRuntimePolicies.add("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c");
				globalRuntimePolicies.add("uddi:30c7ec04-4862-11e3-8a84-c7373b9d5396");
				globalRuntimePolicies.add("uddi:1acc1e92-6bd3-11e3-86a4-fc9783439ea8");
				globalRuntimePolicies.add("uddi:61849291-3bad-4612-819b-5fe5a6b4e958");

			} catch (PolicyException | JAXRException e) {
				globalRuntimePolicies.clear();
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Runtime Policy Actions" });
			}
		}
	}		
}
