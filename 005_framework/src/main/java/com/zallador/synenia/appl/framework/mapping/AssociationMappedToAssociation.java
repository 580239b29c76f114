package com.zallador.synenia.appl.framework.mapping;

/**
 * The AssociationMappedToAssociation property.
 */
public class AssociationMappedToAssociation extends Association {

}
