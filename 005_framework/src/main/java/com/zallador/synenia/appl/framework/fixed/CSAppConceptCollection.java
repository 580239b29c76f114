package com.zallador.synenia.appl.framework.fixed;

/**
 * Marker interface for concept-like collections in the fixed SyneNia registry
 */
public interface CSAppConceptCollection
{
   
}
