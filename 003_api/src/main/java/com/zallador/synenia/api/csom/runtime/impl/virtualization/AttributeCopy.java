/*
 * Merges the attribute values of a native service into its virtual service, both held by a
 * VSProcessingStepsAdapter.ServicePair. Each copy method reads the registry's "Service" type
 * description, walks one kind of attribute (slots, classifications, file links or relationships)
 * and writes the merged values onto the virtual service. Where the virtual service already has
 * values, those come first and native values not yet present are appended; otherwise the native
 * values are taken as they are. copyAll runs all four copies in a fixed order, while copyAtUpdate
 * refreshes only the file attributes.
 */
package com.zallador.synenia.api.csom.runtime.impl.virtualization;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.assettype.SyneNiaAttribute;
import com.synenia.jaxr.assettype.SlotTypeAttribute;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.impl.ODataServiceImpl;
import com.zallador.synenia.api.csom.impl.VirtualODataServiceImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

public class AttributeCopy {

	private static final Logger logger = Logger.getLogger(AttributeCopy.class);

	/**
	 * Defines a list of Relationship attributes which should not copy from native service to virtual service. 
	 */
	private static Collection<String> ignoreCopyRelatt = new ArrayList<String>();

	static {
		// Keys are compared against getAttributeKey() in canCopy. The list is static and shared by
		// every instance, so a key added here stops that relationship from being copied in every
		// virtualization.
		ignoreCopyRelatt.add("uddi:574528c7-e0b4-11e3-bd90-8e8f8be8cc60");
		ignoreCopyRelatt.add("uddi:a40207e7-5e5c-11e3-b7c4-d731d113a6de");
		ignoreCopyRelatt.add("uddi:4f93cdb7-5e5c-11e3-b7c4-ff20a3def0e1");
		ignoreCopyRelatt.add("uddi:3aac24a9-7f9f-11ea-b6d3-97200fcc148b");
		ignoreCopyRelatt.add("uddi:e9aeee25-7f54-11ea-b6d3-cc75cb3a475d");
		ignoreCopyRelatt.add("uddi:f61c1355-7f8f-11ea-b6d3-d12ccc1e4c06");
		ignoreCopyRelatt.add("uddi:f61e0f25-7f8f-11ea-b6d3-9039a50bdb03");
		ignoreCopyRelatt.add("uddi:152eb045-7f95-11ea-b6d3-99442bd61051");
		ignoreCopyRelatt.add("uddi:152eb045-7f95-11ea-b6d3-c9f8ca0fc91a");
		ignoreCopyRelatt.add("uddi:16353417-7faf-11ea-84dc-b552110e3a20");
		ignoreCopyRelatt.add("uddi:200bd917-7fac-11ea-84dc-ce0d5f153e06");
		ignoreCopyRelatt.add("uddi:06a14b9d-7fb1-11ea-84dc-f1c7541bc9cd");
		ignoreCopyRelatt.add("uddi:68377eae-d790-11ea-b707-88c143cc4306");
	}

	private SyneNiaConnection connection;
	/**
	 * The native service of this pair is only read, and its virtual service is the one written.
	 * The OData path also casts its CSOM wrappers.
	 */
	private VSProcessingStepsAdapter.ServicePair sp;

	/**
	 * Constructor
	 *
	 * @param connection
	 * @param sp
	 */
	public AttributeCopy(SyneNiaConnection connection, VSProcessingStepsAdapter.ServicePair sp) {
		this.connection = connection;
		this.sp = sp;
	}

