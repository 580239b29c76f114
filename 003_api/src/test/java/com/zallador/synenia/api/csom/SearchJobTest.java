package com.zallador.synenia.api.csom;

import static org.junit.Assert.assertEquals;

import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * L3: searches through the session's search and condition managers over assets the test saves.
 */
public class SearchJobTest extends AssetTestBase {

	private static CSOSearchManager searches;
	private static SyneNiaRegistryObject orders;
	private static SyneNiaRegistryObject billing;
	private static SyneNiaRegistryObject pets;

	@BeforeClass
	public static void saveAssets() throws Exception {
		open("Search");
		searches = session.getSyneNiaObjectSearchManager();
		orders = create(SERVICE, "Search Orders", "Sales", europe);
		attach(orders, "orders-spec.txt", "spec");
		billing = create(SERVICE, "Search Billing", "Sales", asia);
		billing.setAttributeValue(uses, Collections.<Object>singletonList(orders));
		billing.save();
		pets = create(REST_SERVICE, "Search Pets", "Zoo", europe);
	}

	/** Names of what the search finds, in the order found. */
	private static List<String> names(CSOSearch search) throws Exception {
		List<String> names = new ArrayList<String>();
		CSOSearchResult result = search.execute();
		for (Iterator<SyneNiaObject> found = result.iterator(); found.hasNext();) {
			names.add(((SyneNiaRegistryObject) found.next()).getName());
		}
		return names;
	}

	private static CSOSearchCondition condition(String kind, SyneNiaObjectAttribute attribute, Operator operator,
			Object... values) throws Exception {
		CSOSearchCondition condition = searches.getSearchConditionManager().createCondition(kind);
		if (attribute != null) {
			condition.setAttribute(attribute);
			condition.setOperator(operator);
		}
		condition.setValues(Arrays.asList(values));
		return condition;
	}

	/** A search of the scope for this test's assets (those of its taxonomy) and the condition. */
	private static CSOSearch search(CSOSearchScope scope, CSOSearchCondition condition) throws Exception {
		CSOSearch search = searches.createSearch();
		search.setSearchScope(scope);
		List<CSOSearchCondition> conditions = new ArrayList<CSOSearchCondition>();
		conditions.add(condition("ClassificationCondition", null, null, europe, asia));
		if (condition != null) {
			conditions.add(condition);
		}
		search.setConditions(conditions);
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

		assertEquals(Arrays.asList("Search Billing", "Search Orders", "Search Pets"), names(search(everything, null)));
		assertEquals(Arrays.asList("Search Billing", "Search Orders", "Search Pets"), names(search(assets, null)));
		assertEquals(Arrays.asList("Search Pets"), names(search(rest, null)));
		assertEquals(Arrays.asList("Search Orders"), names(search(services, condition("KeywordConditon", null, null, "Orders"))));
		assertEquals(Arrays.asList("Search Pets"), names(search(assets,
				condition("ComparisonCondition", assets.getAttribute(NAME).iterator().next(), Operator.Equals, "Search Pets"))));
		assertEquals(Arrays.asList("Search Billing", "Search Orders"), names(search(services,
				condition("ComparisonCondition", team, Operator.Equals, "Sales"))));
		assertEquals(Arrays.asList("Search Orders", "Search Pets"), names(search(assets,
				condition("ClassificationCondition", null, null, europe))));
		assertEquals(Arrays.asList("Search Billing"), names(search(services,
				condition("ComparisonCondition", uses, Operator.Equals, orders))));
		Object spec = orders.getAttributeValue(specs).iterator().next();
		assertEquals(Arrays.asList("Search Orders"), names(search(services,
				condition("ComparisonCondition", specs, Operator.Equals, spec))));

		CSOSearch descending = search(everything, null);
		descending.getSortSpecifier().get(0).setSortDirection(CSOSortSpecifier.Direction.SORT_DESCENDING);
		assertEquals(Arrays.asList("Search Pets", "Search Orders", "Search Billing"), names(descending));
	}
}
