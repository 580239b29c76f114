/*
 * Exercises sessions opened from one service that is built before any test of the class and closed
 * after all of them. Each test opens its own sessions. One checks owner, locale, the context store
 * and the refusal of a closed session. One checks that closing releases the read-only XQuery
 * connection, and one checks that a wrong password fails with a fixed message ID.
 */
package com.zallador.synenia.api.session.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Locale;

import javax.xml.xquery.XQConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sessions opened through the service against the in-process stand-in registry that the
 * shipped system configuration names.
 */
public class SyneNiaSessionTest {

	/**
	 * Shared by every test, so no test may close it; later tests still open sessions from it.
	 */
	private static SyneNiaService service;

	@BeforeClass
	public static void createService() throws Exception {
		service = StandInSessions.service();
	}

	@AfterClass
	public static void closeService() throws Exception {
		service.close();
	}

	@Test
	public void sessionsOfUserAndGuest() throws Exception {
		SyneNiaSession session = StandInSessions.adminSession(service);
		assertFalse(session.getOwner().isGuest());
		assertEquals(Locale.ENGLISH, session.getOwnerLocale());
		Object value = new Object();
		// assertSame checks identity, so the context must hand back the very object stored under
		// the key.
		session.putObjectsInContext("key", value);
		assertSame(value, session.getObjectFromContext("key"));
		session.close();
		assertTrue(session.isClosed());
		try {
			// A closed session must throw CLLException here; fail runs only when no exception
			// comes.
			session.getOwner();
			fail("a closed session gave its owner");
		} catch (CLLException e) {
			assertEquals("INMCLI0121", e.getMessageObject().getMessageID());
		}

		SyneNiaSession guest = service.createSession();
		assertTrue(guest.getOwner().isGuest());
		assertEquals(Locale.ENGLISH, guest.getOwnerLocale());
		guest.close();
		assertTrue(guest.isClosed());
	}

	@Test
	public void closeReleasesReadOnlyXQConnection() throws Exception {
		SyneNiaSessionImpl session = (SyneNiaSessionImpl) StandInSessions.adminSession(service);
		XQConnection readOnly = session.getReadOnlyXQConnection();
		session.close();
		assertTrue(readOnly.isClosed());
		// The registry still answers when the session is closed.
		assertTrue(session.isDBAlive());
	}

	@Test
	public void wrongPasswordIsRefused() {
		try {
			// The user name stays valid and only the password differs, so the refusal comes from
			// the password alone.
			service.createSession(
					StandInSessions.credentials(StandInSessions.ADMINISTRATOR, StandInSessions.adminPassword() + "-wrong"));
			fail("a wrong password was accepted");
		} catch (CLLException e) {
			assertEquals("INMCLE0106", e.getMessageObject().getMessageID());
		}
	}
}
