/*
 * Builds a fresh PropertyMapper for a mapping Property by looking up a Handler keyed on the
 * property's exact runtime class, then binds that mapper to the owning bean. A static table of
 * default handlers is filled first, and the shared instance is created at the end of the same
 * static block, so its per-instance copy of that table is complete. Each instance adds one handler
 * of its own that hands the factory itself to its mapper. addHandler registers or replaces
 * handlers on one instance without touching the defaults. Callers use getMapperFor, while
 * getMapper only selects and builds.
 */
package com.zallador.synenia.appl.framework.persistence.mapper;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.Association;
import com.zallador.synenia.appl.framework.mapping.AssociationMappedToAssociation;
import com.zallador.synenia.appl.framework.mapping.AssociationMappedToTarget;
import com.zallador.synenia.appl.framework.mapping.AssociationTarget;
import com.zallador.synenia.appl.framework.mapping.BoolAttribute;
import com.zallador.synenia.appl.framework.mapping.Classification;
import com.zallador.synenia.appl.framework.mapping.ClassificationAttribute;
import com.zallador.synenia.appl.framework.mapping.ClassificationConcept;
import com.zallador.synenia.appl.framework.mapping.ClassificationEnum;
import com.zallador.synenia.appl.framework.mapping.ClassificationMappedToClassification;
import com.zallador.synenia.appl.framework.mapping.ClassificationMappedToConcept;
import com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceProperty;
import com.zallador.synenia.appl.framework.mapping.DateAttribute;
import com.zallador.synenia.appl.framework.mapping.DurationAttribute;
import com.zallador.synenia.appl.framework.mapping.ExternalLink;
import com.zallador.synenia.appl.framework.mapping.FileAttribute;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectProperty;
import com.zallador.synenia.appl.framework.mapping.Relationship;
import com.zallador.synenia.appl.framework.mapping.Slot;
import com.zallador.synenia.appl.framework.mapping.Slots;
import com.zallador.synenia.appl.framework.mapping.TelephoneNumbers;
import com.zallador.synenia.appl.framework.mapping.UrlAttribute;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.AssociationMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.AssociationTargetMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.ClassificationAttributePropertyMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.ClassificationConceptMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.ClassificationMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.ClassifiedInstancePropertyMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.ExternalLinkMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.FileAttributePropertyMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.RegistryObjectPropertyMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.RelationshipAttributePropertyMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.SlotMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.SlotsMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.TelephoneNumbersMapper;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PropertyMapperFactory {

	/**
	 * Assigned only as the last step of the static initializer, after defaultHandlers is filled;
	 * getInstance returns this one instance.
	 */
	private static final PropertyMapperFactory theInstance;

	public static PropertyMapperFactory getInstance() {
		return theInstance;
	}

	/**
	 * Each call builds a new mapper. The handlers here ignore the property argument and differ
	 * only in the mapper class they create, so one handler can serve several property classes.
	 */
	public interface Handler {
		PropertyMapper newInstance(Property pProperty);
	}
	
	/**
	 * One instance serves BoolAttribute, DateAttribute, DurationAttribute, UrlAttribute and Slot
	 * below.
	 */
	private static Handler slotHandler = new Handler() {
		public PropertyMapper newInstance(Property pProperty) {
			return new SlotMapper();
		}
		
	};

	private static Handler classificationHandler = new Handler() {
		public PropertyMapper newInstance(Property pProperty) {
			return new ClassificationMapper();
		}
	};

	private static Handler associationHandler = new Handler() {
		public PropertyMapper newInstance(Property pProperty) {
			return new AssociationMapper();
		}
	};
	
	private static Handler externalLinkHandler = new Handler() {
		public PropertyMapper newInstance(Property pProperty) {
			return new ExternalLinkMapper();
		}
		
	};
	
	/**
	 * Keys are exact Property classes. Because getMapper looks up pProperty.getClass() directly, a
	 * subclass of a registered class finds no handler unless it is registered itself.
	 */
	private static Map<Class<? extends Property>, Handler> defaultHandlers = new HashMap<Class<? extends Property>, Handler>();
	static {
		defaultHandlers.put(BoolAttribute.class, slotHandler);
		defaultHandlers.put(DateAttribute.class, slotHandler);
		defaultHandlers.put(DurationAttribute.class, slotHandler);
		defaultHandlers.put(UrlAttribute.class, slotHandler);
		defaultHandlers.put(Slot.class, slotHandler);
		
		defaultHandlers.put(ClassificationMappedToClassification.class, classificationHandler);
		defaultHandlers.put(ClassificationMappedToConcept.class, classificationHandler);
		defaultHandlers.put(ClassificationEnum.class, classificationHandler);
		defaultHandlers.put(Classification.class, classificationHandler);
		
		defaultHandlers.put(AssociationMappedToTarget.class, associationHandler);
		defaultHandlers.put(AssociationMappedToAssociation.class, associationHandler);
		defaultHandlers.put(Association.class, associationHandler);

		defaultHandlers.put(ExternalLink.class, externalLinkHandler);
		
		defaultHandlers.put(Slots.class, new Handler() {
			public PropertyMapper newInstance(Property pProperty) {
				return new SlotsMapper();
			}
		});
		
		defaultHandlers.put(RegistryObjectProperty.class, new Handler() {
			public PropertyMapper newInstance(Property pProperty) {
				return new RegistryObjectPropertyMapper();
			}
		});
		
		defaultHandlers.put(AssociationTarget.class, new Handler() {
			public PropertyMapper newInstance(Property pProperty) {
				return new AssociationTargetMapper();
			}
		});
		
		defaultHandlers.put(ClassificationConcept.class, new Handler() {
			public PropertyMapper newInstance(Property pProperty) {
				return new ClassificationConceptMapper();
			}
		});
		
		defaultHandlers.put(TelephoneNumbers.class, new Handler() {
			public PropertyMapper newInstance(Property pProperty) {
				return new TelephoneNumbersMapper();
			}
		});

		defaultHandlers.put(Relationship.class, new Handler() {
			public PropertyMapper newInstance(Property pProperty) {
				return new RelationshipAttributePropertyMapper();
			}
		});
		
		defaultHandlers.put(ClassificationAttribute.class, new Handler() {
			public PropertyMapper newInstance(Property pProperty) {
				return new ClassificationAttributePropertyMapper();
			}
		});
		
		defaultHandlers.put(FileAttribute.class, new Handler() {
			public PropertyMapper newInstance(Property pProperty) {
				return new FileAttributePropertyMapper();
			}
		});

		// Must stay after all the puts above. The constructor copies defaultHandlers, so creating
		// the instance earlier would leave the singleton with a partial table.
		theInstance = new PropertyMapperFactory();
	}
	
	/**
	 * A per-instance copy, so addHandler and the constructor's extra entry change only this
	 * factory, never the defaults or other instances.
	 */
	private Map<Class<? extends Property>, Handler> handlers = 
		new HashMap<Class<? extends Property>, Handler>(defaultHandlers);
	
	public PropertyMapperFactory() {
		// Registered here rather than in the static table because the mapper is constructed with
		// this factory instance, which exists only once a constructor runs.
		handlers.put(ClassifiedInstanceProperty.class,
			new Handler() {
				public PropertyMapper newInstance(Property pProperty) {
					return new ClassifiedInstancePropertyMapper(PropertyMapperFactory.this);
				}
			});
		
	}
	
	/**
	 * Selects and builds the mapper, then binds it to the bean and property via init. Lookup
	 * failures from getMapper propagate unchanged as unchecked exceptions; only exceptions thrown
	 * by init are wrapped.
	 */
	public PropertyMapper getMapperFor(RegistryBean pBean, Property pProperty) throws MappingException {
		PropertyMapper pm = getMapper(pProperty);
		try {
			pm.init(pBean, pProperty);
		}
		catch(Exception e) {
			// Keeps the init failure's message and attaches the original exception as the cause.
			throw new MappingException(e.getMessage(), e);
		}
		return pm;
	}
	
	/**
	 * Rejects a null property with a message localized through LocaleProvider, then asks the
	 * handler registered for the property's exact class for a new mapper.
	 */
	private PropertyMapper getMapper(Property pProperty) {
		if (pProperty == null) {
			throw new IllegalArgumentException(
					new I18NString("INMAFE0191")
						.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		PropertyMapper result = null;
		Handler handler = handlers.get(pProperty.getClass());
		if (handler != null) {
			result = handler.newInstance(pProperty);
		}

		// Covers both an unregistered class and a handler that returned null. Here the locale
		// comes from the property's bean type's registry provider, not from LocaleProvider.
		if (result == null) {
			Locale locale = pProperty.getBeanType().getRegistryProvider().getLocale();
			throw new RuntimeException(
				(new I18NString("INMAFE0192",new Object[]{pProperty})).getMessage(locale));
		}
		return result;
	}

	/**
	 * Adds or replaces the handler for exactly this class on this instance, taking effect on the
	 * next lookup. Passing a null handler makes that class fail as unregistered.
	 */
	public void addHandler(Class<? extends Property> pPropertyType, Handler pHandler) {
		handlers.put(pPropertyType, pHandler);
	}
}
