package com.zallador.synenia.appl.framework.mapping;

/**
 * The AssociationMappedToTarget property.
 *
 */
public class AssociationMappedToTarget extends Association {

}
