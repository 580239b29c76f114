/*
 * Checks the two paths of service.requestAccount: a map of form fields, which produces mail, and
 * an OnboardingRequest, which goes to a ConsumerServicesServer. The class sets up shared static
 * state once: a mail directory, the service, and a server built from a guest session's query
 * manager URL. close stops the server before closing the service. The tests inspect the mail files
 * found by mailTo, or the requests the server recorded, and compare the message ID of each
 * CLLException a refusal throws.
 */
package com.zallador.synenia.api.accountmanagement.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.server.ConsumerServicesServer;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.privilege.onboarding.OnboardingRequest;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.inmconfiguration.v2.TomcatSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An account request mailed to the administrator and the requester (mail stand-in), and a
 * user onboarded through the registry's on-boarding service (stand-in on 127.0.0.1).
 */
public class AccountRequestTest {

	/**
	 * Each mail is expected to appear as one file here, which mailTo reads; it is a new temp
	 * directory under target for each run.
	 */
	private static File mailDir;
	private static SyneNiaService service;
	private static ConsumerServicesServer services;

	@BeforeClass
	public static void open() throws Exception {
		mailDir = Files.createTempDirectory(new File("target").toPath(), "mail").toFile();
		// The property is set before StandInSessions.service() runs and stays set for the rest of
		// the JVM.
		System.setProperty("synenia.standin.mailDir", mailDir.getAbsolutePath());
		service = StandInSessions.service();
		SyneNiaSession guest = service.createSession();
		// The guest session is needed only to learn the query manager URL for the server, so it is
		// closed at once.
		services = new ConsumerServicesServer(guest.getConnection().getQueryManagerURL());
		guest.close();
		// Port 0 is passed here; the onboarding test reads the port actually used back through
		// getPort().
		services.start(0);
	}

	@AfterClass
	public static void close() throws Exception {
		services.stop();
		service.close();
	}

	/**
	 * Rescans the whole directory on each pass, so mails written late are still found; the header
	 * must be the very first line, since startsWith is used.
	 */
	private static String mailTo(String address) throws Exception {
		// Thread.sleep is the loop's update step, so the first scan runs at once and later scans
		// come every 50 ms until 10000 ms have passed.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (File mail : mailDir.listFiles()) {
				String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
				if (text.startsWith("To: " + address + "\r\n")) {
					return text;
				}
			}
		}
		throw new AssertionError("no mail to " + address);
	}

	@Test
	public void accountRequestIsMailedToAdministratorAndRequester() throws Exception {
		Map<Object, Object> request = new HashMap<Object, Object>();
		request.put("userEmailAddr", "ann@example.org");
		request.put("firstName", "Ann");
		request.put("lastName", "Lee");
		// The angle brackets are expected back escaped in the administrator's mail, as
		// &lt;APIs&gt;.
		request.put("reasonForReqAccount", "to publish <APIs>");
		assertEquals("Your account request has been sent.", service.requestAccount(request));

		String admin = mailTo("administrator@localhost");
		assertTrue(admin, admin.contains("Subject: Account request\r\n"));
		assertTrue(admin, admin.contains("Ann (ann@example.org) requests an account for SyneNia."));
		assertTrue(admin, admin.contains("Reason: to publish &lt;APIs&gt;"));
		String user = mailTo("ann@example.org");
		assertTrue(user, user.contains("Subject: Your account request\r\n"));
		assertTrue(user, user.contains("Dear Ann Lee,"));
	}

	@Test
	public void accountRequestWithoutAddressIsRefused() {
		try {
			// An empty map carries no address, and the refusal is identified by message ID
			// INMCLE0073.
			service.requestAccount(new HashMap<Object, Object>());
			fail("a request without address was accepted");
		} catch (CLLException e) {
			assertEquals("INMCLE0073", e.getMessageObject().getMessageID());
		}
	}

	@Test
	public void onboardedUserLogsOnAndIsRefusedASecondTime() throws Exception {
		// a guest's session, as a web application opens it, names the services' host
		service.createSession(StandInSessions.credentials("INTERNAL\\guest", ""), new TomcatSettings("http", "127.0.0.1", services.getPort())).close();
		// Passing an OnboardingRequest to requestAccount makes the service post to the server
		// started in open, not send mail.
		OnboardingRequest request = new OnboardingRequest();
		request.setEmail("bob@example.org");
		request.setPassword("bobs-secret");
		request.setFirstName("Bob");
		request.setLastName("Ray");
		request.setConsumeApiRequest(false);
		service.requestAccount(request);
		// Reads the first request the server recorded and expects its JSON body to carry the email
		// field.
		assertTrue(services.getRequests().get(0).body.contains("\"email\":\"bob@example.org\""));

		// The onboarded user logs on with the email as user name and the password from the
		// request, and that email comes back as the owner's name.
		SyneNiaSession session = service.createSession(StandInSessions.credentials("bob@example.org", "bobs-secret"));
		assertEquals("bob@example.org", session.getOwner().getName());
		session.close();

		// Sending the identical request again is refused with INMCLI0002.
		try {
			service.requestAccount(request);
			fail("the same user was onboarded twice");
		} catch (CLLException e) {
			assertEquals("INMCLI0002", e.getMessageObject().getMessageID());
		}
	}
}
