package com.zallador.synenia.api.csom.action;

/**
 * One approval state of an approval flow: who approved, with what comments and status.
 */
public class ApprovalFlowModel {

	private String approverName;
	private String approveComments;
	private String approveStatus;

	public String getApproverName() {
		return approverName;
	}

	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}

	public String getApproveComments() {
		return approveComments;
	}

	public void setApproveComments(String approveComments) {
		this.approveComments = approveComments;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}
}
