/*
 * Drives the bean pool against a registry through fresh sessions. Beans are created, flushed, read
 * back in another session, updated and deleted, both for a standard Service and for the annotated
 * Contract type. Further tests check four things: the pool re-indexes a new bean under the key its
 * save gives it; detach keeps changes out of a flush; the base mapper does not map a bean again
 * while already mapping it; and collection values come through from a List or a Set. Helpers build
 * a small Regions taxonomy and find its concepts by value.
 */
package com.zallador.synenia.appl.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.ClassificationScheme;
import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.beans.standard.PostalAddress;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.beans.standard.StandardMappingManager;
import com.zallador.synenia.appl.framework.beans.standard.impl.SpecificationLinkImpl;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.impl.BatchPersistenceEngineImpl;
import com.zallador.synenia.appl.framework.persistence.impl.PersistenceEngineImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapperFactory;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.BaseBeanMapper;
import com.zallador.synenia.appl.framework.utils.BeanUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.junit.Test;

public class BeanPoolTest {

	@Test
	public void standardBeanRoundTrip() throws Exception {
		BeanPool pool = StandInRegistry.session(getClass()).getBeanPool();
		Service service = pool.create(Service.class);
		service.setName("Orders");
		service.setDescription("Takes orders");
		service.setEndpoint("http://localhost/orders");
		pool.flush();
		// The id is read only after flush, because a created bean holds a temporary key until the
		// save gives it the registry's own key.
		String id = service.getKey().getId();

		// Reading through a pool of another session makes the values come from the registry rather
		// than from the pool that wrote them.
		BeanPool other = StandInRegistry.session(getClass()).getBeanPool();
		Service read = other.read(Service.class, id);
		assertEquals("Orders", read.getName());
		assertEquals("http://localhost/orders", read.getEndpoint());
		read.setDescription("Takes and tracks orders");
		other.update(read);
		other.flush();

		BeanPool third = StandInRegistry.session(getClass()).getBeanPool();
		Service again = third.read(Service.class, id);
		assertEquals("Takes and tracks orders", again.getDescription());
		third.delete(again);
		third.flush();
		// After delete and flush, a read by the same id returns null instead of throwing.
		assertNull(StandInRegistry.session(getClass()).getBeanPool().read(Service.class, id));
	}

	@Test
	public void annotatedBeanRoundTrip() throws Exception {
		SessionContext session = StandInRegistry.session(getClass());
		// The Contract type must exist in the registry and be added to the configuration before
		// the pool can create or read Contract beans.
		TypeManagerTest.createContractType(session.getTypeManager());
		session.getConfiguration().addBeanType(Contract.class);
		BeanPool pool = session.getBeanPool();
		Concept europe = createRegions(pool).getChildrenConcepts().iterator().next();
		Concept france = child(europe, "France");
		Concept spain = child(europe, "Spain");
		Service orders = pool.create(Service.class);
		orders.setName("Orders");
		// Orders is flushed first, so the contract refers to a service that is already saved.
		pool.flush();

		Contract contract = pool.create(Contract.class);
		contract.setName("Supply");
		contract.setParty("ACME");
		contract.setAmount(12);
		contract.setCountry(france);
		// Wrapped in an ArrayList so the bean holds a modifiable list; the singleton list itself
		// rejects changes.
		contract.setServices(new ArrayList<Service>(Collections.singletonList(orders)));
		pool.flush();
		String id = contract.getKey().getId();

		SessionContext other = StandInRegistry.session(getClass());
		// Each new session adds Contract to its own configuration before it reads one.
		other.getConfiguration().addBeanType(Contract.class);
		Contract read = other.getBeanPool().read(Contract.class, id);
		assertEquals("ACME", read.getParty());
		assertEquals(Integer.valueOf(12), read.getAmount());
		assertEquals("France", read.getCountry().getValue());
		assertEquals("Orders", read.getServices().iterator().next().getName());
		// Spain is read through this session's pool, so the contract points at a concept from the
		// same pool.
		read.setCountry(other.getBeanPool().read(Concept.class, spain.getKey().getId()));
		read.setAmount(13);
		other.getBeanPool().update(read);
		other.getBeanPool().flush();

		SessionContext third = StandInRegistry.session(getClass());
		third.getConfiguration().addBeanType(Contract.class);
		Contract again = third.getBeanPool().read(Contract.class, id);
		assertEquals("Spain", again.getCountry().getValue());
		assertEquals(Integer.valueOf(13), again.getAmount());
		// Emptying the list must remove the saved link, and the fourth session checks that it is
		// gone.
		again.setServices(new ArrayList<Service>());
		third.getBeanPool().update(again);
		third.getBeanPool().flush();
		SessionContext fourth = StandInRegistry.session(getClass());
		fourth.getConfiguration().addBeanType(Contract.class);
		assertTrue(fourth.getBeanPool().read(Contract.class, id).getServices().isEmpty());
		third.getBeanPool().delete(again);
		third.getBeanPool().flush();
		assertNull(third.getBeanPool().read(Contract.class, id));
	}

