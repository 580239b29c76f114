/*
 * A second bean view of the saved Contract type, this one life-cycle aware. LifeCycleTest
 * registers it to reach the model enabled for that type.
 */
package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.lcm.beans.LCAwareRegistryObject;
import com.zallador.synenia.appl.framework.lcm.beans.impl.LCAwareRegistryObjectImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject;

/** A life-cycle aware bean of the type that TypeManagerTest.createContractType saves. */
@RegistryObject(objectTypeName = "{http://example.com/contracts}Contract")
@Bean(implementation = TrackedContract.Impl.class)
public interface TrackedContract extends LCAwareRegistryObject {

	/**
	 * Adds nothing of its own and takes all behaviour from LCAwareRegistryObjectImpl.
	 */
	class Impl extends LCAwareRegistryObjectImpl implements TrackedContract {
	}
}
