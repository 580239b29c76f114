/*
 * Read-only registry object interface for a runtime alias: its type as a String and its deployable
 * and deployed Gateway lists.
 */
package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

public interface RuntimeAlias extends SyneNiaRegistryObject {
	
	public String getAliasType() throws CLLException;
	
	public List<Gateway> getDeployableGateways() throws CLLException ;
	
	public List<Gateway> getDeployedGateways() throws CLLException;
}
