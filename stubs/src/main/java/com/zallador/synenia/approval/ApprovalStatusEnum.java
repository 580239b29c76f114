/*
 * Stand-in for the registry server's approval client (com.zallador.synenia.approval): the status
 * of an approval flow and of each approver's part of it.
 */
package com.zallador.synenia.approval;

public enum ApprovalStatusEnum {

    STATUS_PENDING("Pending"),
    STATUS_APPROVED("Approved"),
    STATUS_REJECTED("Rejected"),
    /** The request was withdrawn before it was decided. */
    STATUS_REVERTED("Reverted");

    private final String name;

    ApprovalStatusEnum(String name) {
        this.name = name;
    }

    /** The status as the registry keeps it in the approval.status slot. */
    public String getName() {
        return name;
    }
}
