/*
 * Holds a registry bean's name and description plus one Identity, which pairs a key with an
 * optional checkpoint name. The key, checkpoint and revision accessors all delegate to that shared
 * Identity, so setIdentity replaces all three at once. Equality compares identities against any
 * RegistryBean, while hashing and toString use the key alone.
 */
package com.zallador.synenia.appl.framework.beans;

import com.zallador.synenia.appl.framework.utils.BeanUtils;

public class DynamicRegistryBean
	implements RevisionBean {

	private Identity			identity = new Identity();

	private String				name;
	private String				description;

	public String getName() {
		return name;
	}

	public void setName(String pName) {
		name = pName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String pDescription) {
		description = pDescription;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof RegistryBean)) {
			return false;
		}
		RegistryBean other = (RegistryBean) obj;
		return getIdentity().equals(BeanUtils.getIdentity(other));
	}

	public int hashCode() {
		Key key = getKey();
		// Hashing the key alone stays consistent with equals, because equal identities always
		// share a key. A bean and its revisions under the same key land in one bucket.
		return key == null ? 0 : key.hashCode();
	}

	public String toString() {
		Key key = getKey();
		return getClass().getCanonicalName() + "; key=" + (key == null ? "null" : key.getId());
	}

	public Key getKey() {
		return identity.getKey();
	}

	public void setKey(Key key) {
		identity.setKey(key);
	}

	public String getCheckpointName() {
		return identity.getCheckpoint();
	}

	public void setCheckpointName(String checkpointName) {
		identity.setCheckpoint(checkpointName);
	}

	public boolean isRevision() {
		return identity.isRevision();
	}

	public Identity getIdentity() {
		return identity;
	}

	public void setIdentity(Identity id) {
		this.identity = id;
	}

}
