package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 * CSOSortSpecifiers specify an attribute that is used for sorting the result of
 * a search.
 * 
 * 
 */
public interface CSOSortSpecifier {

	/**
	 * Returns the attribute on which the sorting will take place. Note, that
	 * this attribute has the want-Order flag set and specifies the sort
	 * priority and the sort direction.
	 * 
	 * @return The attribute sorting will take place.
	 */
	public SyneNiaObjectAttribute getSortAttribute();

	/**
	 * Sets the attribute on which to sort. The attribute must have the
	 * want-Order flag set.
	 * 
	 * @param sortAttribute
	 *            The attribute to sort by.
	 */
	public void setSortAttribute(SyneNiaObjectAttribute sortAttribute);

	/**
	 * Returns the direction in which to sort. Possible values are
	 * SORT_ASCENDING and SORT_DESCENDING.
	 * 
	 * @return he direction in which to sort.
	 */
	public Direction getSortDirection();

	/**
	 * Sets the sort direction of the sort specifier.
	 * 
	 * @param direction
	 *            The direction to sort by.
	 */
	public void setSortDirection(Direction direction);

	/**
	 * A list of supported sort directions.
	 */
	public enum Direction {
		SORT_ASCENDING("Ascending"), SORT_DESCENDING("Descending");

		private String direction = "";

		private Direction(String directionChoice) {
			direction = directionChoice;
		}

		public String getDirection() {
			return direction;
		}

		private static Map<String, Direction> directionMap = new HashMap<String, CSOSortSpecifier.Direction>();

		/**
		 * Keys come from toString(), which is the constant name, not the display string.
		 * lookup("SORT_DESCENDING") returns SORT_DESCENDING, while lookup("Descending") and a null
		 * argument return null.
		 */
		public static synchronized Direction lookup(String arg) {
			// Filled on the first call only; after that the map holds both constants and is never
			// refilled.
			if (directionMap.isEmpty()) {
				for (Direction direction : Direction.values()) {
					directionMap.put(direction.toString(), direction);
				}
			}

			return directionMap.get(arg);
		}
	}

}
