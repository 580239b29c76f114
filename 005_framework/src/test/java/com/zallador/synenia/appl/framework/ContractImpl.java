/*
 * Field-backed implementation named by Contract's @Bean annotation. Each getter returns what its
 * setter last stored, or null until then, and RegistryEntryImpl supplies the inherited entry
 * members.
 */
package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.beans.standard.impl.RegistryEntryImpl;

import java.util.Collection;

public class ContractImpl extends RegistryEntryImpl implements Contract {

	private String party;

	private Integer amount;

	private Concept country;

	private Collection<Service> services;

	public String getParty() {
		return party;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public Concept getCountry() {
		return country;
	}

	public void setCountry(Concept country) {
		this.country = country;
	}

	public Collection<Service> getServices() {
		return services;
	}

	/**
	 * Keeps the caller's collection itself, so later changes to that collection show through the
	 * getter.
	 */
	public void setServices(Collection<Service> services) {
		this.services = services;
	}
}
