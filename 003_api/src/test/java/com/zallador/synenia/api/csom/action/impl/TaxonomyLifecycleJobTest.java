package com.zallador.synenia.api.csom.action.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddCategoryAction;
import com.zallador.synenia.api.csom.action.AddTaxonomyAction;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.CSOActionManager;
import com.zallador.synenia.api.example.SessionExample;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.service.SyneNiaServiceFactory;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.File;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * L5 taxonomy and lifecycle jobs through the session's action manager, as the configuration
 * wires the actions, against the in-process stand-in registry.
 */
public class TaxonomyLifecycleJobTest {

	private static final String DONE = ActionStateEnum.COMPLETED.getValue();

	private static SyneNiaService service;
	private static SyneNiaSession session;
	private static CSOActionManager actions;

	@BeforeClass
	public static void openSession() throws Exception {
		String password = System.getProperty("synenia.standin.adminPassword");
		if (password == null) {
			password = UUID.randomUUID().toString();
			System.setProperty("synenia.standin.adminPassword", password);
		}
		File baseDir = new File("target/synenia-base");
		SessionExample.installSystemConfiguration(baseDir);
		service = SyneNiaServiceFactory.getInstance().createService(baseDir.getAbsolutePath());
		Collection<Object> credentials = new ArrayList<Object>();
		credentials.add(new PasswordAuthentication("INTERNAL\\Administrator", password.toCharArray()));
		session = service.createSession(credentials);
		actions = session.getActionManager();
	}

	@AfterClass
	public static void closeSession() throws Exception {
		session.close();
		service.close();
	}

	private static String unique(String name) {
		return name + " " + UUID.randomUUID().toString().substring(0, 8);
	}

	private static Collection<SyneNiaObject> one(SyneNiaObject object) {
		return Collections.singletonList(object);
	}

	@Test
	public void addTaxonomyAndCategoriesThenDeleteIt() throws Exception {
		AddTaxonomyAction addTaxonomy = (AddTaxonomyAction) actions.getManageTaxonomiesActions().get(0);
		String name = unique("Taxonomy");
		addTaxonomy.setTaxonomyName(name);
		addTaxonomy.setTaxonomyDescription("made by the taxonomy job");
		assertEquals(DONE, addTaxonomy.executeNextStep());
		String taxonomyId = addTaxonomy.getTaxonomyId();

		AddCategoryAction addCategory = (AddCategoryAction) actions.getEditTaxonomyActions().get(0);
		addCategory.setParentId(taxonomyId);
		addCategory.setCategoryName("Region");
		assertEquals(DONE, addCategory.executeNextStep());
		AddCategoryAction addChild = (AddCategoryAction) actions.getAction("AddCategoryAction");
		addChild.setParentId(addCategory.getCategoryId());
		addChild.setCategoryName("Europe");
		assertEquals(DONE, addChild.executeNextStep());

		Taxonomy taxonomy = (Taxonomy) session.getSyneNiaObjectManager().getObject(taxonomyId);
		assertEquals(name, taxonomy.getName());
		Category region = taxonomy.getChildCategories().iterator().next();
		assertEquals("Region", region.getName());
		assertEquals("Europe", region.getChildCategories().iterator().next().getName());
		assertEquals(2, taxonomy.getDescendantCategories().size());

		CSOAction delete = actions.getManageTaxonomiesActions().get(1);
		delete.setObjects(one(taxonomy));
		assertEquals(DONE, delete.executeNextStep());
		assertNull(session.getSyneNiaObjectManager().getObject(taxonomyId));
		assertNull(session.getSyneNiaObjectManager().getObject(addChild.getCategoryId()));
	}
}
