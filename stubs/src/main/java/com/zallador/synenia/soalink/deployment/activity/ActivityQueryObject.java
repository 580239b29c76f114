/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.deployment.activity):
 * which deployment activities a query returns. An unset criterion matches every activity.
 */
package com.zallador.synenia.soalink.deployment.activity;

import java.sql.Timestamp;

public class ActivityQueryObject {

    String activityId;
    String objectName;
    Timestamp startTime;
    Timestamp endTime;
    String serviceType;
    String targetId;
    String targetTypeId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /** Part of the deployed object's name (case insensitive). */
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setStartTime_(Timestamp startTime) {
        this.startTime = startTime;
    }

    public void setEndTime_(Timestamp endTime) {
        this.endTime = endTime;
    }

    /** Type (or virtual type) concept key of the deployed object. */
    public void setServiceType_(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /** Type concept key of the target gateway. */
    public void setTargetTypeId(String targetTypeId) {
        this.targetTypeId = targetTypeId;
    }
}
