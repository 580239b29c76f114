/*
 * Builds the predefined BeanType mappings for the standard support beans and the generic
 * RegistryBean. Each factory makes a new BeanType bound to the given model, sets its bean class,
 * string key and QName type, then adds RegistryObjectProperty entries through addProperty.
 * RegistryObjectModel's constructor calls every factory once with itself and stores each result
 * under its bean class. Its lookups then match a registry object's type id against the key, or a
 * QName against the type.
 */
package com.zallador.synenia.appl.framework.mapping;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.EmailAddress;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.beans.standard.LocalizedString;
import com.zallador.synenia.appl.framework.beans.standard.PersonName;
import com.zallador.synenia.appl.framework.beans.standard.PostalAddress;
import com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber;

import java.util.ArrayList;

import javax.xml.namespace.QName;

public class SupportTypeUtils {
	/**
	 * Object type names compared with equals in RegistryObjectModel.getAllBeanTypes(QName). Each
	 * has only a local part and an empty namespace, so a QName carrying a namespace URI will not
	 * match them.
	 */
	public static final QName REGISTRY_OBJECT_TYPE_PERSON_NAME = new QName("PersonName");
    public static final QName REGISTRY_OBJECT_TYPE_EMAIL_ADDRESS = new QName("EmailAddress");
    public static final QName REGISTRY_OBJECT_TYPE_POSTAL_ADDRESS = new QName("PostalAddress");
    public static final QName REGISTRY_OBJECT_TYPE_TELEPHONE_NUMBER = new QName("TelephoneNumber");
    public static final QName REGISTRY_OBJECT_TYPE_INTERNATIONAL_STRING = new QName("InternationalString");
    public static final QName REGISTRY_OBJECT_TYPE_LOCALIZED_STRING = new QName("LocalizedString");
    public static final QName REGISTRY_OBJECT_TYPE_ANY = new QName("Any");
    public static final QName REGISTRY_OBJECT_TYPE_SLOT = new QName("Slot");
    
    /**
     * Keys compared with a registry object's object type id in
     * RegistryObjectModel.getAllBeanTypes(RegistryObject). A support bean type is picked that way
     * only when the id equals one of these strings exactly.
     */
    public static final String SUPPORT_TYPE_EMAIL_ADDRESS_KEY = "Support_Type_Email_Address_Key";
	public static final String SUPPORT_TYPE_PERSON_NAME_KEY = "Support_Type_Person_Name_Key";
	public static final String SUPPORT_TYPE_POSTAL_ADDRESS_KEY = "Support_Type_Postal_Address_Key";
	public static final String SUPPORT_TYPE_TELEPHONE_NUMBER_KEY = "Support_Type_Telephone_Number_Key";
	public static final String SUPPORT_TYPE_INTERNATIONAL_STRING_KEY = "Support_Type_International_String_Key";
	public static final String SUPPORT_TYPE_LOCALIZED_STRING_KEY = "Support_Type_Localized_String_Key";
	public static final String SUPPORT_TYPE_SLOT_KEY = "Support_Type_Slot_Key";
    public static final String SUPPORT_TYPE_ANY_KEY = "Support_Type_Any_Key";
    /**
     * Filled once by the static block at class load with seven of the eight keys above, every one
     * but SUPPORT_TYPE_ANY_KEY. Being a public ArrayList, its contents can still be changed
     * afterwards.
     */
    public static final ArrayList<String> supportTypeKyes = new ArrayList<String>(); 
    
    static {
    	supportTypeKyes.add(SUPPORT_TYPE_SLOT_KEY);
    	supportTypeKyes.add(SUPPORT_TYPE_LOCALIZED_STRING_KEY);
    	supportTypeKyes.add(SUPPORT_TYPE_INTERNATIONAL_STRING_KEY);
    	supportTypeKyes.add(SUPPORT_TYPE_TELEPHONE_NUMBER_KEY);
    	supportTypeKyes.add(SUPPORT_TYPE_POSTAL_ADDRESS_KEY);
    	supportTypeKyes.add(SUPPORT_TYPE_EMAIL_ADDRESS_KEY);
    	supportTypeKyes.add(SUPPORT_TYPE_PERSON_NAME_KEY);
	}
	
    /**
     * Slot bean type with name, values and type properties, each String-typed since no target type
     * is passed.
     */
    public static BeanType createSlotBeanType(RegistryObjectModel model) {
		BeanType beanType = new BeanType();
		beanType.setModel(model);
		beanType.setPersistentClass(com.zallador.synenia.appl.framework.beans.standard.Slot.class);
		beanType.setRegistryObjectTypeKey(SUPPORT_TYPE_SLOT_KEY);
		beanType.setRegistryObjectType(REGISTRY_OBJECT_TYPE_SLOT);
		addProperty(beanType, "name", false, null);
		addProperty(beanType, "values", false, null);
		addProperty(beanType, "type", false, null);
		return beanType;
	}

    /**
     * Registered for RegistryBean.class. It is the only factory that adds no properties, so the
     * BeanType carries just its model, class, key and type name.
     */
    public static BeanType createAnyBeanType(RegistryObjectModel model) {
		BeanType beanType = new BeanType();
		beanType.setModel(model);
		beanType.setPersistentClass(RegistryBean.class);
		beanType.setRegistryObjectTypeKey(SUPPORT_TYPE_ANY_KEY);
		beanType.setRegistryObjectType(REGISTRY_OBJECT_TYPE_ANY);
		return beanType;
	}

