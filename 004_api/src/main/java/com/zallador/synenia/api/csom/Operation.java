package com.zallador.synenia.api.csom;

/**
 * The Operation interface represents the Policy Action that can be
 * applied to SyneNia Objects.
 */

public interface Operation extends SyneNiaRegistryObject{
}
