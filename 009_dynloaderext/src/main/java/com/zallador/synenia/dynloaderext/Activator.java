/*
 * Bundle activator whose start and stop methods are empty, so bundle start and stop run no setup
 * or cleanup.
 */
package com.zallador.synenia.dynloaderext;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext context) throws Exception {
	}

	public void stop(BundleContext context) throws Exception {
	}

}
