/*
 * Exercises the search manager over three assets saved once for the class: two Sales services,
 * Orders in Europe with an attached file and Billing in Asia using Orders, plus a Zoo REST service
 * in Europe. Every search built by search carries a classification condition on both categories,
 * so only this class's assets appear, and sorts by name ascending. Other tests write search
 * definitions and XQuery modules into the repository through store and load them back, run
 * reporting searches, check refusals by message id, and fetch concepts over a closed connection.
 */
package com.zallador.synenia.api.csom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.search.impl.ConceptFetcherImpl;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.csom.search.persistence.CSOSearchWriter;
import com.zallador.synenia.api.csom.search.reportsearch.CSOReportSearchResult;
import com.zallador.synenia.api.csom.search.reportsearch.validators.NamespaceValidator;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Searches through the session's search and condition managers over assets the test saves.
 */
public class SearchTest extends AssetTestBase {

	/**
	 * Search manager of the administrator session, taken once in saveAssets after open.
	 */
	private static CSOSearchManager searches;
	private static SyneNiaRegistryObject orders;
	private static SyneNiaRegistryObject billing;

	@BeforeClass
	public static void saveAssets() throws Exception {
		// open must come first: it sets session and the team, region, specs and uses handles that
		// create and attach read.
		open("Search");
		searches = session.getSyneNiaObjectSearchManager();
		orders = create(SERVICE, "Search Orders", "Sales", europe);
		attach(orders, "orders-spec.txt", "spec");
		billing = create(SERVICE, "Search Billing", "Sales", asia);
		// The uses relation is set after create, which saves only team and region, so billing is
		// saved a second time.
		billing.setAttributeValue(uses, Collections.<Object>singletonList(orders));
		billing.save();
		// The later results expect this REST service to carry the team and region values as well.
		create(REST_SERVICE, "Search Pets", "Zoo", europe);
	}

	/** Names of what the search finds, in the order found. */
	private static List<String> names(CSOSearch search) throws Exception {
		List<String> names = new ArrayList<String>();
		// The result is read to its end through its iterator, each object cast to a registry
		// object for its name.
		CSOSearchResult result = search.execute();
		for (Iterator<SyneNiaObject> found = result.iterator(); found.hasNext();) {
			names.add(((SyneNiaRegistryObject) found.next()).getName());
		}
		return names;
	}

	private static CSOSearchCondition condition(String kind, SyneNiaObjectAttribute attribute, Operator operator,
			Object... values) throws Exception {
		// Attribute and operator are set only when an attribute is given; classification and
		// keyword conditions pass null for both.
		CSOSearchCondition condition = searches.getSearchConditionManager().createCondition(kind);
		if (attribute != null) {
			condition.setAttribute(attribute);
			condition.setOperator(operator);
		}
		// With no values the list is empty, which the file condition check in
		// searchesThatCannotRunOrBeSavedAreRefused relies on.
		condition.setValues(Arrays.asList(values));
		return condition;
	}

	/** A search of the scope for this test's assets (those of its taxonomy) and the condition. */
	private static CSOSearch search(CSOSearchScope scope, CSOSearchCondition condition) throws Exception {
		CSOSearch search = searches.createSearch();
		search.setSearchScope(scope);
		List<CSOSearchCondition> conditions = new ArrayList<CSOSearchCondition>();
		// This Europe-or-Asia condition is first in every search and keeps out assets of other
		// test classes.
		conditions.add(condition("ClassificationCondition", null, null, europe, asia));
		if (condition != null) {
			conditions.add(condition);
		}
		search.setConditions(conditions);
		// Sorts on the first name attribute the scope reports; if it reports none, next() throws.
		CSOSortSpecifier byName = searches.createSortSpecifier(scope.getAttribute(NAME).iterator().next());
		byName.setSortDirection(CSOSortSpecifier.Direction.SORT_ASCENDING);
		search.setSortSpecifier(Collections.singletonList(byName));
		return search;
	}

