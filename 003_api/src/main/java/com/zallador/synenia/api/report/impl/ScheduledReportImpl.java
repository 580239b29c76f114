package com.zallador.synenia.api.report.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaUser;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.api.csom.ReportParameter;
import com.zallador.synenia.api.csom.ScheduledReport;
import com.zallador.cst.util.base.StringUtil;
import com.zallador.util.messages.ErrorMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

/**
 * Internal implementation of the SyneNia ScheduledReport interface. 
 */
public class ScheduledReportImpl implements ScheduledReport
{
   /**
    * Attribute name for the recipient.
    */
   private static final String ATTRIBUTE_RECIPIENT = "Recipient";

   /**
    * Attribute name for the report.
    */
   private static final String ATTRIBUTE_REPORT = "Report";
   
   /**
    * Attribute name for the occurrence classification.
    */
   private static final String ATTRIBUTE_OCCURENCE = "Occurrence";
   
   /**
    * Attribute name for the ordinal classification.
    */
   private static final String ATTRIBUTE_ORDINAL = "Ordinal";
   
   /**
    * Attribute name for the day classification.
    */
   private static final String ATTRIBUTE_DAY = "Day";
   
 /**
  * Slot name for render as PDF boolean.
  */
  private static final String SLOT_RENDERASPDF = "{http://namespaces.SyneNia.com/Schema}renderaspdf";

 /**
  * Slot name for day of month.
  */
  private static final String SLOT_DAYOFMONTH = "{http://namespaces.SyneNia.com/Schema}dayofmonth";

 /**
  * Slot name for frequency.
  */
   private static final String SLOT_FREQUENCY = "{http://namespaces.SyneNia.com/Schema}frequency";

 /**
  * Slot name for execution date.
  */
   private static final String SLOT_EXECUTION = "{http://namespaces.SyneNia.com/Schema}execution";

 /**
  * Slot name for locale.
  */
   private static final String SLOT_LOCALE = "{http://namespaces.SyneNia.com/Schema}locale";

   /**
    * Slot name for report parameters.
    */
   private static final String SLOT_PARMS = "{http://namespaces.SyneNia.com/Schema}__parms";
   
   /**
    * SyneNia representation of the Scheduled report.
    */
   private SyneNiaRegistryObject csro;

   /**
    * The default locale for messages, and string fields.
    */
   private Locale defaultLocale;

   
   /**
    * Creates the schedule report for the underlying registry object.
    * 
    * @param registryObject The SyneNia representation of the Schedule Report.
    * @throws JAXRException If the registry object is not a Schedule Report.
    */
   public ScheduledReportImpl(RegistryObject registryObject) throws JAXRException
   {
      // Passing null means getDefaultLocale() falls back to the connection's error-message locale.
      this(registryObject,null);
   }
   
   /**
    * Creates the schedule report for the underlying registry object.
    * 
    * @param registryObject The SyneNia representation of the Schedule Report.
    * @param locale The default locale for messages and string fields.
    * @throws JAXRException If the registry object is not a Schedule Report.
    */
   public ScheduledReportImpl(RegistryObject registryObject, Locale locale) throws JAXRException
   {
      // The cast comes before the type check, so an object that is not a SyneNiaRegistryObject
      // fails with ClassCastException rather than InvalidRequestException. Both fields are
      // assigned before the check because getDefaultLocale() reads them to localize the error
      // message.
      csro = (SyneNiaRegistryObject)registryObject;
      this.defaultLocale = locale;

      if (!isScheduleReport(registryObject))
      {
         throw new InvalidRequestException(new ErrorMessage("INMJRE0016", new Object[]{"ScheduledReport"}).getMessage(getDefaultLocale()));
      }
   }

   /**
    * Returns the schedule report's ID.
    * 
    * @return The ID of the schedule report.
    * @throws JAXRException If it was not possible to get the ID.
    */
   public String getId() throws JAXRException
   {
      String result = null;
      
      if (csro != null)
      {
         result = csro.getKey().getId();
      }
      
      return result;
   }

   /**
    * Returns the user id who will receive output from the report.
    * 
    * @return The user id who will receive output from the report.
    * @throws JAXRException If it was not possible to get the recipient.
    */
   @Override
   public String getRecipientId() throws JAXRException
   {
      String result = null;
      User recipient = getRecipient();
      if (recipient != null)
      {
         result = recipient.getKey().getId();
      }
      return result;
   }

   /**
    * Sets the user ID who will receive output from the report.
    * 
    * @param recipientId The user ID who will receive output from the report.
    * @throws JAXRException If it was not possible to set the recipient.
    */
   @Override
   public void setRecipientId(String recipientId) throws JAXRException
   {
      // An empty ID leaves the current recipient unchanged. To clear it, call setRecipient(null)
      // instead.
      if (StringUtil.isNonEmpty(recipientId))
      {
         // The lookup is restricted to the "User" type before the cast.
         setRecipient((User)csro.getRegistryService().getBusinessQueryManager().getRegistryObject(recipientId, "User"));
      }
   }
   
