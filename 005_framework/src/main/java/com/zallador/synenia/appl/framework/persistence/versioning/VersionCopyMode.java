/*
 * Defines four copy modes as shared constants, each wrapping a private int code from 0 to 3; the
 * private constructor keeps any other instance from being made outside this class.
 */
package com.zallador.synenia.appl.framework.persistence.versioning;

public final class VersionCopyMode {
	private int copyMode = 0;
	
	public static final VersionCopyMode NONE = new VersionCopyMode(0);
	public static final VersionCopyMode SHALLOW = new VersionCopyMode(1);
	public static final VersionCopyMode DEEP = new VersionCopyMode(2);
	public static final VersionCopyMode REMOVE = new VersionCopyMode(3);
	
	private VersionCopyMode(int copyMode) {
		this.copyMode = copyMode;
	}
	
	private int get() {
		return this.copyMode;
	}
	
	/**
	 * Compares codes rather than references, which matches hashCode returning that same code.
	 */
	public boolean equals(Object versionCopyMode) {
	    if (!(versionCopyMode instanceof VersionCopyMode)) return false;
	    VersionCopyMode copyMode = (VersionCopyMode)versionCopyMode;
		return (copyMode.get() == this.copyMode);
	}
	
	public int hashCode() {
		return copyMode;
	}
	
	 public String toString() {
		 return "mode: "+(
				 	(copyMode == 0) ? "NONE" : 
				 		(copyMode == 1) ? "SHALLOW" : 
				 			(copyMode == 2) ? "DEEP" : 
				 				(copyMode == 3) ? "REMOVE" : 
				 				"???"
				 );
	 }

}
