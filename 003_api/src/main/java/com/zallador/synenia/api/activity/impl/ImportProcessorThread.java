/*
 * Runs the import on a worker thread and reports back through the ImportSynchronizer: on success
 * it stores the objects held for saving and the imported type names, on an ExportException it
 * stores the exception, and in every case it then sets the processed flag.
 */
package com.zallador.synenia.api.activity.impl;

import com.synenia.importexport.ImportOperation;
import com.synenia.jaxr.importexport.ExportException;

import org.apache.log4j.Logger;

public class ImportProcessorThread implements Runnable {
	
	private static final Logger LOGGER = Logger.getLogger(ImportProcessorThread.class);

	private ImportSynchronizer synchronizer;
		
	public ImportProcessorThread(ImportSynchronizer synchronizer) {
		this.synchronizer = synchronizer;
	}

	public void run() {
		ImportOperation importOperation = this.synchronizer.getImportOperation();
		try {
			importOperation.execute();
			this.synchronizer.setImportedObjectsToSave(importOperation.getImportedObjectsToSave());
			this.synchronizer.setImportedObjectTypeNames(importOperation.getImportedObjectTypeNames());
		} catch (ExportException e) {
			LOGGER.error("Exception while importing archive ", e);
			this.synchronizer.setProcThreadException(e);
		} finally {
			// Set in finally so that pollers stop waiting even when the import fails; only
			// ExportException is recorded, so another failure ends the run with no stored
			// exception or results.
			this.synchronizer.setImportProcessed(true);
		}
	}
	
}
