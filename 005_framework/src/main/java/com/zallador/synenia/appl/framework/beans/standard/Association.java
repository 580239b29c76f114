/*
 * A directed, typed link between two registry beans, whose type is given by a Concept and whose
 * source and target may be any RegistryBean. It is bound to AssociationImpl through @Bean and
 * tagged with a registry object type key.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.AssociationImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:e5d461e2-12a1-5a0c-3cf5-4cc0a4017b07")
@Bean(implementation = AssociationImpl.class)
public interface Association
	extends RegistryObject {

	@Property
	Concept getAssociationType();

	void setAssociationType(Concept associationType);

	@Property
	RegistryBean getSourceObject();

	void setSourceObject(RegistryBean sourceObject);

	@Property
	RegistryBean getTargetObject();

	void setTargetObject(RegistryBean targetObject);

	/**
	 * The four confirmation and extramural flags below have getters only, so callers cannot change
	 * them through this interface.
	 */
	@Property
	boolean isConfirmed();

	@Property
	boolean isConfirmedBySourceOwner();

	@Property
	boolean isConfirmedByTargetOwner();

	@Property
	boolean isExtramural();

}