	@Test
	public void updatedNewBeanIsPooledUnderItsSavedKey() throws Exception {
		ManagedBeanPool pool = (ManagedBeanPool) StandInRegistry.session(getClass()).getBeanPool();
		// This engine saves nothing but renames the key; for example, a temporary id abc becomes
		// uuid:saved-abc. The read below finds the same bean only if update re-indexed it under
		// the new key.
		pool.getConfigurationManager().setDefaultPersistenceEngine(KeyAssigningEngine.class);
		Service service = pool.create(Service.class);
		pool.update(service);
		assertSame(service, pool.read(Service.class, service.getKey().getId()));
	}

	@Test
	public void batchSavedNewBeansArePooledUnderTheirSavedKeys() throws Exception {
		ManagedBeanPool pool = (ManagedBeanPool) StandInRegistry.session(getClass()).getBeanPool();
		// Covers both batch paths: update of a list, and flush of pending new beans.
		pool.getConfigurationManager().setBatchPersistenceEngine(new KeyAssigningBatchEngine());
		Service listed = pool.create(Service.class);
		pool.update(Collections.singletonList(listed));
		assertSame(listed, pool.read(Service.class, listed.getKey().getId()));
		Service flushed = pool.create(Service.class);
		pool.flush();
		assertSame(flushed, pool.read(Service.class, flushed.getKey().getId()));
	}

	/** Saves nothing, but gives the bean a new key as a save of a new bean can. */
	public static class KeyAssigningEngine extends PersistenceEngineImpl<RegistryBean> {
		@Override
		public void createOrUpdate(PersistenceContext ctx, RegistryBean bean) {
			// Prefixing the old id keeps each new key unique per bean.
			BeanUtils.setKey(bean, "uuid:saved-" + bean.getKey().getId());
		}
	}

	/** The batch counterpart of KeyAssigningEngine. */
	static class KeyAssigningBatchEngine extends BatchPersistenceEngineImpl {
		@Override
		public void createOrUpdate(PersistenceContext ctx, Collection<RegistryBean> beans) {
			for (RegistryBean bean : beans) {
				BeanUtils.setKey(bean, "uuid:saved-" + bean.getKey().getId());
			}
		}
	}

	@Test
	public void detachedBeanStaysOutOfFlush() throws Exception {
		BeanPool pool = StandInRegistry.session(getClass()).getBeanPool();
		Service service = pool.create(Service.class);
		service.setName("Audit");
		pool.flush();
		// The name is changed after the first flush and the bean is then detached, so the second
		// flush must skip it and the registry keeps Audit.
		service.setName("Audit changed");
		pool.detach(service);
		pool.flush();
		assertEquals("Audit", StandInRegistry.session(getClass()).getBeanPool().read(Service.class, service.getKey().getId()).getName());
	}

	@Test
	public void beanReachedAgainWhileBeingMappedIsMappedOnce() throws Exception {
		ManagedBeanPool pool = (ManagedBeanPool) StandInRegistry.session(getClass()).getBeanPool();
		Service service = pool.create(Service.class);
		pool.flush();
		final List<Service> mapped = new ArrayList<Service>();
		BaseBeanMapper<Service> mapper = new BaseBeanMapper<Service>() {
			@Override
			protected void toBean(PersistenceContext context, RegistryObject ro, Service t) {
			}

			/** Stands in for nested mappers that follow a reference back to the bean. */
			@Override
			protected List<RegistryObject> toJaxr(PersistenceContext context, RegistryObject ro, Service t)
					throws MappingException, JAXRException {
				mapped.add(t);
				// Trace: the public toJaxr calls this override once, which adds the bean, and the
				// nested call must return without coming back here, so the list stays at one.
				// Without that guard the list would reach 3, where this cap ends the recursion
				// instead of letting it overflow the stack.
				if (mapped.size() < 3)
					toJaxr(context, t);
				return Collections.singletonList(ro);
			}
		};
		mapper.toJaxr(pool.getPersistenceContext(), service);
		assertEquals(1, mapped.size());
	}

