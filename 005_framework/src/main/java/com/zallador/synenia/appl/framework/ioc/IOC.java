package com.zallador.synenia.appl.framework.ioc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 
 * Decorator class, for ioc enabled fields
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IOC {
	/**
	 * Key passed to the provider's getValue; an empty id fails when the class is first scanned.
	 */
	String id();
}
