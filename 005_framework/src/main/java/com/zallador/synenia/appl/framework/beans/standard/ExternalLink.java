/*
 * Points at an external URI and lists the registry beans linked to it, and it also inherits
 * URIValidator. It is bound to ExternalLinkImpl through @Bean.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.ExternalLinkImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;

@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:3d04a810-866d-9b48-0307-6b60d89fb0e1")
@Bean(implementation = ExternalLinkImpl.class)
public interface ExternalLink
	extends RegistryObject, URIValidator {

	@Property
	String getExternalURI();

	void setExternalURI(String uri);

	/**
	 * Linked objects have a getter only, and targetType records RegistryBean as the collection's
	 * element type.
	 */
	@Property(targetType = RegistryBean.class)
	Collection<RegistryBean> getLinkedObjects();
}