   /**
    * Returns the user who will receive output from the report.
    * 
    * @return The user who will receive output from the report.
    * @throws JAXRException If it was not possible to get the recipient.
    */
   public User getRecipient() throws JAXRException
   {
      User result = null;
      SyneNiaRelationShipAttribute attribute = getRelationshipAttribute(ATTRIBUTE_RECIPIENT);
      if (attribute != null)
      {
         Collection<RegistryObject> values = (Collection<RegistryObject>)csro.getRelationShipValue(attribute);
         if (values != null && !values.isEmpty())
         {
            result = (User)values.iterator().next();
         }
      }
      return result;
   }

   /**
    * Sets the user who will receive output from the report.
    * 
    * @param user The user who will receive output from the report.
    * @throws JAXRException If it was not possible to set the recipient.
    */
   public void setRecipient(User user) throws JAXRException
   {
      setRelationshipAttribute(user, ATTRIBUTE_RECIPIENT);   
   }
   /**
    * Returns the display name of the user to receive report information.
    * @return The user's display name in the format &lt;last name&gt;, &lt;first name&gt;.
    * Otherwise it just returns the &lt;first name&gt;, the first non-empty e-mail address or
    * an empty string.
    * @throws JAXRException If it was not possible to get the recipient.
    */
   public String getRecipientDisplayName() throws JAXRException
   {
      String result = "";
      SyneNiaUser user = (SyneNiaUser)getRecipient();
      if (user != null)
      {
         PersonName pn = user.getPersonName();
         if (pn != null)
         {
            // For example, last name "Smith" with first name "Ann" gives "Smith, Ann". Last name
            // "Smith" alone gives "Smith".
            if (StringUtil.isNonEmpty(pn.getLastName()))
            {
               result = pn.getLastName();
               if (StringUtil.isNonEmpty(pn.getFirstName()))
               {
                  result += ", " + pn.getFirstName();
               }
            }
            else // not last name
            {
               // With no last name the first name is used as is, or an empty string if it is null.
               result = pn.getFirstName() != null ? pn.getFirstName() : "";
            }
         }  // person name

         // Null and empty are treated alike. Either one falls through to the first e-mail address
         // that is not empty.
         if (StringUtil.isNullOrEmpty(result))
         {
            Collection<EmailAddress> emails = user.getEmailAddresses();
            if (emails != null)
            {
               for (EmailAddress email : emails)
               {
                  if (StringUtil.isNonEmpty(email.getAddress()))
                  {
                     result = email.getAddress();
                     break;
                  }
               }
            }  // emails != null
         }   // person name not available   
      } 
      return result;
   }
   

   /**
    * Returns the report ID.
    * 
    * @return The report ID.
    * @throws JAXRException If it was not possible to get the report.
    */
   @Override
   public String getReportId() throws JAXRException
   {
      String result = null;
      RegistryObject report = getReport();
      if (report != null)
      {
         result = report.getKey().getId();
      }
      return result;
   }
   /**
    * Sets the report ID.
    * 
    * @param reportId The report ID.
    * @throws JAXRException If it was not possible to set the report.
    */
   public void setReportId(String reportId) throws JAXRException
   {
      // An empty ID leaves the report unchanged. The lookup here is not restricted by type.
      if (StringUtil.isNonEmpty(reportId))
      {
         setReport(csro.getRegistryService().getBusinessQueryManager().getRegistryObject(reportId));
      }
   }
   
   /**
    * Returns the report.
    * 
    * @return The report.
    * @throws JAXRException If it was not possible to get the report.
    */
   public RegistryObject getReport() throws JAXRException
   {
      RegistryObject result = null;
      SyneNiaRelationShipAttribute attribute = getRelationshipAttribute(ATTRIBUTE_REPORT);
      if (attribute != null)
      {
         Collection<RegistryObject> values = (Collection<RegistryObject>)csro.getRelationShipValue(attribute);
         if (values != null && !values.isEmpty())
         {
            result = values.iterator().next();
         }
      }
      return result;
   }
     
   /**
    * Sets the report.
    * 
    * @param report The report.
    * @throws JAXRException If it was not possible to set the report.
    */
   @Override
   public void setReport(RegistryObject report) throws JAXRException
   {
      setRelationshipAttribute(report, ATTRIBUTE_REPORT);
   }
   
   /**
    * Returns the occurrence classification.
    * 
    * @return The ID of the occurrence classification, or null.
    * @throws JAXRException If it was not possible to get the occurrence classification.
    */
   @Override
   public String getOccurrence() throws JAXRException
   {
      String result = null;
      SyneNiaClassificationAttribute attribute = getClassificationAttribute(ATTRIBUTE_OCCURENCE);
      if (attribute != null)
      {
         // Only the first classifying concept is read, even if several are present.
         Collection<Object> concepts = csro.getClassificationValue(attribute);
         if (concepts != null && !concepts.isEmpty())
         {
            Concept occurrence = (Concept)concepts.iterator().next();
            result = occurrence.getKey().getId();
         }
      }
      return result;
   }
   