	@Test
	public void conditionsScopesAndSort() throws Exception {
		SyneNiaRegistryObjectType serviceType = (SyneNiaRegistryObjectType) types.getType(SERVICE);
		SyneNiaRegistryObjectType restType = (SyneNiaRegistryObjectType) types.getType(REST_SERVICE);
		CSOSearchScope assets = searches.createSearchScope("Assets");
		CSOSearchScope everything = searches.createSearchScope("Everything");
		CSOSearchScope services = searches.createSearchScope(Collections.singletonList(serviceType));
		CSOSearchScope rest = searches.createSearchScope(Collections.singletonList(restType));

		// Everything and Assets both give all three assets, in ascending name order: Billing,
		// Orders, Pets.
		assertEquals(Arrays.asList("Search Billing", "Search Orders", "Search Pets"), names(search(everything, null)));
		assertEquals(Arrays.asList("Search Billing", "Search Orders", "Search Pets"), names(search(assets, null)));
		// The scope built from the REST type gives only Pets.
		assertEquals(Arrays.asList("Search Pets"), names(search(rest, null)));
		// The keyword Orders within the Service scope matches only Search Orders.
		assertEquals(Arrays.asList("Search Orders"), names(search(services, condition("KeywordConditon", null, null, "Orders"))));
		assertEquals(Arrays.asList("Search Pets"), names(search(assets,
				condition("ComparisonCondition", assets.getAttribute(NAME).iterator().next(), Operator.Equals, "Search Pets"))));
		assertEquals(Arrays.asList("Search Billing", "Search Orders"), names(search(services,
				condition("ComparisonCondition", team, Operator.Equals, "Sales"))));
		// Europe alone, combined with the base Europe-or-Asia condition, leaves Orders and Pets.
		assertEquals(Arrays.asList("Search Orders", "Search Pets"), names(search(assets,
				condition("ClassificationCondition", null, null, europe))));
		// a plain key among the categories adds no term of its own
		assertEquals(Arrays.asList("Search Orders", "Search Pets"), names(search(assets,
				condition("ClassificationCondition", null, null, europe, europe.getId()))));
		// The value is the orders asset itself; only billing relates to it through uses.
		assertEquals(Arrays.asList("Search Billing"), names(search(services,
				condition("ComparisonCondition", uses, Operator.Equals, orders))));
		// The stored file is read back from the asset, so the condition compares against the saved
		// file object.
		Object spec = orders.getAttributeValue(specs).iterator().next();
		assertEquals(Arrays.asList("Search Orders"), names(search(services,
				condition("ComparisonCondition", specs, Operator.Equals, spec))));

		CSOSearch descending = search(everything, null);
		// Changing the direction on the specifier returned by the built search takes effect on
		// execute and reverses the order.
		descending.getSortSpecifier().get(0).setSortDirection(CSOSortSpecifier.Direction.SORT_DESCENDING);
		assertEquals(Arrays.asList("Search Pets", "Search Orders", "Search Billing"), names(descending));
	}

	@Test
	public void savedAndParameterizedSearch() throws Exception {
		CSOSearchScope services = searches.createSearchScope(
				Collections.singletonList((SyneNiaRegistryObjectType) types.getType(SERVICE)));
		CSOSearch sales = search(services, condition("ComparisonCondition", team, Operator.Equals, "Sales"));
		sales.setName("Sales services");
		// After saving, the name is known as a search key and loading it gives the same two Sales
		// services.
		searches.saveSearch(sales);
		assertTrue(searches.isSearchKeyExists("Sales services"));
		CSOSearch loaded = searches.loadSearch("Sales services");
		assertEquals(Arrays.asList("Search Billing", "Search Orders"), names(loaded));

		// an administrator places a search with a parameter among the registry's searches
		CSOSearch byTeam = search(services, condition("ComparisonCondition", team, Operator.Equals, "${team}"));
		// The definition is written straight into the repository folder the manager loads from,
		// because saveSearch refuses a search with a parameter; loadSearch then finds it by the
		// file name without .xml.
		store("/projects/SyneNia/Search/uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/Services of a team.xml",
				new CSOSearchWriter().createSearchXML(byTeam));
		CSOSearch parameterized = searches.loadSearch("Services of a team");
		// Sets the first parameter token to Zoo, so only Pets matches.
		parameterized.setParameter(parameterized.getParameterTokens().iterator().next(), Collections.<Object>singletonList("Zoo"));
		assertEquals(Arrays.asList("Search Pets"), names(parameterized));

		try {
			// Saving the search with the ${team} value is expected to throw CLLException with
			// message id INMCLW0227.
			searches.saveSearch(byTeam);
			fail("a search with a parameter was saved");
		} catch (CLLException e) {
			assertEquals("INMCLW0227", e.getMessageObject().getMessageID());
		}
	}

