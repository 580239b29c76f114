package com.zallador.synenia.api.importer;

/**
 * Represents the various states of the importer service.
 */
public enum SyneNiaImporterStatus
{	
	/**
	 * ordinal() and compareTo follow declaration order, so reordering changes them.
	 */
	INITIALIZED_FOR_IMPORT,
	PARSING, 
	IMPORT_READY,
	MISSING_REFERENCE,
	INVALID_FILE,
	IMPORTED_SUCCESSFULLY,
	PERMISSION_DENIED;
}
