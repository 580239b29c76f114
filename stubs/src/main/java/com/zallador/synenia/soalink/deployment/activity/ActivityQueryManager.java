/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.deployment.activity):
 * reads the deployment activity log. Each activity is a registry object of the DeploymentActivity
 * object type held by the connection's user, with slots (names in the
 * {http://namespaces.SyneNia.com/Schema} namespace) activityId, action, date (xs:dateTime),
 * message, objectName, objectId, objectTypeConceptId, virtualTypeConceptId, objectVersion, status,
 * targetId, targetTypeId and policyId (one value per applicable policy).
 */
package com.zallador.synenia.soalink.deployment.activity;

import com.zallador.synenia.soalink.deploymentactivity.ApplicablePolicy;
import com.zallador.synenia.soalink.deploymentactivity.DeploymentActivityDocument.DeploymentActivity;
import com.zallador.synenia.soalink.util.RegistryRecords;
import com.zallador.synenia.soalink.util.SOALinkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class ActivityQueryManager {

    static final String NS = "{http://namespaces.SyneNia.com/Schema}";
    public static final String OBJECT_TYPE = NS + "DeploymentActivity";
    static final String[] FIELDS = {"activityId", "action", "message", "objectName", "objectId",
        "objectTypeConceptId", "virtualTypeConceptId", "objectVersion", "status", "targetId", "targetTypeId"};

    private final BusinessQueryManager bqm;

    public ActivityQueryManager(Connection connection) throws JAXRException {
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
    }

    /** The activities the query matches, newest first. */
    public List<DeploymentActivity> getLazyDeploymentActivityLogs(ActivityQueryObject query) throws JAXRException {
        List<DeploymentActivity> activities = new ArrayList<DeploymentActivity>();
        for (Object o : bqm.getRegistryObjects(OBJECT_TYPE).getCollection()) {
            RegistryObject ro = (RegistryObject) o;
            Map<String, String> fields = new HashMap<String, String>();
            for (String field : FIELDS) {
                fields.put(field, RegistryRecords.value(ro, NS + field));
            }
            Calendar date = date(ro);
            if (matches(query, fields, date)) {
                Collection<String> policyIds = RegistryRecords.values(ro, NS + "policyId");
                activities.add(new DeploymentActivity(fields, date,
                        policyIds.isEmpty() ? null : new ApplicablePolicy(policyIds.toArray(new String[0]))));
            }
        }
        Collections.sort(activities, Comparator.comparing(DeploymentActivity::getDate,
                Comparator.nullsLast(Comparator.<Calendar>reverseOrder())));
        return activities;
    }

    private static Calendar date(RegistryObject ro) throws JAXRException {
        try {
            Date date = SOALinkUtil.stringToDate(RegistryRecords.value(ro, NS + "date"));
            if (date == null) {
                return null;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (DatatypeConfigurationException | IllegalArgumentException e) {
            throw new JAXRException("Bad date of the deployment activity " + ro.getKey().getId(), e);
        }
    }

    private static boolean matches(ActivityQueryObject query, Map<String, String> fields, Calendar date) {
        String name = fields.get("objectName");
        long time = date == null ? Long.MIN_VALUE : date.getTimeInMillis();
        return equalOrAny(query.activityId, fields.get("activityId"))
                && (query.objectName == null || name != null
                        && name.toLowerCase(Locale.ROOT).contains(query.objectName.toLowerCase(Locale.ROOT)))
                && (query.serviceType == null || query.serviceType.equals(fields.get("objectTypeConceptId"))
                        || query.serviceType.equals(fields.get("virtualTypeConceptId")))
                && equalOrAny(query.targetId, fields.get("targetId"))
                && equalOrAny(query.targetTypeId, fields.get("targetTypeId"))
                && (query.startTime == null || date != null && time >= query.startTime.getTime())
                && (query.endTime == null || date != null && time <= query.endTime.getTime());
    }

    private static boolean equalOrAny(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }
}