   /**
    * Sets the occurrence.
    * 
    * @param occurrenceId The ID of the occurrence concept.
    * @throws JAXRException If it was not possible to set the occurrence.
    * @see ScheduledReport#getOccurrence()
    */
   @Override
   public void setOccurrence(String occurrenceId) throws JAXRException
   {
      // Fall back to the default occurrence concept
      if (StringUtil.isNullOrEmpty(occurrenceId))
      {
         // A null or empty ID selects this fixed concept key instead of clearing the occurrence.
         // This method therefore never passes an empty value on purpose.
         occurrenceId = "uddi:0606a11c-68cc-11e4-9198-d08219eeb454";
      }
      Concept occurrence = (Concept)csro.getRegistryService().getBusinessQueryManager().getRegistryObject(occurrenceId, "Concept");
      setClassificationAttribute(occurrence, ATTRIBUTE_OCCURENCE);
   }
   
   /**
    * Gets the name for the occurrence.
    * @param locale The locale of the name.
    * @return The name for the occurrence.
    * @throws JAXRException If there has been a failure in the SyneNia library or server.
    */
   public String getOccurrenceName(Locale locale) throws JAXRException
   {
      String result = null;
      SyneNiaClassificationAttribute attribute = getClassificationAttribute(ATTRIBUTE_OCCURENCE);
      if (attribute != null)
      {
         Collection<Object> concepts = csro.getClassificationValue(attribute);
         if (concepts != null && !concepts.isEmpty())
         {
            Concept occurrence = (Concept)concepts.iterator().next();
            // The name is read in the given locale, which, unlike getName, is not replaced by the
            // default when null.
            result = ((SyneNiaInternationalString)occurrence.getName()).getValue(locale);
         }
      }
      return result;
   }

   /**
    * Returns the ordinal classification.
    * 
    * @return The id of the ordinal classification, or null.
    * @throws JAXRException If it was not possible to get the ordinal classification.
    */
   @Override
   public String getOrdinal() throws JAXRException
   {
      String result = null;
      SyneNiaClassificationAttribute attribute = getClassificationAttribute(ATTRIBUTE_ORDINAL);
      if (attribute != null)
      {
         Collection<Object> concepts = csro.getClassificationValue(attribute);
         if (concepts != null && !concepts.isEmpty())
         {
            Concept ordinal = (Concept)concepts.iterator().next();
            result = ordinal.getKey().getId();
         }
      }
      return result;
   }
   
   /**
    * Sets the ordinal classification.
    * 
    * @param ordinalId The id of the ordinal classification.
    * @throws JAXRException If it was not possible to set the ordinal classification.
    */
   public void setOrdinal(String ordinalId) throws JAXRException
   {
      // An empty ID leaves ordinal null, which clears the classification.
      Concept ordinal = null;

      if (StringUtil.isNonEmpty(ordinalId))
      {
         ordinal = (Concept)csro.getRegistryService().getBusinessQueryManager().getRegistryObject(ordinalId, "Concept");
      }
      setClassificationAttribute(ordinal, ATTRIBUTE_ORDINAL);
   }

   /**
    * Gets the first day classification.
    * @return The ID of the day classification, or null if none is set.
    * @throws JAXRException If there has been a failure in the SyneNia library or server.
    */
   public String getDay() throws JAXRException
   {
      String result = null;
      SyneNiaClassificationAttribute attribute = getClassificationAttribute(ATTRIBUTE_DAY);
      if (attribute != null)
      {
         Collection<Object> concepts = csro.getClassificationValue(attribute);
         if (concepts != null && !concepts.isEmpty())
         {
            Concept day = (Concept)concepts.iterator().next();
            result = day.getKey().getId();
         }
      }
      return result;
   }

   /**
    * Sets the day classification.
    * 
    * @param dayId The day classification id.
    * @throws JAXRException If it was not possible to set the day classification.
    */
   public void setDay(String dayId) throws JAXRException
   {
      // An empty ID becomes null, which setDays turns into an empty list and so clears all days.
      setDays(StringUtil.isNonEmpty(dayId) ? Collections.singletonList(dayId) : null);
   }
   
   /**
    * Gets list of weekday classifications.
    * 
    * @return The list of weekday classification IDs.
    * @throws JAXRException If it was not possible to get the day classification.
    */
   @Override
   public Collection<String> getDays() throws JAXRException
   {
      // Never null: a type without a Day attribute gives an empty list.
      Collection<String> result = new ArrayList<String>();
      SyneNiaClassificationAttribute attribute = getClassificationAttribute(ATTRIBUTE_DAY);
      if (attribute != null)
      {
         Collection<Object> concepts = csro.getClassificationValue(attribute);
         Iterator<Object> it = concepts.iterator();
         while (it.hasNext())
         {
            Concept concept = (Concept)it.next();
            result.add(concept.getKey().getId());
         }
      }
      return result;
   }
   
