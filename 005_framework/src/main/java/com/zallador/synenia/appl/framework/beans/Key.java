/*
 * A serializable identifier whose string form getId returns.
 */
package com.zallador.synenia.appl.framework.beans;

import java.io.Serializable;

public interface Key
	extends Serializable {

	String getId();

}
