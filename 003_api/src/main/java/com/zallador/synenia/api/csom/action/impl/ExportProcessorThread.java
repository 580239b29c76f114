package com.zallador.synenia.api.csom.action.impl;

import com.synenia.importexport.ExportOperation;
import com.zallador.synenia.api.common.exception.CLLException;

import org.apache.log4j.Logger;

/**
 *
 * This is a thread which will execute the exportOperation.execute() in which
 * the user selected SyneNia objects are exported, and which notifies the
 * waiting export action when done or failed.
 */
public class ExportProcessorThread implements Runnable {
	private static final Logger LOGGER = Logger
			.getLogger(ExportProcessorThread.class);
	ExportSynchronizer synchronizer = null;

	public ExportProcessorThread(ExportSynchronizer synchronizer) {
		this.synchronizer = synchronizer;
	}

	@Override
	public void run() {
		try {
			ExportOperation exportOperation = this.synchronizer
					.getExportOperation();
			exportOperation.execute();
			LOGGER.info("Executed the ExportOperation");
			this.synchronizer.setExportProcessed(true);
			this.synchronizer.notifyExportAction();
		} catch (CLLException e) {
			handleException(e);
		} catch (Exception e) {
			handleException(e);
		}
	}

	private void handleException(Throwable procThreadException) {
		LOGGER.error("handleException arised by ExportOperation");
		// The exception is stored before notifying, so the woken action sees it when it checks.
		this.synchronizer.setProcThreadException(procThreadException);
		this.synchronizer.notifyExportAction();
	}
}
