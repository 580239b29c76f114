/*
 * Mutable bean holding a base directory, runtime alias names as strings and one gateway to
 * undeploy from; all three start null and setters store the given references unchanged.
 */
package com.zallador.synenia.api.csom.action.runtime;

import java.util.Collection;

public class RuntimeAliasPublishRequest {

	private String baseDir;
	private Collection<String> runtimeAliases;
	private String gatewayForUndeploy;
	
	public String getBaseDir() {
		return baseDir;
	}
	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}
	public Collection<String> getRuntimeAliases() {
		return runtimeAliases;
	}
	public void setRuntimeAliases( Collection<String> aliases) {
		this.runtimeAliases = aliases;
	}
    public String getGatewayForUndeploy() {
        return gatewayForUndeploy;
    }
    public void setGatewayForUndeploy(String gatewayForUndeploy) {
        this.gatewayForUndeploy = gatewayForUndeploy;
    }
	
}
