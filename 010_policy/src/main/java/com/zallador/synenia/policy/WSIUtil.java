/*
 * Holds fixed in-memory tables keyed by template ids of the form uddi:..., and answers lookups on
 * them. The tables are a set of WSI ids, a map from an id to the ids it depends on, and a map from
 * an id to a short name such as BP2201. A static initializer fills all three once, when the class
 * loads, and no method here adds to them afterwards. checkNonCompatibleWSIAssertionTemplates uses
 * the set to accept a group of templates only if the group is all WSI ids or has none of them.
 * getAsCollection builds the lists for dependency entries that hold several ids.
 */
package com.zallador.synenia.policy;

import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WSIUtil {
    /**
     * Filled by initWSIAssertionsSet and read by isWSIAssertionTemplate and
     * checkNonCompatibleWSIAssertionTemplates. The 64 is only an initial capacity, not a limit on
     * size.
     */
    private static final Set<String> WSI_ASSERTIONIDS = new HashSet<String>(64);

    /**
     * Each key maps to every id it depends on, direct and indirect alike, because
     * getDependentAssertions does a single lookup with no recursion. Ids with no entry here, such
     * as uddi:35ea0301-..., give null rather than an empty collection.
     */
    private static Map<String, Collection<String>> wsiAssertionDependencies = new HashMap<String, Collection<String>>(
	    64);

    /**
     * Id-to-name table read by getWSIActionName and getWSIActionNames. A key missing from it
     * yields null, not an error.
     */
    private static Map<String, String> WSI_ID_NAME_MAP = new HashMap<String, String>(
	    64);

    static {
	// Initialize the set of WSI assertion ids
	initWSIAssertionsSet();

	// Initialize the dependency map for the WSI assertions
	initDependents();

	// Java runs static initializers in source order, so the three fields above are already created
	// when these calls run. None of the three init methods reads another's table, so their order
	// among themselves does not matter.
	initIdNameMapping();
    }

    /**
     * Returns true only when the templates are either all WSI ids or contain no WSI id at all. The
     * first element decides which of the two checks is applied to the rest. The collection must
     * hold at least one element.
     */
    public static final boolean checkNonCompatibleWSIAssertionTemplates(
	    Collection templateIds) {
	Iterator templateIdsIter = templateIds.iterator();
	// On an empty collection this call throws NoSuchElementException, since next() is called
	// without a hasNext() check.
	Object firstTemplateId = templateIdsIter.next();
	// containsAll also covers the first element, which is already known to be in the set. So the
	// result is true only if every element is a WSI id; for example [WSI, non-WSI] gives false.
	if (WSI_ASSERTIONIDS.contains(firstTemplateId)) {
	    // If the first template supplied is a WSI assertion, then the rest
	    // of assertions should also be WSI assertions only.
	    return WSI_ASSERTIONIDS.containsAll(templateIds);
	}

	// The loop counts the remaining elements by size() instead of asking hasNext(), so the
	// collection must not change size while this runs.
	int size = templateIds.size();
	// Starting at 1 accounts for the element already taken by next() above. For a size of 3 the
	// loop reads exactly two more elements.
	int i = 1; // iterator is already at position 1
	while (i < size) {
	    // The first element was not a WSI id, so any later WSI id mixes the two kinds. For example
	    // [non-WSI, WSI] returns false here on the second element.
	    if (WSI_ASSERTIONIDS.contains(templateIdsIter.next())) {
		// If some other template is a WSI assertion, then quit
		// immediately.
		return false;
	    }
	    ++i;
	}

	// Reached only when no element is a WSI id, for example [non-WSI, non-WSI]. A one-element
	// collection whose single id is not WSI also ends here with true.
	return true;
    }

    /**
     * Plain membership test against the set. An unknown id gives false, and so does null, since
     * HashSet accepts null in contains.
     */
    public static final boolean isWSIAssertionTemplate(final String uuid) {
	return WSI_ASSERTIONIDS.contains(uuid);
    }

    /**
     * Returns the collection stored in the map itself, not a copy, so a caller that modifies it
     * changes what later lookups return. Ids without dependencies give null.
     */
    public static Collection<String> getDependentAssertions(
	    final String actionId) {
	return wsiAssertionDependencies.get(actionId);
    }

    /**
     * Only initial entries are added here. Each key is an id string and each value is the short
     * name that getWSIActionName returns for it.
     */
    private static void initIdNameMapping() {
	WSI_ID_NAME_MAP.put("uddi:f0782892-dc3a-41e0-8c7f-f634c43d7cae",
		"BP2201");
	WSI_ID_NAME_MAP.put("uddi:761551cb-3cad-441a-b1d6-b26618f6c1ef",
		"BP2202");
	WSI_ID_NAME_MAP.put("uddi:2341ab0a-8fe9-4fbd-ac80-61f762b3ecaf",
		"BP2700");
	WSI_ID_NAME_MAP.put("uddi:22003f6e-23e2-4d14-8645-bd46c6f806bc",
		"BP2102");
	WSI_ID_NAME_MAP.put("uddi:d814dfc5-e3eb-42b3-9595-44bcd7d875f1",
		"BP2011");
	WSI_ID_NAME_MAP.put("uddi:76ca07a2-0ad8-41ff-90f5-d8fd74e27757",
		"BP2701");
	WSI_ID_NAME_MAP.put("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2",
		"BP2703");
	WSI_ID_NAME_MAP.put("uddi:a60736b4-6a35-406f-bfbc-7bdddbf32ccd",
		"BP2034");
	WSI_ID_NAME_MAP.put("uddi:fd5db74b-6400-4790-b811-ba3d51cc0781",
		"BP2018");
	WSI_ID_NAME_MAP.put("uddi:2f99a1d8-d702-4a0f-8189-23e618f89a66",
		"BP2208");
	WSI_ID_NAME_MAP.put("uddi:1489df68-68db-4d94-b038-0b016c45ea43",
		"BP2010");
	WSI_ID_NAME_MAP.put("uddi:e418bd13-941d-46f6-b9be-0a365137c715",
		"BP2020");
	WSI_ID_NAME_MAP.put("uddi:8fe0f167-22bb-42d8-9960-35262d26e86f",
		"BP2021");
	WSI_ID_NAME_MAP.put("uddi:9a030dad-1468-4765-bed1-d2866e780afe",
		"BP2402");
	WSI_ID_NAME_MAP.put("uddi:086e6750-c24c-480c-a81c-688ad77c0a56",
		"BP2022");
	WSI_ID_NAME_MAP.put("uddi:c18f941d-baa1-4a78-aef0-65e9a37c727e",
		"BP2032");
	WSI_ID_NAME_MAP.put("uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae",
		"BP2404");
	WSI_ID_NAME_MAP.put("uddi:8876a10c-ec4c-4871-92ab-9e0ee7453f87",
		"BP2012");
	WSI_ID_NAME_MAP.put("uddi:0ad08d2b-feb8-4ad2-8b13-03ec0ea7d0ee",
		"BP2406");
	WSI_ID_NAME_MAP.put("uddi:a6b061e8-65fb-4896-9a9f-4096ba86785e",
		"BP2019");
	WSI_ID_NAME_MAP.put("uddi:10579b27-410a-41d8-8ffb-3d4ea5387ca3",
		"BP2013");
	WSI_ID_NAME_MAP.put("uddi:c2f57fb6-7e31-4d77-a10c-1ae98e1a34e8",
		"BP2014");
	WSI_ID_NAME_MAP.put("uddi:37531fc1-b5fb-4cf5-bb63-361d704b66c4",
		"BP2017");
	WSI_ID_NAME_MAP.put("uddi:91cd109e-017c-410e-a0b8-72444fdb1fac",
		"BP2101");
	WSI_ID_NAME_MAP.put("uddi:d88bbd16-c0bc-445e-8d37-0cd99bacb7fe",
		"BP2098");
	WSI_ID_NAME_MAP.put("uddi:fc597d0b-d410-44c1-98b4-8b72784581f3",
		"BP2803");
	WSI_ID_NAME_MAP.put("uddi:43613bd2-81ea-496c-a954-f9246d5c1d07",
		"BP2103");
	WSI_ID_NAME_MAP.put("uddi:5ffcf09f-ac39-4e7d-8f5d-2dedc8d9eca7",
		"BP2104");
	WSI_ID_NAME_MAP.put("uddi:b2e543da-f77d-45e5-9249-5a01b459b2c3",
		"BP2105");
	WSI_ID_NAME_MAP.put("uddi:e33dc071-f9e4-4711-968d-31e0a0edc9ac",
		"BP2416");
	WSI_ID_NAME_MAP.put("uddi:262ffbda-b162-445e-a023-b9a79e45b2f2",
		"BP2417");
	WSI_ID_NAME_MAP.put("uddi:e3c2c452-8f17-4ebc-b359-fe0ec3bdf71d",
		"BP2107");
	WSI_ID_NAME_MAP.put("uddi:739a0c1b-2b29-401f-920d-1d8b08d7d582",
		"BP2108");
	WSI_ID_NAME_MAP.put("uddi:0fbd2254-3e04-40fd-8c5b-5f421396d4a8",
		"BP2110");
	WSI_ID_NAME_MAP.put("uddi:9521ff0d-b155-4245-bcc1-685b51eebf04",
		"BP2111");
	WSI_ID_NAME_MAP.put("uddi:7467a3b0-a7e8-4b5c-93ce-89454b9f6ead",
		"BP2112");
	WSI_ID_NAME_MAP.put("uddi:22c89d99-d5f9-4429-ad94-b626c1634567",
		"BP2113");
	WSI_ID_NAME_MAP.put("uddi:e57eaf72-74e1-40b5-88e0-ad26dcd73ec5",
		"BP2115");
	WSI_ID_NAME_MAP.put("uddi:ef68f989-2d30-4ef7-a171-a7a9a44ee7b8",
		"BP2116");
	WSI_ID_NAME_MAP.put("uddi:2207d043-cf78-4a49-8666-8263e24a2c8e",
		"BP2117");
	WSI_ID_NAME_MAP.put("uddi:54e00b75-c291-4f8a-bd67-7d585ff23219",
		"BP2118");
	WSI_ID_NAME_MAP.put("uddi:9fcec60a-0531-430c-83fe-faa497ce4974",
		"BP2114");
	WSI_ID_NAME_MAP.put("uddi:a7400129-b11e-44ab-a24e-d311ae0e020e",
		"BP2119");
	WSI_ID_NAME_MAP.put("uddi:a3fe33af-4149-415b-985f-5e11ac3b6f63",
		"BP2120");
	WSI_ID_NAME_MAP.put("uddi:1e1f0465-b08a-4f3d-9008-c1ba28a1c1ee",
		"BP2122");
	WSI_ID_NAME_MAP.put("uddi:17daf233-595e-446a-b9b9-33a8b6c6e35e",
		"BP2123");
	WSI_ID_NAME_MAP.put("uddi:379f4acb-a871-4d76-bbbe-d3df7dc71be1",
		"BP4200");
	WSI_ID_NAME_MAP.put("uddi:1b1370fb-51f8-4764-a7f0-f75129953512",
		"BP4201");
	WSI_ID_NAME_MAP.put("uddi:467f0f90-ac89-494b-811a-ae152d945ed6",
		"BP4202");
	WSI_ID_NAME_MAP.put("uddi:63244073-383e-43ac-ae8d-75b8338312e9",
		"SSBP2209");
	WSI_ID_NAME_MAP.put("uddi:42e32e10-b63e-449b-9d8f-828e6d3be64e",
		"SSBP2403");
    }

    /**
     * Returns null for a key that has no entry, including null.
     */
    public static final String getWSIActionName(final String key) {
	return WSI_ID_NAME_MAP.get(key);
    }

    /**
     * Keeps the order and length of keys, and keeps duplicate keys. Unknown keys produce a null
     * element rather than being skipped, so the result lines up index for index with the input;
     * for example [known, unknown] gives [its name, null]. The 64 is only an initial capacity.
     */
    public static final Collection<String> getWSIActionNames(
	    final Collection<String> keys) {
	Collection<String> wsiNames = new ArrayList<String>(64);
	for (String key : keys) {
	    wsiNames.add(WSI_ID_NAME_MAP.get(key));
	}
	return wsiNames;
    }

    /**
     * Single dependencies go through RegistryUtil.getAsCollection(String), and several go through
     * the local getAsCollection(String[]). An entry also repeats the dependencies of the entries
     * it depends on. For example, uddi:8876a10c-... lists uddi:a45aa5b2-... together with that
     * entry's own two ids, uddi:35ea0301-... and uddi:9a030dad-.... So adding a dependency to one
     * id means updating every entry that lists that id.
     */
    private static void initDependents() {
	wsiAssertionDependencies.put("uddi:d814dfc5-e3eb-42b3-9595-44bcd7d875f1",
		RegistryUtil
			.getAsCollection("uddi:22003f6e-23e2-4d14-8645-bd46c6f806bc"));

	wsiAssertionDependencies.put("uddi:a60736b4-6a35-406f-bfbc-7bdddbf32ccd",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:fd5db74b-6400-4790-b811-ba3d51cc0781",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:2f99a1d8-d702-4a0f-8189-23e618f89a66",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:1489df68-68db-4d94-b038-0b016c45ea43",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:8fe0f167-22bb-42d8-9960-35262d26e86f",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:9a030dad-1468-4765-bed1-d2866e780afe",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae",
		getAsCollection(new String[] {"uddi:35ea0301-9c21-4503-a3b6-014f92576dd2",
			"uddi:9a030dad-1468-4765-bed1-d2866e780afe"}));

	wsiAssertionDependencies.put("uddi:8876a10c-ec4c-4871-92ab-9e0ee7453f87",
		getAsCollection(new String[] {"uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae",
			"uddi:35ea0301-9c21-4503-a3b6-014f92576dd2",
			"uddi:9a030dad-1468-4765-bed1-d2866e780afe"}));

	wsiAssertionDependencies.put("uddi:0ad08d2b-feb8-4ad2-8b13-03ec0ea7d0ee",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:a6b061e8-65fb-4896-9a9f-4096ba86785e",
		getAsCollection(new String[] {"uddi:35ea0301-9c21-4503-a3b6-014f92576dd2",
			"uddi:0ad08d2b-feb8-4ad2-8b13-03ec0ea7d0ee"}));

	wsiAssertionDependencies.put("uddi:37531fc1-b5fb-4cf5-bb63-361d704b66c4",
		getAsCollection(new String[] {"uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae",
			"uddi:35ea0301-9c21-4503-a3b6-014f92576dd2",
			"uddi:9a030dad-1468-4765-bed1-d2866e780afe"}));

	wsiAssertionDependencies.put("uddi:91cd109e-017c-410e-a0b8-72444fdb1fac",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:fc597d0b-d410-44c1-98b4-8b72784581f3",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:5ffcf09f-ac39-4e7d-8f5d-2dedc8d9eca7",
		getAsCollection(new String[] {"uddi:91cd109e-017c-410e-a0b8-72444fdb1fac",
			"uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"}));

	// This is the longest chain. The list has five ids because it folds in the lists of
	// uddi:37531fc1-... (three ids) and uddi:0ad08d2b-... (one id), and their ids overlap.
	wsiAssertionDependencies.put("uddi:2207d043-cf78-4a49-8666-8263e24a2c8e",
		getAsCollection(new String[] {"uddi:37531fc1-b5fb-4cf5-bb63-361d704b66c4",
			"uddi:0ad08d2b-feb8-4ad2-8b13-03ec0ea7d0ee",
			"uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae",
			"uddi:9a030dad-1468-4765-bed1-d2866e780afe",
			"uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"}));

	wsiAssertionDependencies.put("uddi:9fcec60a-0531-430c-83fe-faa497ce4974",
		RegistryUtil
			.getAsCollection("uddi:54e00b75-c291-4f8a-bd67-7d585ff23219"));

	wsiAssertionDependencies.put("uddi:a7400129-b11e-44ab-a24e-d311ae0e020e",
		getAsCollection(new String[] {"uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae",
			"uddi:35ea0301-9c21-4503-a3b6-014f92576dd2",
			"uddi:9a030dad-1468-4765-bed1-d2866e780afe"}));

	// The list repeats uddi:22003f6e-..., which uddi:d814dfc5-... already maps to above. It does
	// so because lookups are not followed transitively.
	wsiAssertionDependencies.put("uddi:467f0f90-ac89-494b-811a-ae152d945ed6",
		getAsCollection(new String[] {"uddi:761551cb-3cad-441a-b1d6-b26618f6c1ef",
			"uddi:d814dfc5-e3eb-42b3-9595-44bcd7d875f1",
			"uddi:22003f6e-23e2-4d14-8645-bd46c6f806bc"}));

	wsiAssertionDependencies.put("uddi:63244073-383e-43ac-ae8d-75b8338312e9",
		RegistryUtil
			.getAsCollection("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"));

	wsiAssertionDependencies.put("uddi:42e32e10-b63e-449b-9d8f-828e6d3be64e",
		getAsCollection(new String[] {"uddi:9a030dad-1468-4765-bed1-d2866e780afe",
			"uddi:35ea0301-9c21-4503-a3b6-014f92576dd2"}));

    }

    /**
     * Copies the array elements in order into a new ArrayList that the caller owns. When
     * RegistryUtil.isEmpty reports the array empty, the caller instead gets
     * Collections.emptyList(), which is immutable, so adding to the result fails in that case.
     */
    public static Collection<String> getAsCollection(String[] values) {
	if (RegistryUtil.isEmpty(values)) {
	    return Collections.emptyList();
	}

	// The capacity is twice the length, so two ids give a list of two elements with room for four.
	Collection<String> valuesList = new ArrayList<String>(values.length * 2);
	for (String string : values) {
	    valuesList.add(string);
	}
	return valuesList;
    }

    /**
     * These ids make up the set that the checks above treat as WSI. An id entered in
     * WSI_ID_NAME_MAP but not here would be named by getWSIActionName yet still count as non-WSI
     * in isWSIAssertionTemplate.
     */
    private static void initWSIAssertionsSet() {
	WSI_ASSERTIONIDS.add("uddi:f0782892-dc3a-41e0-8c7f-f634c43d7cae");
	WSI_ASSERTIONIDS.add("uddi:761551cb-3cad-441a-b1d6-b26618f6c1ef");
	WSI_ASSERTIONIDS.add("uddi:2341ab0a-8fe9-4fbd-ac80-61f762b3ecaf");
	WSI_ASSERTIONIDS.add("uddi:22003f6e-23e2-4d14-8645-bd46c6f806bc");
	WSI_ASSERTIONIDS.add("uddi:d814dfc5-e3eb-42b3-9595-44bcd7d875f1");
	WSI_ASSERTIONIDS.add("uddi:76ca07a2-0ad8-41ff-90f5-d8fd74e27757");
	WSI_ASSERTIONIDS.add("uddi:35ea0301-9c21-4503-a3b6-014f92576dd2");
	WSI_ASSERTIONIDS.add("uddi:a60736b4-6a35-406f-bfbc-7bdddbf32ccd");
	WSI_ASSERTIONIDS.add("uddi:fd5db74b-6400-4790-b811-ba3d51cc0781");
	WSI_ASSERTIONIDS.add("uddi:2f99a1d8-d702-4a0f-8189-23e618f89a66");
	WSI_ASSERTIONIDS.add("uddi:1489df68-68db-4d94-b038-0b016c45ea43");
	WSI_ASSERTIONIDS.add("uddi:e418bd13-941d-46f6-b9be-0a365137c715");
	WSI_ASSERTIONIDS.add("uddi:8fe0f167-22bb-42d8-9960-35262d26e86f");
	WSI_ASSERTIONIDS.add("uddi:9a030dad-1468-4765-bed1-d2866e780afe");
	WSI_ASSERTIONIDS.add("uddi:086e6750-c24c-480c-a81c-688ad77c0a56");
	WSI_ASSERTIONIDS.add("uddi:c18f941d-baa1-4a78-aef0-65e9a37c727e");
	WSI_ASSERTIONIDS.add("uddi:a45aa5b2-e985-4d9f-af1b-91d35626faae");
	WSI_ASSERTIONIDS.add("uddi:8876a10c-ec4c-4871-92ab-9e0ee7453f87");
	WSI_ASSERTIONIDS.add("uddi:0ad08d2b-feb8-4ad2-8b13-03ec0ea7d0ee");
	WSI_ASSERTIONIDS.add("uddi:a6b061e8-65fb-4896-9a9f-4096ba86785e");
	WSI_ASSERTIONIDS.add("uddi:10579b27-410a-41d8-8ffb-3d4ea5387ca3");
	WSI_ASSERTIONIDS.add("uddi:c2f57fb6-7e31-4d77-a10c-1ae98e1a34e8");
	WSI_ASSERTIONIDS.add("uddi:37531fc1-b5fb-4cf5-bb63-361d704b66c4");
	WSI_ASSERTIONIDS.add("uddi:91cd109e-017c-410e-a0b8-72444fdb1fac");
	WSI_ASSERTIONIDS.add("uddi:d88bbd16-c0bc-445e-8d37-0cd99bacb7fe");
	WSI_ASSERTIONIDS.add("uddi:fc597d0b-d410-44c1-98b4-8b72784581f3");
	WSI_ASSERTIONIDS.add("uddi:43613bd2-81ea-496c-a954-f9246d5c1d07");
	WSI_ASSERTIONIDS.add("uddi:5ffcf09f-ac39-4e7d-8f5d-2dedc8d9eca7");
	WSI_ASSERTIONIDS.add("uddi:b2e543da-f77d-45e5-9249-5a01b459b2c3");
	WSI_ASSERTIONIDS.add("uddi:e33dc071-f9e4-4711-968d-31e0a0edc9ac");
	WSI_ASSERTIONIDS.add("uddi:262ffbda-b162-445e-a023-b9a79e45b2f2");
	WSI_ASSERTIONIDS.add("uddi:e3c2c452-8f17-4ebc-b359-fe0ec3bdf71d");
	WSI_ASSERTIONIDS.add("uddi:739a0c1b-2b29-401f-920d-1d8b08d7d582");
	WSI_ASSERTIONIDS.add("uddi:0fbd2254-3e04-40fd-8c5b-5f421396d4a8");
	WSI_ASSERTIONIDS.add("uddi:9521ff0d-b155-4245-bcc1-685b51eebf04");
	WSI_ASSERTIONIDS.add("uddi:7467a3b0-a7e8-4b5c-93ce-89454b9f6ead");
	WSI_ASSERTIONIDS.add("uddi:22c89d99-d5f9-4429-ad94-b626c1634567");
	WSI_ASSERTIONIDS.add("uddi:e57eaf72-74e1-40b5-88e0-ad26dcd73ec5");
	WSI_ASSERTIONIDS.add("uddi:ef68f989-2d30-4ef7-a171-a7a9a44ee7b8");
	WSI_ASSERTIONIDS.add("uddi:2207d043-cf78-4a49-8666-8263e24a2c8e");
	WSI_ASSERTIONIDS.add("uddi:54e00b75-c291-4f8a-bd67-7d585ff23219");
	WSI_ASSERTIONIDS.add("uddi:9fcec60a-0531-430c-83fe-faa497ce4974");
	WSI_ASSERTIONIDS.add("uddi:a7400129-b11e-44ab-a24e-d311ae0e020e");
	WSI_ASSERTIONIDS.add("uddi:a3fe33af-4149-415b-985f-5e11ac3b6f63");
	WSI_ASSERTIONIDS.add("uddi:1e1f0465-b08a-4f3d-9008-c1ba28a1c1ee");
	WSI_ASSERTIONIDS.add("uddi:17daf233-595e-446a-b9b9-33a8b6c6e35e");
	WSI_ASSERTIONIDS.add("uddi:379f4acb-a871-4d76-bbbe-d3df7dc71be1");
	WSI_ASSERTIONIDS.add("uddi:1b1370fb-51f8-4764-a7f0-f75129953512");
	WSI_ASSERTIONIDS.add("uddi:467f0f90-ac89-494b-811a-ae152d945ed6");
	WSI_ASSERTIONIDS.add("uddi:63244073-383e-43ac-ae8d-75b8338312e9");
	WSI_ASSERTIONIDS.add("uddi:42e32e10-b63e-449b-9d8f-828e6d3be64e");
    }
}
