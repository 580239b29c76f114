/*
 * Holds the settings for fetching a resource schema: file name, URL, access user name, password
 * and an overwrite flag. Each setter stores its argument as given and each getter returns it, with
 * no checks; unset fields stay null and the flag stays false.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.csom.RESTResourceSchema;

public class RESTResourceSchemaImpl implements RESTResourceSchema {

	private String schemaFileName;
	private String schemaURL;
	private String scheAccessUserName;
	private String schemaAccessPassword;
	private boolean isSchemaOverwrite;
	
	public void setSchemaFileName(String fileName) {
		this.schemaFileName = fileName;
	}

	public String getSchemaFileName() {
		return schemaFileName;
	}

	public void setSchemaURL(String schemaURL) {
            this.schemaURL = schemaURL;
	}

	public String getSchemaURL() {
		return schemaURL;
	}

	public void setSchemaAccessUsername(String schemaAccessUsername) {
		this.scheAccessUserName = schemaAccessUsername;
		
	}

	public String getSchemaAccessUsername() {
		return scheAccessUserName;
	}

	public void setSchemaAccessPassword(String schemaAccessPassword) {
		this.schemaAccessPassword = schemaAccessPassword;
	}

	public String getSchemaAccessPassword() {
		return schemaAccessPassword;
	}

	public void setSchemaOverWrite(boolean isSchemaOverwrite) {
		this.isSchemaOverwrite = isSchemaOverwrite;
		
	}

	public boolean isSchemaOverwrite() {
		return isSchemaOverwrite;
	}

}