   /**
    * Sets the list of weekday classification(s).
    * 
    * @param dayIds The list of day(s) of the week.
    * @throws JAXRException If it was not possible to set the day classification.
    */
   public void setDays(Collection<String> dayIds) throws JAXRException
   {
      Collection<RegistryObject> concepts =  new ArrayList<RegistryObject>();
      
      if (dayIds != null)
      {
         Iterator<String> it = dayIds.iterator();
         while (it.hasNext())
         {
            String id = it.next();
            // Each ID is looked up as a "Concept". The classification is then replaced as a whole,
            // not merged with the days already set.
            RegistryObject concept = csro.getRegistryService().getBusinessQueryManager().getRegistryObject(id, "Concept");
            concepts.add(concept);
         }
      }
      setClassificationAttributes(concepts, ATTRIBUTE_DAY);
   }

   /**
    * Returns the schedule report's name in the default locale.
    * 
    * @return The name of the schedule report.
    * @throws JAXRException If it was not possible to get the name.
    */
   @Override
   public String getName() throws JAXRException
   {
      return getName(getDefaultLocale());
   }

   /**
    * Returns the schedule report's name for the specified locale.
    * 
    * @param locale The locale for the name.
    * @return The name of the schedule report.
    * @throws JAXRException If it was not possible to get the name.
    */
   public String getName(Locale locale) throws JAXRException
   {
      // A null locale falls back to the default locale.
      if (locale == null)
      {
         locale = getDefaultLocale();
      }

      String name = null;
      
      InternationalString is = csro.getName();
      name = ((SyneNiaInternationalString)is).getLocalStringValue(locale);
      
      return name;
   }
   
   /**
    * Sets the schedule report's name in the default locale.
    * 
    * @param name The name of the schedule report.
    * @throws JAXRException If it was not possible to set the name.
    */
   public void setName(String name) throws JAXRException
   {
      setName(name, getDefaultLocale());
   }
   
   /**
    * Sets the schedule report's name.
    * 
    * @param name The name of the schedule report.
    * @param locale The locale of the name.
    * @throws JAXRException If it was not possible to set the name.
    */
   @Override
   public void setName(String name, Locale locale) throws JAXRException
   {
      // An empty name is ignored, so a name can't be cleared through this method. Other locales of
      // the existing name are kept.
      if (StringUtil.isNonEmpty(name))
      {
         csro.setName(createInternationalString(csro.getName(), name, locale));
      }
   }
   
   /**
    * Sets the schedule report's name.
    * 
    * @param name The name of the schedule report.
    * @throws JAXRException If it was not possible to set the name.
    */
   @Override
   public void setName(InternationalString name) throws JAXRException
   {
      // The name is rebuilt from a fresh string, so locales present before but absent from the
      // argument are dropped.
      InternationalString is = csro.getRegistryService().getBusinessLifeCycleManager().createInternationalString();
      is.addLocalizedStrings(name.getLocalizedStrings());
      csro.setName(is);
   }

   /**
    * Returns the schedule report's description in the default locale.
    * 
    * @return The description.
    * @throws JAXRException If it was not possible to get the description.
    */
   public String getDescription() throws JAXRException
   {
      return getDescription(getDefaultLocale());
   }
   
   /**
    * Returns the schedule report's description in the locale specified.
    * 
    * @param locale The locale of the description
    * @return The description
    * @throws JAXRException If it was not possible to get the description.
    */
   public String getDescription(Locale locale) throws JAXRException
   {
      // A null locale falls back to the default locale, as in getName.
      if (locale == null)
      {
         locale = getDefaultLocale();
      }

      String description = null;
      
      InternationalString is = csro.getDescription();
      description = ((SyneNiaInternationalString)is).getLocalStringValue(locale);
      
      return description;
   }
   
   /**
    * Sets the schedule report's description in the current default locale.
    * 
    * @param description The description
    * @throws JAXRException If it was not possible to set the description.
    */
   public void setDescription(String description) throws JAXRException
   {
      setDescription(description, getDefaultLocale());
   }
   
   /**
    * Sets the schedule report's description for the specified  locale.
    * 
    * @param description The description
    * @param locale The locale of the description
    * @throws JAXRException If it was not possible to set the description.
    */
   @Override
   public void setDescription(String description, Locale locale) throws JAXRException
   {
      // Unlike setName(String, Locale), there is no emptiness check here, so an empty or null
      // description is still added for the locale.
      csro.setDescription(createInternationalString(csro.getDescription(), description, locale));
   }
   
   /**
    * Sets the schedule report's description.
    * 
    * @param description The description
    * @throws JAXRException If it was not possible to set the description.
    */
   public void setDescription(InternationalString description) throws JAXRException
   {
      // The given object is set as is, without copying its localized strings.
      csro.setDescription(description);
   }

