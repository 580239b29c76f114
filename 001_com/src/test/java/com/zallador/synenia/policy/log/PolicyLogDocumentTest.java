/*
 * Round-trips the policy log XML bindings. One case fills every part of a PolicyLog, writes it to
 * XML text, parses that text back, validates it against the schema and compares the values. The
 * other expects parsing to refuse a document whose root element is not a policy log.
 */
package com.zallador.synenia.policy.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.xmlbeans.XmlException;
import org.junit.Test;

public class PolicyLogDocumentTest {

    @Test
    public void buildsWritesAndParsesBackAPolicyLog() throws Exception {
        PolicyLogDocument doc = PolicyLogDocument.Factory.newInstance();
        PolicyLog log = doc.addNewPolicyLog();
        Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() drops every field the calendar took from the current time, milliseconds
        // included, so the date is exactly the second set next and the millisecond comparison
        // after the round trip is exact.
        date.clear();
        date.set(2020, Calendar.MARCH, 4, 5, 6, 7);
        // set out of schema order: the beans place each element where the schema wants it
        log.setExecutionDate(date);
        log.setExecutionStatus("SUCCESS");
        log.setSessionId("s1");
        log.setEventTypeConceptId("c1");
        log.setEventType("OnSave");
        log.setAppliedObjectType("Service");
        RegistryObjectInfo applied = log.addNewAppliedObject();
        applied.setId("uddi:1");
        // The name carries a lang and a charset attribute as well as its text, so the checks after
        // parsing cover attributes as well as element content.
        LocalStringType name = applied.addNewName().addNewLocalString();
        name.setStringValue("Orders");
        name.setLang("en-US");
        name.setCharset("UTF-8");
        log.setPolicyId("p1");

        // The assertion log holds its own attachment ids, separate from the log-level attachments
        // below, so both levels are checked after parsing.
        AssertionLog assertion = log.addNewAssertionLogs().addNewAssertionLog();
        assertion.setMessage("done");
        assertion.setExecutionDate(date);
        assertion.setExecutionStatus("SUCCESS");
        assertion.setAssertionType("Action");
        assertion.addNewAttachments().addAttachmentId("a2");
        Attachments attachments = log.addNewAttachments();
        attachments.addAttachmentId("a1");
        attachments.addNewAttachment().setId("uddi:att");
        // Gives the attachment a name element with no local strings, so an empty name also has to
        // survive serialization and validation.
        attachments.getAttachmentArray(0).addNewName();
        ContextInfo info = log.addNewContextInfos().addNewContextInfo();
        info.setValue("v");
        info.setKey("k");

        // xmlText() serializes the whole tree and parse builds a new, independent one, so every
        // assertion below checks what survived as XML, not the in-memory beans.
        PolicyLogDocument parsed = PolicyLogDocument.Factory.parse(doc.xmlText());
        assertTrue(parsed.validate());
        PolicyLog back = parsed.getPolicyLog();
        assertEquals("p1", back.getPolicyId());
        // No user element was ever set, so the optional element must stay absent after parsing
        // rather than come back empty.
        assertFalse(back.isSetUser());
        assertEquals("uddi:1", back.getAppliedObject().getId());
        LocalStringType backName = back.getAppliedObject().getName().getLocalStringArray(0);
        assertEquals("Orders", backName.getStringValue());
        assertEquals("en-US", backName.getLang());
        assertEquals("UTF-8", backName.getCharset());
        assertEquals("OnSave", back.getEventType());
        // The dates are compared as milliseconds, so the time zone the parsed calendar carries
        // does not matter.
        assertEquals(date.getTimeInMillis(), back.getExecutionDate().getTimeInMillis());
        AssertionLog backAssertion = back.getAssertionLogs().getAssertionLogArray(0);
        assertEquals("done", backAssertion.getMessage());
        assertEquals("a2", backAssertion.getAttachments().getAttachmentIdArray(0));
        assertEquals("a1", back.getAttachments().getAttachmentIdArray(0));
        assertEquals("uddi:att", back.getAttachments().getAttachmentArray(0).getId());
        assertEquals("k", back.getContextInfos().getContextInfoArray(0).getKey());
        assertEquals("v", back.getContextInfos().getContextInfoArray(0).getValue());
    }

    @Test(expected = XmlException.class)
    public void documentWithAnotherRootIsRefused() throws Exception {
        PolicyLogDocument.Factory.parse(
                "<attachments xmlns='http://namespaces.SyneNia.com/Schema/policyLog'/>");
    }
}
