/*
 * Exercises asset type management through the session's type manager, over a loopback service
 * built on directories under target. Each test creates a type whose name is made unique by
 * System.nanoTime() and saves it, and most read it back by its qualified name. The shared session
 * and type manager are set up once in open(); close() shuts the session, then the service, then
 * RedistServer.
 */
package com.zallador.synenia.api.csom.type.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.CSOComputedAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFileImpl;
import com.zallador.synenia.api.csom.type.AttributeData;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.csom.type.ProfileData;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import com.synenia.jaxr.RedistServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.xml.namespace.QName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset types through the session's type manager: listing, attributes and profiles, a
 * computed attribute, saving and deleting a type.
 */
public class TypeTest {

	private static SyneNiaService service;
	private static SyneNiaSession session;
	private static SyneNiaObjectTypeManager types;

	@BeforeClass
	public static void open() throws Exception {
		service = StandInSessions.serviceOverLoopback("target/synenia-type-base", "target/computed-cache");
		session = StandInSessions.adminSession(service);
		types = session.getSyneNiaObjectTypeManager();
	}

	@AfterClass
	public static void close() throws Exception {
		session.close();
		service.close();
		RedistServer.stop();
	}

	/**
	 * Qualified names of every type the manager lists, used to check membership before and after a
	 * save or delete.
	 */
	private static List<QName> listed() throws CLLException {
		List<QName> names = new ArrayList<QName>();
		for (SyneNiaObjectType type : types.getTypes()) {
			names.add(type.getQName());
		}
		return names;
	}

	@Test
	public void typeWithAttributeAndProfileIsListedReadAndDeleted() throws Exception {
		// The built-in Service type sits in the empty namespace, hence the one-argument QName.
		assertTrue(listed().contains(new QName("Service")));
		// The nanoTime suffix keeps the name unique, since a second type with a taken name is
		// refused, as takenNamesAndTypesInUseAreRefused shows.
		SyneNiaRegistryObjectType type = types.createRegistryObjectType("Job type " + System.nanoTime(), "made by a test");
		type.setTopLevel(true);
		AttributeData mail = types.getAttributeDataObject();
		mail.setType("Simple");
		mail.setName("Owner mail");
		mail.setDataType("xs:string");
		// The same AttributeData object is added to the type and placed in the profile, so the
		// profile lists this attribute.
		type.addAttribute(mail);
		ProfileData contact = types.getProfileDataObject();
		contact.setName("Contact");
		contact.setAttributeDatas(Collections.singletonList(mail));
		type.addProfile(contact);
		type.save();

		QName name = type.getQName();
		// The new type is placed in this namespace, although no namespace was passed when creating
		// it.
		assertEquals("http://namespaces.DefaultOrganization.com/Schema", name.getNamespaceURI());
		assertTrue(listed().contains(name));
		SyneNiaRegistryObjectType read = (SyneNiaRegistryObjectType) types.getType(name);
		// The attribute is read back under its name with the space replaced by an underscore:
		// Owner mail becomes Owner_mail, in the type's namespace.
		SyneNiaObjectAttribute attribute = read.getAttribute("Owner_mail");
		assertEquals(new QName(name.getNamespaceURI(), "Owner_mail"), attribute.getQName());
		List<Profile> profiles = read.getPrimaryProfiles();
		assertEquals(1, profiles.size());
		assertEquals("Contact", profiles.get(0).getName());
		// The profile holds exactly that attribute, compared by equality with the one read from
		// the type.
		assertEquals(Collections.singletonList(attribute), profiles.get(0).getAttributes());

		// After deletion the type is gone both from lookup by name, which returns null, and from
		// the listing.
		read.delete();
		assertNull(types.getType(name));
		assertTrue(!listed().contains(name));
	}

	@Test
	public void dateDefaultKeepsItsDayInThePreferredZone() throws Exception {
		// A zone far ahead of UTC is used, so a date default kept as midnight in another zone
		// would show as a different day.
		TimeZone kiritimati = TimeZone.getTimeZone("Pacific/Kiritimati");
		// Not saved here, but the zone stays on the shared session's owner for the later tests of
		// this class.
		session.getOwner().getUserPreferences().setPreferredTimezone(kiritimati);
		SyneNiaRegistryObjectType type = types.createRegistryObjectType("Dated type " + System.nanoTime(), null);
		AttributeData start = types.getAttributeDataObject();
		start.setType("Simple");
		start.setName("Start");
		start.setDataType("xs:date");
		start.setDefaultValue("2024-05-01");
		type.addAttribute(start);
		type.save();
		// The default read back is formatted in the same zone and must show the very day given as
		// the default.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setTimeZone(kiritimati);
		assertEquals("2024-05-01", day.format(types.getType(type.getQName()).getAttribute("Start").getDefaultValue()));
	}

	@Test
	public void computedAttributeKeepsItsTemplateAndComputesItsValue() throws Exception {
		SyneNiaRegistryObjectType type = types.createRegistryObjectType("Computed type " + System.nanoTime(), null);
		AttributeData score = types.getAttributeDataObject();
		// A computed attribute takes its logic from a zip archive loaded from the test classpath
		// and stored as a repository file named score.zip.
		score.setType("Computed");
		score.setName("Score");
		SyneNiaRepositoryFileImpl archive = new SyneNiaRepositoryFileImpl(session);
		archive.setName("score.zip");
		archive.setInputStream(getClass().getResourceAsStream("/computed/upper-case-name.zip"));
		score.setArchiveForComputedAttribute(archive);
		type.addAttribute(score);
		type.save();

		CSOComputedAttribute read = (CSOComputedAttribute) types.getType(type.getQName()).getAttribute("Score");
		assertTrue(read.isComputedAttribute());
		// The archive's name is kept as the attribute template.
		assertEquals("score.zip", read.getAttributeTemplate().getName());

		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName("Billing api");
		asset.save();
		// The asset is re-read so the value comes from the stored asset. For the name Billing api
		// the attribute yields one value, the name upper-cased.
		asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(asset.getId());
		assertEquals(Collections.singletonList("BILLING API"), new ArrayList<Object>(asset.getAttributeValue(read)));
	}

	@Test
	public void takenNamesAndTypesInUseAreRefused() throws Exception {
		String name = "Used type " + System.nanoTime();
		SyneNiaRegistryObjectType type = types.createRegistryObjectType(name, null);
		type.save();
		try {
			// A second type with a taken name already fails at create time, before any save, with
			// message id INMCLE0457.
			types.createRegistryObjectType(name, null);
			fail("a second type of the same name was made");
		} catch (CLLException e) {
			assertEquals("INMCLE0457", e.getMessageObject().getMessageID());
		}
		SyneNiaRegistryObject instance = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		instance.setName("Instance of " + name);
		instance.save();
		try {
			// A type that has an instance cannot be deleted; the refusal carries INMCLE0053, and
			// the type and instance stay behind.
			type.delete();
			fail("a type with an instance was deleted");
		} catch (CLLException e) {
			assertEquals("INMCLE0053", e.getMessageObject().getMessageID());
		}
	}
}
