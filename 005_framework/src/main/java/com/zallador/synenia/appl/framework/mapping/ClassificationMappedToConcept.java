package com.zallador.synenia.appl.framework.mapping;

/**
 * The classification property.
 *
 * @see Classification
 */
public class ClassificationMappedToConcept extends Classification {

    
}
