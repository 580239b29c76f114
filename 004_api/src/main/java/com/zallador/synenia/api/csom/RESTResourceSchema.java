/*
 * Plain interface, neither a SyneNiaRegistryObject nor throwing CLLException, holding where a
 * resource schema comes from: file name, URL, access username and password, and an overwrite flag.
 */
package com.zallador.synenia.api.csom;

public interface RESTResourceSchema {

	public void setSchemaFileName(String resourceSchemaFileName);

	public String getSchemaFileName();

	public void setSchemaURL(String resourceSchemaURL);

	public String getSchemaURL();
	
	public void setSchemaAccessUsername(String resourceSchemaAccessUserName);

	public String getSchemaAccessUsername();

	public void setSchemaAccessPassword(String resourceSchemaAccessPassword);

	public String getSchemaAccessPassword();
	
	public void setSchemaOverWrite(boolean isSchemaOverWrite);

	public boolean isSchemaOverwrite();	
}
