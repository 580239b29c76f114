/*
 * Names the XML elements of a saved search. lookup maps an element name to its constant and builds
 * the map from the constant names on its first call.
 */
package com.zallador.synenia.api.csom.search.persistence;

import java.util.HashMap;
import java.util.Map;

public enum Tag {
	Search, Conditions, Condition, Attribute, Operator, Values, Id, Name, DisplayName, Link, Value, Scope, Scopes, ObjectType, ObjectId, SortSpecifiers, SortSpecifier, Direction, ResultAttributes, ResultAttribute, MatchSpecifier, PrologExtension, Predicate, Expression, Params, Param;
	private static Map<String, Tag> tagsMap = new HashMap<String, Tag>();

	public static synchronized Tag lookup(String tag) {
		// The map is filled under the class lock on first use; a name that matches no constant
		// returns null.
		if (Tag.tagsMap.isEmpty()) {
			for (final Tag argument : Tag.values()) {
				Tag.tagsMap.put(argument.toString(), argument);
			}
		}
		return Tag.tagsMap.get(tag);
	}

	public String getName() {
		return this.toString();
	}
}
