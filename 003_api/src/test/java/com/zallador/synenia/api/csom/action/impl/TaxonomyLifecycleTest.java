/*
 * Tests taxonomy and lifecycle actions wired from the configuration, using one admin session
 * opened once for the class. One test adds a taxonomy with two nested categories through the
 * manage and edit taxonomy action lists, then deletes it. The other lifecycle tests share a
 * Design, Review, Productive model for Service assets, which serviceModel builds once and caches
 * in a static field, so whichever lifecycle test runs first creates it. These tests move new
 * services through the states directly, approve or reject pending state changes, or revert one.
 * Pending changes are started with the approval manager, naming the session owner as the only
 * approver.
 */
package com.zallador.synenia.api.csom.action.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMStage;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddCategoryAction;
import com.zallador.synenia.api.csom.action.AddLCStageAction;
import com.zallador.synenia.api.csom.action.AddLifecycleAction;
import com.zallador.synenia.api.csom.action.AddTaxonomyAction;
import com.zallador.synenia.api.csom.action.ApproveAction;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.CSOActionManager;
import com.zallador.synenia.api.csom.action.RejectAction;
import com.zallador.synenia.api.csom.impl.LCMStateImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.approval.ApprovalManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Taxonomy and lifecycle jobs through the session's action manager, as the configuration
 * wires the actions, against the in-process stand-in registry.
 */
public class TaxonomyLifecycleTest {

	/**
	 * The state string each finished action is expected to return.
	 */
	private static final String DONE = ActionStateEnum.COMPLETED.getValue();

	private static SyneNiaService service;
	private static SyneNiaSession session;
	/**
	 * The shared session's action manager, fetched once in openSession.
	 */
	private static CSOActionManager actions;
	/**
	 * Cached lifecycle model: null until serviceModel first runs, then kept for the rest of the
	 * class.
	 */
	private static LCM serviceModel;

