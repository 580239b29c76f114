/*
 * Adds revision status and a checkpoint name to the registry bean contract.
 */
package com.zallador.synenia.appl.framework.beans;

public interface RevisionBean
	extends RegistryBean {

	boolean isRevision();

	String getCheckpointName();

}
