/*
 * OSGi bundle activator whose start and stop hooks are empty, so the bundle needs no setup or
 * teardown.
 */
package com.zallador.synenia.policy;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(final BundleContext context) throws Exception {
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
	}
}
