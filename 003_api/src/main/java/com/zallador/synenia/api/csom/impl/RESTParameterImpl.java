/*
 * Wraps one registry object that describes a REST parameter and exposes its properties as typed
 * getters and setters. Scalar properties live as named slots on the wrapped object. Each setter
 * either overwrites the values of an existing slot or creates a new slot through the lifecycle
 * manager, and then adds that slot back to the object. Related objects (schema, media types,
 * examples and a nested parameter) are held as relationship attributes. The constructor picks
 * these out of the RESTParameter object type, and the inherited getAttributeValue and
 * setAttributeValue read and write them. The relationship setters delete removed objects by id
 * before storing the new value, and they pass owned objects on to the owning service, but only
 * after setService has supplied one. Registry failures are rethrown as CLLException.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.ParameterDataType;
import com.zallador.synenia.api.csom.ParameterType;
import com.zallador.synenia.api.csom.RESTExample;
import com.zallador.synenia.api.csom.RESTMediaType;
import com.zallador.synenia.api.csom.RESTParameter;
import com.zallador.synenia.api.csom.RESTSchema;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Instances are tied to one registry object for their whole life. hashCode and equals look only at
 * the inherited registryObject field, so two wrappers around equal registry objects compare equal.
 */
public class RESTParameterImpl extends SyneNiaRegistryObjectImpl implements RESTParameter
{
	private static final Logger LOGGER = Logger.getLogger(RESTParameterImpl.class);

	/**
	 * Read once when the class loads, so changing the log level at runtime does not turn these
	 * debug calls on or off.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();
	/**
	 * Holds the same reference that was handed to the superclass, and every slot read and write in
	 * this class goes through it. Slot changes are made on this object and are not stored anywhere
	 * else here.
	 */
	private RegistryObject parameterAsset; 
	/**
	 * Used only to create a slot when the wrapped object does not yet have one under the requested
	 * name.
	 */
	private BusinessLifeCycleManager lcm;
	/**
	 * Qualified slot names for the scalar properties. Each getter and its setter must use the same
	 * name, or values written by one will not be found by the other.
	 */
	private String SLOT_NAME_DataType = "{http://namespaces.SyneNia.com/Schema}Data_Type";
	private String SLOT_NAME_ParameterType = "{http://namespaces.SyneNia.com/Schema}Parameter_Type";
	private String SLOT_NAME_IsArray = "{http://namespaces.SyneNia.com/Schema}Is_Array";
	private String SLOT_NAME_IsRequired = "{http://namespaces.SyneNia.com/Schema}IsRequired";
	private String SLOT_NAME_DefaultValue = "{http://namespaces.SyneNia.com/Schema}Default_Value";
	private String SLOT_NAME_PossibleValues = "{http://namespaces.SyneNia.com/Schema}Possible_Values";
	/**
	 * Keys used only in the constructor to find the matching relationship attributes of the
	 * RESTParameter type.
	 */
	private static final String HAS_SCHEMA_ATTRIBUTE_KEY = "uddi:c8f99dd8-77ea-11ea-a24a-e253f6d29f5d";
	private static final String HAS_EXAMPLE_ATTRIBUTE_KEY = "uddi:c8f976c8-77ea-11ea-a24a-f2c1ae36f56b";
	private static final String HAS_MEDIA_TYPE_ATTRIBUTE_KEY = "uddi:c8f6deb8-77ea-11ea-a24a-9d47313d36ac";
	private static final String HAS_COMPONENT_PARAM_ATTR_KEY = "uddi:aeb437c2-965a-11ea-99fb-885ab174d29a";
	/**
	 * Created empty for each instance. setSchemaObject appends its local save list to it, and
	 * nothing else in this class reads it.
	 */
	Collection<SyneNiaObject> toBeSavedSchemas;
	/**
	 * Each field stays null if the RESTParameter type has no relationship attribute with the
	 * matching key. In that case the matching getter and setter pass null to the inherited
	 * attribute methods.
	 */
	private RelationShipAttribute hasSchema;
	private RelationShipAttribute hasMediaType;
	private RelationShipAttribute hasExample;
	private RelationShipAttribute hasComponentParameter;
	/**
	 * Back reference to the owning service, null until setService is called. While it is null, the
	 * composite objects gathered by the relationship setters are simply dropped.
	 */
	private AbstractXMLService service; 	

