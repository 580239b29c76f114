package com.zallador.synenia.appl.framework.mapping;

/**
 * The ClassificationMappedToClassification class.
 *
 */
public class ClassificationMappedToClassification extends Classification {

    
}
