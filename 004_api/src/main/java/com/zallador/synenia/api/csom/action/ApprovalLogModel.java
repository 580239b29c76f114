/*
 * Holds an approval log as plain text fields plus the list of its approval states, each an
 * ApprovalFlowModel. There is no validation or derived value: every getter returns exactly what
 * its setter last stored, and every field is null until set.
 */
package com.zallador.synenia.api.csom.action;

import java.util.List;

/**
 * An approval log: the approval flow, the asset and requestor it concerns and its approval states.
 */
public class ApprovalLogModel {

	private String id;
	private String flowName;
	private String approvalMode;
	private String status;
	private String assetName;
	private String assetId;
	private String requestorName;
	private String requestorId;
	/**
	 * Kept as text, so no date format or ordering against modifiedDate is checked here.
	 */
	private String submittedDate;
	private String reason;
	private String approvalType;
	/**
	 * The getter returns this same list, not a copy, so changes made to it by a caller show up in
	 * this log.
	 */
	private List<ApprovalFlowModel> approvalFlowModels;
	/**
	 * Text like submittedDate; nothing updates it when other fields change, and the caller must
	 * set it.
	 */
	private String modifiedDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getApprovalMode() {
		return approvalMode;
	}

	public void setApprovalMode(String approvalMode) {
		this.approvalMode = approvalMode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getRequestorName() {
		return requestorName;
	}

	public void setRequestorName(String requestorName) {
		this.requestorName = requestorName;
	}

	public String getRequestorId() {
		return requestorId;
	}

	public void setRequestorId(String requestorId) {
		this.requestorId = requestorId;
	}

	public String getSubmittedDate() {
		return submittedDate;
	}

	public void setSubmittedDate(String submittedDate) {
		this.submittedDate = submittedDate;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(String approvalType) {
		this.approvalType = approvalType;
	}

	public List<ApprovalFlowModel> getApprovalFlowModels() {
		return approvalFlowModels;
	}

	public void setApprovalFlowModels(List<ApprovalFlowModel> approvalFlowModels) {
		this.approvalFlowModels = approvalFlowModels;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
