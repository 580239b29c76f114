package com.zallador.synenia.appl.framework.data;

import java.io.Serializable;

/**
 * Simple date class consisting of year, month and day values.
 * 
 * <p>
 * No validation is done, i.e. <em>not all</em> combinations of year/month/day 
 * values are legal dates.
 * </p>
 *
 */
public class Date implements Serializable, Comparable<Date> {  
   
    // -------------------------- STATIC VARIABLES --------------------------

    /**
     * This class's version id
     */
    private static final long serialVersionUID = -6752307090098325442L;

    // -------------------------- INSTANCE VARIABLES --------------------------
    
    /**
     * The year
     */
    private int year;

    /**
     * The month
     */
    private int month;
    
    /**
     * The day of month
     */
    private int day;

    /**
     * Get the year
     * 
     * @return
     *          The year
     */
    public int getYear() {
        return this.year;
    }
    
    /**
     * Set the year
     * 
     * @param pYear
     *          The year
     */
    public void setYear (int pYear) {
        this.year = pYear;
    }

    /**
     * Get the month
     * 
     * @return
     *          The month
     */
    public int getMonth() {
        return this.month;
    }
    
    /**
     * Set the month
     * 
     * @param pMonth
     *          The month
     */
    public void setMonth (int pMonth) {
        this.month = pMonth;
    }
    
    /**
     * Get the day
     * 
     * @return
     *          The day
     */
    public int getDay() {
        return this.day;
    }
    
    /**
     * Set the day
     * 
     * @param pDay
     *          The day
     */
    public void setDay (int pDay) {
        this.day = pDay;
    }

    /**
     * Append the number, left-padded with zeros to at least <em>pLen</em> characters
     */
    private void append (StringBuilder pSb, int pNum, int pLen) {
        // Longer numbers are not cut. A year of 12345 stays "12345".
        String s = String.valueOf (pNum);
        for (int i = s.length(); i < pLen; i++) {
            pSb.append ('0');
        }
        pSb.append (s);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: year 987, month 3, day 7 print as "0987-03-07".
        append (sb, year, 4);
        sb.append ('-');
        append (sb, month, 2);
        sb.append ('-');
        append (sb, day, 2);
        return sb.toString();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo (Date pDate) {
        // Compares year, then month, then day. The result is the field difference, not just its
        // sign: 2020-05-01 against 2020-03-01 gives 2.
        int result = getYear() - pDate.getYear(); 
        if (result == 0) {
            result = getMonth() - pDate.getMonth(); 
            if (result == 0) {
                result = getDay() - pDate.getDay();
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal dates hash alike. The fields are mutable,
        // and changing one while the date sits in a hash-based collection makes it unfindable
        // there.
        int hash = 1;
        hash = (31 * hash) + day;
        hash = (31 * hash) + month;
        hash = (31 * hash) + year;
        return hash;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals (Object pOther) {
        if (pOther == this) {
            return true;
        }
        else if (pOther == null || !pOther.getClass().equals (getClass())) {
            return false;
        }
        else {
            Date other = (Date) pOther;
            return getYear() == other.getYear() && getMonth () == other.getMonth() && getDay () == other.getDay();
        } 
    }

    /**
     * Test if this date instance represents a date after some given date
     * 
     * @param pDate 
     *          The given date
     * @return
     *          <code>true</code> if this date is after <em>pDate</em>, 
     *          <code>false</code> otherwise
     */
    public boolean isAfter (Date pDate) {
        // Equal dates are neither after nor before each other.
        return (compareTo (pDate) > 0);
    }
    
    /**
     * Test if this date instance represents a date before some given date
     * 
     * @param pDate 
     *          The given date
     * @return
     *          <code>true</code> if this date is before <em>pDate</em>, 
     *          <code>false</code> otherwise
     */
    public boolean isBefore (Date pDate) {
        return (compareTo (pDate) < 0);
    }

}
