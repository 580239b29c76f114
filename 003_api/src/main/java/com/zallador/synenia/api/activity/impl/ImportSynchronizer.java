/*
 * Hands results from the import worker thread to the action that polls it: the worker writes the
 * objects to save, the type names and any failure, then sets the processed flag. The polling side
 * reads the flag first and the other fields only once it is true.
 */
package com.zallador.synenia.api.activity.impl;

import com.synenia.importexport.ImportOperation;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.infomodel.RegistryObject;

public class ImportSynchronizer {
	
	/**
	 * Volatile, and written last by the worker, so a reader that sees true also sees the fields
	 * written before it, under the Java memory model.
	 */
	private volatile boolean isImportProcessed = false;
	private int processedObjectsCount;
	private ImportOperation importOperation;
	private Throwable procThreadException;
	private Collection<RegistryObject> importedObjectsToSave;
	private Collection<String> importedObjectTypeNames;
	
	public ImportSynchronizer(ImportOperation importOperation) {
		this.importOperation = importOperation;
	}
	
	public boolean isImportProcessed() {
		return isImportProcessed;
	}
	
	public void setImportProcessed(boolean isImportProcessed) {
		this.isImportProcessed = isImportProcessed;
	}
	
	public ImportOperation getImportOperation() {
		return importOperation;
	}
	
	public Throwable getProcThreadException() {
		return procThreadException;
	}
	
	public void setProcThreadException(Throwable procThreadException) {
		this.procThreadException = procThreadException;
	}
	
	public int getProcessedObjectsCount() {
		return processedObjectsCount;
	}
	
	public void setProcessedObjectsCount(int processedObjectsCount) {
		this.processedObjectsCount = processedObjectsCount;
	}

	public Collection<RegistryObject> getImportedObjectsToSave() {
		return importedObjectsToSave;
	}

	public void setImportedObjectsToSave(Collection<RegistryObject> importedObectsToSave) {
		this.importedObjectsToSave = importedObectsToSave;
	}	
	
	public Collection<String> getImportedObjectTypeNames() {
		// A null value, left when the import failed or set no names, is returned as a new empty
		// list so callers can loop without a null check.
		return importedObjectTypeNames == null ? new ArrayList<String>() : this.importedObjectTypeNames;
	}

	public void setImportedObjectTypeNames(Collection<String> importedObjectTypeNames) {
		this.importedObjectTypeNames = importedObjectTypeNames;
	}
	
}
