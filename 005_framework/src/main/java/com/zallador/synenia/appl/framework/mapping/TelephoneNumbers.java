package com.zallador.synenia.appl.framework.mapping;

/**
 * Maps a bean property to the telephone numbers of a JAXR User or Organization. An empty type
 * stands for the numbers of every type.
 */
public class TelephoneNumbers extends RegistryObjectProperty {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
