/*
 * Holds the settings of a profile in private fields, each read and written through its own getter
 * and setter pair. Fields that are never set keep Java's defaults: null references, a zero
 * sequence number and false for computed.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.type.AttributeData;
import com.zallador.synenia.api.csom.type.ProfileData;

import java.util.Collection;

/**
 * Plain holder for the description of a profile to add or modify. Setters do no checking;
 * the attribute collection is kept and returned as the same reference.
 */
public class ProfileDataImpl implements ProfileData {
	private String name;
	private String key;
	/**
	 * A plain int with no range check; it stays zero until set.
	 */
	private int sequenceNumber;
	private boolean computed;
	private Collection<AttributeData> attributeDatas;
	private String templateKey;
	/**
	 * Holds the file for a computed profile; nothing here ties it to the computed flag, so the two
	 * are set independently and may disagree.
	 */
	private SyneNiaFile archiveForComputedProfile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public boolean isComputed() {
		return computed;
	}

	public void setComputed(boolean b) {
		this.computed = b;
	}

	public Collection<AttributeData> getAttributeDatas() {
		return attributeDatas;
	}

	public void setAttributeDatas(Collection<AttributeData> attrDatas) {
		this.attributeDatas = attrDatas;
	}

	public String getTemplateKey() {
		return templateKey;
	}

	public void setTemplateKey(String templateKey) {
		this.templateKey = templateKey;
	}

	public SyneNiaFile getArchiveForComputedProfile() {
		return archiveForComputedProfile;
	}

	public void setArchiveForComputedProfile(SyneNiaFile syneNiaFile) {
		this.archiveForComputedProfile = syneNiaFile;
	}
}
