/*
 * Saves contracts and a service in one session, then searches them from a fresh session, so the
 * results come from the registry. The first test combines predicates on the name, a slot-mapped
 * property and a numeric property with sort orders. The second test finds a service through its
 * slot's name or value. The contract helper creates one bean per call, which the pool stores on
 * flush, and names turns results into a list string for comparison.
 */
package com.zallador.synenia.appl.framework;

import static org.junit.Assert.assertEquals;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.beans.standard.Slot;
import com.zallador.synenia.appl.framework.beans.standard.StandardMappingManager;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.search.Order;
import com.zallador.synenia.appl.framework.persistence.search.Predicates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SearchTest {

	@Test
	public void searchWithPredicatesAndOrder() throws Exception {
		SessionContext session = StandInRegistry.session(getClass());
		TypeManagerTest.createContractType(session.getTypeManager());
		session.getConfiguration().addBeanType(Contract.class);
		BeanPool pool = session.getBeanPool();
		// Names, parties and amounts are picked so that each search below keeps a different
		// subset.
		contract(pool, "Supply", "ACME", 3);
		contract(pool, "Support", "ACME", 30);
		contract(pool, "Storage", "Initech", 40);
		contract(pool, "Sales", "ACME", 50);
		// Its name also starts with Su, but it is a Service, so the Contract searches must not
		// return it.
		pool.create(Service.class).setName("Supply service");
		pool.flush();

		BeanPool other = StandInRegistry.session(getClass()).getBeanPool();
		// Su% keeps Supply and Support (Storage and Sales start otherwise). Both are ACME, and
		// descending name order puts Support before Supply.
		List<? extends RegistryBean> found = other.createSearch(Contract.class)
				.addPredicate(Predicates.and(Predicates.like("name", "Su%"), Predicates.eq("party", "ACME")))
				.addOrder(Order.desc("name")).result();
		assertEquals("[Support, Supply]", names(found));
		// Amounts 30, 40 and 50 pass and 3 does not; ascending order gives Sales, Storage,
		// Support.
		found = other.createSearch(Contract.class).addPredicate(Predicates.gt("amount", 20))
				.addOrder(Order.asc("name")).result();
		assertEquals("[Sales, Storage, Support]", names(found));
		// The only service in this test is newly created, so it is expected to be below major
		// version 2.
		found = other.createSearch(Service.class).addPredicate(Predicates.lt("majorVersion", 2)).result();
		assertEquals("[Supply service]", names(found));
	}

	@Test
	public void searchBySlotNameAndValue() throws Exception {
		BeanPool pool = StandInRegistry.session(getClass()).getBeanPool();
		Service priced = pool.create(Service.class);
		priced.setName("Priced");
		// The slot is named with the namespace {urn:shop}, yet the search on slots.name below
		// matches it by the bare name price.
		Slot price = new StandardMappingManager(StandInRegistry.provider(getClass())).createSlot("{urn:shop}price", "10", null);
		priced.setSlots(new ArrayList<Slot>(Collections.singletonList(price)));
		// The second service has no slot, so each search must tell the two services apart.
		pool.create(Service.class).setName("Unpriced");
		pool.flush();

		BeanPool other = StandInRegistry.session(getClass()).getBeanPool();
		assertEquals("[Priced]", names(other.createSearch(Service.class).addPredicate(Predicates.eq("slots.name", "price")).result()));
		assertEquals("[Priced]", names(other.createSearch(Service.class).addPredicate(Predicates.eq("slots.values", "10")).result()));
	}

	private static void contract(BeanPool pool, String name, String party, int amount) throws Exception {
		Contract contract = pool.create(Contract.class);
		contract.setName(name);
		contract.setParty(party);
		contract.setAmount(amount);
	}

	/**
	 * Collects each bean's name in result order, so the string comparison also checks the
	 * ordering.
	 */
	private static String names(List<? extends RegistryBean> beans) {
		List<String> names = new ArrayList<String>();
		for (RegistryBean bean : beans) {
			names.add(bean.getName());
		}
		return names.toString();
	}
}