   /**
    * Returns a boolean to indicate that the schedule report should be rendered as a PDF.
    *
    * @return <code>true</code> if the schedule report should be rendered as a PDF.
    * @throws JAXRException If it was not possible to get the PDF slot.
    */
   @Override
   public boolean renderAsPdf() throws JAXRException
   {
      // A missing slot means true. Any stored value other than "true" (in any case) reads as
      // false; for example, "yes" is false.
      boolean result = true;
      String slot = getSlotValue(SLOT_RENDERASPDF);

      if (slot != null)
      {
         result = Boolean.parseBoolean(slot);
      }
            
      return result;
   }

   /**
    * Configures the schedule report to be rendered as PDF.
    * 
    * @param renderAsPdf A boolean to indicate that the schedule report should be rendered as a PDF.
    * @throws JAXRException If it was not possible to set the PDF slot.
    */
   @Override
   public void setRenderAsPdf(boolean renderAsPdf) throws JAXRException
   {
      setSlotValue(SLOT_RENDERASPDF, Boolean.toString(renderAsPdf));
   }

   /**
    * Returns the day of the month in the format [1..31] to run the report.
    * 
    * @return The day of the month in the format [1..31] to run the report, or 0 if not set.
    * @throws JAXRException If it was not possible to get the day in month.
    */
   @Override
   public int getDayOfMonth() throws JAXRException
   {
      int result = 0;
      String slot = getSlotValue(SLOT_DAYOFMONTH);
      if (slot != null)
      {
         // A non-numeric slot value makes Integer.parseInt throw the unchecked
         // NumberFormatException.
         result = Integer.parseInt(slot);
      }
      return result;
   }
   
   /**
    * Sets the day of the month in the format [1..31] to run the report.
    * Values outside 0..31 are ignored.
    * 
    * @param dayOfMonth The day of the month in the format [1..31] to run the report.
    * @throws JAXRException If it was not possible to set the day in month.
    */
   public void setDayOfMonth(int dayOfMonth) throws JAXRException
   {
      // Zero is accepted and reads back as "not set", the same as a missing slot. An out-of-range
      // value leaves the previous value unchanged without any signal.
      if (dayOfMonth >= 0 && dayOfMonth <= 31)
      {
         setSlotValue(SLOT_DAYOFMONTH, Integer.toString(dayOfMonth));
      }
   }

   /**
    * Returns the frequency.
    * @return The frequency, or 0 if not set.
    * @throws JAXRException If it was not possible to get the frequency.
    */
   @Override
   public int getFrequency() throws JAXRException
   {
      int result = 0;
      String slot = getSlotValue(SLOT_FREQUENCY);
      if (slot != null)
      {
         result = Integer.parseInt(slot);
      }
      return result;
   }

   /**
    * Sets the frequency. Values outside 0-999 are ignored.
    * @param frequency The frequency 0-999.
    * @throws JAXRException If it was not possible to set the frequency.
    */
   @Override
   public void setFrequency(int frequency) throws JAXRException
   {
      // As with day of month, 0 is storable and values outside 0..999 are silently ignored,
      // keeping the old value.
      if (frequency >= 0 && frequency <= 999)
      {
         setSlotValue(SLOT_FREQUENCY, Integer.toString(frequency));
      }
   }
   
   /**
    * Returns the date to run the schedule report in the format, <code>yyyy-MM-ddX</code>, 
    * which is appended by either the UTC suffix 'Z' or the UTC offset in the format, <code>-HH:MM</code>.
    * 
    * @return The date to run the schedule report, in the format <code>yyyy-MM-dd</code>,
    * which is appended by either the UTC suffix 'Z' or the UTC offset in the format, <code>-HH:MM</code>.
    * @throws JAXRException If it was not possible to get the date.
    */
   @Override
   public String getExecutionDate() throws JAXRException
   {
      return getSlotValue(SLOT_EXECUTION);
   }

   /**
    * Returns the execution date in milliseconds.
    * 
    * @return The execution date in milliseconds, or 0 if it cannot be parsed.
    * @throws JAXRException If it was not possible to get the date.
    * @see #getExecutionDate()
    */
   public long getExecutionDateInMilliseconds() throws JAXRException
   {
      long result;
      
      try
      {
         // The date is followed by an ISO 8601 time zone, i.e. 'Z' or -HH:MM.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddX" , Locale.US);
         // A missing date and a ParseException are mapped to 0. Any other exception thrown while
         // getting or parsing the date propagates to the caller.
         String date = getExecutionDate();
         result = date == null ? 0 : sdf.parse(date).getTime();
      }
      catch (ParseException e)
      {
         result = 0;
      }
      
      return result;
   }

