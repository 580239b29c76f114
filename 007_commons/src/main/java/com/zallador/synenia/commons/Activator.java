package com.zallador.synenia.commons;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * This is the Activator for Bundle.
 */
public class Activator implements BundleActivator {

    /**
     * No implementation
     */
    public void start(BundleContext context) throws Exception {

    }

    /**
     * no implementation
     */
    public void stop(BundleContext context) throws Exception {

    }
}
