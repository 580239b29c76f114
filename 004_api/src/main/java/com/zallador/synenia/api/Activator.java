/*
 * Bundle activator for this API bundle. The OSGi framework calls start and stop, and both do
 * nothing.
 */
package com.zallador.synenia.api;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	@Override
	public void start(BundleContext context) throws Exception {
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