   /**
    * Sets the date to run the schedule report in the format, <code>yyyy-MM-dd</code>,
    * which is appended by either the UTC suffix 'Z' or the UTC offset in the format, <code>-HH:MM</code>.  
    * <BR><BR>Examples ...
    * <BR><BR>    UTC: ............. yyyy-MM-ddZ, i.e. 2009-10-23Z
    * <BR><BR>    Positive offset: . yyyy-MM-dd+HH:MM, i.e. 2009-10-23+11:00
    * <BR><BR>    Negative offset: . yyyy-MM-dd-HH:MM, i.e. 2009-10-23-10:00
    *
    * @param date The date to run the schedule report.
    * @throws JAXRException If it was not possible to set the date.
    * @see #getExecutionDate()
    */
   public void setExecutionDate(String date) throws JAXRException
   {
      setSlotValue(SLOT_EXECUTION, date);
   }
   
   /**
    * Returns the locale of the schedule report as an RFC3066 locale name. 
    * @return The locale of the schedule report as an RFC3066 locale name. An empty 
    * string indicates that no locale is set. 
    * Otherwise it is the locale name in format: &lt;language&gt;-&lt;country&gt; 
    * i.e. en-US.
    * @throws JAXRException If it was not possible to access the locale slot.
    * @see Locale#toLanguageTag()
    */
   @Override
   public String getLocale() throws JAXRException
   {
      return getSlotValue(SLOT_LOCALE);
   }
 
   /**
    * Sets the locale of the schedule report as an RFC3066 locale name.
    * @param locale The locale of the schedule report as an RFC3066 locale name. An empty 
    * string or <code>null</code> clears the locale. Otherwise it 
    * is the locale name in the RFC3066 format: &lt;language&gt;-&lt;country&gt;, i.e. en-US.
    * Underscores are accepted as separators.
    * @throws JAXRException If it was not possible to set the locale slot.
    * @see Locale#forLanguageTag(String)
    */
   @Override
   public void setLocale(String locale) throws JAXRException
   {
      String lang = "";
      if (StringUtil.isNonEmpty(locale))
      {
         // Underscores become hyphens so Java-style names like "en_us" are accepted.
         // Locale.Builder rejects ill-formed tags with the unchecked IllformedLocaleException.
         locale = locale.replace('_', '-');
         Locale loc = new Locale.Builder().setLanguageTag(locale).build();
         // Builder output is normalized, so "en_us" is stored as "en-US". Script and variant are
         // dropped ("zh-Hant-TW" becomes "zh-TW"). A tag with no region, such as "de", is stored
         // as "de-".
         lang = loc.getLanguage() + "-" + loc.getCountry();
      }

      // Clearing stores an empty string rather than removing the slot, so getLocale() returns ""
      // afterwards, not null.
      setSlotValue(SLOT_LOCALE, lang);
   }
   
   /**
    * Returns list of the parameters that will be passed to the report.
    * @return The report parameters.
    * @throws JAXRException If it was not possible to retrieve the report parameters.
    */
   @Override
   public Collection<ReportParameter> getParameters() throws JAXRException
   {
      ArrayList<ReportParameter> parameters = new ArrayList<ReportParameter>();
      
      Slot slot = csro.getSlot(SLOT_PARMS);
      
      if (slot != null)
      {
         // Slot exists, so get the parameters and add them to our list
         Iterator<String> params = slot.getValues().iterator();
         while (params.hasNext())
         {
            String p = params.next();
            try
            {
               ReportParameter reportParameter = ReportParameter.createParameter(p);
               if (reportParameter != null)
               {
                  parameters.add(reportParameter);
               }
            }
            catch (Exception e)
            {
               throw new JAXRException(e);
            }
         }
      }
      
      return parameters;
   }
   
   /**
    * Sets the report parameters.
    * @param parameters The report parameters.
    * @throws JAXRException If it was not possible to set the report parameters.
    */
   public void setParameters(Collection<ReportParameter> parameters) throws JAXRException
   {
      ArrayList<String> stringParameters =new ArrayList<String>();
      
      // Create the String collection.
      if (parameters != null && !parameters.isEmpty())
      {
         Iterator<ReportParameter> it = parameters.iterator();
         while (it.hasNext())
         {
            ReportParameter reportParameter = it.next();
          
            stringParameters.add(reportParameter.getKeyValueTypeString());
         }
      }
      
      Slot slot = csro.getSlot(SLOT_PARMS);
      
      // A null or empty collection still leaves the slot in place with no values rather than
      // removing it. Parameters keep the iteration order of the given collection.
      if (slot == null)
      {
         // Create a new slot
         slot = csro.getRegistryService().getBusinessLifeCycleManager().createSlot(SLOT_PARMS, stringParameters, "anyURI");
         // A newly created slot must be attached to the object explicitly, because createSlot
         // alone does not attach it.
         csro.addSlot(slot);
      }
      else
      {
         // Set the values
         slot.setValues(stringParameters);
      }
   }

   /**
    * Sets the submitting organization of the object.
    * 
    * @param organizationId The ID of the submitting organization.
    * @throws JAXRException If it was not possible to set the organization.
    */
   public void setSubmittingOrganization(String organizationId) throws JAXRException
   {
      // An empty ID leaves the submitting organization unchanged.
      if (StringUtil.isNonEmpty(organizationId))
      {
         setSubmittingOrganization((Organization)csro.getRegistryService().getBusinessQueryManager().getRegistryObject(organizationId));
      }
   }

