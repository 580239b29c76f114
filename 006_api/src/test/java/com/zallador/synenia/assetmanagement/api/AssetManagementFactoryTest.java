/*
 * Loads the asset management factory by the class name in a system property and checks its static
 * collectors against a registry served by RedistServer. connect starts the server once per class,
 * opens a guest connection, and keeps the life-cycle and query managers in static fields that
 * every test shares; stop shuts the server down after all tests. Each collector test saves a small
 * graph of concepts, classifications, associations and external links, then checks which keys and
 * which repository URIs come back. keys turns objects, keys and URIs into strings so that lists
 * can be compared in order.
 */
package com.zallador.synenia.assetmanagement.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.synenia.jaxr.RedistServer;
import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaService;

import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset management against the stand-in registry: the factory and the collectors come through the
 * dynamic loader from the redist zip the build packs (target/redist), served by RedistServer.
 */
public class AssetManagementFactoryTest {

	/**
	 * Namespace prefix for the object type names passed to createObject.
	 */
	private static final String ASSET = "{http://namespaces.SyneNia.com/Schema}";

	/**
	 * Set once in connect and shared by all tests, which each save their own objects into the same
	 * registry.
	 */
	private static String url;
	private static String repository;
	private static SyneNiaConnection connection;
	private static SyneNiaLifeCycleManager lcm;
	private static SyneNiaQueryManager qm;

	@BeforeClass
	public static void connect() throws Exception {
		// Set before any test calls newInstance; the first test checks that the loaded class has
		// this name.
		System.setProperty(AssetManagementConstants.ASSET_MANAGEMENT_FACTORY_CLASS_KEY,
				AssetManagementConstants.ASSET_MANAGEMENT_FACTORY_CLASS_VALUE);
		url = RedistServer.start() + "/SyneNiaRegistry";
		// Links under this prefix count as repository files. Links elsewhere, such as the one
		// under url/docs, are left out of the URI results.
		repository = url + "/ino:dav/ino:dav/projects/";
		Properties properties = new Properties();
		properties.setProperty(SyneNiaConnection.QUERY_MANAGER_URL, url);
		connection = new SyneNiaConnection(properties, null);
		// Logs in as the guest user with an empty password.
		connection.setCredentials(Collections.singleton(new PasswordAuthentication(RegistryStore.GUEST, new char[0])));
		lcm = connection.getRegistryService().getBusinessLifeCycleManager();
		qm = connection.getRegistryService().getBusinessQueryManager();
	}

	@AfterClass
	public static void stop() {
		RedistServer.stop();
	}

	@Test
	public void newInstanceLoadsTheFactoryFromTheRegistry() throws Exception {
		AssetManagementFactory factory = AssetManagementFactory.newInstance(connection);
		assertEquals(AssetManagementConstants.ASSET_MANAGEMENT_FACTORY_CLASS_VALUE, factory.getClass().getName());
		// A different class loader shows the factory did not come from the test's own class
		// loader.
		assertNotSame(AssetManagementFactory.class.getClassLoader(), factory.getClass().getClassLoader());
		assertNotNull(factory.getMoveManager());
	}

	@Test
	public void assetTypeCollectorCollectsTheTypeAndTheTypesBelowIt() throws Exception {
		ClassificationScheme objectTypes = qm.findClassificationSchemeByName(null, "ObjectType");
		Concept type = lcm.createConcept(objectTypes, "Order Type", "OrderType");
		Concept subType = lcm.createConcept(type, "Rush Order Type", "RushOrderType");
		Concept other = lcm.createConcept(objectTypes, "Invoice Type", "InvoiceType");
		type.addExternalLink(lcm.createExternalLink(repository + "types/OrderType.xsd", "schema"));
		subType.addExternalLink(lcm.createExternalLink(url + "/docs/RushOrderType.html", "not in the repository"));
		lcm.saveObjects(Arrays.asList(type, subType, other));

		IAssetCollector collector = AssetManagementFactory.getAssetTypeCollector(connection, type);
		// Order Type and Rush Order Type, in that order; Invoice Type, a sibling, is absent.
		assertEquals(keys(type, subType), keys(collector.getComponentRegistryObjects().toArray()));
		// Only the schema link lies under the repository prefix; the subtype's docs link does not.
		assertEquals(Arrays.asList(repository + "types/OrderType.xsd"), new ArrayList<>(collector.getComponentWebdavURIs()));
	}