    /**
     * LocalizedString maps charset, value and locale, all as String properties.
     */
    public static BeanType createLocalizedStringBeanType(RegistryObjectModel model) {
		BeanType beanType = new BeanType();
		beanType.setModel(model);
		beanType.setPersistentClass(LocalizedString.class);
		beanType.setRegistryObjectTypeKey(SUPPORT_TYPE_LOCALIZED_STRING_KEY);
		beanType.setRegistryObjectType(REGISTRY_OBJECT_TYPE_LOCALIZED_STRING);
		addProperty(beanType, "charset", false, null);
		addProperty(beanType, "value", false, null);
		addProperty(beanType, "locale", false, null);
		return beanType;
	}

    public static BeanType createInternationalStringBeanType(RegistryObjectModel model) {
		BeanType beanType = new BeanType();
		beanType.setModel(model);
		beanType.setPersistentClass(InternationalString.class);
		beanType.setRegistryObjectTypeKey(SUPPORT_TYPE_INTERNATIONAL_STRING_KEY);
		beanType.setRegistryObjectType(REGISTRY_OBJECT_TYPE_INTERNATIONAL_STRING);
		// The only property in these factories with a non-String target: each localized string is
		// a LocalizedString bean, which has its own BeanType in the model.
		addProperty(beanType, "localizedStrings", false, LocalizedString.class);
		addProperty(beanType, "value", false, null);
		return beanType;
	}

    /**
     * Six String properties: the number parts plus type and url.
     */
    public static BeanType createTelephoneNumberBeanType(RegistryObjectModel model) {
		BeanType beanType = new BeanType();
		beanType.setModel(model);
		beanType.setPersistentClass(TelephoneNumber.class);
		beanType.setRegistryObjectTypeKey(SUPPORT_TYPE_TELEPHONE_NUMBER_KEY);
		beanType.setRegistryObjectType(REGISTRY_OBJECT_TYPE_TELEPHONE_NUMBER);
		addProperty(beanType, "areaCode", false, null);
		addProperty(beanType, "countryCode", false, null);
		addProperty(beanType, "extension", false, null);
		addProperty(beanType, "number", false, null);
		addProperty(beanType, "type", false, null);
		addProperty(beanType, "url", false, null);
		return beanType;
	}

    /**
     * Seven String properties covering the address parts and the address type.
     */
    public static BeanType createPostalAddressBeanType(RegistryObjectModel model) {
		BeanType beanType = new BeanType();
		beanType.setModel(model);
		beanType.setPersistentClass(PostalAddress.class);
		beanType.setRegistryObjectTypeKey(SUPPORT_TYPE_POSTAL_ADDRESS_KEY);
		beanType.setRegistryObjectType(REGISTRY_OBJECT_TYPE_POSTAL_ADDRESS);
		addProperty(beanType, "city", false, null);
		addProperty(beanType, "country", false, null);
		addProperty(beanType, "postalCode", false, null);
		addProperty(beanType, "stateOrProvince", false, null);
		addProperty(beanType, "street", false, null);
		addProperty(beanType, "streetNumber", false, null);
		addProperty(beanType, "type", false, null);
		return beanType;
	}

    /**
     * create EmailAddressBeanType
     * @param model
     * @return <code>BeanType</code>
     */
    public static BeanType createEmailAddressBeanType(RegistryObjectModel model) {
		// Email address maps address and type, both as String properties.
		BeanType beanType = new BeanType();
		beanType.setModel(model);
		beanType.setPersistentClass(EmailAddress.class);
		beanType.setRegistryObjectTypeKey(SUPPORT_TYPE_EMAIL_ADDRESS_KEY);
		beanType.setRegistryObjectType(REGISTRY_OBJECT_TYPE_EMAIL_ADDRESS);
		addProperty(beanType, "address", false, null);
		addProperty(beanType, "type", false, null);
		return beanType;
	}

    public static BeanType createPersonNameBeanType(RegistryObjectModel model) {
		BeanType beanType = new BeanType();
		beanType.setModel(model);
		beanType.setPersistentClass(PersonName.class);
		beanType.setRegistryObjectTypeKey(SUPPORT_TYPE_PERSON_NAME_KEY);
		beanType.setRegistryObjectType(REGISTRY_OBJECT_TYPE_PERSON_NAME);
		// fullName is the only property any factory here marks as internationalized; the other
		// name parts are plain.
		addProperty(beanType, "fullName", true, null);
		addProperty(beanType, "firstName", false, null);
		addProperty(beanType, "middleName", false, null);
		addProperty(beanType, "lastName", false, null);
		return beanType;
	}

	/**
	 * Add a instance of <code>RegistryObjectProperty</code> to a BeanType
	 * 
	 * @param beanType
	 * @param propertyName
	 * @param isInternationalized
	 * @param targetType
	 */
	private static void addProperty(BeanType beanType, String propertyName, boolean isInternationalized,
            Class<?> targetType) {
		// The property name is also used as the target property name, and hasAttributeDescription
		// is set false for every support property built here.
		RegistryObjectProperty property = new RegistryObjectProperty();
		property.setBeanType(beanType);
		// A null targetType falls back to String; e.g. addProperty(bt, "city", false, null) gives
		// a String property named city whose target property name is also city.
		if(targetType == null){
			property.setTargetType(String.class);
		}else{
			property.setTargetType(targetType);
		}
	    property.setName(propertyName);
	    property.setInternationalized(isInternationalized);
	    property.setTargetPropertyName(propertyName);
	    property.setHasAttributeDescription(false);
		beanType.addProperty(property);
	}
}