   /**
    * Sets the submitting organization of the object.
    * 
    * @param organization The submitting organization.
    * @throws JAXRException If it was not possible to set the organization.
    */
   public void setSubmittingOrganization(Organization organization) throws JAXRException
   {
      csro.setSubmittingOrganization(organization);
   }

   /**
    * Saves the schedule report.
    * 
    * @throws JAXRException If it was not possible to save the schedule report.
    */
   @Override
   public void save() throws JAXRException
   {
      // Changes made by the setters on this object reach the registry only when it is saved here.
      csro.getRegistryService().getBusinessLifeCycleManager().saveObjects(Collections.singletonList((RegistryObject)csro));
   }

   
   /**
    * Deletes the schedule report.
    * 
    * @throws JAXRException If it was not possible to delete the schedule report.
    */
   public void delete() throws JAXRException
   {
      // The object is deleted by key. This wrapper and its registry object stay usable in memory
      // afterwards.
      csro.getRegistryService().getBusinessLifeCycleManager().deleteObjects(Collections.singletonList(csro.getKey()));
   }
    
   /**
    * Returns the relationship attribute with the attributeName.
    * 
    * @param attributeName The name of the relationship attribute.
    * @return The relationship attribute, or null if it could not be found.
    * @throws JAXRException If it was not possible to get the relationship attribute.
    */
   private SyneNiaRelationShipAttribute getRelationshipAttribute(String attributeName) throws JAXRException
   {
      SyneNiaRelationShipAttribute result = null;
      // The type description is fetched from the query manager on every attribute access. No
      // attribute list is cached between calls.
      SyneNiaTypeDescription td = (SyneNiaTypeDescription)((SyneNiaQueryManager)csro.getRegistryService().getBusinessQueryManager())
         .getTypeDescription(csro.getObjectType().getValue());
      Collection<SyneNiaRelationShipAttribute> attributes = td.getRelationShipAttributes();

      Iterator<SyneNiaRelationShipAttribute> it = attributes.iterator();
      while (it.hasNext())
      {
         SyneNiaRelationShipAttribute attribute = it.next();
         String name = attribute.getName();
         // Names must match exactly. If the type lacks the attribute, null is returned and callers
         // then read null or skip the write.
         if (name != null && name.equals(attributeName))
         {
            result = attribute;
            break;
         }
      }
      return result;
   }
 
   /**
    * Sets the value of the relationship with the attributeName.
    * 
    * @param targetObj The target of the relationship.
    * @param attributeName The attribute name of the relationship.
    * @throws JAXRException If it was not possible to set the relationship.
    */
   private void setRelationshipAttribute(RegistryObject targetObj, String attributeName) throws JAXRException
   {
      SyneNiaRelationShipAttribute attribute = getRelationshipAttribute(attributeName);
      // When the object's type has no such relationship attribute, the setter does nothing and
      // throws nothing.
      if (attribute != null)
      {
         ArrayList<RegistryObject> targets = new ArrayList<RegistryObject>();
         // A null target stores an empty list, which clears the relationship.
         if (targetObj != null)
         {
            targets.add(targetObj);
         }
         csro.setRelationShipValue(attribute, targets);
      }
   }

   /**
    * Returns the classification attribute with the attributeName.
    * 
    * @param attributeName The name of the classification attribute.
    * @return The classification attribute, or null if it could not be found
    * @throws JAXRException If it was not possible to get the classification attribute.
    */
   private SyneNiaClassificationAttribute getClassificationAttribute(String attributeName) throws JAXRException
   {
      SyneNiaClassificationAttribute result = null;
      SyneNiaTypeDescription td = (SyneNiaTypeDescription)((SyneNiaQueryManager)csro.getRegistryService().getBusinessQueryManager())
         .getTypeDescription(csro.getObjectType().getValue());
      Collection<SyneNiaClassificationAttribute> attributes = td.getClassificationAttributes();

      Iterator<SyneNiaClassificationAttribute> it = attributes.iterator();
      while (it.hasNext())
      {
         SyneNiaClassificationAttribute attribute = it.next();
         String name = attribute.getName();
         if (name != null && name.equals(attributeName))
         {
            result = attribute;
            break;
         }
      }
      return result;
   }

   /**
    * Sets the classification attribute with the attributeName.
    * 
    * @param classifyingConcept The classifying concept of the classification.
    * @param attributeName The name of the classification attribute.
    * @throws JAXRException If it was not possible to set the classification.
    */
   private void setClassificationAttribute(Concept classifyingConcept, String attributeName) throws JAXRException
   {
      SyneNiaClassificationAttribute attribute = getClassificationAttribute(attributeName);
      if (attribute != null)
      {
         ArrayList<Object> values =  new ArrayList<Object>();
         // A null concept stores an empty list, which clears the classification. setOrdinal relies
         // on this for an empty ID.
         if (classifyingConcept != null)
         {
            values.add(classifyingConcept);
         }
         csro.setClassificationValue(attribute, values);
      }
   }
   
