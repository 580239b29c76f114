package com.zallador.synenia.appl.framework.persistence;

/**
 * SIMPLE skips dirty checking, so only BACKED beans report modifications.
 */
public enum BeanMode
{
  /**
   * Default mode for simple, non dirty checking beans. Just a simple mapping
   * between RO and RB. Simple mode is suitable for performance sensitive
   * background processes working in bulk load / update amounts and without
   * connection to the frontend.
   */
  SIMPLE,
  /**
   * Default mode for all beans used in frontend scenarios.
   */
  BACKED;
}
