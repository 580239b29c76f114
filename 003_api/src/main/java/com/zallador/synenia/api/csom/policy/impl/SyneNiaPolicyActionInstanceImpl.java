/*
 * Exposes a policy action instance, or one parameter of it, as a registry object whose values are
 * read and written through the attributes of its action template. Attribute names resolve against
 * the template's attribute list, which is fetched once and cached. Each setter converts the given
 * values by attribute kind and data type, then replaces the matching stored parameter by removing
 * it, setting its value and adding it back. The getters turn stored parameters back into
 * collections, and object-typed attributes become lists of maps keyed by child attribute, built
 * recursively. In instance mode parameters are found on the wrapped action instance by action
 * parameter key id; in parameter mode every setter writes the single wrapped parameter, files are
 * copied to a temporary file and stored as extrinsic objects, and an asset type set with
 * setAssetType lets a filter hide parameters on the read paths only.
 */
package com.zallador.synenia.api.csom.policy.impl;

import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.zallador.synenia.api.common.constants.CSOMConstants;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttributeDataType;
import com.zallador.synenia.api.csom.attribute.FileAttribute;
import com.zallador.synenia.api.csom.attribute.ObjectTypeAttribute;
import com.zallador.synenia.api.csom.attribute.RegistryObjectTypePolicyAttribute;
import com.zallador.synenia.api.csom.attribute.SimpleAttribute;
import com.zallador.synenia.api.csom.attribute.SimplePolicyAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CSOAttributeFactory;
import com.zallador.synenia.api.csom.attribute.impl.SyneNiaObjectAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.FileAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.ObjectTypeAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.RegistryObjectTypePolicyAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.SimpleAttributeImpl;
import com.zallador.synenia.api.csom.attribute.impl.SimplePolicyAttributeImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.SyneNiaPolicyActionTemplateFilter;
import com.zallador.synenia.api.csom.search.impl.PredicateUtils;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.api.PolicyQueryManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.ExtrinsicObject;

import org.apache.log4j.Logger;

/**
 * Saving and deleting are refused here and isModified stays false; every write goes directly into
 * the wrapped action instance or parameter objects.
 */
public class SyneNiaPolicyActionInstanceImpl extends SyneNiaRegistryObjectImpl implements SyneNiaPolicyActionInstance {
	
	private static final Logger logger = Logger.getLogger(SyneNiaPolicyActionInstanceImpl.class);
	
	/**
	 * Asset type set through setAssetType; while it is null, isFiltered returns false and no
	 * parameter is hidden when object-typed values are read.
	 */
	private SyneNiaObjectType objectType;
	/**
	 * Cast to SyneNiaSessionImpl by init, setName and the file writes to reach the policy and
	 * business life cycle managers.
	 */
	private SyneNiaSession session;
	
	private PolicyLifeCycleManager policyLcm;
	private PolicyQueryManager policyQM;
	/**
	 * Assigned only by the instance-mode constructor, so it stays null in parameter mode; getId,
	 * the template lookup and every parameter search read it when isParameterInstance is false.
	 */
	private PolicyActionInstance policyActionInstance;
	/**
	 * Assigned only by the parameter-mode constructor. The setParameter overloads declare locals
	 * of the same name in their instance-mode branches, so only their parameter-mode branches
	 * write this field.
	 */
	private PolicyParameter policyParameter;
	/**
	 * Mode switch read by most methods to pick which of the two wrapped objects above to use; set
	 * true by the second constructor and changeable later through setParameterInstance.
	 */
	private boolean isParameterInstance = false;
	/**
	 * Template cache filled on the first successful call to getSyneNiaPolicyActionTemplate;
	 * getAttribute reads this field directly after calling that method.
	 */
	private SyneNiaPolicyActionTemplate cspct =null;
	/**
	 * Dependent instances, either set by the caller or built lazily; a null or empty value makes
	 * the getter rebuild it from the template.
	 */
	private Collection<SyneNiaPolicyActionInstance> dependentActionInstances;
	/**
	 * Created once in init and consulted only by isFiltered.
	 */
	private SyneNiaPolicyActionTemplateFilter policyActionTemplateFilter;
	/**
	 * Stored and returned as given; nothing else in this class reads the global policy flag or
	 * name.
	 */
	private boolean isGlobalPolicy;
	private String globalPolicyName;
	
	/**
	 * Instance mode: the base registry object is the action instance's JAXR object. The session
	 * field must be assigned before init runs, because init reads the field rather than the
	 * argument.
	 */
	public SyneNiaPolicyActionInstanceImpl(SyneNiaSession session, PolicyActionInstance policyActionInstance) throws CLLException {
		super(session, policyActionInstance.getJAXRObject());
		this.session = session;
		this.policyActionInstance = policyActionInstance;
		init();
	}
	
	/**
	 * Parameter mode, as created by getPolicyParameterInstance: the base registry object is the
	 * parameter's JAXR object and policyActionInstance stays null.
	 */
	public SyneNiaPolicyActionInstanceImpl(SyneNiaSession session, PolicyParameter policyParameter) throws CLLException {
		super(session, policyParameter.getJAXRObject());
		this.session = session;
		this.policyParameter = policyParameter;
		this.isParameterInstance = true;
		init();
	}
	
	/**
	 * The session must be a SyneNiaSessionImpl, since both policy managers come from it.
	 */
	private void init() throws CLLException {
		// Both managers are fetched once here and reused for every parameter creation and every
		// child parameter type lookup.
		policyLcm = ((SyneNiaSessionImpl)session).getPolicyLifeCycleManager();
		policyQM = ((SyneNiaSessionImpl)session).getPolicyQueryManager();
		policyActionTemplateFilter = new SyneNiaPolicyActionTemplateFilter();
	}

