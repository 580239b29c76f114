/*
 * Mutable holder naming one archive entry by type name, key and object name. Both archive-import
 * interfaces return collections of it for preview.
 */
package com.zallador.synenia.api.activity;

public class ArchiveObject {
	private String typeName;
	private String uddiKey;
	private String objectName;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getUddiKey() {
		return uddiKey;
	}

	public void setUddiKey(String uddiKey) {
		this.uddiKey = uddiKey;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
}