	/**
	 * Copies the slot attribute values. It may overwrite the virtual
	 * service specific values.
	 *
	 * @throws JAXRException
	 *
	 */
	public void copySlotAttributeValues() throws JAXRException {

		// Only slot names declared on the Service type drive the loop, so slots not declared there
		// are left untouched by this method.
		SyneNiaTypeDescription serviceType = getServiceType();

		Collection<String> slotAttributes = serviceType.getSlotNames();
		// slotValues is a merge buffer reused across slots and cleared at the end of each
		// iteration.
		Collection<String> slotValues = new ArrayList<String>();
		Collection<String> nativeSlotValues = new ArrayList<String>();
		for (String slotAttriute : slotAttributes) {
			SyneNiaSlotDescription slotDesc = serviceType.getSlotDescription(slotAttriute);
			// Read-only attribute values are set by the registry. So, skip.
			if (slotDesc.isReadOnly()) {
				continue;
			}
			// The description is wrapped so that createSlot can read the slot's name and declared
			// data type.
			SlotTypeAttribute attribute = new SlotTypeAttribute(slotDesc);

			Slot nativeSlot = sp.getNativeService().getSlot(slotAttriute);
			if (nativeSlot != null) {
				nativeSlotValues = nativeSlot.getValues();
			}
			Slot vSlot = sp.getVirtualService().getSlot(slotAttriute);
			Collection<String> newSlotValues = new ArrayList<String>(); // This has elements which are present in nativeSlotValues and not present in SlotValues

			// If user has set attribute value for virtual service, do not
			// overwrite it except for single occurrence attributes.
			Slot newSlot;
			if (vSlot != null && vSlot.getValues().size() > 0) {
				// A single-occurrence slot takes the native values and replaces what the virtual
				// service had; for example, virtual [v1] and native [n1] give [n1].
				if ("1".equals(slotDesc.getMaxOccurs())) {
					newSlot = createSlot(attribute, nativeSlotValues);
				} else {
					// For a multi-occurrence slot, virtual values keep their order and native
					// values missing from them are appended: virtual [a, b] and native [b, c]
					// yield [a, b, c]. A value repeated in the native list alone is not filtered,
					// because each value is checked only against slotValues.
					slotValues.addAll(vSlot.getValues());
					for (String string : nativeSlotValues) {
						if(!slotValues.contains(string)) {
							newSlotValues.add(string);
						}
					}
					slotValues.addAll(newSlotValues);
					newSlot = createSlot(attribute, slotValues);
				}

			}
			// If virtual service attribute value is empty, copy the native
			// service attribute value.
			else {
				// When the virtual slot is absent or empty, the native values are copied as they
				// are.
				slotValues.addAll(nativeSlotValues);
				newSlot = createSlot(attribute, slotValues);
			}

			logger.debug("copySlotAttributeValues: " + slotAttriute + ", values: " + slotValues);

			// The rebuilt slot is added to the virtual service, and both buffers are then cleared
			// for the next slot.
			sp.getVirtualService().addSlot(newSlot);
			slotValues.clear();
			nativeSlotValues.clear();
		}
	}

	/**
	 * Creates slot.
	 * 
	 * @param csAttr
	 * @param slotValues
	 * @return
	 * @throws JAXRException 
	 */
	private Slot createSlot(SyneNiaAttribute csAttr, Collection<String> slotValues) throws JAXRException {
		
		SyneNiaLifeCycleManager clcm = getLCM();
		String dataType = csAttr.getDataType();
		Slot newSlot;
		// For international-string slots, each plain string is wrapped as an InternationalString
		// by the life-cycle manager. Every other data type passes the strings straight through
		// together with the attribute's declared type.
		if ("CS:internationalStringType".equals(dataType)) {
			Collection<InternationalString> i18nStrings = new ArrayList<InternationalString>();
			for (Object object : slotValues) {
				i18nStrings.add(clcm.createInternationalString((String)object));
			}
			newSlot = clcm.createSlot(csAttr.getName(), i18nStrings, dataType);
		} else {
			newSlot = clcm.createSlot(csAttr.getName(), slotValues,  csAttr.getDataType());
		}
		return newSlot;
	}


