/*
 * Sets up, for one test class, an administrator session whose Service type gains four attributes
 * tied to a new taxonomy, and offers helpers that create and save assets and attach files through
 * those attributes. A subclass must call open from its own setup before create or attach, because
 * both read the static managers and attribute handles that open fills. close runs after the class
 * and ends the session before the service. All state is static, so every test in a subclass shares
 * it.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;
import com.zallador.synenia.api.csom.type.AttributeData;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.AfterClass;

/**
 * An administrator's session on the stand-in registry, a taxonomy with two categories, and the
 * Service type extended (as an administrator would) with a simple, a classification, a file and
 * a relationship attribute, named after the test class so that test classes sharing the registry
 * do not meet.
 */
public abstract class AssetTestBase {

	protected static final String SERVICE = "Service";
	protected static final String REST_SERVICE = "{http://namespaces.SyneNia.com/Schema}RESTService";
	/**
	 * Qualified name of the name attribute, which subclasses look up on a search scope.
	 */
	protected static final String NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}name";

	protected static SyneNiaService service;
	protected static SyneNiaSession session;
	protected static SyneNiaObjectManager objects;
	protected static SyneNiaObjectTypeManager types;
	protected static Taxonomy regions;
	protected static Category europe;
	protected static Category asia;
	/**
	 * Attribute handles read back from the saved type in open; they stay null until open has run.
	 */
	protected static SyneNiaObjectAttribute team;
	protected static SyneNiaObjectAttribute region;
	protected static SyneNiaObjectAttribute specs;
	protected static SyneNiaObjectAttribute uses;

	protected static void open(String prefix) throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
		objects = session.getSyneNiaObjectManager();
		types = session.getSyneNiaObjectTypeManager();

		// The prefix keeps the taxonomy name, and the attribute names below, apart from those of
		// other test classes on the same registry.
		regions = objects.createTaxonomy(prefix + "Regions", "Regions of the world", true);
		europe = objects.createCategory(regions.getId(), "Europe", "Europe");
		asia = objects.createCategory(regions.getId(), "Asia", "Asia");
		SyneNiaRegistryObjectType serviceType = (SyneNiaRegistryObjectType) types.getType(SERVICE);
		// Only the simple attribute gets a data type, xs:string; the other three kinds pass null.
		serviceType.addAttribute(attribute(prefix + "Team", "Simple", "xs:string"));
		AttributeData classification = attribute(prefix + "Region", "Classification", null);
		// The classification attribute is bound to the new taxonomy and accepts several
		// categories.
		classification.setTaxonomyKey(regions.getId());
		classification.setMultiValued(true);
		serviceType.addAttribute(classification);
		serviceType.addAttribute(attribute(prefix + "Specs", "File", null));
		AttributeData relationship = attribute(prefix + "Uses", "Relationship", null);
		// If several association types are named Uses, the last one found wins; if none is, the
		// key stays unset.
		for (SyneNiaRegistryObject associationType : types.getAssociationTypes()) {
			if ("Uses".equals(associationType.getName())) {
				relationship.setAssociationTypeKey(associationType.getId());
			}
		}
		// Takes the first relationship type the manager yields; an empty collection makes next()
		// throw NoSuchElementException.
		relationship.setRelationshipTypeKey(types.getRelationShipTypes().iterator().next().getId());
		// Targets are limited to the Service type itself, so one service can point at another, as
		// SearchTest does with billing and orders.
		relationship.setRelatedToKeys(Collections.singletonList(serviceType.getId()));
		relationship.setMultiValued(true);
		serviceType.addAttribute(relationship);
		// Nothing is stored until save; the type is then fetched again so the handles come from
		// the saved definition.
		serviceType.save();
		serviceType = (SyneNiaRegistryObjectType) types.getType(SERVICE);
		// The simple attribute is looked up by its name qualified with the jaxr namespace in
		// braces, the others by bare name; prefix Search gives SearchTeam in that namespace, then
		// SearchRegion, SearchSpecs and SearchUses.
		team = serviceType.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}" + prefix + "Team");
		region = serviceType.getAttribute(prefix + "Region");
		specs = serviceType.getAttribute(prefix + "Specs");
		uses = serviceType.getAttribute(prefix + "Uses");
	}

	protected static AttributeData attribute(String name, String kind, String dataType) {
		// Each call takes a fresh data object from the type manager, so open must have set types
		// first.
		AttributeData data = types.getAttributeDataObject();
		data.setName(name);
		data.setType(kind);
		data.setDataType(dataType);
		return data;
	}

	@AfterClass
	public static void close() throws Exception {
		session.close();
		service.close();
	}

	/** A new saved asset of the type with the name, a team and a region. */
	protected static SyneNiaRegistryObject create(String typeName, String name, String teamName, Category category)
			throws Exception {
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) objects.createObject(types.getType(typeName));
		asset.setName(name);
		// For example name Search Orders and team Sales give the description "Search Orders of
		// Sales".
		asset.setDescription(name + " of " + teamName);
		// Values are passed as one-element lists even for a single value.
		asset.setAttributeValue(team, Collections.<Object>singletonList(teamName));
		asset.setAttributeValue(region, Collections.<Object>singletonList(category));
		asset.save();
		return asset;
	}

	/** Stores a text file in the asset's folder of the repository and attaches it to the asset. */
	protected static SyneNiaRepositoryFile attach(SyneNiaRegistryObject asset, String fileName, String text)
			throws Exception {
		SyneNiaRepositoryFile file = (SyneNiaRepositoryFile) objects.createObject(
				types.getType("{http://namespaces.SyneNia.com/Schema}SyneNiaRepositoryFile"));
		// The URI is the asset's default folder, then the asset id, then the file name, e.g.
		// folder/id/orders-spec.txt, so each asset's files sit in their own subfolder.
		file.setURI(objects.getDefaultRepositoryFolder(asset).getURI() + "/" + asset.getId() + "/" + fileName);
		file.setInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		// The file is saved before the asset refers to it; the asset is then saved again to store
		// the reference.
		file.save();
		// Replaces any earlier specs value with this one file.
		asset.setAttributeValue(specs, Collections.<Object>singletonList(file));
		asset.save();
		return file;
	}
}
