/*
 * Stand-in for the gateway runtime library's deployment activity schema types
 * (com.zallador.synenia.soalink.deploymentactivity): one logged deployment action of an object to a
 * gateway.
 */
package com.zallador.synenia.soalink.deploymentactivity;

import java.util.Calendar;
import java.util.Map;

public final class DeploymentActivityDocument {

    private DeploymentActivityDocument() {
    }

    /** Field names: activityId, action, message, objectName, objectId, objectTypeConceptId,
     *  virtualTypeConceptId, objectVersion, status, targetId. */
    public static class DeploymentActivity {

        private final Map<String, String> fields;
        private final Calendar date;
        private final ApplicablePolicy applicablePolicies;

        public DeploymentActivity(Map<String, String> fields, Calendar date, ApplicablePolicy applicablePolicies) {
            this.fields = fields;
            this.date = date;
            this.applicablePolicies = applicablePolicies;
        }

        public String getActivityId() {
            return fields.get("activityId");
        }

        public String getAction() {
            return fields.get("action");
        }

        public Calendar getDate() {
            return date;
        }

        public String getMessage() {
            return fields.get("message");
        }

        public String getObjectName() {
            return fields.get("objectName");
        }

        public String getObjectId() {
            return fields.get("objectId");
        }

        public String getObjectTypeConceptId() {
            return fields.get("objectTypeConceptId");
        }

        public String getVirtualTypeConceptId() {
            return fields.get("virtualTypeConceptId");
        }

        public String getObjectVersion() {
            return fields.get("objectVersion");
        }

        public String getStatus() {
            return fields.get("status");
        }

        public String getTargetId() {
            return fields.get("targetId");
        }

        public ApplicablePolicy getApplicablePolicies() {
            return applicablePolicies;
        }
    }
}