	/**
	 * Copies the file attribute values. 
	 *
	 * @throws JAXRException
	 * @throws CLLException
	 *
	 */
	public void copyFileAttrValues() throws JAXRException, CLLException {
		
		// A virtual OData service only receives the native metadata link through cloneODataWebdav;
		// no file attribute of the Service type is walked on that path.
		if(sp.isVirtualOData()) {
			cloneODataWebdav();
		} else {
			
			Collection<SyneNiaFileAttribute> fileAttributes = getServiceType().getFileAttributes();
			Collection<ExternalLink> fileAttributeValues = new HashSet<ExternalLink>();

			// These sets are reused for each file attribute and cleared at the end of each
			// iteration.
			Collection<ExternalLink> copyNativeExternaLinks = new HashSet<ExternalLink>();
			Collection<ExternalLink> coptyVirtualExternaLinks = new HashSet<ExternalLink>();

			for (SyneNiaFileAttribute fileAttribute : fileAttributes) {
				Collection<ExternalLink> nativeOldExternalLinks = sp.getNativeService().getFileAsExternalLink(fileAttribute);
				Collection<ExternalLink> virtualOldExternalLinks = sp.getVirtualService().getFileAsExternalLink(fileAttribute);

				// Do not copy the "Documents" links here when the virtual service has importer documents.
				try {
					SyneNiaRegistryObject virtualCsomService = sp.getVirtualCsomService();
					// Documents is skipped when the virtual CSOM service is an AbstractXMLService
					// that holds importer documents, which leaves its existing Documents links as
					// they are.
					if ("Documents".equals(fileAttribute.getName()) && virtualCsomService instanceof AbstractXMLService && RegistryUtil.isNotEmpty(((AbstractXMLService)virtualCsomService).getImporterDocuments())) {
						continue;
					}
				} catch (CLLException e) {
					logger.error("Error while copying file attributes"+e);
					// A failure while reading the CSOM service is rethrown as CLLException
					// INMCLE0288 in the registry service's error-message locale, with the cause's
					// reason as the message argument.
					throw CLLException.createCLLException("INMCLE0288", ((SyneNiaRegistryService)connection.getRegistryService()).getErrorMessageLocale(), e, new Object[]{VSProcessingStepsAdapter.getErrorReason(e)});
				}

				// Native links are rebuilt as new ExternalLink objects, so the virtual service is
				// given fresh link instances rather than the native ones.
				copyExternalLinks(copyNativeExternaLinks, fileAttribute, nativeOldExternalLinks);

				if (RegistryUtil.isNotEmpty(virtualOldExternalLinks)) {
					// Existing virtual links are rebuilt the same way and added before the native
					// copies.
					copyExternalLinks(coptyVirtualExternaLinks, fileAttribute, virtualOldExternalLinks);
					fileAttributeValues.addAll(coptyVirtualExternaLinks);
					fileAttributeValues.addAll(copyNativeExternaLinks);
				}
				else {
					fileAttributeValues.addAll(copyNativeExternaLinks);
				}
				logger.debug("copyFileAttrValues: " + fileAttribute+ ", values: " + fileAttributeValues);
				// The merged set for this attribute is written to the virtual service in a single
				// call.
				sp.getVirtualService().setFileWithExternalLink(fileAttribute, fileAttributeValues, true);

				copyNativeExternaLinks.clear();
				coptyVirtualExternaLinks.clear();
				fileAttributeValues.clear();

			}
		}	
	}

	/**
	 * Copies the classification attribute values.
	 *
	 * @throws JAXRException
	 *
	 */
	public void copyClassificationAttrValues() throws JAXRException {
		// The type description is fetched anew here; its classification attributes define which
		// values get merged.
		Collection<SyneNiaClassificationAttribute> classficationAttributes = getServiceType()
				.getClassificationAttributes();

		Collection<Object> classificationAttributeValues = new ArrayList<>();

		for (SyneNiaClassificationAttribute classficationAttribute : classficationAttributes) {
			Collection<Object> nativeValues = sp.getNativeService().getClassificationValue(classficationAttribute);
			Collection<Object> virtualValues = sp.getVirtualService().getClassificationValue(classficationAttribute);
			// Virtual values come first, then native values not already present by equals; for
			// example, virtual [X] and native [X, Y] give [X, Y]. With no virtual values, the
			// native ones are copied as they are.
			if (RegistryUtil.isNotEmpty(virtualValues)) {
				classificationAttributeValues.addAll(virtualValues);
				for (Object nativeValue : nativeValues) {
					if (!classificationAttributeValues.contains(nativeValue)) {
						classificationAttributeValues.add(nativeValue);
					}
				}
			} else {
				classificationAttributeValues.addAll(nativeValues);
			}

			logger.debug(
					"copyClassificationAttrValues: " + classficationAttribute.getName() + ", values: " + classificationAttributeValues);
			sp.getVirtualService().setClassificationValue(classficationAttribute, classificationAttributeValues);
			// The one list is reused across attributes, so it must be cleared after each write.
			classificationAttributeValues.clear();
		}
	}

	/**
	 * Copies the Relationship attribute values.
	 *
	 * @throws JAXRException
	 *
	 */
	public void copyRelationshipAttrValues() throws JAXRException {
		Collection<SyneNiaRelationShipAttribute> relAttributes = getServiceType().getRelationShipAttributes();
		for (SyneNiaRelationShipAttribute relAttribute : relAttributes) {
			// Attributes whose keys are in ignoreCopyRelatt are skipped, so their values on the
			// virtual service stay unchanged.
			if (canCopy(relAttribute)) {
				Collection<RegistryObject> relAttributeValues = new ArrayList<RegistryObject>();

				Collection<RegistryObject> nativeValues = sp.getNativeService().getRelationShipValue(relAttribute);
				Collection<RegistryObject> virtualValues = sp.getVirtualService().getRelationShipValue(relAttribute);
				// The merge follows the same rule as for classifications: virtual objects first,
				// then native objects not already contained.
				if (RegistryUtil.isNotEmpty(virtualValues)) {
					relAttributeValues.addAll(virtualValues);
					for (RegistryObject nativeValue : nativeValues) {
						if (!relAttributeValues.contains(nativeValue)) {
							relAttributeValues.add(nativeValue);
						}
					}
				} else {
					relAttributeValues.addAll(nativeValues);
				}


				logger.debug("copyRelationshipAttrValues: " + relAttribute.getName() + ", values: " + relAttributeValues);
				sp.getVirtualService().setRelationShipValue(relAttribute, relAttributeValues);
				relAttributeValues.clear();
			}
		}
	}

