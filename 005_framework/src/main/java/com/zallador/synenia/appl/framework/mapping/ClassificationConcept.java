package com.zallador.synenia.appl.framework.mapping;

/**
 * The ClassificationConcept property.
 *
 */
public class ClassificationConcept extends BaseProperty {

    
}
