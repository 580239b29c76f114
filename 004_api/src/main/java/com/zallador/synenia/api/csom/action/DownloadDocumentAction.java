/*
 * Extends CSOAction with a supporting-documents flag, read by includeSupportingDocuments and
 * written by its setter, plus the download stream and file name, both able to throw CLLException.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;

import java.io.InputStream;

/**
 * This action is applicable to supporting documents.
 * 
 */
public interface DownloadDocumentAction extends CSOAction {

	public boolean includeSupportingDocuments();

	public void setIncludeSupportingDocuments(boolean value);

	public InputStream getDownloadContent() throws CLLException;

	public String getFileName() throws CLLException;
}
