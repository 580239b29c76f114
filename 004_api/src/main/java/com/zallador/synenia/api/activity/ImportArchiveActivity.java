/*
 * Standalone archive-import activity. Callers set the archive stream, the selected object keys and
 * the options. They then read the preview objects, the completion flag, the log and an
 * ImportArchiveStatus.
 */
package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;

import java.io.InputStream;
import java.util.Collection;

public interface ImportArchiveActivity extends Activity {

	boolean isProcessingComplete();

	void setSelectedObjectKeys(Collection<String> objectKeys);

	Collection<String> getSelectedObjectKeys();

	/**
	 * This is the only member here that declares CLLException.
	 */
	Collection<ArchiveObject> getObjectsForPreview() throws CLLException;

	String getImportLog();

	void setExportArchiveContent(InputStream exportArchiveContent);

	InputStream getExportArchiveContent();

	void setArchiveOptions(ImportArchiveOptions importArchiveOptions);

	ImportArchiveOptions getArchiveOptions();

	ImportArchiveStatus getStatus();
}