	public RESTParameterImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException
	{
		super(session, registryObject);
		// Kept under a second name so slot code does not depend on the inherited field.
		this.parameterAsset = registryObject;
		toBeSavedSchemas =  new ArrayList<SyneNiaObject>();
		try 
		{
			// Needs the session to be a SyneNiaSessionImpl; any other session type fails here
			// with a ClassCastException.
			lcm = ((SyneNiaSessionImpl) super.session).getConnection().getRegistryService().getBusinessLifeCycleManager();
			final SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			// Looks up the type definition by its qualified name, so the relationship attributes
			// match the schema the registry currently holds.
			final SyneNiaObjectType serviceType = objectTypeManager.getType("{http://namespaces.SyneNia.com/Schema}RESTParameter");

			Collection<SyneNiaObjectAttribute> attributes = serviceType.getAttributes();
			// Every attribute of the type is checked against the four keys, and attributes that
			// are not relationships are skipped. If two attributes carried the same key, the later
			// one would win.
			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
				if  (syneNiaObjectAttribute instanceof RelationShipAttribute && ((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_SCHEMA_ATTRIBUTE_KEY)) {
					hasSchema = (RelationShipAttribute) syneNiaObjectAttribute;
				}else if(syneNiaObjectAttribute instanceof RelationShipAttribute && ((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_EXAMPLE_ATTRIBUTE_KEY)){
					hasExample  =  (RelationShipAttribute) syneNiaObjectAttribute;
				}else if(syneNiaObjectAttribute instanceof RelationShipAttribute && ((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_MEDIA_TYPE_ATTRIBUTE_KEY)){
					hasMediaType =  (RelationShipAttribute) syneNiaObjectAttribute;
				}else if(syneNiaObjectAttribute instanceof RelationShipAttribute && ((RelationShipAttribute) syneNiaObjectAttribute).getAttributeKey().equals(HAS_COMPONENT_PARAM_ATTR_KEY)) {
					hasComponentParameter = (RelationShipAttribute)syneNiaObjectAttribute;
				}
			}
		}catch (JAXRException jaxrEx) {
			if(IS_DEBUG)
			{
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0049", jaxrEx, new Object[] { "RESTParameter" });
		}
	}
	
	/**
	 * The value is checked before anything is written. It must equal, case-sensitively, one of the
	 * strings from ParameterDataType.values(). A rejected value leaves the existing slot
	 * unchanged.
	 */
	public void setDataType(String dataType) throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setDataType() : " + dataType);
		}
		try {
			if(!getParameterDataTypes().contains(dataType)) {
				// Thrown as a JAXRException on purpose, so the catch block below turns it into the
				// same INMCLE0367 error used for registry failures, carrying this text as the
				// message.
				throw new JAXRException("Invalid parameter data type");
			}
			Slot dataTypeSlot = parameterAsset.getSlot(SLOT_NAME_DataType);
			if (dataTypeSlot != null)
			{
				// Replaces every existing value with a single-element collection, so the slot
				// always holds one value after this call.
				dataTypeSlot.setValues(RegistryUtil.getAsCollection(dataType));
			}
			else 
			{
				// A new slot is typed xs:string and holds just the given value.
				dataTypeSlot = lcm. createSlot(SLOT_NAME_DataType, dataType, "xs:string");
			}			
			// Runs on both branches. This is what attaches a newly created slot; for an existing
			// slot, it adds the same slot back under the same name.
			parameterAsset.addSlot(dataTypeSlot);
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			// Falls back to an empty message when the exception has none, so the localized text
			// always receives two arguments: the property label and the message.
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Parameter Data Type", message});
			throw new CLLException(cllMessage, e);
		}	
	}

	/**
	 * Returns null when no slot exists, and otherwise returns the first value cast to String. The
	 * setter writes exactly one value, so the first value is the only one.
	 */
	public String getDataType() throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getDataType()");
		}
		try {
			Slot dataTypeSlot = parameterAsset.getSlot(SLOT_NAME_DataType);
			if(dataTypeSlot == null) {
				return null;
			}
			return (String) dataTypeSlot.getValues().iterator().next();
		}catch (JAXRException jaxrEx) {
			if(IS_DEBUG)
			{
				LOGGER.debug(jaxrEx);
			}
			// Read failures use INMCLE0050, which is separate from INMCLE0367 used by the setters,
			// and carry the property label as their argument.
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Parameter Data Type" });
		}	
	}

	/**
	 * Same pattern as getDataType, but reads the parameter-type slot. This getter does no
	 * validation, so a value stored by other means is returned as it is.
	 */
	public String getParameterType() throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getParameterType()");
		}
		try {
			Slot parameterTypeSlot = parameterAsset.getSlot(SLOT_NAME_ParameterType);
			if(parameterTypeSlot == null) {
				return null;
			}
			return (String) parameterTypeSlot.getValues().iterator().next();
		}catch (JAXRException jaxrEx) {
			if(IS_DEBUG)
			{
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Parameter Type" });
		}	
	}
	
	public void setParameterType(String parameterType) throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setParameterType() : " + parameterType);
		}
		try {
			// Allowed values come from ParameterType.values() and are compared with equals. An
			// unlisted value ends in INMCLE0367 carrying the message "Invalid parameter type".
			if(!getParameterTypes().contains(parameterType)) {
				throw new JAXRException("Invalid parameter type");
			}
			Slot parameterTypeSlot = parameterAsset.getSlot(SLOT_NAME_ParameterType);
			if (parameterTypeSlot != null)
			{
				parameterTypeSlot.setValues(RegistryUtil.getAsCollection(parameterType));
			}
			else 
			{
				parameterTypeSlot = lcm. createSlot(SLOT_NAME_ParameterType, parameterType, "xs:string");
			}			
			parameterAsset.addSlot(parameterTypeSlot);
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Parameter Type", message});
			throw new CLLException(cllMessage, e);
		}	
	}
	
	/**
	 * A missing slot means not required. Boolean.valueOf ignores case and is true only for the
	 * text "true": "TRUE" gives true, while "yes" or "1" gives false.
	 */
	public boolean isRequired() throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.isRequired()");
		}
		try {
			Slot reqSlot = parameterAsset.getSlot(SLOT_NAME_IsRequired);
			if(reqSlot == null) {
				return false;
			}
			String isReqAsString = (String) reqSlot.getValues().iterator().next();
			return Boolean.valueOf(isReqAsString);
		}catch (JAXRException jaxrEx) {
			if(IS_DEBUG)
			{
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Parameter - Required" });
		}			
	}

	public void setRequired(boolean isRequired) throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setRequired() : " + isRequired);
		}
		try {
			Slot reqSlot = parameterAsset.getSlot(SLOT_NAME_IsRequired);
			if (reqSlot != null)
			{
				String isReqAsString = Boolean.toString(isRequired);
				reqSlot.setValues(RegistryUtil.getAsCollection(isReqAsString));
			}
			else 
			{
				// Stored as the text "true" or "false" with the type xs:boolean, which is the form
				// that isRequired parses back.
				reqSlot = lcm. createSlot(SLOT_NAME_IsRequired, Boolean.toString(isRequired), "xs:boolean");
			}			
			parameterAsset.addSlot(reqSlot);
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Parameter - Required", message});
			throw new CLLException(cllMessage, e);
		}	
	}
	
	/**
	 * Same rules as isRequired: a missing slot gives false, and only the text "true" in any case
	 * gives true.
	 */
	public boolean isArray() throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.isArray()");
		}
		try {
			Slot arraySlot = parameterAsset.getSlot(SLOT_NAME_IsArray);
			if(arraySlot == null) {
				return false;
			}
			String isArrayAsString = (String) arraySlot.getValues().iterator().next();
			return Boolean.valueOf(isArrayAsString);
		}catch (JAXRException jaxrEx) {
			if(IS_DEBUG)
			{
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Parameter - Array" });
		}
	}

	public void setArray(boolean isArray) throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setArray() : " + isArray);
		}
		try {
			Slot arraySlot = parameterAsset.getSlot(SLOT_NAME_IsArray);
			if (arraySlot != null)
			{
				String isArrayAsString = Boolean.toString(isArray);
				arraySlot.setValues(RegistryUtil.getAsCollection(isArrayAsString));
			}
			else 
			{
				// A new slot gets the type xs:boolean, which matches the text Boolean.toString
				// writes.
				arraySlot = lcm. createSlot(SLOT_NAME_IsArray, Boolean.toString(isArray), "xs:boolean");
			}			
			parameterAsset.addSlot(arraySlot);
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Parameter - Array", message});
			throw new CLLException(cllMessage, e);
		}	
	}
	
	/**
	 * Returns null both when no default has been set and, through the raw value, whatever text the
	 * setter stored.
	 */
	public String getDefaultValue() throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getDefaultValue()");
		}
		try {
			Slot defValueSlot = parameterAsset.getSlot(SLOT_NAME_DefaultValue);
			if(defValueSlot == null) {
				return null;
			}
			return (String) defValueSlot.getValues().iterator().next();
		}catch (JAXRException jaxrEx) {
			if(IS_DEBUG)
			{
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Parameter Default Value" });
		}	
	}
	
	/**
	 * The value is not checked against the data type or the possible values, so any string is
	 * stored as it is.
	 */
	public void setDefaultValue(String defaultValue) throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setDefaultValue() : " + defaultValue);
		}
		try {
			Slot defValueSlot = parameterAsset.getSlot(SLOT_NAME_DefaultValue);
			if (defValueSlot != null)
			{
				defValueSlot.setValues(RegistryUtil.getAsCollection(defaultValue));
			}
			else 
			{
				defValueSlot = lcm. createSlot(SLOT_NAME_DefaultValue, defaultValue, "xs:string");
			}			
			parameterAsset.addSlot(defValueSlot);
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Parameter Default Value", message});
			throw new CLLException(cllMessage, e);
		}
	}
	
	/**
	 * Copies every slot value, in the slot's iteration order, into a new list. The result is empty
	 * rather than null when no slot exists, and changing it does not touch the slot.
	 */
	public Collection<String> getPossibleValues() throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getPossibleValues()");
		}
		Collection<String> possibleValues = new ArrayList<String>();
		try {
			Slot possibleValueSlot = parameterAsset.getSlot(SLOT_NAME_PossibleValues);
			if(possibleValueSlot != null) {
				Collection values = possibleValueSlot.getValues();
				for (Iterator iterator = values.iterator(); iterator.hasNext();) {
					possibleValues.add((String) iterator.next());
				}
			}
			return possibleValues;
		}catch (JAXRException jaxrEx) {
			if(IS_DEBUG)
			{
				LOGGER.debug(jaxrEx);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[] { "Parameter Possible Values" });
		}	
	}
	
	/**
	 * The caller's collection is passed as it is to setValues, or to the multi-value createSlot
	 * overload, so it becomes the full set of values and replaces the previous ones.
	 */
	public void setPossibleValues(Collection<String> possibleValues) throws CLLException
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setPossibleValues() : " + possibleValues);
		}
		try {
			Slot possibleValueSlot = parameterAsset.getSlot(SLOT_NAME_PossibleValues);
			if (possibleValueSlot != null)
			{
				possibleValueSlot.setValues(possibleValues);
			}
			else 
			{
				possibleValueSlot = lcm. createSlot(SLOT_NAME_PossibleValues, possibleValues, "xs:string");
			}			
			parameterAsset.addSlot(possibleValueSlot);
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Parameter Possible Values", message});
			throw new CLLException(cllMessage, e);
		}	
	}

	/**
	 * Builds a new list from the enum constants on each call. setDataType uses it only for a
	 * membership check.
	 */
	private Collection<String> getParameterDataTypes(){

		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getParameterDataTypes()");
		}
		Collection<String> parameterDataTypes = new ArrayList<String>();
		for (ParameterDataType parameterDataType : ParameterDataType.values()) {
			parameterDataTypes.add(parameterDataType.getParameterDataType());
		}
		return parameterDataTypes;
	}
	
	/**
	 * Same as getParameterDataTypes, but for ParameterType. It backs the check in
	 * setParameterType.
	 */
	private Collection<String> getParameterTypes(){

		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getParameterTypes()");
		}
		Collection<String> parameterTypes = new ArrayList<String>();
		for (ParameterType parameterType : ParameterType.values()) {
			parameterTypes.add(parameterType.getParameterType());
		}
		return parameterTypes;
	}

	/**
	 * Computed as 31 * 1 plus the registry object's hash, or 0 when that is null. For example, a
	 * null registry object gives 31. Because equals also compares only registryObject, the two
	 * stay consistent.
	 */
	@Override
	public int hashCode()
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.hashCode()");
		}
		final int prime = 31;
		int result = 1;
		result = prime * result + (registryObject == null ? 0 : registryObject.hashCode());
		return result;
	}

	/**
	 * Checks identity first, then null, then whether obj is a SyneNiaRegistryObject. After that,
	 * equality comes down to the registryObject fields being equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.equals()");
		}
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (! (obj instanceof SyneNiaRegistryObject)) {
			return false;
		}
		final SyneNiaRegistryObjectImpl other = (SyneNiaRegistryObjectImpl) obj;
		if (registryObject == null) {
				if (other != null) {
					return false;	
				}
		}else if (!registryObject.equals(other.registryObject)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Reads the schema relationship and returns its first value cast to RESTSchema. Returns null
	 * when the attribute yields null or no values.
	 */
	@Override
	public RESTSchema getSchemaObject() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getSchemaObject()");
		}
		final Collection<Object> attributeValues = getAttributeValue(hasSchema);
		
        if (attributeValues != null) {
			final Iterator iterator = attributeValues.iterator();
        	
			if (iterator.hasNext()) {
				final Object object = iterator.next();
				return (RESTSchema) object;
        	}
        }
        return null;
	}

	/**
	 * A null schema makes this a no-op, so this method cannot remove an attached schema.
	 */
	@Override
	public void setSchemaObject(RESTSchema schema) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setSchemaObject(RESTSchema schema)");
		}
		if(schema == null) {
			return;
		}
		try {
			final Collection<SyneNiaObject> schemaObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			
			// The current schema is read before any change, so CLLUtil can compare the old and new
			// schema.
			final RESTSchema  existingSchema = getSchemaObject();
			Collection<Object> schemaObjects = new ArrayList<Object>();
			final Collection<String> objectsToBeDeleted =  new ArrayList<String>();
			final Collection<SyneNiaRegistryObject> compositeObjects =  new ArrayList<SyneNiaRegistryObject>();
			// CLLUtil fills three lists from the old and new schema: ids to delete, the values to
			// store, and composite objects. The next three steps consume these lists in this
			// order: delete, store, then hand off.
			CLLUtil.checkObjectsToDelete(schema, existingSchema, parameterAsset, objectsToBeDeleted, schemaObjects, this.session, compositeObjects);
			((SyneNiaSessionImpl) this.session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);	
			// The attribute is overwritten with whatever list CLLUtil produced, not with the
			// schema argument directly.
			setAttributeValue(hasSchema, schemaObjects);
			// Composite objects reach the service only when one is set and the list is non-empty
			// according to RegistryUtil.
			if(service != null &&  RegistryUtil.isNotEmpty(compositeObjects))
			{
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
			toBeSavedSchemas.addAll(schemaObjectsToBeSaved);
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setSchemaObject", message});
			throw new CLLException(cllMessage, e);
		}
	}
	
	
	
	/**
	 * Returns a new list, empty when the attribute yields null. Each value is cast to
	 * RESTMediaType, so a value of another type would fail here with ClassCastException.
	 */
	@Override
	public Collection<RESTMediaType> getMediaTypeObject() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getMediaTypeObject()");
		}
		final List<RESTMediaType> restMediaType = new ArrayList<RESTMediaType>();
        final Collection<Object> attributeValues = getAttributeValue(hasMediaType);
        
        if (attributeValues != null) {
			for (Iterator iterator = attributeValues.iterator(); iterator.hasNext();) {
				final Object object = iterator.next();
				restMediaType.add((RESTMediaType) object);
			}
        }
        return restMediaType;
	}

	/**
	 * mediaTypes becomes the complete new set. It is iterated and searched, so it must not be
	 * null. For example, with existing {A, B} and new {B, C}, A is removed, and B and C are
	 * stored.
	 */
	@Override
	public void setMediaTypeObject(Collection<RESTMediaType> mediaTypes) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setMediaTypeObject(Collection<RESTMediaType> mediaTypes)");
		}
		try {
			// The current list is read before anything changes, so removed items can be found
			// against what the registry held before this call.
			final Collection<RESTMediaType> existingMediaTypes = getMediaTypeObject();
			final Collection<String> objectsToBeDeleted =  new ArrayList<String>();
			final Collection<Object> restMediaTypeObjects = new ArrayList<Object>();
			final Collection<SyneNiaObject> mediaTypeObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			final Collection<RESTMediaType> mediaTypeToBeDeleted = new ArrayList<RESTMediaType>();
			
			for (Iterator iterator = existingMediaTypes.iterator(); iterator.hasNext();) 
			{
				RESTMediaType existingMediaType = (RESTMediaType) iterator.next();
				// Uses contains on the caller's collection, so membership depends on the media
				// types' equals.
				if(!mediaTypes.contains(existingMediaType))
				{
					mediaTypeToBeDeleted.add(existingMediaType);
				}
			}
			final Collection<SyneNiaRegistryObject> compositeObjects =  new ArrayList<SyneNiaRegistryObject>();
			for (Iterator iterator = mediaTypes.iterator(); iterator.hasNext();) 
			{
				RESTMediaType restMediaType = (RESTMediaType) iterator.next();
				restMediaTypeObjects.add(restMediaType);
				mediaTypeObjectsToBeSaved.add(restMediaType);
				// Each kept or new media type copies its organization, owner and permissions from
				// this parameter, so children follow their parent.
				CLLUtil.setOrganizationAndOwner(parameterAsset, restMediaType, session);
				CLLUtil.setParentPermissions(parameterAsset, restMediaType, session);
				// A media type whose component slot check returns false is treated as owned by
				// this parameter, and it is passed on to the service as a composite object.
				if(!CLLUtil.getComponentSlot(restMediaType)) 
				{
					compositeObjects.add(restMediaType);
				}
			}
			for (Iterator iterator = mediaTypeToBeDeleted.iterator(); iterator.hasNext();) 
			{
				RESTMediaType restMediaType = (RESTMediaType) iterator.next();
				// Only owned media types are deleted outright, together with their incoming
				// associations. Media types that pass the component check survive.
				if(!CLLUtil.getComponentSlot(restMediaType)) 
				{
					objectsToBeDeleted.add(restMediaType.getId());
					CLLUtil.collectIncomingAssociations(restMediaType, objectsToBeDeleted, this.session);
				}
				final String ASSOCIATION_KEY_FOR_COMPONENT = "uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5";
				// The component association between this parameter and the removed item is
				// gathered for every removed item, whether or not the item itself is deleted.
				CLLUtil.collectAssociationByType(parameterAsset, restMediaType, ASSOCIATION_KEY_FOR_COMPONENT, objectsToBeDeleted);
			}
			((SyneNiaSessionImpl) this.session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			// The full new list replaces the old attribute value; media types are not merged with
			// existing ones.
			setAttributeValue(hasMediaType, restMediaTypeObjects);
			if(service != null &&  RegistryUtil.isNotEmpty(compositeObjects))
			{
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setMediaTypeObject", message});
			throw new CLLException(cllMessage, e);
		}	
		
	}

	/**
	 * Returns a new list of the example relationship values cast to RESTExample, empty when the
	 * attribute yields null.
	 */
	@Override
	public Collection<RESTExample> getExamples() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getExamples()");
		}
		final Collection<RESTExample> examples = new ArrayList<RESTExample>();
		final Collection<Object> attributeValues = getAttributeValue(hasExample);
		if (attributeValues != null)
		{
			for(final Object object : attributeValues)
			{
				examples.add((RESTExample) object);
			}
		}
		return examples;
	}

	/**
	 * Follows the same diff, delete, store and hand-off sequence as setMediaTypeObject, applied to
	 * examples. examples must not be null.
	 */
	@Override
	public void setExamples(Collection<RESTExample> examples) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setExamples(Collection<RESTExample> examples)");
		}
		try {
			final Collection<RESTExample> existingExamples = getExamples();
			final Collection<RESTExample> examplesToBeDeleted = new ArrayList<RESTExample>();
			final Collection<String> objectsToBeDeleted =  new ArrayList<String>();
			for (Iterator iterator = existingExamples.iterator(); iterator.hasNext();) 
			{
				RESTExample existingExample = (RESTExample) iterator.next();
				// Uses contains, so whether an example is treated as removed depends on
				// RESTExample equality.
				if(!examples.contains(existingExample))
				{
					examplesToBeDeleted.add(existingExample);
				}
			}
			final Collection<Object> exampleObjects = new ArrayList<Object>();
			final Collection<SyneNiaObject> exampleObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			final Collection<SyneNiaRegistryObject> compositeObjects =  new ArrayList<SyneNiaRegistryObject>();
			for (Iterator iterator = examples.iterator(); iterator.hasNext();) 
			{
				RESTExample restExample = (RESTExample) iterator.next();
				exampleObjects.add(restExample);
				exampleObjectsToBeSaved.add(restExample);
				CLLUtil.setOrganizationAndOwner(parameterAsset, restExample, session);
				CLLUtil.setParentPermissions(parameterAsset, restExample, session);
				// Examples whose component slot check returns false count as owned composite
				// objects for the service.
				if(!CLLUtil.getComponentSlot(restExample)) 
				{
					compositeObjects.add(restExample);
				}
			}
			for (Iterator iterator = examplesToBeDeleted.iterator(); iterator.hasNext();) 
			{
				RESTExample restExample = (RESTExample) iterator.next();
				// Only owned examples are deleted along with their incoming associations. The
				// component association below is collected for every removed example.
				if(!CLLUtil.getComponentSlot(restExample)) 
				{
					objectsToBeDeleted.add(restExample.getId());
					CLLUtil.collectIncomingAssociations(restExample, objectsToBeDeleted, this.session);
				}
				final String ASSOCIATION_KEY_FOR_COMPONENT = "uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5";
				CLLUtil.collectAssociationByType(parameterAsset, restExample, ASSOCIATION_KEY_FOR_COMPONENT, objectsToBeDeleted);
			}
			((SyneNiaSessionImpl) this.session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);
			setAttributeValue(hasExample, exampleObjects);
			if(service != null &&  RegistryUtil.isNotEmpty(compositeObjects))
			{
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setExamples", message});
			throw new CLLException(cllMessage, e);
		}	

	}

	/**
	 * Returns the first value of the nested-parameter relationship, or null when there is none.
	 */
	public RESTParameter getParameter() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getParameter()");
		}
		final Collection<Object> attributeValues = getAttributeValue(hasComponentParameter);
        
        if (attributeValues != null) 
        {
        	final Iterator iterator = attributeValues.iterator();
        	
        	if(iterator.hasNext()) {
        		final Object object = iterator.next();
        		return (RESTParameter) object;
        	}
    	}
		return null;
	}

	/**
	 * Replaces the single nested parameter. Both the new and the existing parameter are wrapped in
	 * one-element lists, so when none is attached yet, the second list holds a single null.
	 */
	public void setParameters(RESTParameter restParameter) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setParameters(RESTParameter restParameter)");
		}

		try {
			final RESTParameter existingParameters = getParameter();
			final Collection<String> objectsToBeDeleted =  new ArrayList<String>();
			final Collection<Object> restParameterObjects =  new ArrayList<Object>();
			final Collection<SyneNiaObject> parameterObjectsToBeSaved = new ArrayList<SyneNiaObject>();
			final Collection<SyneNiaRegistryObject> compositeObjects =  new ArrayList<SyneNiaRegistryObject>();
			// Unlike setSchemaObject, this call also passes a save list to CLLUtil. Its results
			// drive the delete, the attribute rewrite and the hand-off to the service that follow.
			CLLUtil.checkObjectsToDelete(Collections.singletonList(restParameter), Collections.singletonList(existingParameters), parameterAsset, objectsToBeDeleted, restParameterObjects, parameterObjectsToBeSaved, this.session, compositeObjects);
			((SyneNiaSessionImpl) this.session).getSyneNiaObjectManager().deleteObjectsById(objectsToBeDeleted);	
			setAttributeValue(hasComponentParameter, restParameterObjects);
			if(service != null &&  RegistryUtil.isNotEmpty(compositeObjects))
			{
				service.getRestCompositeObjects().addAll(compositeObjects);
			}
		}catch (JAXRException e) {
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setParameters", message});
			throw new CLLException(cllMessage, e);
		}	
	}
	
	/**
	 * Unlike the typed getters above, this one also returns null when the slot exists but holds no
	 * values.
	 */
	public String getExample() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getExample()");
		}
		try
		{	
			// The slot name is written inline here rather than kept in a field, so the setter
			// below must use exactly the same string.
			final Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}Example");
			if(pathSlot == null ) {
				return null;
			}else if(!RegistryUtil.isNotEmpty(pathSlot.getValues())) {
				return null;
			}
			return (String) pathSlot.getValues().iterator().next();
		}catch(JAXRException jaxre){		
			if (IS_DEBUG)
			{
				LOGGER.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "getExample" });
		}
	}

	/**
	 * An empty value, as judged by RegistryUtil.isEmpty, returns without any change, so this
	 * setter cannot clear a stored example.
	 */
	public void setExample(String example) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setExample(String example)");
		}
		try
		{
			if(RegistryUtil.isEmpty(example)) 
			{
				return;
			}
			Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}Example");
			
			if (pathSlot != null)
			{
				pathSlot.setValues(RegistryUtil.getAsCollection(example));
			}else 
			{	
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Example", example, "xs:string");			
			}	
			// Adds the slot back on both branches, which is what attaches a newly created slot to
			// the parameter.
			parameterAsset.addSlot(pathSlot);
		}catch(JAXRException e){
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"RESTExample", message});
			throw new CLLException(cllMessage, e);
		}		
	}	
	/**
	 * Returns the raw style text, or null when the slot is missing or holds no values. The value
	 * is not checked against any list.
	 */
	public String getStyle() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getStyle()");
		}
		try
		{	
			final Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}Style");
			if(pathSlot == null ) {
				return null;
			}else if(!RegistryUtil.isNotEmpty(pathSlot.getValues())) {
				return null;
			}
			return (String) pathSlot.getValues().iterator().next();
		}catch(JAXRException jaxre){		
			if (IS_DEBUG)
			{
				LOGGER.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "getStyle" });
		}
	}

	/**
	 * An empty style is ignored rather than stored. Otherwise the slot is overwritten or created
	 * as xs:string with a single value.
	 */
	public void setStyle(String style) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setStyle(String style)");
		}
		try
		{
			if(RegistryUtil.isEmpty(style)) 
			{
				return;
			}
			
			Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}Style");
			if (pathSlot != null)
			{
				pathSlot.setValues(RegistryUtil.getAsCollection(style));
			}else
			{
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Style", style, "xs:string");
			}
			parameterAsset.addSlot(pathSlot);
		}catch(JAXRException e){
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setStyle", message});
			throw new CLLException(cllMessage, e);
		}		
	}	
	
	/**
	 * Despite the name, this returns the stored text, such as "true", rather than a boolean. It
	 * returns null when nothing is stored.
	 */
	public String isExplode() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getExplode()");
		}
		try
		{	
			final Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}Explode");
			if(pathSlot == null ) {
				return null;
			}else if(!RegistryUtil.isNotEmpty(pathSlot.getValues())) {
				return null;
			}
			return (String) pathSlot.getValues().iterator().next();
		}catch(JAXRException jaxre){		
			if (IS_DEBUG)
			{
				LOGGER.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "getExplode" });
		}
	}

	/**
	 * The value is stored as xs:string, not xs:boolean, so any text is accepted. An empty value
	 * leaves the slot untouched.
	 */
	public void setExplode(String value) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setExplode(String value)");
		}
		try
		{
			if(RegistryUtil.isEmpty(value)) 
			{
				return;
			}
			Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}Explode");
			if (pathSlot != null)
			{
				pathSlot.setValues(RegistryUtil.getAsCollection(value));
			}else
			{
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}Explode", value, "xs:string");
			}
			parameterAsset.addSlot(pathSlot);
		}catch(JAXRException e){
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setExplode", message});
			throw new CLLException(cllMessage, e);
		}		
	}	
	
	/**
	 * Returns the raw AllowReserved slot text, or null when the slot is missing or empty. Its
	 * error argument names getAllowedReserved.
	 */
	public String isAllowedReserved() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.getAllowedReserved()");
		}
		try
		{	
			final Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}AllowReserved");
			if(pathSlot == null ) {
				return null;
			}else if(!RegistryUtil.isNotEmpty(pathSlot.getValues())) {
				return null;
			}
			return (String) pathSlot.getValues().iterator().next();
		}catch(JAXRException jaxre){		
			if (IS_DEBUG)
			{
				LOGGER.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "getAllowedReserved" });
		}
	}

	/**
	 * Ignores an empty value. Otherwise it stores the text in the AllowReserved slot as a single
	 * xs:string value.
	 */
	public void setAllowedReserved(String value) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setAllowedReserved(String value)");
		}
		try
		{
			if(RegistryUtil.isEmpty(value)) 
			{
				return;
			}
			Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}AllowReserved");
			if (pathSlot != null)
			{
				pathSlot.setValues(RegistryUtil.getAsCollection(value));
			}else
			{
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}AllowReserved", value, "xs:string");
			}
			parameterAsset.addSlot(pathSlot);
		}catch(JAXRException e){
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setAllowedReserved", message});
			throw new CLLException(cllMessage, e);
		}		
	}	

	/**
	 * Reads the AllowEmptyValue slot and returns its first value as text, or null when nothing is
	 * stored.
	 */
	public String isAllowedEmpty() throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.isAllowedEmpty()");
		}
		try
		{	
			final Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}AllowEmptyValue");
			
			if(pathSlot == null ) {
				return null;
			}else if(!RegistryUtil.isNotEmpty(pathSlot.getValues())) {
				return null;
			}
			return (String) pathSlot.getValues().iterator().next();
		}catch(JAXRException jaxre){		
			if (IS_DEBUG)
			{
				LOGGER.debug(jaxre);
			}
			throw CLLException.createCLLException("INMCLE0050", jaxre, new Object[] { "getAllowedReserved" });
		}
	}

	/**
	 * Writes the AllowEmptyValue slot following the same rules as the other string setters: an
	 * empty value is ignored and a single value replaces the old ones.
	 */
	public void setAllowedEmpty(String value) throws CLLException 
	{
		if(IS_DEBUG)
		{
			LOGGER.debug("RESTParameterImpl.setAllowedEmpty(String value)");
		}
		try
		{
			if(RegistryUtil.isEmpty(value)) 
			{
				return;
			}
			Slot pathSlot = parameterAsset.getSlot("{http://namespaces.SyneNia.com/Schema}AllowEmptyValue");
			if (pathSlot != null)
			{
				pathSlot.setValues(RegistryUtil.getAsCollection(value));
			}else
			{
				pathSlot = lcm.createSlot("{http://namespaces.SyneNia.com/Schema}AllowEmptyValue", value, "xs:string");
			}
			parameterAsset.addSlot(pathSlot);
		}catch(JAXRException e){
			if(IS_DEBUG)
			{
				LOGGER.debug(e);
			}
			String message =  "";
			if(RegistryUtil.isNotEmpty(e.getMessage()))
			{
				message = e.getMessage();
			}
			final CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"setAllowedReserved", message});
			throw new CLLException(cllMessage, e);
		}		
	}	
	/**
	 * reverse pointer from parameter object to the service object
	 */
	public void setService(AbstractXMLService service) 
    {
		// Setting this enables the composite hand-off in the relationship setters. Passing null
		// turns the hand-off off again.
		this.service = service;
	}
	/**
	 * 	returns the service object to which this parameter object belong.
	 */
	public AbstractXMLService getService() 
	{
		return this.service ;
	}
}
