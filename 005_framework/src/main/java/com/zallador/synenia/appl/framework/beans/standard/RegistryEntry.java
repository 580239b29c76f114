package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.RegistryEntryImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Date;

/**
 * Versionable registry object with expiration, status and stability. Status is read-only here.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:016785e1-fb0d-322c-8e04-4c6129cd62af")
@Bean(implementation = RegistryEntryImpl.class)
public interface RegistryEntry
	extends RegistryObject, Versionable {

	/**
	 * Codes returned by getStatus, matching the list on that getter.
	 */
	int STATUS_SUBMITTED = 0;
	int STATUS_APPROVED = 1;
	int STATUS_DEPRECATED = 2;
	int STATUS_WITHDRAWN = 3;

	/**
	 * Codes read by getStability and passed to setStability.
	 */
	int STABILITY_DYNAMIC = 0;		// Stability of RegistryEntry.
	int STABILITY_DYNAMIC_COMPATIBLE = 1;
	int STABILITY_STATIC = 2;

	/** Optional time after which the content of this RegistryEntry is not valid. */
	@Property
	Date getExpiration();

	void setExpiration(Date expiration);

	/**
	 * Status of the object.
	 * 
	 * 0 = Submitted
	 * 1 = Approved (i.e. accepted)
	 * 2 = Deprecated
	 * 3 = Withdrawn
	 */
	@Property
	int getStatus();

	/** Stability of RegistryEntry. */
	@Property
	int getStability();

	void setStability(int stability);

}