	@Test
	public void customPredicateParameterWithQuote() throws Exception {
		CSOSearchScope assets = searches.createSearchScope("Assets");
		CustomCondition byTeam = (CustomCondition) searches.getSearchConditionManager().createCondition("CustomCondition");
		// The predicate compares the SearchTeam element of each object with the ${team} parameter.
		byTeam.setPredicate("$ro/cs:SearchTeam = ${team}");
		CSOSearch search = search(assets, byTeam);
		// Two values, one with an apostrophe; the search must still run and match Zoo, giving
		// Pets.
		search.setParameter("${team}", Arrays.<Object>asList("Zoo", "O'Brien"));
		assertEquals(Arrays.asList("Search Pets"), names(search));
	}

	@Test(timeout = 5000)
	public void valueWithUnclosedPlaceholderIsSearchedFor() throws Exception {
		CSOSearchScope services = searches.createSearchScope(
				Collections.singletonList((SyneNiaRegistryObjectType) types.getType(SERVICE)));
		// An opening ${ followed by 3000 copies of a 10-character text, 30002 characters with no
		// closing brace; the 5000 ms timeout bounds parameter scanning, and the value is searched
		// for literally and matches nothing.
		String unclosed = "${" + String.join("", Collections.nCopies(3000, "team_name_"));
		assertEquals(Collections.emptyList(), names(search(services,
				condition("ComparisonCondition", team, Operator.Equals, unclosed))));
	}

	@Test
	public void searchWrittenWithoutIndentationLoads() throws Exception {
		CSOSearchScope services = searches.createSearchScope(
				Collections.singletonList((SyneNiaRegistryObjectType) types.getType(SERVICE)));
		CSOSearch sales = search(services, condition("ComparisonCondition", team, Operator.Equals, "Sales"));
		store("/projects/SyneNia/Search/uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/Sales services unindented.xml",
				new CSOSearchWriter().createSearchXML(sales).replaceAll(">\\s+<", "><"));
		assertEquals(Arrays.asList("Search Billing", "Search Orders"), names(searches.loadSearch("Sales services unindented")));
	}

