/*
 * Hands data between the export action thread and the worker running the ExportOperation. The
 * action stores the operation and the worker stores any failure. The processed flag is set on
 * success, failure and cancel alike, so waiters must read the stored exception to tell the
 * outcomes apart.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.importexport.ExportOperation;

public class ExportSynchronizer {
	private boolean isExportProcessed;
	private ExportOperation exportOperation;
	private Throwable procThreadException;

	public ExportSynchronizer() {
		isExportProcessed = false;
	}

	public boolean isExportProcessed() {
		return isExportProcessed;
	}

	public void setExportProcessed(boolean isExportProcessed) {
		this.isExportProcessed = isExportProcessed;
	}

	public Throwable getProcThreadException() {
		return procThreadException;
	}

	public void setProcThreadException(Throwable procThreadException) {
		this.procThreadException = procThreadException;
	}

	public ExportOperation getExportOperation() {
		return exportOperation;
	}

	public void setExportOperation(ExportOperation exportOperation) {
		this.exportOperation = exportOperation;
	}

	public void notifyExportAction() {
		// Setting the flag under the monitor the waiter holds while rechecking keeps a wake-up
		// from being lost.
		synchronized (this) {
			this.setExportProcessed(true);
			this.notifyAll();
		}
	}
}
