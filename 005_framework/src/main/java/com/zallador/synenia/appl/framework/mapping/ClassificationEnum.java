package com.zallador.synenia.appl.framework.mapping;

/**
 * The ClassificationEnum property. This is like a ClassificationMappedToConcept.
 * 
 */
public class ClassificationEnum extends ClassificationMappedToConcept {

    
}