	@Test
	public void reportSearchThroughXQuery() throws Exception {
		// The module goes under /ino:source; its function returns one row per service whose
		// SearchTeam equals the argument, holding the key and first name, ordered by name.
		store("/ino:source/TeamReports.xquery", "module namespace r = 'urn:test:team-reports';\n"
				+ "declare namespace cs = 'http://namespaces.SyneNia.com/Schema/jaxr';\n"
				+ "declare function r:servicesOfTeam($team as xs:string) as element()* {\n"
				+ "  for $s in collection('SyneNia')/cs:service[cs:SearchTeam = $team]\n"
				+ "  let $name := string(($s/cs:name/cs:localString)[1]) order by $name\n"
				+ "  return <row><key>{string($s/cs:key)}</key><name>{$name}</name></row> };\n");
		// Report definition: Expression names the module namespace and function, Params declares
		// the team parameter, ResultAttributes maps key to the row id and name to an attribute.
		store("/projects/SyneNia/Search/uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/Services by team.xml",
				"<Search type='report'><Expression namespace='urn:test:team-reports' name='servicesOfTeam'/>"
				+ "<Params><Param type='xs:string' displayName='Team' isMultiValued='false'>team</Param></Params>"
				+ "<ResultAttributes><Id>key</Id><Attribute type='xs:string'><Name>name</Name>"
				+ "<DisplayName>Name</DisplayName></Attribute></ResultAttributes></Search>");
		CSOSearch report = null;
		// Picks the reporting search named after the stored file; if it is absent, report stays
		// null and the next line throws NullPointerException.
		for (CSOSearch reporting : searches.getReportingSearches()) {
			if ("Services by team".equals(reporting.getName())) {
				report = reporting;
			}
		}
		assertEquals(CSOSearch.SearchType.REPORTING, report.getType());
		// Report parameters are set by bare name, not in ${} form.
		report.setParameter("team", Collections.<Object>singletonList("Sales"));
		List<String> rows = new ArrayList<String>();
		for (Iterator<SyneNiaObject> found = report.execute().iterator(); found.hasNext();) {
			SyneNiaObject row = found.next();
			// Each row exposes name as an attribute and key as its id, so an entry reads Search
			// Billing=billing's id.
			rows.add(row.getAttributeValue("name").iterator().next() + "=" + row.getId());
		}
		assertEquals(Arrays.asList("Search Billing=" + billing.getId(), "Search Orders=" + orders.getId()), rows);

		// a result closed after its first row reads no further
		CSOReportSearchResult result = (CSOReportSearchResult) report.execute();
		result.iterator().next();
		result.close();
		Iterator<SyneNiaObject> again = result.iterator();
		again.next();
		assertFalse(again.hasNext());

		// The validator checks module namespaces over the session's connection: the stored module
		// is found, the unknown namespace is not.
		NamespaceValidator modules = new NamespaceValidator((SyneNiaConnection) session.getConnection());
		assertTrue(modules.validate("urn:test:team-reports"));
		assertFalse(modules.validate("urn:test:no-reports"));
	}

	@Test
	public void dateSearchUnderADefaultLocaleWithAnotherCalendar() throws Exception {
		SyneNiaRegistryObjectType serviceType = (SyneNiaRegistryObjectType) types.getType(SERVICE);
		// Adds an xs:date attribute to the Service type; it is not removed and stays on the type
		// for later tests of the class.
		serviceType.addAttribute(attribute("SearchDue", "Simple", "xs:date"));
		serviceType.save();
		SyneNiaObjectAttribute due = ((SyneNiaRegistryObjectType) types.getType(SERVICE))
				.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}SearchDue");
		Date day = new Date();
		// orders is fetched again so its current stored state is updated and saved.
		SyneNiaRegistryObject dueOrders = (SyneNiaRegistryObject) objects.getObject(orders.getId());
		dueOrders.setAttributeValue(due, Collections.<Object>singletonList(day));
		dueOrders.save();
		Locale locale = Locale.getDefault();
		// Java gives the Thai locale for Thailand a Buddhist calendar, so the date condition is
		// checked under a calendar other than Gregorian.
		Locale.setDefault(new Locale("th", "TH"));
		try {
			assertEquals(Arrays.asList("Search Orders"), names(search(searches.createSearchScope("Assets"),
					condition("ComparisonCondition", due, Operator.On, day))));
		} finally {
			// Restored in finally, so later tests run under the original default even when the
			// assertion fails.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void reportSearchWithParameterLeftUnset() throws Exception {
		// The parameter type xs:string? allows an empty value; with empty($team) the function
		// returns every service that has a SearchTeam.
		store("/ino:source/AnyTeamReports.xquery", "module namespace r = 'urn:test:any-team-reports';\n"
				+ "declare namespace cs = 'http://namespaces.SyneNia.com/Schema/jaxr';\n"
				+ "declare function r:servicesOfAnyTeam($team as xs:string?) as element()* {\n"
				+ "  for $s in collection('SyneNia')/cs:service[cs:SearchTeam][empty($team) or cs:SearchTeam = $team]\n"
				+ "  return <row><key>{string($s/cs:key)}</key></row> };\n");
		store("/projects/SyneNia/Search/uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/Services of any team.xml",
				"<Search type='report'><Expression namespace='urn:test:any-team-reports' name='servicesOfAnyTeam'/>"
				+ "<Params><Param type='xs:string' displayName='Team' isMultiValued='false'>team</Param></Params>"
				+ "<ResultAttributes><Id>key</Id></ResultAttributes></Search>");
		// Executed without any parameter set.
		CSOSearchResult result = searches.loadSearch("Services of any team").execute();
		List<String> ids = new ArrayList<String>();
		for (Iterator<SyneNiaObject> found = result.iterator(); found.hasNext();) {
			ids.add(found.next().getId());
		}
		assertTrue(ids.containsAll(Arrays.asList(orders.getId(), billing.getId())));
		// size must agree with the number of rows the iterator gave.
		assertEquals(ids.size(), result.size());
	}

