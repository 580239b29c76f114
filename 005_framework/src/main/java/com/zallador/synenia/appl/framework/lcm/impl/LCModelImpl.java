/*
 * Adapts a lifecycle model object from the lcmapi library to the framework's LCModel interface. It
 * converts between framework types and library types: string keys, Organization beans, LCStateImpl
 * wrappers and the framework LCModelState enum on one side, JAXR-based objects on the other. The
 * constructor captures the provider's locale and a BusinessLifeCycleManager, then builds an LCM
 * admin manager and the state-translation map, and later methods rely on all of these. Nearly
 * every method delegates to genericModel and rethrows LCMException, JAXRException or JBMException
 * as CSAppFrameworkException. Registry objects are looked up by key through a
 * BusinessQueryManager, and beans are read through the shared BeanPool.
 */
package com.zallador.synenia.appl.framework.lcm.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.lcmapi.LCMAdminManager;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMFactory;
import com.synenia.lcmapi.LCMRegistryService;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.lcm.LCModel;
import com.zallador.synenia.appl.framework.lcm.LCModelState;
import com.zallador.synenia.appl.framework.lcm.LCState;
import com.zallador.synenia.appl.framework.lcm.beans.LCAwareClassificationScheme;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class LCModelImpl implements LCModel{
	private static Logger s_logger = Logger.getLogger(LCModelImpl.class);
	/**
	 * Locale taken from the registry provider at construction. Both the getters and the setters
	 * for display name and description use it, so a value written here is read back in this same
	 * locale.
	 */
	private Locale locale = null;
	/**
	 * The wrapped library model that almost every method delegates to. It is assigned only in the
	 * constructor.
	 */
	private com.synenia.lcmapi.LCModel genericModel = null;
	private BusinessLifeCycleManager blcm = null;
	/**
	 * Set by initLCManager. It is used only to create new states and new model versions.
	 */
	private LCMAdminManager genericAdminManager = null;
	private RegistryProvider registryProvider = null;
	private BeanPool beanPool = null;

	/**
	 * Translates framework model states to library model states. It is filled with four pairs in
	 * initLCModelMap, and any state outside those four maps to null.
	 */
	private Map<LCModelState, com.synenia.lcmapi.LCModelState> lcGenericModelStateMap = new HashMap<LCModelState, com.synenia.lcmapi.LCModelState>();

	/**
	 * The fields are assigned before initLCManager runs because it reads this.registryProvider. A
	 * JAXRException while getting the lifecycle manager aborts construction as a
	 * CSAppFrameworkException.
	 */
	public LCModelImpl(com.synenia.lcmapi.LCModel genericModel, RegistryProvider registryProvider, BeanPool beanPool) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl()");
		}

		this.genericModel = genericModel;
		this.locale = registryProvider.getLocale();
		this.registryProvider = registryProvider;
		this.beanPool = beanPool;

		try {
			blcm = registryProvider.getConnection().getRegistryService().getBusinessLifeCycleManager();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

		initLCManager();
		initLCModelMap();
	}

	/**
	 * Builds the library's admin manager from the provider's connection, going through a factory
	 * and an LCM registry service.
	 */
	private void initLCManager() throws CSAppFrameworkException{


		try
		{
			// Sets a JVM-wide system property naming the factory class before
			// LCMFactory.newInstance is called. The setting stays for the whole process and is set
			// again on every construction, including those made by createVersion.
			System.setProperty("com.synenia.lcmapi.LCMFactoryClass","com.synenia.lcm.LCMFactoryImpl");


			LCMFactory factory = LCMFactory.newInstance();

			LCMRegistryService registryService =
				factory.createLCMRegistryService(this.registryProvider.getConnection());

			genericAdminManager = registryService.getLCMAdminManager();

		}

		catch(LCMException e)
		{
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Each framework state is mapped to the library constant of the same name, so RETIRED maps to
	 * the library's RETIRED, for example.
	 */
	private void initLCModelMap() throws CSAppFrameworkException {
		lcGenericModelStateMap.put(LCModelState.ACTIVE,com.synenia.lcmapi.LCModelState.ACTIVE);
		lcGenericModelStateMap.put(LCModelState.INACTIVE, com.synenia.lcmapi.LCModelState.INACTIVE);
		lcGenericModelStateMap.put(LCModelState.RETIRED, com.synenia.lcmapi.LCModelState.RETIRED);
		lcGenericModelStateMap.put(LCModelState.SUPERSEDED, com.synenia.lcmapi.LCModelState.SUPERSEDED);
	}


	/**
	 * @return the genericModel
	 */
	protected com.synenia.lcmapi.LCModel getGenericModel() {
		return genericModel;
	}

	public String getDisplayName() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.getDisplayName()");
		}

		try {
			// The cast requires the model's display name to be a SyneNiaInternationalString.
			// The text comes from the locale captured in the constructor.
			SyneNiaInternationalString displayName = (SyneNiaInternationalString)genericModel.getDisplayName();
			return displayName.getLocalStringValue(locale);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public String getDescription() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.getDescription()");
		}

		try {
			// As with the display name, the cast requires a SyneNiaInternationalString, and only
			// the text for the stored locale is returned.
			SyneNiaInternationalString description = (SyneNiaInternationalString)genericModel.getDescription();
			return description.getLocalStringValue(locale);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Returns the registry key ids of the enabled-type concepts, in the iteration order of the
	 * library's collection, or an empty list when none are enabled. These are the same kind of
	 * keys that addEnabledTypes and removeEnabledTypes accept.
	 */
	public Collection<String> getEnabledTypes() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.getEnabledTypes()");
		}

		try {
			Collection<Concept> concepts = genericModel.getEnabledTypes();
			List<String> concpetKeys = new ArrayList<String>();
			for(Concept concept: concepts) {
				concpetKeys.add(concept.getKey().getId());
			}

			return concpetKeys;
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Every call wraps the library state in a new LCStateImpl, so two calls return distinct
	 * wrapper objects.
	 */
	public LCState getInitialState() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.getInitialState()");
		}

		try {
			com.synenia.lcmapi.LCState lcState = genericModel.getInitialState();
			return new LCStateImpl(lcState, registryProvider);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Takes the key id of the library organization and reads the matching framework Organization
	 * bean from the bean pool.
	 */
	public Organization getOrganization() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.getOrganization()");
		}

		try {
			javax.xml.registry.infomodel.Organization jaxrOrgazniation = genericModel.getOrganization();
			return this.beanPool.read(Organization.class, jaxrOrgazniation.getKey().getId());
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JBMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Builds one new LCStateImpl wrapper per library state, in the library collection's order.
	 */
	public Collection<LCState> getStates() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.getStates()");
		}

		try {
			Collection<com.synenia.lcmapi.LCState>  genericStates = genericModel.getStates();
			List<LCState> lcStates = new ArrayList<LCState>();
			for(com.synenia.lcmapi.LCState genericState: genericStates) {
				lcStates.add(new LCStateImpl(genericState, registryProvider));
			}
			return lcStates;
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void setDisplayName(String displayName) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.setDisplayName(displayName)");
		}
		try {
			// createInternationalString builds a string that holds just this one value, under the
			// locale getDisplayName reads.
			genericModel.setDisplayName(blcm.createInternationalString(locale, displayName));
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void setDescription(String description) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.setDescription(description)");
		}
		try {
			// The description is stored under the same locale that getDescription reads.
			genericModel.setDescription(blcm.createInternationalString(locale, description));
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Converts the framework bean into a JAXR Organization by looking up its key id in the
	 * BusinessQueryManager. The object found under that key must therefore be an Organization, or
	 * the cast fails. The global flag is passed through unchanged.
	 */
	public void setOrganization(Organization organization, boolean global) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.setOrganization(organization)");
		}

		try {
			BusinessQueryManager bqm = registryProvider.getConnection().getRegistryService().getBusinessQueryManager();
			RegistryObject jaxrOrgaznization = bqm.getRegistryObject(organization.getKey().getId());
			genericModel.setOrganization((javax.xml.registry.infomodel.Organization)jaxrOrgaznization, global);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	/**
	 * Each state must be an LCStateImpl, because it is cast to unwrap the library state. The whole
	 * list is unwrapped before the model is called, and the model's boolean result is returned as
	 * is.
	 */
	public boolean addStates(Collection<LCState> states) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.addStates(states)");
		}

		try {
			List<com.synenia.lcmapi.LCState> genericStates = new ArrayList<com.synenia.lcmapi.LCState>();
			for(LCState state: states) {
				genericStates.add(((LCStateImpl)state).getGenericState());
			}

			return genericModel.addStates(genericStates);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Resolves each key to a Concept through the query manager of blcm's registry service. Every
	 * key must name a Concept. The list is completed before the model is called, so a failed
	 * lookup leaves the model untouched.
	 */
	public boolean addEnabledTypes(Collection<String> registryTypeKeys) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.addEnabledTypes(registryTypes)");
		}

		try {
			List<Concept> concpets = new ArrayList<Concept>();
			for(String key: registryTypeKeys) {
				Concept concept = (Concept)blcm.getRegistryService().getBusinessQueryManager().getRegistryObject(key);
				concpets.add(concept);
			}

			return genericModel.addEnabledTypes(concpets);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Same key-to-Concept resolution as the other overload, with the flag forwarded to the library
	 * call.
	 */
	public boolean addEnabledTypes(Collection<String> registryTypeKeys, boolean enableAsLCMforLCM) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.addEnabledTypes(registryTypes, enableAsLCMforLCM)");
		}

		try {
			List<Concept> concpets = new ArrayList<Concept>();
			for(String key: registryTypeKeys) {
				Concept concept = (Concept)blcm.getRegistryService().getBusinessQueryManager().getRegistryObject(key);
				concpets.add(concept);
			}

			return genericModel.addEnabledTypes(concpets, enableAsLCMforLCM);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * The state must be an LCStateImpl so that its library state can be unwrapped.
	 */
	public boolean removeState(LCState state) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.removeState(state)");
		}

		try {
			com.synenia.lcmapi.LCState genericState = ((LCStateImpl)state).getGenericState();
			return genericModel.removeState(genericState);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Unwraps the state in the same way as removeState, so it must be an LCStateImpl.
	 */
	public void setInitialState(LCState state) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.setInitialState(state)");
		}

		try {
			com.synenia.lcmapi.LCState genericState = ((LCStateImpl)state).getGenericState();
			genericModel.setInitialState(genericState);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	/**
	 * Translates through lcGenericModelStateMap, for example ACTIVE to the library's ACTIVE,
	 * before delegating.
	 */
	public void setModelState(LCModelState lcModelState) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.setState(lcModelState)");
		}

		try {
			com.synenia.lcmapi.LCModelState genModelState = lcGenericModelStateMap.get(lcModelState);
			genericModel.setModelState(genModelState);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Uses the same translation as setModelState, and unlike most methods here it writes no debug
	 * log.
	 */
	public boolean activable(LCModelState lcModelState) throws CSAppFrameworkException {
		try {
			com.synenia.lcmapi.LCModelState genModelState = lcGenericModelStateMap.get(lcModelState);
			return genericModel.activable(genModelState);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Resolves keys to Concepts the same way addEnabledTypes does before asking the model to
	 * remove them.
	 */
	public boolean removeEnabledTypes(Collection<String> registryTypeKeys) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.removeEnabledTypes(registryTypes)");
		}

		try {
			List<Concept> concpets = new ArrayList<Concept>();
			for(String key: registryTypeKeys) {
				Concept concept = (Concept)blcm.getRegistryService().getBusinessQueryManager().getRegistryObject(key);
				concpets.add(concept);
			}

			return genericModel.removeEnabledTypes(concpets);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Same resolution as the overload above, with the flag forwarded.
	 */
	public boolean removeEnabledTypes(Collection<String> registryTypeKeys, boolean disableAsLCMforLCM) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.removeEnabledTypes(registryTypes, disableAsLCMforLCM)");
		}

		try {
			List<Concept> concpets = new ArrayList<Concept>();
			for(String key: registryTypeKeys) {
				Concept concept = (Concept)blcm.getRegistryService().getBusinessQueryManager().getRegistryObject(key);
				concpets.add(concept);
			}

			return genericModel.removeEnabledTypes(concpets, disableAsLCMforLCM);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public boolean isGlobal() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.isGlobal()");
		}

		try {
			return genericModel.isGlobal();
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public boolean isLCMForLCM() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.isLCMForLCM()");
		}

		try {
			return genericModel.isLCMForLCM();
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void validate() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.validate()");
		}

		try {
			genericModel.validate();
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * The state is made by the admin manager and wrapped in a new LCStateImpl. This method does
	 * not pass it to addStates.
	 */
	public LCState createLCState() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.createLCState()");
		}
		try
		{
			return new LCStateImpl(genericAdminManager.createLCState(), registryProvider);
		}
		catch(LCMException e)
		{
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Wraps the new library version in a new LCModelImpl that shares this provider and bean pool.
	 * Its constructor repeats the connection lookups and the factory setup.
	 */
	public LCModel createVersion() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.createVersion()");
		}
		try
		{
			return new LCModelImpl(genericAdminManager.createVersion(genericModel),registryProvider,this.beanPool);
		}
		catch(LCMException e)
		{
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Unlike most methods here, the four state checks declare no checked exception and delegate
	 * directly.
	 */
	public boolean isActive(){
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.isActive()");
		}

		return genericModel.isActive();
	}

	public boolean isInactive(){
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.isInactive()");
		}

		return genericModel.isInactive();
	}

	public boolean isRetired(){
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.isRetired()");
		}

		return genericModel.isRetired();
	}

	public boolean isSuperseded(){
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.isSuperseded()");
		}

		return genericModel.isSuperseded();
	}

	/**
	 * The model's key is the id of its classification scheme, and null is returned when the model
	 * has none.
	 */
	public String getKey() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl.isSuperseded()");
		}

		try {
			ClassificationScheme scheme = genericModel.getModelClassificationScheme();
			if(scheme == null) {
				return null;
			}
			return scheme.getKey().getId();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Reads the scheme as an LCAwareClassificationScheme bean, using its key id, through the bean
	 * pool. Returns null when the model has no scheme.
	 */
	public LCAwareClassificationScheme getModelClassificationScheme() throws CSAppFrameworkException{
		try {
			ClassificationScheme scheme = genericModel.getModelClassificationScheme();
			if(scheme == null) {
				return null;
			}
			return this.beanPool.read(LCAwareClassificationScheme.class, scheme.getKey().getId());
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}


    /**
     * Requires the model to have a classification scheme, because getModelClassificationScheme
     * returns null otherwise.
     */
    public void setLCState(LCState targetState) throws CSAppFrameworkException
    {
        getModelClassificationScheme().setLCState( targetState );
    }


}
