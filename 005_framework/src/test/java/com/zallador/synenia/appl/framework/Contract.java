/*
 * Declares a bean view of the saved Contract type. The type-level annotations name the registry
 * object type and the class the pool builds. Each getter's annotation maps its property onto a
 * slot, a classification or an association, with a plain setter beside it. SearchTest registers
 * this interface and queries by name, party and amount.
 */
package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.beans.standard.RegistryEntry;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Association;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Classification;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;

import java.util.Collection;

/** An annotated bean of the type that TypeManagerTest.createContractType saves. */
@RegistryObject(objectTypeName = "{http://example.com/contracts}Contract")
@Bean(implementation = ContractImpl.class)
public interface Contract extends RegistryEntry {

	/**
	 * The slot name is the same qualified name that createContractType gives the party attribute.
	 */
	@Slot(name = "{http://example.com/contracts}party")
	String getParty();

	void setParty(String party);

	/**
	 * Marked INTEGER to match the xs:integer attribute. SearchTest expects gt("amount", 20) to
	 * drop the amount 3, which a text comparison of "3" with "20" would keep.
	 */
	@Slot(name = "{http://example.com/contracts}amount", type = Slot.Type.INTEGER)
	Integer getAmount();

	void setAmount(Integer amount);

	/**
	 * Takes its value from concepts under /Europe in the Regions scheme and maps the target
	 * concept itself.
	 */
	@Classification(classificationScheme = "Regions", parentConcept = "/Europe", mappedTo = Classification.MappedTo.TARGET_CONCEPT)
	Concept getCountry();

	void setCountry(Concept country);

	/**
	 * Holds the Service beans reached through Uses associations.
	 */
	@Association(type = "Uses", targetType = Service.class)
	Collection<Service> getServices();

	void setServices(Collection<Service> services);
}