	@Test
	public void reportSearchParameterWithoutMultiValuedFlagLoads() throws Exception {
		// Like the earlier report definition but without isMultiValued on the parameter; loading
		// alone must still give a reporting search.
		store("/projects/SyneNia/Search/uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/Services of a group.xml",
				"<Search type='report'><Expression namespace='urn:test:team-reports' name='servicesOfTeam'/>"
				+ "<Params><Param type='xs:string' displayName='Team'>team</Param></Params>"
				+ "<ResultAttributes><Id>key</Id></ResultAttributes></Search>");
		assertEquals(CSOSearch.SearchType.REPORTING, searches.loadSearch("Services of a group").getType());
	}

	@Test
	public void searchesThatCannotRunOrBeSavedAreRefused() throws Exception {
		try {
			// An unknown scope name is refused with message id INMCLE0049.
			searches.createSearchScope("No such scope");
			fail("an unknown scope was created");
		} catch (CLLException e) {
			assertEquals("INMCLE0049", e.getMessageObject().getMessageID());
		}
		CSOSearchScope services = searches.createSearchScope(
				Collections.singletonList((SyneNiaRegistryObjectType) types.getType(SERVICE)));
		try {
			// A file condition with an empty value list is refused with INMCLE0089 when run.
			names(search(services, condition("ComparisonCondition", specs, Operator.Equals)));
			fail("a file condition without a file ran");
		} catch (CLLException e) {
			assertEquals("INMCLE0089", e.getMessageObject().getMessageID());
		}
		CSOSearch search = search(services, null);
		try {
			// singletonList(null) gives one null value, refused with INMCLE0133.
			search.setParameter("team", Collections.singletonList(null));
			fail("a parameter took no value");
		} catch (CLLException e) {
			assertEquals("INMCLE0133", e.getMessageObject().getMessageID());
		}
		// A session made without credentials; its saveSearch is refused with INMCLE0092, and it is
		// closed in finally.
		SyneNiaSession guest = service.createSession();
		try {
			search.setName("Guest search");
			guest.getSyneNiaObjectSearchManager().saveSearch(search);
			fail("a guest saved a search");
		} catch (CLLException e) {
			assertEquals("INMCLE0092", e.getMessageObject().getMessageID());
		} finally {
			guest.close();
		}
	}

	@Test
	public void conceptQueryOverLostConnectionFails() throws Exception {
		SyneNiaSession guest = service.createSession();
		// The connection is taken before its session closes; the fetch is then expected to throw a
		// RuntimeException whose cause is a JAXRException.
		Connection lost = guest.getConnection();
		guest.close();
		try {
			ConceptFetcherImpl.getInstance().fetchTopLevelConcepts(lost);
			fail("concepts were fetched over a lost connection");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof JAXRException);
		}
	}

	/** Stores a text file at the path of the repository, as an administrator places it. */
	private static void store(String path, String text) throws Exception {
		// Writes the text as UTF-8 at the path through a WebDAV client on the administrator's
		// connection.
		new WebDavClient(session.getConnection()).createFile(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), path);
	}
}