	/**
	 * Returns true if the invoked attribute can copy. Otherwise false.
	 *
	 * @param relAttribute
	 *            SyneNiaRelationShipAttribute
	 *
	 * @return Returns true if the invoked attribute can copy. Otherwise false.
	 * @throws JAXRException
	 */
	private boolean canCopy(SyneNiaRelationShipAttribute relAttribute) throws JAXRException {

		// This is a linear lookup in the static list, using String equality on the attribute key.
		return !ignoreCopyRelatt.contains(relAttribute.getAttributeKey());
	}
	
	/**
	 * Construct external link with the required values.
	 * 
	 * @param externaLinks
	 * @param fileAttribute
	 * @param externalLinkNativeValues
	 * @throws JAXRException
	 */
	private void copyExternalLinks(Collection<ExternalLink> externaLinks, SyneNiaFileAttribute fileAttribute, Collection<ExternalLink> externalLinkNativeValues) throws JAXRException {
		
		// Each source link yields one new link that is added to the caller's collection; the
		// collection is not cleared here.
		for (ExternalLink elink : externalLinkNativeValues) {

			String uri = elink.getExternalURI();
			// The new link gets the source URI and an empty description at creation. Its name and
			// description are then copied over, and all slots of the source link are added.
			ExternalLink externalLink = getLCM().createExternalLink(uri, "");
			externalLink.setName(elink.getName());
			externalLink.setDescription(elink.getDescription());
			externalLink.addSlots(elink.getSlots());
			externaLinks.add(externalLink);
		}
	}

	private void cloneODataWebdav() throws CLLException, JAXRException {
		
		// The casts rely on both services being OData, which copyFileAttrValues checks with
		// isVirtualOData before calling this method.
		ODataServiceImpl nativeService = (ODataServiceImpl)sp.getNativeCsomService();
		ExternalLink nativeElink = nativeService.getMetadataServiceElink();
		// Nothing is copied when the native service has no metadata link or when the link's URI is
		// null.
		if(nativeElink != null && nativeElink.getExternalURI() != null) {
			VirtualODataServiceImpl virtualODataService = (VirtualODataServiceImpl)sp.getVirtualCsomService();
			virtualODataService.copyExternalLink(nativeElink);
		}
	}
	
	protected SyneNiaQueryManager getQM() throws JAXRException {
		// The manager is resolved from the connection's registry service on every call instead of
		// being cached.
		return (SyneNiaQueryManager) connection.getRegistryService().getBusinessQueryManager();
	}

	protected SyneNiaLifeCycleManager getLCM() throws JAXRException {
		return (SyneNiaLifeCycleManager) connection.getRegistryService().getBusinessLifeCycleManager();
	}

	protected SyneNiaTypeDescription getServiceType() throws JAXRException {
		// The type description named Service supplies the attribute lists that every copy method
		// walks.
		return getQM().getTypeDescription("Service");
	}

	/**
	 * Copies all the attribute values.
	 *
	 * @param connection
	 * @param sp
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public static void copyAll(SyneNiaConnection connection, VSProcessingStepsAdapter.ServicePair sp)
			throws JAXRException, CLLException {
		// The steps run in this order: slots, classifications, files, relationships. Each writes
		// only to the virtual service, and an exception from one step stops the later ones.
		AttributeCopy ac = new AttributeCopy(connection, sp);
		ac.copySlotAttributeValues();
		ac.copyClassificationAttrValues();
		ac.copyFileAttrValues();
		ac.copyRelationshipAttrValues();
	}

	/**
	 * Copies the file attributes only.
	 *
	 * @param connection
	 * @param sp
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public static void copyAtUpdate(SyneNiaConnection connection, VSProcessingStepsAdapter.ServicePair sp)
			throws JAXRException, CLLException {
		AttributeCopy ac = new AttributeCopy(connection, sp);
		// On update only file attributes are refreshed; the virtual service's slot, classification
		// and relationship values stay as they are.
		ac.copyFileAttrValues();
	}
}
