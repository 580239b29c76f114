/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.util): converts dates
 * to and from the lexical forms of the XML schema types xs:dateTime, xs:date and xs:time (in the
 * JVM's default time zone when writing). A malformed value is refused with an
 * IllegalArgumentException.
 */
package com.synenia.jaxr.util;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public final class XMLDataTypeConverter {

    private static final DatatypeFactory FACTORY;

    static {
        try {
            FACTORY = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private XMLDataTypeConverter() {
    }

    private static XMLGregorianCalendar calendar(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return FACTORY.newXMLGregorianCalendar(calendar);
    }

    /** The xs:dateTime form of the date, e.g. 2024-05-01T10:15:30.000+02:00. */
    public static String toXMLFormat(Date date) {
        return calendar(date).toXMLFormat();
    }

    /** The xs:date form of the date, e.g. 2024-05-01+02:00. */
    public static String toXMLDateFormat(Date date) {
        XMLGregorianCalendar calendar = calendar(date);
        calendar.setTime(DatatypeConstants.FIELD_UNDEFINED, DatatypeConstants.FIELD_UNDEFINED,
                DatatypeConstants.FIELD_UNDEFINED, DatatypeConstants.FIELD_UNDEFINED);
        return calendar.toXMLFormat();
    }

    private static Date parse(String value, javax.xml.namespace.QName kind) {
        XMLGregorianCalendar calendar = FACTORY.newXMLGregorianCalendar(value.trim());
        if (kind != null && !kind.equals(calendar.getXMLSchemaType())) {
            throw new IllegalArgumentException("Not an xs:" + kind.getLocalPart() + " value: " + value);
        }
        return calendar.toGregorianCalendar().getTime();
    }

    /** The date of an xs:dateTime or xs:date value. */
    public static Date toDate(String value) {
        return parse(value, null);
    }

    /** The instant of an xs:dateTime value. */
    public static Date toTimestamp(String value) {
        return parse(value, DatatypeConstants.DATETIME);
    }

    /** The date of an xs:date value. */
    public static Date getDateFromDate(String value) {
        return parse(value, DatatypeConstants.DATE);
    }

    /** The time (on 1970-01-01) of an xs:time value. */
    public static Date getDateFromTime(String value) {
        return parse(value, DatatypeConstants.TIME);
    }
}
