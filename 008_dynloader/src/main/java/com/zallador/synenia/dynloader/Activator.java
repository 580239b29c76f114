/*
 * Implements the OSGi bundle activator, but start and stop have empty bodies, so activation and
 * deactivation do nothing.
 */
package com.zallador.synenia.dynloader;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The default OSGi bundle-activator.
 */
public class Activator implements BundleActivator {

	/**
	 * Empty, so starting the bundle sets nothing up and leaves nothing for stop to release.
	 */
	@Override
    public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
    public void stop(BundleContext bundleContext) throws Exception {
	}
}
