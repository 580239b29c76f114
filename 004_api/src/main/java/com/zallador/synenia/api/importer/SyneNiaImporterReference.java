package com.zallador.synenia.api.importer;

/**
 * Used to capture details of missing references.
 * 
 */
public class SyneNiaImporterReference
{
	/** The missing reference name. */
	private String missingReferenceName;
	
	/** The missing reference path. */
	private String referencePath;
	
	/** The obtained reference path set by the user. */
	private String obtainedReferencePath;
	
	
	/** The username used to obtain the reference */
	private String username;
	
	/** The password used to obtain the reference */
	private String password;
	
	/**
	 * Creates a new instance of the missing reference.
	 * @param missingReferenceName 
	 */
	public SyneNiaImporterReference(String missingReferenceName)
	{
		// Only the name is set here; both paths and the credentials stay null until their setters
		// run.
		this.missingReferenceName = missingReferenceName;		
	}

	public String getMissingReferenceName()
	{
		return missingReferenceName;
	}

	public void setMissingReferenceName(final String missingReferenceName) {
		this.missingReferenceName = missingReferenceName;
	}
	
	public String getReferencePath() {
		return referencePath;
	}

	public void setReferencePath(final String referencePath) {
		this.referencePath = referencePath;
	}

	/**
	 * This is the path the user supplied through the callback, kept apart from referencePath.
	 */
	public String getObtainedReferencePath()
	{
		return obtainedReferencePath;
	}

	public void setObtainedReferencePath(final String obatainedReferencePath)
	{
		this.obtainedReferencePath = obatainedReferencePath;
	}
	
	public String getUsername() {
		return username;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Username and password are deliberately left out of this text.
		return "[missingReferenceName=" + getMissingReferenceName() + ", referencePath=" + getReferencePath() + ", obtainedReferencePath=" + getObtainedReferencePath() + "]";
	}

}
