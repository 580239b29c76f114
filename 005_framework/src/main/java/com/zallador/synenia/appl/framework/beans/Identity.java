package com.zallador.synenia.appl.framework.beans;

/**
 * Pairs a registry object key with an optional checkpoint name that marks a revision of that
 * object.
 */
public class Identity {

	private Key			key;
	private String		checkpoint;

	public Identity() {
	}

	public Identity(Key key, String checkpoint) {
		this.key = key;
		this.checkpoint = checkpoint;
	}

	public Key getKey() {
		return key;
	}

	public void setKey(Key key) {
		this.key = key;
	}

	public String getCheckpoint() {
		return checkpoint;
	}

	public void setCheckpoint(String checkpoint) {
		this.checkpoint = checkpoint;
	}

	/**
	 * An empty checkpoint counts as no revision, the same as null.
	 */
	public boolean isRevision() {
		return checkpoint != null && checkpoint.length() > 0;
	}

	public int hashCode() {
		// A null checkpoint adds 0, so an identity without a checkpoint hashes to its key's hash
		// alone.
		int checkpoint = this.checkpoint == null ? 0 : this.checkpoint.hashCode();
		return key.hashCode() + checkpoint;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		Identity other;
		try {
			// An argument that is not an Identity fails the cast and yields false.
			other = (Identity) obj;
		} catch (ClassCastException e) {
			return false;
		}
		// Without a checkpoint, equal only to the same key with a null checkpoint. With one, key
		// and checkpoint must both match. Without a key, equal only to itself.
		boolean sameKey = this.key != null && this.key.equals(other.key);
		if (sameKey && this.checkpoint == null && other.checkpoint == null) {
			return true;
		} else if (this.checkpoint != null) {
			return sameKey && this.checkpoint.equals(other.checkpoint);
		}
		return false;
	}
}