   /**
    * Sets the classification attribute with the attributeName.
    * 
    * @param classifyingConcepts The classifying concepts of the classification.
    * @param attributeName The name of the classification attribute.
    * @throws JAXRException If it was not possible to set the classification.
    */
   private void setClassificationAttributes(Collection<RegistryObject> classifyingConcepts, String attributeName) throws JAXRException
   {
      ArrayList<Object> values =  new ArrayList<Object>();

      SyneNiaClassificationAttribute attribute = getClassificationAttribute(attributeName);
      // If the type has no Day attribute, or no concepts are given, the list stays empty and the
      // call below stores an empty value, clearing all days.
      if (attribute != null && classifyingConcepts != null && !classifyingConcepts.isEmpty())
      {
         Iterator<RegistryObject> it = classifyingConcepts.iterator();
         while (it.hasNext())
         {
            RegistryObject obj = it.next();
            values.add(obj);
         }
      }
      
      csro.setClassificationValue(attribute, values);
   }

   /**
    * Returns the first value of the given slot.
    * 
    * @param slotName The slot to retrieve the value from
    * @return The first value of the slot.
    * @throws JAXRException If it was not possible to get the slot value.
    */
   private String getSlotValue(String slotName) throws JAXRException
   {
      String result = null;
      
      // An empty slot name is treated as absent and yields null.
      if (StringUtil.isNonEmpty(slotName))
      {
         Slot slot = csro.getSlot(slotName);
         if (slot != null)
         {
            Collection<String> values = (Collection<String>)slot.getValues();

            // Only the first value is returned; further values in the slot are ignored.
            if (!values.isEmpty())
            {
               result = values.iterator().next();
            }
         }
      }
      return result;
   }
   
   /**
    * Sets the slot value.
    * 
    * @param slotName The slot to set the value of
    * @param value The value to set the slot to.
    * @throws JAXRException If it was not possible to set the slot value.
    */
   private void setSlotValue(String slotName, String value) throws JAXRException
   {
      if (StringUtil.isNonEmpty(slotName))
      {
         Slot slot = csro.getSlot(slotName);
         // Whatever values the slot held are replaced by this single value. A null value is stored
         // as a one-element list containing null.
         Collection<String> slotValues = Collections.singletonList(value);

         if (slot == null)
         {
            // Create a new slot
            slot = csro.getRegistryService().getBusinessLifeCycleManager().createSlot(slotName, slotValues, "string");
            
            // As in setParameters, a newly created slot must be added to the object to take
            // effect.
            csro.addSlot(slot);
         }
         else
         {
            //Set the value of the slot.
            slot.setValues(slotValues);
         }
      }
   }
  
   /**
    * Returns the locale for displayed messages.
    * 
    * @return The locale for displayed messages.
    */
   private Locale getDefaultLocale()
   {
       // This is evaluated on every call, so with no explicit locale each message and string field
       // follows the connection's current error-message locale.
       return (defaultLocale != null ? defaultLocale : ((SyneNiaRegistryService)csro.getRegistryService()).getConnection().getErrorMessageLocale());
   }

   /**
    * Creates an InternationalString with the string parameter in the specified locale.
    *  
    * @param is The InternationalString.
    * @param string The value of the InternationalString.
    * @param locale The locale of the InternationalString.
    * @return The InternationalString.
    * @throws JAXRException If it was not possible to create the internationalized string.
    */
   private InternationalString createInternationalString(InternationalString is, String string, Locale locale) throws JAXRException
   {
      // With no existing string, a new one is created holding only this locale. Otherwise the
      // existing object is changed in place by adding the localized string.
      if (is == null)
      {
         is = csro.getRegistryService().getBusinessLifeCycleManager().createInternationalString(locale, string);
      }
      else
      {
         is.addLocalizedString(csro.getRegistryService().getBusinessLifeCycleManager().createLocalizedString(locale, string));
      }
      
      return is;
   }

   /**
    * Is this a scheduled report ?
    * @param registryObject The object to test.
    * @return <code>true</code> if the object is classified as a scheduled report.
    * @throws JAXRException If it was not possible to read the classifications.
    */
   private boolean isScheduleReport(RegistryObject registryObject) throws JAXRException
   {
      boolean result = false;

      // The object counts as a scheduled report only if one of its classifications uses exactly
      // this concept key; the comparison is case-sensitive and the first match ends the loop.
      Collection<Classification> classifications = registryObject.getClassifications();
      for (Classification classification : classifications)
      {
         Concept concept = classification.getConcept();
         if (concept.getKey().getId().equals("uddi:a6fa0484-6a6d-11e4-a79b-e0b64d254ca0"))
         {
            result = true;
            break;
         }
      }

      return result;
   }
}
