/*
 * Result states returned by the status getters of both archive-import interfaces.
 */
package com.zallador.synenia.api.activity;

public enum ImportArchiveStatus {
	SUCCESS,
	WARNING,
	FAILURE,
	INPROGRESS;
}
