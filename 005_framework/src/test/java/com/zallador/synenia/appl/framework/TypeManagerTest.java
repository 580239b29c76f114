/*
 * Checks saving, reading and deleting object types with attributes and profiles, and saving and
 * reading association types with localized labels. createContractType is shared with the other
 * test classes that need the Contract type in their registry. Each test writes through one
 * session's TypeManager and reads through a second one, so the checks see what was stored rather
 * than the first manager's objects.
 */
package com.zallador.synenia.appl.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallador.synenia.appl.framework.types.AssociationType;
import com.zallador.synenia.appl.framework.types.AttributeDescription;
import com.zallador.synenia.appl.framework.types.Profile;
import com.zallador.synenia.appl.framework.types.TypeDescription;
import com.zallador.synenia.appl.framework.types.TypeManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class TypeManagerTest {

	/** Saves the type {http://example.com/contracts}Contract with two slot attributes and a file attribute. */
	static TypeDescription createContractType(TypeManager types) throws Exception {
		// The type's qualified name is the namespace in braces followed by the local name
		// Contract, which is how the other tests look it up.
		TypeDescription contract = types.createType("Contract", "http://example.com/contracts", "Contract",
				"A signed contract");
		// Slot attributes use the qualified slot name and an XML Schema data type.
		contract.addAttribute(types.createSlotAttribute("{http://example.com/contracts}party", "xs:string", "The other party"));
		contract.addAttribute(types.createSlotAttribute("{http://example.com/contracts}amount", "xs:integer", "The amount"));
		// The file attribute has a bare name and no data type argument; it reads back with the
		// data type File.
		contract.addAttribute(types.createFileAttribute("Terms", "The signed terms"));
		types.saveType(contract);
		return contract;
	}

	@Test
	public void typeWithAProfile() throws Exception {
		TypeManager types = StandInRegistry.session(getClass()).getTypeManager();
		TypeDescription contract = createContractType(types);
		// Adds the profiles every type gets; the read-back expects Versions among them.
		contract.addMandatoryProfiles();
		Profile terms = types.createProfile("Terms");
		// The order used here is: save the new profile, attach it to the type, add the attribute
		// and save the profile again, then save the type.
		types.saveProfile(terms);
		contract.addProfile(terms);
		terms.addAttribute(contract.getAttributeByName("{http://example.com/contracts}party"));
		types.saveProfile(terms);
		types.saveType(contract);

		TypeManager other = StandInRegistry.session(getClass()).getTypeManager();
		TypeDescription read = other.getType("{http://example.com/contracts}Contract");
		assertEquals("A signed contract", read.getDescription());
		assertEquals("Contract", read.getDisplayName());
		assertEquals("xs:string", read.getAttributeByName("{http://example.com/contracts}party").getDataType());
		assertEquals("File", read.getAttributeByName("Terms").getDataType());
		List<String> profiles = new ArrayList<String>();
		for (Profile p : read.getProfiles()) {
			profiles.add(p.getName());
		}
		// Only membership is checked, not the order of the profiles.
		assertTrue(profiles.toString(), profiles.contains("Terms"));
		assertTrue(profiles.toString(), profiles.contains("Versions"));
		Profile readTerms = read.getProfile("Terms");
		List<String> names = new ArrayList<String>();
		for (AttributeDescription a : readTerms.getAttributes()) {
			names.add(a.getName());
		}
		// Only party was added to the profile, so amount and Terms must not appear.
		assertEquals("[{http://example.com/contracts}party]", names.toString());

		// Deleting the custom type removes only that type; the predefined Service type stays.
		other.deleteType(read);
		assertNull(other.getType("{http://example.com/contracts}Contract"));
		assertNotNull(other.getType("Service"));
	}

	/** Association types: a predefined one has its forward label; a new one is saved and read back with its labels. */
	@Test
	public void associationTypeWithLabels() throws Exception {
		TypeManager types = StandInRegistry.session(getClass()).getTypeManager();
		// The predefined Uses type's English forward label equals its value.
		assertEquals("Uses", types.getAssociationType("Uses").getForwardLabel(Locale.ENGLISH));
		types.saveAssociationType(types.createAssociationType("Governs", "Governs", "governs", "is governed by", Locale.ENGLISH));
		// Created with no backward label, which is set afterwards, to check that setBackwardLabel
		// is stored as well.
		AssociationType audits = types.createAssociationType("Audits", "Audits", "audits", null, Locale.ENGLISH);
		audits.setBackwardLabel("is audited by", Locale.ENGLISH);
		types.saveAssociationType(audits);

		TypeManager other = StandInRegistry.session(getClass()).getTypeManager();
		AssociationType read = other.getAssociationType("Governs");
		assertEquals("governs", read.getForwardLabel(Locale.ENGLISH));
		assertEquals("is governed by", read.getBackwardLabel(Locale.ENGLISH));
		assertEquals("is audited by", other.getAssociationType("Audits").getBackwardLabel(Locale.ENGLISH));
		// Only Governs has the forward label governs, so the lookup yields exactly one type.
		assertEquals(Collections.singletonList(read.getValue()), values(other.getAssociationTypeByForwardLabel("governs")));
		assertTrue(values(other.getAllAssociationTypes()).contains("Uses"));
	}

	/**
	 * Collects each association type's value in iteration order.
	 */
	private static List<String> values(Collection<AssociationType> associationTypes) throws Exception {
		List<String> values = new ArrayList<String>();
		for (AssociationType associationType : associationTypes) {
			values.add(associationType.getValue());
		}
		return values;
	}
}
