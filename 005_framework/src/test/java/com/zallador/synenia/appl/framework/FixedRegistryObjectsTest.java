/*
 * Parses a small fixed-objects document, loads it into a pool against this class's registry, and
 * checks the lookups by app path and by name. The Regions scheme is created before load, because
 * load resolves the parsed taxonomy, object type and association type through the business query
 * manager.
 */
package com.zallador.synenia.appl.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallador.synenia.appl.framework.beans.standard.ClassificationScheme;
import com.zallador.synenia.appl.framework.fixed.CSAppConcept;
import com.zallador.synenia.appl.framework.fixed.FixedRegistryObjectPool;
import com.zallador.synenia.appl.framework.parser.FixedRegistryObjectCollection;
import com.zallador.synenia.appl.framework.parser.FixedRegistryObjectParser;

import java.io.StringReader;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.registry.BusinessQueryManager;

import org.junit.Test;
import org.xml.sax.InputSource;

public class FixedRegistryObjectsTest {

	/** The document binds its namespace to a prefix, so the names (without one) are in no namespace. */
	private static final String XML = "<f:fixedRegistryObjects xmlns:f='" + FixedRegistryObjectParser.NS_FIXED_REGISTRY_OBJECTS + "'>"
			+ "<f:taxonomy name='Regions'><f:concept value='Europe'><f:cache strategy='childs'/></f:concept></f:taxonomy>"
			+ "<f:objectType name='Service'/><f:associationType name='Uses'/></f:fixedRegistryObjects>";

	@Test
	public void parsedIntoThePool() throws Exception {
		SessionContext session = StandInRegistry.session(getClass());
		// The assertions below expect this scheme to hold Europe, with the children France and
		// Spain.
		ClassificationScheme regions = BeanPoolTest.createRegions(session.getBeanPool());

		FixedRegistryObjectCollection collection = new FixedRegistryObjectParser().parse(new InputSource(new StringReader(XML)));
		FixedRegistryObjectPool pool = new FixedRegistryObjectPool();
		BusinessQueryManager bqm = session.getConfiguration().getRegistryProvider().getConnection().getRegistryService()
				.getBusinessQueryManager();
		pool.load(bqm, collection);

		CSAppConcept europe = pool.requireConcept("/Regions/Europe");
		// The full path puts the scheme's key id where the app path has the name Regions.
		assertEquals("/" + regions.getKey().getId() + "/Europe", europe.getFullPath());
		Set<String> countries = new TreeSet<String>();
		// Europe's cache element asks for its children. They go into a TreeSet, so the check does
		// not depend on the order the pool returns them in.
		for (CSAppConcept country : pool.requireChildConcepts("/Regions/Europe")) {
			countries.add(country.getAppPath());
		}
		assertEquals("[/Regions/Europe/France, /Regions/Europe/Spain]", countries.toString());
		// Service is a predefined object type, so its key is a fixed id.
		assertEquals("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c", pool.requireObjectType("Service").getKey().getId());
		assertEquals("Uses", pool.requireAssociationType("Uses").getValue());
		// Contract is not listed in the document, so the non-requiring lookup gives null.
		assertNull(pool.getObjectType("Contract"));
	}
}
