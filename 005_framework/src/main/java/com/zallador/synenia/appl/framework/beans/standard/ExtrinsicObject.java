/*
 * Describes versionable content held as a repository item, together with its MIME type and an
 * opaque flag. It is bound to ExtrinsicObjectImpl through @Bean and tagged with its registry
 * object type key.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.ExtrinsicObjectImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import javax.activation.DataHandler;

@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:660c624b-d550-72b0-1534-747663517a6e")
@Bean(implementation = ExtrinsicObjectImpl.class)
public interface ExtrinsicObject
	extends RegistryObject, Versionable {

	void setMimeType(String mimeType);

	void setOpaque(boolean opaque);

	void setRepositoryItem(DataHandler repositoryItem);

	@Property
	String getMimeType();

	@Property
	boolean isOpaque();

	/**
	 * The item is a javax.activation DataHandler, which wraps the content together with its data
	 * source.
	 */
	@Property
	DataHandler getRepositoryItem();

}
