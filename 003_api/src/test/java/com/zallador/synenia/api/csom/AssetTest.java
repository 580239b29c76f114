/*
 * Tests registry assets through the shared state that the AssetTestBase parent provides: session,
 * objects, types, the attributes team, region, specs and uses, the categories europe and asia, and
 * the helpers create and attach. The first test follows one Service and one RESTService through
 * create, read back, change, new version, lock and rollback, purge and delete. Further tests check
 * refusals by message ID and build RelationShipAttributeImpl over ProfileAttribute proxies that
 * answer only the methods they name. The last test checks how a repository file URI is split.
 */
package com.zallador.synenia.api.csom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.impl.RelationShipAttributeImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaFileImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.jaxr.assettype.AttributeDescriptor;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A service and a REST service with attributes, a classification and an attached file,
 * through the session's object manager: get, change, save, new version, revert, purge, delete.
 */
public class AssetTest extends AssetTestBase {

	@BeforeClass
	public static void openSession() throws Exception {
		open("Asset");
	}

	@Test
	public void serviceAndRestServiceFromCreationToPurge() throws Exception {
		// create takes type, name, team and region; the description is built from name and team,
		// giving "Orders of Sales", as the check below shows.
		SyneNiaRegistryObject orders = create(SERVICE, "Orders", "Sales", europe);
		attach(orders, "orders.txt", "order spec");
		SyneNiaRegistryObject pets = create(REST_SERVICE, "Pets", "Zoo", asia);
		assertTrue(pets instanceof RESTService);

		SyneNiaRegistryObject read = (SyneNiaRegistryObject) objects.getObject(orders.getId());
		assertTrue(read instanceof Service);
		assertEquals("Orders of Sales", read.getDescription());
		assertEquals(Collections.singletonList("Sales"), read.getAttributeValue(team));
		assertEquals(europe.getId(), ((Category) read.getAttributeValue(region).iterator().next()).getId());
		SyneNiaFile file = (SyneNiaFile) read.getAttributeValue(specs).iterator().next();
		assertEquals("orders.txt", file.getName());
		// The attached file's content is read back as UTF-8 bytes and compared with the text that
		// attach was given.
		assertEquals("order spec", new String(file.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		read = (SyneNiaRegistryObject) objects.getObject(pets.getId());
		assertTrue(read instanceof RESTService);
		assertEquals(REST_SERVICE, read.getType().getQName().toString());
		assertEquals(Collections.singletonList("Zoo"), read.getAttributeValue(team));

		// Changes team and region on the REST service, saves it and reads it again, so both values
		// are checked after the round trip; region then holds both categories.
		read.setAttributeValue(team, Collections.<Object>singletonList("Pet shop"));
		read.setAttributeValue(region, Arrays.<Object>asList(asia, europe));
		read.save();
		read = (SyneNiaRegistryObject) objects.getObject(pets.getId());
		assertEquals(Collections.singletonList("Pet shop"), read.getAttributeValue(team));
		assertEquals(2, read.getAttributeValue(region).size());

		// createNewVersion returns a map keyed by the new version; the first key is taken, saved
		// and read back to check the version links and the latest-version flags.
		HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> created = objects.createNewVersion(read, "2.0",
				null, false, "second version", null);
		SyneNiaRegistryObject second = created.keySet().iterator().next();
		second.save();
		second = (SyneNiaRegistryObject) objects.getObject(second.getId());
		SyneNiaRegistryObject first = (SyneNiaRegistryObject) objects.getObject(pets.getId());
		assertTrue(second instanceof RESTService);
		assertEquals("2.0", second.getUserVersion());
		assertEquals(first.getId(), second.getPreviousVersion().getId());
		assertTrue(second.isLatestVersionObject());
		assertFalse(first.isLatestVersionObject());
		assertEquals(Collections.singletonList("Pet shop"), second.getAttributeValue(team));

		SyneNiaRegistryObjectImpl locked = (SyneNiaRegistryObjectImpl) second;
		// The rename is made under a lock and then rolled back, so a fresh read still shows Pets;
		// a second lock on a freshly read copy also succeeds and is rolled back in turn.
		assertTrue(locked.lock(false));
		locked.setName("Renamed");
		locked.rollback();
		assertEquals("Pets", ((SyneNiaRegistryObject) objects.getObject(second.getId())).getName());
		assertTrue(((SyneNiaRegistryObjectImpl) objects.getObject(second.getId())).lock(false));
		((SyneNiaRegistryObjectImpl) second).rollback();

		// After the purge, the first version can no longer be found and the second version has no
		// previous version.
		objects.purgeVersions(second);
		assertNull(objects.getObject(first.getId()));
		assertNull(((SyneNiaRegistryObject) objects.getObject(second.getId())).getPreviousVersion());

		second.delete();
		// The id list holds a null and a duplicate, and deleteObjectsById takes it without
		// throwing; both assets are gone afterwards.
		objects.deleteObjectsById(Arrays.asList(orders.getId(), null, orders.getId()));
		assertNull(objects.getObject(second.getId()));
		assertNull(objects.getObject(orders.getId()));
	}

	@Test
	public void valuesThatDoNotFitAreRefused() throws Exception {
		try {
			// Creating an object with a null type is refused with INMCLE0049.
			objects.createObject(null);
			fail("an object without a type was created");
		} catch (CLLException e) {
			assertEquals("INMCLE0049", e.getMessageObject().getMessageID());
		}
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) objects.createObject(types.getType(SERVICE));
		try {
			// Two values on the single-valued team and a string on the file attribute specs are
			// both refused with the same ID, INMCLE0087.
			asset.setAttributeValue(team, Arrays.<Object>asList("one", "two"));
			fail("two values were set on a single-valued attribute");
		} catch (CLLException e) {
			assertEquals("INMCLE0087", e.getMessageObject().getMessageID());
		}
		try {
			asset.setAttributeValue(specs, Collections.<Object>singletonList("no file"));
			fail("a text was set as a file");
		} catch (CLLException e) {
			assertEquals("INMCLE0087", e.getMessageObject().getMessageID());
		}
	}

	@Test
	public void relationshipShownInAProfileHasAClassificationType() throws Exception {
		final Concept association = (Concept) ((RelationShipAttribute) uses).getRelationShipType().getRegistryObject();
		// The proxy answers getAssociationType with the concept behind uses' relationship type and
		// null for every other method; the classification type id must equal that concept's key
		// id.
		ProfileAttribute shown = (ProfileAttribute) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ProfileAttribute.class},
				(proxy, method, args) -> "getAssociationType".equals(method.getName()) ? association : null);
		RelationShipAttribute attribute = new RelationShipAttributeImpl(
				(SyneNiaRegistryObjectType) types.getType(SERVICE), session, shown);
		assertEquals(association.getKey().getId(), attribute.getRelationShipClassificationType().getId());
	}

	@Test
	public void relationshipShownInAProfileIsReplacedWhenSetAgain() throws Exception {
		// Both proxies share this map and handler: a method named in the map returns its value,
		// any other method returns false if it returns boolean and null otherwise.
		// getAttributeDescriptor is added after the handler exists, which works because the map is
		// read on each call.
		final Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getAssociationType", ((RelationShipAttribute) uses).getRelationShipType().getRegistryObject());
		answers.put("getAttributeKey", "profile-uses");
		answers.put("getMaxOccurs", "unbounded");
		answers.put("getTargetObjectTypes", Collections.singletonList(((SyneNiaRegistryObjectType) types.getType(SERVICE)).getRegistryObject()));
		InvocationHandler handler = (proxy, method, args) -> answers.containsKey(method.getName())
				? answers.get(method.getName()) : method.getReturnType() == boolean.class ? (Object) false : null;
		answers.put("getAttributeDescriptor", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {AttributeDescriptor.class}, handler));
		RelationShipAttribute shown = new RelationShipAttributeImpl((SyneNiaRegistryObjectType) types.getType(SERVICE), session,
				(ProfileAttribute) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ProfileAttribute.class}, handler));
		SyneNiaRegistryObject billing = create(SERVICE, "Profile Billing", "Sales", europe);
		// The attribute is set twice, each time with a new target; only one association remains,
		// and it points to Profile Stock, so the second set replaced the first.
		billing.setAttributeValue(shown, Collections.<Object>singletonList(create(SERVICE, "Profile Orders", "Sales", europe)));
		billing.setAttributeValue(shown, Collections.<Object>singletonList(create(SERVICE, "Profile Stock", "Sales", europe)));
		Collection<?> associations = ((RegistryObject) billing.getRegistryObject()).getAssociations();
		assertEquals(1, associations.size());
		assertEquals("Profile Stock", ((Association) associations.iterator().next()).getTargetObject().getName().getValue());
	}

	@Test
	public void readingTheUriOfARepositoryFileKeepsItsAddress() throws Exception {
		String address = "http://127.0.0.1:53307/SyneNia/ino:dav/ino:dav/SyneNia/spec.txt";
		// getId keeps only the path after the last ino:dav segment, giving /SyneNia/spec.txt; the
		// file does not count as external, and getDisplayURI still returns the full address.
		SyneNiaFileImpl file = new SyneNiaFileImpl(session);
		file.setURI(address);
		assertEquals("/SyneNia/spec.txt", file.getId());
		assertFalse(file.isExternal());
		assertEquals(address, file.getDisplayURI());
	}
}