	@Test
	public void taxonomyAndCategoryCollectorGivesTheKeysAnObjectIsClassifiedWith() throws Exception {
		ClassificationScheme regions = lcm.createClassificationScheme("Regions", "");
		Concept europe = lcm.createConcept(regions, "Europe", "Europe");
		regions.addChildConcept(europe);
		regions.addExternalLink(lcm.createExternalLink(repository + "icons/regions.png", "icon"));
		ClassificationScheme tiers = lcm.createClassificationScheme("Tiers", "");
		RegistryEntry asset = (RegistryEntry) lcm.createObject(ASSET + "Service");
		asset.addClassification(lcm.createClassification(europe));
		// An external classification by scheme, name and value, unlike the concept-based one
		// above; the expected keys still include the Tiers scheme.
		asset.addClassification(lcm.createClassification(tiers, "Tier", "gold"));
		lcm.saveObjects(Arrays.asList(regions, tiers, asset));

		IKeyCollector collector = AssetManagementFactory.getTaxonomyAndCategoryCollector(connection,
				qm.getRegistryObject(asset.getKey().getId()));
		// Expected in order: Europe's scheme, the Europe concept, then the Tiers scheme.
		assertEquals(keys(regions, europe, tiers), keys(collector.getKeys().toArray()));
		// The icon link hangs on the Regions scheme, not on the asset.
		assertEquals(Arrays.asList(repository + "icons/regions.png"), new ArrayList<>(collector.getWebdavURIs()));
	}

	@Test
	public void virtualServicePolicyObjectsAreTheContainedObjectsThenTheirWebdavFiles() throws Exception {
		Concept contains = qm.findConceptByPath("/AssociationType/Contains");
		Concept relatedTo = qm.findConceptByPath("/AssociationType/RelatedTo");
		RegistryEntry step = (RegistryEntry) lcm.createObject(ASSET + "ProcessingStep");
		RegistryEntry subStep = (RegistryEntry) lcm.createObject(ASSET + "ProcessingStep");
		RegistryEntry related = (RegistryEntry) lcm.createObject(ASSET + "Service");
		step.addExternalLink(lcm.createExternalLink(repository + "vs/step.xml", "step"));
		step.addAssociation(lcm.createAssociation(subStep, contains));
		related.addExternalLink(lcm.createExternalLink(repository + "related.wsdl", "wsdl"));
		SyneNiaService service = new SyneNiaService(lcm);
		service.addExternalLink(lcm.createExternalLink(repository + "vs/Orders.vsd", "VSD"));
		// The service contains step, which in turn contains subStep; related is attached only
		// through RelatedTo.
		service.addAssociation(lcm.createAssociation(step, contains));
		service.addAssociation(lcm.createAssociation(related, relatedTo));
		lcm.saveObjects(Arrays.asList(subStep, step, related, service));

		Collection<?> objects = AssetManagementFactory.getVirtualServicePolicyObjects(connection,
				(Service) qm.getRegistryObject(service.getKey().getId()));
		// Contained objects come first, step then subStep, followed by their repository files,
		// with the service's VSD before the step's XML. The related object and its WSDL are
		// absent, since only Contains is followed.
		assertEquals(Arrays.asList(step.getKey().getId(), subStep.getKey().getId(), repository + "vs/Orders.vsd",
				repository + "vs/step.xml"), keys(objects.toArray()));
	}

	@Test
	public void predefinedObjectsCountAsUnchangedUntilSaved() throws Exception {
		// Key of a predefined registry object.
		String hidden = "uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00";
		RegistryObject flag = qm.getRegistryObject(hidden);
		assertTrue(AssetUtils.isPredefinedAndUnchanged(flag));
		// Saving the predefined object, even unchanged, makes it count as changed afterwards.
		lcm.saveObjects(Collections.singleton(flag));
		assertFalse(AssetUtils.isPredefinedAndUnchanged(qm.getRegistryObject(hidden)));
		// An object created here was never predefined, so it fails the check after saving as well.
		RegistryObject own = lcm.createConcept(null, "Own", "Own");
		lcm.saveObjects(Collections.singleton(own));
		assertFalse(AssetUtils.isPredefinedAndUnchanged(qm.getRegistryObject(own.getKey().getId())));
	}

	/** Key ids of registry objects and keys; other items (URIs) as they are. */
	private static List<String> keys(Object... items) throws JAXRException {
		// Registry objects and keys give their id; anything else, such as a URI string, uses
		// toString.
		List<String> ids = new ArrayList<>();
		for (Object item : items) {
			ids.add(item instanceof RegistryObject ? ((RegistryObject) item).getKey().getId()
					: item instanceof javax.xml.registry.infomodel.Key ? ((javax.xml.registry.infomodel.Key) item).getId()
					: item.toString());
		}
		return ids;
	}
}
