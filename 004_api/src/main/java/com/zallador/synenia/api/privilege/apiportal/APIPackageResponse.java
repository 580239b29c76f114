package com.zallador.synenia.api.privilege.apiportal;

import java.util.ArrayList;

// APIPortal package execution response
public class APIPackageResponse {

	// APIPortal package asset execution status

	public static enum ExecutionStatus {
		/**
		 * The whole response starts as INPROGRESS, not PENDING, unless setStatus changes it.
		 * APIPublishInfo reuses these values for each API.
		 */
		PENDING, PARSING, INPROGRESS, SUCCEEDED, FAILED 	
	}
		
	// Represents the counts of the packageAsset assets in this execution
	
	private int processedCount;
	
	/**
	 * Both counts start at zero and are never derived from portalInfo, so callers must keep them
	 * in step.
	 */
	private int pendingCount;
	
	// Represents the package asset status
	
	private ExecutionStatus status = ExecutionStatus.INPROGRESS;

	// Represent the published information for this execution run
	// One packageAsset may contain 1..n assets for the given 
	// one portal. This info reflects that
	
	private ArrayList<PortalPublishInfo> portalInfo = new ArrayList<PortalPublishInfo>();

	public int getProcessedCount() {
		return processedCount;
	}

	public void setProcessedCount(int processedCount) {
		this.processedCount = processedCount;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	public ExecutionStatus getStatus() {
		return status;
	}

	public void setStatus(ExecutionStatus status) {
		this.status = status;
	}

	/**
	 * Returns the live list, so callers add PortalPublishInfo entries to it directly.
	 */
	public ArrayList<PortalPublishInfo> getPortalInfo() {
		return portalInfo;
	}

	public void setPortalInfo(ArrayList<PortalPublishInfo> portalInfo) {
		this.portalInfo = portalInfo;
	}

	/**
	 * Groups the per-API results for one portal. The portal name is fixed by the constructor and
	 * has no setter.
	 */
	public static class PortalPublishInfo {
	
		// APIPortal identifier name 
		private String portalname;
		
		// List of APIs published/attempted for the given portal
		private ArrayList<APIPublishInfo> publishedAPIs = new ArrayList<APIPublishInfo>();
		
		public PortalPublishInfo(String portalname) {
			this.portalname = portalname;
		}
		
		public ArrayList<APIPublishInfo> getPublishedAPIs() {
			return publishedAPIs;
		}
		
		public void setPublishedAPIs(ArrayList<APIPublishInfo> publishedAPIs) {
			this.publishedAPIs = publishedAPIs;
		}
		
		public String getPortalname() {
			return portalname;
		}
		
	}
	
	// APIPortal API execution info
	public static class APIPublishInfo {
	
	
		// APIPortal API identifier name 
		private String apiname;
		
		// API Publish execution status
		private ExecutionStatus status;
		
		// Error message. 
		
		private String message;
		
		/**
		 * There are no setters, so a changed outcome needs a new instance. No argument is checked
		 * for null.
		 */
		public APIPublishInfo(String apiname, ExecutionStatus status, String message) {
			this.apiname = apiname;
			this.status = status;
			this.message = message;
		}
		
		public String getApiname() {
			return apiname;
		}

		public ExecutionStatus getStatus() {
			return status;
		}
		
		public String getMessage() {
			return message;
		}
		
	}

	
}
