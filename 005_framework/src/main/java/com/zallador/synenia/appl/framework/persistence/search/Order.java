/*
 * Describes one sort key for a search and turns it into a path for the query's order-by clause.
 * asc and desc fix the direction, and the caller must set the mapped Property, because
 * getOrderQueryString works from it and not from propertyName. The path depends on the kind of
 * property: nested properties are walked down to their last link, relations sort by the related
 * object's internationalized name, and other properties use their own path. Any step whose getter
 * returns a collection gets the first-entry index appended.
 */
package com.zallador.synenia.appl.framework.persistence.search;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.mapping.NestedProperty;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectProperty;
import com.zallador.synenia.appl.framework.mapping.Relation;
import com.zallador.synenia.appl.framework.persistence.search.impl.QueryPathGenerator;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

/**
 * This class defines a sort order on one of the input property on which the
 * search result can be sorted.
 * 
 */
public final class Order {

	private static final String NAME = "name";
	/**
	 * Appended to a path by handleCollection, so a path p becomes p[1] and a multi-valued property
	 * contributes its first entry to the sort.
	 */
	private static final String INDEX = "[1]";

	private String propertyName;
	private boolean descending;

	private Property property;

	public Property getProperty() {
		return property;
	}

	public void setProperty(Property property) {
		this.property = property;
	}

	private Order(String propertyName, boolean ascending) {
		this.propertyName = propertyName;
		this.descending = ascending;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public boolean isDescending() {
		return descending;
	}

	/**
	 * Passes false, so isDescending returns false for this order; desc passes true.
	 */
	public static Order asc(String propertyName) {
		return new Order(propertyName, false);
	}

	public static Order desc(String propertyName) {
		return new Order(propertyName, true);
	}

	public String getOrderQueryString(SearchQuery searchQuery)
			throws CSAppFrameworkException {
		Property property = getProperty();
		String path = null;
		if (property instanceof NestedProperty) {
			path = handleNestedProperty(searchQuery, property);
		} else if (property instanceof Relation) {
			path = handleRelationProperty(searchQuery, property);
		} else {
			path = handleSimpleProperty(searchQuery, property);
		}
		return path;
	}

	private String handleNestedProperty(SearchQuery searchQuery,
			Property property) throws CSAppFrameworkException {
		NestedProperty nestedProperty = (NestedProperty) property;
		// Loops while a further link exists, so afterwards nestedProperty is the last link of the
		// chain, and its real property chooses relation or simple handling.
		while (nestedProperty.getNestedProperty() != null) {
			String path = QueryPathGenerator.getReferencedObjectPath(
					nestedProperty.getRealProperty(), searchQuery);
			path = handleCollection(path, nestedProperty.getRealProperty());
			nestedProperty = nestedProperty.getNestedProperty();
		}
		Property lastProperty = nestedProperty.getRealProperty();
		String path;
		if (lastProperty instanceof Relation) {
			path = handleRelationProperty(searchQuery, lastProperty);
		} else {
			path = handleSimpleProperty(searchQuery, lastProperty);
		}

		return path;

	}

	private String handleCollection(String path, Property property) {
		Class<?> type = property.getGetter().getReturnType();
		if (CollectionUtils.isCollection(type)) {
			path = path + INDEX;
		}
		return path;
	}

	private String handleSimpleProperty(SearchQuery searchQuery,
			Property lastProperty) throws CSAppFrameworkException {
		String path = QueryPathGenerator.getReferencedObjectPath(lastProperty,
				searchQuery);
		path = handleCollection(path, lastProperty);
		return path;
	}

	/**
	 * Builds a RegistryObjectProperty named name and marked internationalized, and takes its
	 * referenced path from the search query, so the sort value is a name rather than the relation
	 * itself.
	 */
	private String handleRelationProperty(SearchQuery searchQuery,
			Property lastProperty) throws CSAppFrameworkException {
		String path = handleSimpleProperty(searchQuery, lastProperty);
		RegistryObjectProperty rop = new RegistryObjectProperty();
		rop.setInternationalized(true);
		rop.setName(NAME);
		path = QueryPathGenerator.getReferencedObjectPath(rop, searchQuery);
		path = handleCollection(path, lastProperty);
		return path;
	}

}
