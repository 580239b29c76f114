/*
 * Attaches an identifying string value, taken under a ClassificationScheme used as the
 * identification scheme, to some registry bean. It is bound to ExternalIdentifierImpl through
 * @Bean.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.ExternalIdentifierImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:babeae56-51ce-23e0-3147-14da7c9d4c81")
@Bean(implementation = ExternalIdentifierImpl.class)
public interface ExternalIdentifier
	extends RegistryObject {

	void setIdentificationScheme(ClassificationScheme identificationScheme);

	void setValue(String value);

	@Property
	ClassificationScheme getIdentificationScheme();

	@Property
	String getValue();

	/**
	 * The target attribute maps this accessor under the property name registryObject, while the
	 * Java methods keep the name RegistryBean.
	 */
	@Property(target = "registryObject")
	RegistryBean getRegistryBean();

	void setRegistryBean(RegistryBean registryBean);
}
