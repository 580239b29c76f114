/*
 * Covers two ways of keeping older states of a service. newVersion saves a service, asks the
 * version manager for a new version, and checks the copy's name, its number and that it is now the
 * highest. checkpointRestore records a named checkpoint and changes the endpoint. It then restores
 * the checkpoint from a second session and confirms through a third that the old endpoint is back.
 */
package com.zallador.synenia.appl.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.RevisionBean;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.revision.RevisionManager;
import com.zallador.synenia.appl.framework.persistence.versioning.VersionManager;

import java.util.Collection;

import org.junit.Test;

public class VersionTest {

	@Test
	public void newVersion() throws Exception {
		SessionContext session = StandInRegistry.session(getClass());
		BeanPool pool = session.getBeanPool();
		Service service = pool.create(Service.class);
		service.setName("Orders");
		pool.flush();

		VersionManager versions = session.getVersionManager();
		// The version manager returns the beans it made, and the pool's flush then stores them.
		Collection<RegistryBean> created = versions.createVersion(service);
		pool.flush();
		Service version = (Service) created.iterator().next();
		assertEquals("Orders", version.getName());
		// The original counts as version 1, so the new one is 2, and there are two version objects
		// in all.
		assertEquals(2, versions.getMajorVersion(version));
		assertTrue(versions.isMaxVersionObject(version));
		assertEquals(2, versions.getVersionObjects(service).size());
	}

	@Test
	public void checkpointRestore() throws Exception {
		SessionContext session = StandInRegistry.session(getClass());
		BeanPool pool = session.getBeanPool();
		Service service = pool.create(Service.class);
		service.setName("Billing");
		service.setEndpoint("http://localhost/billing");
		pool.flush();
		RevisionManager revisions = session.getRevisionManager();
		// Revisioning is switched on before the checkpoint is set.
		revisions.enableRevisioning();
		revisions.setCheckpoint(service, "release-1");
		service.setEndpoint("http://localhost/billing/v2");
		// update marks the changed bean, so the flush writes the new endpoint.
		pool.update(service);
		pool.flush();

		SessionContext other = StandInRegistry.session(getClass());
		Collection<RevisionBean> saved = other.getRevisionManager().getRevisionBeans(
				other.getBeanPool().read(Service.class, service.getKey().getId()), "release-1");
		assertEquals(1, saved.size());
		assertEquals("release-1", saved.iterator().next().getCheckpointName());
		// After the restore, a third session reads the service, so the check sees the stored
		// endpoint and not a bean held by an earlier session.
		other.getRevisionManager().restoreBeans(saved);
		assertEquals("http://localhost/billing",
				StandInRegistry.session(getClass()).getBeanPool().read(Service.class, service.getKey().getId()).getEndpoint());
	}
}