	@Test
	public void plainCollectionValuesAreMappedToTheBean() throws Exception {
		ManagedBeanPool pool = (ManagedBeanPool) StandInRegistry.session(getClass()).getBeanPool();
		javax.xml.registry.infomodel.SpecificationLink link = pool.getPersistenceContext().getBusinessLifeCycleManager()
				.createSpecificationLink();
		// The apostrophe checks that a value containing a quote comes through unchanged; comparing
		// lists also checks the order.
		link.setUsageParameters(Arrays.asList("port", "O'Brien"));
		assertEquals(Arrays.asList("port", "O'Brien"), new ArrayList<String>(usageParameters(pool, link)));

		final Set<String> values = new HashSet<String>(Arrays.asList("port", "O'Brien"));
		javax.xml.registry.infomodel.SpecificationLink setLink = (javax.xml.registry.infomodel.SpecificationLink) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { javax.xml.registry.infomodel.SpecificationLink.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Every method on this proxy returns the set, so the test holds only while
						// mapping calls nothing on the link except methods whose return type a Set
						// fits.
						return values;
					}
				});
		// Compared as sets, since a HashSet gives no order.
		assertEquals(values, new HashSet<String>(usageParameters(pool, setLink)));
	}

	/** Maps the usage parameters of a registry specification link onto a new bean, as reading a bean does. */
	private static Collection<String> usageParameters(ManagedBeanPool pool, javax.xml.registry.infomodel.SpecificationLink link)
			throws Exception {
		SpecificationLinkImpl bean = new SpecificationLinkImpl();
		for (Property property : pool.getBeanType(bean).getProperties()) {
			// Only the property named usageParameters is mapped. If no property has that name, the
			// result is whatever a new SpecificationLinkImpl starts with.
			if ("usageParameters".equals(property.getName())) {
				PropertyMapperFactory.getInstance().getMapperFor(bean, property).toBean(pool.getPersistenceContext(), link);
			}
		}
		return bean.getUsageParameters();
	}

	@Test
	public void newBeansWithoutKeyInHashSet() {
		Set<Contract> contracts = new HashSet<Contract>(Arrays.asList(new ContractImpl(), new ContractImpl()));
		// Two new beans with no saved key must count as two entries, not collapse into one through
		// equal hashes and equals.
		assertEquals(2, contracts.size());
	}

	@Test
	public void postalAddressSlotsAreReplaced() throws Exception {
		StandardMappingManager mappings = new StandardMappingManager(StandInRegistry.provider(getClass()));
		PostalAddress address = mappings.createPostalAddress("1", "Main Street", "Springfield", "IL", "US", "62701", "Office");
		address.setSlots(Collections.singletonList(mappings.createSlot("floor", "3", null)));
		// The second setSlots must replace the first list, leaving only room.
		address.setSlots(Collections.singletonList(mappings.createSlot("room", "12", null)));
		assertEquals(1, address.getSlots().size());
		assertEquals("room", address.getSlots().iterator().next().getName());
	}

	/** Saves the taxonomy Regions: Europe with France and Spain. */
	static ClassificationScheme createRegions(BeanPool pool) throws Exception {
		ClassificationScheme regions = pool.create(ClassificationScheme.class);
		regions.setName("Regions");
		Concept europe = concept(pool, "Europe");
		Concept france = concept(pool, "France");
		Concept spain = concept(pool, "Spain");
		// Concepts are flushed before the links are set, so the second flush stores the hierarchy
		// among beans that already exist.
		pool.flush();
		europe.setChildrenConcepts(new ArrayList<Concept>(Arrays.asList(france, spain)));
		regions.setChildrenConcepts(new ArrayList<Concept>(Collections.singletonList(europe)));
		pool.flush();
		return regions;
	}

	private static Concept child(Concept parent, String value) {
		for (Concept child : parent.getChildrenConcepts()) {
			if (value.equals(child.getValue())) {
				return child;
			}
		}
		// Returns null when no child has the value, and callers use the result without a check.
		return null;
	}

	private static Concept concept(BeanPool pool, String value) throws Exception {
		Concept concept = pool.create(Concept.class);
		concept.setName(value);
		// Name and value are the same text; child matches on the value.
		concept.setValue(value);
		return concept;
	}
}
