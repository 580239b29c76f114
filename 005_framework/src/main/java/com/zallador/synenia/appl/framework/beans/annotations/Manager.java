/*
 * A runtime-retained annotation naming one implementation class. It has no @Target, so it may sit
 * on any declaration.
 */
package com.zallador.synenia.appl.framework.beans.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Manager {
	Class<?> implementation();
}