	/**
	 * Lazily resolves the template and caches it in cspct. In instance mode the id is the key of
	 * the instance's action template; in parameter mode it is the key of the parameter's action
	 * parameter, passed to the same template lookup. Registry and policy failures are both
	 * rethrown as the same wrapped exception with the label "SyneNiaPolicyActionTemplate".
	 */
	@Override
	public SyneNiaPolicyActionTemplate getSyneNiaPolicyActionTemplate() throws CLLException {
		try {
			// Only a null cache triggers a lookup, so a template found once is returned on every
			// later call even if isParameterInstance is changed afterwards; a lookup that returned
			// null is tried again on the next call.
			if(cspct==null)
			{
			if (!isParameterInstance) {
				String id = policyActionInstance.getActionTemplate().getKey().getId();
				cspct = session.getSyneNiaObjectManager()
						.getPolicyActionTemplate(id);
			} else {
				String id = policyParameter.getActionParameter().getKey().getId();
				cspct = session.getSyneNiaObjectManager()
						.getPolicyActionTemplate(id);
			}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"SyneNiaPolicyActionTemplate"});
		} catch (PolicyException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"SyneNiaPolicyActionTemplate"});
		}
		return cspct;
	}
	
	/**
	 * Returns the key id of whichever object is wrapped; in parameter mode it comes from the
	 * parameter's JAXR object, the same object passed to the base constructor.
	 */
	@Override
	public String getId() throws CLLException {
		String id = null;
		try {
			if (!isParameterInstance) {
				id = policyActionInstance.getKey().getId();
			} else {
				id = policyParameter.getJAXRObject().getKey().getId();
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"Id"});
		}
		return id;
	}
	
	/**
	 * No registry object type is exposed for this kind of object; callers receive null and must
	 * handle it.
	 */
	@Override
	public SyneNiaRegistryObjectType getType() throws CLLException {
		return null;
	}
	
	/**
	 * Returns null when the template has no attribute of this name, but an empty collection when
	 * the attribute exists and no parameter is stored, so callers can tell the two cases apart.
	 */
	@Override
	public Collection<Object> getAttributeValue(String name) throws CLLException {
		Collection<Object> values = null;
		
		SyneNiaObjectAttribute csoAttribute = getAttribute(name);
		
		if (csoAttribute != null) { 
			values = getAttributeValue(csoAttribute);
		}
		
		return values;
	}
	
	
	/**
	 * A name that matches no template attribute is ignored without an error.
	 */
	@Override
	public void setAttributeValue(String name, Collection<Object> values) throws CLLException{
		SyneNiaObjectAttribute csoAttribute = getAttribute(name);
		
		if (csoAttribute != null) {
			setAttributeValue(csoAttribute, values);
		}
	}
	
 
	/**
	 * Forces the template into cspct, then returns the first non-null attribute whose name equals
	 * the given one, or null. Names are compared case-sensitively with String.equals.
	 */
	private SyneNiaObjectAttribute getAttribute(String name) throws CLLException {
		SyneNiaObjectAttribute csoAttribute = null;
		// Called for its side effect of filling cspct, which the loop below reads; the return
		// value is not needed.
		getSyneNiaPolicyActionTemplate();
	
		for (SyneNiaObjectAttribute attribute : cspct.getAttributes()) {
			if (attribute!= null && (attribute.getName().equals(name))) {
				csoAttribute = attribute;
				break;
			}
		}
		
		return csoAttribute;
	}
	
	/**
	 * The lookup uses QName.toString, which gives "{namespace}local" when a namespace is set, for
	 * example "{urn:a}color", and just "color" otherwise; template attribute names must use that
	 * same form to match.
	 */
	@Override
	public Collection<Object> getAttributeValue(QName name)  throws CLLException{
		return getAttributeValue(name.toString());
	}
	
	/**
	 * Uses the same name form as the QName getter above.
	 */
	@Override
	public void setAttributeValue(QName name,Collection<Object> values)  throws CLLException{
		setAttributeValue(name.toString(), values);
	}
	
	/**
	 * The attribute is read without checking that it belongs to this template; getParameterValue
	 * casts it to the attribute implementation class.
	 */
	@Override
	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException {
		return getParameterValue(attribute);
    }
	

	/**
	 * Writes values for one attribute, choosing a conversion first by attribute kind and then, for
	 * simple attributes, by XML data type. A null or empty collection writes nothing, so it cannot
	 * clear a value; removeAttributeValue does that. For single-valued conversions only the first
	 * element is used, and a data type without a branch below stores nothing.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void setAttributeValue(SyneNiaObjectAttribute attribute, Collection<Object> values) throws CLLException{
		try {
			if (values != null && !values.isEmpty()) {
				if(attribute instanceof SimpleAttribute)
				{
					// Optional enumerations drop their "None" entries first; if nothing is left no
					// write happens and any earlier value stays stored.
					if (attribute.getDataType().equals("xs:string")) {
						filterDefaultValue(attribute,values);
						if (!values.isEmpty()) {
							setParameter(attribute, values);
						}
					} else if (attribute.getDataType().equals("xs:boolean")) {
						// Accepts a Boolean or a String; Boolean.parseBoolean returns true only
						// for "true" in any letter case, so "yes" or "1" are stored as false.
						Object value = values.iterator().next();
						Boolean valueAsBoolean = false;
						
						if (values.iterator().next() instanceof Boolean) {
							valueAsBoolean = (Boolean)values.iterator().next();
						} else {
							valueAsBoolean = Boolean.parseBoolean((String)value);
						}
						
						setParameter(attribute, valueAsBoolean);
					} else if (attribute.getDataType().equals("xs:integer") || attribute.getDataType().equals("xs:double")) {
						// Both numeric types are stored as a Double. An Integer is widened, so 3
						// becomes 3.0, and a String is parsed, so "2.5" becomes 2.5; any other
						// element type reaches the String cast.
						Object value = values.iterator().next();
						Double valueAsDouble = 0.0;
						
						if (values.iterator().next() instanceof Integer) {
							valueAsDouble = ((Integer)values.iterator().next()).doubleValue();
						} else {
							valueAsDouble = Double.parseDouble((String) value);
						}
						
						setParameter(attribute, valueAsDouble);
					} else if (attribute.getDataType().equals("xs:date")) {
						// Several values are passed through unconverted. A single value must be a
						// String of epoch milliseconds, for example "86400000" for one day after
						// the epoch, and is turned into a Date.
						if (values.size() > 1) {
							setParameter(attribute, values);
						} else {
							Calendar calender = Calendar.getInstance();
							calender.setTimeInMillis(Long.parseLong((String)values.iterator().next()));
							setParameter(attribute, calender.getTime());
						}
					} else if (attribute.getDataType().equals("xs:dateTime")) {
						// Elements must be Date objects, each converted to its XML dateTime
						// string. In the multi-valued branch other elements are skipped, so the
						// stored list can be shorter than the input, while a single value is cast
						// directly.
						if (values.size() > 1) {
							List<Object> dateValues = new ArrayList<Object>();
							
							for (Object dateObj: values) {
								if (dateObj instanceof Date) {
									String stringValueToReturn = XMLDataTypeConverter.toXMLFormat((Date) dateObj);
									dateValues.add(stringValueToReturn);
								}
							}
							
							setParameter(attribute, dateValues);
						} else {
							String stringValueToReturn = XMLDataTypeConverter.toXMLFormat((Date) values.iterator().next());
							setParameter(attribute, stringValueToReturn);
						}
						
						
					} else if (attribute.getDataType().equals("xs:time")) {
						// Each time is written as local "HH:mm:ss" followed by the zone offset
						// from getTimezoneOffset, formatted by PredicateUtils. With several values
						// non-Date elements are skipped; a single value is cast to Date.
						if (values.size() > 1) {
							List<Object> dateValues = new ArrayList<Object>();
							
							for (Object dateObj: values) {
								if (dateObj instanceof Date) {
									Date date = (Date)dateObj;
									String stringValueToReturn = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date) + PredicateUtils.getXMLFormatTimezoneOffset(getTimezoneOffset(date));
									dateValues.add(stringValueToReturn);
								}
							}
							
							setParameter(attribute, dateValues);
						} else {
							Date date = (Date) values.iterator().next();
							String stringValueToReturn = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date) + PredicateUtils.getXMLFormatTimezoneOffset(getTimezoneOffset(date));
							setParameter(attribute, stringValueToReturn);
						}
					} else if (attribute.getDataType().equals("xs:duration")) {
						// Durations are stored as strings without checking their lexical form.
						if (values.size() > 1) {
							setParameter(attribute, values);
						} else {
							setParameter(attribute, (String) values.iterator().next());
						}
					}
				
				} else if(attribute instanceof FileAttribute ){
					// Only a single file is stored; two or more files, or a file without an input
					// stream, write nothing. The stream is copied to a temporary file, which backs
					// a DataHandler that becomes the repository item of a new extrinsic object
					// named after the original file.
					if (RegistryUtil.isNotEmpty(values)) {

						BusinessLifeCycleManager blcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
						if (values.size() == 1) {
							SyneNiaFile syneNiaFile = (SyneNiaFile) values.iterator().next();
							String originalFileName = syneNiaFile.getName();
							InputStream inputStream = syneNiaFile.getInputStream();
							if (inputStream != null) {
								// createXmlFile closes the file object's input stream, so that
								// stream cannot be read again after this.
								String tmpFilePath = createXmlFile(inputStream);
								DataHandler dh = new DataHandler(new FileDataSource(tmpFilePath));
								SyneNiaExtrinsicObject eo = (SyneNiaExtrinsicObject) blcm.createExtrinsicObject(dh);
								eo.setRepositoryItem(dh);
								eo.setName(blcm.createInternationalString(originalFileName));
								setParameter(attribute, eo);

							}
						}

					}
				}else if(attribute instanceof ObjectTypeAttribute ) {
					// Each Map element becomes one object instance keyed by child action parameter
					// id; non-Map elements are dropped. The whole set replaces every instance
					// already stored for the attribute.
					Collection<Map<String, Object>> childParameterValues = new ArrayList<Map<String, Object>>();
					for (Object value : values) {
						if (value instanceof Map) {
							childParameterValues.add((Map<String, Object>) value);
						}

					}
					setObjectTypeParameter(attribute, childParameterValues);
				}else if(attribute instanceof SimplePolicyAttribute)
				{
					// Both policy attribute kinds share one conversion, which branches on the kind
					// again inside.
					setSimplePolicyAttributeValues(values,attribute);
				}else if(attribute instanceof RegistryObjectTypePolicyAttribute)
				{
					setSimplePolicyAttributeValues(values,attribute);
				}
			}
		} catch (JAXRException e) {
			// Registry and policy failures are reported as a set-value failure for this attribute.
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, e);
		} catch (PolicyException e) {
			AttributeExceptionUtils.throwAttributeSetValueFailedException(attribute, e);
		}catch(Exception e)
		{
			// Any other exception, for example a ClassCastException from the casts above or a
			// NumberFormatException from parsing, is printed to standard error and not rethrown,
			// so the caller sees a normal return.
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Removes every "None" element from values in place, but only for optional attributes that
	 * define enumeration values; in that case values must be mutable and hold Strings. For example
	 * ["None", "red"] becomes ["red"], and ["None"] becomes empty.
	 */
	private void filterDefaultValue(SyneNiaObjectAttribute attribute,Collection<Object> values) throws CLLException
	{
		Collection<Object>filteredValues= new ArrayList<Object>();
		if(!attribute.isRequired() && !RegistryUtil.isEmpty(((SimpleAttribute)attribute).getEnumValues()))
		{  
			boolean foundDefaultValue = false;  // optional enumerations carry "None" as a placeholder that is not stored
			for(Object value:values)
			{ if(!(((String)value).equals("None"))) 
				filteredValues.add(value);
				else
					foundDefaultValue = true;
			}
			// The collection is changed only when a "None" was found, so an unmodifiable
			// collection without "None" passes through untouched.
			if(foundDefaultValue)
			{
				values.clear();
				values.addAll(filteredValues);
	
		 
			}
		}
	}

    @Override
    public void save() throws CLLException {
    	// Always throws, with the method name and this type's name as message arguments.
    	throw CLLException.createCLLException("INMCLE0075", new Object[]{"save()", "SyneNiaPolicyActionInstance"});
	}
    
    @Override
    public void delete() throws CLLException {
    	// Always throws, in the same way as save.
    	throw CLLException.createCLLException("INMCLE0075", new Object[]{"delete()", "SyneNiaPolicyActionInstance"});
    }
    
    
    @Override
    public boolean isReadOnly(){
    	return false;
    }
    
    /**
     * Changes are not tracked, so this is false even after setters have run.
     */
    @Override
	public boolean isModified() throws CLLException {
    	return false;
	}

	/**
	 * Null in parameter mode.
	 */
	public PolicyActionInstance getPolicyActionInstance() {
		return policyActionInstance;
	}
	
	/**
	 * Reads the stored parameter for an attribute and converts it to the shape the setters accept.
	 * Returns an empty collection when no parameter has been stored. The attribute must be a
	 * SyneNiaObjectAttributeImpl. Numbers are read only for xs:double; an xs:integer data type
	 * matches no branch and yields an empty collection.
	 */
	private Collection<Object> getParameterValue(SyneNiaObjectAttribute attribute)  throws CLLException{
		Collection<Object> values = new ArrayList<Object>();
		
		try {
			// The cast requires the attribute implementation class. In parameter mode
			// getPolicyParameter ignores its argument and returns the wrapped parameter, so every
			// attribute reads that same parameter.
			PolicyActionParameter policyActionParameter = ((SyneNiaObjectAttributeImpl)attribute).getPolicyActionParameter(); 
			PolicyParameter policyParameter = getPolicyParameter(policyActionParameter);
			
			if (attribute instanceof SimpleAttribute) {
				String dataType = attribute.getDataType();
				
				// With no stored parameter a simple attribute yields an empty collection.
				if (policyParameter != null) {
					if (dataType.equals("xs:string")) {
						if (attribute.isMultiValued()) {
							values.addAll(policyParameter.getValues());
						} else {
							// A single string value stored as a registry object reference comes
							// back as that registry object instead of text.
							if(policyParameter.isRoType())
								values.add(policyParameter.getValueAsRegistryObject());
							else
							values.add(policyParameter.getValue());
						}
					} else if (dataType.equals("xs:boolean")) {
						values.add(policyParameter.getValueAsBoolean());
					} else if (dataType.equals("xs:double")) {
						values.add(policyParameter.getValueAsNumber());
					} else if (dataType.equals("xs:date") ||
							dataType.equals("xs:dateTime") ||
							dataType.equals("xs:time")) {

						// A single value comes back as a Date, while the setter expects an
						// epoch-millisecond String for xs:date and a Date for xs:dateTime and
						// xs:time; multi-valued parameters return getValues as stored.
						if (attribute.isMultiValued()) {
							values.addAll(policyParameter.getValues());
						} else {
							values.add(policyParameter.getValueAsDate());
						}
					} else if (dataType.equals("xs:duration")) {
						if (attribute.isMultiValued()) {
							values.addAll(policyParameter.getValues());
						} else {
							values.add(policyParameter.getValue());
						}
					}
				}
			}else if(attribute instanceof FileAttribute){
				logger.trace("#############################################################");
				logger.trace("get file attribute");
				logger.trace("#############################################################");
				if(policyParameter!=null){
					// A new SyneNiaFile is built on each read, with its stream taken from the
					// extrinsic object's repository item, so each call returns a different object.
					ExtrinsicObject extrinsicObject = (ExtrinsicObject)policyParameter.getValueAsRegistryObject();
					SyneNiaObjectType fileType = session.getSyneNiaObjectTypeManager().getType("{http://namespaces.SyneNia.com/Schema}SyneNiaFile");
					SyneNiaFile syneNiaFile = (SyneNiaFile)session.getSyneNiaObjectManager().createObject(fileType);
					syneNiaFile.setInputStream(extrinsicObject.getRepositoryItem().getInputStream());
					syneNiaFile.setName(extrinsicObject.getName().getValue());
					// The key's colons are replaced using the CSOMConstants pair so the key can
					// serve as the file name in the URI built on the next line.
					String extrinsicObjectKey = extrinsicObject.getKey().getId().replace(CSOMConstants.UDDI_COLON, CSOMConstants.UDDI_UNDERSCORE);
					syneNiaFile.setURI("/SyneNia/SyneNia/ino:dav/ino:dav/projects/SyneNia/ExtrinsicObjects/"+extrinsicObjectKey+".dat");
					values.add(syneNiaFile);
				}
			}else if(attribute instanceof ObjectTypeAttribute ){
				// Object-typed attributes return straight away with the list of maps built by
				// getObjectParameterValue; the empty collection above is not used.
				return getObjectParameterValue(policyActionParameter);
			}else if(attribute instanceof SimplePolicyAttribute)
			{
				String dataType = attribute.getDataType();
				// The result is a new collection that replaces the one created above; a null
				// parameter gives an empty one.
				values= getSimplePolicyAttributeValues(dataType, policyParameter);
			}else if(attribute instanceof RegistryObjectTypePolicyAttribute)
			{
				String dataType = attribute.getDataType();
				values= getSimplePolicyAttributeValues(dataType, policyParameter);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"ParameterValue"});
		} catch (PolicyException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"ParameterValue"});
		} catch (IOException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"ParameterValue"});
		}
		
		return values;
	}

	/**
	 * Reads a policy-type parameter. Nothing is returned unless the parameter exists and the data
	 * type is in one of the two policy type sets; after that the branches test the parameter's own
	 * type and flags, in this order: URL, array, registry object reference, "Attribute", then a
	 * plain single value.
	 */
	private Collection<Object> getSimplePolicyAttributeValues(
			String dataType, PolicyParameter policyParameter) throws JAXRException, PolicyException,
			CLLException {
		Collection<Object>values = new ArrayList<Object>();
		if(policyParameter!=null && (SyneNiaObjectAttributeDataType.getSimplePolicyAttributeTypes().contains(dataType)
				||(SyneNiaObjectAttributeDataType.getRegistryObjectPolicyAttributeTypes().contains(dataType)))){				
			if(policyParameter.getType().equals("URL")){
				// The URL is returned in its string form, which the URL setter accepts back.
				if(policyParameter.getValueAsURL()!=null)
				values.add(policyParameter.getValueAsURL().toString());
			}else if(policyParameter.isArray())
			{
				// Array of references: each stored registry object is replaced by the API object
				// fetched by its key id, and null or other elements are skipped, so the result can
				// be shorter than the stored list.
				if(policyParameter.isRoType())
				{
					if(!RegistryUtil.isEmpty(policyParameter.getValues()))
					{
						for(Object object:policyParameter.getValues())
						{
							if(object!=null && object instanceof SyneNiaRegistryObject){
								SyneNiaRegistryObject ro = (SyneNiaRegistryObject)object; 
								com.zallador.synenia.api.csom.SyneNiaRegistryObject syneNiaRegistryObject = 
										(com.zallador.synenia.api.csom.SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(ro.getKey().getId());
								values.add(syneNiaRegistryObject);
							} 
						}
					}
				}
				else
					values.addAll(policyParameter.getValues());
			}else if(policyParameter.isRoType()){
				// A single reference is likewise resolved by key id through the object manager.
				SyneNiaRegistryObject ro = policyParameter.getValueAsRegistryObject(); 
				if(ro!=null)
					values.add( session.getSyneNiaObjectManager().getObject(ro.getKey().getId()));
			}else{
				if(policyParameter.getType().equals("Attribute"))
					values.addAll(policyParameter.getValues());
				else{
					// An empty single value adds nothing, so the caller gets an empty collection
					// rather than an empty string.
					if(!RegistryUtil.isEmpty(policyParameter.getValue()))
					
						values.add(policyParameter.getValue());
				}
			}
				
		}
		return values;
	}

	/**
	 * Fills a freshly created child parameter from a list of values, branching on the parameter's
	 * own type in the same order as the reader: URL, array, registry reference, then plain text.
	 * Both callers pass a non-empty list. Types outside both policy type sets store nothing, and
	 * the input collection is returned unchanged.
	 */
	private Collection<Object> setDesignTimePolicyAttributeValues(Collection<Object> values,PolicyParameter  objectPolicyNameParameter) throws JAXRException, PolicyException, CLLException {
		if(SyneNiaObjectAttributeDataType.getSimplePolicyAttributeTypes().contains(objectPolicyNameParameter.getType())
				||SyneNiaObjectAttributeDataType.getRegistryObjectPolicyAttributeTypes().contains(objectPolicyNameParameter.getType())){				
			if(objectPolicyNameParameter.getType().equals("URL"))
			{
				String value = values.iterator().next().toString();
				URL url = null;
				try {
					// The string is only checked by parsing it as a URL; the parameter stores the
					// original string. A value with no scheme, such as "abc", fails parsing and is
					// rethrown as the wrapped exception labelled "URL".
					url = new URL(value);
					objectPolicyNameParameter.setValue(value);
				} catch (MalformedURLException e) {
					throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"URL"});
				}
			}else if(objectPolicyNameParameter.isArray())
			{
				if(values!=null && values.size()>0)
				{
					// The first element decides the branch: when it is an API registry object
					// every element is cast and unwrapped to its JAXR registry object; otherwise
					// the values are stored as they are.
					if(values.iterator().next() instanceof com.zallador.synenia.api.csom.SyneNiaRegistryObject){
						Collection<SyneNiaRegistryObject> registryObjectCollection = new ArrayList<SyneNiaRegistryObject>();
						com.zallador.synenia.api.csom.SyneNiaRegistryObject registryObject;
						Iterator<Object> iterator = values.iterator();
						while(iterator.hasNext()){
							registryObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject)iterator.next();
							registryObjectCollection.add((SyneNiaRegistryObject) registryObject.getRegistryObject()); 
						}
						objectPolicyNameParameter.setValues(registryObjectCollection);
					}else
						objectPolicyNameParameter.setValues(values);
				}else{
					objectPolicyNameParameter.setValues(values); 
				}
			}else if(objectPolicyNameParameter.isRoType()){
				// A value that is not an API registry object leaves the reference parameter unset.
				if(values!=null && values.size()>0 && values.iterator().next() instanceof com.zallador.synenia.api.csom.SyneNiaRegistryObject){
						com.zallador.synenia.api.csom.SyneNiaRegistryObject registryObject= (com.zallador.synenia.api.csom.SyneNiaRegistryObject)values.iterator().next();
						objectPolicyNameParameter.setValue ((SyneNiaRegistryObject) registryObject.getRegistryObject());
				}
			}else{
				// Any other type keeps only the first value's toString.
				String value = values.iterator().next().toString();
				objectPolicyNameParameter.setValue(value);
			}
		}
		return values;
		
	}

	/**
	 * Writes a policy-type attribute through the setParameter overloads. Nothing happens for a
	 * null attribute or a data type outside both policy type sets. Branch order matters: the URL
	 * type wins over multi-valued, and multi-valued wins over the reference checks.
	 */
	private Collection<Object> setSimplePolicyAttributeValues(Collection<Object> values,SyneNiaObjectAttribute attribute) throws JAXRException, PolicyException, CLLException {
		if(attribute!=null && (SyneNiaObjectAttributeDataType.getSimplePolicyAttributeTypes().contains(attribute.getDataType())
				||SyneNiaObjectAttributeDataType.getRegistryObjectPolicyAttributeTypes().contains(attribute.getDataType()))){				
			if(attribute.getDataType().equals("URL"))
			{
				// Parsed into a URL first, so a malformed value fails before anything is removed
				// from the instance.
				String value = values.iterator().next().toString();
				URL url = null;
				try {
					url = new URL(value);
				} catch (MalformedURLException e) {
					throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"URL"});
				}
				setParameter(attribute, url);
			}else if(attribute.isMultiValued())
			{
				setParameter(attribute,values);
			}else if(attribute instanceof SimplePolicyAttribute && ((SimplePolicyAttribute) attribute).isROType()){
				// A value that is not an API registry object is ignored, leaving the stored
				// parameter untouched.
				Object value = values.iterator().next();
				if (value instanceof com.zallador.synenia.api.csom.SyneNiaRegistryObject) {
					com.zallador.synenia.api.csom.SyneNiaRegistryObject syneNiaRegistryObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) values.iterator().next();
					setParameter(attribute, (SyneNiaRegistryObject)syneNiaRegistryObject.getRegistryObject());
				}
			}else if(attribute instanceof RegistryObjectTypePolicyAttribute)
			{
				// Whether or not the attribute is flagged as a reference type, the first value is
				// unwrapped to its JAXR registry object; only the flagged branch checks the
				// value's type first.
				if(((RegistryObjectTypePolicyAttribute)attribute).isROType()) 
				{
					if (values.iterator().next() instanceof com.zallador.synenia.api.csom.SyneNiaRegistryObject) {
						com.zallador.synenia.api.csom.SyneNiaRegistryObject syneNiaRegistryObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) values.iterator().next();
						setParameter(attribute, (SyneNiaRegistryObject)syneNiaRegistryObject.getRegistryObject());
					}
				}
				else {
					com.zallador.synenia.api.csom.SyneNiaRegistryObject syneNiaRegistryObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) values.iterator().next();
					setParameter(attribute, (SyneNiaRegistryObject)syneNiaRegistryObject.getRegistryObject());
				}
			}
			else{
				// "Attribute" types store the whole collection; all other types store the first
				// value's toString, or an empty string for an empty collection.
				if(attribute.getDataType().equals("Attribute"))
					setParameter(attribute, values);	
				else{
				 
					if(RegistryUtil.isEmpty(values))
					{
						String value = "";
						setParameter(attribute, value);
					}
					else{
					String value = values.iterator().next().toString();
					setParameter(attribute, value);
					}
				}
			}
		}
		return values;
		
	}

	/**
	 * Parameter mode names the wrapped parameter through an international string from the business
	 * life cycle manager; instance mode uses the base class. Failures are rethrown with the
	 * original message and the label "setNamePolicyParameter" as arguments.
	 */
	@Override
	public void setName(String name) throws CLLException {
		if(isParameterInstance)
		{
			try{
			LifeCycleManager lifeCycleManger = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
			SyneNiaInternationalString internationalString = (SyneNiaInternationalString) 
					lifeCycleManger.createInternationalString();
			internationalString.setValue(name);
			policyParameter.setName(internationalString);
			}catch(JAXRException e)
			{
				throw CLLException.createCLLException("INMCLE0050", new Object[]{e.getMessage(),"setNamePolicyParameter"});
			}catch(CLLException e)
			{
				throw CLLException.createCLLException("INMCLE0050", new Object[]{e.getMessage(),"setNamePolicyParameter"});
			}
		}
		else
			super.setName(name);
	}
	
	/**
	 * Finds the first stored parameter whose action parameter key id equals the given template id
	 * and wraps it in a new parameter-mode object, or returns null when none matches. It reads the
	 * wrapped action instance, which is set only in instance mode. Each call builds a new wrapper
	 * with its own template cache and no asset type, so filtering is off on it.
	 */
	public SyneNiaPolicyActionInstance getPolicyParameterInstance(String policyActionParameterTemplateId) 
			throws CLLException {
		SyneNiaPolicyActionInstance csPolicyActionInstance = null;
		PolicyParameter parameter;
		
		try {
			List<PolicyParameter> allPolicyParameters = policyActionInstance.getParameters();
			
			if (!RegistryUtil.isEmpty(allPolicyParameters)) {
				for (Iterator iterator = allPolicyParameters.iterator(); iterator.hasNext();) {
					parameter = (PolicyParameter) iterator.next();
					
					if (parameter.getActionParameter().getKey().getId().equals(policyActionParameterTemplateId)) {
						csPolicyActionInstance = new SyneNiaPolicyActionInstanceImpl(session, parameter); 
						break;
					}
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", new Object[]{e.getMessage(),"getPolicyParameterInstance"});
		} catch (PolicyException e) {
			throw CLLException.createCLLException("INMCLE0050", new Object[]{e.getMessage(),"getPolicyParameterInstance"});
		}
	
		return csPolicyActionInstance;
	}
	
	/**
	 * In parameter mode returns the wrapped parameter; otherwise the first parameter whose action
	 * parameter key id matches, or null.
	 */
	private PolicyParameter getPolicyParameter(PolicyActionParameter policyActionParameter) throws JAXRException, PolicyException {
		PolicyParameter policyParameter = null;
		if (isParameterInstance) {
			return this.policyParameter;
		}
		
		List<PolicyParameter> parameters = policyActionInstance.getParameters();
		
		if (!RegistryUtil.isEmpty(parameters)) { 
			for (PolicyParameter parameter : parameters) {
				// First match wins; object-typed attributes can hold several parameters for one
				// action parameter, and those are gathered by getPolicyParameters instead.
				if (parameter.getActionParameter().getKey().getId().equals(policyActionParameter.getKey().getId())) {
					policyParameter = parameter;
					break;
				}
			}
		}
	
		return policyParameter;
	}
	
	/**
	 * Collects every stored parameter whose action parameter key matches, in list order, or
	 * returns an empty list. It reads the wrapped action instance, which is set only in instance
	 * mode.
	 */
	private List<PolicyParameter> getPolicyParameters(PolicyActionParameter policyActionParameter) throws JAXRException, PolicyException {
		List<PolicyParameter> policyParameters = new ArrayList<PolicyParameter>();
	
		List<PolicyParameter> parameters = policyActionInstance.getParameters();
		
		if (!RegistryUtil.isEmpty(parameters)) { 
			for (PolicyParameter parameter : parameters) {
				if (parameter.getActionParameter().getKey().getId().equals(policyActionParameter.getKey().getId())) {
					policyParameters.add(parameter);
				}
			}
		}
	
		return policyParameters;
	}
	
	/**
	 * Shared write pattern of the setParameter overloads: find the action parameter for the
	 * attribute, reuse the stored parameter for it or create one, set the value and add it to the
	 * instance. An existing parameter is removed before the change and added back afterwards, so
	 * the instance holds one parameter per action parameter. In parameter mode the wrapped
	 * parameter is written directly.
	 */
	protected void setParameter(SyneNiaObjectAttribute attribute, String paramValue) throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+attribute.getDisplayName() + "value:"+paramValue);
		logger.debug("#########################################################");
		
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter;
			PolicyParameter policyParameter;
			
			// Works for all five attribute implementation classes handled by
			// getPolicyActionParameter.
			policyActionParameter = getPolicyActionParameter(attribute);
			policyParameter = getPolicyParameter(policyActionParameter);
			
			if (policyParameter == null) {
				policyParameter = policyLcm.createPolicyParameter(policyActionParameter);
			} else {
				policyActionInstance.removeParameter(policyParameter);
			}
			
			policyParameter.setValue(paramValue);
			policyActionInstance.addParameter(policyParameter);
		} else {
			policyParameter.setValue(paramValue);
		}
	}

	/**
	 * Maps each attribute implementation class to its action parameter; any other class gives
	 * null.
	 */
	private PolicyActionParameter getPolicyActionParameter(SyneNiaObjectAttribute attribute) {
		if(attribute instanceof SimpleAttributeImpl){
			return ((SimpleAttributeImpl)attribute).getPolicyActionParameter();
		}else if(attribute instanceof SimplePolicyAttributeImpl){
			return ((SimplePolicyAttributeImpl)attribute).getPolicyActionParameter();
		}else if(attribute instanceof RegistryObjectTypePolicyAttributeImpl){
			return ((RegistryObjectTypePolicyAttributeImpl)attribute).getPolicyActionParameter();
		}else if(attribute instanceof FileAttributeImpl){
			return ((FileAttributeImpl)attribute).getPolicyActionParameter();
		}else if(attribute instanceof ObjectTypeAttributeImpl){
			return ((ObjectTypeAttributeImpl)attribute).getPolicyActionParameter();
		}
		return null;
	}
	
	/**
	 * Instance mode: multi-valued attributes store the whole collection, unwrapping API registry
	 * objects to JAXR objects when the first element is one; "Attribute" types store the
	 * collection as is; other types store the first element as a String, or null when empty. An
	 * empty collection therefore still leaves a parameter with a null value. Parameter mode
	 * ignores a null or empty collection.
	 */
	protected void setParameter(SyneNiaObjectAttribute attribute, Collection<Object> paramValues) throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+attribute.getDisplayName() + "value:"+paramValues);
		logger.debug("#########################################################");
		
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter;
			PolicyParameter policyParameter;
			
			policyActionParameter = getPolicyActionParameter(attribute);
			policyParameter = getPolicyParameter(policyActionParameter);
			
			
			
			if (policyParameter == null) {
				policyParameter = policyLcm.createPolicyParameter(policyActionParameter);
			} else {
				policyActionInstance.removeParameter(policyParameter);
			}
			
			if (attribute.isMultiValued()) {
				if (paramValues != null && paramValues.size() > 0) {
					// The first element decides for all: with a registry object first, every
					// element is cast and must be one too.
					if (paramValues.iterator().next() instanceof com.zallador.synenia.api.csom.SyneNiaRegistryObject) {
						Collection<SyneNiaRegistryObject> registryObjectCollection = new ArrayList<SyneNiaRegistryObject>();
						com.zallador.synenia.api.csom.SyneNiaRegistryObject registryObject;
						Iterator<Object> iterator = paramValues.iterator();
						while (iterator.hasNext()) {
							registryObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) iterator.next();
							registryObjectCollection.add((SyneNiaRegistryObject) registryObject.getRegistryObject());
						}
						policyParameter.setValues(registryObjectCollection);
					} else {
						policyParameter.setValues(paramValues);
					}
				} else {
					policyParameter.setValues(paramValues);
				} 
			}else if(attribute.getDataType().equals("Attribute"))
				policyParameter.setValues(paramValues);
			else
			if (!RegistryUtil.isEmpty(paramValues)) {
				policyParameter.setValue((String) paramValues.iterator().next());
			} else {
				String value = null;
				policyParameter.setValue(value);
			}
			
			policyActionInstance.addParameter(policyParameter);
		} else if (paramValues != null && !paramValues.isEmpty()) {
			if (attribute.isMultiValued()) {
				policyParameter.setValues(paramValues);
			} else {
				policyParameter.setValue((String) paramValues.iterator().next());
			}
		}
	}
	
	/**
	 * The action parameter comes from the simple attribute class, otherwise the attribute is cast
	 * to the simple policy attribute class; only these two kinds can store a URL here.
	 */
	protected void setParameter(SyneNiaObjectAttribute attribute, URL paramValue) throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+attribute.getDisplayName() + "value:"+paramValue);
		logger.debug("#########################################################");
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter;
			if (attribute instanceof SimpleAttributeImpl){
				policyActionParameter = ((SimpleAttributeImpl) attribute).getPolicyActionParameter();
			}
			else
				policyActionParameter = ((SimplePolicyAttributeImpl) attribute).getPolicyActionParameter(); 
			PolicyParameter policyParameter = getPolicyParameter(policyActionParameter);
			
			if (policyParameter == null) {
				policyParameter = policyLcm.createPolicyParameter(policyActionParameter);
			} else {
				policyActionInstance.removeParameter(policyParameter);
			}
			
			policyParameter.setValue(paramValue);
			policyActionInstance.addParameter(policyParameter);
		} else {
			policyParameter.setValue(paramValue);
		}
	}
	
	
	/**
	 * Only simple attributes reach this overload, and the value is stored as a primitive double.
	 */
	protected void setParameter(SyneNiaObjectAttribute attribute, Double paramValue) throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+attribute.getDisplayName() + "value:"+paramValue);
		logger.debug("#########################################################");
		
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter = ((SimpleAttributeImpl) attribute).getPolicyActionParameter(); 
			PolicyParameter policyParameter = getPolicyParameter(policyActionParameter);
			
			if (policyParameter == null) {
				policyParameter = policyLcm.createPolicyParameter(policyActionParameter);
			} else {
				policyActionInstance.removeParameter(policyParameter);
			}
			
			policyParameter.setValue(paramValue.doubleValue());
			policyActionInstance.addParameter(policyParameter);
		} else {
			policyParameter.setValue(paramValue.doubleValue());
		}
	}
	
	
	/**
	 * Used for file extrinsic objects and for unwrapped registry references; the value is stored
	 * as given.
	 */
	protected void setParameter(SyneNiaObjectAttribute attribute, SyneNiaRegistryObject paramValue) throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+attribute.getDisplayName() + "value:"+paramValue);
		logger.debug("#########################################################");
		
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter = getPolicyActionParameter(attribute);
			PolicyParameter policyParameter = getPolicyParameter(policyActionParameter);
			
			if (policyParameter == null) {
				policyParameter = policyLcm.createPolicyParameter(policyActionParameter); 
			} else {
				policyActionInstance.removeParameter(policyParameter);
			}
			
			policyParameter.setValue(paramValue);
			policyActionInstance.addParameter(policyParameter);
		} else {
			policyParameter.setValue(paramValue);
		}
	}
	
	
	/**
	 * Stores a category through its JAXR registry object, for simple policy attributes only.
	 * Wrapped, registry and policy exceptions are printed and not rethrown.
	 */
	private void setParameter(SyneNiaObjectAttribute attribute, Category categoryVal)   {
		logger.debug("#########################################################");
		try {
		logger.debug("name:"+attribute.getDisplayName() + "value:"+categoryVal);
		logger.debug("#########################################################");
		
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter = ((SimplePolicyAttribute) attribute).getPolicyActionParameter(); 
			PolicyParameter policyParameter = getPolicyParameter(policyActionParameter);
			
			if (policyParameter == null) {
				policyParameter = policyLcm.createPolicyParameter(policyActionParameter);
			} else {
				policyActionInstance.removeParameter(policyParameter); 
			}
			
			policyParameter.setValue((SyneNiaRegistryObject) categoryVal.getRegistryObject());
			policyActionInstance.addParameter(policyParameter);
		} else {
			policyParameter.setValue((SyneNiaRegistryObject) categoryVal.getRegistryObject());
		}
		} catch (CLLException e) {
			e.printStackTrace();
		} catch (JAXRException e) {
			e.printStackTrace();
		} catch (PolicyException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Only simple attributes reach this overload, and the value is stored as a primitive boolean.
	 */
	protected void setParameter(SyneNiaObjectAttribute attribute, Boolean paramValue) throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+attribute.getDisplayName() + "value:"+paramValue);
		logger.debug("#########################################################");
		
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter = ((SimpleAttributeImpl) attribute).getPolicyActionParameter(); 
			PolicyParameter policyParameter = getPolicyParameter(policyActionParameter);
			
			if (policyParameter == null) {
				policyParameter = policyLcm.createPolicyParameter(policyActionParameter);
			} else {
				policyActionInstance.removeParameter(policyParameter); 
			}
			
			policyParameter.setValue(paramValue.booleanValue());
			policyActionInstance.addParameter(policyParameter);
		} else {
			policyParameter.setValue(paramValue.booleanValue());
		}
	}
	
	
	/**
	 * Same lookup rule as the URL overload: the simple attribute class first, otherwise the simple
	 * policy attribute class.
	 */
	protected void setParameter(SyneNiaObjectAttribute attribute, Date paramValue) throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+attribute.getDisplayName() + "value:"+paramValue);
		logger.debug("#########################################################");
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter;
			if (attribute instanceof SimpleAttributeImpl){
				policyActionParameter = ((SimpleAttributeImpl) attribute).getPolicyActionParameter(); 
			}
			else
				policyActionParameter = ((SimplePolicyAttributeImpl) attribute).getPolicyActionParameter();
			PolicyParameter policyParameter = getPolicyParameter(policyActionParameter);
			
			if (policyParameter == null) {
				policyParameter = policyLcm.createPolicyParameter(policyActionParameter);
			} else {
				policyActionInstance.removeParameter(policyParameter);
			}
			
			policyParameter.setValue(paramValue);
			policyActionInstance.addParameter(policyParameter);
		} else {
			policyParameter.setValue(paramValue);
		}
	}
	
	
	
	/**
	 * Writes nothing in parameter mode. In instance mode every stored parameter for the action
	 * parameter is removed first, then each map becomes a new parent parameter: each entry key is
	 * looked up as a child action parameter id, a child parameter of that type is filled according
	 * to its type and attached, and the parent is added to the instance. For example two maps
	 * yield two parent parameters, replacing however many were stored before.
	 */
	protected void setObjectTypeParameter(SyneNiaObjectAttribute attribute, Collection<Map<String, Object>> childParameterValues) 
			throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+attribute.getDisplayName() + "value:"+childParameterValues);
		logger.debug("#########################################################");
		
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter = ((ObjectTypeAttributeImpl)attribute).getPolicyActionParameter();
			// Get the list of policy parameter instances
			List<PolicyParameter> policyParameters = getPolicyParameters(policyActionParameter);
			if(RegistryUtil.isNotEmpty(policyParameters))
			policyActionInstance.removeParameters(policyParameters);
			List<PolicyParameter> childParameterInstances = new ArrayList<PolicyParameter>(); 
			for (Map<String, Object> childParameterValue : childParameterValues) {
							
				PolicyParameter policyParameterInstance = policyLcm.createPolicyParameter(policyActionParameter);
				for ( Map.Entry< String , Object> entry : childParameterValue.entrySet()) {
					
					// Keys must be action parameter ids known to the policy query manager.
					PolicyActionParameter childParameterType = policyQM.getPolicyActionParameter(entry.getKey());
					PolicyParameter  objectPolicyNameParameter =  policyLcm.createPolicyParameter(childParameterType);
					logger.debug("#########################################################");
					logger.debug(childParameterType.getType() + "--"+ childParameterType.getName().getValue() + " -- " + entry.getValue());
					logger.debug("#########################################################");
					
					// A String is stored as one value. A collection of API registry objects is
					// unwrapped and stored as one value when there is exactly one, as several
					// otherwise; a one-element collection of other values must hold a String. An
					// empty collection is stored only when the child type is an array, yet the
					// child is attached in every case.
					if (childParameterType.getType().equals("String")) {
						
						
						if (entry.getValue() instanceof String) {
							
							objectPolicyNameParameter.setValue((String)entry.getValue());
						} else if (entry.getValue() instanceof Collection) {
							
							Collection<Object>values = (Collection<Object>) entry.getValue();
							if(values!=null && values.size()>0)
							{
								if(values.iterator().next() instanceof com.zallador.synenia.api.csom.SyneNiaRegistryObject){
									Collection<SyneNiaRegistryObject> registryObjectCollection = new ArrayList<SyneNiaRegistryObject>();
									com.zallador.synenia.api.csom.SyneNiaRegistryObject registryObject;
									Iterator<Object> iterator = values.iterator();
									while(iterator.hasNext()){
										registryObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject)iterator.next();
										registryObjectCollection.add((SyneNiaRegistryObject) registryObject.getRegistryObject()); 
									}
									if(registryObjectCollection.size()==1)
										objectPolicyNameParameter.setValue(registryObjectCollection.iterator().next());
									else
									objectPolicyNameParameter.setValues(registryObjectCollection);
								}else if(values.size()==1)
									objectPolicyNameParameter.setValue(((String)(values.iterator().next())));
								else{
									objectPolicyNameParameter.setValues(values);
									}
							}else{
								if(childParameterType.isArray())
									objectPolicyNameParameter.setValues(values);	
							}
							
						} 
						policyParameterInstance.addParameter(objectPolicyNameParameter);
					} else if (childParameterType.getType().equals("Boolean")) {
						// A list is read only when it is an ArrayList, and an empty list attaches
						// no child. Its first element may be a Boolean or a String, where
						// Boolean.valueOf gives true only for "true" in any letter case.
						if (entry.getValue() instanceof ArrayList) {
							ArrayList values = (ArrayList) entry.getValue();
							Boolean valueAsBoolean = false;
							if(RegistryUtil.isNotEmpty(values)){
								if (values.iterator().next() instanceof String) {
									valueAsBoolean = Boolean.valueOf((String) values.iterator().next());
								} else {
									valueAsBoolean = (Boolean) values.iterator().next();
								}
								objectPolicyNameParameter.setValue(valueAsBoolean.booleanValue());
								policyParameterInstance.addParameter(objectPolicyNameParameter);
							}
						}
						
						 /* Do not create the policy parameter instance if any true/false checkboxes are not selected */
						
						if (entry.getValue() instanceof Boolean) {
							objectPolicyNameParameter.setValue(((Boolean)entry.getValue()).booleanValue());
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
					
					}  	 
					else if (childParameterType.getType().equals("Date")) {
						// The value must be a collection whose first element is an
						// epoch-millisecond String, for example "1000" for one second after the
						// epoch.
						Calendar calender = Calendar.getInstance();
						calender.setTimeInMillis(Long.parseLong((String)((Collection) entry.getValue()).iterator().next()));
						objectPolicyNameParameter.setValue(calender.getTime());
						policyParameterInstance.addParameter(objectPolicyNameParameter);
					}  	 
					else if (childParameterType.getType().equals("Object")) {
						// add for nested object
						PolicyActionParameter nestedChildParameterType = policyQM.getPolicyActionParameter(entry.getKey());
						// Nested object values are a collection of maps; they attach to this
						// parent parameter rather than to the instance, and the child parameter
						// created above is not attached in this case.
						setNestedObjectTypeParameter(policyParameterInstance, nestedChildParameterType,(Collection<Map<String, Object>>) entry.getValue());
					}
					else if (childParameterType.getType().equals("Number")) {
						
						// Takes an Integer or a collection of Integers, and a single element is
						// stored as one int. Other value types leave the child empty but still
						// attached.
						if (entry.getValue() instanceof Integer) {
							objectPolicyNameParameter.setValue(((Integer)entry.getValue()).intValue());
						} else if (entry.getValue() instanceof Collection) {
							Collection<Integer>values = new ArrayList<Integer>();
							for(Object value:((Collection) entry.getValue()))
							{
								values.add((Integer)value);
							}
							if(values.size()==1)
								objectPolicyNameParameter.setValue((values.iterator().next()).intValue());
							else
								objectPolicyNameParameter.setValues((Collection)values);
						}
						
						policyParameterInstance.addParameter(objectPolicyNameParameter);
					} else if(childParameterType.getType().equals("File")){
						
						// Same single-file rule as the top-level file branch: more than one file,
						// or a missing stream, attaches nothing.
						List<SyneNiaFile> allFiles = (List<SyneNiaFile>)entry.getValue();
						
						if (RegistryUtil.isNotEmpty(allFiles)) {
							BusinessLifeCycleManager blcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
							if (allFiles.size() == 1) {
								SyneNiaFile syneNiaFile = allFiles.iterator().next();
								String originalFileName = syneNiaFile.getName();
								InputStream inputStream = syneNiaFile.getInputStream();
								if (inputStream != null) {
									String tmpFilePath = createXmlFile(inputStream);
									DataHandler dh = new DataHandler(new FileDataSource(tmpFilePath));
									SyneNiaExtrinsicObject eo = (SyneNiaExtrinsicObject) blcm.createExtrinsicObject(dh);
									eo.setRepositoryItem(dh);
									eo.setName(blcm.createInternationalString(originalFileName));
									objectPolicyNameParameter.setValue(eo);
									policyParameterInstance.addParameter(objectPolicyNameParameter);
								}
							}
						}
					}else if(SyneNiaObjectAttributeDataType.getSimplePolicyAttributeTypes().contains(childParameterType.getType())
							||SyneNiaObjectAttributeDataType.getRegistryObjectPolicyAttributeTypes().contains(childParameterType.getType())){ 
						// Only ArrayList values are handled. The getAttribute call only fills the
						// template cache and its result is unused; an empty list attaches the
						// child with no value.
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							if (values != null && !values.isEmpty()) {
								getAttribute(entry.getKey());
								setDesignTimePolicyAttributeValues(values, objectPolicyNameParameter);
	
							}
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
					} else if (attribute.getDataType().equals("xs:date")) {
					
						// This branch and the three after it are chosen by the outer attribute's
						// data type, not the child's type; the nested writer tests the child's
						// type instead.
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							Collection<Date> dateValues = new ArrayList<Date>(); 
							
							for (Object value: values) {
								Calendar calender = Calendar.getInstance();
								// Each element is an epoch-millisecond String, as in the Date
								// branch.
								calender.setTimeInMillis(Long.parseLong((String)value));
								dateValues.add(calender.getTime());
							}
							
							objectPolicyNameParameter.setValues(dateValues);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						} else {
							Calendar calender = Calendar.getInstance();
							calender.setTimeInMillis(Long.parseLong((String)entry.getValue()));
							objectPolicyNameParameter.setValue(calender.getTime());
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
					} else if (attribute.getDataType().equals("xs:dateTime")) {
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							Collection<Object> dateValues = new ArrayList<Object>(); 
							
							for (Object value: values) {
								// Elements must be Date objects; each is converted to its XML
								// dateTime string.
								String stringValueToReturn = XMLDataTypeConverter.toXMLFormat((Date) value);
								dateValues.add(stringValueToReturn);
							}
							
							objectPolicyNameParameter.setValues(dateValues);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						} else {
							String stringValueToReturn = XMLDataTypeConverter.toXMLFormat((Date) entry.getValue());
							objectPolicyNameParameter.setValue(stringValueToReturn); 
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
						
					} else if (attribute.getDataType().equals("xs:time")) {
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							Collection<Object> dateValues = new ArrayList<Object>(); 
							
							for (Object value: values) {
								Date date = (Date)value;
								// Same time format as setAttributeValue: local "HH:mm:ss" plus the
								// converted zone offset.
								String stringValueToReturn = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date) + PredicateUtils.getXMLFormatTimezoneOffset(getTimezoneOffset(date));
								dateValues.add(stringValueToReturn);
							}
							
							objectPolicyNameParameter.setValues(dateValues);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						} else {
							Date date = (Date) entry.getValue();
							String stringValueToReturn = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date) + PredicateUtils.getXMLFormatTimezoneOffset(getTimezoneOffset(date));
							objectPolicyNameParameter.setValue(stringValueToReturn);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
						
					} else if (attribute.getDataType().equals("xs:duration")) {
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							Collection<String> stringValues = new ArrayList<String>();
							
							for (Object value: values) {
								stringValues.add((String)value);
							}
							
							objectPolicyNameParameter.setValues(stringValues);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						} else {
							objectPolicyNameParameter.setValue((String) entry.getValue());
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
						
					}
				}
				childParameterInstances.add(policyParameterInstance);
				// Every new parent goes straight into the instance. An empty collection of maps
				// adds nothing, which leaves the attribute with no stored parameters after the
				// removal above.
				policyActionInstance.addParameter(policyParameterInstance);
			}
		}			
	}
	
	
	/**
	 * Recursive writer for nested object values: builds one parameter per map and attaches it to
	 * parentParameter, which is new, so nothing old is removed. It handles the same entry types as
	 * setObjectTypeParameter, except that string collections are cast element by element without
	 * registry unwrapping, files are not handled, and the xs date, time and duration branches test
	 * the child's own type. Does nothing in parameter mode.
	 */
	public void setNestedObjectTypeParameter(PolicyParameter parentParameter,PolicyActionParameter policyActionParameter,Collection<Map<String, Object>> childParameterValues) 
			throws JAXRException, PolicyException, CLLException {
		logger.debug("#########################################################");
		logger.debug("name:"+policyActionParameter.getName() + "value:"+childParameterValues);
		logger.debug("#########################################################");
		
		if (!isParameterInstance) {
			List<PolicyParameter> childParameterInstances = new ArrayList<PolicyParameter>(); 
			for (Map<String, Object> childParameterValue : childParameterValues) {
							
				PolicyParameter policyParameterInstance = policyLcm.createPolicyParameter(policyActionParameter);
				for ( Map.Entry< String , Object> entry : childParameterValue.entrySet()) {
					PolicyActionParameter childParameterType = policyQM.getPolicyActionParameter(entry.getKey());
					PolicyParameter  objectPolicyNameParameter =  policyLcm.createPolicyParameter(childParameterType);
					
					logger.debug("#########################################################");
					logger.debug(childParameterType.getType() + "--"+ childParameterType.getName().getValue() + " -- " + entry.getValue());
					logger.debug("#########################################################");
					
					if (childParameterType.getType().equals("String")) {
						if (entry.getValue() instanceof String) {
							objectPolicyNameParameter.setValue((String)entry.getValue());
						} else if (entry.getValue() instanceof Collection) {
							// Every element must be a String; one element is stored singly, more
							// as a list.
							Collection<String>values = new ArrayList<String>();
							for(Object value:((Collection) entry.getValue()))
							{
								values.add((String)value);
							}
							if(values.size()==1)
								objectPolicyNameParameter.setValue((values.iterator().next()));
							else
								objectPolicyNameParameter.setValues((Collection)values);
						}
						
						policyParameterInstance.addParameter(objectPolicyNameParameter);
					}  	 
					else if (childParameterType.getType().equals("Date")) {
						Calendar calender = Calendar.getInstance();
						calender.setTimeInMillis(Long.parseLong((String)((Collection) entry.getValue()).iterator().next()));
						objectPolicyNameParameter.setValue(calender.getTime());
						policyParameterInstance.addParameter(objectPolicyNameParameter);
					}  	 
					else if (childParameterType.getType().equals("Object")) {
						// add for nested object
						PolicyActionParameter nestedChildParameterType = policyQM.getPolicyActionParameter(entry.getKey());
						// Recursion depth follows the nesting of the values passed in.
						setNestedObjectTypeParameter(policyParameterInstance, nestedChildParameterType,(Collection<Map<String, Object>>) entry.getValue());
					}  	      
					else if (childParameterType.getType().equals("Number")) {
						
						if (entry.getValue() instanceof Integer) {
							objectPolicyNameParameter.setValue(((Integer)entry.getValue()).intValue());
						} else if (entry.getValue() instanceof Collection) {
							Collection<Integer>values = new ArrayList<Integer>();
							for(Object value:((Collection) entry.getValue()))
							{
								values.add((Integer)value);
							}
							if(values.size()==1)
								objectPolicyNameParameter.setValue((values.iterator().next()).intValue());
							else
								objectPolicyNameParameter.setValues((Collection)values);
						}
						
						policyParameterInstance.addParameter(objectPolicyNameParameter);
					} else if (childParameterType.getType().equals("Boolean")) {
						if (entry.getValue() instanceof ArrayList) {
							ArrayList values = (ArrayList) entry.getValue();
							Boolean valueAsBoolean = false;
							
							// An empty list adds no child parameter.
							if (RegistryUtil.isNotEmpty(values)) {
							if (values.iterator().next() instanceof String) {
								valueAsBoolean = Boolean.valueOf((String) values.iterator().next());
							} else {
								valueAsBoolean = (Boolean) values.iterator().next();
							}
							
							objectPolicyNameParameter.setValue(valueAsBoolean.booleanValue());
							policyParameterInstance.addParameter(objectPolicyNameParameter);
							}
						}
						

						/* Do not create the policy parameter instance if any true/false checkboxes are not selected */
						
						if (entry.getValue() instanceof Boolean) {
							objectPolicyNameParameter.setValue(((Boolean)entry.getValue()).booleanValue());
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
					} else if(SyneNiaObjectAttributeDataType.getSimplePolicyAttributeTypes().contains(childParameterType.getType())
							||SyneNiaObjectAttributeDataType.getRegistryObjectPolicyAttributeTypes().contains(childParameterType.getType())){ 
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							if (values != null && !values.isEmpty()) {
								getAttribute(entry.getKey());
								setDesignTimePolicyAttributeValues(values, objectPolicyNameParameter);
	
							}
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
					} else if (childParameterType.getType().equals("xs:date")) {
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							Collection<Date> dateValues = new ArrayList<Date>(); 
							
							for (Object value: values) {
								Calendar calender = Calendar.getInstance();
								calender.setTimeInMillis(Long.parseLong((String)value));
								dateValues.add(calender.getTime());
							}
							
							objectPolicyNameParameter.setValues(dateValues);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						} else {
							Calendar calender = Calendar.getInstance();
							calender.setTimeInMillis(Long.parseLong((String)entry.getValue()));
							objectPolicyNameParameter.setValue(calender.getTime());
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
					} else if (childParameterType.getType().equals("xs:dateTime")) {
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							Collection<Object> dateValues = new ArrayList<Object>(); 
							
							for (Object value: values) {
								String stringValueToReturn = XMLDataTypeConverter.toXMLFormat((Date) value);
								dateValues.add(stringValueToReturn);
							}
							
							objectPolicyNameParameter.setValues(dateValues);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						} else {
							String stringValueToReturn = XMLDataTypeConverter.toXMLFormat((Date) entry.getValue());
							objectPolicyNameParameter.setValue(stringValueToReturn);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
						
					} else if (childParameterType.getType().equals("xs:time")) {
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							Collection<Object> dateValues = new ArrayList<Object>(); 
							
							for (Object value: values) {
								Date date = (Date)value;
								String stringValueToReturn = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date) + PredicateUtils.getXMLFormatTimezoneOffset(getTimezoneOffset(date));
								dateValues.add(stringValueToReturn);
							}
							
							objectPolicyNameParameter.setValues(dateValues);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						} else {
							Date date = (Date) entry.getValue();
							String stringValueToReturn = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date) + PredicateUtils.getXMLFormatTimezoneOffset(getTimezoneOffset(date));
							objectPolicyNameParameter.setValue(stringValueToReturn);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
						
					} else if (childParameterType.getType().equals("xs:duration")) {
						if (entry.getValue() instanceof ArrayList) {
							Collection<Object> values = (ArrayList) entry.getValue();
							Collection<String> stringValues = new ArrayList<String>();
							
							for (Object value: values) {
								stringValues.add((String)value);
							}
							
							objectPolicyNameParameter.setValues(stringValues);
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						} else {
							objectPolicyNameParameter.setValue((String) entry.getValue());
							policyParameterInstance.addParameter(objectPolicyNameParameter);
						}
						
					} 
				}
				childParameterInstances.add(policyParameterInstance);
				parentParameter.addParameter(policyParameterInstance);
			}
		}			
	}
	
	
	/**
	 * Reads every stored parameter of an object-typed attribute back as maps from child attribute
	 * to value, the shape setAttributeValue accepts for object types. An action parameter hidden
	 * by the filter yields an empty collection. A stored parameter with no children yields a map
	 * of the child definitions with null values, and when nothing is stored a single such map is
	 * returned, so the result holds at least one map unless filtered.
	 */
	protected Collection<Object> getObjectParameterValue(PolicyActionParameter policyActionParameter) throws JAXRException, PolicyException, CLLException, IOException {
		// The object type name of the action parameter's JAXR object picks the registry type whose
		// attribute factory maps child action parameters to attributes.
		String type = policyActionParameter.getJAXRObject().getObjectType().getValue();
		SyneNiaRegistryObjectType objectType = (SyneNiaRegistryObjectType)session.getSyneNiaObjectTypeManager().getType(type);
		CSOAttributeFactory attributeFactory = new CSOAttributeFactory(session, objectType);
		Collection<Object>value = new ArrayList<Object>();
		
		if (isFiltered(policyActionParameter)) {
			logger.debug("--------"+getSyneNiaPolicyActionTemplate().getName()+"---------");
			logger.debug(policyActionParameter.getName().getValue()+" parameter is not applicable");
		} else { 
			// Get the list of policy parameter instances
			List<PolicyParameter> parameters = getPolicyParameters(policyActionParameter);
			if(RegistryUtil.isNotEmpty(parameters)) {
			for (PolicyParameter parameter : parameters) {
				List<PolicyParameter> childParameters = parameter.getChildParameters();
				
				if (!RegistryUtil.isEmpty(childParameters)) {
					// LinkedHashMap keeps the children in their stored order.
					Map<SyneNiaObjectAttribute, Object> childParameterValues = new LinkedHashMap<SyneNiaObjectAttribute, Object>();
					
					for (PolicyParameter childParameter : childParameters) {
						// Filtered children are left out of the map entirely.
						if (isFiltered(childParameter.getActionParameter())) {
							logger.debug("--------"+getSyneNiaPolicyActionTemplate().getName()+"---------");
							logger.debug(childParameter.getName().getValue()+" parameter is not applicable");
						} else {
							SyneNiaObjectAttribute childAttribute = attributeFactory.getSyneNiaObjectAttribute(childParameter.getActionParameter());
							
							// Children with no matching attribute are skipped.
							if (childAttribute != null) {
								if (childAttribute.getDataType().equals("xs:string")) {
									if (childAttribute.isMultiValued()) {
										Collection<String> arrayValues = new ArrayList<String>();
										arrayValues.addAll(childParameter.getValues());
										childParameterValues.put(childAttribute, arrayValues);
									} else {
										if(childParameter.isRoType())
											childParameterValues.put(childAttribute, childParameter.getValueAsRegistryObject());
										else
										childParameterValues.put(childAttribute, childParameter.getValue());
									}
								} else if (childAttribute.getDataType().equals("xs:boolean")) {
									childParameterValues.put(childAttribute, childParameter.getValueAsBoolean());
								} else if (childAttribute.getDataType().equals("xs:double")) {
									childParameterValues.put(childAttribute, childParameter.getValueAsNumber());
								} else if (childAttribute.getDataType().equals("xs:date") ||
										childAttribute.getDataType().equals("xs:dateTime") ||
										childAttribute.getDataType().equals("xs:time")){
									Collection<Object> values = new ArrayList<Object>();
									if (childAttribute.isMultiValued()) {
										values.addAll(childParameter.getValues());
									} else {
										// A single date is returned as its epoch milliseconds in a
										// String, for example a Date at 1000 ms becomes "1000",
										// the same form the writer's Date branch parses.
										values.add(String.valueOf(childParameter.getValueAsDate().getTime()));
									}
									childParameterValues.put(childAttribute, values);
								} else if (childAttribute.getDataType().equals("xs:duration")) {
									Collection<Object> values = new ArrayList<Object>();
									if (childAttribute.isMultiValued()) {
										values.addAll(childParameter.getValues());
									} else {
										values.add(childParameter.getValue());
									}
									childParameterValues.put(childAttribute, values);
								} else if (childAttribute.getDataType().equals("Object")){
								
										Map<SyneNiaObjectAttribute, Object> childInstances = getNestedParameterValues(childParameter);
										
										// Repeated object children of one attribute collect into
										// one list: the first creates it and later ones are
										// appended.
										if (childParameterValues.get(childAttribute) == null) {
											Collection<Map<SyneNiaObjectAttribute, Object>> instances = new ArrayList<Map<SyneNiaObjectAttribute, Object>>();
											instances.add(childInstances);
											// Add the child parameter values of the parent attribute
											childParameterValues.put(childAttribute, instances);
										} else {
											((Collection<Map<SyneNiaObjectAttribute, Object>>)childParameterValues.get(childAttribute)).add(childInstances);
										}
								
								}  else if (childAttribute.getDataType().equals("SyneNia Object")){
									
									// "SyneNia Object" children are read only for file
									// attributes, and only when the stored object is a
									// SyneNiaExtrinsicObject.
									if(childAttribute instanceof FileAttribute){
										
										// Only extrinsic objects become file objects; any other
										// stored reference leaves the attribute out of the map.
										SyneNiaRegistryObject ro = childParameter.getValueAsRegistryObject();
										
										if(ro instanceof SyneNiaExtrinsicObject) {
											SyneNiaExtrinsicObject exOb = (SyneNiaExtrinsicObject)ro;
											SyneNiaObjectType fileType =session.getSyneNiaObjectTypeManager().getType("{http://namespaces.SyneNia.com/Schema}SyneNiaFile");
											SyneNiaFile syneNiaFile = (SyneNiaFile)session.getSyneNiaObjectManager().createObject(fileType);
											syneNiaFile.setInputStream(exOb.getRepositoryItem().getInputStream());
											syneNiaFile.setName(exOb.getName().getValue());
											String extrinsicObjectKey = exOb.getKey().getId().replace(CSOMConstants.UDDI_COLON, CSOMConstants.UDDI_UNDERSCORE);
											syneNiaFile.setURI("/SyneNia/SyneNia/ino:dav/ino:dav/projects/SyneNia/ExtrinsicObjects/"+extrinsicObjectKey+".dat");
											childParameterValues.put(childAttribute, syneNiaFile);
										}
									}
							
								}else if(childAttribute instanceof SimplePolicyAttribute)
								{
									Collection<Object>values = new ArrayList<Object>();
									String dataType = childAttribute.getDataType();
									values= getSimplePolicyAttributeValues(dataType, childParameter);	
									childParameterValues.put(childAttribute, values);
								}else if(childAttribute instanceof RegistryObjectTypePolicyAttribute)
								{
									Collection<Object>values = new ArrayList<Object>();
									String dataType = childAttribute.getDataType();
									values= getSimplePolicyAttributeValues(dataType, childParameter);	
									childParameterValues.put(childAttribute, values);
								}
							}
						}
					}
					value.add(childParameterValues);
				}else{
					// Printed to standard output rather than through the logger.
					System.out.println(parameter.getActionParameter().getName().getValue()+"no policy parameter instnaces");
					// if there is no policy parameter instance then its object parameter with out child values
					// here get the all the child parameters of this parameter and create empty map for child parameters.
					Map<SyneNiaObjectAttribute, Object> childMap = getNestedActionParameterMap(parameter.getActionParameter(),attributeFactory);
					value.add(childMap); 
				
				} 
			} 
			}else{
				logger.debug(policyActionParameter.getName().getValue()+"does't have policy parameter instnaces");	 
			 
				// No stored parameters: a skeleton map is built from the action parameter's child
				// definitions, where object children get a one-element list of nested skeleton
				// maps and all others map to null. The filter is not applied on this path.
				List<PolicyActionParameter>childParameterList=policyActionParameter.getChildActionParameters();
				Map<SyneNiaObjectAttribute, Object>childParameterValues = new LinkedHashMap<SyneNiaObjectAttribute, Object>();
				for(PolicyActionParameter actionParameter:childParameterList)
				{
					SyneNiaObjectAttribute childAttribute = attributeFactory.getSyneNiaObjectAttribute(actionParameter); 
					if (childAttribute.getDataType().equals("Object")){
						Map<SyneNiaObjectAttribute, Object> childInstances = getNestedActionParameterMap(actionParameter,attributeFactory);
							
						if (childParameterValues.get(childAttribute) == null) {
							Collection<Map<SyneNiaObjectAttribute, Object>> instances = new ArrayList<Map<SyneNiaObjectAttribute, Object>>();
							instances.add(childInstances);
							// Add the child parameter values of the parent attribute
							childParameterValues.put(childAttribute, instances);
						} else {
							((Collection<Map<SyneNiaObjectAttribute, Object>>)childParameterValues.get(childAttribute)).add(childInstances);
						}
					} else {
						//if not an object type attribute, then put a null value
						childParameterValues.put(childAttribute, null);
					}
				}
				value.add(childParameterValues);
			
			}
		}			
		
		return value;
	}
	
 
	/**
	 * Builds an empty skeleton from action parameter definitions: every non-object child maps to
	 * null and every object child maps to a list holding one nested skeleton. Recursion follows
	 * the definition tree, so its depth equals the nesting depth of the definitions.
	 */
	public Map<SyneNiaObjectAttribute, Object> getNestedActionParameterMap( PolicyActionParameter policyActionParameter
			,CSOAttributeFactory attributeFactory) throws CLLException, JAXRException, PolicyException {
		List<PolicyActionParameter>childParameterList=policyActionParameter.getChildActionParameters();
		Map<SyneNiaObjectAttribute, Object>childParameterValues = new LinkedHashMap<SyneNiaObjectAttribute, Object>();
		for(PolicyActionParameter actionParameter:childParameterList)
		{
			SyneNiaObjectAttribute childAttribute = attributeFactory.getSyneNiaObjectAttribute(actionParameter); 
			if (childAttribute.getDataType().equals("Object")){
				Map<SyneNiaObjectAttribute, Object> childInstances = getNestedActionParameterMap(actionParameter,attributeFactory);
					
				if (childParameterValues.get(childAttribute) == null) {
					Collection<Map<SyneNiaObjectAttribute, Object>> instances = new ArrayList<Map<SyneNiaObjectAttribute, Object>>();
					instances.add(childInstances);
					// Add the child parameter values of the parent attribute
					childParameterValues.put(childAttribute, instances);
				} else {
					((Collection<Map<SyneNiaObjectAttribute, Object>>)childParameterValues.get(childAttribute)).add(childInstances);
				}
			} else {
				//if not an object type attribute, then put a null value
				childParameterValues.put(childAttribute, null);
			}
		}
		return childParameterValues;
	
	}

	/**
	 * Reads one stored object parameter into a map from child attribute to value, recursing into
	 * object children. Unlike getObjectParameterValue it has no branch for file children, and for
	 * multi-valued dates and durations it adds the whole getValues collection as one element, so
	 * the map holds a list containing a list. With no children it returns the skeleton from
	 * getNestedActionParameterMap.
	 */
	private Map<SyneNiaObjectAttribute, Object> getNestedParameterValues(
			PolicyParameter childParameter) throws JAXRException, PolicyException, CLLException {
		Map<SyneNiaObjectAttribute, Object>objectAttributeValues = new LinkedHashMap<SyneNiaObjectAttribute, Object>();
		String type = childParameter.getJAXRObject().getObjectType().getValue();
		SyneNiaRegistryObjectType objectType = (SyneNiaRegistryObjectType)session.getSyneNiaObjectTypeManager().getType(type);
		CSOAttributeFactory attributeFactory = new CSOAttributeFactory(session, objectType);
		List<PolicyParameter> nestedChildParameters = childParameter.getChildParameters();
	if (!RegistryUtil.isEmpty(nestedChildParameters)) {
		for(PolicyParameter nestedChildParameter:nestedChildParameters)
		{
			// Filtered children are left out of the map.
			if (isFiltered(nestedChildParameter.getActionParameter())) {
				logger.debug("--------"+getSyneNiaPolicyActionTemplate().getName()+"---------");
				logger.debug(nestedChildParameter.getName().getValue()+"parameter is not applicable");
			} else { 
				SyneNiaObjectAttribute nestedChildAttribute = attributeFactory.getSyneNiaObjectAttribute(nestedChildParameter.getActionParameter());
				if (nestedChildAttribute != null) {
					if (nestedChildAttribute.getDataType().equals("xs:string")) {
						if (nestedChildAttribute.isMultiValued()) {
							Collection<String> arrayValues = new ArrayList<String>();
							arrayValues.addAll(nestedChildParameter.getValues());
							objectAttributeValues.put(nestedChildAttribute, arrayValues);
						} else {
							if(nestedChildParameter.isRoType())
								objectAttributeValues.put(nestedChildAttribute, nestedChildParameter.getValueAsRegistryObject());
							else
							objectAttributeValues.put(nestedChildAttribute, nestedChildParameter.getValue());
						}
					} else if (nestedChildAttribute.getDataType().equals("xs:boolean")) {
						objectAttributeValues.put(nestedChildAttribute, nestedChildParameter.getValueAsBoolean());
					} else if (nestedChildAttribute.getDataType().equals("xs:double")) {
						objectAttributeValues.put(nestedChildAttribute, nestedChildParameter.getValueAsNumber());
					} else if (nestedChildAttribute.getDataType().equals("xs:date") ||
							nestedChildAttribute.getDataType().equals("xs:dateTime") ||
							nestedChildAttribute.getDataType().equals("xs:time")){
						
						Collection<Object> values = new ArrayList<Object>();
						if (nestedChildAttribute.isMultiValued()) {
							
							values.add(nestedChildParameter.getValues());
						} else {
							// A single date becomes its epoch milliseconds as a String, as in
							// getObjectParameterValue.
							values.add(String.valueOf(nestedChildParameter.getValueAsDate().getTime()));
						}
						objectAttributeValues.put(nestedChildAttribute, values);
					} else if (nestedChildAttribute.getDataType().equals("xs:duration")) {
						Collection<Object> values = new ArrayList<Object>();
						if (nestedChildAttribute.isMultiValued()) {
							
							values.add(nestedChildParameter.getValues());
						} else {
							values.add(nestedChildParameter.getValue());
						}
						objectAttributeValues.put(nestedChildAttribute, values);
					} else if (nestedChildAttribute.getDataType().equals("Object")){
						
							Map<SyneNiaObjectAttribute, Object> nestedChildInstnaces = getNestedParameterValues(nestedChildParameter);
							
							// Repeated object children of one attribute collect into one list: the
							// first creates it and later ones are appended.
							if (objectAttributeValues.get(nestedChildAttribute) == null) {
								Collection<Map<SyneNiaObjectAttribute, Object>> instances = new ArrayList<Map<SyneNiaObjectAttribute, Object>>();
								instances.add(nestedChildInstnaces);
								// Add the child parameter values of the parent attribute
								objectAttributeValues.put(nestedChildAttribute, instances);
							} else {
								((Collection<Map<SyneNiaObjectAttribute, Object>>)objectAttributeValues.get(nestedChildAttribute)).add(nestedChildInstnaces);
							}
					
					}else if(nestedChildAttribute instanceof SimplePolicyAttribute)
					{
						Collection<Object>values = new ArrayList<Object>();
						String dataType = nestedChildAttribute.getDataType();
						values= getSimplePolicyAttributeValues(dataType, nestedChildParameter);	
						objectAttributeValues.put(nestedChildAttribute, values);
					}
					else if(nestedChildAttribute instanceof RegistryObjectTypePolicyAttribute)
					{
						Collection<Object>values = new ArrayList<Object>();
						String dataType = nestedChildAttribute.getDataType();
						values= getSimplePolicyAttributeValues(dataType, nestedChildParameter);	
						objectAttributeValues.put(nestedChildAttribute, values);
					}
				}
			}
			}
		}else{
			logger.debug(childParameter.getActionParameter().getName().getValue()+"does't policy parameter instnaces");
			// if there is no policy parameter instance then its object parameter with out child values
			// here get the all the child parameters of this parameter and create empty map for child parameters.
			objectAttributeValues = getNestedActionParameterMap(childParameter.getActionParameter(),attributeFactory);
		}  
				return objectAttributeValues;
		}
		
	public boolean isParameterInstance() {
		return isParameterInstance;
	}
	
	/**
	 * Changing the mode after construction makes the methods use the other wrapped object, which
	 * is set only by the other constructor.
	 */
	public void setParameterInstance(boolean isParameterInstance) {
		this.isParameterInstance = isParameterInstance; 
	}

	/**
	 * Copies the stream to a new file in the temporary directory named by a random UUID with an
	 * ".xsl" extension and returns its path. On an I/O error the stack trace is printed and null
	 * is returned. The input stream is closed in every case, and the file is not deleted here,
	 * since the DataHandler built from the path reads it later.
	 */
	public static String createXmlFile(InputStream in) {
		FileOutputStream fileOutPut = null;
		String filePath = null;
		try {
			// Copies in 4096-byte chunks until read returns -1, flushing after each chunk.
			byte[] bytes = new byte[4096];

			// For example, with a temporary directory of "/tmp" this gives "/tmp/" followed by the
			// UUID and ".xsl".
			filePath = getTmpDir() + UUID.randomUUID() + ".xsl";
			fileOutPut = new FileOutputStream(filePath);

			int count;
			while ((count = in.read(bytes)) != -1) {
				fileOutPut.write(bytes, 0, count);
				fileOutPut.flush();
			}
			fileOutPut.flush();
			// Closing here and again in the finally block is harmless, as closing a closed
			// FileOutputStream has no effect.
			fileOutPut.close();

			return filePath;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			// The input is closed here and once more in the nested finally, so it is still closed
			// when closing the output throws.
			try {
				if (fileOutPut != null) {
					fileOutPut.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return null;
	}

	/**
	 * Appends the platform separator to java.io.tmpdir except when os.name contains "Windows",
	 * where the property is used as it is; for example "/tmp" becomes "/tmp/".
	 */
	public static String getTmpDir() {
		String os = System.getProperty("os.name");
		if (os.contains("Windows")) {
			return System.getProperty("java.io.tmpdir");
		} else {
			return System.getProperty("java.io.tmpdir") + File.separatorChar;
		}
	}

 
	/**
	 * Stored as given; a null or empty collection makes the getter rebuild the list from the
	 * template.
	 */
	@Override
	public void setDependentPolicyActionInstances(Collection<SyneNiaPolicyActionInstance> dependentActionInstances) throws CLLException {
		this.dependentActionInstances = dependentActionInstances;	 
	}
	
	
	
	/**
	 * When the cache is null or empty, creates one new action instance per dependent template of
	 * this instance's template and caches the list. If the template has no dependents, the empty
	 * list is rebuilt on every call.
	 */
	@Override
	public Collection<SyneNiaPolicyActionInstance> getDependentPolicyActionInstances() throws CLLException {
		if (RegistryUtil.isEmpty(dependentActionInstances)) {
			dependentActionInstances = new ArrayList<SyneNiaPolicyActionInstance>();
			
			Collection<SyneNiaPolicyActionTemplate> dependentPolicyActionTemplates = getSyneNiaPolicyActionTemplate().getDependentPolicyActionTemplates();
			
			if (!RegistryUtil.isEmpty(dependentPolicyActionTemplates)) {
				for (SyneNiaPolicyActionTemplate syneNiaPolicyActionTemplate : dependentPolicyActionTemplates) {
					dependentActionInstances.add(session.getSyneNiaObjectManager().createPolicyActionInstance(syneNiaPolicyActionTemplate.getId()));
				}
			}
		}
		return dependentActionInstances;
	}
	
	

	/**
	 * Set only through setFromGlobalPolicy and false by default.
	 */
	@Override
	public boolean isFromGlobalPolicy() {
		return isGlobalPolicy;
	}

	public void setFromGlobalPolicy(boolean isGlobalPolicy) {
		this.isGlobalPolicy = isGlobalPolicy;
	}
	
	public String getGlobalPolicyName() throws CLLException {
		return globalPolicyName;
	}

	public void setGlobalPolicyName(String globalPolicyName) {
		this.globalPolicyName = globalPolicyName;
	}
	
	/**
	 * Enables parameter filtering on the read paths; until it is called, isFiltered returns false.
	 */
	public void setAssetType(SyneNiaObjectType objectType)
	{
		this.objectType=objectType;
	}


	/**
	 * Asks the filter whether the action parameter, by key id, is hidden for the asset type's id.
	 * Only the object-valued read paths call this; the setters write filtered parameters like any
	 * other.
	 */
	private boolean isFiltered(PolicyActionParameter actionParameter) throws JAXRException, CLLException {
		if (objectType != null) {
			return policyActionTemplateFilter.canFilterParameter(objectType.getId(), actionParameter.getKey().getId());
		}
		
		return false;
	}


	
	/**
	 * Both equals and hashCode delegate unchanged to the registry object base class.
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Removes the stored parameter behind the named attribute, and unknown names are ignored. Only
	 * the first matching parameter is removed, so an object-typed attribute with several instances
	 * keeps the rest; in parameter mode nothing is removed.
	 */
	public void removeAttributeValue(String name) throws CLLException {
		SyneNiaObjectAttribute csoAttribute = getAttribute(name); 
		
		if (csoAttribute != null) {
			removePolicyParameter(csoAttribute);
		}
	}
	
	private void removePolicyParameter(SyneNiaObjectAttribute csoAttribute) throws CLLException {
		if (!isParameterInstance) {
			PolicyActionParameter policyActionParameter;
			PolicyParameter policyParameter;
		
			try {
				policyActionParameter = getPolicyActionParameter(csoAttribute);
				policyParameter = getPolicyParameter(policyActionParameter);
				
				if (policyParameter != null) {
					policyActionInstance.removeParameter(policyParameter);
				}
			} catch (JAXRException e) {
				// Failures are reported through the same set-value failure helper as the setters.
				AttributeExceptionUtils.throwAttributeSetValueFailedException(csoAttribute, e);
			} catch (PolicyException e) {
				AttributeExceptionUtils.throwAttributeSetValueFailedException(csoAttribute, e);
			}
		}
	}

	// Offset from UTC in minutes with inverted sign, including daylight saving time
	private int getTimezoneOffset(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// For example, in a zone at UTC+5:30 without daylight saving time, ZONE_OFFSET is
		// 19,800,000 ms and DST_OFFSET is 0, giving -(19800000) / 60000 = -330.
		return -(calendar.get(Calendar.ZONE_OFFSET) + 
				 calendar.get(Calendar.DST_OFFSET)) / 60000;
	}
}
