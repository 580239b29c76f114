package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;

/**
 * This is an implementation of the CSOSortSpecifier interface which holds the information related
 * to the sorting parameters on which the search result set is going be sorted.
 */

public final class CSOSortSpecifierImpl implements CSOSortSpecifier{

    /**
     * Defaults are no attribute and ascending order. The constructors overwrite these only with
     * non-null values.
     */
    private SyneNiaObjectAttribute attribute = null;
    private Direction direction = Direction.SORT_ASCENDING;

    /**
     * Parameterized constructor taking in the SyneNiaObjectAttribute which specifies the sort
     * attribute. A default SORT_ASCENDING is set as the default sort direction.
     */
    CSOSortSpecifierImpl(SyneNiaObjectAttribute syneNiaObjectAttribute) {
        initializeSortSpecifier(syneNiaObjectAttribute);
    }

    /**
     * Parameterized constructor taking in the SyneNiaObjectAttribute which specifies the sort
     * attribute and the sort direction. The sort directions can be one of SORT_ASCENDING or SORT_DESCENDING.
     * For the CSOSortSpecifier to be valid, both the sort attribute and the direction are needed.
     */
    CSOSortSpecifierImpl(SyneNiaObjectAttribute syneNiaObjectAttribute,
            Direction sortDirection) {
        initializeSortSpecifier(syneNiaObjectAttribute, sortDirection);
    }

    private void initializeSortSpecifier(SyneNiaObjectAttribute syneNiaObjectAttribute) {
        // A null direction keeps the default SORT_ASCENDING.
        initializeSortSpecifier(syneNiaObjectAttribute, null);
    }

    private void initializeSortSpecifier(SyneNiaObjectAttribute syneNiaObjectAttribute,
            Direction sortDirection) {
        if (syneNiaObjectAttribute != null) {
            attribute = syneNiaObjectAttribute;
        }
        if (sortDirection != null) {
            direction = sortDirection;
                    }
                }

    /**
     * Returns the attribute based on which the result set is going to be sorted upon
     * @return SyneNiaObjectAttribute
     */
    @Override
    public SyneNiaObjectAttribute getSortAttribute() {
        return attribute;
    }


    /**
     * Helper method which allows an override of the SyneNiaObjectAttribute which specifies the
     * sort attribute.
     *
     * @param syneNiaObjectAttribute
     *            - The sort attribute that needs to be set.
     */
    public void setSortAttribute(SyneNiaObjectAttribute syneNiaObjectAttribute) {
            // Unlike the constructors, the setters accept null and overwrite the current value.
            attribute = syneNiaObjectAttribute;
        }


    /**
     * Returns the sort direction of the search results
     * @return Direction
     */
    @Override
    public Direction getSortDirection() {
        return direction;
    }

    /**
     * Helper method which allows an override of the sort direction.
     *
     * @param sortDirection
     *            - The sort direction that needs to be set.
     */
    public void setSortDirection(Direction sortDirection) {
        direction = sortDirection;
             }

    /**
     * Overrides the equals method from object class
     *
     * @param otherObj
     *            instance that needs to be compared for equality.
     * @return boolean indicating it equality or not.
     */
    @Override
    public boolean equals(Object otherObj) {
        // Only CSOSortSpecifierImpl instances can be equal. Other CSOSortSpecifier implementations
        // never are.
        if (!(otherObj instanceof CSOSortSpecifierImpl)) {
            return false;
         }
         if (otherObj == this) {
            return true;
         }
         CSOSortSpecifierImpl newObj = (CSOSortSpecifierImpl) otherObj;
        boolean isAttributeEqual = (getSortAttribute() == null ? newObj.getSortAttribute() == null
                : getSortAttribute().equals(newObj.getSortAttribute()));

        // Directions are compared by their string form. If only the other direction is null, the
        // result is false.
        boolean isDirectionEqual = (getSortDirection() == null ? newObj.getSortDirection() == null
                : newObj.getSortDirection() != null
                        && getSortDirection().toString().equals(newObj.getSortDirection().toString()));

         return (isDirectionEqual && isAttributeEqual);

      }


    /**
     * Return the hash code for this object
     */
    @Override
    public int hashCode() {
       int result = 417;
        // The hash depends only on which fields are non-null, so equal specifiers share a hash.
        // Every fully set specifier hashes to 419.
        result += (getSortAttribute() == null ? 0 : 1) + (getSortDirection() == null ? 0 : 1);
        return result;
    }
}
