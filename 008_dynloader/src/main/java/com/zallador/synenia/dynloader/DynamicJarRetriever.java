package com.zallador.synenia.dynloader;

import java.io.IOException;
import java.util.Collection;

/**
 * This class retrieves the dynamic jars from the db.
 */
public final class DynamicJarRetriever {
    
    /**
     * All work is delegated to this instance, whose class has the same simple name in the
     * extension package.
     */
    com.zallador.synenia.dynloaderext.DynamicJarRetriever djr_;

    public DynamicJarRetriever(final String dbUrl, final String base64SecurityToken) {
        djr_ = new com.zallador.synenia.dynloaderext.DynamicJarRetriever(dbUrl, base64SecurityToken);
    }
    
    public DynamicJarRetriever(final String dbUrl, final String user, final String password) {
        djr_ = new com.zallador.synenia.dynloaderext.DynamicJarRetriever(dbUrl, user, password);
    }
    
    /**
     * Given a package, obtain the Jars which belong to that package.
     * @param packageName the package.
     * @return the collection of Jars.
     */
    public Collection<String> obtainJars(final String packageName) throws IOException {
        // Returns the delegate's result unchanged.
        return djr_.obtainJars(packageName);
    }
}