	@BeforeClass
	public static void openSession() throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
		actions = session.getActionManager();
	}

	@AfterClass
	public static void closeSession() throws Exception {
		session.close();
		service.close();
	}

	/**
	 * Appends the first 8 characters of a random UUID, giving for example "Stage 1f3a9c2b", so
	 * names from repeated runs differ.
	 */
	private static String unique(String name) {
		return name + " " + UUID.randomUUID().toString().substring(0, 8);
	}

	/**
	 * Wraps one object in the collection type that setObjects takes.
	 */
	private static Collection<SyneNiaObject> one(SyneNiaObject object) {
		return Collections.singletonList(object);
	}

	@Test
	public void addTaxonomyAndCategoriesThenDeleteIt() throws Exception {
		// Index 0 of the manage-taxonomies list is expected to be the add action and index 1 (used
		// below) the delete action; reordering the configured list breaks these casts and the
		// test.
		AddTaxonomyAction addTaxonomy = (AddTaxonomyAction) actions.getManageTaxonomiesActions().get(0);
		String name = unique("Taxonomy");
		addTaxonomy.setTaxonomyName(name);
		addTaxonomy.setTaxonomyDescription("made by the taxonomy job");
		assertEquals(DONE, addTaxonomy.executeNextStep());
		// The id is read after the step completes and becomes the parent of the first category.
		String taxonomyId = addTaxonomy.getTaxonomyId();

		AddCategoryAction addCategory = (AddCategoryAction) actions.getEditTaxonomyActions().get(0);
		addCategory.setParentId(taxonomyId);
		addCategory.setCategoryName("Region");
		assertEquals(DONE, addCategory.executeNextStep());
		// The child action is looked up by id and given the id the first add reported as its
		// parent, producing taxonomy, then Region, then Europe.
		AddCategoryAction addChild = (AddCategoryAction) actions.getAction("AddCategoryAction");
		addChild.setParentId(addCategory.getCategoryId());
		addChild.setCategoryName("Europe");
		assertEquals(DONE, addChild.executeNextStep());

		Taxonomy taxonomy = (Taxonomy) session.getSyneNiaObjectManager().getObject(taxonomyId);
		assertEquals(name, taxonomy.getName());
		Category region = taxonomy.getChildCategories().iterator().next();
		assertEquals("Region", region.getName());
		assertEquals("Europe", region.getChildCategories().iterator().next().getName());
		// Descendants cover both levels, so the count is two: Region and Europe.
		assertEquals(2, taxonomy.getDescendantCategories().size());

		CSOAction delete = actions.getManageTaxonomiesActions().get(1);
		delete.setObjects(one(taxonomy));
		// Deleting the taxonomy is expected to remove its categories too, so the nested Europe
		// category also reads back null.
		assertEquals(DONE, delete.executeNextStep());
		assertNull(session.getSyneNiaObjectManager().getObject(taxonomyId));
		assertNull(session.getSyneNiaObjectManager().getObject(addChild.getCategoryId()));
	}

	/** The lifecycle job: a model for services made, saved and activated through the actions (once per run). */
	private static LCM serviceModel() throws Exception {
		// Returns the cached model if an earlier test built it, so the model is made and activated
		// at most once per class run.
		if (serviceModel != null) {
			return serviceModel;
		}
		SyneNiaObjectManager objects = session.getSyneNiaObjectManager();
		CSOAction addLifecycle = actions.getAction("AddLifecycleAction");
		assertTrue(addLifecycle.isAllowed());
		// The add-lifecycle action is run as a step of its own before the model is built with the
		// object manager.
		assertEquals(DONE, addLifecycle.executeNextStep());

		LCM model = objects.createLifecycleModel();
		model.setName(unique("Lifecycle"));
		LCMState design = state("Design");
		LCMState review = state("Review");
		LCMState productive = state("Productive");
		// Design leads only to Review. Review may go on to Productive (its preferred next state)
		// or back to Design. Productive is given no next states.
		design.setNextStates(Collections.singletonList(review));
		review.setNextStates(Arrays.asList(productive, design));
		review.setPreferredNextState(productive);
		model.setAllStates(Arrays.asList(design, review, productive));
		// New Service assets start in Design.
		model.setInitialState(design);
		model.setTypes(Collections.singletonList(serviceType()));

		// The first action in the add-lifecycle list saves the model. The read-back then checks
		// that all three states were stored and that a saved model is not yet active.
		CSOAction save = actions.getAddLifecycleActions().get(0);
		save.setObjects(one(model));
		assertEquals(DONE, save.executeNextStep());
		LCM saved = (LCM) objects.getObject(model.getId());
		assertEquals(3, saved.getAllStates().size());
		assertFalse(saved.isActive());

		// Activation is a separate state change; the model is cached only after this step
		// completes, and it is read back first so the cached copy carries the active flag.
		CSOAction activate = actions.getAction("ChangeLifeCycleModelStateAction");
		activate.setObjects(one(saved));
		assertEquals(DONE, activate.executeNextStep());
		serviceModel = (LCM) objects.getObject(model.getId());
		assertTrue(serviceModel.isActive());
		return serviceModel;
	}

	private static SyneNiaRegistryObjectType serviceType() throws Exception {
		return (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
	}

	/**
	 * Creates an unsaved state; the size check after the save shows such states are stored along
	 * with their model.
	 */
	private static LCMState state(String name) throws Exception {
		LCMState state = session.getSyneNiaObjectManager().createLifecycleModelState();
		state.setName(name);
		return state;
	}

	/** A new service, read back: it is in the initial state of its model. */
	private static SyneNiaRegistryObject newService() throws Exception {
		// Returns the stored copy, so callers start from the state the registry assigned on save.
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(serviceType());
		asset.setName(unique("Service"));
		asset.save();
		return reread(asset);
	}

	private static SyneNiaRegistryObject reread(SyneNiaRegistryObject asset) throws Exception {
		return (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(asset.getId());
	}

	@Test
	public void lifecycleStageAddedIsListed() throws Exception {
		AddLCStageAction addStage = (AddLCStageAction) actions.getAction("AddLCStageAction");
		String name = unique("Stage");
		addStage.setLCStageName(name);
		addStage.setLCStageURL("http://127.0.0.1/stage");
		// Adding a stage takes two steps: the first returns SHOW_LCSTAGE and the second completes.
		assertEquals(ActionStateEnum.SHOW_LCSTAGE.getValue(), addStage.executeNextStep());
		assertEquals(DONE, addStage.executeNextStep());

		AddLifecycleAction addLifecycle = (AddLifecycleAction) actions.getAction("AddLifecycleAction");
		LCMStage listed = null;
		// Scans every stage and keeps the last one whose name equals the unique name just added.
		for (LCMStage stage : addLifecycle.getAllLcmStages()) {
			listed = name.equals(stage.getName()) ? stage : listed;
		}
		assertEquals("http://127.0.0.1/stage", listed.getConfigurationURL());
	}

	@Test
	public void lifecycleModelWithStatesMovesAnAssetThroughThem() throws Exception {
		serviceModel();
		SyneNiaRegistryObject asset = newService();
		assertEquals("Design", asset.getLCMAssignment().getCurrentState().getName());
		// Each pass takes the first allowed next state. From Design that is Review; from Review
		// the list is Productive then Design, and the test expects Productive.
		for (String next : new String[] { "Review", "Productive" }) {
			LCMState state = asset.getLCMAssignment().getCurrentState().getAllowedNextStates().iterator().next();
			asset.setLCMState(state);
			asset.save();
			// The asset is read back after each save, so the next pass starts from the stored
			// state.
			asset = reread(asset);
			assertEquals(next, asset.getLCMAssignment().getCurrentState().getName());
		}
	}

	/**
	 * A state change waiting for approval (started as the server's approval policy starts it, the
	 * session owner being the approver) is approved, then another one rejected, through the inbox
	 * actions.
	 */
	@Test
	public void approveAndRejectPendingStateChanges() throws Exception {
		serviceModel();
		SyneNiaRegistryObject asset = newService();
		requestStateChange(asset);
		asset = reread(asset);
		// After the request, the assignment is pending until the approver acts.
		assertTrue(asset.getLCMAssignment().isPending());
		ApproveAction approve = (ApproveAction) actions.getAction("ApproveAction");
		approve.setObjects(one(asset));
		// Approve first asks for comments, then completes. The approved move takes the asset from
		// Design to Review.
		assertEquals(ActionStateEnum.SHOW_APPROVE_COMMENTS.getValue(), approve.executeNextStep());
		approve.setApproveComments("ready for review");
		assertEquals(DONE, approve.executeNextStep());
		asset = reread(asset);
		assertFalse(asset.getLCMAssignment().isPending());
		assertEquals("Review", asset.getLCMAssignment().getCurrentState().getName());

		approve = (ApproveAction) actions.getAction("ApproveAction");
		approve.setObjects(one(asset));
		// With nothing pending, a fresh approve action on the asset is not allowed.
		assertFalse(approve.isAllowed());

		// The second request, made from Review, targets Review's preferred state Productive;
		// rejecting it clears the pending flag and leaves the asset in Review.
		requestStateChange(asset);
		RejectAction reject = (RejectAction) actions.getAction("RejectAction");
		reject.setObjects(one(reread(asset)));
		assertEquals(ActionStateEnum.SHOW_REJECT_COMMENTS.getValue(), reject.executeNextStep());
		reject.setRejectComments("not yet");
		assertEquals(DONE, reject.executeNextStep());
		asset = reread(asset);
		assertFalse(asset.getLCMAssignment().isPending());
		assertEquals("Review", asset.getLCMAssignment().getCurrentState().getName());
	}

	/** A pending state change is reverted by the administrator: the flow is withdrawn, the asset stays where it was. */
	@Test
	public void revertDropsAPendingStateChange() throws Exception {
		serviceModel();
		SyneNiaRegistryObject asset = newService();
		requestStateChange(asset);
		CSOAction revert = actions.getAction("RevertAction");
		revert.setObjects(one(reread(asset)));
		// Revert must be allowed while the change is pending; completing it leaves the asset in
		// Design with nothing left to approve.
		assertTrue(revert.isAllowed());
		assertEquals(DONE, revert.executeNextStep());
		asset = reread(asset);
		assertFalse(asset.getLCMAssignment().isPending());
		assertEquals("Design", asset.getLCMAssignment().getCurrentState().getName());
		ApproveAction approve = (ApproveAction) actions.getAction("ApproveAction");
		approve.setObjects(one(asset));
		assertFalse(approve.isAllowed());
	}

	/** Asks the session owner to approve the asset's move into its preferred (else first) next state. */
	private static void requestStateChange(SyneNiaRegistryObject asset) throws Exception {
		LCMState current = asset.getLCMAssignment().getCurrentState();
		// Takes the allowed preferred next state if there is one, otherwise the first allowed next
		// state. From Design, which has no preferred state, that gives Review; from Review it
		// gives Productive.
		LCMState next = current.getAllowedPreferredNextState() != null ? current.getAllowedPreferredNextState()
				: current.getAllowedNextStates().iterator().next();
		// Starts the flow through an approval manager on the connection's registry service,
		// passing the underlying registry object, the target state's LCState, a title built from
		// the asset name, and MODE_ANY, with the session owner as the only approver. This lets
		// this session's approve, reject and revert actions act on the flow.
		new ApprovalManager(session.getConnection().getRegistryService()).startStateChange(
				(RegistryObject) asset.getRegistryObject(), ((LCMStateImpl) next).getLCState(), "Move " + asset.getName(),
				"next stage", ApprovalManager.MODE_ANY,
				Collections.singletonList((User) session.getOwner().getRegistryObject()));
	}
}
